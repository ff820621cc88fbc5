/*
 * Row holder for adapter views. On a row's first use it inflates the layout and tags the root with
 * itself. When the list recycles that row, get takes the same holder from the tag and only updates
 * the position. getView caches child lookups in a SparseArray keyed by id, so findViewById runs
 * once per found id per inflated row. The setters return this so they can be chained, and they
 * load images through GlideManager with the holder's Context.
 */
package com.prinetor.textile.common.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;

/**
 * Row holder of CommonAdapter: caches the row's views by id.
 */
public class ViewHolder {
    private SparseArray<View> mViews;
    private View mConvertView;
    private Context context;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        this.context = context;
        // The layout is inflated against parent without attaching, so its XML layout params apply
        // and the AdapterView adds the row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag links the row back to this holder, so get can reuse it when the view is
        // recycled.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A recycled view must have been inflated here, because only this constructor sets the
        // tag.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Only the position changes; the cached child views still belong to this same row view.
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // An id that is not found caches null, so later calls search for it again.
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setSelect(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    /**
     * Loads an image path or url; "add", the image pickers' add-more cell, shows the add icon.
     */
    public ViewHolder setImageByUrl(int viewId, String url) {
        ImageView iv = getView(viewId);
        GlideManager.getInstance().load(context, "add".equals(url) ? R.mipmap.icon_add : url, iv);
        return this;
    }

    public ViewHolder setRoundImageByUrl(int viewId, String url) {
        ImageView iv = getView(viewId);
        GlideManager.getInstance().loadRoundedCorner(context,
                5 * context.getResources().getDisplayMetrics().density, url, iv);
        return this;
    }

    public int getPosition() {
        return mPosition;
    }
}
