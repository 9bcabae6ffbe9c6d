/*
 * Loads a card's consumption records one page at a time for the view. A refresh resets paging, and
 * each successful response advances the page, so later non-refresh calls fetch the next page. The
 * JSON result is parsed into a UsageRecordBean and passed on with the refresh flag. Failures
 * report that same flag.
 */
package app.zalletix.a15871.view.storeService.myCard.myoncecard;

import android.content.Context;

import app.zalletix.a15871.api.RequestApi;
import app.zalletix.a15871.model.javabean.storeService.UsageRecordBean;

import com.u1city.androidframe.framework.v1.support.mvp.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

public class UsageRecordPresenter extends BasePresenter<UsageRecordContract.View> {
    public UsageRecordPresenter(Context context){
        super(context);
    }

    @Override
    public void destroy() {

    }

    /**
     * isRefresh restarts from the first page; otherwise the page after the last successful load is
     * requested.
     */
    public void loadUsageRecords(final boolean isRefresh, String cardNo){
        if (isRefresh){
            resetPage();
        }
        RequestApi.getInstance().getCustomerCardConsumptionList(cardNo, "" + getPageIndex(), "" + getPageSize(), new ResponseCallback(mContext, true) {
            @Override
            public void onResult(ResponseResult response) throws Exception {
                // The page advances here, before parsing, so the next non-refresh load asks for
                // the following page.
                UsageRecordPresenter.this.incrementPage();
                UsageRecordBean recordBean = JsonHelper.getInstance().fromJson(response.getResult(), UsageRecordBean.class);
                UsageRecordPresenter.this.getView().getCustomerCardConsumptionListSuccess(isRefresh, recordBean);
            }

            @Override
            public void onError(int code) {

            }

            @Override
            public void onFailure(ResponseResult response) {
                // The base callback's failure handling runs first, then the view is told whether a
                // refresh or a page load failed.
                super.onFailure(response);
                UsageRecordPresenter.this.getView().getCustomerCardConsumptionListFail(isRefresh);
            }
        });


    }
}
