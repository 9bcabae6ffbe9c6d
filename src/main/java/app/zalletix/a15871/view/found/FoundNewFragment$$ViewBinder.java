/*
 * Wires the fragment's two layout-bound fields to their views. bind looks up each required view by
 * id in the source and casts it into the target field. unbind sets both fields to null so the
 * fragment holds no view references after teardown.
 */
package app.zalletix.a15871.view.found;

import android.view.View;

import app.zalletix.a15871.R;

import butterknife.ButterKnife;

public class FoundNewFragment$$ViewBinder<T extends app.zalletix.a15871.view.found.FoundNewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_ex, "field 'main'");
        target.main = finder.castView(view, R.id.main_ex, "field 'main'");
        view = finder.findRequiredView(source, R.id.fragment_found_update_customer_ll, "field 'fragmentFoundUpdateCustomerLl'");
        target.fragmentFoundUpdateCustomerLl = finder.castView(view, R.id.fragment_found_update_customer_ll, "field 'fragmentFoundUpdateCustomerLl'");
    }

    @Override
    public void unbind(T target) {
        // Reached from ButterKnife.unbind in the fragment's onDestroyView.
        target.main = null;
        target.fragmentFoundUpdateCustomerLl = null;
    }
}
