// Stand-in for the maker's u1city framework (not served): a main-looper Handler that holds its context weakly.
package com.u1city.androidframe.common.system;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class UnLeakHandler extends Handler {

    public interface UnLeakHandlerCallBack {
        void handleMessage(Message msg);
    }

    private final WeakReference<Context> context;
    private final UnLeakHandlerCallBack callBack;

    public UnLeakHandler(Context context, UnLeakHandlerCallBack callBack) {
        super(Looper.getMainLooper());
        this.context = new WeakReference<Context>(context);
        this.callBack = callBack;
    }

    /** Passes the message on while the context is alive (an activity that is not finishing). */
    @Override
    public void handleMessage(Message msg) {
        Context c = context.get();
        if (c == null || (c instanceof Activity && ((Activity) c).isFinishing())) {
            return;
        }
        callBack.handleMessage(msg);
    }
}
