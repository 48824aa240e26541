/*
 * A data object shown by a row of the Gantt chart.
 */
package de.eltevio.planout.common.Visualisierung;

public interface JPOInterfaceObject {
}
