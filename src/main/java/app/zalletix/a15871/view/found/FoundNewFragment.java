/*
 * Shows the discovery page as a paged, pull-to-refresh list of custom home-data rows. When the
 * first page comes back empty, or the custom-data request errors, it falls back to a paged list of
 * nearby stores. initView binds the views, reads the stored customer coordinates, builds the data
 * manager and wires the load-more and pull-to-refresh listeners; initData then fetches page one.
 * Each fetch goes through getCustomFoundData, which hands the homeDataList string to the custom
 * data manager; requestSuccess and requestError then fill the list or switch to nearby stores. The
 * fields pageIndex, isDrawDown, hasNext, total and isFirstRequestSuccess carry paging state
 * between the listeners and these callbacks.
 */
package app.zalletix.a15871.view.found;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15871.R;
import app.zalletix.a15871.core.App;
import app.zalletix.a15871.model.javabean.found.FoundNewBean;
import app.zalletix.a15871.model.javabean.found.SubbranchInfoBean;
import app.zalletix.a15871.presenter.found.FoundDataContract;
import app.zalletix.a15871.presenter.found.FoundDataPresenter;
import app.zalletix.a15871.utils.AppSettings;
import app.zalletix.a15871.view.newrecyclerview.bean.BaseDataBean;
import app.zalletix.a15871.view.newrecyclerview.presenter.CustomDataCallback;
import app.zalletix.a15871.view.newrecyclerview.view.PullToRefreshRecycleViewEx;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.common.d.f;
import com.u1city.androidframe.customView.ExactlyListView;
import com.u1city.module.a.e;
import com.u1city.module.b.g;
import com.u1city.module.b.m;
import com.u1city.module.base.BaseFragment;
import com.u1city.module.pulltorefresh.DataLoader;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import moncity.amapcenter.OnceLocationBusiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现
 */
public class FoundNewFragment extends BaseFragment implements View.OnClickListener, FoundDataContract, CustomDataCallback {

    /**
     * Recycler list of the custom rows; its adapter also holds the load-more state and any header
     * views.
     */
    @Bind(R.id.main_ex)
    PullToRefreshRecycleViewEx main;
    /**
     * Pull-to-refresh wrapper; every custom-data response, whichever way it ends, stops its
     * animation through finishRefresh.
     */
    @Bind(R.id.fragment_found_update_customer_ll)
    com.u1city.module.refresh.RefreshLayout fragmentFoundUpdateCustomerLl;

    private FoundDataPresenter presenter;
    private app.zalletix.a15871.view.newrecyclerview.presenter.CustomDataManager customDataManager;

    /**
     * Both coordinates start at zero. initView overwrites them with the stored customer position,
     * and the location listener overwrites them again whenever it fires. Zero in both means no
     * location, as the hasLocation checks test.
     */
    private double longitude = 0;
    private double latitude = 0;
    /**
     * Set only by the location listener, so it stays null until that fires and is passed as-is to
     * the nearby-store request.
     */
    private String currentCity;
    private boolean hasMemberActivities;
    private List<SubbranchInfoBean> mAllStoreList;

    private View headView;
    private LinearLayout headerNewMainLl;
    private TextView headerBrandInfoView;
    private ExactlyListView headerStoreListView;
    private MemberActivityAdapter memberActivityAdapter;

    private LinearLayout collectStoreHeadLl;
    private View moreCollectView;
    private View collectBorderView;
    private ExactlyListView collectStoreElv;
    private TextView recommndStoreHeadTv;
    private CollectStoreAdapter collectStoreAdapter;

