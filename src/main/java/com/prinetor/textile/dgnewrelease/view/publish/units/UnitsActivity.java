/*
 * Shows a list of units, lets the user pick one and hands the choice back to the caller through
 * the activity result. The caller either passes a ready list and an index, which is shown as is,
 * or passes nothing, in which case UnitsPresenter fetches the list and calls onGetUnits back. The
 * field datas is both the list the adapter shows and the list the click handler indexes, so the
 * two must always be switched together. A tap puts the chosen UnitsEntity under "key_units" and
 * the caller's index under "position" in the result, then finishes.
 */
package com.prinetor.textile.dgnewrelease.view.publish.units;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.model.UnitsEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UnitsActivity extends DGBaseActivity<UnitsPresenter> implements UnitsContract.View {

    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.empty)
    View empty;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private UnitsAdapter unitsAdapter;
    /**
     * datas is what the adapter shows and what clicks index into; entities holds the list passed
     * in by the caller, if there was one.
     */
    private List<UnitsEntity> datas,entities;
    /**
     * Index supplied by the caller and echoed back unchanged in the result; it stays 0 when the
     * screen is launched without extras.
     */
    private int inderx;

    /**
     * Opens the picker with no list, so loadData falls back to the presenter's request; the result
     * arrives under DGConstant.REQ_CODE_UNITS.
     */
    public static void launch(Activity activity){
        Intent intent = new Intent(activity,UnitsActivity.class);
        activity.startActivityForResult(intent,DGConstant.REQ_CODE_UNITS);
    }

    /**
     * The list is cast to Serializable, so the caller must pass a serializable List such as
     * ArrayList; index lets the caller tell which of its own rows the chosen unit belongs to.
     */
    public static void launch(Activity activity,List<UnitsEntity> list,int index){
        Intent intent = new Intent(activity,UnitsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("datas", (Serializable) list);
        bundle.putInt("position", index);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,DGConstant.REQ_CODE_UNITS);
    }


    @Override
    protected int contentRes() {
        return R.layout.activity_layout_units;
    }

    @Override
    protected UnitsPresenter setPresenter() {
        return new UnitsPresenter(this);
    }

    @Override
    protected void initParams() {
        datas = new ArrayList<>();
        unitsAdapter = new UnitsAdapter(datas);
    }

    @Override
    protected void initView() {
        // Pushes the header down by the status bar height so it isn't drawn under the status bar;
        // mImmersionBar is inherited from the base activity.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig()
                .getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(unitsAdapter);
    }

    @Override
    protected void initData() {
        tvTitle.setText("数量单位");
    }

    @Override
    protected void loadData(boolean isRefresh) {
        if (getIntent()!=null &&getIntent().getExtras()!=null){
            Bundle bundle = getIntent().getExtras();
          entities = (List<UnitsEntity>) bundle.getSerializable("datas");
          inderx= bundle.getInt("position");
        }
        // A non-empty list from the caller skips the network request; an empty or missing list
        // triggers it.
        if (entities!=null&&!entities.isEmpty()){
            datas = entities;
            unitsAdapter.refresh(datas);
        }else {
            presenter.getUnitsList();
        }
    }

    @Override
    protected void handEvent() {
        unitsAdapter.setOnItemClickListner(new BaseRecyclerAdapter.
                OnItemClickListner() {
            @Override
            public void onItemClickListner(View itemView, int posiont) {

                // The bounds check ignores a position that lies outside the current list.
                if (datas!=null && posiont <datas.size()){
                    UnitsEntity entity = datas.get(posiont);

                    Intent intent = new Intent();
                    intent.putExtra("key_units",entity);
                    intent.putExtra("position",inderx);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.fl_back})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_back:
                finish();
                break;
        }
    }

    @Override
    public void onGetUnits(List<UnitsEntity> datas) {
        // Replaces the field as well as refreshing the adapter, so later clicks index the new
        // list; a null or empty result only reveals the empty view.
        if (datas!=null && !datas.isEmpty()){
            this.datas=datas;
            unitsAdapter.refresh(this.datas);
        }else {
            showNoData();
        }
    }

    @Override
    public void showLoading() {
      loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoData() {
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void hideNoData() {
        empty.setVisibility(View.GONE);
    }

    @Override
    public void hideAll() {
        loading.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
    }
}
