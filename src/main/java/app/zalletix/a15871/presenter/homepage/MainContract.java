package app.zalletix.a15871.presenter.homepage;

import app.zalletix.a15871.model.javabean.homepage.NoReadCouponBean;

import com.u1city.module.base.BaseActivity;

/** The home page and its coupon presenter {@link MainPresenter}. */
public interface MainContract {

    interface View {
        BaseActivity getAppContext();

        void toast(String message);

        /** The unread coupons, or null when they could not be fetched. */
        void showNoReadCouponListData(NoReadCouponBean noReadCoupon);
    }
}
