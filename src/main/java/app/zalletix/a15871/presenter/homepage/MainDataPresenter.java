package app.zalletix.a15871.presenter.homepage;

import android.content.Context;

import com.u1city.module.a.e;

import java.util.Map;

/**
 * Presenter of the home page's data: the home version, the new home, the old home and its local
 * goods.
 */
public class MainDataPresenter {
    private final Context context;
    private MainDataContract view;

    public MainDataPresenter(Context context) {
        this.context = context;
    }

    public void setView(MainDataContract view) {
        this.view = view;
    }

    /** Asks which home the customer gets. */
    public void getHomeVersion(int customerId) {
        app.zalletix.a15871.a.ShopApi.getInstance().send("getHomeVersion", app.zalletix.a15871.a.ShopApi.params("customerId", customerId + ""), new e(context) {
            @Override
            public void a(com.u1city.module.a.a data) throws Exception {
                view.isNewHome(data.d("version"));
            }

            @Override
            public void a(int code) {
                view.requestError(null);
            }
        });
    }

    /** One page of the new home. */
    public void getNewHome(int customerId, double lng, double lat, String appVersion, int pageIndex, int pageSize) {
        send("getNewHome", app.zalletix.a15871.a.ShopApi.params("customerId", customerId + "", "lng", lng + "", "lat", lat + "",
                "appVersion", appVersion, "pageIndex", pageIndex + "", "pageSize", pageSize + ""), 1);
    }

    /** The old home. */
    public void getOldHome(int customerId, String businessId, String guiderId, double lng, double lat) {
        send("getOldHome", app.zalletix.a15871.a.ShopApi.params("customerId", customerId + "", "businessId", businessId, "guiderId", guiderId,
                "lng", lng + "", "lat", lat + ""), -1);
    }

    /** One page of the old home's local goods. */
    public void getLocalItems(int customerId, String businessId, String guiderId, int pageIndex, int pageSize) {
        send("getLocalItems", app.zalletix.a15871.a.ShopApi.params("customerId", customerId + "", "businessId", businessId, "guiderId", guiderId,
                "pageIndex", pageIndex + "", "pageSize", pageSize + ""), 0);
    }

    /** Sends a home request; the reply goes to requestCallback with apiCode. */
    private void send(String method, Map<String, String> params, final int apiCode) {
        app.zalletix.a15871.a.ShopApi.getInstance().send(method, params, new e(context) {
            @Override
            public void a(com.u1city.module.a.a data) throws Exception {
                view.requestCallback(data, apiCode);
            }

            @Override
            public void a(int code) {
                // A failed reply has no body to hand on.
                view.requestError(null);
            }
        });
    }

}
