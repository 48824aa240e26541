/*
 * Popup of the capacity entries: its one item shows the annotations of all selected capacity
 * entries.
 */
package de.eltevio.planout.po2.gui;

import com.dlsc.djt.gantt.DjtDiagramEntry;

import de.eltevio.planout.common.Visualisierung.JPODjtCapacityEntry;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PO2BurdonPopup extends JPopupMenu {

	private final DjtDiagramEntry[] moEntries;

	public PO2BurdonPopup(DjtDiagramEntry[] poEntries) {
		moEntries = poEntries;
		add("Belastungen anzeigen").addActionListener(e -> showText(getInvoker(), getAnnotationText()));
	}

	public String getAnnotationText() {
		StringBuilder loText = new StringBuilder();
		for (DjtDiagramEntry loEntry : moEntries)
			if (loEntry instanceof JPODjtCapacityEntry)
				loText.append(loEntry.getAnnotation()).append("\n\n");
		return loText.toString().trim();
	}

	/** Shows the text, in a fixed-width font, in a dialog. */
	public static void showText(Component poParent, String pstrText) {
		JTextArea loText = new JTextArea(pstrText);
		loText.setEditable(false);
		loText.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		JOptionPane.showMessageDialog(poParent, new JScrollPane(loText));
	}
}
