/*
 * A burdon as read from the data file.
 */
package de.eltevio.planout.common.Visualisierung;

/**
 * Value object that is filled once by the constructor and never changed; POProject.load builds one
 * for each burdon record of the data file.
 */
public class JPOBurdonElement implements JPOInterfaceBurdonElement {

	private final String mstrOrigin;
	private final long mnBurdon;
	private final boolean mbActual;
	private final long mnProcID;

	/**
	 * The parameter order is not the record's field order: POProject.load passes origin (field 4),
	 * minutes (field 5), actual flag (field 6) and then process id (field 3).
	 */
	public JPOBurdonElement(String pstrOrigin, long pnBurdon, boolean pbActual, long pnProcID) {
		mstrOrigin = pstrOrigin;
		mnBurdon = pnBurdon;
		mbActual = pbActual;
		mnProcID = pnProcID;
	}

	public String getOriginString() {
		return mstrOrigin;
	}

	public long getBurdon() {
		return mnBurdon;
	}

	public boolean isActual() {
		return mbActual;
	}

	public long getProcID() {
		return mnProcID;
	}
}
