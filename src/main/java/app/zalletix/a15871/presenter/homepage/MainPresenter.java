/*
 * Asks ShopApi for the customer's unread coupons. The override that takes the reply object parses
 * its Result object into a NoReadCouponBean with fastjson. The int override passes null instead,
 * so the view must accept null.
 */
package app.zalletix.a15871.presenter.homepage;

import app.zalletix.a15871.model.javabean.homepage.NoReadCouponBean;

import com.alibaba.fastjson.JSON;
import com.u1city.module.a.e;


/**
 * Presenter of the home page's unread coupons.
 */
public class MainPresenter {
    private final MainContract.View view;

    public MainPresenter(MainContract.View view) {
        this.view = view;
    }

    public void getNoReadCouponList(String customerId) {
        app.zalletix.a15871.a.ShopApi.getInstance().send("getNoReadCouponList", app.zalletix.a15871.a.ShopApi.params("customerId", customerId), new e(view.getAppContext()) {
            @Override
            public void a(com.u1city.module.a.a data) throws Exception {
                // Result is turned back into text so that fastjson can bind it to the bean class.
                view.showNoReadCouponListData(JSON.parseObject(data.d().getJSONObject("Result").toString(), NoReadCouponBean.class));
            }

            @Override
            public void a(int code) {
                view.showNoReadCouponListData(null);
            }
        });
    }
}
