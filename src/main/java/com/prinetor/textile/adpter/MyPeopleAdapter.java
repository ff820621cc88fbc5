/*
 * RecyclerView adapter whose holders inflate item_myhotpeople and have their mIvMyHotpeople and
 * mTvMyRanknumber fields filled by ButterKnife.
 */
package com.prinetor.textile.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetor.textile.R;

public class MyPeopleAdapter extends RecyclerView.Adapter{
    private Context context;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the parent on each creation, so the field stays null until the first holder
        // is made.
        context = parent.getContext();
        View view= LayoutInflater.from(context).inflate(R.layout.item_myhotpeople,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return  holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_my_hotpeople)
        ImageView mIvMyHotpeople;
        @BindView(R.id.tv_my_ranknumber)
        TextView mTvMyRanknumber;
        ViewHolder(View view) {

            super(view);
            // ButterKnife.bind fills the @BindView fields through
            // MyPeopleAdapter$ViewHolder_ViewBinding, which throws if either id is missing from
            // the view, so both fields are non-null once the constructor returns.
            ButterKnife.bind(this,view);
        }
    }

}
