/*
 * Binds PremiumActivity's three price labels, back button, three plan buttons, restore link and
 * progress overlay to views found in the source. bind finds each view by id and writes it into the
 * field of the same name. The back button, the three plan containers and the restore link also get
 * a click listener that forwards to the target's onClick, where the view id selects the action.
 * unbind sets all nine fields back to null so the activity holds no view references afterwards.
 */
package com.lansarix.polyart.acitivity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansarix.polyart.R;

public class PremiumActivity$$ViewBinder<T extends com.lansarix.polyart.acitivity.PremiumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its quoted description if the id is missing from the source. castView
    // fails if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.tv_buy_price1, "field 'mTvBuyPrice1'");
    target.mTvBuyPrice1 = finder.castView(view, R.id.tv_buy_price1, "field 'mTvBuyPrice1'");
    view = finder.findRequiredView(source, R.id.tv_buy_price2, "field 'mTvBuyPrice2'");
    target.mTvBuyPrice2 = finder.castView(view, R.id.tv_buy_price2, "field 'mTvBuyPrice2'");
    view = finder.findRequiredView(source, R.id.tv_buy_price3, "field 'mTvBuyPrice3'");
    target.mTvBuyPrice3 = finder.castView(view, R.id.tv_buy_price3, "field 'mTvBuyPrice3'");
    view = finder.findRequiredView(source, R.id.premium_back, "field 'premium_back' and method 'onClick'");
    target.premium_back = finder.castView(view, R.id.premium_back, "field 'premium_back'");
    // Every listener wraps the same onClick; DebouncingOnClickListener drops rapid repeat clicks,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_premium_free, "field 'iv_premium_free' and method 'onClick'");
    target.iv_premium_free = finder.castView(view, R.id.iv_premium_free, "field 'iv_premium_free'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_premium_month, "field 'iv_premium_month' and method 'onClick'");
    target.iv_premium_month = finder.castView(view, R.id.iv_premium_month, "field 'iv_premium_month'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_premium_year, "field 'iv_premium_year' and method 'onClick'");
    target.iv_premium_year = finder.castView(view, R.id.iv_premium_year, "field 'iv_premium_year'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.premium_restore, "field 'premium_restore' and method 'onClick'");
    target.premium_restore = finder.castView(view, R.id.premium_restore, "field 'premium_restore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The progress overlay gets no listener; onQueryInventory hides it once prices arrive.
    view = finder.findRequiredView(source, R.id.process_layout, "field 'mProcessLayout'");
    target.mProcessLayout = finder.castView(view, R.id.process_layout, "field 'mProcessLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same nine fields that bind set.
    target.mTvBuyPrice1 = null;
    target.mTvBuyPrice2 = null;
    target.mTvBuyPrice3 = null;
    target.premium_back = null;
    target.iv_premium_free = null;
    target.iv_premium_month = null;
    target.iv_premium_year = null;
    target.premium_restore = null;
    target.mProcessLayout = null;
  }
}
