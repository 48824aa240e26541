/*
 * Stand-in for the DJT Gantt library (com.dlsc.djt, served by no registry): a row of the chart
 * holding diagram entries. It finds entries by time, by point and by selection, and paints them
 * where the chart's time line places their start and end.
 */
package com.dlsc.djt.gantt;

import com.dlsc.djt.table.DjtTableEntry;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DjtDiagram extends DjtTableEntry {

	private final List<DjtDiagramEntry> entries = new ArrayList<DjtDiagramEntry>();
	DjtSheet sheet;

	public DjtDiagram(String name) {
		super(name);
	}

	public void addEntry(DjtDiagramEntry entry) {
		entry.diagram = this;
		entries.add(entry);
		repaint();
	}

	public void removeAllEntries() {
		entries.clear();
		repaint();
	}

	public DjtDiagramEntry[] getEntries() {
		return entries.toArray(new DjtDiagramEntry[0]);
	}

	/** The entries whose last painted bounds hold the point. */
	public DjtDiagramEntry[] getEntries(int x, int y) {
		return entries.stream().filter(e -> e.getBounds().contains(x, y)).toArray(DjtDiagramEntry[]::new);
	}

	/** The entry whose period holds the time, or null. */
	public DjtDiagramEntry getEntry(Calendar time) {
		for (DjtDiagramEntry entry : entries)
			if (!time.before(entry.getStartTime()) && time.before(entry.getEndTime()))
				return entry;
		return null;
	}

	public DjtDiagramEntry[] getSelectedEntries() {
		return entries.stream().filter(DjtDiagramEntry::isSelected).toArray(DjtDiagramEntry[]::new);
	}

	/** The first start of all entries, or null without entries. */
	public Date getEarliestTime() {
		return entries.stream().map(e -> e.getStartTime().getTime()).min(Date::compareTo).orElse(null);
	}

	/** The last end of all entries, or null without entries. */
	public Date getLatestTime() {
		return entries.stream().map(e -> e.getEndTime().getTime()).max(Date::compareTo).orElse(null);
	}

	public DjtSheet getSheet() {
		return getParentEntry() instanceof DjtDiagram ? ((DjtDiagram) getParentEntry()).getSheet() : sheet;
	}

	public DjtGanttChart getGanttChart() {
		return getSheet() == null ? null : getSheet().getGanttChart();
	}

	/** The chart also serves as time line, table and diagram panel. */
	public DjtGanttChart getTimeLine() {
		return getGanttChart();
	}

	public DjtGanttChart getTable() {
		return getGanttChart();
	}

	public DjtGanttChart getDiagramPanel() {
		return getGanttChart();
	}

	public void repaint() {
		if (getGanttChart() != null)
			getGanttChart().repaint();
	}

	/** Paints the entries that lie between the two time units into the row at y with height h. */
	public void paint(Graphics g, int x, int y, int w, int h, long startUnit, long endUnit) {
		DjtGanttChart timeLine = getTimeLine();
		for (DjtDiagramEntry entry : entries) {
			if (timeLine.getTimeUnit(entry.getEndTime().getTime()) < startUnit || timeLine.getTimeUnit(entry.getStartTime().getTime()) > endUnit)
				continue;
			int ex = timeLine.toX(entry.getStartTime().getTimeInMillis());
			// Each entry gets its own copy, so a clip that it sets stays its own.
			Graphics entryGraphics = g.create();
			entry.paint(entryGraphics, ex, y, timeLine.toX(entry.getEndTimeAsLong()) - ex, h);
			entryGraphics.dispose();
		}
	}
}
