// Stand-in for the maker's u1city framework (not served): the request callback.
package com.u1city.module.a;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/** Told of one request's outcome on the main thread, as long as its owner is still there. */
public abstract class e {
    private Fragment fragment;
    private Context context;

    public e(Fragment fragment) {
        this.fragment = fragment;
    }

    public e(Context context) {
        this.context = context;
    }

    /** Success: Code 0. */
    public abstract void a(a data) throws Exception;

    /** Failure: the reply's Code, or -1 for no connection / an unreadable reply. */
    public abstract void a(int code);

    /** True while the owner can take a reply: the fragment is added, the activity not finishing. */
    public boolean b() {
        if (fragment != null) {
            return fragment.isAdded();
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }
}
