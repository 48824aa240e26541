/*
 * Loads the program's icons (blank placeholder images) from the class path.
 */
package de.eltevio.planout;

import javax.swing.ImageIcon;

public class POResourceLoader {

	public static final ImageIcon ICON_RM_KIND = load("rm_kind.png");
	public static final ImageIcon ICON_RM_GRUPPE = load("rm_gruppe.png");
	public static final ImageIcon ICON_RM_ROLE = load("rm_role.png");

	private static ImageIcon load(String pstrName) {
		return new ImageIcon(POResourceLoader.class.getResource("icons/" + pstrName));
	}
}
