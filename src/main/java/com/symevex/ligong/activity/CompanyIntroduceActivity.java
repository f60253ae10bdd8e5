/*
 * Shows a title-less screen whose text view renders, as HTML, the string passed in the launching
 * intent's "introduce" extra.
 */
package com.symevex.ligong.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

public class CompanyIntroduceActivity extends BaseActivity implements View.OnClickListener
{

	TextView titleNameTxt;
	TextView introduceTxt;
	ScrollView scrollView;
	String introduce;

	@Override
	protected int getLayoutId() 
	{
		return R.layout.company_introduce_layout;
	}

	@Override
	protected void initUI() 
	{
		titleNameTxt = (TextView)findViewById(R.id.titlename);
		titleNameTxt.setText("公司简介");
		introduceTxt = (TextView)findViewById(R.id.introduce);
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
	public void onClick(View v) 
	{
	}
	
	/**
	 * 返回键
	 * 
	 * @param v
	 */
	public void back(View v) {
		finish();
	}
	
	@Override 
    protected void onCreate(Bundle savedInstanceState)   
    {   
        // super.onCreate runs initUI, so introduceTxt is already bound here; the intent must carry
        // extras with the "introduce" key.
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        introduce = extras.getString("introduce");
        introduceTxt.setText(Html.fromHtml(introduce));
    }
	
}
