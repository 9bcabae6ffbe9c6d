/*
 * Hands a listener to the location center. When the listener gets a position, it stores it as
 * "lat,lng" text in AppSettings and as lat, lng and city fields on App, and only then calls the
 * caller back. with() makes a new presenter for each use, holding just the Context.
 */
package app.zalletix.a15871.presenter.homepage;

import android.content.Context;

import app.zalletix.a15871.core.App;
import app.zalletix.a15871.utils.AppSettings;

import moncity.amapcenter.OnceLocationBusiness;

/**
 * Locates the customer once: keeps the position (settings and App) and tells the caller.
 */
public class LocationPresenter {
    private final Context context;

    private LocationPresenter(Context context) {
        this.context = context;
    }

    public static LocationPresenter with(Context context) {
        return new LocationPresenter(context);
    }

    public void locate(final OnLocationCallBack callBack) {
        moncity.amapcenter.c.a().a(context, new OnceLocationBusiness.LocationInfoListener() {
            @Override
            public void getLocation(moncity.amapcenter.a info) {
                double lng = info.b();
                double lat = info.c();
                // Latitude comes first, e.g. lat 30.2 and lng 120.1 give "30.2,120.1".
                AppSettings.saveLocation(lat + "," + lng);
                App.getContext().customerLat = lat;
                App.getContext().customerLng = lng;
                App.getContext().customerCity = info.g();
                // The caller is told last, so the App fields it may read are already updated.
                callBack.locationData(lng, lat);
            }
        });
    }

    public interface OnLocationCallBack {
        void locationData(double lng, double lat);
    }
}
