/*
 * Row of a process or of a resource's assignment to a process; its one entry spans the process.
 */
package de.eltevio.planout.common.Visualisierung;

import com.dlsc.djt.gantt.DjtDiagram;
import com.dlsc.djt.table.DjtTableEntry;

import de.eltevio.common.designPattern.JOCVisitor;

public class JPODjtDataDiagram extends DjtDiagram implements JPOInterfaceDiagram {

	private JPOInterfaceObject moDataObject;

	public JPODjtDataDiagram(String name) {
		super(name);
	}

	/** Children first, then this row. */
	public void executeVisitor(JOCVisitor visitor) throws Exception {
		for (DjtTableEntry loChild : getChildren())
			((JPOInterfaceDiagram) loChild).executeVisitor(visitor);
		visitor.executeAction(this);
	}

	public JPOInterfaceObject getDataObject() {
		return moDataObject;
	}

	public void setDataObject(JPOInterfaceObject poObject) {
		moDataObject = poObject;
	}
}
