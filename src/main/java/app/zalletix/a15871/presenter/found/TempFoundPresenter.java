/*
 * Sends the found page's two requests through ShopApi. Each request builds an anonymous e on the
 * view's Activity. Its override that takes the reply object routes the data on, and its override
 * that takes an int calls the view's error method for that request. Custom found data goes to the
 * caller's CustomDataManager, and the reply's total is kept for getTotal. Stores near a location
 * are parsed into a SubbranchInfoBean list and handed to the view.
 */
package app.zalletix.a15871.presenter.found;

import app.zalletix.a15871.model.javabean.found.SubbranchInfoBean;

import com.u1city.module.a.e;


/**
 * Presenter of the found page: the customer's custom found data, or the stores near a location.
 */
public class TempFoundPresenter implements TempFoundContract.Presenter {
    private final TempFoundContract.View view;
    /**
     * The total from the most recent custom-found reply. It is 0 until a reply arrives, and each
     * later reply overwrites it.
     */
    private int total;

    public TempFoundPresenter(TempFoundContract.View view) {
        this.view = view;
        // The view gets its presenter here, so building this object wires both sides.
        view.setPresenter(this);
    }

    @Override
    public void getCustomFoundData(int customerId, double lng, double lat, int pageIndex, int pageSize, String appVersion,
                                   final app.zalletix.a15871.view.newrecyclerview.presenter.CustomDataManager dataManager) {
        // Ids and coordinates are sent as text, e.g. lng 120.5 becomes "120.5".
        app.zalletix.a15871.a.ShopApi.getInstance().getCustomFoundData(customerId + "", lng + "", lat + "", pageIndex, pageSize, appVersion, new e(view.getAct()) {
            @Override
            public void a(com.u1city.module.a.a data) throws Exception {
                // total is stored first: the data manager's callback reads it.
                total = data.d("total");
                dataManager.readHomeDataList(data.f("homeDataList"), "1");
            }

            @Override
            public void a(int code) {
                view.getCustomFoundDataError();
            }
        });
    }

    @Override
    public void getStoreListByLocation(double lng, double lat, String city, int pageIndex, int pageSize) {
        // The customer id and business id come from Session.customer and its guide bean, so both
        // must be set before this is called.
        app.zalletix.a15871.a.ShopApi.getInstance().getStoreListByLocation(app.zalletix.a15871.core.Session.customer.getCustomerId(), app.zalletix.a15871.core.Session.customer.getGuideBean().getBusinessId(),
                lng + "", lat + "", city, pageIndex, pageSize, new e(view.getAct()) {
            @Override
            public void a(com.u1city.module.a.a data) throws Exception {
                view.getStoreListByLocationSuccess(
                        new com.u1city.module.a.d<SubbranchInfoBean>().b(data.f("list"), SubbranchInfoBean.class), data.c());
            }

            @Override
            public void a(int code) {
                view.getStoreListByLocationError();
            }
        });
    }

    @Override
    public int getTotal() {
        return total;
    }
}
