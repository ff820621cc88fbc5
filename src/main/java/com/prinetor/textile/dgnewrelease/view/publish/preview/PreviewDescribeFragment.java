/*
 * Shows one supply or demand description in a fragment that keeps its inflated view across
 * onCreateView calls. Text can arrive through setData before or after the view exists; it is
 * always stored in describleDetal, and pushed to the TextView only once that view is bound, with
 * initData applying the stored text on each view creation.
 */
package com.prinetor.textile.dgnewrelease.view.publish.preview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetor.textile.R;

/**
 * 供需描述
 */

public class PreviewDescribeFragment extends Fragment {

    private View contentView;
    private String describleDetal;

    @BindView(R.id.tv_describe_detail)
    TextView tvDescribeDetail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is reused, so it is detached from its old parent first; a view can have
        // only one parent, and adding it again would fail.
        if(contentView == null){
            contentView = inflater.inflate(R.layout.fragment_preview_detail_describe,null,false);
        }else{
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if(parent!=null){
                parent.removeView(contentView);
            }
        }
        ButterKnife.bind(this,contentView);
        initData();
        return contentView;
    }

    private void initData() {
        // Null or empty text leaves the TextView as inflated.
        if(!TextUtils.isEmpty(describleDetal)){
            tvDescribeDetail.setText(describleDetal);
        }
    }

    public void setData(String describe){
        describleDetal = describe;
        // Before binding, the field is still null, so the text is only stored for initData.
        if(tvDescribeDetail!=null){
            tvDescribeDetail.setText(describe);
        }
    }
}
