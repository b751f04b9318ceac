/*
 * Builds a message dialog whose title, message, input field, check box and three buttons are all
 * created once, in the constructor, and start hidden. Each fluent setter fills one part, makes it
 * visible and returns the dialog, so calls can be chained before show(). Button clicks go through
 * ConfirmClickListener, NegativeClickListener or NeutralClickListener, which call this dialog's
 * dismiss() and then the caller's listener. dismiss() in turn notifies the optional
 * DismissListener. The content layout is attached to the window only in onStart.
 */
package com.solrano.widget.views;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.solrano.widget.WidgetResources;

public class MessageDialog extends Dialog {

    /**
     * Root vertical layout built by initViews. It holds the title, then a scroll view with the
     * message, input field and check box, then the button row.
     */
    private LinearLayout contentLayout;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;
    private EditText inputField;
    private CheckBox checkBox;
    /**
     * Read by the constructor to pick the colour pair and by initViews to pick button text colours
     * and backgrounds. 0 selects one set of values and any other value selects the other.
     */
    private int theme = 1;
    private int textColor;
    private int backgroundColor;
    private Context context;
    /**
     * Set through setOnDismissListener and may stay null, in which case dismiss() only closes the
     * dialog.
     */
    private DismissListener dismissListener;

    /**
     * Uses the noTitleDialog style from WidgetResources.
     */
    public MessageDialog(Context context) {
        this(context, WidgetResources.Style.noTitleDialog);
    }

    /**
     * The colours must be chosen before initViews, because initViews reads textColor and
     * backgroundColor as it creates the views.
     */
    public MessageDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        if (this.theme == 0) {
            this.textColor = -16777216;
            this.backgroundColor = -2236963;
        } else {
            this.textColor = -1;
            this.backgroundColor = -13553359;
        }

