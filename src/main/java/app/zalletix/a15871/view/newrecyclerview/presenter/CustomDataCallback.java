package app.zalletix.a15871.view.newrecyclerview.presenter;

import app.zalletix.a15871.view.newrecyclerview.bean.BaseDataBean;

import java.util.List;

/**
 * Told by {@link CustomDataManager} whether a list text could be read.
 */
public interface CustomDataCallback {
    void requestSuccess(List<BaseDataBean> list);

    void requestError();
}
