/*
 * Shows the customer home page as a paged, pull-to-refresh list that renders cached data first and
 * then reloads. On start the fragment restores the cached home JSON and location and renders the
 * cache. After 500 ms it runs doRefresh, which asks MainDataPresenter for the home version;
 * isNewHome then chooses the paged new-home request or the old-home request. Replies arrive
 * through requestCallback, requestSuccess and the two requestError overloads, which fill the
 * adapter, track total and hasNext, and end the refresh indicator through unLeakHandler. The
 * shared isPullRefresh flag separates a full reload from a next page, and it blocks list touches
 * while it is set.
 */
package app.zalletix.a15871.view.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15871.R;
import app.zalletix.a15871.core.App;
import app.zalletix.a15871.model.javabean.homepage.NoReadCouponBean;
import app.zalletix.a15871.presenter.homepage.LocationPresenter;
import app.zalletix.a15871.presenter.homepage.MainContract;
import app.zalletix.a15871.presenter.homepage.MainDataContract;
import app.zalletix.a15871.presenter.homepage.MainPresenter;
import app.zalletix.a15871.utils.AppSettings;
import app.zalletix.a15871.view.coupon.NewCouponActivity;
import app.zalletix.a15871.view.coupon.VoucherDetailNewActivity;
import app.zalletix.a15871.view.customView.GetCouponDialog;
import app.zalletix.a15871.view.newrecyclerview.adapter.BaseRecyclerAdapter;
import app.zalletix.a15871.view.newrecyclerview.bean.BaseDataBean;
import app.zalletix.a15871.view.newrecyclerview.presenter.CustomDataCallback;
import app.zalletix.a15871.view.newrecyclerview.presenter.CustomDataManager;
import app.zalletix.a15871.view.newrecyclerview.view.PullToRefreshRecycleViewEx;
import app.zalletix.a15871.view.newrecyclerview.view.HomeLoadMoreView;
import app.zalletix.a15871.view.productList.ScannerCameraActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.common.d.f;
import com.u1city.androidframe.common.e.c;
import com.u1city.androidframe.common.system.UnLeakHandler;
import com.u1city.module.b.g;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.BaseFragment;
import com.u1city.module.refresh.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as the view to MainPresenter and MainDataPresenter and as the callback to
 * CustomDataManager, so their results come back through the overridden methods below.
 */
public class MainNewFragment extends BaseFragment implements MainContract.View,MainDataContract,CustomDataCallback {
    @Bind(R.id.main_ex)
    PullToRefreshRecycleViewEx mRecy;
    @Bind(R.id.main_layout)
    RefreshLayout main;

    @Bind(R.id.home_header_title_tv)
    TextView homeHeaderTitleTv;

    @Bind(R.id.floating_top_action_btn)
    ImageView floatingTopActionBtn;

    /**
     * The footer is shown once the list holds every item. addFootView inflates it on first use and
     * reuses it afterwards, and it is added to the adapter only while the adapter has no footer.
     */
    private View foot;

    UnLeakHandler unLeakHandler;
    private String distance;
    private MainPresenter mPresenter;
    private CustomDataManager customDataManager;
    private BaseRecyclerAdapter adapter;
    private app.zalletix.a15871.presenter.homepage.MainDataPresenter mMainDataPresenter;
    private int pageSize = 10;
    /**
     * pageIndex counts from 1. Page 1 replaces the list and higher pages append to it. Load-more
     * raises pageIndex before its request, and requestError(response) lowers it again when that
     * request fails.
     */
    private int pageIndex = 1;
    /**
     * total is the item count the server reports, or localItemsTotal for the old home. totalDy is
     * the summed vertical scroll offset that controls the floating button.
     */
    private int total, totalDy;
    private String cacheNewHome;
    /**
     * Set by isNewHome. Only 1 fetches the paged new home; any other value fetches the old home.
     * Load-more does nothing while the value is 0.
     */
    private int isNewHome;
    /**
     * A pull refresh sends a real request only after homeRefreshMin minutes have passed since
     * lastRequestSuccessDate.
     */
    private int homeRefreshMin;
    private Date lastRequestSuccessDate;
    private double longitude;
    private double latitude;
    private boolean firstLoadingData = true;
    /**
     * Set by the first pull-refresh reply in requestCallback. Until then load-more ends at once
     * and every pull goes straight to doRefresh.
     */
    private boolean isFirstRequestSuccess = false;
    /**
     * True while a full reload is pending. It starts true so the first reply counts as a reload.
     * doRefresh sets it, and requestSuccess, case 0 of requestCallback and both requestError
     * overloads clear it.
     */
    private boolean isPullRefresh = true;
    private boolean hasNext = true;

