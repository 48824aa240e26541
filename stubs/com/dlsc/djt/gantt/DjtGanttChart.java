/*
 * Stand-in for the DJT Gantt library (com.dlsc.djt, served by no registry): the chart component.
 * A table column at the left shows each visible row's icon and name (a press selects the row, a
 * double click opens or closes it); the diagram area right of it gives every day DAY_WIDTH pixels.
 * Mouse events on an entry go to the entry, then its popup is shown; the entry's annotation is the
 * tooltip.
 */
package com.dlsc.djt.gantt;

import com.dlsc.djt.table.DjtTableEntry;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class DjtGanttChart extends JComponent {

	public static final int TABLE_WIDTH = 220;
	public static final int ROW_HEIGHT = 45;
	public static final int DAY_WIDTH = 42;
	private static final long DAY = 86400000L;

	private final DjtSheet sheet;
	private final long firstDay;
	private final long lastDay;

	/** Shows the days firstDay to lastDay (days since the epoch) of the sheet's rows. */
	public DjtGanttChart(DjtSheet sheet, long firstDay, long lastDay) {
		this.sheet = sheet;
		this.firstDay = firstDay;
		this.lastDay = lastDay;
		sheet.chart = this;
		setBackground(Color.white);
		setToolTipText("");
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	public DjtSheet getSheet() {
		return sheet;
	}

	/** Time line: a time unit is a day since the epoch. */
	public long getTimeUnit(Date date) {
		return Math.floorDiv(date.getTime(), DAY);
	}

	public int getTimeUnitStart(long unit) {
		return toX(unit * DAY);
	}

	public int getTimeUnitEnd(long unit) {
		return getTimeUnitStart(unit + 1) - 1;
	}

	int toX(long millis) {
		return (int) ((millis - firstDay * DAY) * DAY_WIDTH / DAY);
	}

	public Color getBackgroundSelectionColor() {
		return new Color(200, 215, 255);
	}

	public Color getTextSelectionColor() {
		return Color.blue;
	}

	public boolean getSelectionColorVisible() {
		return true;
	}

	public List<DjtDiagram> getVisibleDiagrams() {
		return sheet.getAllDiagrams().stream().filter(DjtDiagram::isVisible).collect(Collectors.toList());
	}

	/** The visible row at the chart's y, or null. */
	public DjtDiagram getDiagram(int y) {
		List<DjtDiagram> rows = getVisibleDiagrams();
		return y >= 0 && y / ROW_HEIGHT < rows.size() ? rows.get(y / ROW_HEIGHT) : null;
	}

	/** The entry under the mouse, or null. */
	public DjtDiagramEntry getEntry(MouseEvent e) {
		DjtDiagram row = getDiagram(e.getY());
		if (row == null || e.getX() < TABLE_WIDTH)
			return null;
		DjtDiagramEntry[] hits = row.getEntries(e.getX() - TABLE_WIDTH, e.getY());
		return hits.length > 0 ? hits[0] : null;
	}

	public Dimension getPreferredSize() {
		return new Dimension(TABLE_WIDTH + (int) (lastDay - firstDay + 1) * DAY_WIDTH, getVisibleDiagrams().size() * ROW_HEIGHT);
	}

	protected void paintComponent(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		int y = 0;
		int w = getWidth() - TABLE_WIDTH;
		for (DjtDiagram row : getVisibleDiagrams()) {
			if (row.isSelected()) {
				g.setColor(getBackgroundSelectionColor());
				g.fillRect(0, y, getWidth(), ROW_HEIGHT);
			}
			int indent = 4;
			for (DjtTableEntry parent = row.getParentEntry(); parent != null; parent = parent.getParentEntry())
				indent += 14;
			g.setColor(Color.black);
			if (row.getChildren().length > 0)
				g.drawString(row.isOpen() ? "-" : "+", indent, y + 27);
			if (row.getIcon() != null)
				row.getIcon().paintIcon(this, g, indent + 10, y + 13);
			g.drawString(row.getName(), indent + 34, y + 27);
			Graphics diagramArea = g.create(TABLE_WIDTH, 0, w, getHeight());
			row.paint(diagramArea, 0, y, w, ROW_HEIGHT, firstDay, lastDay);
			diagramArea.dispose();
			y += ROW_HEIGHT;
			g.setColor(Color.lightGray);
			g.drawLine(0, y - 1, getWidth(), y - 1);
		}
		g.drawLine(TABLE_WIDTH - 1, 0, TABLE_WIDTH - 1, getHeight());
	}

	protected void processMouseEvent(MouseEvent e) {
		DjtDiagram row = getDiagram(e.getY());
		DjtDiagramEntry entry = getEntry(e);
		if (entry != null) {
			MouseEvent inDiagram = toDiagram(e);
			entry.handleCursorWithMEvent(inDiagram);
			entry.processMouseEvent(inDiagram);
			JPopupMenu popup = e.isPopupTrigger() ? entry.getPopupMenu() : null;
			if (popup != null)
				popup.show(this, e.getX(), e.getY());
		} else if (row != null && e.getX() < TABLE_WIDTH && e.getID() == MouseEvent.MOUSE_PRESSED && !e.isPopupTrigger()) {
			sheet.deselectAllDiagrams();
			row.select();
			if (e.getClickCount() == 2) {
				if (row.isOpen())
					row.close();
				else
					row.open();
				revalidate();
			}
		}
		super.processMouseEvent(e);
		repaint();
	}

	protected void processMouseMotionEvent(MouseEvent e) {
		setCursor(null);
		DjtDiagramEntry entry = getEntry(e);
		if (entry != null)
			entry.handleCursorWithMMEvent(toDiagram(e));
		super.processMouseMotionEvent(e);
	}

	/** The event in the diagram area's coordinates, where the entries are painted. */
	private MouseEvent toDiagram(MouseEvent e) {
		return new MouseEvent(this, e.getID(), e.getWhen(), e.getModifiersEx(), e.getX() - TABLE_WIDTH, e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton());
	}

	public String getToolTipText(MouseEvent e) {
		DjtDiagramEntry entry = getEntry(e);
		String text = entry == null ? null : entry.getAnnotation();
		return text == null ? null : "<html><pre>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</pre></html>";
	}
}
