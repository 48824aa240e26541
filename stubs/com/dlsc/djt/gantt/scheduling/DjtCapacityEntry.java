/*
 * Stand-in for the DJT Gantt library (com.dlsc.djt, served by no registry): an entry of a resource
 * diagram whose capacity is a percentage, with optional detail segments and misc lines.
 */
package com.dlsc.djt.gantt.scheduling;

import com.dlsc.djt.gantt.DjtDiagramEntry;

import java.awt.Color;
import java.util.Calendar;

public class DjtCapacityEntry extends DjtDiagramEntry {

	public static Color defaultColor = new Color(120, 170, 255);
	public static Color overallocationColor = new Color(255, 90, 60);

	protected float capacity;
	protected boolean hasDetails;
	protected boolean showDetails;
	protected float[] details;
	protected Color[] dColors;
	protected boolean hasMisc;
	protected boolean showMisc;
	protected float[] misc;
	protected Color[] mColors;

	public DjtCapacityEntry() {
	}

	public DjtCapacityEntry(String label, Calendar startTime, Calendar endTime, float capacity) {
		super(label, startTime, endTime);
		this.capacity = capacity;
		setBackground(defaultColor);
	}

	public float getCapacity() {
		return capacity;
	}

	public void setCapacity(float capacity) {
		this.capacity = capacity;
	}

	/** Segments stacked from the bottom, each a percentage, with a colour each. */
	public void setDetails(float[] details, Color[] colors) {
		this.details = details;
		dColors = colors;
		hasDetails = details != null;
	}

	public void showDetails(boolean show) {
		showDetails = show;
	}
}
