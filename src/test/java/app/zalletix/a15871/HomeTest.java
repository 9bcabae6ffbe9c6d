/*
 * Robolectric tests of MainActivity's home tab, run through ShopTestBase's open, settle, await and
 * shown helpers against a fake server whose replies depend on Session.customer's id. Each test
 * seeds the "settings" preferences (home_cache, location, home_refresh_min) before open() so the
 * activity reads them on start. It then waits for the home list to reach an expected size and
 * checks titles, footers, started intents, logs, toasts or dialogs. Paging and refresh are driven
 * directly: scrolling to the last adapter row asks for the next page, and the refresh listener is
 * invoked by reflection.
 */
package app.zalletix.a15871;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import app.zalletix.a15871.core.App;
import app.zalletix.a15871.view.coupon.NewCouponActivity;
import app.zalletix.a15871.view.coupon.VoucherDetailNewActivity;
import app.zalletix.a15871.view.homepage.StoreSearchActivity;
import app.zalletix.a15871.view.newrecyclerview.bean.BaseDataBean;
import app.zalletix.a15871.view.newrecyclerview.view.PullToRefreshRecycleViewEx;
import app.zalletix.a15871.view.productList.ScannerCameraActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class HomeTest extends ShopTestBase {
    /**
     * A stored reply with Code 0, total 1 and a single item, so a list built from it has exactly
     * one row; tests tell cache from fresh data by that size and the title 缓存的首页.
     */
    private static final String CACHE = "{\"Code\":0,\"Result\":{\"distance\":\"\",\"total\":1,\"homeDataList\":[{\"title\":\"缓存的首页\"}]}}";

    /**
     * The same preferences file the app reads; edits are committed before open() so the activity
     * sees them when it starts.
     */
    private SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private PullToRefreshRecycleViewEx list() {
        return (PullToRefreshRecycleViewEx) activity.findViewById(R.id.main_ex);
    }

    private List<BaseDataBean> items() {
        return list().getAdapter().getData();
    }

    private void pull() {
        // Calls the SwipeRefreshLayout's private mListener directly, so the refresh path runs
        // without simulating a drag gesture.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findViewById(R.id.main_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    /** Scrolls to the end, where the load-more row asks for the next page. */
    private void loadMore(int expected) throws Exception {
        // The last adapter position includes the load-more row, so binding it asks for the next
        // page; await then blocks until the data reaches expected, e.g. 10 rows growing to 13.
        list().scrollToPosition(list().getAdapter().getItemCount() - 1);
        await(() -> items().size() == expected);
    }

    /** The cached home first, then the automatic refresh loads and stores page 1. */
    @Test
    public void showsCacheThenLoadsNewHome() throws Exception {
        // The cache shows at once on open; the stored location is in place before the refresh,
        // after which App.distance is expected to read "0m".
        settings().edit().putString("home_cache", CACHE).putString("location", "30.2575,120.1636").commit();
        open();
        assertEquals("缓存的首页", items().get(0).getTitle());
        await(() -> items().size() == 10);
        assertEquals("今日推荐", items().get(0).getTitle());
        assertEquals("0m", App.getContext().distance);
        assertTrue(settings().getString("home_cache", "").contains("今日推荐"));
    }

    /** Any other home version loads the old home, then its local goods. */
    @Test
    public void oldHomeLoadsItsLocalGoods() throws Exception {
        app.zalletix.a15871.core.Session.customer.setCustomerId(1002);
        open();
        // Customer 1002 gets an 8-item home, and no home_cache is written for it; the list's touch
        // listener returns false, so it does not consume touches.
        await(() -> items().size() == 8);
        assertEquals("湖滨生活馆 欢迎光临", items().get(0).getTitle());
        assertEquals("杭白菊 100g", items().get(7).getTitle());
        assertNull(settings().getString("home_cache", null));
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertFalse(shadowOf(list()).getOnTouchListener().onTouch(list(), touch));
    }

    /** A pull within the refresh minutes only ends the spinner; a later one reloads page 1. */
    @Test
    public void pullRefreshIsThrottled() throws Exception {
        open();
        await(() -> items().size() == 10);
        loadMore(13);
        // With the default home_refresh_min this pull comes right after a load, so after settle
        // the list still holds all 13 rows.
        pull();
        settle();
        assertEquals(13, items().size());
        // The activity is destroyed so the next open rereads home_refresh_min, now 0, and that
        // pull replaces the 13 rows with page 1's 10.
        controller.pause().stop().destroy();

        settings().edit().putInt("home_refresh_min", 0).commit();
        open();
        await(() -> items().size() == 10);
        loadMore(13);
        pull();
        await(() -> items().size() == 10);
    }

    /** Load more up to the total, then the footer, whose tap broadcasts to the goods tab. */
    @Test
    public void loadsMoreUntilTotalThenShowsFooter() throws Exception {
        open();
        await(() -> items().size() == 10);
        // No footer while more pages remain; after the third page brings the count to 13 the
        // footer count is 1.
        assertEquals(0, list().getAdapter().getFooterLayoutCount());
        loadMore(13);
        assertEquals("本地特产", items().get(12).getTitle());
        assertEquals(1, list().getAdapter().getFooterLayoutCount());
        // foot is a private field of the fragment tagged tab0, read by reflection to click it.
        View foot = ReflectionHelpers.getField(activity.getSupportFragmentManager().findFragmentByTag("tab0"), "foot");
        foot.performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked, since earlier ones may also have been sent.
        assertEquals("ACTION_TO_GOODS_FRAGMENT", sent.get(sent.size() - 1).getAction());
    }

    /** A next page that fails is asked for again by a tap on its row. */
    @Test
    public void failedNextPageIsRetried() throws Exception {
        open();
        await(() -> items().size() == 10);
        // An unknown customer id makes the next-page request fail; 1001 is restored before the tap
        // so the retry succeeds and the list reaches 13.
        app.zalletix.a15871.core.Session.customer.setCustomerId(9999);
        list().scrollToPosition(list().getAdapter().getItemCount() - 1);
        await(() -> shown(list(), "加载失败，点击重试") != null);
        app.zalletix.a15871.core.Session.customer.setCustomerId(1001);
        shown(list(), "加载失败，点击重试").performClick();
        await(() -> items().size() == 13);
    }

    /** The back-to-top button after a screen height of scrolling; its tap goes to the top. */
    @Test
    public void backToTopButton() throws Exception {
        open();
        await(() -> items().size() == 10);
        View button = activity.findViewById(R.id.floating_top_action_btn);
        // A 200 px scroll leaves the button GONE and a further 400 px (600 in all) shows it, so
        // the threshold lies between those two offsets.
        list().scrollBy(0, 200);
        assertEquals(View.GONE, button.getVisibility());
        list().scrollBy(0, 400);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        settle();
        // Checked as not VISIBLE because the hidden state may be GONE or INVISIBLE; settle first
        // lets the scroll to the top finish.
        assertNotEquals(View.VISIBLE, button.getVisibility());
        assertEquals(0, ((LinearLayoutManager) list().getLayoutManager()).findFirstVisibleItemPosition());
    }

    /** The header icons open the store search (logged) and the scanner. */
    @Test
    public void headerIconsOpenSearchAndScanner() throws Exception {
        open();
        activity.findViewById(R.id.home_header_left_iv).performClick();
        assertEquals(StoreSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The search click logs storeSearchEvent as the first MobclickAgent entry.
        assertEquals("onEvent storeSearchEvent", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
        settle();
        activity.findViewById(R.id.home_header_right_iv).performClick();
        assertEquals(ScannerCameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Unread coupons in a dialog; a coupon opens its voucher page, "更多" the coupon list. */
    @Test
    public void unreadCouponsDialog() throws Exception {
        open();
        // The coupon dialog appears only after its request returns, so the test waits for it
        // before reading its coupon_rv.
        await(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView coupons = (RecyclerView) dialog.findViewById(R.id.coupon_rv);
        await(() -> coupons.getChildCount() == 2);
        // The second of the two coupons is tapped; its intent carries coupon type 2, record 302,
        // its code, terminal 1 and isHistoryCoupon false.
        coupons.getChildAt(1).performClick();
        Intent voucher = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoucherDetailNewActivity.class.getName(), voucher.getComponent().getClassName());
        assertEquals(2, voucher.getIntExtra("CouponType", 0));
        assertEquals("302", voucher.getStringExtra("recordId"));
        assertEquals("HB2024B02", voucher.getStringExtra("couponCode"));
        assertEquals(1, voucher.getIntExtra("useCouponTerminal", 0));
        assertFalse(voucher.getBooleanExtra("isHistoryCoupon", true));
        dialog.findViewById(R.id.coupon_more_tv).performClick();
        assertEquals(NewCouponActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** No unread coupons, no dialog. */
    @Test
    public void noCouponsNoDialog() throws Exception {
        app.zalletix.a15871.core.Session.customer.setCustomerId(1002);
        open();
        await(() -> items().size() == 8);
        // Customer 1002 has no unread coupons; waiting for its 8 rows makes sure the home load has
        // finished before checking that no dialog was shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The bound business's name is the title. */
    @Test
    public void titleIsTheBusinessName() {
        open();
        assertEquals("湖滨生活馆", text(activity.getWindow().getDecorView(), R.id.home_header_title_tv));
    }

    /** Without a network, the no-network toast and only the cached list. */
    @Test
    public void noNetworkShowsOnlyTheCache() throws Exception {
        settings().edit().putString("home_cache", CACHE).commit();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the app shows the no-network
        // toast and keeps only the one cached row.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open();
        settle();
        assertEquals("网络连接不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(1, items().size());
        assertEquals("缓存的首页", items().get(0).getTitle());
    }

    /** A customer the server does not know: the refresh fails and the cached list stays and takes touches. */
    @Test
    public void refusedRefreshKeepsTheCache() throws Exception {
        settings().edit().putString("home_cache", CACHE).commit();
        // The refresh is refused for id 9999, so the single cached row stays and the list still
        // lets touches through.
        app.zalletix.a15871.core.Session.customer.setCustomerId(9999);
        open();
        settle();
        assertEquals(1, items().size());
        assertEquals("缓存的首页", items().get(0).getTitle());
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertFalse(shadowOf(list()).getOnTouchListener().onTouch(list(), touch));
    }
}
