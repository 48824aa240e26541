/*
 * Base of the visitors that walk the rows of the Gantt chart.
 */
package de.eltevio.planout.common.visitor;

import de.eltevio.common.designPattern.JOCVisitor;

public abstract class JPOVisitorGanttDiagram implements JOCVisitor {
}
