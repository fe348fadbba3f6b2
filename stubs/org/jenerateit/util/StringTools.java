package org.jenerateit.util;

/**
 * Stand-in for outside string utilities: only what this plug-in calls.
 */
public class StringTools {

	/**
	 * @return true when the string holds a character other than white space
	 */
	public static boolean isText(String s) {
		return s != null && !s.isBlank();
	}
}
