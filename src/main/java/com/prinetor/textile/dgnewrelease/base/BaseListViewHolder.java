package com.prinetor.textile.dgnewrelease.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Describe 基类ListViewHolder
 */

public class BaseListViewHolder {
    /**
     * Views are cached by id, so findViewById runs only once per id for each row.
     */
    private SparseArray<View> mViews;
    private View mConvertView;
    private Context context;
    private int mPosition;

    private BaseListViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        this.context = context;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get() finds this holder when the list hands the row back for reuse.
        mConvertView.setTag(this);
    }

    public static BaseListViewHolder get(Context context, View convertView,
                                         ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new BaseListViewHolder(context, parent, layoutId, position);
        }
        // A recycled row must have been created by this class for the cast to work. Its mPosition
        // is updated to the position the row is now bound to.
        BaseListViewHolder holder = (BaseListViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * The cast is unchecked, so the caller's target type must match the real view type. An id that
     * is not in the layout caches null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }


    public BaseListViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }


    public BaseListViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public BaseListViewHolder setSelect(int viewId, boolean isSelecte) {
        View tv = getView(viewId);
        tv.setSelected(isSelecte);
        return this;
    }

    /**
     * This overload parses the text as HTML only when the flag is true.
     */
    public BaseListViewHolder setText(int viewId, String text, boolean isHtml) {
        TextView tv = getView(viewId);
        tv.setText(isHtml ? Html.fromHtml(text) : text);
        return this;
    }

    public BaseListViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseListViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;

    }

    public int getPosition() {
        return mPosition;
    }
}
