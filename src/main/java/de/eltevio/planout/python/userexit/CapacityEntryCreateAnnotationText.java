/*
 * User exit for the tooltip of a capacity entry: when the system property planout.annotationScript
 * names a Python script, it is run with Jython, with entry, resource, dateFrom and dateUntil set;
 * the text it leaves in annotation is the tooltip.
 */
package de.eltevio.planout.python.userexit;

import de.eltevio.planout.common.Visualisierung.JPODjtCapacityEntry;
import de.eltevio.planout.common.Visualisierung.JPOInterfaceResource;

import java.util.Calendar;

import org.python.core.Py;
import org.python.core.PyObject;
import org.python.util.PythonInterpreter;

public class CapacityEntryCreateAnnotationText {

	public static final String SCRIPT_PROPERTY = "planout.annotationScript";

	private final JPODjtCapacityEntry moEntry;
	private final JPOInterfaceResource moRes;
	private final Calendar moDateFrom;
	private final Calendar moDateUntil;

	public CapacityEntryCreateAnnotationText(JPODjtCapacityEntry poEntry, JPOInterfaceResource poRes, Calendar poDateFrom, Calendar poDateUntil) {
		moEntry = poEntry;
		moRes = poRes;
		moDateFrom = poDateFrom;
		moDateUntil = poDateUntil;
	}

	/** The script's text, or null when no script is set or it leaves none. */
	public String getUserAnnotation() {
		String lstrScript = System.getProperty(SCRIPT_PROPERTY);
		if (lstrScript == null || lstrScript.trim().isEmpty())
			return null;
		try (PythonInterpreter loPython = new PythonInterpreter()) {
			loPython.set("entry", moEntry);
			loPython.set("resource", moRes);
			loPython.set("dateFrom", moDateFrom);
			loPython.set("dateUntil", moDateUntil);
			loPython.execfile(lstrScript);
			PyObject loResult = loPython.get("annotation");
			return loResult == null || loResult == Py.None ? null : loResult.toString();
		}
	}
}
