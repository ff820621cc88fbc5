package com.prinetor.textile.dgnewrelease.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRecyclerAdapter<M> extends RecyclerView.Adapter<BaseRecyclerAdapter<M>.BaseViewHolder> {

    /**
     * The constructor replaces this list, so a null argument stays null. getItemCount tolerates
     * that, but addData does not.
     */
    protected List<M> mDatas = new ArrayList<>();
    protected Context mContext;
    protected OnItemClickListner onItemClickListner;

    public BaseRecyclerAdapter(List<M> datas) {
        mDatas = datas;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent and stays null until the first holder is created.
        mContext = parent.getContext();
        final View view = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        final BaseViewHolder baseViewHolder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListner != null) {
                    // The position is read at click time, so it reflects where the holder sits
                    // now, not where it was created.
                    onItemClickListner.onItemClickListner(v, baseViewHolder.getLayoutPosition());
                }
            }
        });
        return baseViewHolder;
    }

    public interface OnItemClickListner {
        void onItemClickListner(View view, int position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindData(holder, position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void refresh(List<M> datas) {
        mDatas = datas;
        // This swaps the list reference, so later addData calls change the caller's list.
        notifyDataSetChanged();
    }

    public void addData(List<M> datas) {
        // The insert range starts at the old size. For example, 20 items plus 5 new ones notifies
        // positions 20 to 24.
        int index = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(index, datas.size());
    }

    public void addData(int position, List<M> datas) {
        // position must be between 0 and size; existing rows from there on shift down.
        mDatas.addAll(position, datas);
        notifyItemRangeInserted(position, datas.size());
    }

    protected abstract void bindData(BaseViewHolder baseViewHolder, int position, M m);

    protected abstract int getLayoutId();


    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        private Map<Integer, View> mViewMap = new HashMap<>();

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int id) {
            View view = mViewMap.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViewMap.put(id, view);
            }
            return (T) view;
        }
    }

}
