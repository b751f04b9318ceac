/*
 * Routes request lifecycle events to ResponseListener callbacks, either through an Android Handler
 * on the thread that built the object or directly on the calling thread. Each send*Message method
 * packs its arguments into a Message: what holds the event code, arg1 the request id and obj an
 * Object[] of extra values. postOrRun either queues that message or dispatches it at once, and
 * handleResponseMessage unpacks it and calls the matching on* method. Once cancel() is called, no
 * later send* call produces a message, and onSuccess and onFailure are left to subclasses.
 */
package com.lansavik.general.base.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import org.apache.http.Header;

public abstract class AsyncResponseHandler implements ResponseListener {

    /**
     * Event codes carried in Message.what; handleResponseMessage switches on them, so each value
     * must stay distinct.
     */
    private static final int SUCCESS_MESSAGE = 0;
    private static final int FAILURE_MESSAGE = 1;
    private static final int START_MESSAGE = 2;
    private static final int FINISH_MESSAGE = 3;
    private static final int PROGRESS_MESSAGE = 4;
    private static final int RETRY_MESSAGE = 5;
    private static final int CANCEL_MESSAGE = 6;

    /**
     * Handler bound to the constructing thread's Looper; it stays null when that thread has no
     * Looper.
     */
    private Handler handler;
    /**
     * True when no Looper existed at construction, which makes postOrRun dispatch inline.
     */
    private boolean sync = false;
    /**
     * Set by cancel() and never cleared; each send* method checks it before building a message.
     */
    private boolean cancelled = false;

    public AsyncResponseHandler() {
        // Looper があれば Handler 経由、それ以外の場合は、同期呼び出し
        setupHandler();
    }

    /**
     * Runs from the constructor, so the Looper checked is the constructing thread's, and the
     * handler is created only once.
     */
    protected void setupHandler() {
        if (Looper.myLooper() == null) {
            sync = true;
        } else if (handler == null) {
            handler = new MessageHandler(this);
        }
    }

    @Override
    public void onProgress(int requestId, int transferedBytes, int totalBytes) {
        // With totalBytes 0 or less the percentage prints as -1; for example, 50 of 200 bytes
        // prints "Progress 50 from 200 (25%)".
        Log.v("AsyncRespResultHandler", String.format("Progress %d from %d (%2.0f%%)",
                transferedBytes, totalBytes, (totalBytes > 0) ? (transferedBytes * 1.0 / totalBytes)
                        * 100 : -1));
    }

    @Override
    public void onStart2(int requestId) {
    }

    @Override
    public void onFinish(int requestId) {
    }

    @Override
    public void onRetry(int requestId, int retryNo) {
        Log.d("AsyncRespResultHandler", String.format("Request retry no. %d", retryNo));
    }

    @Override
    public void onCancel(int requestId) {
        Log.d("AsyncRespResultHandler", "Request got cancelled");
    }

    public void sendStartMessage(int requestId) {
        if (!isCancelled()) {
            postOrRun(obtainMessage(START_MESSAGE, requestId, null));
        }
    }

    public void sendFinishMessage(int requestId) {
        if (!isCancelled()) {
            postOrRun(obtainMessage(FINISH_MESSAGE, requestId, null));
        }
    }

    public void sendProgressMessage(int requestId, int transferedBytes, int totalBytes) {
        if (!isCancelled()) {
            // Payload order is transferred bytes then total bytes, matching the indexes read in
            // the PROGRESS_MESSAGE case.
            postOrRun(obtainMessage(PROGRESS_MESSAGE, requestId, new Object[] {
                    Integer.valueOf(transferedBytes), Integer.valueOf(totalBytes)
            }));
        }
    }

    public void sendCancelMessage(int requestId) {
        if (!isCancelled()) {
            postOrRun(obtainMessage(CANCEL_MESSAGE, requestId, null));
        }
    }

    public void sendSuccessMessage(int requestId, int statusCode, Header[] headers,
            ResponseResult result) {
        if (!isCancelled()) {
            // Payload is {statusCode, headers, result}; handleResponseMessage needs at least three
            // entries and casts them in this order.
            postOrRun(obtainMessage(SUCCESS_MESSAGE, requestId, new Object[] {
                    Integer.valueOf(statusCode), headers, result
            }));
        }
    }

