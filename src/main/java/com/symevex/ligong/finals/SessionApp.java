/*
 * Process-wide mutable state shared through static fields: the current uid, broadcast action
 * names, per-category row counters and cached job lists. Nothing here is final or synchronized, so
 * one screen's write is seen by all the others. Every list field starts as null because it has no
 * initializer. Any reader must handle null until some code assigns a list.
 */
package com.symevex.ligong.finals;

import com.symevex.ligong.entity.JobEmploymentListBean;
import com.symevex.ligong.entity.JobEnterpriseListBean;
import com.symevex.ligong.entity.PushJobListBean;

import java.util.ArrayList;

public final class SessionApp {
	public static String uid;
	/**
	 * The action names are plain static strings, not constants, so they can be reassigned at
	 * runtime.
	 */
	public static String pushjob_enterprise_ACTION = "pushjob_enterprise";
	public static String pushjob_employment_ACTION = "pushjob_employment";
	public static String mymessage_pushjob_enterprise_ACTION = "mymessage_pushjob_enterprise";
	/**
	 * The row counters all start at 0 and hold no value until other code sets them.
	 */
	public static int myMsgRows = 0;
	public static int informationRows = 0;
	public static int activityRows = 0;
	public static String recevierMsg = "com.symevex.ligong.notification.RECEIVE_MSG";

	public static int enterprise_internRows = 0;// 企业-实习
	public static int enterprise_fulltimeRows = 0;// 企业-就业
	public static int office_internRows = 0;// 学校-实习
	public static int office_fulltimeRows = 0;// 学校-就业
	/**
	 * 2 * 60 * 60 evaluates to 7200, which is two hours if the unit is seconds as the name says.
	 */
	public static int seconds = 2 * 60 * 60;
	/**
	 * The Top50 and Top5 lists are split by source (enterprise or employment) and by type
	 * (part-time or full-time), matching the page names in Urls.
	 */
	public static ArrayList<PushJobListBean> enterprisePushJobData;
	public static ArrayList<PushJobListBean> employmentPushJobData;

	public static ArrayList<JobEnterpriseListBean> enterpriseParttimeTop50Data;
	public static ArrayList<JobEnterpriseListBean> enterpriseFulltimeTop50Data;

	public static ArrayList<JobEnterpriseListBean> enterpriseParttimeTop5Data;
	public static ArrayList<JobEnterpriseListBean> enterpriseFulltimeTop5Data;

	public static ArrayList<JobEmploymentListBean> employmentParttimeTop50Data;
	public static ArrayList<JobEmploymentListBean> employmentFulltimeTop50Data;

	public static ArrayList<JobEmploymentListBean> employmentParttimeTop5Data;
	public static ArrayList<JobEmploymentListBean> employmentFulltimeTop5Data;
}
