/*
 * Feeds a ListView, reusing recycled rows and filling each one through the static bindStore.
 * TempSubbranchAdapter calls bindStore too, so both store lists fill their rows the same way.
 * hasLocation decides whether the distance shows, and it stays false until setHasLocation(true).
 */
package app.zalletix.a15871.view.found;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15871.R;
import app.zalletix.a15871.model.javabean.found.SubbranchInfoBean;

import com.u1city.module.base.U1CityAdapter;

/**
 * Rows of the nearby-store list: the store's picture, name, address and distance.
 */
public class SubbranchAdapter extends U1CityAdapter {
    private Context context;
    private boolean hasLocation;

    public SubbranchAdapter(Context context) {
        this.context = context;
    }

    /** Without a location the distance is hidden. */
    public void setHasLocation(boolean hasLocation) {
        this.hasLocation = hasLocation;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing convertView is inflated. Every row comes from item_near_store, so a
        // recycled row fits any position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_near_store, parent, false);
        }
        // Items from getItem must be SubbranchInfoBean, or the cast throws.
        bindStore(convertView, (SubbranchInfoBean) getItem(position), hasLocation);
        return convertView;
    }

    /** Fills a store row (item_near_store or item_more_subbranch). */
    static void bindStore(View row, SubbranchInfoBean store, boolean hasLocation) {
        com.u1city.androidframe.common.image.a.a().a(store.getBannerUrl(), R.drawable.list_loading_goods2, (ImageView) row.findViewById(R.id.store_logo_iv));
        ((TextView) row.findViewById(R.id.store_name_tv)).setText(store.getStoreName());
        ((TextView) row.findViewById(R.id.store_address_tv)).setText(store.getAddress());
        TextView distanceTv = (TextView) row.findViewById(R.id.store_distance_tv);
        // Text and visibility are both set on every bind, so a recycled row never keeps another
        // store's distance or visibility.
        distanceTv.setText(com.u1city.businessframe.a.b.a.a(store.getDistance()));
        distanceTv.setVisibility(hasLocation ? View.VISIBLE : View.GONE);
    }
}
