package app.zalletix.a15871;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15871.model.javabean.customer.AddressBean;
import app.zalletix.a15871.model.javabean.found.MapInfoBean;
import app.zalletix.a15871.model.javabean.logstics.StoreSelfPickUpBean;
import app.zalletix.a15871.view.customView.EditNumEditText;
import app.zalletix.a15871.view.customer.AddressDetailActivity;
import app.zalletix.a15871.view.customer.SpeedAddressManagerActivity;
import app.zalletix.a15871.view.found.GetMapAddressesActivity;
import app.zalletix.a15871.view.homepage.ProFullCutActivity;
import app.zalletix.a15871.view.logistics.SelfPickupActivity;
import app.zalletix.a15871.view.productList.GoodsDetailActivity;
import app.zalletix.a15871.view.shoppingcart.NewShoppingCartFragment;
import app.zalletix.a15871.view.shoppingcart.OrderCheckActivity;
import app.zalletix.a15871.view.shoppingcart.CartEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The cart as MainActivity's 购物车 tab, on a screen tall enough for every row. */
@Config(qualifiers = "h2000dp")
public class CartTest extends ShopTestBase {
    private static final String WATER = "农夫山泉 550ml*24瓶";
    private static final String RICE = "五常大米 5kg";
    private static final String MILK = "鲜牛奶 950ml";
    private static final String CHERRY = "进口车厘子 1kg";
    private static final String TABLE = "实木餐桌 1.4m";
    private static final String YOGURT = "原味酸奶 200g";

    private NewShoppingCartFragment cart;

