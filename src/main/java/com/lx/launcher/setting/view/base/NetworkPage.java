/*
 * Base for pages that inflate a layout and send HTTP requests through one ListenerResponseHandler,
 * which reports back to the page itself as a ResponseListener. The constructor builds the view and
 * then calls initData. loadContent runs onLoad once; onDetach cancels through the handler and
 * clears that flag, so the next loadContent loads again. Listener callbacks other than onSuccess
 * default to doing nothing.
 */
package com.lx.launcher.setting.view.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lansavik.general.base.http.AsyncResponseHandler;
import com.lansavik.general.base.http.ListenerResponseHandler;
import com.lansavik.general.base.http.ResponseListener;
import com.lansavik.general.base.http.ResponseResult;

import org.apache.http.Header;

public abstract class NetworkPage extends BasePage implements ResponseListener {
	private ListenerResponseHandler requestHelper;
	private View contentView;
	private boolean initialized = false;


	private Activity activity;

	public NetworkPage(Activity activity) {
		this.activity = activity;
		// initData runs inside this constructor, so a subclass's own field initializers and
		// constructor body have not yet run when it is called.
		setupView();
		initData();
	}

	protected void setupView() {
		onPreSetup();
		int id = getLayoutId();
		// A layout id of zero or less leaves contentView null until setContentView is called.
		if (id > 0) {
			contentView = LayoutInflater.from(activity).inflate(id,
					null);
		}
		// Subclasses pass this same handler to each request through getRequestCallback, which lets
		// onDetach cancel through a single object.
		requestHelper = new ListenerResponseHandler(this);		
	}

	protected void onPreSetup() {
	}

	public void setContentView(View view) {
		this.contentView = view;
	}

	public Activity getActivity() {
		return activity;
	}

	@Override
	public View getView2() {
		return contentView;
	}

	@Override
	public LinearLayout[] getPanels() {
		return null;
	}

	@Override
	public void loadContent() {
		// Guards onLoad so that repeated loadContent calls load only once; onDetach resets it.
		if (!initialized) {
			initialized = true;
			onLoad();
		}
	}

	protected void onLoad() {
	}

	public AsyncResponseHandler getRequestCallback() {
		return requestHelper;
	}

	@Override
	public void onProgress(int typeId, int currentBytes, int totalBytes) {

	}

	@Override
	public void onStart2(int typeId) {

	}

	@Override
	public void onFinish(int typeId) {

	}

	@Override
	public void onFailure(int typeId, int statusCode, Header[] headers,
			ResponseResult errorResponse, Throwable e) {

	}

	public abstract void initData();

	protected abstract int getLayoutId();

	@Override
	public void onRetry(int typeId, int retryNo) {

	}

	@Override
	public void onCancel(int typeId) {
	}

	@Override
	public void onDetach() {
		if (requestHelper != null) {
			requestHelper.cancel();
		}
		initialized = false;
	}
	
	public void showToast(CharSequence text) {
        if (activity != null) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
	
	public void showToastRes(int labelId) {
        if (activity != null) {
            Toast.makeText(activity, labelId, Toast.LENGTH_SHORT).show();
        }
    }
	
	public void finish(){
	    if(activity != null){
	        activity.finish();
	    }
	}
}
