/*
 * Hands out the log4j category of a class.
 */
package de.eltevio.common.util;

import org.apache.log4j.Category;

public class OCLogCategory {

	public static Category getInstance(Class<?> clazz) {
		return Category.getInstance(clazz);
	}
}
