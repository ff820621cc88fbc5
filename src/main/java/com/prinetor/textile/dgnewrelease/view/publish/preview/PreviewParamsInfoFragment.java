/*
 * Shows a list of detail parameters, one row per ParamsEntity with a name and a value, inside a
 * load-more recycler view. The list can be handed over through setDatas before or after the view
 * exists: it is kept in mDatas, and the adapter is refreshed only if it was already built. Each
 * onCreateView reuses the cached view, rebinds it, and then builds a new adapter from mDatas,
 * wraps it, and wires the list. Load-more never fetches anything, because the whole list is
 * supplied at once.
 */
package com.prinetor.textile.dgnewrelease.view.publish.preview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.idaguo.lrecyclerview.interfaces.OnLoadMoreListener;
import com.idaguo.lrecyclerview.recyclerview.LuRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LuRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.ParamsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细参数
 */

public class PreviewParamsInfoFragment extends Fragment {

    /**
     * Holds whatever list setDatas last received, or the empty list created by initParams.
     */
    private List<ParamsEntity> mDatas;
    private ParamsInfoAdapter adapter;
    private LuRecyclerViewAdapter lRecyclerViewAdapter;
    private View contentView;

    @BindView(R.id.rv_content)
    LuRecyclerView rvContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is reused and removed from its previous parent, since a view may have
        // only one parent.
        if(contentView == null){
            contentView = inflater.inflate(R.layout.fragment_preview_params_info,null,false);
        }else{
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if(parent!=null){
                parent.removeView(contentView);
            }
        }
        ButterKnife.bind(this,contentView);
        // initParams must run before initView, because initView wraps the adapter that initParams
        // creates.
        initParams();
        initView();
        handleEvent();
        return contentView;
    }

    private void handleEvent() {
        rvContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // All rows are already present, so a load-more request just switches the footer to
                // its no-more state.
                rvContent.setNoMore(true);
            }
        });

    }

    private void initParams() {
        // A null list becomes an empty list so the adapter always gets a list.
        if(mDatas==null){
            mDatas = new ArrayList<>();
        }
        adapter = new ParamsInfoAdapter(mDatas);
    }

    private void initView() {
        lRecyclerViewAdapter = new LuRecyclerViewAdapter(adapter);
        rvContent.setAdapter(lRecyclerViewAdapter);
        rvContent.setLoadMoreEnabled(true);
        // The hints are given in the order loading, no more, no network.
        rvContent.setFooterViewHint(getString(R.string.loading_hint),getString(R.string.no_more_hint),getString(R.string.no_network_hint));
        rvContent.setFooterViewColor(R.color.color_DA2828,R.color.color_DA2828,R.color.color_EDEDED);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

    }

    public void setDatas(List<ParamsEntity> params){
        mDatas = params;
        // Before onCreateView the adapter is null, so the list is only stored and picked up later
        // by initParams.
        if(adapter!=null){
            adapter.refresh(params);
        }
    }


    /**
     * Fills each row from item_layout_preview_detail_params_info using the tv_name and tv_value
     * views.
     */
    class ParamsInfoAdapter extends BaseRecyclerAdapter<ParamsEntity> {

        public ParamsInfoAdapter(List<ParamsEntity> mDatas) {
            super(mDatas);
        }

        @Override
        protected void bindData(BaseViewHolder holder, int position, ParamsEntity data) {
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            TextView tvValue = (TextView) holder.getView(R.id.tv_value);
            if(data!=null){
                // The label is the display name, plus the unit in parentheses when there is one,
                // for example "Width" and "cm" give "Width(cm)".
                StringBuilder sb = new StringBuilder();
                sb.append(data.fieldDisplayName);
                if(!TextUtils.isEmpty(data.unit)){
                    sb.append("("+data.unit +")");
                }
                tvName.setText(sb.toString());
                // strSelectValue wins over selectValue. If both are empty, tvValue is cleared.
                if(!TextUtils.isEmpty(data.strSelectValue)){
                    tvValue.setText(data.strSelectValue);
                }else if(!TextUtils.isEmpty(data.selectValue)){
                    tvValue.setText(data.selectValue);
                }else{
                    tvValue.setText("");
                }
            }
        }

        @Override
        public void refresh(List<ParamsEntity> mDatas) {
            // Swaps the list reference and redraws every row, instead of notifying per-item
            // changes.
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_layout_preview_detail_params_info;
        }
    }

}
