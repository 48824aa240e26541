/*
 * The rows of the Gantt chart.
 */
package de.eltevio.planout.common.Visualisierung;

import com.dlsc.djt.gantt.DjtSheet;

public class JPODjtSheet extends DjtSheet {
}
