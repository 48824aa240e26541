/*
 * The application extension and its work calendar, whose first and last day bound the days worked.
 */
package de.eltevio.planout.common.Visualisierung;

import java.util.Date;

public class JPOInterface {

	private static final JPOInterface APP_EXT = new JPOInterface();
	private final WorkCalendar moWorkCalendar = new WorkCalendar();

	public static JPOInterface getAppExt() {
		return APP_EXT;
	}

	public WorkCalendar getWorkCalendar() {
		return moWorkCalendar;
	}

	public static class WorkCalendar {

		private Day moFirstDay;
		private Day moLastDay;

		/** Sets the first and last day, in days since the epoch. */
		public void setDays(long pnFirst, long pnLast) {
			moFirstDay = new Day(pnFirst);
			moLastDay = new Day(pnLast);
		}

		public Day getFirstDay() {
			return moFirstDay;
		}

		public Day getLastDay() {
			return moLastDay;
		}
	}

	public static class Day {

		private final long mnDay;

		Day(long pnDay) {
			mnDay = pnDay;
		}

		public Date getDate() {
			return new Date(mnDay * 86400000L);
		}
	}
}
