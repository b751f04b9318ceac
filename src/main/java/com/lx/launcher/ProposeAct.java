/*
 * Feedback screen where the user types a suggestion and the send button's listener submits it.
 * SubmitTask posts the text to the feedback endpoint through ProposeTask and RequestHelper and
 * keeps the response header. On completion it shows a thanks or failure toast, clears the input
 * and finishes the activity. The static pendingSuggestion outlives the activity, so text left in
 * it is put back into the input the next time the screen opens.
 */
package com.lx.launcher;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.app.common.task.BaseTask;
import com.app.common.task.RequestHelper;
import com.app.common.http.HttpResult;
import com.app.common.task.SingleExecuteTask;
import com.app.common.util.ToastUtils;
import com.lx.launcher8pro2.R;

public class ProposeAct extends NoSearchAct {
    EditText suggestionInput;
    private TextView sendButton;
    static String pendingSuggestion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_proposal);
        initViews();
    }

    private void initViews() {
        suggestionInput = (EditText) findViewById(R.id.proposal_edittext);
        suggestionInput.setBackgroundColor(0xFFFFFFFF);
        suggestionInput.setGravity(Gravity.TOP);
        suggestionInput.setPadding(3, 3, 3, 3);
        suggestionInput.setHint(getResources().getString(R.string.feedback_about));
        if (pendingSuggestion != null && pendingSuggestion.length() > 0) {
            suggestionInput.setText(pendingSuggestion);
        }

        sendButton = (TextView) findViewById(R.id.proposal_text);
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setTextColor(Color.WHITE);
        sendButton.setTextSize(17);
        sendButton.setText(getResources().getString(R.string.send_message));
        sendButton.setOnClickListener(new ProposeSubmitClickListener(this));
    }

    /**
     * Non-static inner class, so onTaskDone can reach this activity's suggestionInput and
     * resources.
     */
    public class SubmitTask extends SingleExecuteTask {
        private final String adviseUrl = "http://izm.vendor.example/cpic/useradvise.aspx";
        private String content;
        private HttpResult result;
        private Activity activity;

        @Override
        protected Object doInBackground(Object[] params) {
            return runTask((String[]) params);
        }

        @Override
        protected void onPostExecute(Object taskResult) {
            onTaskDone((String) taskResult);
        }

        public SubmitTask(Activity context, String str) {
            super(context);
            this.activity = context;
            this.content = str;
        }

        protected void onTaskDone(String str) {
            super.onTaskDone(str);
            // Only a header code of 1 counts as success and clears pendingSuggestion. A missing
            // header or any other code keeps it, so the text can come back on the next visit.
            if (this.result != null && this.result.code == 1) {
                ToastUtils.showToast(activity, getResources()
                        .getString(R.string.thinks_for_suggestion) + "!");
                pendingSuggestion = null;
            } else {
                ToastUtils.showToast(activity, getResources()
                        .getString(R.string.submit_failure) + "!");
            }
            // Runs for success and failure alike, so the screen closes after every submit attempt.
            suggestionInput.setText("");
            activity.finish();
        }

        /**
         * Runs on the background thread and stores the response header in result for onTaskDone;
         * the returned string is always null.
         */
        protected String runTask(String... strArr) {
            BaseTask task = new ProposeTask(this);
            RequestHelper.request(task, activity, adviseUrl, content, null);
            if (task != null) {
                this.result = task.header;
            }
            return null;
        }

    }
}
