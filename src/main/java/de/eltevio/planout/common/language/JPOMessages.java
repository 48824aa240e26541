/*
 * The program's texts, from the bundle messages.properties beside this class.
 */
package de.eltevio.planout.common.language;

import java.util.ResourceBundle;

public class JPOMessages {

	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("de.eltevio.planout.common.language.messages");

	public static String getString(String key) {
		return BUNDLE.getString(key);
	}
}
