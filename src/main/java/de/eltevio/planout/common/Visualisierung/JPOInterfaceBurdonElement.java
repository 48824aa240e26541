/*
 * One burdon (in minutes) that a process puts on a resource on one day.
 */
package de.eltevio.planout.common.Visualisierung;

public interface JPOInterfaceBurdonElement {

	String getOriginString();

	long getBurdon();

	/** True for an actual burdon, false for a planned one. */
	boolean isActual();

	long getProcID();
}
