/*
 * Stand-in for the DJT Gantt library (com.dlsc.djt, served by no registry): the row of a resource,
 * with its capacity line at 100 %. Subclasses give the height that stands for 100 % and the
 * line's y.
 */
package com.dlsc.djt.gantt.scheduling;

import com.dlsc.djt.gantt.DjtDiagram;

public abstract class DjtResourceDiagram extends DjtDiagram {

	private boolean showCapacityLine = true;

	public DjtResourceDiagram(String name) {
		super(name);
	}

	public float getCapacity() {
		return 100f;
	}

	public void showCapacityLine(boolean show) {
		showCapacityLine = show;
	}

	public boolean isShowingCapacityLine() {
		return showCapacityLine;
	}

	public abstract int getAdjustedHeight();

	public abstract int getCapacityLineY();
}
