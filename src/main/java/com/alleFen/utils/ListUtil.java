/*
 * Tells whether a list holds at least one element; null counts as empty.
 */
package com.alleFen.utils;

import java.util.List;

public class ListUtil {

	public static boolean notEmpty(List<?> list) {
		return list != null && !list.isEmpty();
	}
}
