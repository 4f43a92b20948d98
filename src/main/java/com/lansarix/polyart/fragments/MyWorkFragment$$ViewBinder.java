/*
 * ButterKnife binder that fills MyWorkFragment's rl_mywork_bg and recyclerView fields from views
 * looked up by id in the source. findRequiredView fails if a view is missing and puts the given
 * field description in the error.
 */
package com.lansarix.polyart.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lansarix.polyart.R;

public class MyWorkFragment$$ViewBinder<T extends MyWorkFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_mywork_bg, "field 'rl_mywork_bg'");
        target.rl_mywork_bg = (RelativeLayout) finder.castView(view, R.id.rl_mywork_bg, "field 'rl_mywork_bg'");
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
    }

    /**
     * After unbind both fields are null, which is why setChangeClickPhoto checks rl_mywork_bg for
     * null.
     */
    @Override
    public void unbind(T target) {
        target.rl_mywork_bg = null;
        target.recyclerView = null;
    }
}
