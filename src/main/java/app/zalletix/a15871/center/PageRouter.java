package app.zalletix.a15871.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.zalletix.a15871.view.homepage.StoreSearchActivity;
import app.zalletix.a15871.view.productList.GoodsDetailActivity;
import app.zalletix.a15871.view.shoppingcart.OrderCheckActivity;

import com.u1city.module.base.BaseActivity;

/**
 * Opens the pages the screens lead to.
 */
public class PageRouter {

    /** The store search, with a keyword. */
    public static void toStoreSearch(Activity activity, String keyword) {
        activity.startActivity(new Intent(activity, StoreSearchActivity.class).putExtra("keyword", keyword));
    }

    /** The order check page, with its H5 query parameters. */
    public static void toOrderCheck(BaseActivity activity, String h5Params) {
        activity.startActivity(new Intent(activity, OrderCheckActivity.class).putExtra("h5Params", h5Params));
    }

    /** The goods detail. */
    public static void toGoodsDetail(Context context, String localItemId) {
        context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("localItemId", localItemId));
    }

    /** The goods detail of a store's fast delivery. */
    public static void toGoodsDetail(Context context, String localItemId, String storeId, String fastDelivery) {
        context.startActivity(new Intent(context, GoodsDetailActivity.class)
                .putExtra("localItemId", localItemId)
                .putExtra("storeId", storeId)
                .putExtra("fastDelivery", fastDelivery));
    }
}
