package com.prinetor.textile.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter of the old screens: one layout a row, filled by convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context ctx;
    /** The same Context as ctx; some rows name it so. */
    protected Context context;
    protected List<T> list;
    protected int layoutId;

    public CommonAdapter(Context ctx, List<T> list, int layoutId) {
        this.ctx = ctx;
        this.context = ctx;
        this.list = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(ctx, convertView, parent, layoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    /**
     * Shows newList from now on and redraws the rows.
     */
    public void NotifyDataChanged(List<T> newList) {
        this.list = newList;
        notifyDataSetChanged();
    }
}
