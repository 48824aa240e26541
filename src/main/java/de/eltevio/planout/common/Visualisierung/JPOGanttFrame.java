/*
 * The main window's content: a choice of the resource view type above the Gantt chart of a
 * project. The chart shows the work calendar with a week on either side: a row per process, with
 * its sub-processes and assignments below it, and a row per resource, group (holding its
 * resources' rows) and role, each with a capacity entry per day of its loaded capacity (a role: of
 * the work calendar). main opens it in a window for the data file that its argument names.
 */
package de.eltevio.planout.common.Visualisierung;

import com.dlsc.djt.gantt.DjtDiagram;
import com.dlsc.djt.gantt.DjtDiagramEntry;

import de.eltevio.planout.common.dataObject.PCCProcessResource;
import de.eltevio.planout.po2.dataObject.PO2Resource;
import de.eltevio.planout.po2.dataObject.PO2ResourceRole;
import de.eltevio.planout.po2.gui.PO2BurdonPopup;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The rows are built only once, in the constructor. A change of view type replaces only the
 * capacity entries of the resource rows, so process and assignment rows keep their single entry.
 */
public class JPOGanttFrame extends JPanel {

	/**
	 * Gives one decimal place with at least one integer digit, e.g. 840 minutes / 60 formats as
	 * 14.0. The decimal separator comes from the default locale.
	 */
	private static final DecimalFormat FORMAT = new DecimalFormat("#0.0");

	private final POProject moProject;
	final JPODjtGanttChart moChart;
	/**
	 * Starts at 1, the relative chart. The constructor also sets this through
	 * setResourceViewType(1) once all rows exist.
	 */
	private int mnResourceViewType = 1;
	/**
	 * False only while setResourceViewType rebuilds the entries. The finally block restores it
	 * even if the rebuild throws.
	 */
	private boolean mbRepaintable = true;

	public JPOGanttFrame(POProject poProject) {
		super(new BorderLayout());
		moProject = poProject;
		JPODjtSheet loSheet = new JPODjtSheet();
		// The chart spans the work calendar with seven days on either side. The calendar record
		// must already be loaded, since firstDay() dereferences getFirstDay(), which is null until
		// setDays runs.
		moChart = new JPODjtGanttChart(this, loSheet, firstDay() - 7, lastDay() + 7);
		// Only top processes get their own sheet row; processRow nests sub-processes and
		// assignments below them. Row order follows the LinkedHashMap, so it matches the order of
		// the data file.
		for (POProcessAdapter loProc : poProject.processes.values())
			if (loProc.getParentID() == 0)
				loSheet.addDiagram(processRow(loProc));
		// Roles and ungrouped resources become top rows. Grouped resources appear only as children
		// through resourceRow, so none is added twice.
		for (PO2ResourceRole loRes : poProject.resources.values())
			if (!(loRes instanceof PO2Resource) || ((PO2Resource) loRes).getParentID() == 0)
				loSheet.addDiagram(resourceRow(loRes));
		// This must run after every row is on the sheet, because it fills entries by walking
		// getAllDiagrams.
		setResourceViewType(1);
		JComboBox<String> loTypes = new JComboBox<String>(new String[] {"Relativ", "Absolut", "Tabelle"});
		// The combo index 0..2 maps to view types 1..3, in the order relative, absolute, table.
		loTypes.addActionListener(e -> setResourceViewType(loTypes.getSelectedIndex() + 1));
		add(loTypes, BorderLayout.NORTH);
		add(new JScrollPane(moChart));
	}

	public static void main(String[] args) throws Exception {
		// The file is read on the calling thread before the Swing thread starts. A missing args[0]
		// throws ArrayIndexOutOfBoundsException.
		POProject loProject = POProject.load(Paths.get(args[0]));
		SwingUtilities.invokeLater(() -> {
			JFrame loFrame = new JFrame("PlanOut - Ressourcen");
			loFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			loFrame.setContentPane(new JPOGanttFrame(loProject));
			loFrame.setSize(1200, 700);
			loFrame.setVisible(true);
		});
	}

	/** 1 relative chart, 2 absolute chart, 3 table view. */
	public int getResourceViewType() {
		return mnResourceViewType;
	}

	/** Rebuilds the capacity entries for the view type; the rows do not repaint meanwhile. */
	public void setResourceViewType(int pnType) {
		mnResourceViewType = pnType;
		mbRepaintable = false;
		try {
			// getAllDiagrams includes nested rows, so grouped resources are rebuilt as well.
			for (DjtDiagram loRow : moChart.getSheet().getAllDiagrams())
				if (loRow instanceof JPODjtResourceDiagram)
					buildEntries((JPODjtResourceDiagram) loRow);
		} finally {
			mbRepaintable = true;
		}
		// One chart repaint is made after all rows are rebuilt, instead of one per row.
		moChart.repaint();
	}

	public boolean isRepaintable() {
		return mbRepaintable;
	}

	public void processEntryDoubleClick(DjtDiagramEntry poEntry, MouseEvent e) {
		PO2BurdonPopup.showText(this, poEntry.getAnnotation());
	}

