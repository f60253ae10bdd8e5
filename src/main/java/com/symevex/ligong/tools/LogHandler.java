/*
 * Routes a message to the android.util.Log level chosen by type, or to standard output for s; the
 * isShowLog constant gates every call, and a type outside i to s logs nothing.
 */
package com.symevex.ligong.tools;

import android.util.Log;

public class LogHandler {

	private static final boolean isShowLog = true;//true表示显示日志，false表示不显示日志
// 进行打印输出日志的几种地方   info warn error system
	
	public final static int i = 0x00;// 正常的
	public final static int v = 0x01;// 不重要信息
	public final static int d = 0x02;// 调试时
	public final static int w = 0x03;// 警告时
	public final static int e = 0x04;// 错误时
	public final static int s = 0X05;
	
	/**
	 * 通过这个方法可以指定输出类型
	 * */
	public static void showLog ( String tag , Object msg , int type ){
		if(isShowLog){
			switch ( type ){
			case i:
				Log.i( tag , msg.toString() );
				break;
			case v:
				Log.v ( tag , msg.toString() );
				break;
			case d:
				Log.d ( tag , msg.toString() );
				break;
			case w:
				Log.w ( tag , msg.toString() );
				break;
			case e:
				Log.e ( tag , msg.toString() );
				break;
			case s:
				// Printed as tag=>msg, e.g. info=>done.
				System.out.println( tag + "=>"+ msg.toString() );
				break;
				
			}
		}
	}
	
	
}
