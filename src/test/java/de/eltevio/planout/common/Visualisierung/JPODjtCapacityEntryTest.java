/*
 * Checks the annotation text of a capacity entry for Anna over one day, a week, a month, a quarter
 * and a year of 2027. It also checks that a Python script named by the system property replaces
 * the text, and that the built-in text comes back when the script raises. Each entry gets the same
 * three burdens and the same totals, so the day view can be checked in full while the longer
 * periods are checked only by their headings.
 */
package de.eltevio.planout.common.Visualisierung;

import static org.junit.jupiter.api.Assertions.*;

import de.eltevio.planout.po2.dataObject.PO2Resource;
import de.eltevio.planout.python.userexit.CapacityEntryCreateAnnotationText;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class JPODjtCapacityEntryTest {

	/**
	 * 480 minutes a day is the 8,0 h capacity in the expected text.
	 */
	private static final PO2Resource ANNA = new PO2Resource(2, "Anna", 0, 480, "h", 0, 0);

	/** Entry from the first to the last day, both inclusive; months count from 1. */
	private static JPODjtCapacityEntry entry(int fromMonth, int fromDay, int untilMonth, int untilDay) {
		// The day after the last day becomes the end, because the entry's end is exclusive, as in
		// JPOGanttFrame.dataRow.
		Calendar end = new GregorianCalendar(2027, untilMonth - 1, untilDay);
		end.add(Calendar.DAY_OF_MONTH, 1);
		JPODjtCapacityEntry entry = new JPODjtCapacityEntry(ANNA, new GregorianCalendar(2027, fromMonth - 1, fromDay), end, 50, 0);
		// The burdens add up to 180 of the 240 total, and the 60 minutes left over appear as
		// unknown from sub-entries (1,0 h, 12,5 %). The 0-minute Backend burden is absent from the
		// expected text, which lists Release 2.0 (120/480 = 25 %) before Wartung (60/480 = 12,5
		// %), the reverse of the array order.
		entry.setAnnotationStuff(new JPOInterfaceBurdonElement[] {
				new JPOBurdonElement("Wartung", 60, false, 200),
				new JPOBurdonElement("Release 2.0", 120, false, 100),
				new JPOBurdonElement("Backend", 0, false, 101) }, 240, 480);
		return entry;
	}

	@Test
	void annotationNamesThePeriodAndListsOriginsRemainderAndTotal() {
		assertEquals("04.01.2027\n"
				+ "Kapazit\u00e4t: 8,0 h \n"
				+ "Release 2.0 ( 2,0  h  25,0 %)\n"
				+ "Wartung     ( 1,0  h  12,5 %)\n"
				+ "aus Unter-BEs unbekannt ( 1,0 h 12,5%)\n"
				+ "Gesamtbelastung ( 4,0  h  50,0 % )", entry(1, 4, 1, 4).getAnnotation());
		// 4 to 10 January 2027 runs Monday to Sunday and is headed as week 1.
		assertTrue(entry(1, 4, 1, 10).getAnnotation().startsWith("KW 1 : 04.01.2027 - 10.01.2027\n"));
		assertTrue(entry(2, 1, 2, 28).getAnnotation().matches("(?s)Monat Feb.* : 01.02.2027 - 28.02.2027\n.*"));
		// April to June is headed as quarter 2, and 1 January to 31 December as the year.
		assertTrue(entry(4, 1, 6, 30).getAnnotation().startsWith("Q 2\n"));
		assertTrue(entry(1, 1, 12, 31).getAnnotation().startsWith("Jahr 2027\n"));
	}

	@Test
	void userScriptReplacesTheAnnotationAndFallsBackOnError() throws Exception {
		// The file starts empty and is rewritten before each getAnnotation call, so one entry is
		// checked against both scripts.
		Path script = Files.createTempFile("annotation", ".py");
		JPODjtCapacityEntry week = entry(1, 4, 1, 10);
		try {
			System.setProperty(CapacityEntryCreateAnnotationText.SCRIPT_PROPERTY, script.toString());
			// The expected 7 days means dateUntil is the last day, 10 January, not the exclusive
			// end: (10 - 4) + 1 = 7.
			Files.writeString(script, "annotation = '%s: %d Tage' % (resource.getName(), "
					+ "(dateUntil.getTimeInMillis() - dateFrom.getTimeInMillis()) / 86400000 + 1)\n");
			assertEquals("Anna: 7 Tage", week.getAnnotation());
			// A script that raises must not break the entry; its text then equals
			// getAnnoationNoSkript.
			Files.writeString(script, "raise ValueError('kaputt')\n");
			assertEquals(week.getAnnoationNoSkript(), week.getAnnotation());
		} finally {
			// Clearing the property keeps the script from running in other tests.
			System.clearProperty(CapacityEntryCreateAnnotationText.SCRIPT_PROPERTY);
			Files.delete(script);
		}
	}
}