	private static long firstDay() {
		// Dividing the epoch milliseconds by a day's length gives the day number back exactly,
		// because Day stores its day times 86400000.
		return JPOInterface.getAppExt().getWorkCalendar().getFirstDay().getDate().getTime() / 86400000L;
	}

	private static long lastDay() {
		return JPOInterface.getAppExt().getWorkCalendar().getLastDay().getDate().getTime() / 86400000L;
	}

	private static Calendar day(long pnDay) {
		Calendar loDay = Calendar.getInstance();
		// The result is the instant of UTC midnight at the start of the day. The Calendar's
		// default time zone changes only how its fields read.
		loDay.setTimeInMillis(pnDay * 86400000L);
		return loDay;
	}

	private JPODjtDataDiagram processRow(POProcessAdapter poProc) {
		JPODjtDataDiagram loRow = dataRow(poProc.getName(), poProc, poProc);
		// Every process is scanned for each row, so building the rows costs time quadratic in the
		// number of processes.
		for (POProcessAdapter loSub : moProject.processes.values())
			if (loSub.getParentID() == poProc.getID())
				loRow.addChild(processRow(loSub));
		// Assignments are matched to the process by identity; they hold the same POProcessAdapter
		// objects that the map holds.
		for (PCCProcessResource loAssignment : moProject.assignments)
			if (loAssignment.getProcess() == poProc)
				loRow.addChild(dataRow(moProject.resources.get(loAssignment.getResource_id_fk()).getName(), loAssignment, poProc));
		return loRow;
	}

	private static JPODjtDataDiagram dataRow(String pstrName, JPOInterfaceObject poData, JPOGanttProcess poProc) {
		JPODjtDataDiagram loRow = new JPODjtDataDiagram(pstrName);
		loRow.setDataObject(poData);
		// The end is the day after the last day, so the last day is included. For example, start
		// 10 and end 12 span days 10, 11 and 12.
		loRow.addEntry(new DjtDiagramEntry(pstrName, day(poProc.getStart()), day(poProc.getEnd() + 1)));
		return loRow;
	}

	private static JPODjtResourceDiagram resourceRow(PO2ResourceRole poRes) {
		JPODjtResourceDiagram loRow = new JPODjtResourceDiagram(poRes.getName());
		loRow.setResource(poRes);
		if (poRes instanceof PO2Resource)
			for (PO2Resource loChild : ((PO2Resource) poRes).getChildren())
				loRow.addChild(resourceRow(loChild));
		return loRow;
	}

	private void buildEntries(JPODjtResourceDiagram poRow) {
		PO2ResourceRole loRes = (PO2ResourceRole) poRow.getResource();
		boolean lbLoaded = loRes instanceof PO2Resource;
		long lnUntil = lbLoaded ? ((PO2Resource) loRes).getCapLoadedUntil() : lastDay();
		// Old entries are cleared first, so switching view types never stacks a second set of
		// entries.
		poRow.removeAllEntries();
		// Resources cover their loaded range and roles cover the work calendar, both inclusive. If
		// from is after until, the row gets no entries.
		for (long lnDay = lbLoaded ? ((PO2Resource) loRes).getCapLoadedFrom() : firstDay(); lnDay <= lnUntil; lnDay++) {
			JPOBurdonDay loDay = loRes.getBurdons(lnDay);
			// A day without a JPOBurdonDay counts as a burden of 0.
			long lnBurdon = loDay == null ? 0 : (long) loDay.getBurdonComplete();
			long lnCapacity = loRes.getMinutesPerDay();
			// A capacity of 0 gives 0 % and avoids division by zero. For example, 840 minutes
			// burden on 480 minutes capacity gives 175 %.
			float lnPercent = lnCapacity > 0 ? lnBurdon * 100f / lnCapacity : 0;
			JPODjtCapacityEntry loEntry;
			// Type 2 stores minutes as the capacity (840). Type 3 adds the burden and capacity in
			// hours as text. Any other type is the relative chart.
			if (mnResourceViewType == 2)
				loEntry = new JPODjtCapacityEntryAbsolute(loRes, day(lnDay), day(lnDay + 1), lnBurdon);
			else if (mnResourceViewType == 3)
				loEntry = new JPODjtCapacityEntry(loRes, day(lnDay), day(lnDay + 1), lnPercent, true, FORMAT.format(lnBurdon / 60.0), FORMAT.format(lnCapacity / 60.0));
			else
				loEntry = new JPODjtCapacityEntry(loRes, day(lnDay), day(lnDay + 1), lnPercent, 0);
			// For the example, the absolute chart's label is 14.0 hours and the others show
			// Math.round of the percentage, 175%.
			loEntry.setLabel(mnResourceViewType == 2 ? FORMAT.format(lnBurdon / 60.0) : Math.round(lnPercent) + "%");
			loEntry.setAnnotationStuff(loDay == null ? new JPOInterfaceBurdonElement[0] : loDay.getBurdonObjects().toArray(new JPOInterfaceBurdonElement[0]), lnBurdon, lnCapacity);
			poRow.addEntry(loEntry);
		}
	}
}
