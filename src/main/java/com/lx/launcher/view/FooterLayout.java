/*
 * A list footer that inflates a layout with a progress bar and a text line and colours the text
 * from launcher preferences. It starts re-enabled with the bar hidden. startLoading shows the bar;
 * finishLoading or reset hide it.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher8pro2.R;

public class FooterLayout extends LinearLayout
{
	private ProgressBar progressBar;

	private TextView textView;

	public FooterLayout(Context context)
	{
		super(context);
		initViews();
	}

	public FooterLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	void initViews()
	{
		inflate(getContext(), R.layout.layout_footer, this);
		progressBar = ((ProgressBar) findViewById(R.id.progress));
		textView = ((TextView) findViewById(R.id.text));
		LauncherPrefs sp = new LauncherPrefs(getContext());
        // Style 1 picks the colour by theme mode: modes 1 and 2 give white and 0 gives black.
        // Style 0 is black. Any other combination keeps the layout's colour.
        int style = sp.getSettingStyle();
         if(style==1)
        {
        	int style2 = sp.getThemeMode();
            
        	if(style2==1)
        	{
        		textView.setTextColor(Color.WHITE);
        	}
        	else if(style2==2)
        	{
        		textView.setTextColor(Color.WHITE);
        	}
        	else if(style2==0)
            {
        		textView.setTextColor(Color.BLACK);
            }
        }
        else if(style==0)
        {
        	textView.setTextColor(Color.BLACK);
        }
		reset();
	}

	public void finishLoading(String context)
	{
		progressBar.setVisibility(View.GONE);
	}
	
	public void startLoading()
	{
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Besides hiding the bar, this also re-enables the footer.
	 */
	public void reset(){
		setEnabled(true);
		progressBar.setVisibility(View.GONE);
	}
}