    public void sendFailureMessage(int requestId, int statusCode, Header[] headers,
            ResponseResult result, Throwable throwable) {
        if (!isCancelled()) {
            // A fourth entry carries the Throwable, so a failure message needs at least four
            // values.
            postOrRun(obtainMessage(FAILURE_MESSAGE, requestId, new Object[] {
                    Integer.valueOf(statusCode), headers, result, throwable
            }));
        }
    }

    public void sendRetryMessage(int requestId, int retryNo) {
        if (!isCancelled()) {
            postOrRun(obtainMessage(RETRY_MESSAGE, requestId, new Object[] {
                    Integer.valueOf(retryNo)
            }));
        }
    }

    public boolean isSync() {
        return sync;
    }

    protected Message obtainMessage(int responseMessage, int requestId, Object response) {
        Message msg = null;
        // Without a handler the message has no target and is only handled inline by postOrRun.
        if (handler == null) {
            msg = Message.obtain();
            if (msg != null) {
                msg.what = responseMessage;
                msg.obj = response;
                msg.arg1 = requestId;
            }
        } else {
            msg = Message.obtain(handler, responseMessage, response);
            msg.arg1 = requestId;
        }
        return msg;
    }

    protected void handleResponseMessage(Message msg) {
        int requestId = msg.arg1;
        Object[] response;
        switch (msg.what) {
            case SUCCESS_MESSAGE:
                response = (Object[])msg.obj;
                // A missing or short payload is logged and dropped, and onSuccess is not called;
                // the failure and progress cases below behave the same way.
                if (response == null || response.length < 3) {
                    Log.e("AsyncRespResultHandler", "SUCCESS_MESSAGE didn't got enough params");
                    return;
                }
                onSuccess(requestId, ((Integer)response[0]).intValue(), (Header[])response[1],
                        (ResponseResult)response[2]);
                break;
            case FAILURE_MESSAGE:
                response = (Object[])msg.obj;
                if (response == null || response.length < 4) {
                    Log.e("AsyncRespResultHandler", "FAILURE_MESSAGE didn't got enough params");
                    return;
                }
                onFailure(requestId, ((Integer)response[0]).intValue(), (Header[])response[1],
                        (ResponseResult)response[2], (Throwable)response[3]);
                break;
            case START_MESSAGE:
                onStart2(requestId);
                break;
            case FINISH_MESSAGE:
                onFinish(requestId);
                break;
            case PROGRESS_MESSAGE:
                response = (Object[])msg.obj;
                if (response == null || response.length < 2) {
                    Log.e("AsyncRespResultHandler", "PROGRESS_MESSAGE didn't got enough params");
                    return;
                }
                // Only onProgress is wrapped: an exception thrown by a subclass here is logged,
                // while exceptions from the other callbacks reach the caller or the Handler.
                try {
                    onProgress(requestId, ((Integer)response[0]).intValue(),
                            ((Integer)response[1]).intValue());
                } catch (Throwable t) {
                    Log.e("AsyncRespResultHandler", "custom onProgress contains an error", t);
                }
                break;
            case RETRY_MESSAGE:
                response = (Object[])msg.obj;
                // Retry needs exactly one value, while the other cases also accept extra entries.
                if (response == null || response.length != 1) {
                    Log.e("AsyncRespResultHandler", "RETRY_MESSAGE didn't get enough params");
                    return;
                }
                onRetry(requestId, ((Integer)response[0]).intValue());
                break;
            case CANCEL_MESSAGE:
                onCancel(requestId);
                break;
        }
    }

    protected void postOrRun(Message msg) {
        // Inline dispatch recycles the message right after handling, so callbacks must not keep a
        // reference to msg.
        if (isSync() || handler == null) {
            handleResponseMessage(msg);
            msg.recycle();
        } else {
            // On an interrupted thread the message is neither sent nor recycled, so the event
            // never reaches the callbacks.
            if (!Thread.currentThread().isInterrupted()) {
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * リクエストのキャンセル
     */
    public void cancel() {
        this.cancelled = true;
    }

    /**
     * リクエストがキャンセルされたかどうか。
     * 
     * @return キャンセルされた場合は true、そうでない場合は false
     */
    public boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Static nested class with an explicit owner reference; each message it receives goes back to
     * owner.handleResponseMessage on the Looper thread.
     */
    private static class MessageHandler extends Handler {

        private final AsyncResponseHandler owner;

        MessageHandler(AsyncResponseHandler owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            owner.handleResponseMessage(msg);
        }
    }
}
