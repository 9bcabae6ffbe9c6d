package app.zalletix.a15871.core;

import android.text.TextUtils;

import app.zalletix.a15871.model.javabean.customer.CustomerBean;

/**
 * The session: the signed-in customer.
 */
public class Session {
    /** The signed-in customer (set by App.onCreate). */
    public static CustomerBean customer;

    /** True when the customer is bound to a business. */
    public static boolean hasBusiness() {
        return customer != null && customer.getGuideBean() != null && !TextUtils.isEmpty(customer.getGuideBean().getBusinessId());
    }

    /** True when the customer is bound to a guider. */
    public static boolean hasGuider() {
        return customer != null && customer.getGuideBean() != null && !TextUtils.isEmpty(customer.getGuideBean().getGuiderId());
    }
}
