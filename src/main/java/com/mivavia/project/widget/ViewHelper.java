/*
 * Wraps one inflated view and looks up its descendants by id, caching each found view. Every
 * setter fetches through getView and returns this, so calls chain, as in setText(a,
 * ...).setViewGone(b).
 */
package com.mivavia.project.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavia.project.util.BitmapUtils;

/**
 * ViewHelper: fills the views of an inflated layout by id (getHelperView, WrapperDialog).
 */
public class ViewHelper {
    private final View mView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHelper(View view) {
        mView = view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A miss stores null, which the next call treats as a miss again, so only views that were
        // found are kept.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked: the caller's target type decides the cast, so a wrong type throws
        // ClassCastException where the result is assigned.
        return (T) view;
    }

    public ViewHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHelper setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * 设置Image
     */
    public ViewHelper setImageManager(Context mContext, int viewId, String uri, int placeholderId) {
        ImageView view = getView(viewId);
        // The same resource id goes into both image-id arguments of loadImage.
        BitmapUtils.getInstance().loadImage(mContext, view, uri, placeholderId, placeholderId);
        return this;
    }

    public ViewHelper setOnClickListener(View.OnClickListener listener, int... viewIds) {
        // Every id gets the same listener; passing no ids changes nothing.
        for (int viewId : viewIds) {
            getView(viewId).setOnClickListener(listener);
        }
        return this;
    }

    public ViewHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        return setOnClickListener(listener, viewId);
    }

    public ViewHelper setViewGone(int viewId) {
        return setVisibility(viewId, View.GONE);
    }

    public ViewHelper setViewVisible(int viewId) {
        return setVisibility(viewId, View.VISIBLE);
    }

    /**
     * false hides the view with GONE.
     */
    public ViewHelper setVisible(int viewId, boolean visible) {
        return setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * false hides the view with INVISIBLE, so it keeps its space.
     */
    public ViewHelper setInVisible(int viewId, boolean visible) {
        return setVisibility(viewId, visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The shared path behind the four visibility setters.
     */
    private ViewHelper setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