    /** Opens the cart tab with the device inside the small delivery area (minimum 30, free fee from 88). */
    private void openCart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.256);
        location.setLongitude(120.166);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        open();
        activity.findViewById(R.id.tab_cart).performClick();
        await(() -> (cart = (NewShoppingCartFragment) activity.getSupportFragmentManager().findFragmentByTag("tab2")) != null
                && cart.getView() != null);
        idle();
    }

    /** Waits until every cart request has its reply (the loading dialog is closed). */
    private void idle() throws Exception {
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    private List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The goods row (a row of an activity group's list) titled so, or null. */
    private View row(String title) {
        for (View titleTv : all(cart.getView(), R.id.goods_title_tv)) {
            if (((TextView) titleTv).getText().toString().equals(title)) {
                View row = titleTv;
                while (!(row.getParent() instanceof ListView)) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        return null;
    }

    private void click(View view) throws Exception {
        view.performClick();
        idle();
    }

    private void tick(String title) throws Exception {
        click(row(title).findViewById(R.id.check_rl));
    }

    private boolean ticked(String title) {
        return ((CheckBox) row(title).findViewById(R.id.cb)).isChecked();
    }

    private String quantityOf(String title) {
        return ((EditNumEditText) row(title).findViewById(R.id.goods_num_eet)).getEditNumEt().getText().toString();
    }

    /** Taps "-" (0) or "+" (2) of a row's quantity field. */
    private void step(String title, int button) throws Exception {
        click(((ViewGroup) row(title).findViewById(R.id.goods_num_eet)).getChildAt(button));
    }

    /** Types a quantity into a row's number dialog and confirms it. */
    private void typeQuantity(String title, String quantity) throws Exception {
        ((EditNumEditText) row(title).findViewById(R.id.goods_num_eet)).getEditNumEt().performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) all(dialog.getWindow().getDecorView(), View.NO_ID).stream()
                .filter(v -> v instanceof EditText).findFirst().get()).setText(quantity);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Chooses a delivery type: 0 物流配送, 1 极速达, 2 门店自提. */
    private void choose(int position) throws Exception {
        click(((RecyclerView) cart.getView().findViewById(R.id.delivery_type_rv)).getChildAt(position));
    }

    private boolean showsDisabledGroup(String text) {
        for (View tv : all(cart.getView(), R.id.disabled_goods_title)) {
            if (((TextView) tv).getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    private View settleButton() {
        return cart.getView().findViewById(R.id.not_cross_border_settle_btn);
    }

    /** Records the query of each cart request from now on. */
    private List<String> cartRequests() {
        List<String> queries = new CopyOnWriteArrayList<>();
        HttpServer http = ReflectionHelpers.getField(server, "http");
        http.removeContext("/");
        http.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("/getCartItems")) {
                queries.add(exchange.getRequestURI().getQuery());
            }
            server.handle(exchange);
        });
        return queries;
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The delivery types for the location (极速达 only if the server got it right), then the cart of the first type. */
    @Test
    public void deliveryTypesForTheLocationThenTheCartOfTheFirstType() throws Exception {
        openCart();
        RecyclerView types = (RecyclerView) cart.getView().findViewById(R.id.delivery_type_rv);
        assertEquals(3, types.getChildCount());
        assertEquals("极速达", ((TextView) types.getChildAt(1)).getText().toString());
        assertTrue(types.getChildAt(0).isSelected());
        assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.delivery_type_container_ll).getVisibility());
        assertEquals(View.GONE, cart.getView().findViewById(R.id.address_ll).getVisibility());
        // Express serves the table: it is a goods row to tick, not an unserved one.
        assertNotNull(row(TABLE).findViewById(R.id.check_rl));
    }

    /** Another delivery type drops the selection and reloads the cart for that type. */
    @Test
    public void anotherDeliveryTypeDropsTheSelectionAndReloads() throws Exception {
        openCart();
        tick(TABLE);
        assertEquals("合计：¥899.00", text(cart.getView(), R.id.tv_total_goods_price));
        choose(1);
        assertEquals("合计：¥0.00", text(cart.getView(), R.id.tv_total_goods_price));
        assertTrue(showsDisabledGroup("以下商品不支持极速达"));
        assertEquals("送至：杭州市上城区平海路12号", text(cart.getView(), R.id.address_tv));
    }

    /** Row and select-all boxes reload with the ids; totals, settle button and free-fee tip follow the area's amounts. */
    @Test
    public void checkBoxesReloadWithTheSelectionAndTheAreaAmounts() throws Exception {
        openCart();
        choose(1);
        TextView settle = (TextView) settleButton();
        assertEquals("30元起送", settle.getText().toString());
        assertFalse(settle.isEnabled());
        tick(MILK);
        assertTrue(ticked(MILK));
        assertFalse(ticked(WATER));
        assertEquals("合计：¥37.50", text(cart.getView(), R.id.tv_total_goods_price));
        assertEquals("去结算", settle.getText().toString());
        assertTrue(settle.isEnabled());
        assertEquals("满88元免配送费", text(cart.getView(), R.id.free_delivery_fee_tips_tv));
        assertTrue(showsDisabledGroup("以下商品不支持极速达"));
        click(cart.getView().findViewById(R.id.full_checked_ll));
        assertTrue(ticked(WATER) && ticked(CHERRY));
        assertTrue(((CheckBox) cart.getView().findViewById(R.id.not_cross_border_settle_bar).findViewById(R.id.cb)).isChecked());
        assertEquals("合计：¥345.40", text(cart.getView(), R.id.tv_total_goods_price));
        assertEquals("已为您减免配送费", text(cart.getView(), R.id.free_delivery_fee_tips_tv));
    }

    /** Edit mode deletes the selected goods, and a long press deletes one after "确定删除？". */
    @Test
    public void editModeDeletesTheSelectedAndTheLongPressed() throws Exception {
        openCart();
        cart.getView().findViewById(R.id.ctv_rightBtn).performClick();
        assertEquals("删除", ((TextView) settleButton()).getText().toString());
        assertEquals(View.GONE, cart.getView().findViewById(R.id.cal_result_ll).getVisibility());
        tick(WATER);
        click(settleButton());
        assertNull(row(WATER));
        View rice = row(RICE);
        ListView group = (ListView) rice.getParent();
        group.getOnItemLongClickListener().onItemLongClick(group, rice, group.getPositionForView(rice), 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除？", dialog.getContentView().getText().toString());
        click(dialog.getActionButton(DialogAction.POSITIVE));
        assertNull(row(RICE));
        assertNotNull(row(MILK));
    }

    /** "+" and the number dialog change the quantity, and the cart reloads with it. */
    @Test
    public void plusAndTheNumberDialogChangeTheQuantity() throws Exception {
        openCart();
        step(WATER, 2);
        assertEquals("3", quantityOf(WATER));
        typeQuantity(RICE, "4");
        assertEquals("4", quantityOf(RICE));
    }

    /** Quantities over the purchase limit or the stock are refused, and the cart keeps (or reloads) the allowed one. */
    @Test
    public void quantityOverTheLimitOrTheStockIsRefused() throws Exception {
        openCart();
        step(CHERRY, 2);
        assertEquals("已达到限购数量，不能购买更多了哦~", ShadowToast.getTextOfLatestToast());
        assertEquals("2", quantityOf(CHERRY));
        step(MILK, 2);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("2", quantityOf(MILK));
        View rice = row(RICE);
        typeQuantity(RICE, "25");
        assertNotSame(rice, row(RICE));
        assertEquals("1", quantityOf(RICE));
    }

    /** "清空失效宝贝" and "清空" delete the invalid and the unserved goods. */
    @Test
    public void clearingDeletesTheInvalidAndTheUnservedGoods() throws Exception {
        openCart();
        choose(1);
        List<View> clear = all(cart.getView(), R.id.clear_goods_tv);
        assertEquals("清空失效宝贝", ((TextView) clear.get(0)).getText().toString());
        click(clear.get(0));
        assertNull(row(YOGURT));
        assertFalse(showsDisabledGroup("失效宝贝"));
        clear = all(cart.getView(), R.id.clear_goods_tv);
        assertEquals("清空", ((TextView) clear.get(0)).getText().toString());
        click(clear.get(0));
        assertNull(row(TABLE));
        assertTrue(all(cart.getView(), R.id.clear_goods_tv).isEmpty());
    }

    /** 去结算 with an address in the area checks the goods, then opens the order check with the selection. */
    @Test
    public void settleOpensTheOrderCheckWithTheSelectedGoods() throws Exception {
        openCart();
        choose(1);
        tick(WATER);
        click(settleButton());
        Intent intent = started();
        assertEquals(OrderCheckActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("tmallShopId=88&storeCartItems[0].cartItemId=11&storeCartItems[0].checked=true&storeId=0&isPromotion=1"
                + "&shopCartType=2&businessCartType=2&addressId=501&pickUpStoreId=801", intent.getStringExtra("h5Params"));
    }

    /** Goods that can't be bought stop the settling in a dialog whose OK reloads the cart. */
    @Test
    public void settleCheckListsGoodsThatCannotBeBought() throws Exception {
        openCart();
        tick(MILK);
        click(settleButton());
        assertNull(started());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("库存不足，仅剩2件", ((TextView) dialog.findViewById(R.id.status_tips_tv)).getText().toString());
        View milk = row(MILK);
        click(dialog.findViewById(R.id.ok_tv));
        assertFalse(dialog.isShowing());
        assertNotSame(milk, row(MILK));
    }

    /** With no delivery types the head view goes and the goods still show. */
    @Test
    public void noDeliveryTypesStillShowTheGoods() throws Exception {
        ((JSONObject) ReflectionHelpers.getField(server, "businesses")).getJSONObject("88").getJSONArray("deliveryTypes").clear();
        openCart();
        assertNotNull(row(WATER));
        assertNull(cart.getView().findViewById(R.id.delivery_type_rv));
    }

    /** An address outside the first area takes the amounts of the later area that holds it. */
    @Test
    public void laterAreaHoldingTheAddressGivesItsAmounts() throws Exception {
        JSONObject area = new JSONObject();
        area.put("minDeliveryAmount", "80");
        area.put("maxFreeDeliveryAmount", "150");
        area.put("polygon", "30.150,120.250;30.150,120.300;30.210,120.300;30.210,120.250");
        ((JSONObject) ReflectionHelpers.getField(server, "businesses")).getJSONObject("88").getJSONArray("deliveryAreas").add(area);
        app.zalletix.a15871.core.Session.customer.setCustomerId(1005);
        openCart();
        choose(1);
        assertEquals("80元起送", ((TextView) settleButton()).getText().toString());
        assertEquals("满150元免配送费", text(cart.getView(), R.id.free_delivery_fee_tips_tv));
    }

    /** Fast delivery without any address asks for one first: "新建地址" opens the address form. */
    @Test
    public void settleWithoutAnAddressAsksForANewOne() throws Exception {
        app.zalletix.a15871.core.Session.customer.setCustomerId(1004);
        openCart();
        choose(1);
        tick(WATER);
        // ¥36 reaches the minimum (30) of the area holding the device's location: the cart sent it.
        assertTrue(settleButton().isEnabled());
        click(settleButton());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还未设置收货地址", ((TextView) dialog.findViewById(R.id.confirm_message_tv)).getText().toString());
        dialog.findViewById(R.id.confirm_ok_tv).performClick();
        Intent intent = started();
        assertEquals(AddressDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("default", intent.getStringExtra("addressDefault"));
    }

    /** Fast delivery to an address outside every area asks to change it: "修改地址" opens the address list. */
    @Test
    public void settleOutsideTheAreaAsksToChangeTheAddress() throws Exception {
        app.zalletix.a15871.core.Session.customer.setCustomerId(1005);
        openCart();
        choose(1);
        assertEquals("您设置的地址不在配送范围，重新编辑", text(cart.getView(), R.id.address_tv));
        tick(WATER);
        click(settleButton());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修改地址", text(dialog.getWindow().getDecorView(), R.id.confirm_ok_tv));
        dialog.findViewById(R.id.confirm_ok_tv).performClick();
        assertEquals(SpeedAddressManagerActivity.class.getName(), started().getComponent().getClassName());
    }

    /** The address line opens the address list for fast delivery and the pickup stores for pickup. */
    @Test
    public void addressLineOpensTheAddressListOrThePickupStores() throws Exception {
        openCart();
        choose(1);
        click(cart.getView().findViewById(R.id.address_tv));
        Intent intent = started();
        assertEquals(SpeedAddressManagerActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("fromCar", false));
        assertFalse(intent.getBooleanExtra("OutSide", true));
        choose(2);
        assertEquals("自提门店：湖滨生活馆(湖滨银泰店)", text(cart.getView(), R.id.address_tv));
        Thread.sleep(1100);
        click(cart.getView().findViewById(R.id.address_tv));
        intent = started();
        assertEquals(SelfPickupActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("801", intent.getStringExtra("storeId"));
    }

    /** Without an address yet, the address line opens the map picker with "mapInfo". */
    @Test
    public void addressLineWithoutAnAddressOpensTheMapPicker() throws Exception {
        app.zalletix.a15871.core.Session.customer.setCustomerId(1004);
        openCart();
        choose(1);
        assertEquals("请添加收货地址", text(cart.getView(), R.id.address_tv));
        click(cart.getView().findViewById(R.id.address_tv));
        Intent intent = started();
        assertEquals(GetMapAddressesActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getSerializableExtra("mapInfo") instanceof MapInfoBean);
    }

    /** A RefreshEvent drops the selection and reloads; a posted address reloads from the delivery types. */
    @Test
    public void postedEventsReload() throws Exception {
        openCart();
        tick(WATER);
        CartEvent.RefreshEvent reload = new CartEvent().new RefreshEvent();
        reload.isRefresh = true;
        EventBus.getDefault().postSticky(reload);
        idle();
        assertFalse(ticked(WATER));
        assertEquals("合计：¥0.00", text(cart.getView(), R.id.tv_total_goods_price));
        new URL("http://127.0.0.1:" + server.port() + "/deleteCartItems?customerId=1001&itemCartIds=11").openStream().close();
        AddressBean address = new AddressBean();
        address.setDeliveryId("502");
        EventBus.getDefault().postSticky(address);
        idle();
        assertNull(row(WATER));
    }

    /** A posted pickup store shows on the address line and the cart reloads for it, as later reloads and type switches do. */
    @Test
    public void postedPickupStoreShowsAndReloadsTheCart() throws Exception {
        openCart();
        choose(2);
        new URL("http://127.0.0.1:" + server.port() + "/deleteCartItems?customerId=1001&itemCartIds=11").openStream().close();
        List<String> carts = cartRequests();
        StoreSelfPickUpBean store = new StoreSelfPickUpBean();
        store.setStoreId("802");
        store.setStoreName("湖滨生活馆(南山路店)");
        EventBus.getDefault().postSticky(store);
        idle();
        assertEquals("自提门店：湖滨生活馆(南山路店)", text(cart.getView(), R.id.address_tv));
        assertNull(row(WATER));
        assertTrue(carts.get(0).contains("selfPickStoreId=802"));
        tick(RICE);
        assertTrue(carts.get(1).contains("selfPickStoreId=802"));
        choose(1);
        choose(2);
        assertEquals("自提门店：湖滨生活馆(南山路店)", text(cart.getView(), R.id.address_tv));
        assertTrue(carts.get(carts.size() - 1).contains("selfPickStoreId=802"));
    }

    /** "去首页" inside MainActivity shows the home tab. */
    @Test
    public void goHomeShowsTheHomeTab() throws Exception {
        openCart();
        click(cart.getView().findViewById(R.id.to_go_home));
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("tab0").isVisible());
        assertFalse(cart.isVisible());
    }

    /** A row's tap opens the goods detail (store and "1" for fast delivery); the full-reduction banner its page. */
    @Test
    public void rowAndBannerTapsOpenTheGoodsAndTheActivity() throws Exception {
        openCart();
        choose(1);
        View water = row(WATER);
        ListView group = (ListView) water.getParent();
        group.performItemClick(water, group.getPositionForView(water), 0);
        Intent intent = started();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("9001", intent.getStringExtra("localItemId"));
        assertEquals("0", intent.getStringExtra("storeId"));
        assertEquals("1", intent.getStringExtra("fastDelivery"));
        assertEquals("满100减10", text(water, R.id.full_reduce_subtitle_tv));
        click(water.findViewById(R.id.full_reduce_go_ll));
        intent = started();
        assertEquals(ProFullCutActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("61", intent.getStringExtra("fullReduceId"));
        assertEquals("0", intent.getStringExtra("storeId"));
    }
}
