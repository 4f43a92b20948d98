/*
 * Connects HomeActivity's view fields to views found in the source and later releases them. bind
 * looks up each view by id and stores it in the matching field of the target. For the two tab
 * containers it also installs a click listener that forwards to the target's onClick, and unbind
 * clears the same five fields.
 */
package com.lansarix.polyart.acitivity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansarix.polyart.R;

public class HomeActivity$$ViewBinder<T extends com.lansarix.polyart.acitivity.HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // without this view stops binding here.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.drawerlayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawerlayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.navigation_drawer, "field 'mNavigation'");
    target.mNavigation = finder.castView(view, R.id.navigation_drawer, "field 'mNavigation'");
    view = finder.findRequiredView(source, R.id.rl_home, "field 'mHome' and method 'onClick'");
    target.mHome = finder.castView(view, R.id.rl_home, "field 'mHome'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, then hands the view to onClick,
    // which picks the tab by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me, "field 'mMe' and method 'onClick'");
    target.mMe = finder.castView(view, R.id.rl_me, "field 'mMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the activity drop its view references once unbound.
    target.mToolBar = null;
    target.mDrawerLayout = null;
    target.mNavigation = null;
    target.mHome = null;
    target.mMe = null;
  }
}
