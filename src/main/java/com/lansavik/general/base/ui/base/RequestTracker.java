package com.lansavik.general.base.ui.base;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.lansavik.general.base.callback.ResponseMarker;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;

/**
 * Keeps weak references to RequestHandle instances, so tracking never keeps them alive. cancelAll reaches only
 * those still reachable.
 */
public class RequestTracker {
    private Context context;
    private final ResponseMarker callback;
    /**
     * WeakReference compares by identity, so two references to the same RequestHandle are separate entries.
     * LinkedHashSet keeps insertion order for cancelAll.
     */
    private LinkedHashSet<WeakReference<RequestHandle>> pendingRequests = new LinkedHashSet<>();

    public RequestTracker(Context context, ResponseMarker callback) {
        this.callback = callback;
        // A null callback fails here at construction rather than at first use.
        if (this.callback == null)
            throw new NullPointerException("callback cannot be null");
        this.context = context;
    }

    public void cancelAll() {
        for (WeakReference<RequestHandle> ref : pendingRequests) {
            RequestHandle handle = ref.get();
            // Cleared references are skipped, and entries stay in the set after the call, so a
            // second call repeats it on live ones.
            if (handle != null)
                handle.cancel(true);
        }
    }
}
