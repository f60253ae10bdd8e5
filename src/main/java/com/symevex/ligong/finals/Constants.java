/*
 * Shared constants: the preference file name, server status codes, job source and job type
 * selectors, and push flags. Enterprise and PartTime are both 0, and Employment and FullTime are
 * both 1, so only the calling context tells them apart.
 */
package com.symevex.ligong.finals;

public class Constants {
	
	public static final String preferenceName = "pre_user";
	
	/**返回状态值**/
	public static final int Enterprise = 0;
	public static final int Employment = 1;
	public static final int PartTime = 0;
	public static final int FullTime = 1;
	public static final int Success = 200;
	public static final int Apply_Success = 201;
	public static final int Failed = 400;
	public static final int NoRecord = 403;
	public static final int Error = 401;
	public static final int progress = 10000;
	/**
	 * These three push switches are not final, so any code in the process can change them, and
	 * every reader sees the change.
	 */
	public static boolean mymessage_pushjob = false;
	public static boolean pushjob_employment = false;
	public static boolean pushjob_enterprise = false;
	/**
	 * The push flag values are 100001 to 100003, which keeps them apart from the status codes 200,
	 * 201, 400, 401 and 403 above.
	 */
	public static final int mymessage_pushjob_enterprise_flag = 100001;
	public static final int pushjob_employment_flag = 100002;
	public static final int pushjob_enterprise_flag = 100003;
}
