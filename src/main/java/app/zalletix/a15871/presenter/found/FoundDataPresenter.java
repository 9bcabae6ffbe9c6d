package app.zalletix.a15871.presenter.found;

import android.content.Context;

import app.zalletix.a15871.model.javabean.found.FoundNewBean;

/**
 * Presenter of the old found page: holds the page's bean and its store list. Nothing asks it to
 * load, so the bean stays empty.
 */
public class FoundDataPresenter {
    private final FoundNewBean bean = new FoundNewBean();

    public FoundDataPresenter(Context context, FoundDataContract view) {
    }

    /** The number of stores in the bean. */
    public int getStoreCount() {
        return bean.getStoreList() == null ? 0 : bean.getStoreList().size();
    }

    public FoundNewBean getBean() {
        return bean;
    }
}