        initViews();
        // The window takes the full screen width and only the height its content needs, and it is
        // anchored at the top.
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.TOP);
        // The back key cancels the dialog, but a touch outside it does not.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaches the layout built in the constructor when the dialog starts, so anything the
        // setters changed before show() is already in its views.
        this.setContentView(this.contentLayout);
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first and the DismissListener is told afterwards. A button that
        // dismisses therefore triggers this listener before the button's own click listener runs.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

    }

    /**
     * The title stays on one line and is cut with an ellipsis at the end when it is too long.
     */
    public MessageDialog setTitle(String title) {
        this.titleView.setText(title);
        this.titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageDialog setMessage(String message) {
        this.messageView.setText(message);
        this.messageView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * With dismissOnClick false the dialog stays open after the click, which lets lis read
     * getInputText() and keep the dialog showing. lis may be null; the button then only dismisses,
     * or does nothing when dismissOnClick is false.
     */
    public MessageDialog setPositiveButton(String text, View.OnClickListener lis, boolean dismissOnClick) {
        this.positiveButton.setText(text);
        this.positiveButton.setOnClickListener(new ConfirmClickListener(this, dismissOnClick, lis));
        this.positiveButton.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Shorthand that always dismisses the dialog before calling lis.
     */
    public MessageDialog setPositiveButton(String text, View.OnClickListener lis) {
        return setPositiveButton(text, lis, true);
    }

    /**
     * Always dismisses before calling lis, which may be null.
     */
    public MessageDialog setNegativeButton(String text, View.OnClickListener lis) {
        this.negativeButton.setText(text);
        this.negativeButton.setOnClickListener(new NegativeClickListener(this, lis));
        this.negativeButton.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Always dismisses before calling lis. Unlike the other two buttons, the neutral button has
     * horizontal padding and no weight, so it keeps its own text width in the row.
     */
    public MessageDialog setNeutralButton(String text, View.OnClickListener lis) {
        this.neutralButton.setText(text);
        this.neutralButton.setOnClickListener(new NeutralClickListener(this, lis));
        this.neutralButton.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Moves the cursor to the end of content. The length call is skipped for null or empty
     * content, where content.length() would fail on null. With canEdit false the text is shown but
     * the field is disabled.
     */
    public MessageDialog setInputText(boolean canEdit, String content) {
        this.inputField.setText(content);
        if (!TextUtils.isEmpty(content)) {
            this.inputField.setSelection(content.length());
        }

        this.inputField.setEnabled(canEdit);
        this.inputField.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Returns the field's current text whether or not setInputText was called.
     */
    public String getInputText() {
        return this.inputField.getText().toString();
    }

    public MessageDialog setCheckBox(boolean isChecked, String text) {
        this.checkBox.setText(text);
        this.checkBox.setChecked(isChecked);
        this.checkBox.setVisibility(View.VISIBLE);
        return this;
    }

    public boolean isCheckBoxChecked() {
        return this.checkBox.isChecked();
    }

    /**
     * Overloads Dialog's own setOnDismissListener with a different parameter type. This listener
     * is called only from the dismiss() override.
     */
    public MessageDialog setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /**
     * Creates every view and the whole layout tree in one pass, then hides them all. paddingWidth
     * and inputPadding come from LayoutUtils.dimensionToPixels applied to 20 and 10. Half of
     * paddingWidth, with integer division, is used for gaps; for example, 45 px gives 22 px.
     */
    private void initViews() {
        int paddingWidth = (int) LayoutUtils.dimensionToPixels(this.context, 20.0F);
        int inputPadding = (int) LayoutUtils.dimensionToPixels(this.context, 10.0F);
        // Window features can only be requested before content is added. That is why this call
        // sits here, ahead of setContentView in onStart.
        this.requestWindowFeature(1);
        this.contentLayout = new LinearLayout(this.context);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.contentLayout.setBackgroundColor(this.backgroundColor);
        this.contentLayout.setPadding(paddingWidth, paddingWidth, paddingWidth, paddingWidth);
        this.titleView = new TextView(this.context);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
        this.titleView.setTextColor(this.textColor);
        this.titleView.setSingleLine(true);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        // A minimum width equal to the screen width in pixels makes the title, message and check
        // box span the dialog instead of wrapping to their text.
        this.titleView.setMinWidth(this.context.getResources().getDisplayMetrics().widthPixels);
        this.messageView = new TextView(this.context);
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        this.messageView.setTextColor(this.textColor);
        this.messageView.setSingleLine(false);
        this.messageView.setMinWidth(this.context.getResources().getDisplayMetrics().widthPixels);
        this.inputField = new EditText(this.context);
        this.inputField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        // The input field keeps fixed text and background colours whatever the theme.
        this.inputField.setTextColor(-16777216);
        this.inputField.setBackgroundColor(-1);
        this.inputField.setSingleLine(true);
        this.inputField.setPadding(inputPadding, inputPadding, inputPadding, inputPadding);
        this.checkBox = new CheckBox(this.context);
        this.checkBox.setTextSize(13.0F);
        this.checkBox.setTextColor(this.textColor);
        this.checkBox.setMinWidth(this.context.getResources().getDisplayMetrics().widthPixels);
        // Message, input and check box are stacked in one vertical layout inside a ScrollView, so
        // a long message scrolls while the title and buttons stay in place.
        LinearLayout textLayout = new LinearLayout(this.context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.addView(this.messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutParams inputParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inputParams.setMargins(0, paddingWidth / 2, 0, 5);
        textLayout.addView(this.inputField, inputParams);
        LayoutParams checkBoxParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        checkBoxParams.setMargins( 0, paddingWidth / 2, 0, 5);
        textLayout.addView(this.checkBox, checkBoxParams);
        ScrollView scrollView = new ScrollView(this.context);
        scrollView.addView(textLayout);
        scrollView.setVerticalScrollBarEnabled(false);
        LinearLayout buttonLayout = new LinearLayout(this.context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        buttonLayout.setGravity(Gravity.CENTER);
        this.positiveButton = new Button(this.context);
        this.positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        this.positiveButton.setPadding(0, paddingWidth / 2, 0, paddingWidth / 2);
        this.positiveButton.setTextColor(this.getButtonTextColor());
        this.positiveButton.setBackgroundResource(this.getButtonBackground());
        this.positiveButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.negativeButton = new Button(this.context);
        this.negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        this.negativeButton.setPadding(0, paddingWidth / 2, 0, paddingWidth / 2);
        this.negativeButton.setTextColor(this.getButtonTextColor());
        this.negativeButton.setBackgroundResource(this.getButtonBackground());
        this.negativeButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.neutralButton = new Button(this.context);
        this.neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        this.neutralButton.setPadding(paddingWidth, paddingWidth / 2, paddingWidth, paddingWidth / 2);
        this.neutralButton.setTextColor(this.getButtonTextColor());
        this.neutralButton.setBackgroundResource(this.getButtonBackground());
        this.neutralButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Positive and negative share weight 1, so the two split the leftover row width equally.
        // Half-padding margins on their inner sides leave a full paddingWidth gap between them.
        LayoutParams confirmParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0F);
        confirmParams.setMargins(0, 0, paddingWidth / 2, 0);
        buttonLayout.addView(this.positiveButton, confirmParams);
        LayoutParams cancelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0F);
        cancelParams.setMargins(paddingWidth / 2, 0, 0, 0);
        buttonLayout.addView(this.negativeButton, cancelParams);
        buttonLayout.addView(this.neutralButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Weight 1 lets the scroll view take the space left between the title and the button row.
        LayoutParams scrollParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F);
        scrollParams.setMargins( 0, 0, 0, paddingWidth);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, 0, 0, paddingWidth);
        this.contentLayout.addView(this.titleView, titleParams);
        this.contentLayout.addView(scrollView, scrollParams);
        this.contentLayout.addView(buttonLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Every part starts as GONE, so an unused button or field takes no space. Only the parts a
        // setter fills become visible.
        this.titleView.setVisibility(View.GONE);
        this.messageView.setVisibility(View.GONE);
        this.inputField.setVisibility(View.GONE);
        this.checkBox.setVisibility(View.GONE);
        this.positiveButton.setVisibility(View.GONE);
        this.negativeButton.setVisibility(View.GONE);
        this.neutralButton.setVisibility(View.GONE);
    }

    /**
     * Passes the same two colour values to LayoutUtils.createColorStateList in opposite order,
     * depending on theme.
     */
    private ColorStateList getButtonTextColor() {
        return this.theme == 0 ? LayoutUtils.createColorStateList(-1, -16777216) : LayoutUtils.createColorStateList(-16777216, -1);
    }

    private int getButtonBackground() {
        return this.theme == 0 ? WidgetResources.Drawable2.button_black : WidgetResources.Drawable2.button_white;
    }

    /**
     * Callback that the dismiss() override invokes after the dialog has been dismissed.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
