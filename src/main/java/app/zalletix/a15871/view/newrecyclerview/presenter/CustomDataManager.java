package app.zalletix.a15871.view.newrecyclerview.presenter;

import android.content.Context;

import app.zalletix.a15871.view.newrecyclerview.bean.BaseDataBean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Reads the JSON arrays of list items (home, found and local goods) into BaseDataBeans.
 */
public class CustomDataManager {
    private CustomDataCallback callback;

    public CustomDataManager(Context context, CustomDataCallback callback) {
        this.callback = callback;
    }

    /**
     * Reads a "homeDataList" text and reports the list, or requestError() when the text can't be
     * read. pageType is "0" for the home page and "1" for the found page; both hold the same rows.
     */
    public void readHomeDataList(String homeDataListJson, String pageType) {
        List<BaseDataBean> list = null;
        if (homeDataListJson != null && homeDataListJson.trim().length() > 0) {
            try {
                list = JSON.parseArray(homeDataListJson, BaseDataBean.class);
            } catch (com.alibaba.fastjson.JSONException e) {
                list = null;
            }
        }
        if (list == null) {
            callback.requestError();
        } else {
            callback.requestSuccess(list);
        }
    }

    /** The "homeDataList" of the reply's Result. */
    public List<BaseDataBean> getHomeDataList(com.u1city.module.a.a response) throws JSONException {
        return parse(response.f("homeDataList"));
    }

    /** The "localItems" of the reply's Result. */
    public List<BaseDataBean> getLocalItems(com.u1city.module.a.a response) throws JSONException {
        return parse(response.f("localItems"));
    }

    private static List<BaseDataBean> parse(String json) throws JSONException {
        try {
            List<BaseDataBean> list = JSON.parseArray(json, BaseDataBean.class);
            return list == null ? new ArrayList<BaseDataBean>() : list;
        } catch (com.alibaba.fastjson.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
