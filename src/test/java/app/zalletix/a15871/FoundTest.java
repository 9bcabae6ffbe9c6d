package app.zalletix.a15871;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15871.core.App;
import app.zalletix.a15871.core.Session;
import app.zalletix.a15871.model.javabean.found.SubbranchInfoBean;
import app.zalletix.a15871.view.found.FoundNewFragment;
import app.zalletix.a15871.view.found.SubbranchInfoActivity;
import app.zalletix.a15871.view.found.TempFoundFragment;
import app.zalletix.a15871.view.found.TempSubbranchAdapter;
import app.zalletix.a15871.view.newrecyclerview.view.PullToRefreshRecycleViewEx;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class FoundTest extends ShopTestBase {
    private static final String NEAR_803 = "湖滨生活馆(武林店)";
    private static final String NEAR_804 = "湖滨生活馆(钱江新城店)";
    private View page;

    /** Opens MainActivity and its 发现 tab. */
    private void foundTab() throws Exception {
        open();
        showFound();
    }

    private void showFound() throws Exception {
        activity.findViewById(R.id.tab_found).performClick();
        await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FoundNewFragment && fragment.getView() != null) {
                    page = fragment.getView();
                    return true;
                }
            }
            return false;
        });
    }

    /** Closes the activity once the home tab's delayed first refresh (500 ms) has run. */
    private void close() throws Exception {
        settle();
        controller.pause().stop().destroy();
    }

    /** Hosts a TempFoundFragment in the open MainActivity's container. */
    private void tempFound() {
        TempFoundFragment fragment = new TempFoundFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment).commitNow();
        page = fragment.getView();
    }

    private PullToRefreshRecycleViewEx list() {
        return (PullToRefreshRecycleViewEx) page.findViewById(R.id.main_ex);
    }

    private int rows() {
        return list().getAdapter().getData().size();
    }

    private int storeRows() {
        RecyclerView.Adapter adapter = list().getSuAdapter();
        return adapter instanceof TempSubbranchAdapter ? ((TempSubbranchAdapter) adapter).getData().size() : 0;
    }

    private void scrollDown() {
        list().scrollToPosition(list().getSuAdapter().getItemCount() - 1);
    }

    /** Pulls at the top of the list. */
    private void pull() throws Exception {
        list().scrollToPosition(0);
        settle();
        View layout = page.findViewById(R.id.fragment_found_update_customer_ll);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    private ListView nearby() {
        return ((PullToRefreshListView) page.findViewById(R.id.fragment_found_nearby_store_ptr)).getRefreshableView();
    }

    private int nearCount() {
        ListView lv = nearby();
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount();
    }

    /** The text of a nearby-store row's view, or null when that view is not shown. */
    private String nearText(int row, int id) {
        ListView lv = nearby();
        TextView tv = (TextView) lv.getAdapter().getView(row + lv.getHeaderViewsCount(), null, lv).findViewById(id);
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : null;
    }

    /** True when the view ends at or above the top of MainActivity's tab bar. */
    private boolean endsAboveTabs(View view) {
        int[] at = new int[2];
        int[] tabs = new int[2];
        view.getLocationInWindow(at);
        activity.findViewById(R.id.tab_found).getLocationInWindow(tabs);
        return at[1] + view.getHeight() <= tabs[1];
    }

    /** Title 发现, no back button, 添加门店 unless the customer has a guider. */
    @Test
    public void titleBarShowsFoundAndAddStoreUnlessGuided() throws Exception {
        Session.customer.setCustomerId(1003);
        Session.customer.getGuideBean().setGuiderId("");
        foundTab();
        assertEquals("发现", text(page, R.id.tv_title));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.ibt_back).getVisibility());
        assertEquals("添加门店", text(page, R.id.tv_rightBtn));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_rightBtn).getVisibility());
        close();
        Session.customer.getGuideBean().setGuiderId("7");
        foundTab();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_rightBtn).getVisibility());
    }

    /** Page 1 of 10, load more to total 12 and the end footer; a first pull reloads page 1, a pull within the cooldown nothing. */
    @Test
    public void customListPagesAndPullIsThrottled() throws Exception {
        foundTab();
        await(() -> rows() == 10);
        assertEquals("湖滨银泰店 周末试吃会", list().getAdapter().getData().get(0).getTitle());
        scrollDown();
        await(() -> rows() == 12);
        scrollDown();
        await(() -> shown(list(), "没有更多内容了") != null);
        pull();
        await(() -> rows() == 10);
        scrollDown();
        await(() -> rows() == 12);
        pull();
        settle();
        assertEquals(12, rows());
    }

    /** Fails the next page of the shown custom list, then retries it from its row. */
    private void failedPageIsRetried() throws Exception {
        await(() -> rows() == 10);
        Session.customer.setCustomerId(9999);
        scrollDown();
        await(() -> shown(list(), "加载失败，点击重试") != null);
        Session.customer.setCustomerId(1001);
        shown(list(), "加载失败，点击重试").performClick();
        await(() -> rows() == 12);
    }

    /** In both found fragments a next page that fails is asked for again by a tap on its row. */
    @Test
    public void failedNextPageIsRetried() throws Exception {
        foundTab();
        failedPageIsRetried();
        close();
        open();
        tempFound();
        failedPageIsRetried();
    }

    /** With found_refresh_min 0 every pull reloads page 1. */
    @Test
    public void pullAfterCooldownReloadsPageOne() throws Exception {
        App.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("found_refresh_min", 0).commit();
        foundTab();
        await(() -> rows() == 10);
        pull();
        settle();
        scrollDown();
        await(() -> rows() == 12);
        pull();
        await(() -> rows() == 10);
    }

    /** Custom data that can't be used (customer 1003) shows the stores nearest the position first, with distances,
     * above the tab bar; with no stores, its empty view. */
    @Test
    public void unusableCustomDataShowsNearbyStores() throws Exception {
        Session.customer.setCustomerId(1003);
        open();
        App.getContext().customerLat = 30.2470;
        App.getContext().customerLng = 120.2110;
        showFound();
        await(() -> nearCount() == 4);
        assertEquals(NEAR_804, nearText(0, R.id.store_name_tv));
        assertEquals(NEAR_803, nearText(3, R.id.store_name_tv));
        assertEquals("0m", nearText(0, R.id.store_distance_tv));
        assertEquals("5.2km", nearText(3, R.id.store_distance_tv));
        await(() -> nearby().isShown() && nearby().getChildCount() > 1);
        assertTrue(endsAboveTabs(nearby()));
        close();
        ((JSONObject) ReflectionHelpers.getField(server, "businesses")).getJSONObject("88").getJSONArray("stores").clear();
        foundTab();
        await(() -> shown(page, "附近暂无门店") != null);
    }

    /** An empty first page, on open (customer 1002) or pulled, switches to the nearby stores. */
    @Test
    public void emptyFirstPageSwitchesToNearbyStores() throws Exception {
        Session.customer.setCustomerId(1002);
        foundTab();
        await(() -> nearCount() == 4 && nearby().isShown());
        close();
        Session.customer.setCustomerId(1001);
        foundTab();
        await(() -> rows() == 10);
        ((JSONObject) ReflectionHelpers.getField(server, "customers")).getJSONObject("1001").getJSONArray("found").clear();
        pull();
        await(() -> nearCount() == 4 && nearby().isShown());
    }

    /** The stored nearby reply shows on a later open, even when the server then refuses the list. */
    @Test
    public void storedNearbyReplyShowsFirst() throws Exception {
        Session.customer.setCustomerId(1003);
        foundTab();
        await(() -> nearCount() == 4);
        close();
        Session.customer.getGuideBean().setBusinessId("99");
        foundTab();
        await(() -> nearCount() == 4);
        settle();
        assertEquals(4, nearCount());
    }

    /** The device location the tab reads is what the store request sends. */
    @Test
    public void deviceLocationOrdersTheStores() throws Exception {
        Session.customer.setCustomerId(1003);
        open();
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2710);
        here.setLongitude(120.1640);
        shadowOf((LocationManager) App.getContext().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        showFound();
        await(() -> nearCount() == 4);
        assertEquals(NEAR_803, nearText(0, R.id.store_name_tv));
        assertEquals("0m", nearText(0, R.id.store_distance_tv));
    }

    /** Resuming and pausing the tab log the page start and end of 发现页. */
    @Test
    public void tabLogsPageStartAndEnd() throws Exception {
        foundTab();
        controller.pause().resume();
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatService")) {
            logs.add(item.msg);
        }
        assertEquals(Arrays.asList("onPageStart 发现页", "onPageEnd 发现页", "onPageStart 发现页"), logs);
    }

    /** TempFoundFragment shows page 1, pages on to total, and skips a pull right after a success. */
    @Test
    public void tempFoundPagesCustomData() throws Exception {
        open();
        tempFound();
        await(() -> rows() == 10);
        scrollDown();
        await(() -> rows() == 12);
        pull();
        settle();
        assertEquals(12, rows());
    }

    /** With total 0 the stores for the location show above the tab bar, and a tap opens the store. */
    @Test
    public void tempFoundWithoutDataListsStoresAndOpensOne() throws Exception {
        Session.customer.setCustomerId(1002);
        open();
        App.getContext().customerLat = 30.2710;
        App.getContext().customerLng = 120.1640;
        tempFound();
        await(() -> list().findViewHolderForAdapterPosition(3) != null);
        assertTrue(endsAboveTabs(list()));
        RecyclerView.ViewHolder first = list().findViewHolderForAdapterPosition(0);
        assertEquals(NEAR_803, text(first.itemView, R.id.store_name_tv));
        first.itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubbranchInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(NEAR_803, ((SubbranchInfoBean) intent.getSerializableExtra("subbranchInfo")).getStoreName());
    }

    /** A store request that fails stops the spinner, and a failed next page is asked for again by a tap on its row. */
    @Test
    public void tempFoundFailedStorePageIsRetried() throws Exception {
        JSONArray stores = ((JSONObject) ReflectionHelpers.getField(server, "businesses")).getJSONObject("88").getJSONArray("stores");
        for (int i = 0; i < 8; i++) {
            stores.add(stores.getJSONObject(i % 4).clone());
        }
        Session.customer.setCustomerId(1002);
        open();
        tempFound();
        await(() -> storeRows() == 10);
        Session.customer.getGuideBean().setBusinessId("99");
        SwipeRefreshLayout layout = (SwipeRefreshLayout) page.findViewById(R.id.fragment_found_update_customer_ll);
        layout.setRefreshing(true);
        pull();
        settle();
        assertFalse(layout.isRefreshing());
        scrollDown();
        await(() -> shown(list(), "加载失败，点击重试") != null);
        Session.customer.getGuideBean().setBusinessId("88");
        shown(list(), "加载失败，点击重试").performClick();
        await(() -> storeRows() == 12);
    }

    /** No stores at all shows the empty view. */
    @Test
    public void tempFoundShowsEmptyViewWithoutStores() throws Exception {
        Session.customer.setCustomerId(1002);
        ((JSONObject) ReflectionHelpers.getField(server, "businesses")).getJSONObject("88").getJSONArray("stores").clear();
        open();
        tempFound();
        await(() -> shown(list(), "附近暂无门店") != null);
    }
}
