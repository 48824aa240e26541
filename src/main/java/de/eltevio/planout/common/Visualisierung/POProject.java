/*
 * The project read from a data file: one record a line, fields separated by ';', days as
 * yyyy-MM-dd, capacities and burdons in minutes, and a record naming only ids of records above it:
 *   calendar;first;last
 *   resource;id;name;parentId;minutesPerDay;capacityUnit;loadedFrom;loadedUntil
 *   role;id;name;minutesPerDay
 *   process;id;name;parentId;start;end
 *   task;id;name;processId
 *   assignment;processId;resourceId
 *   burdon;resourceOrRoleId;day;processId;origin;minutes;actual
 * Other lines are skipped. The calendar record sets the work calendar.
 */
package de.eltevio.planout.common.Visualisierung;

import de.eltevio.planout.common.dataObject.PCCProcessResource;
import de.eltevio.planout.po2.dataObject.PO2Resource;
import de.eltevio.planout.po2.dataObject.PO2ResourceRole;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class POProject {

	final Map<Long, POProcessAdapter> processes = new LinkedHashMap<Long, POProcessAdapter>();
	/** Resources and roles by id. */
	final Map<Long, PO2ResourceRole> resources = new LinkedHashMap<Long, PO2ResourceRole>();
	final List<PCCProcessResource> assignments = new ArrayList<PCCProcessResource>();

	public static POProject load(Path poFile) throws IOException {
		POProject loProject = new POProject();
		for (String lstrLine : Files.readAllLines(poFile)) {
			String[] f = lstrLine.split(";", -1);
			switch (f[0]) {
			case "calendar":
				JPOInterface.getAppExt().getWorkCalendar().setDays(day(f[1]), day(f[2]));
				break;
			case "resource":
				PO2Resource loRes = new PO2Resource(id(f[1]), f[2], id(f[3]), id(f[4]), f[5], day(f[6]), day(f[7]));
				loProject.resources.put(loRes.getID(), loRes);
				if (loRes.getParentID() != 0)
					((PO2Resource) loProject.resources.get(loRes.getParentID())).getChildren().add(loRes);
				break;
			case "role":
				loProject.resources.put(id(f[1]), new PO2ResourceRole(id(f[1]), f[2], id(f[3])));
				break;
			case "process":
				loProject.processes.put(id(f[1]), new POProcessAdapter(id(f[1]), f[2], id(f[3]), day(f[4]), day(f[5]), loProject));
				break;
			case "task":
				POProcessAdapter loProc = loProject.processes.get(id(f[3]));
				loProc.getPrecisionPlanningTasks().add(new POProcessAdapter(id(f[1]), f[2], loProc.getID(), loProc.getStart(), loProc.getEnd(), loProject));
				break;
			case "assignment":
				loProject.assignments.add(new PCCProcessResource(loProject.processes.get(id(f[1])), id(f[2])));
				break;
			case "burdon":
				loProject.resources.get(id(f[1])).addBurdon(day(f[2]), new JPOBurdonElement(f[4], id(f[5]), Boolean.parseBoolean(f[6]), id(f[3])));
				break;
			}
		}
		return loProject;
	}

	private static long id(String pstrField) {
		return Long.parseLong(pstrField.trim());
	}

	private static long day(String pstrField) {
		return LocalDate.parse(pstrField.trim()).toEpochDay();
	}

	/** All processes below the given one, at any depth. */
	public Vector<JPOGanttProcess> getSubProcessesRecursive(long pnID) {
		Vector<JPOGanttProcess> loSubs = new Vector<JPOGanttProcess>();
		for (POProcessAdapter loProc : processes.values())
			if (loProc.getParentID() == pnID) {
				loSubs.add(loProc);
				loSubs.addAll(getSubProcessesRecursive(loProc.getID()));
			}
		return loSubs;
	}
}
