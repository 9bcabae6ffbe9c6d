/*
 * Pairs the found page's view with its presenter. The presenter calls setPresenter on the view
 * when it is built, sends the custom-found and store-by-location requests, and reports their
 * results back through the view's methods. getAct supplies the Activity that each request's reply
 * object is built on.
 */
package app.zalletix.a15871.presenter.found;

import android.app.Activity;

import app.zalletix.a15871.model.javabean.found.SubbranchInfoBean;

import java.util.List;

/** The found page (TempFoundFragment) and its presenter {@link TempFoundPresenter}. */
public interface TempFoundContract {

    interface View {
        Activity getAct();

        void showToast(String msg);

        void showToast(int resourceId, String msg);

        void showToast(int resourceId);

        void showLongToast(String msg);

        void setPresenter(Presenter presenter);

        void getCustomFoundDataError();

        void getStoreListByLocationSuccess(List<SubbranchInfoBean> dataList, int total);

        void getStoreListByLocationError();
    }

    interface Presenter {
        /**
         * The presenter hands custom-found results to the given dataManager, not to this View.
         * Only getCustomFoundDataError reaches the View from this call.
         */
        void getCustomFoundData(int customerId, double lng, double lat, int pageIndex, int pageSize, String appVersion,
                                app.zalletix.a15871.view.newrecyclerview.presenter.CustomDataManager dataManager);

        void getStoreListByLocation(double lng, double lat, String city, int pageIndex, int pageSize);

        /** The total of the last custom found reply. */
        int getTotal();
    }
}
