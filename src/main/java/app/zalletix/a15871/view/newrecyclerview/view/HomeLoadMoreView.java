/*
 * Returns the home list's footer text for the loading, failed and end statuses, and an empty text
 * for any other status.
 */
package app.zalletix.a15871.view.newrecyclerview.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Footer texts of the home list.
 */
public class HomeLoadMoreView extends LoadMoreView {
    @Override
    public String getStatusText(int status) {
        switch (status) {
            case STATUS_LOADING:
                return "加载中...";
            case STATUS_FAIL:
                return "加载失败，点击重试";
            // Only the loading and end texts differ from the found footer's.
            case STATUS_END:
                return "已经到底了";
            default:
                return "";
        }
    }
}
