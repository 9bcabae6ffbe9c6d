/*
 * Binds the fragment's map field: bind finds R.id.map in the source and casts it to the field's
 * type, and unbind sets the field back to null.
 */
package app.zalletix.a15871.view.shoppingcart;

import android.view.View;

import app.zalletix.a15871.R;

import butterknife.ButterKnife;

public class NewShoppingCartFragment$$ViewBinder<T extends app.zalletix.a15871.view.shoppingcart.NewShoppingCartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming field 'map', when no such view exists.
        view = finder.findRequiredView(source, R.id.map, "field 'map'");
        target.map = finder.castView(view, R.id.map, "field 'map'");
    }

    @Override
    public void unbind(T target) {
        target.map = null;
    }
}
