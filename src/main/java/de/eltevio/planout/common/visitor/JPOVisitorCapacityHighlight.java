/*
 * Highlights, in each visible resource diagram, how much of every day's capacity belongs to the
 * selected diagram's process or assignment. The constructor fixes a span of whole days from the
 * selection's earliest and latest times. executeAction then walks that span and sums, for each
 * day, the resource's actual burdons whose process lies in the selected process tree, as tested by
 * isBurdonOrigin. It scales that sum to the day entry's capacity and hands three segments, with
 * one colour per segment, to the entry. All entries are hidden first, so a day shows details only
 * if this run sets them.
 */
package de.eltevio.planout.common.visitor;

import com.dlsc.djt.gantt.DjtDiagramEntry;

import de.eltevio.common.util.OCLogCategory;
import de.eltevio.planout.common.Visualisierung.JPOBurdonDay;
import de.eltevio.planout.common.Visualisierung.JPODjtCapacityEntry;
import de.eltevio.planout.common.Visualisierung.JPODjtCapacityEntryAbsolute;
import de.eltevio.planout.common.Visualisierung.JPODjtDataDiagram;
import de.eltevio.planout.common.Visualisierung.JPODjtResourceDiagram;
import de.eltevio.planout.common.Visualisierung.JPOGanttProcess;
import de.eltevio.planout.common.Visualisierung.JPOInterfaceBurdonElement;
import de.eltevio.planout.common.Visualisierung.JPOInterfaceObject;
import de.eltevio.planout.common.Visualisierung.JPOInterfaceProcess;
import de.eltevio.planout.common.Visualisierung.JPOInterfaceResource;
import de.eltevio.planout.common.Visualisierung.POProcessAdapter;
import de.eltevio.planout.common.dataObject.PCCProcessResource;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Category;

public class JPOVisitorCapacityHighlight extends JPOVisitorGanttDiagram {

  private static Category LOG = OCLogCategory.getInstance(JPOVisitorCapacityHighlight.class);

  /**
   * Selection whose data object decides which burdons count and whose earliest and latest times
   * bound the days scanned. When it is null, executeAction only hides details.
   */
  private JPODjtDataDiagram moSelectedDiagram = null;

  private Date        m_start     = null;
  private Date        m_end       = null;
  /**
   * Whole days since the epoch by integer division, so 2 days plus 5 ms gives 2. Both stay at 0
   * when the selection or either of its times is null.
   */
  private long        m_startDay  = 0;
  private long        m_endDay    = 0;
  /**
   * One colour per detail segment, paired by index: the selection's share, the rest of the
   * capacity up to 100, and the part above 100.
   */
  private Color       colors[]    = new Color[3];

  public JPOVisitorCapacityHighlight(JPODjtDataDiagram poSelectedDiagram){
    moSelectedDiagram = poSelectedDiagram;

    if((moSelectedDiagram!=null)&&(moSelectedDiagram.getEarliestTime()!=null)&&(moSelectedDiagram.getLatestTime()!=null)){
      m_start     = moSelectedDiagram.getEarliestTime();
      m_end       = moSelectedDiagram.getLatestTime();
      m_startDay  = m_start.getTime() / 86400000;
      m_endDay    = m_end.getTime() / 86400000;
    }//if

    colors[0] = Color.gray;
    colors[1] = new Color(150,190,255);
    colors[2] = Color.red;
  }

