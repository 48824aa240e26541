/*
 * A process of the project, from its first to its last day (days since the epoch).
 */
package de.eltevio.planout.common.Visualisierung;

public class JPOGanttProcess implements JPOInterfaceObject {

	private final long mnID;
	private final String mstrName;
	private final long mnParentID;
	private final long mnStart;
	private final long mnEnd;
	private final POProject moProject;

	public JPOGanttProcess(long pnID, String pstrName, long pnParentID, long pnStart, long pnEnd, POProject poProject) {
		mnID = pnID;
		mstrName = pstrName;
		mnParentID = pnParentID;
		mnStart = pnStart;
		mnEnd = pnEnd;
		moProject = poProject;
	}

	public long getID() {
		return mnID;
	}

	public String getName() {
		return mstrName;
	}

	/** 0 for a top process. */
	public long getParentID() {
		return mnParentID;
	}

	public long getStart() {
		return mnStart;
	}

	public long getEnd() {
		return mnEnd;
	}

	public POProject getProjectRef() {
		return moProject;
	}
}
