/*
 * Owns one BroadcastReceiver and its IntentFilter and registers or unregisters them with the given
 * Context. A flag makes repeated register or unregister calls no-ops. Incoming broadcasts arrive
 * through InnerReceiver.
 */
package com.lansavik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * BroadcastReceiver の登録・解除を管理する抽象クラス。
 * <p>{@link com.lansavik.receiver.ReceiverRegistrar#register()} と
 * {@link com.lansavik.receiver.ReceiverRegistrar#unregister()} のペアで使ってください。
 */
public abstract class ReceiverRegistrar {

    /**
     * サブクラス用のConstructor
     */
    public ReceiverRegistrar(Context context) {
        this.context = context;
        // initReceiver runs inside the constructor, so a subclass's createIntentFilter is called
        // before that subclass's own fields are initialised and must not depend on them.
        initReceiver();
    }

    private boolean registered = false;
    private BroadcastReceiver receiver;
    private IntentFilter intentFilter;
    private Context context;
    private ReceiverCallback callback;

    protected void initReceiver() {
        receiver = new InnerReceiver();
        intentFilter = createIntentFilter();
    }

    /**
     * Receiver を登録する。登録済みの場合は何もしない。
     */
    public void register() {
        if (!registered) {
            context.registerReceiver(receiver, intentFilter);
            registered = true;
        }
    }

    /**
     * Receiver の登録を解除する。未登録の場合は何もしない。
     */
    public void unregister() {
        if (registered) {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered, and the flag prevents that call.
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    protected abstract IntentFilter createIntentFilter();

    public abstract void onReceive2(Context context, Intent intent);

    private final class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(callback != null) {
                callback.onReceive2(context, intent);
            } else {
                ReceiverRegistrar.this.onReceive2(context,intent);
            }
        }
    }

    /**
     * セットされている場合、onReceive2() の代わりに受信を処理するコールバック。
     */
    public interface ReceiverCallback {
        void onReceive2(Context context, Intent intent);
    }
}
