/*
 * Pairs the shopping cart's view with its presenter. Each presenter call shows the view's loading
 * state and hides it again when a reply comes back. Replies either render data (delivery types,
 * the cart), call refreshList to reload the cart after a delete or a quantity change, or choose
 * between the item dialog and the order page.
 */
package app.zalletix.a15871.presenter.shoppingCart;

import app.zalletix.a15871.model.javabean.shoppingCart.DeliveryTypeBean;
import app.zalletix.a15871.model.javabean.shoppingCart.DisableGoodsBean;
import app.zalletix.a15871.model.javabean.shoppingCart.NewShoppingCartBean;

import com.u1city.module.base.BaseFragment;

/** The shopping cart and its presenter {@link ShoppingCartPresenter}. */
public interface ShoppingCartContract {

    interface View {
        BaseFragment getAppContext();

        void toast(String msg);

        void showShoppingCartList(NewShoppingCartBean newShoppingCartBean);

        void showLoading();

        void hideLoading();

        /** Reloads the cart. */
        void refreshList();

        void toOrderCheckPage();

        /**
         * Called when the check reply lists at least one cart item; a null or empty list leads to
         * toOrderCheckPage instead.
         */
        void showCheckGoodsStatusDialog(DisableGoodsBean editCartItemStatus);

        void showDeliveryBusinessList(DeliveryTypeBean deliveryTypeBean);
    }

    interface Presenter {
        void getNewDeliveryBusinessList(String customerId, String lng, String lat, String sortType);

        /**
         * itemCartIdsJson is sent unchanged under the key "ItemCartIds". A reply is shown only if
         * no newer cart request was counted in the meantime.
         */
        void getUpdateCartItemList(String customerId, String storeId, String itemCartIdsJson, String deliveryTypeId,
                                   String selfPickStoreId, String lng, String lat, String sortType, String regionCode);

        /** Deletes the cart items of the comma-separated item-cart ids. */
        void deleteCartItem(String customerId, String ids);

        /**
         * itemNum is the wanted quantity as text. Both reply overrides reload the cart, so the
         * quantity shown is the one the reload returns.
         */
        void updateCartItemNum(String customerId, String itemCartId, String itemNum);

        /** Checks the selected items before settling. */
        void checkCartItems(String customerId, String itemCartIds);
    }
}
