/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package de.eltevio.planout.common.gui;

public class PODrawLabel {

}
