/*
 * Receiver for asynchronous results: a raw string, a refresh request, or a parsed list.
 */
package com.symevex.ligong.interfaces;

import java.util.List;

public interface CallBackInterface {
	
	public void callBack(String obj);
	public void refresh();
	@SuppressWarnings("rawtypes")
	public void parseCallBack(List list);

}
