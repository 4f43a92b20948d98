/*
 * Connects the views of an inflated HomeFragment layout to the fragment's four fields and clears
 * them again. bind looks up each view by id through the ButterKnife finder as a required view,
 * then casts it to the field's type. unbind sets the same four fields back to null.
 */
package com.lansarix.polyart.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lansarix.polyart.R;
import com.google.android.gms.ads.AdView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error the finder raises when the id is missing or the
    // view has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
    target.mAdView = (AdView) finder.castView(view, R.id.adView, "field 'mAdView'");
    view = (View) finder.findRequiredView(source, R.id.bannerad_container, "field 'bannerad_container'");
    target.bannerad_container = (LinearLayout) finder.castView(view, R.id.bannerad_container, "field 'bannerad_container'");
    view = (View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = (SwipeToLoadLayout) finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
  }

  /**
   * After this runs, any use of these fields, such as in HomeFragment's network callbacks, throws
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.mAdView = null;
    target.bannerad_container = null;
    target.swipeToLoadLayout = null;
  }
}
