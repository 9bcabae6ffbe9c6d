/*
 * Shows a paged customer feed in a pull-to-refresh list and switches to a paged list of nearby
 * stores when the feed reports a total of zero. initData fires the first feed request for page 1,
 * starts a one-shot location lookup, and wires the load-more and refresh listeners to getdata. The
 * presenter answers through requestSuccess/requestError or getStoreListByLocationSuccess/Error.
 * Listeners and callbacks share pageIndex, nowType, hasNext and mIsLoading: a next-page request
 * raises pageIndex first, and a failure lowers it again.
 */
package app.zalletix.a15871.view.found;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.zalletix.a15871.R;
import app.zalletix.a15871.core.App;
import app.zalletix.a15871.model.javabean.found.SubbranchInfoBean;
import app.zalletix.a15871.presenter.found.TempFoundContract;
import app.zalletix.a15871.presenter.found.TempFoundPresenter;
import app.zalletix.a15871.utils.AppSettings;
import app.zalletix.a15871.view.newrecyclerview.bean.BaseDataBean;
import app.zalletix.a15871.view.newrecyclerview.presenter.CustomDataCallback;
import app.zalletix.a15871.view.newrecyclerview.view.PullToRefreshRecycleViewEx;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.module.b.g;
import com.u1city.module.base.BaseFragment;
import com.u1city.module.refresh.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

import moncity.amapcenter.OnceLocationBusiness;

/**
 *
 * describe : 发现主题
 */

public class TempFoundFragment extends BaseFragment implements View.OnClickListener, TempFoundContract.View, CustomDataCallback {

    @Bind(R.id.main_ex)
    PullToRefreshRecycleViewEx mainEx;
    @Bind(R.id.fragment_found_update_customer_ll)
    RefreshLayout refreshLayout;
    TempSubbranchAdapter nearByStoreAdapter;

    private int total;

