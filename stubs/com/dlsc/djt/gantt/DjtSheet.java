/*
 * Stand-in for the DJT Gantt library (com.dlsc.djt, served by no registry): the rows of a chart.
 */
package com.dlsc.djt.gantt;

import com.dlsc.djt.table.DjtTableEntry;

import java.util.ArrayList;
import java.util.List;

public class DjtSheet {

	private final List<DjtDiagram> diagrams = new ArrayList<DjtDiagram>();
	DjtGanttChart chart;

	public void addDiagram(DjtDiagram diagram) {
		diagram.sheet = this;
		diagrams.add(diagram);
	}

	/** The top rows. */
	public DjtDiagram[] getDiagrams() {
		return diagrams.toArray(new DjtDiagram[0]);
	}

	/** All rows, each followed by its children. */
	public List<DjtDiagram> getAllDiagrams() {
		List<DjtDiagram> all = new ArrayList<DjtDiagram>();
		for (DjtDiagram diagram : diagrams)
			collect(all, diagram);
		return all;
	}

	private static void collect(List<DjtDiagram> all, DjtTableEntry row) {
		all.add((DjtDiagram) row);
		for (DjtTableEntry child : row.getChildren())
			collect(all, child);
	}

	public DjtGanttChart getGanttChart() {
		return chart;
	}

	/** Deselects all rows and their entries. */
	public void deselectAllDiagrams() {
		for (DjtDiagram diagram : getAllDiagrams()) {
			diagram.deselect();
			for (DjtDiagramEntry entry : diagram.getSelectedEntries())
				entry.deselect();
		}
	}
}
