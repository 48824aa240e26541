/*
 * A visitor that a diagram row hands itself, and each of its children, to.
 */
package de.eltevio.common.designPattern;

public interface JOCVisitor {

	void executeAction(Object obj) throws Exception;
}