    private LinearLayout headerActivityLl;
    private TextView headerTotalStoreView;
    /**
     * Sent with every custom-data request. It is also the threshold: a response whose total fits
     * within it closes load-more.
     */
    private int pageSize = 10;
    /**
     * Page number starting at 1. Pull-to-refresh resets it to 1, load-more raises it, and a failed
     * later page steps it back.
     */
    private int pageIndex = 1;
    /**
     * Item count reported by the latest custom-data response; load-more ends once the adapter
     * holds exactly this many rows.
     */
    private int total;
    /**
     * Minimum minutes between two pull-to-refresh fetches, read once from settings when the
     * fragment is created.
     */
    private int foundRefreshMin = AppSettings.getFoundRefreshMin(App.getContext());
    /**
     * True for a pull-to-refresh fetch and false for a load-more fetch. It starts false, so the
     * initial load is recognised as a first page through pageIndex 1 instead.
     */
    private boolean isDrawDown;
    /**
     * Stays false until the first custom-data response arrives; before that, any load-more request
     * ends the list at once.
     */
    private boolean isFirstRequestSuccess = false;
    /**
     * Set false when a later page arrives empty, which makes the next load-more request end the
     * list.
     */
    private boolean hasNext = true;
    /**
     * Time of the last successful pull-to-refresh fetch. It stays null until one succeeds, so the
     * first pull always fetches.
     */
    private Date lastRequestSuccessDate;

    private LinearLayout nearByStoreLl;
    private PullToRefreshListView nearByPtrLv;
    private ListView nearByLv;
    private SubbranchAdapter nearByStoreAdapter;
    private DataLoader nearByStoreDataLoader;
    private NearByStoreDataSource nearByStoreDataSource;


