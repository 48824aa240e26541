/*
 * A role that processes can be burdoned on, with its capacity in minutes a day.
 */
package de.eltevio.planout.po2.dataObject;

import de.eltevio.planout.common.Visualisierung.JPOBurdonDay;
import de.eltevio.planout.common.Visualisierung.JPOInterfaceBurdonElement;
import de.eltevio.planout.common.Visualisierung.JPOInterfaceResource;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Used as it is for roles and extended by PO2Resource. Both keep their burdens per day in the same
 * map.
 */
public class PO2ResourceRole implements JPOInterfaceResource {

	private final long mnID;
	private final String mstrName;
	private final long mnMinutesPerDay;
	/**
	 * Protected so that PO2Resource can store its capacity_unit, which getProperty then returns.
	 */
	protected final Properties moProperties = new Properties();
	/**
	 * Keys are days since the epoch. A day has a JPOBurdonDay only after its first burden is
	 * added, so getBurdons returns null for every other day.
	 */
	private final Map<Long, JPOBurdonDay> moBurdons = new HashMap<Long, JPOBurdonDay>();

	public PO2ResourceRole(long pnID, String pstrName, long pnMinutesPerDay) {
		mnID = pnID;
		mstrName = pstrName;
		mnMinutesPerDay = pnMinutesPerDay;
	}

	public long getID() {
		return mnID;
	}

	public String getName() {
		return mstrName;
	}

	public long getMinutesPerDay() {
		return mnMinutesPerDay;
	}

	public String getProperty(String key) {
		return moProperties.getProperty(key);
	}

	public JPOBurdonDay getBurdons(long day) {
		return moBurdons.get(day);
	}

	public void addBurdon(long pnDay, JPOInterfaceBurdonElement poBurdon) {
		// The first burden of a day creates its JPOBurdonDay, and later ones are appended in call
		// order. Duplicate burdens are kept and counted twice.
		moBurdons.computeIfAbsent(pnDay, d -> new JPOBurdonDay()).add(poBurdon);
	}
}
