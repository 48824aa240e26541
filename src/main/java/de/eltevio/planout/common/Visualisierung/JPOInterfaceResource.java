/*
 * A resource or role whose capacity the Gantt chart shows day by day.
 */
package de.eltevio.planout.common.Visualisierung;

public interface JPOInterfaceResource extends JPOInterfaceObject {

	long getID();

	String getProperty(String key);

	/** The burdons of a day (days since the epoch), or null when it has none. */
	JPOBurdonDay getBurdons(long day);
}
