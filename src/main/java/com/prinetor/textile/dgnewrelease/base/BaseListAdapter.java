package com.prinetor.textile.dgnewrelease.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Describe 基类适配器
 */
public abstract class BaseListAdapter<T> extends BaseAdapter implements View.OnClickListener {

    protected Context mContext;
    protected List<T> datas;
    protected int layoutId;

    public BaseListAdapter(Context mContext, List<T> datas, int layoutId) {
        this.layoutId = layoutId;
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem has no such guard, but with a count of 0 it is
        // never called.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with items when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder kept in the recycled row's tag, or inflates a new row.
        BaseListViewHolder viewHolder = getViewHolder(position, convertView, parent);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    private BaseListViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return BaseListViewHolder.get(mContext, convertView, parent, layoutId, position);
    }

    public abstract void convert(BaseListViewHolder helper, T item, int position);

    @Override
    public void onClick(View v) {

    }
}
