/*
 * Stand-in for the DJT Gantt library (com.dlsc.djt, served by no registry): a table row with a
 * name, an icon, child rows, open/close and selection. A row is visible while all its parents are
 * open.
 */
package com.dlsc.djt.table;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class DjtTableEntry extends Component {

	private final List<DjtTableEntry> children = new ArrayList<DjtTableEntry>();
	private DjtTableEntry parentEntry;
	private Icon icon;
	private boolean open = true;
	private boolean selected;

	public DjtTableEntry(String name) {
		setName(name);
		setForeground(Color.black);
	}

	public void addChild(DjtTableEntry child) {
		child.parentEntry = this;
		children.add(child);
	}

	public DjtTableEntry[] getChildren() {
		return children.toArray(new DjtTableEntry[0]);
	}

	public DjtTableEntry getParentEntry() {
		return parentEntry;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public boolean isOpen() {
		return open;
	}

	public void open() {
		open = true;
		repaint();
	}

	public void close() {
		open = false;
		repaint();
	}

	public boolean isSelected() {
		return selected;
	}

	public void select() {
		selected = true;
		repaint();
	}

	public void deselect() {
		selected = false;
		repaint();
	}

	public boolean isVisible() {
		return parentEntry == null || parentEntry.isOpen() && parentEntry.isVisible();
	}
}
