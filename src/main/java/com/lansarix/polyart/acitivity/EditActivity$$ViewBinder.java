/*
 * ButterKnife binder for EditActivity: bind finds each view by id, casts it into the matching
 * target field and adds debounced click listeners that forward to target.onClick. unbind clears
 * the same four fields.
 */
package com.lansarix.polyart.acitivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansarix.polyart.R;

public class EditActivity$$ViewBinder<T extends EditActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the inflated
    // layout, so every id here must exist in it.
    view = finder.findRequiredView(source, R.id.bannerad_container, "field 'bannerad_container'");
    target.bannerad_container = finder.castView(view, R.id.bannerad_container, "field 'bannerad_container'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
    view = finder.findRequiredView(source, R.id.iv_suggest, "field 'iv_suggest'");
    target.iv_suggest = finder.castView(view, R.id.iv_suggest, "field 'iv_suggest'");
    view = finder.findRequiredView(source, R.id.iv_edit_back, "field 'mEditBackView' and method 'onClick'");
    target.mEditBackView = finder.castView(view, R.id.iv_edit_back, "field 'mEditBackView'");
    // DebouncingOnClickListener drops clicks that come right after another, so a fast double tap
    // on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The save view gets only a listener and no field; EditActivity.init later sets its own
    // listener on the same view, replacing this one.
    view = finder.findRequiredView(source, R.id.iv_edit_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; listeners set in bind stay on the views.
    target.bannerad_container = null;
    target.mAdView = null;
    target.iv_suggest = null;
    target.mEditBackView = null;
  }
}
