/*
 * Sends every cart request through one private send, which shows the view's loading state. Each
 * reply arrives in a Reply subclass, which hides the loading state and then runs that request's
 * own step. Replies that carry data have their Result object parsed with fastjson into the
 * matching bean. The cart list is guarded by CartRequestCounter, so only the reply to the latest
 * counted request is shown. A delete or a quantity change ends with the view reloading the cart.
 */
package app.zalletix.a15871.presenter.shoppingCart;

import app.zalletix.a15871.model.javabean.shoppingCart.DeliveryTypeBean;
import app.zalletix.a15871.model.javabean.shoppingCart.DisableGoodsBean;
import app.zalletix.a15871.model.javabean.shoppingCart.NewShoppingCartBean;

import com.alibaba.fastjson.JSON;
import com.u1city.module.a.e;

import java.util.Map;

/**
 * Presenter of the shopping cart: delivery types, the cart, deleting, quantities and the settle
 * check.
 */
public class ShoppingCartPresenter implements ShoppingCartContract.Presenter {
    private final ShoppingCartContract.View view;

    public ShoppingCartPresenter(ShoppingCartContract.View view) {
        this.view = view;
    }

    @Override
    public void getNewDeliveryBusinessList(String customerId, String lng, String lat, String sortType) {
        // Delivery types are requested with the caller's coordinates and sortType, all passed as
        // text.
        send("getDeliveryTypes", app.zalletix.a15871.a.ShopApi.params("customerId", customerId, "lng", lng, "lat", lat, "sortType", sortType), new Reply() {
            @Override
            void done(com.u1city.module.a.a data) throws Exception {
                view.showDeliveryBusinessList(result(data, DeliveryTypeBean.class));
            }
        });
    }

    @Override
    public void getUpdateCartItemList(String customerId, String storeId, String itemCartIdsJson, String deliveryTypeId,
                                      String selfPickStoreId, String lng, String lat, String sortType, String regionCode) {
        // The caller has started a new cart request (CartRequestCounter); a reply to an older one is dropped.
        final int request = app.zalletix.a15871.center.CartRequestCounter.getInstance().latest();
        send("getCartItems", app.zalletix.a15871.a.ShopApi.params("customerId", customerId, "storeId", storeId, "ItemCartIds", itemCartIdsJson,
                "deliveryTypeId", deliveryTypeId, "selfPickStoreId", selfPickStoreId, "lng", lng, "lat", lat,
                "sortType", sortType, "regionCode", regionCode), new Reply() {
            @Override
            void done(com.u1city.module.a.a data) throws Exception {
                // The counter is read again when the reply arrives. E.g. with requests 3 and 4
                // both sent, the reply to 3 finds latest() at 4 and is skipped; Reply has already
                // hidden the loading view.
                if (request == app.zalletix.a15871.center.CartRequestCounter.getInstance().latest()) {
                    view.showShoppingCartList(result(data, NewShoppingCartBean.class));
                }
            }
        });
    }

    @Override
    public void deleteCartItem(String customerId, String ids) {
        send("deleteCartItems", app.zalletix.a15871.a.ShopApi.params("customerId", customerId, "itemCartIds", ids), new Reply() {
            @Override
            void done(com.u1city.module.a.a data) {
                // A delete's reply carries nothing to show, so the cart is reloaded instead.
                view.refreshList();
            }
        });
    }

    @Override
    public void updateCartItemNum(String customerId, String itemCartId, String itemNum) {
        send("updateCartItemNum", app.zalletix.a15871.a.ShopApi.params("customerId", customerId, "itemCartId", itemCartId, "itemNum", itemNum), new Reply() {
            @Override
            void done(com.u1city.module.a.a data) {
                // The quantity change reloads the cart in both overrides, so the shown number
                // comes from the reload and not from the tapped value.
                view.refreshList();
            }

            @Override
            void failed(int code) {
                // Refused (stock, limit): the cart reloads with the unchanged quantity.
                view.refreshList();
            }
        });
    }

    @Override
    public void checkCartItems(String customerId, String itemCartIds) {
        send("checkCartItems", app.zalletix.a15871.a.ShopApi.params("customerId", customerId, "ItemCartIds", itemCartIds), new Reply() {
            @Override
            void done(com.u1city.module.a.a data) throws Exception {
                DisableGoodsBean disableGoods = result(data, DisableGoodsBean.class);
                // A null or empty cart item list counts as nothing to report, so settling goes
                // straight on to the order check page.
                if (disableGoods.getCartItemList() != null && !disableGoods.getCartItemList().isEmpty()) {
                    view.showCheckGoodsStatusDialog(disableGoods);
                } else {
                    view.toOrderCheckPage();
                }
            }
        });
    }

    /** Sends a request with the loading view shown until its reply arrives. */
    private void send(String method, Map<String, String> params, Reply reply) {
        // Shown before the request goes out, so Reply's hideLoading comes after it.
        view.showLoading();
        app.zalletix.a15871.a.ShopApi.getInstance().send(method, params, reply);
    }

    /** The reply's Result as a bean. */
    private static <T> T result(com.u1city.module.a.a data, Class<T> type) throws Exception {
        // Result is turned back into text so fastjson can bind it to the given class, e.g.
        // DeliveryTypeBean.class.
        return JSON.parseObject(data.d().getJSONObject("Result").toString(), type);
    }


    /** A cart reply: hides the loading view, then done (success) or failed. */
    private abstract class Reply extends e {
        /**
         * Each reply is built on the view's fragment, so the view must be able to supply it
         * whenever a request is made.
         */
        Reply() {
            super(view.getAppContext());
        }

        abstract void done(com.u1city.module.a.a data) throws Exception;

        /**
         * By default it does nothing beyond Reply hiding the loading view; of the shown requests,
         * only updateCartItemNum overrides it.
         */
        void failed(int code) {
        }

        @Override
        public void a(com.u1city.module.a.a data) throws Exception {
            // Loading is hidden before done runs, so it goes away even if done throws.
            view.hideLoading();
            done(data);
        }

        @Override
        public void a(int code) {
            view.hideLoading();
            failed(code);
        }
    }
}
