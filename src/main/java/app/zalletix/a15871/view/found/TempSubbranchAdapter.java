package app.zalletix.a15871.view.found;

import app.zalletix.a15871.model.javabean.found.SubbranchInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The store list of the found page, shown in its RecyclerView: same rows as SubbranchAdapter.
 */
public class TempSubbranchAdapter extends BaseQuickAdapter<SubbranchInfoBean, BaseViewHolder> {
    private boolean hasLocation;

    public TempSubbranchAdapter(int layoutResId) {
        super(layoutResId);
    }

    /** Without a location the distance is hidden. */
    public void setHasLocation(boolean hasLocation) {
        this.hasLocation = hasLocation;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubbranchInfoBean item) {
        SubbranchAdapter.bindStore(helper.itemView, item, hasLocation);
    }
}
