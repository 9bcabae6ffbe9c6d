package app.zalletix.a15871.view.newrecyclerview.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15871.R;
import app.zalletix.a15871.view.newrecyclerview.bean.BaseDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Rows of the home and found lists: the item's picture and title.
 */
public class BaseRecyclerAdapter extends BaseQuickAdapter<BaseDataBean, BaseViewHolder> {
    /** 0 home, 1 found. */
    private int pageType;
    /** Whether the shown data is the cached home reply. */
    private boolean cache;

    public BaseRecyclerAdapter() {
        super(R.layout.item_base_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseDataBean item) {
        ((TextView) helper.getView(R.id.base_data_title_tv)).setText(item.getTitle());
        com.u1city.androidframe.common.image.a.a().a(item.getPicUrl(), R.drawable.list_loading_goods2, (ImageView) helper.getView(R.id.base_data_pic_iv));
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }
}
