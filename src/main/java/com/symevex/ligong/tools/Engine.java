/*
 * Runs one GET per call on a new AsyncTask and hands the response text to the CallBackInterface on
 * the UI thread. doInBackground joins a fixed base address, the relative url and the parameters
 * via HttpUtil.httpUrl, keeps that URL in the url field and fetches it with HttpUtil.getDataByUrl.
 */
package com.symevex.ligong.tools;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.symevex.ligong.interfaces.CallBackInterface;

import java.util.Map;

public class  Engine {
	String  url;
	CallBackInterface  mAdapter;
	Activity mActivity;
	public   Engine(String url,CallBackInterface adapter,Activity  activity ){
		this.mAdapter=adapter;
		this.url=url;
		this.mActivity=activity;
	}

	public  void call(String url,Map<String,String> parameters){
		call(url,parameters,null);
	}
	public  void call(String url,Map<String,String> parameters,Context  context){
		 
		 	AsyncTask<Object, Integer,Object> task=new AsyncTask<Object, Integer, Object>() {
				@Override
				protected void onPostExecute(Object result) {
						try {
								// result is never null, since doInBackground returns at least "";
								// exceptions thrown by the callback are printed, not rethrown.
								mAdapter.callBack(result.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}

				}
				@Override
				protected void onProgressUpdate(Integer... values) {
					super.onProgressUpdate(values);
				}
				 @Override
					protected Object  doInBackground(Object... params) {
						String data="";
								Engine.this.url=HttpUtil.httpUrl(
										"http://campus.example/Mobilephone/"+url,
										parameters);
								LogHandler.showLog("info","\u8bf7\u6c42\u7684\u63a5\u53e3====>"+Engine.this.url,LogHandler.i);
								String result1=HttpUtil.getDataByUrl(Engine.this.url);
								LogHandler.showLog("info","\u8fd4\u56de\u7684\u6570\u636e====>"+result1,LogHandler.i);
								// A null or empty body leaves data as "", while HttpUtil's error
								// code strings pass through unchanged.
								if(result1!=null&&result1.length()>0){
									data=result1;
										}
							 return data;
								
				}
		};
		synchronized (mAdapter) {
			task.execute();
		}
	}

 }
