/*
 * A row of the Gantt chart that shows a data object and takes visitors.
 */
package de.eltevio.planout.common.Visualisierung;

import de.eltevio.common.designPattern.JOCVisitor;

public interface JPOInterfaceDiagram {

	void executeVisitor(JOCVisitor visitor) throws Exception;

	JPOInterfaceObject getDataObject();

	void setDataObject(JPOInterfaceObject poObject);
}
