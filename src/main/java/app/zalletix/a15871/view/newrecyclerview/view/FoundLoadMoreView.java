/*
 * Returns the found list's footer text for the loading, failed and end statuses, and an empty text
 * for any other status.
 */
package app.zalletix.a15871.view.newrecyclerview.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Footer texts of the found list.
 */
public class FoundLoadMoreView extends LoadMoreView {
    @Override
    public String getStatusText(int status) {
        switch (status) {
            case STATUS_LOADING:
                return "正在加载...";
            // Same fail text as the home footer.
            case STATUS_FAIL:
                return "加载失败，点击重试";
            case STATUS_END:
                return "没有更多内容了";
            default:
                return "";
        }
    }
}
