/*
 * Stand-in for the DJT Gantt library (com.dlsc.djt, served by no registry): a bar of a diagram row
 * from its start to its (exclusive) end time. The chart paints it through paintContent and
 * paintLabel and hands it the mouse events that hit it; a press selects it, with Ctrl added to the
 * diagram's selection.
 */
package com.dlsc.djt.gantt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.JPopupMenu;

public class DjtDiagramEntry extends Component {

	protected DjtDiagram diagram;
	/** Space left free around the painted content; paintContent may set it. */
	protected Insets insets = new Insets(0, 0, 0, 0);
	private String label;
	private Calendar startTime;
	private Calendar endTime;
	private boolean selected;

	public DjtDiagramEntry() {
		setBackground(new Color(110, 150, 220));
	}

	public DjtDiagramEntry(String label, Calendar startTime, Calendar endTime) {
		this();
		this.label = label;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public DjtDiagram getDiagram() {
		return diagram;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Calendar getStartTime() {
		return startTime;
	}

	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}

	public Calendar getEndTime() {
		return endTime;
	}

	public void setEndTime(Calendar endTime) {
		this.endTime = endTime;
	}

	public long getEndTimeAsLong() {
		return endTime.getTimeInMillis();
	}

	public boolean isSelected() {
		return selected;
	}

	public void select() {
		selected = true;
	}

	public void deselect() {
		selected = false;
	}

	public JPopupMenu getPopupMenu() {
		return null;
	}

	public String getAnnotation() {
		return label;
	}

	public void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);
		if (e.getID() == MouseEvent.MOUSE_PRESSED && !e.isPopupTrigger()) {
			if (!e.isControlDown())
				for (DjtDiagramEntry other : diagram.getSelectedEntries())
					other.deselect();
			select();
		}
	}

	/** Cursor hooks: the chart calls them for mouse events and moves over the entry. */
	protected void handleCursorWithMEvent(MouseEvent e) {
		diagram.getGanttChart().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	protected void handleCursorWithMMEvent(MouseEvent e) {
		handleCursorWithMEvent(e);
	}

	/** Paints the entry into the given bounds, which also serve to find it under the mouse. */
	public void paint(Graphics g, int x, int y, int w, int h) {
		setBounds(x, y, w, h);
		insets = new Insets(0, 0, 0, 0);
		paintContent(g, x, y, w, h);
		paintLabel(g, x, y, w, h);
		if (selected) {
			g.setColor(Color.blue);
			g.drawRect(x, y + insets.top, w - 1, h - insets.top - 1);
		}
	}

	protected void paintContent(Graphics g, int x, int y, int w, int h) {
		g.setColor(getBackground());
		g.fillRect(x, y + h / 4, w, h / 2);
	}

	protected void paintLabel(Graphics g, int x, int y, int w, int h) {
		g.setColor(Color.black);
		g.drawString(label, x + 2, y + h / 2 + 4);
	}
}
