/*
 * A process with the tasks of its precision planning.
 */
package de.eltevio.planout.common.Visualisierung;

import java.util.List;

public interface JPOInterfaceProcess {

	long getID();

	List<JPOInterfaceProcess> getPrecisionPlanningTasks();
}
