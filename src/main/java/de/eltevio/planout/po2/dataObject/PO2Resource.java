/*
 * A resource, or a group of resources, whose capacity has been loaded for the days from
 * capLoadedFrom to capLoadedUntil (days since the epoch).
 */
package de.eltevio.planout.po2.dataObject;

import java.util.ArrayList;
import java.util.List;

public class PO2Resource extends PO2ResourceRole {

	private final long mnParentID;
	private final long mnCapLoadedFrom;
	private final long mnCapLoadedUntil;
	private final List<PO2Resource> moChildren = new ArrayList<PO2Resource>();

	public PO2Resource(long pnID, String pstrName, long pnParentID, long pnMinutesPerDay, String pstrCapacityUnit, long pnCapLoadedFrom, long pnCapLoadedUntil) {
		super(pnID, pstrName, pnMinutesPerDay);
		mnParentID = pnParentID;
		mnCapLoadedFrom = pnCapLoadedFrom;
		mnCapLoadedUntil = pnCapLoadedUntil;
		moProperties.setProperty("capacity_unit", pstrCapacityUnit);
	}

	/** 0 for a resource outside any group. */
	public long getParentID() {
		return mnParentID;
	}

	public List<PO2Resource> getChildren() {
		return moChildren;
	}

	public long getCapLoadedFrom() {
		return mnCapLoadedFrom;
	}

	public long getCapLoadedUntil() {
		return mnCapLoadedUntil;
	}
}
