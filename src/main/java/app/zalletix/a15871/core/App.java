package app.zalletix.a15871.core;

import android.app.Application;

import app.zalletix.a15871.model.javabean.customer.CustomerBean;

import com.alibaba.fastjson.JSON;
import com.u1city.module.login.SignIn;

/**
 * The application: holds the session (the signed-in customer in {@link Session#customer}) and the customer's
 * last known position, city and store distance.
 */
public class App extends Application {
    private static App instance;

    public double customerLng;
    public double customerLat;
    public String customerCity;
    public String distance;

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Session.customer = JSON.parseObject(SignIn.customer(this), CustomerBean.class);
    }
}
