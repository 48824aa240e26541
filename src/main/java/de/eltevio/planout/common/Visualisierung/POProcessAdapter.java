/*
 * A process, or a task of a process's precision planning.
 */
package de.eltevio.planout.common.Visualisierung;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as a process and as a task of one; POProject.load gives a task its process's id as
 * parent and the process's start and end.
 */
public class POProcessAdapter extends JPOGanttProcess implements JPOInterfaceProcess {

	/**
	 * Filled by the task records in POProject.load. The getter hands out this list itself, so
	 * additions through it change the process.
	 */
	private final List<JPOInterfaceProcess> moTasks = new ArrayList<JPOInterfaceProcess>();

	public POProcessAdapter(long pnID, String pstrName, long pnParentID, long pnStart, long pnEnd, POProject poProject) {
		super(pnID, pstrName, pnParentID, pnStart, pnEnd, poProject);
	}

	public List<JPOInterfaceProcess> getPrecisionPlanningTasks() {
		return moTasks;
	}
}
