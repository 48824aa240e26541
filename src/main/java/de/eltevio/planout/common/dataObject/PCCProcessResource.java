/*
 * The assignment of a resource to a process.
 */
package de.eltevio.planout.common.dataObject;

import de.eltevio.planout.common.Visualisierung.JPOInterfaceObject;
import de.eltevio.planout.common.Visualisierung.POProcessAdapter;

/**
 * Holds the process object but only the resource's id. JPOGanttFrame compares the process by
 * identity and looks up the resource's name by this id.
 */
public class PCCProcessResource implements JPOInterfaceObject {

	private final POProcessAdapter moProcess;
	/**
	 * No check is made here that a resource or role with this id exists.
	 */
	private final long mnResourceID;

	public PCCProcessResource(POProcessAdapter poProcess, long pnResourceID) {
		moProcess = poProcess;
		mnResourceID = pnResourceID;
	}

	public POProcessAdapter getProcess() {
		return moProcess;
	}

	public long getResource_id_fk() {
		return mnResourceID;
	}
}