  public void executeAction(Object obj) throws Exception {
    JPOBurdonDay          loBurdonDay = null;

    if (obj instanceof JPODjtResourceDiagram) {
      JPODjtResourceDiagram loDrawDiagram = (JPODjtResourceDiagram) obj;
      // Hidden diagrams keep their entries untouched, including any details shown earlier.
      if (!loDrawDiagram.isVisible()) return;

    JPOInterfaceResource poRes = (JPOInterfaceResource) loDrawDiagram.getDataObject();
    // Reused for every day; each entry receives its own clone.
    float loDetails[] = new float[3];

    DjtDiagramEntry entries[] = loDrawDiagram.getEntries();
    // Hides the details of every entry first, so a day shows them only if this run sets them
    // again. Each entry must be a JPODjtCapacityEntry, or the cast throws.
    for(int k=0;k<entries.length;k++){
      ((JPODjtCapacityEntry)entries[k]).showDetails(false);
    }


    if(null != moSelectedDiagram){

      // Both end days are included.
      for (long j = m_startDay; j <= m_endDay; j++) {
        loBurdonDay = poRes.getBurdons(j);

        if (null != loBurdonDay) {
          ArrayList vecBurdons = loBurdonDay.getBurdonObjects();
          // Noon of UTC day j, so a local offset of under twelve hours keeps the same calendar day
          // for the entry lookup.
          Date loDay = new Date(j * 24 * 60 * 60 * 1000 + 12 * 60 * 60 * 1000);
          Calendar loCalDay = Calendar.getInstance();
          loCalDay.setTime(loDay);

          if (null != vecBurdons) {
            long lnBurdonAbs = 0;
            for (int i=0; i < vecBurdons.size(); i++) {
              JPOInterfaceBurdonElement loBurdonElement = (JPOInterfaceBurdonElement) vecBurdons.get(i);
              JPOInterfaceObject loInterface = moSelectedDiagram.getDataObject();

              // Burdons not marked actual add nothing.
              if (!loBurdonElement.isActual()) continue;

              if (loInterface instanceof JPOGanttProcess) {
                JPOGanttProcess loProc = (JPOGanttProcess) loInterface;

                if (isBurdonOrigin(loProc, loBurdonElement))
                  lnBurdonAbs = lnBurdonAbs + loBurdonElement.getBurdon();
              } else if (loInterface instanceof PCCProcessResource) {
                PCCProcessResource loProcRes = (PCCProcessResource) loInterface;
                POProcessAdapter loTask = loProcRes.getProcess();

                // Only the selected assignment's own resource is summed. For any other resource
                // the loop stops at the first actual burdon, so the sum stays 0.
                if (poRes.getID() == loProcRes.getResource_id_fk()) {
                  if (isBurdonOrigin(loTask, loBurdonElement))
                    lnBurdonAbs = lnBurdonAbs + loBurdonElement.getBurdon();
                } else {
                  // selection belongs to another resource: stop summing up
                  break;
                }
              }
            }

            //Uebereinstimmungen suchen
            JPODjtCapacityEntry loCapEntry = (JPODjtCapacityEntry) loDrawDiagram.getEntry(loCalDay);

            // Days without an entry in this diagram are skipped and keep no details.
            if (loCapEntry == null) continue;
            float lnTimeAll = 0;

            float lnTimeAllOfDrawedDiagram = loCapEntry.getCapacity();
            if (!(loCapEntry instanceof JPODjtCapacityEntryAbsolute)) {
              // lnTimeAll converts burdon units into the entry's capacity units. With capacity 120
              // and a complete burdon of 8, each unit is 15, so a selected sum of 4 gives 60.
              float lnBurdonComplete = loBurdonDay.getBurdonComplete();
              lnTimeAll = lnTimeAllOfDrawedDiagram / lnBurdonComplete;
              float lnProcentCurr = lnBurdonAbs * lnTimeAll;
              // 0 divided by 0, or 0 times infinity, yields NaN; such days show no selected share.
              if (Float.isNaN(lnProcentCurr)) lnProcentCurr = 0;

              // For finite values the three segments add up to the capacity. Capacity 120 with 60
              // selected gives 60, 40, 20; with 110 selected it gives 110, 0, 10.
              if (lnTimeAllOfDrawedDiagram > 100.0f) {
                if (lnProcentCurr <= 100.0f) {
                  loDetails[0] = lnProcentCurr;
                  loDetails[1] = 100.0f - lnProcentCurr;
                  loDetails[2] = lnTimeAllOfDrawedDiagram - 100.0f;
                } //isTimeAll>100
                else {
                  loDetails[0] = lnProcentCurr;
                  loDetails[1] = 0;
                  loDetails[2] = lnTimeAllOfDrawedDiagram - lnProcentCurr;
                } //isTimeAll>100
              } //isTimeAll>100
              else {
                // Capacity 80 with 30 selected gives 30, 50, 0.
                loDetails[0] = lnProcentCurr;
                loDetails[1] = lnTimeAllOfDrawedDiagram - lnProcentCurr;
                loDetails[2] = 0;
              }
            } else { //JPODjtCapcacityEntryAbsolut
              // Absolute entries show the raw summed burdon as a single segment.
              loDetails[0] = lnBurdonAbs;
              loDetails[1] = 0;
              loDetails[2] = 0;
            }

            // The clone keeps later days from overwriting this entry's values through the reused
            // array.
            loCapEntry.setDetails(loDetails.clone(), colors);
            loCapEntry.showDetails(true);
          } //if vecBurdons != null
        } //if loBurdonDay != null
      } //for
    } //if moSelectedDiagram != null
    } //if obj instanceof diagram
  } //executeAction

  /**
   * Returns true when the burdon's process ID is the given process, one of its recursive
   * sub-processes, or a precision planning task of any of them. With a null process or no project
   * reference the set stays empty, so the result is false.
   */
  public boolean isBurdonOrigin(JPOGanttProcess poProc, JPOInterfaceBurdonElement burdonElement) {
    Set<Long> loSet = new HashSet<Long>();

    if ((null != poProc) && (null != poProc.getProjectRef())) {
      Vector loChilds = poProc.getProjectRef().getSubProcessesRecursive(poProc.getID());
      // The process itself joins its descendants, so its own ID and tasks are collected too.
      loChilds.add(poProc);
      Iterator loIter = loChilds.iterator();
      while (loIter.hasNext()) {
        Object loObject = loIter.next();
        if (loObject instanceof JPOGanttProcess) {
          loSet.add(((JPOGanttProcess)loObject).getID());
          // Only objects that are both JPOGanttProcess and JPOInterfaceProcess add their precision
          // planning tasks.
          if (loObject instanceof JPOInterfaceProcess) {
            JPOInterfaceProcess loThis = (JPOInterfaceProcess) loObject;
            Iterator loSubIter = loThis.getPrecisionPlanningTasks().iterator();
            while (loSubIter.hasNext()) {
              JPOInterfaceProcess loProc = (JPOInterfaceProcess) loSubIter.next();
              loSet.add(loProc.getID());
            }//while loProc
          }//if instanceof JPOInterfaceProcess
        } //if instanceof JPOGanttProcess
      } //while
    } //if

    return loSet.contains(burdonElement.getProcID());
  }
}
