/*
 * Builds and shows a titled AlertDialog whose RecyclerView lists the name of each coupon in the
 * bean, one row per coupon. show fills the dialog, moreView and adapter fields, and
 * setOnOkClickListener and getAdapter read them, so show must run first: moreView is null until
 * then. A later show call replaces all three fields, so the listener and getAdapter then refer to
 * the newest dialog.
 */
package app.zalletix.a15871.view.customView;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15871.R;
import app.zalletix.a15871.model.javabean.homepage.NoReadCouponBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Dialog listing the customer's newly received coupons, with a "更多" (more) button.
 */
public class GetCouponDialog {
    private AlertDialog dialog;
    private View moreView;
    private BaseQuickAdapter<NoReadCouponBean.NoReadCoupon, BaseViewHolder> adapter;

    /** What "更多" does. */
    public interface OnOkClickListener {
        void toMoreClick(View view);
    }

    /** Builds and shows the dialog with the coupons of the bean. */
    public void show(Context context, NoReadCouponBean noReadCouponBean) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_get_coupon, null);
        RecyclerView couponRv = (RecyclerView) view.findViewById(R.id.coupon_rv);
        couponRv.setLayoutManager(new LinearLayoutManager(context));
        // The bean's coupon list becomes the adapter's data, and each row sets only coupon_name_tv
        // from the coupon's name.
        adapter = new BaseQuickAdapter<NoReadCouponBean.NoReadCoupon, BaseViewHolder>(R.layout.item_get_coupon, noReadCouponBean.getCouponList()) {
            @Override
            protected void convert(BaseViewHolder helper, NoReadCouponBean.NoReadCoupon item) {
                ((TextView) helper.getView(R.id.coupon_name_tv)).setText(item.getCouponName());
            }
        };
        couponRv.setAdapter(adapter);
        moreView = view.findViewById(R.id.coupon_more_tv);
        // show() both creates and displays the dialog, and the instance is kept so the more button
        // can dismiss it.
        dialog = new AlertDialog.Builder(context).setTitle("您有新的优惠券").setView(view).show();
    }

    /** The coupon list's adapter. */
    public BaseQuickAdapter<NoReadCouponBean.NoReadCoupon, BaseViewHolder> getAdapter() {
        return adapter;
    }

    /** "更多" tells the listener and closes the dialog. */
    public void setOnOkClickListener(final OnOkClickListener listener) {
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss and gets the clicked more view as its
                // argument.
                listener.toMoreClick(v);
                dialog.dismiss();
            }
        });
    }
}
