package com.alleFen.utils;

/** Numbers from the server's texts; null or bad text gives 0 (or false). */
public class NumberUtils {

	public static double string2double(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static int string2Int(String s) {
		return (int) string2double(s);
	}

	/** whether the text is a whole number, such as "8" or "8.0" */
	public static boolean isInteger(String s) {
		try {
			double d = Double.parseDouble(s.trim());
			return d == Math.rint(d);
		} catch (Exception e) {
			return false;
		}
	}
}
