/*
 * Displays a dialog titled as a crash report whose message is the launching intent's "msg" extra,
 * and finishes the activity when its positive button is pressed.
 */
package com.symevex.ligong.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class CrashActivity extends BaseActivity
{
	CrashActivity mActivity;
	String logMsg = "";

	@Override
	protected int getLayoutId() 
	{
		return R.layout.main;
	}

	@Override
	protected void initUI() 
	{
	}

	@Override
	protected int getTitleType() 
	{
		return TITLE_TYPE_NO_TITLE;
	}

	@Override
	protected int getTitleLayout() 
	{
		return 0;
	}

	@Override 
    protected void onCreate(Bundle savedInstanceState)   
    {   
        super.onCreate(savedInstanceState);
        // This field shadows the base class's mActivity; it is set here so the button listener can
        // finish this screen.
        mActivity = this;
        Bundle extras = getIntent().getExtras();
        logMsg = extras.getString("msg");
        new AlertDialog.Builder(mActivity). 
			setTitle("对不起，您的程序崩溃了,以下为错误日志:"). 
			setMessage(this.logMsg).
			setPositiveButton("是", new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int whichButton) { 
				mActivity.finish();
			} 
			}).create().show(); 
    }
}
