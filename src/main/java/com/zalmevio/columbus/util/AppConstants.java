/*
 * Shared public static int values that other code reads: two state numbers and three numeric
 * codes.
 */
package com.zalmevio.columbus.util;

public class AppConstants {
	public static int STATE_ONE = 1;
	public static int STATE_TWO = 2;

	// server error codes
	public static int CODE_50300 = 50300;
	public static int CODE_59993 = 59993;
	public static int CODE_50060 = 50060;

	
}
