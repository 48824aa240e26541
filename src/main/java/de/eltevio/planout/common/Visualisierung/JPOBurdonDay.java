/*
 * The burdons of one resource on one day.
 */
package de.eltevio.planout.common.Visualisierung;

import java.util.ArrayList;

public class JPOBurdonDay {

	private final ArrayList<JPOInterfaceBurdonElement> moBurdons = new ArrayList<JPOInterfaceBurdonElement>();

	public void add(JPOInterfaceBurdonElement poBurdon) {
		moBurdons.add(poBurdon);
	}

	public ArrayList<JPOInterfaceBurdonElement> getBurdonObjects() {
		return moBurdons;
	}

	/** Sum of all burdons of the day, actual and planned, in minutes. */
	public float getBurdonComplete() {
		long lnSum = 0;
		for (JPOInterfaceBurdonElement loBurdon : moBurdons)
			lnSum += loBurdon.getBurdon();
		return lnSum;
	}
}
