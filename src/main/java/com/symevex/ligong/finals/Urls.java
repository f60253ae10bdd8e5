/*
 * Endpoint addresses for two backends. The consultation endpoints are complete URLs built by
 * appending an action name to a shared base. The career-app entries are bare page names such as
 * "android_login.asp". In that group, APP_URL is the only absolute base.
 */
package com.symevex.ligong.finals;

public class Urls {

	private final static String YY_BASE_URL = "http://consult.example/MB/Default.aspx?action=";

	/** 图片下载 **/
	public static final String GET_PICTURE_URL = "http://consult.example/Images/ConsultantPhoto/";

	/** 主页咨询师列表 **/
	public static final String GET_CONSULTANT_LIST = YY_BASE_URL
			+ "GET_CONSULTANT_LIST";

	/** 获取咨询时间表 **/
	public static final String GET_CONSULTANT_TIME_LIST = YY_BASE_URL
			+ "GET_CONSULTANT_TIME_LIST";

	/** 获取咨询师详细信息 **/
	public static final String GET_CONSULTANT_INFO = YY_BASE_URL
			+ "GET_CONSULTANT_INFO";
	/** 获取咨询师预约星期 **/
	public static final String GET_RESERVE_DATE_LIST = YY_BASE_URL
			+ "GET_RESERVE_DATE_LIST";
	/** 提交预约信息 **/
	public static final String ADD_STUDENT_RESERVATION = YY_BASE_URL
			+ "ADD_STUDENT_RESERVATION";
	/** 获取用户预约信息 **/
	public static final String GET_STUDENT_MESSAGE_LIST = YY_BASE_URL
			+ "GET_STUDENT_MESSAGE_LIST";
	/**Main_URL**/
	public static final String APP_URL = "http://career-app.example/Mobilephone/";
	/**登录**/
	public static final String Login = "android_login.asp";
	/**推送信息是否显示**/
	public static final String mymessage_pushjob_enterprise = "android_push_message.asp";
	/**企业推送信息**/
	public static final String pushjob_enterprise = "android_push_enterprise.asp";
	/**就业推送信息**/
	public static final String pushjob_employment = "android_push_office.asp";
	/**多媒体推送信息--讲座-->分会场**/
	public static final String lectureTop3 = "android_push_activity.asp";
	/**多媒体详细内容--讲座**/
	public static final String lectureDetail = "android_activity_detail.asp";
	/**多媒体推送信息-->招聘会资讯**/
	public static final String adTop3 = "android_push_information.asp";
	/**多媒体详细内容-->招聘会资讯**/
	public static final String adDetail = "android_information_detail.asp";
	/**企业-实习-->50条**/
	public static final String enterpriseParttimeTop50 = "android_internship_list.asp";  
	/**企业-实习-->详细**/
	public static final String enterpriseJobDetail = "android_position_detail.asp";
	/**企业-实习-->申请**/
	public static final String applyEnterpriseJob = "android_position_apply.asp";
	/**企业-就业-->50条**/
	public static final String enterpriseFulltimeTop50 = "android_fulltime_list.asp";
	/**企业-实习-->5条**/
	public static final String enterpriseParttimeTop5 = "android_internship_top.asp";
	/**企业-就业-->5条**/
	public static final String enterpriseFulltimeTop5 = "android_fulltime_top.asp";
	/**学校-实习-->50条**/
	public static final String employmentParttimeTop50 = "android_office_internship_list.asp";
	/**学校-就业-->50条**/
	public static final String employmentFulltimeTop50 = "android_office_fulltime_list.asp";
	/**学校-实习-->详细**/
	public static final String employmentJobDetail = "android_office_detail.asp";	
	/**学校-实习-->申请**/
	public static final String applyEmploymentJob = "android_office_apply.asp";
	/**学校-实习-->5条**/
	public static final String employmentParttimeTop5 = "android_office_internship_top.asp";
	/**学校-就业-->5条**/
	public static final String employmentFulltimeTop5 = "android_office_fulltime_top.asp";
	
	/**
	 * This is an absolute URL on a different host. Its page name matches enterpriseParttimeTop50,
	 * but the path is "/android/" rather than the "/Mobilephone/" used by APP_URL.
	 */
	public static final String Test_Url = "http://career-site.example/android/android_internship_list.asp";
}
