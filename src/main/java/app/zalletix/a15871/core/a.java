package app.zalletix.a15871.core;

import android.text.TextUtils;

import app.zalletix.a15871.model.javabean.customer.CustomerBean;

/**
 * The session: the signed-in customer.
 */
public class a {
    /** The signed-in customer (set by App.onCreate). */
    public static CustomerBean k;

    /** True when the customer is bound to a business. */
    public static boolean j() {
        return k != null && k.getGuideBean() != null && !TextUtils.isEmpty(k.getGuideBean().getBusinessId());
    }

    /** True when the customer is bound to a guider. */
    public static boolean h() {
        return k != null && k.getGuideBean() != null && !TextUtils.isEmpty(k.getGuideBean().getGuiderId());
    }
}
