/*
 * Request codes for SDK results and fixed identifiers; advertisersName is a format string whose %s
 * takes the game code.
 */
package com.talnora.platform.constant;

public class GameConstant {
	public static final int RESULT_CODE_LOGIN = 100;
	public static final int RESULT_CODE_PURCHASE = 101;
	public static final String advertisersName = "lz$$lz_%s_tw_2_apk";
	public static final String partnerName = "lz";
	public static final String thirdPlate = "lz";
}
