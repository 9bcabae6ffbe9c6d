package app.zalletix.a15871.presenter.homepage;

import app.zalletix.a15871.model.javabean.homepage.NoReadCouponBean;

import com.alibaba.fastjson.JSON;
import com.u1city.module.a.e;


/**
 * Presenter of the home page's unread coupons.
 */
public class d {
    private final MainContract.View view;

    public d(MainContract.View view) {
        this.view = view;
    }

    public void getNoReadCouponList(String customerId) {
        app.zalletix.a15871.a.a.a().a("getNoReadCouponList", app.zalletix.a15871.a.a.b("customerId", customerId), new e(view.getAppContext()) {
            @Override
            public void a(com.u1city.module.a.a data) throws Exception {
                view.showNoReadCouponListData(JSON.parseObject(data.d().getJSONObject("Result").toString(), NoReadCouponBean.class));
            }

            @Override
            public void a(int code) {
                view.showNoReadCouponListData(null);
            }
        });
    }
}
