/*
 * Finds the two views TempFoundFragment needs by id, casts them and assigns them to mainEx and
 * refreshLayout in bind, then nulls both in unbind.
 */
package app.zalletix.a15871.view.found;

import android.view.View;

import app.zalletix.a15871.R;

public class TempFoundFragment$$ViewBinder<T extends TempFoundFragment> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted field name goes into ButterKnife's error message when the view is missing or
		// has the wrong type.
		view = finder.findRequiredView(source, R.id.main_ex, "field 'mainEx'");
		target.mainEx = finder.castView(view, R.id.main_ex, "field 'mainEx'");
		view = finder.findRequiredView(source, R.id.fragment_found_update_customer_ll, "field 'refreshLayout'");
		target.refreshLayout = finder.castView(view, R.id.fragment_found_update_customer_ll, "field 'refreshLayout'");
	}

	@Override public void unbind(T target) {
		target.mainEx = null;
		target.refreshLayout = null;
	}
}
