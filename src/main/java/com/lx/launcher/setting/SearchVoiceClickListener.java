/*
 * On click, launches free-form speech recognition with a spoken prompt when mode is nonzero; mode
 * 0 shows a short toast instead.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lx.launcher8pro2.R;

class SearchVoiceClickListener implements View.OnClickListener
{
  final SearchAct activity;
  final int mode;
  
  SearchVoiceClickListener(SearchAct act, int mode)
  {
    this.activity = act;
    this.mode = mode;
  }
  
  public void onClick(View view)
  {
    if (this.mode != 0)
    {
      Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
      intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
      intent.putExtra("android.speech.extra.PROMPT", this.activity.getString(R.string.start_talking));
      // The recognized text comes back to the activity's onActivityResult under request code 2.
      this.activity.startActivityForResult(intent, 2);
      return;
    }
    Toast.makeText( this.activity.context, activity.getString(R.string.voice_soft), Toast.LENGTH_SHORT).show();
  }
}
