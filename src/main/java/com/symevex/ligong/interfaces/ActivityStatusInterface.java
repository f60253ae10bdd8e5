/*
 * Contract for a screen driven by background work: show or close progress, push a result into the
 * UI, and show or update a dialog, each keyed by an int position.
 */
package com.symevex.ligong.interfaces;

public interface ActivityStatusInterface {
	
	public void showProgress();
	public void closeProgress();
	public void updateUI(int position,Object msg);
	public void showDialog(int position);
	public void updateDialog(int position);

}
