/*
 * Abstract list adapter that creates an Engine for the given url and passes itself as the callback
 * receiver. Subclasses supply the list methods and the CallBackInterface results.
 */
package com.symevex.ligong.model;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.symevex.ligong.interfaces.CallBackInterface;
import com.symevex.ligong.tools.Engine;

public abstract class RootAdapter extends BaseAdapter implements CallBackInterface{

	protected Activity baseContext;
	protected Engine engine = null;
	
	public RootAdapter(Activity ac,String url) {
		engine = new Engine(url, this, ac);
	}
	
}