    public FoundNewFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_found_new, false, true);
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before main or fragmentFoundUpdateCustomerLl is used below, because the
        // generated binder is what fills both fields.
        ButterKnife.bind(this, view);
        longitude = App.getContext().customerLng;
        latitude = App.getContext().customerLat;
        mAllStoreList = new ArrayList<>();
        presenter = new FoundDataPresenter(getActivity(), this);
        collectStoreAdapter = new CollectStoreAdapter();
        // The manager is given this fragment, which implements CustomDataCallback, so parsed rows
        // come back through requestSuccess and requestError.
        customDataManager = new app.zalletix.a15871.view.newrecyclerview.presenter.CustomDataManager(getActivity(), this);
        app.zalletix.a15871.view.newrecyclerview.view.FoundLoadMoreView loadMoreView = new app.zalletix.a15871.view.newrecyclerview.view.FoundLoadMoreView();
        main.getAdapter().setLoadMoreView(loadMoreView);
        main.getAdapter().setPageType(1);
        initTitle();
        initBroadReciver();
        // Location arrives asynchronously; until it does, requests use the stored customer
        // coordinates read above.
        initLocation();
        initNearByStoreList();

        // Checks run in order, and the first match stops. If g.b(getActivity()) is false, the
        // load-more row is marked failed. Before the first response, or after an empty page, the
        // list is ended. If the adapter already holds total rows, the list is ended as well. Only
        // otherwise is the next page fetched as a non-refresh request.
        main.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!g.b(getActivity())) {
                    main.getAdapter().loadMoreFail();
                    return;
                }
                if (!isFirstRequestSuccess) {
                    main.getAdapter().loadMoreEnd(true);
                    return;
                }
                if (!hasNext) {
                    main.getAdapter().loadMoreEnd();
                    return;
                }
                // Example: with total 25 and 20 rows loaded, the sizes differ, so page 3 is
                // requested; once 25 rows are loaded, the list ends.
                if (main.getAdapter().getData().size() == total) {
                    main.getAdapter().loadMoreEnd();
                    return;
                } else {
                    isDrawDown = false;
                    // Raised before the call; the int failure callback steps it back, so a later
                    // tap retries the same page.
                    pageIndex = pageIndex + 1;
                    getCustomFoundData();
                }
            }
        }, main);

        // Throttles pulls: a pull too soon after the last successful refresh only closes the
        // indicator without fetching.
        fragmentFoundUpdateCustomerLl.setmRefreshListener(new com.u1city.module.refresh.RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                if (lastRequestSuccessDate != null) {
                    Date currentTime = new Date();
                    long lastTime = lastRequestSuccessDate.getTime();
                    // Example: with foundRefreshMin 5, a pull within 300000 ms of the last
                    // successful refresh ends as successful with no request.
                    if (currentTime.getTime() - lastTime < 60 * 1000 * foundRefreshMin) {
                        fragmentFoundUpdateCustomerLl.finishRefresh(true);
                    } else {
                        pageIndex = 1;
                        isDrawDown = true;
                        getCustomFoundData();
                    }
                } else {
                    // No pull has succeeded yet, so there is nothing to throttle against and the
                    // pull always fetches page 1.
                    pageIndex = 1;
                    isDrawDown = true;
                    getCustomFoundData();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // First fetch: pageIndex is 1 and isDrawDown is false, so rows are not cleared here, but
        // requestSuccess still treats the result as a first page.
        getCustomFoundData();
    }

    /**
     * 获取自定义化发现数据
     */
    private void getCustomFoundData() {
        // Sends the customer id and coordinates as strings, plus the current page, page size and
        // app version. The anonymous e subclass receives the outcome through its two a overloads:
        // the data overload and the int overload.
        app.zalletix.a15871.a.ShopApi.getInstance().getCustomFoundData(app.zalletix.a15871.core.Session.customer.getCustomerId() + "", longitude + "", latitude + "", pageIndex, pageSize, getString(R.string.APP_VERSION), new e(FoundNewFragment.this) {
            @Override
            public void a(com.u1city.module.a.a data) throws Exception {
                // The indicator is closed before any parsing, so a later exception in this method
                // still leaves it stopped.
                fragmentFoundUpdateCustomerLl.finishRefresh(true);
                String headDataList = data.f("homeDataList");
                total = data.d("total");

                // Only a pull clears the rows here and records the time the refresh throttle
                // compares against; requestSuccess clears them again for any first page.
                if (isDrawDown) {
                    lastRequestSuccessDate = new Date();
                    main.getAdapter().getData().clear();
                }

                isFirstRequestSuccess = true;
                // When the whole result fits in one page, for example total 8 with pageSize 10,
                // load-more is ended with its end row shown and then marked complete.
                if (total <= pageSize) {
                    main.getAdapter().loadMoreEnd(false);
                    main.getAdapter().loadMoreComplete();
                }
                // Hands parsing to the data manager with the argument "1"; the rows reach the list
                // later, in requestSuccess.
                customDataManager.readHomeDataList(headDataList, "1");
            }

            @Override
            public void a(int ret) {
                fragmentFoundUpdateCustomerLl.finishRefresh(false);
                // A failed next page is asked for again by a tap on the load-more row.
                if (pageIndex > 1) {
                    // Undoes the increment made by the load-more listener. A failed first page
                    // keeps pageIndex at 1 and shows no load-more failure.
                    pageIndex--;
                    main.getAdapter().loadMoreFail();
                }
            }
        });
    }

    /**
     * Builds a store header above the custom rows, hidden at first. Tapping a store opens its
     * detail page and records a tap event.
     */
    private void initUpdateCustomerList() {
        memberActivityAdapter = new MemberActivityAdapter(getActivity());

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_new_found, null);
        headerNewMainLl = (LinearLayout) headerView.findViewById(R.id.header_new_main_ll);
        headerNewMainLl.setVisibility(View.GONE);
        headerBrandInfoView = (TextView) headerView.findViewById(R.id.found_brand_store);
        headerStoreListView = (ExactlyListView) headerView.findViewById(R.id.header_store_list_view);
        headerTotalStoreView = (TextView) headerView.findViewById(R.id.total_store_tv);
        headerActivityLl = (LinearLayout) headerView.findViewById(R.id.header_activity_ll);

        main.getAdapter().addHeaderView(headerView);
        headerView.findViewById(R.id.header_total_store_rl).setOnClickListener(this);

        headerStoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the presenter's store list directly, so this
                // header's rows must be in the same order as presenter.getBean().getStoreList().
                SubbranchInfoBean subbranchInfoBean = presenter.getBean().getStoreList().get(position);
                MobclickAgent.onEvent(getActivity(), "discoverBranchDetailEvent");
                Intent intent = new Intent();
                intent.setClass(getContext(), SubbranchInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("subbranchInfo", subbranchInfoBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    /**
     * Sets up the nearby-store list's DataLoader with an empty-state layout, a header and an
     * adapter. Its cache and data source are attached later, in setNearByStoreDataSource.
     */
    private void initNearByStoreList() {
        nearByStoreLl = (LinearLayout) findViewById(R.id.fragment_found_nearby_store_ll);
        nearByPtrLv = (PullToRefreshListView) findViewById(R.id.fragment_found_nearby_store_ptr);
        nearByLv = nearByPtrLv.getRefreshableView();

        nearByStoreDataLoader = new DataLoader(this, nearByPtrLv);
        nearByStoreDataLoader.e(R.layout.empty_view_found_all_empty);
        addNearbyStoreHeadView();
        nearByStoreAdapter = new SubbranchAdapter(getActivity());
        nearByStoreDataLoader.a(nearByStoreAdapter);
        nearByStoreDataLoader.b(10);
        nearByStoreDataLoader.a(false);
    }

    private void addNearbyStoreHeadView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.head_nearby_store, null);
        nearByLv.setHeaderDividersEnabled(false);
        nearByLv.addHeaderView(headerView);

        // The indexes 3 and storeName.length() + 5 span the quoted name in the text. For a
        // four-character name the text is 附近的"xxxx"分店, and 3 to 9 covers both quotes and the name.
        if (app.zalletix.a15871.core.Session.hasBusiness()) {
            TextView titleTv = (TextView) headerView.findViewById(R.id.head_nearby_store_title_tv);
            String storeName = app.zalletix.a15871.core.Session.customer.getGuideBean().getBusinessName();
            titleTv.setText(com.u1city.androidframe.common.d.e.a("附近的\"" + storeName + "\"分店", getResources().getColor(R.color.main_color), 3, storeName.length() + 5));
        }
    }

    /**
     * Fallback path, taken when the first custom page is empty or the custom request errors. It
     * attaches the JSON cache and the location-based source to the nearby-store loader.
     */
    private void setNearByStoreDataSource() {
        nearByStoreDataSource = new NearByStoreDataSource();
        nearByStoreDataLoader.a(nearByStoreDataCache);
        nearByStoreDataLoader.a(nearByStoreDataSource);
    }
    /**
     * Reads the stored nearby-store JSON. When it is present, the nearby section is made visible
     * and the data is loaded as a refresh. A JSONException is only printed, so the list stays as
     * it was.
     */
    private DataLoader.DataCache nearByStoreDataCache = new DataLoader.DataCache() {
        @Override
        public void cacheData() {
            JSONObject jsonObject = (JSONObject) app.zalletix.a15871.core.JsonCache.get(getActivity()).nearbyStores().get(false);
            if (jsonObject != null) {
                nearByStoreLl.setVisibility(View.VISIBLE);
                try {
                    loadNearByStoreData(new com.u1city.module.a.a(jsonObject), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void getBean(FoundNewBean bean) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void error(int errorCode) {
        // Only the nearby list's refresh indicator is stopped; the custom list is left as it is.
        nearByPtrLv.onRefreshComplete();
    }

    @Override
    public void requestSuccess(List<BaseDataBean> baseDataBeanLists) {
        // On a first page, loaded or pulled, the old rows are dropped and the view scrolls to the
        // top. An empty first page switches to the nearby-store list instead.
        if (isDrawDown || pageIndex == 1) {
            main.getAdapter().getData().clear();
            main.smoothScrollToPosition(0);
            if (baseDataBeanLists.size() == 0) {
                setNearByStoreDataSource();
                return;
            } else {
                hasNext = true;
            }
        }
        // Reached for every later page and for a non-empty first page. It shows the custom list
        // and hides the add-store button that initTitle may have shown.
        fragmentFoundUpdateCustomerLl.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_rightBtn).setVisibility(View.INVISIBLE);
        // An empty later page sets hasNext false, so the next load-more request ends the list
        // instead of fetching.
        if (baseDataBeanLists.size() != 0) {
            main.setData(baseDataBeanLists);
            hasNext = true;
        } else {
            hasNext = false;
        }

        // Re-enables load-more for the next scroll to the end.
        main.getAdapter().loadMoreComplete();
    }

    @Override
    public void requestError() {
        // A failed custom-data request falls back to the nearby-store list, just as an empty first
        // page does.
        setNearByStoreDataSource();
    }

    @Override
    public void getNewCustomerFoundData(com.u1city.module.a.a jsonObject) {
        stopLoading();

        // Zero in both coordinates counts as no location; any non-zero value counts as a location,
        // for example latitude 0 with longitude 120.
        boolean hasLocation = latitude != 0 || longitude != 0;
        collectStoreAdapter.setHasLocation(hasLocation);
    }


    /**
     * Pull-to-refresh is handled by the listener set on fragmentFoundUpdateCustomerLl in initView,
     * not here.
     */
    @Override
    @Deprecated
    public void onRefresh() {

    }

    /**
     * 初始化左右滑动Item
     */
    private void initNearByStoreLeftSlide() {
        // Rebuilds the horizontal store strip from mAllStoreList. Old cards are removed first, so
        // repeated calls do not duplicate them, and then one card is inflated per store.
        findViewById(R.id.head_all_store_nearly_rl).setOnClickListener(this);

        LinearLayout llAllStore = (LinearLayout) headView.findViewById(R.id.left_slide_content);
        llAllStore.removeAllViews();

        for (int i = 0; i < mAllStoreList.size(); i++) {

            RelativeLayout rlStore = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_found_all_store, null);
            SubbranchInfoBean bean = mAllStoreList.get(i);
            bean.transferToOldModel();
            TextView tvStoreName = (TextView) rlStore.findViewById(R.id.store_name_tv);
            TextView tvStoreDistance = (TextView) rlStore.findViewById(R.id.store_distance_tv);
            ImageView ivStoreLogo = (ImageView) rlStore.findViewById(R.id.store_image_tv);
            // The listener captures this iteration's bean, so each card opens its own store; bean
            // is never reassigned, which lets the anonymous class use it.
            ivStoreLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SubbranchInfoActivity.class);
                    intent.putExtra("subbranchInfo", bean);
                    startActivity(intent);
                }
            });
            if (!f.b(bean.getStoreName())) {
                tvStoreName.setText(bean.getStoreName());
            }

            if (!f.b(bean.getDistance() + "")) {
                tvStoreDistance.setText(com.u1city.businessframe.a.b.a.a(bean.getDistance()));
            }
            if (!f.b(bean.getBannerUrl())) {
                String bannerUrl = com.u1city.businessframe.framework.model.c.a.d.a(getActivity(), bean.getBannerUrl(), 500);
                com.u1city.androidframe.common.image.a.a().a(bannerUrl, R.drawable.list_loading_goods2, ivStoreLogo);
            }

            // The width comes from 250.0F passed through the framework helper, and the height
            // wraps the content. setMargins takes raw pixels, here 10 left and right and 20 top
            // and bottom.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(com.u1city.androidframe.common.b.a.a(getActivity(), 250.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(10, 20, 10, 20);
            rlStore.setLayoutParams(llp);

            llAllStore.addView(rlStore);
        }
    }

    private void initTitle() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("发现");
        tvTitle.setTextSize(20);
        ImageButton btnLeft = (ImageButton) findViewById(R.id.ibt_back);
        btnLeft.setVisibility(View.INVISIBLE);

        TextView tvRight = (TextView) findViewById(R.id.tv_rightBtn);
        tvRight.setText("添加门店");
        tvRight.setTextSize(16);
        // The add-store button is hidden when the session has a guider and shown otherwise;
        // requestSuccess hides it again once custom rows arrive.
        tvRight.setVisibility(app.zalletix.a15871.core.Session.hasGuider() ? View.INVISIBLE : View.VISIBLE);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //更新广播
    private void initBroadReciver() {
        // Hands the filter with the two refresh actions to the base class; the matching broadcasts
        // arrive in onReceiveBroadCast.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_FOUND");
        intentFilter.addAction("ACTION_REFRESH_MAINACTIVITY");
        setIntentFilter(intentFilter);
    }

    private void initLocation() {
        // Each report overwrites the three fields but starts no fetch, so new coordinates apply
        // only to the next request.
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
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        intent.getAction().equals("ACTION_REFRESH_MAINACTIVITY");
    }


    @Override
    public void onClick(View v) {
        // Both store headers record an event and open the branch list, and the collect header
        // opens the collected-store list. Any other id does nothing.
        switch (v.getId()) {
            case R.id.head_all_store_nearly_rl:
            case R.id.header_total_store_rl:
                MobclickAgent.onEvent(getActivity(), "discoverBranchStoreEvent");
                startActivity(new Intent(getActivity(), MoreSubbranchActivity.class), false);
                break;
            case R.id.ll_collect_store_head:
                startActivity(new Intent(getActivity(), CollectStoreActivity.class), false);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end events are paired across onResume and onPause under the same
        // page name.
        StatService.onPageStart(getActivity(), "发现页");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "发现页");
    }

    /**
     * getCount comes from presenter.getStoreCount(), while getView reads the list passed to the
     * constructor, so that list must hold at least that many stores.
     */
    class HeaderListAdapter extends BaseAdapter {
        private List<SubbranchInfoBean> storeBeanList;

        public HeaderListAdapter(List<SubbranchInfoBean> storeBeanList) {
            this.storeBeanList = storeBeanList;
        }

        @Override
        public int getCount() {
            return presenter.getStoreCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled row is passed in; otherwise the recycled row's
            // views are filled again.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_near_store, null);
            }

            RelativeLayout itemRl = (RelativeLayout) m.a(convertView, R.id.item_header_store_rl);

            ImageView storeIma = (ImageView) m.a(convertView, R.id.store_logo_iv);
            TextView storeName = (TextView) m.a(convertView, R.id.store_name_tv);
            TextView storeAddress = (TextView) m.a(convertView, R.id.store_address_tv);
            TextView distance = (TextView) m.a(convertView, R.id.store_distance_tv);

            SubbranchInfoBean storeBean = storeBeanList.get(position);
            com.u1city.androidframe.common.image.a.a().a(storeBean.getBannerUrl(), R.drawable.list_loading_goods2, storeIma);
            storeName.setText(storeBean.getStoreName());
            storeAddress.setText(storeBean.getAddress());
            distance.setText(com.u1city.businessframe.a.b.a.a(storeBean.getDistance()));

            return convertView;
        }
    }


    /**
     * Only non-refresh requests fetch. Before each fetch, the adapter is told whether a location
     * is known; a refresh call does nothing here.
     */
    private class NearByStoreDataSource implements DataLoader.DataSource {
        @Override
        public void onDataPrepare(final boolean refresh) {
            if (!refresh) {
                boolean hasLocation = latitude != 0 || longitude != 0;
                nearByStoreAdapter.setHasLocation(hasLocation);
                loadNearByStore(refresh);
            }
        }

        public void loadNearByStore(final boolean refresh) {
            // Paging comes from the loader's c() and d(), and currentCity may still be null if the
            // location listener has not fired.
            app.zalletix.a15871.a.ShopApi.getInstance().getStoreListByLocation(app.zalletix.a15871.core.Session.customer.getCustomerId(), app.zalletix.a15871.core.Session.customer.getGuideBean().getBusinessId(), longitude + "", latitude + "", currentCity, nearByStoreDataLoader.c(), nearByStoreDataLoader.d(), new e(FoundNewFragment.this) {

                @Override
                public void a(com.u1city.module.a.a data) throws Exception {
                    // The response is stored in the same nearby-store JSON cache that
                    // nearByStoreDataCache reads, then shown.
                    app.zalletix.a15871.core.JsonCache.get(FoundNewFragment.this.getActivity()).putNearbyStores(data.d(), false);
                    loadNearByStoreData(data, refresh);
                }

                @Override
                public void a(int ret) {
                    // A failure only stops the refresh indicator; the loader receives no data.
                    nearByPtrLv.onRefreshComplete();
                }

            });
        }
    }

    /**
     * Parses the list field into beans and passes them, with data.c() and the refresh flag, to the
     * loader. The cache path always passes true; the network path passes its own refresh flag.
     */
    private void loadNearByStoreData(com.u1city.module.a.a data, boolean isRefresh) throws JSONException {
        List<SubbranchInfoBean> subbranchInfoBeanList = new com.u1city.module.a.d<SubbranchInfoBean>().b(data.f("list"), SubbranchInfoBean.class);
        nearByStoreDataLoader.a(subbranchInfoBeanList, data.c(), isRefresh);
    }
}
