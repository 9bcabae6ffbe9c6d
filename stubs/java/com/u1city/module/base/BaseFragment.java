// Stand-in for the maker's u1city framework (not served): the base fragment (inflate, init, loading, broadcasts).
package com.u1city.module.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    /** The root view inflated by onCreateView. */
    protected View view;
    protected String TAG = getClass().getSimpleName();

    private ProgressDialog loadingDialog;
    private BroadcastReceiver receiver;
    private Context receiverContext;

    /** Inflates layoutRes into view, then runs initView() and initData(). */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutRes, boolean b1, boolean b2) {
        view = inflater.inflate(layoutRes, container, false);
        initView();
        initData();
        return view;
    }

    public void initView() {
    }

    public void initData() {
    }

    public abstract void onRefresh();

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    public void startLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show();
    }

    public void stopLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Registers one receiver on the activity for the filter's actions; it calls onReceiveBroadCast. */
    public void setIntentFilter(IntentFilter filter) {
        unregisterReceiver();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadCast(context, intent);
            }
        };
        receiverContext = getActivity();
        if (Build.VERSION.SDK_INT >= 33) {
            receiverContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            receiverContext.registerReceiver(receiver, filter);
        }
    }

    public void onReceiveBroadCast(Context context, Intent intent) {
    }

    /** Starts the activity and, when finishHost is true, finishes the host activity. */
    public void startActivity(Intent intent, boolean finishHost) {
        startActivity(intent);
        if (finishHost) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLoading();
        unregisterReceiver();
    }

    private void unregisterReceiver() {
        if (receiver != null) {
            receiverContext.unregisterReceiver(receiver);
            receiver = null;
            receiverContext = null;
        }
    }
}
