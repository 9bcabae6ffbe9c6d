/*
 * Connects MainNewFragment's layout to its fields and click handler. bind looks up each required
 * view by id in source and casts four of them into the target's fields. It also attaches debounced
 * click listeners that send the floating button and the two header icons to target.onClick. unbind
 * later clears the four fields.
 */
package app.zalletix.a15871.view.homepage;

import android.view.View;

import app.zalletix.a15871.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainNewFragment$$ViewBinder<T extends MainNewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when the id is missing, so each description
   * names the field or method that needed the view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.main_ex, "field 'mRecy'");
    target.mRecy = finder.castView(view, R.id.main_ex, "field 'mRecy'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'main'");
    target.main = finder.castView(view, R.id.main_layout, "field 'main'");
    view = finder.findRequiredView(source, R.id.home_header_title_tv, "field 'homeHeaderTitleTv'");
    target.homeHeaderTitleTv = finder.castView(view, R.id.home_header_title_tv, "field 'homeHeaderTitleTv'");
    // This view is stored in a field and also given a listener, so its description names both.
    view = finder.findRequiredView(source, R.id.floating_top_action_btn, "field 'floatingTopActionBtn' and method 'onClick'");
    target.floatingTopActionBtn = finder.castView(view, R.id.floating_top_action_btn, "field 'floatingTopActionBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_header_left_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_header_right_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the four fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mRecy = null;
    target.main = null;
    target.homeHeaderTitleTv = null;
    target.floatingTopActionBtn = null;
  }
}
