/*
 * The Gantt chart of the main window. A press outside the entries of a resource row goes to its
 * processME; a press that leaves a row selected highlights, on every resource row, the capacity
 * that the selected process or assignment takes, or hides the highlight for any other row.
 */
package de.eltevio.planout.common.Visualisierung;

import com.dlsc.djt.gantt.DjtDiagram;
import com.dlsc.djt.gantt.DjtGanttChart;

import de.eltevio.planout.common.visitor.JPOVisitorCapacityHighlight;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class JPODjtGanttChart extends DjtGanttChart {

	private final JPOGanttFrame moFrame;

	public JPODjtGanttChart(JPOGanttFrame poFrame, JPODjtSheet poSheet, long pnFirstDay, long pnLastDay) {
		super(poSheet, pnFirstDay, pnLastDay);
		moFrame = poFrame;
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				DjtDiagram loRow = getDiagram(e.getY());
				if (loRow instanceof JPODjtResourceDiagram && getEntry(e) == null)
					((JPODjtResourceDiagram) loRow).processME(e);
				if (loRow != null && loRow.isSelected())
					highlight(loRow);
			}
		});
	}

	public JPOGanttFrame getFrame() {
		return moFrame;
	}

	void highlight(DjtDiagram poRow) {
		JPOVisitorCapacityHighlight loVisitor = new JPOVisitorCapacityHighlight(poRow instanceof JPODjtDataDiagram ? (JPODjtDataDiagram) poRow : null);
		try {
			for (DjtDiagram loRow : getSheet().getDiagrams())
				((JPOInterfaceDiagram) loRow).executeVisitor(loVisitor);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		repaint();
	}
}