    public MainNewFragment() {
    }

    /**
     * Left empty; pulls are handled by the listener set on main in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainDataPresenter = new app.zalletix.a15871.presenter.homepage.MainDataPresenter(getActivity());
        mMainDataPresenter.setView(this);
        // The coordinates start from the App-wide values. The cached location in doGetCache and
        // each LocationPresenter callback overwrite them later.
        longitude = App.getContext().customerLng;
        latitude = App.getContext().customerLat;

        homeRefreshMin = AppSettings.getHomeRefreshMin(getActivity());
        mPresenter = new MainPresenter(this);

        // Messages end the refresh indicator: 1 as success, 2 as failure, and 3 as success plus a
        // redraw of every item in the adapter. The callers here post 1 and 2 with a one-second
        // delay.
        unLeakHandler = new UnLeakHandler(getActivity(), new UnLeakHandler.UnLeakHandlerCallBack() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        main.finishRefresh(true);
                        break;
                    case 2:
                        main.finishRefresh(false);
                        break;
                    case 3:
                        main.finishRefresh(true);
                        adapter.notifyItemRangeChanged(0, adapter.getData().size());
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The five actions are handed to setIntentFilter before the layout is inflated.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REFRESH_VOUCHERS");
        filter.addAction("ACTION_REFRESH_CUSTOMER_HOME");
        filter.addAction("ACTION_REFRESH_FAVOR_NUM");
        filter.addAction("ACTION_IM_REINIT");
        filter.addAction("ACTION_REFRESH_MAINACTIVITY");
        setIntentFilter(filter);
        // Parses both the cached and the fresh home lists, and reports results back to this
        // fragment as CustomDataCallback.
        customDataManager = new CustomDataManager(getActivity(), this);
        return super.onCreateView(inflater, container, R.layout.fragment_main_new, false, true);
    }

    @Override
    public void initView() {
        // Views must be bound before super.initView and before the adapter setup below, because
        // that setup dereferences mRecy and main.
        ButterKnife.bind(this, view);
        super.initView();
        mRecy.setHasFixedSize(true);
        // The adapter belongs to mRecy, and later code uses adapter and mRecy.getAdapter() for the
        // same object.
        adapter = mRecy.getAdapter();
        adapter.setPageType(0);
        HomeLoadMoreView loadMoreView = new HomeLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.e(TAG, "onLoadMoreRequested: " );
                // The checks run in order. When g.b is false, the load fails and can be retried.
                // When there is no first success, no next page, or the list already holds total
                // items, loading ends. Otherwise the next page is requested in append mode.
                // Example: with total 25, 20 items loaded and hasNext true, pageIndex goes from 2
                // to 3 and 10 more items are requested.
                if (isNewHome != 0) {
                    if (!g.b(getActivity())) {
                        adapter.loadMoreFail();

                    } else if (!isFirstRequestSuccess) {
                        adapter.loadMoreEnd();
                    } else if (!hasNext) {
                        adapter.loadMoreEnd();
                    } else if (adapter.getData().size() >= total) {
                        adapter.loadMoreEnd();
                    } else {
                        isPullRefresh = false;
                        pageIndex++;
                        getMainData();
                    }

                }
            }
        }, mRecy);

        main.setmRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // The footer is hidden first so that one from the previous load does not show
                // during the refresh; addFootView makes it visible again.
                if (foot != null) {
                    foot.setVisibility(View.GONE);
                }
                // Example: homeRefreshMin 5 gives a 300000 ms window. A pull 120000 ms after the
                // last success sends no request: it re-adds the footer when all total items are
                // loaded, then finishes the indicator after one second. A pull at 400000 ms runs
                // doRefresh instead.
                if (isFirstRequestSuccess && isNewHome == 1) {
                    Date date = new Date();
                    long time = lastRequestSuccessDate.getTime();
                    if (date.getTime() - time < 1000 * 60 * homeRefreshMin) {
                        if (adapter.getData().size() == total && adapter.getData().size() > 0) {
                            addFootView();
                        }
                        unLeakHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        doRefresh();
                    }
                } else {
                    doRefresh();
                }
            }
        });

        mRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy = totalDy + dy;//这里对应的就是垂直方向上的偏移量，同理如果是水平方向上的话对应的就是水平的偏移绿
                // dy is negative when scrolling up, so returning toward the top lowers totalDy and
                // hides the button again.
                if (totalDy > com.u1city.androidframe.common.b.a.b((Context) getActivity()))//偏移超过该高度时显示浮层按钮
                    floatingTopActionBtn.setVisibility(View.VISIBLE);
                else
                    floatingTopActionBtn.setVisibility(View.GONE);
            }
        });
        mRecy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list ignores touches while a full
                // reload is pending, including before the first reply.
                return isPullRefresh;
            }
        });
    }

    /**
     * Marks the list as fully loaded. When total is above 6, the footer is shown, and a tap on it
     * broadcasts ACTION_TO_GOODS_FRAGMENT. With 6 or fewer items only the end state is set.
     * loadMoreEnd(true) hides the load-more row rather than showing an end row.
     */
    public void addFootView() {
        if (total > 6) {
            if (foot == null) {
                foot = LayoutInflater.from(getActivity()).inflate(R.layout.layout_foot_newhome, null);
                foot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction("ACTION_TO_GOODS_FRAGMENT");
                        getActivity().sendBroadcast(intent);
                    }
                });
            } else {
                foot.setVisibility(View.VISIBLE);
            }
            if (adapter.getFooterLayoutCount() == 0) {
                adapter.addFooterView(foot);
            }
        }
        adapter.loadMoreEnd(true);
    }

    /**
     * Starts a location lookup. When g.b is false it calls c.a and stopLoading and sends no
     * request. Otherwise it resets to page 1 in reload mode and begins with the version request.
     */
    private void doRefresh() {
        initLocation();
        if (!g.b(getActivity())) {
            c.a(getActivity());
            stopLoading();

        } else {
            isPullRefresh = true;
            pageIndex = 1;
            getHomeData();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The location lookup runs before doGetCache, which may overwrite the coordinates with the
        // cached location and then schedule the first refresh.
        initLocation();
        doGetCache();
        initTitle();
        mPresenter.getNoReadCouponList(app.zalletix.a15871.core.Session.customer.getCustomerId() + "");
    }

    private void initLocation() {
        LocationPresenter.with(getActivity()).locate(new LocationPresenter.OnLocationCallBack() {
            @Override
            public void locationData(double lng, double lat) {
                latitude = lat;
                longitude = lng;
            }
        });
    }


    private void initTitle() {
        if (app.zalletix.a15871.core.Session.hasBusiness()) {
            // The title changes only when the session has a business and f.b is false for the
            // business name.
            if (!f.b(app.zalletix.a15871.core.Session.customer.getGuideBean().getBusinessName())) {
                homeHeaderTitleTv.setTextColor(getResources().getColor(R.color.dark_text_color));
                homeHeaderTitleTv.setText(app.zalletix.a15871.core.Session.customer.getGuideBean().getBusinessName());
            }
        }
    }

    private void doGetCache() {
        cacheNewHome = AppSettings.getHomeCache();
        String location = AppSettings.getLocation();
        if (!f.b(location)) {
            // The cached string is split on commas, with latitude at index 0 and longitude at
            // index 1; for "30.5,120.1" latitude comes from "30.5" and longitude from "120.1".
            longitude = com.u1city.androidframe.common.a.b.c(location.split(",")[1]);
            latitude = com.u1city.androidframe.common.a.b.c(location.split(",")[0]);
        }

        // Both branches render the cache through onNetNotAvailable; only the branch where g.b is
        // true goes on to schedule a live refresh.
        if (!g.b(getActivity())) {
            c.a(getActivity());
            stopLoading();
            onNetNotAvailable();
        } else {

            doRefreshFirst();
        }

    }

    /**
     * Renders the cache and then, on the first call only, posts doRefresh 500 ms later on the
     * current thread's looper.
     */
    private void doRefreshFirst() {
        onNetNotAvailable();
        if (firstLoadingData) {
            firstLoadingData = false;
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    com.u1city.module.a.b.c("开始自动刷新");
                    doRefresh();
                }
            }, 500);
        }
    }

    private void onNetNotAvailable() {
        // The cache is an outer JSON object whose Result field holds another JSON string.
        // distance, total and homeDataList are applied in that order, so a JSONException partway
        // through leaves the earlier values set. The list goes to CustomDataManager with the same
        // second argument that apiCode 1 replies use.
        if (!f.b(cacheNewHome)) {
            try {
                String result = new JSONObject(cacheNewHome).optString("Result");
                JSONObject jobject = new JSONObject(result);
                distance = jobject.optString("distance");
                App.getContext().distance = distance;
                total = jobject.optInt("total");
                String homeDataList = jobject.optString("homeDataList");
                customDataManager.readHomeDataList(homeDataList, "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void getHomeData() {
        // Without a customer in Session.customer, no request is made and the refresh indicator stays as it
        // is.
        if (app.zalletix.a15871.core.Session.customer != null) {
            mMainDataPresenter.getHomeVersion(app.zalletix.a15871.core.Session.customer.getCustomerId());
        }
    }

    /**
     * Sends the current pageIndex and pageSize along with the coordinates and the APP_VERSION
     * string. requestSuccess uses isPullRefresh and pageIndex to decide whether the reply replaces
     * or extends the list.
     */
    private void getMainData() {
        String version = getString(R.string.APP_VERSION);
        mMainDataPresenter.getNewHome(app.zalletix.a15871.core.Session.customer.getCustomerId(), longitude, latitude, version, pageIndex, pageSize);
    }

    private void getOldMainData() {
        // The adapter's backing list is cleared directly and no notify call follows, so the list
        // view updates only when later data is set.
        adapter.getData().clear();
        mMainDataPresenter.getOldHome(app.zalletix.a15871.core.Session.customer.getCustomerId(), app.zalletix.a15871.core.Session.customer.getGuideBean().getBusinessId(), app.zalletix.a15871.core.Session.customer.getGuideBean().getGuiderId(), longitude, latitude);

    }

    @Override
    public void isNewHome(int version) {
        // The version is stored first so that load-more and the refresh window see it. 1 fetches
        // page pageIndex of the new home; any other value fetches the old home.
        isNewHome = version;
        if (version == 1) {
            getMainData();
        } else {
            getOldMainData();
        }
    }

    @Override
    public void requestCallback(com.u1city.module.a.a response, int apiCode) {
        // The refresh ends as a success at once, whatever apiCode is.
        main.finishRefresh(true);
        // Only pull-refresh results mark the first success and restart the refresh window. Only
        // apiCode 1 bodies go to AppSettings.saveHomeCache.
        if (isPullRefresh) {
            if (apiCode == 1) {
                AppSettings.saveHomeCache(response.d().toString());
            }
            isFirstRequestSuccess = true;
            lastRequestSuccessDate = new Date();
        }

        try {
            // total and distance are read from every reply before the switch, and case 0 then
            // replaces total with localItemsTotal.
            total = response.d("total");
            distance = response.f("distance");
            App.getContext().distance = distance;
            switch (apiCode) {
                case -1:
                    mRecy.setData(customDataManager.getHomeDataList(response));
                    // After showing the home list, a local-items request follows for the same
                    // pageIndex and pageSize.
                    mMainDataPresenter.getLocalItems(app.zalletix.a15871.core.Session.customer.getCustomerId(), app.zalletix.a15871.core.Session.customer.getGuideBean().getBusinessId(), app.zalletix.a15871.core.Session.customer.getGuideBean().getGuiderId(), pageIndex, pageSize);
                    break;
                case 0:
                    total = response.d("localItemsTotal");
                    mRecy.setData(customDataManager.getLocalItems(response));
                    // The old home's last reply ends the refresh, as requestSuccess does for the new
                    // home, so the list takes touches again.
                    isPullRefresh = false;
                    break;
                case 1:
                    //首页数据，需要缓存
                    String homeDataList = response.f("homeDataList");
                    adapter.setCache(true);
                    customDataManager.readHomeDataList(homeDataList, "0");
                    break;

            }
            // Runs only when nothing above threw a JSONException, and resets the load-more row for
            // the next scroll.
            adapter.loadMoreComplete();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestError(com.u1city.module.a.a response) {
        Log.e(TAG, "requestError: " );
        // A failed next page is asked for again by a tap on the load-more row.
        if (!isPullRefresh) {
            // This undoes the load-more increment: pageIndex 3 falls back to 2, so the next
            // load-more asks for page 3 again.
            pageIndex--;
            adapter.loadMoreFail();
        }
        // The pull refresh ends as a failure, and the list takes touches again.
        isPullRefresh = false;
        unLeakHandler.sendEmptyMessageDelayed(2, 1000);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.home_header_left_iv, R.id.home_header_right_iv, R.id.floating_top_action_btn})
    public void onClick(View view) {
        // The floating button scrolls to position 0 through both the layout manager and the
        // RecyclerView, then sets the button INVISIBLE.
        switch (view.getId()) {
            case R.id.home_header_left_iv:
                MobclickAgent.onEvent(getActivity(), "storeSearchEvent");
                app.zalletix.a15871.center.PageRouter.toStoreSearch(getActivity(), "");
                break;
            case R.id.home_header_right_iv:
                startActivity(new Intent(getActivity(), ScannerCameraActivity.class), false);
                break;
            case R.id.floating_top_action_btn:
                RecyclerView.State state = new RecyclerView.State();
                mRecy.getLayoutManager().smoothScrollToPosition(mRecy, state, 0);
                mRecy.smoothScrollToPosition(0);
                floatingTopActionBtn.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestSuccess(List<BaseDataBean> list) {
        if(isPullRefresh) {
            hasNext = true;
            mRecy.getAdapter().getData().clear();
            mRecy.smoothScrollToPosition(0);
            isPullRefresh = false;
        }

        hasNext = list.size() == 0 ? false : true;
        mRecy.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            mRecy.getAdapter().replaceData(list);
        } else {
            mRecy.getAdapter().addData(list);
        }
        if (mRecy.getAdapter().getData().size() == total) {
            hasNext = false;
        }
        if (hasNext) {
            adapter.loadMoreComplete();
        } else {
            addFootView();
        }

    }

    @Override
    public void requestError() {
        com.u1city.module.a.b.e("解析数据为空");
        Log.e(TAG, "解析数据为空: " );
        // The automatic first refresh will not be scheduled after a failure, and the list takes
        // touches again.
        firstLoadingData = false;
        isPullRefresh = false;
        unLeakHandler.sendEmptyMessageDelayed(2, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public BaseActivity getAppContext() {
        // The host activity must be a BaseActivity, or this cast fails.
        return (BaseActivity)getActivity();
    }

    @Override
    public void toast(String message) {
        c.a(getActivity(), message);
    }

    @Override
    public void showNoReadCouponListData(final NoReadCouponBean noReadCoupon) {
        if (null == noReadCoupon || com.u1city.module.b.f.b(noReadCoupon.getCouponList())) {
            return;
        }
        GetCouponDialog couponDialog = new GetCouponDialog();
        couponDialog.show(getActivity(), noReadCoupon);
        couponDialog.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoReadCouponBean.NoReadCoupon coupon = (NoReadCouponBean.NoReadCoupon) adapter.getData().get(position);
                Intent intent = new Intent();
                // Type and terminal pass through com.u1city.androidframe.common.a.b.a before being
                // added as extras; the record id and code are added as they are.
                intent.putExtra("CouponType", com.u1city.androidframe.common.a.b.a(coupon.getCouponType()));
                intent.putExtra("recordId", coupon.getRecordId());
                intent.putExtra("couponCode", coupon.getCouponCode());
                intent.putExtra("useCouponTerminal", com.u1city.androidframe.common.a.b.a(coupon.getUseCouponTerminal()));
                intent.putExtra("isHistoryCoupon", false);
                intent.setClass(getActivity(), VoucherDetailNewActivity.class);
                startActivity(intent);
            }
        });
        couponDialog.setOnOkClickListener(new GetCouponDialog.OnOkClickListener() {
            @Override
            public void toMoreClick(View view) {
                startActivity(new Intent(getActivity(), NewCouponActivity.class));
            }
        });
    }
}
