/*
 * Capacity entry of the absolute chart: its capacity holds the day's burdon in minutes instead of
 * a percentage.
 */
package de.eltevio.planout.common.Visualisierung;

import java.util.Calendar;

public class JPODjtCapacityEntryAbsolute extends JPODjtCapacityEntry {

	public JPODjtCapacityEntryAbsolute(JPOInterfaceResource poRes, Calendar startTime, Calendar endTime, float burdon) {
		super(poRes, startTime, endTime, burdon, 0);
	}
}