    private int pageSize = 10;
    /**
     * One-based page number of the request in flight or last loaded; getdata reads it, so callers
     * set it before calling.
     */
    private int pageIndex = 1;
    /**
     * Set by requestSuccess from comparing the rows shown with the presenter's total; the feed
     * load-more listener stops when it is false.
     */
    private boolean hasNext = true;
    /**
     * Set by getdata and cleared by the store-list callbacks; the store load-more listener skips a
     * request while it is set.
     */
    private boolean mIsLoading;
    private boolean isFirstRequestSuccess;//标记 首次请求是否成功
    //定位
    private double longitude = 0;
    /**
     * Zero in both coordinates is treated as having no location when the store list is shown.
     */
    private double latitude = 0;
    private String currentCity;
    //-1:用户相关数据;1:附近门店数据
    private int nowType = -1;
    //下拉刷新时间间隔
    private int foundRefreshMin = AppSettings.getFoundRefreshMin(App.getContext());
    /**
     * Null until the first feed success, so the first pull always reloads.
     */
    private Date lastRequestSuccessDate;//上次请求成功时间
    private app.zalletix.a15871.view.newrecyclerview.presenter.CustomDataManager customDataManager;
    private TempFoundContract.Presenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, R.layout.fragment_found_new, false, true);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this, view);
        initTitle();
    }

    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("发现");

        title.setTextSize(20);

        ImageButton imgbtn = (ImageButton) findViewById(R.id.ibt_back);
        imgbtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        // Starting coordinates used until the location callback replaces them.
        longitude = App.getContext().customerLng;
        latitude = App.getContext().customerLat;
        nearByStoreAdapter = new TempSubbranchAdapter(R.layout.item_more_subbranch);
        nearByStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubbranchInfoBean subbranchInfoBean = nearByStoreAdapter.getItem(position);
                // getItem can return null, so a tap with no bean does nothing.
                if (subbranchInfoBean != null) {
                    MobclickAgent.onEvent(getAct(), "discoverBranchDetailEvent");//自定义事件统计
                    Intent intent = new Intent();
                    intent.setClass(getContext(), SubbranchInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("subbranchInfo", subbranchInfoBean);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            }
        });
        nearByStoreAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Listener for the store adapter, used once it has replaced the feed in mainEx.
                if (nearByStoreAdapter.getData().size() == total) {
                    nearByStoreAdapter.loadMoreEnd();
                } else if (!mIsLoading) {
                    pageIndex++;
                    getdata();
                }
            }
        }, mainEx);

        customDataManager = new app.zalletix.a15871.view.newrecyclerview.presenter.CustomDataManager(getActivity(), this);

        mPresenter = new TempFoundPresenter(this);
        // The first feed request uses the App coordinates, because the location lookup starts only
        // afterwards.
        mPresenter.getCustomFoundData(app.zalletix.a15871.core.Session.customer.getCustomerId(), longitude, latitude, pageIndex, pageSize, getString(R.string.APP_VERSION), customDataManager);

        // Asynchronous; the new coordinates affect only later requests.
        initLocation();

        mainEx.getAdapter().setPageType(1);
        mainEx.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Only the feed mode is handled; in store mode the store adapter's own listener
                // does the paging.
                switch (nowType) {
                    case -1:
                        // When g.b(getActivity()) is false the load is marked failed, so the row
                        // offers a retry.
                        if (!g.b(getActivity())) {
                            mainEx.getAdapter().loadMoreFail();
                        } else {
                            // Checks run in order: no successful feed yet, no next page, all rows
                            // loaded. With a total of 25 and a page size of 10, sizes 10 and 20
                            // ask for pages 2 and 3; at 25 the list ends.
                            if (!isFirstRequestSuccess) {
                                mainEx.getAdapter().loadMoreEnd(true);
                            } else if (!hasNext) {
                                mainEx.getAdapter().loadMoreEnd();
                            } else if (mainEx.getAdapter().getData().size() == mPresenter.getTotal()) {
                                mainEx.getAdapter().loadMoreEnd();
                            } else {
                                pageIndex++;
                                getdata();
                            }
                        }
                        break;
                }
            }
        }, mainEx);

        refreshLayout.setmRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // The throttle applies only after a successful feed load.
                if (lastRequestSuccessDate != null) {
                    Date nowDate = new Date();
                    long mistiming = nowDate.getTime() - lastRequestSuccessDate.getTime();
                    // Refresh is throttled: with foundRefreshMin of 5 the window is 1000 * 60 * 5 =
                    // 300000 ms, so a pull within five minutes of the last success only closes the
                    // indicator.
                    if (mistiming < (1000 * 60 * foundRefreshMin)) {
                        refreshLayout.finishRefresh(true);
                    } else {
                        // Reloads page 1 of whichever mode nowType selects, which replaces the
                        // rows shown.
                        pageIndex = 1;
                        getdata();
                    }

                } else {
                    pageIndex = 1;
                    getdata();
                }

            }
        });
    }

    private void getdata() {
        mIsLoading = true;
        if (nowType == -1) {
            mPresenter.getCustomFoundData(app.zalletix.a15871.core.Session.customer.getCustomerId(), longitude, latitude, pageIndex, pageSize, getString(R.string.APP_VERSION), customDataManager);
        } else {
            // currentCity is still null if the location callback has not arrived yet.
            mPresenter.getStoreListByLocation(longitude, latitude, currentCity, pageIndex, pageSize);
        }
    }

    @Override
    public Activity getAct() {
        return getActivity();
    }

    private void initLocation() {
        // Copies the reported latitude, longitude and city into the fields that getdata reads.
        moncity.amapcenter.c.a().a(getActivity(), new OnceLocationBusiness.LocationInfoListener() {
            @Override
            public void getLocation(moncity.amapcenter.a locationInfo) {
                latitude = locationInfo.c();
                longitude = locationInfo.b();
                currentCity = locationInfo.g();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showToast(int resourceId, String msg) {

    }

    @Override
    public void showToast(int resourceId) {

    }

    @Override
    public void showLongToast(String msg) {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * 加载到的 请求数据 成功 展示数据 到 ex 中
     */
    @Override
    public void requestSuccess(List<BaseDataBean> dataList) {
        // A total of zero means an empty feed: this switches to store mode and restarts at page 1.
        // The store callbacks then close the refresh indicator.
        if (mPresenter.getTotal() == 0) {
            pageIndex = 1;
            nowType = 1;
            mPresenter.getStoreListByLocation(longitude, latitude, currentCity, pageIndex, pageSize);
        } else {
            // Starts the refresh throttle window.
            lastRequestSuccessDate = new Date();
            nowType = -1;
            isFirstRequestSuccess = true;
            // Page 1 replaces the rows so a refresh drops old entries; later pages append.
            if (pageIndex == 1) {
                mainEx.getAdapter().replaceData(dataList);
            } else {
                mainEx.getAdapter().addData(dataList);
            }

            // With a total of 12, page 1 gives 10 rows, so loading continues; page 2 brings the
            // count to 12, so the list ends.
            if (mainEx.getAdapter().getData().size() == mPresenter.getTotal()) {
                mainEx.getAdapter().loadMoreEnd();
                hasNext = false;
            } else {
                mainEx.getAdapter().loadMoreComplete();
                hasNext = true;
            }
            refreshLayout.finishRefresh(true);
        }
    }

    @Override
    public void requestError() {
        // A failed next page is asked for again by a tap on the load-more row.
        if (pageIndex > 1) {
            pageIndex--;
            mainEx.getAdapter().loadMoreFail();
        }
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void setPresenter(TempFoundContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getCustomFoundDataError() {
        // A feed error is handled the same way as a general request error.
        requestError();
    }

    @Override
    public void getStoreListByLocationSuccess(List<SubbranchInfoBean> dataList, int total) {

        // The first store result swaps mainEx's adapter to the store adapter and sets its data;
        // later results take the else branch.
        if (mainEx.getSuAdapter() != nearByStoreAdapter) {
            mainEx.setTempSubbranchAdapter(nearByStoreAdapter);
            // Tells the store adapter whether a location fix exists, using zero as no fix.
            boolean hasLocation = (latitude != 0 || longitude != 0);
            nearByStoreAdapter.setHasLocation(hasLocation);
            nearByStoreAdapter.setNewData(dataList);
        } else {
            // Store page 1, as from a refresh, clears the old rows before the new ones are added.
            if (pageIndex == 1) {
                nearByStoreAdapter.getData().clear();
                nearByStoreAdapter.notifyDataSetChanged();

            }
            nearByStoreAdapter.addData(dataList);
        }
        // With no rows at all, an empty-state layout is shown.
        if (nearByStoreAdapter.getItemCount() == 0) {
            nearByStoreAdapter.setEmptyView(R.layout.empty_view_found_all_empty);
        }
        refreshLayout.finishRefresh(true);
        //判断是否加载完毕
        if (nearByStoreAdapter.getData().size() == total) {
            nearByStoreAdapter.loadMoreEnd();
        } else {
            nearByStoreAdapter.loadMoreComplete();
        }

        // Cleared last, so the store load-more listener can request again.
        mIsLoading = false;
    }

    @Override
    public void getStoreListByLocationError() {
        mIsLoading = false;
        // Rolls back the page raised by the load-more listener so a retry asks for the same page.
        if (pageIndex > 1) {
            pageIndex--;
            nearByStoreAdapter.loadMoreFail();
        }
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the view binder's unbind, which nulls mainEx and refreshLayout.
        ButterKnife.unbind(this);

    }
}
