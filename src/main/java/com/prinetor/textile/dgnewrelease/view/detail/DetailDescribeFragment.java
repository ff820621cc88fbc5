package com.prinetor.textile.dgnewrelease.view.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetor.textile.R;

/**
 * "详情描述" tab of the supply/demand and product detail screens: the description text.
 */
public class DetailDescribeFragment extends Fragment {

    @BindView(R.id.tv_describe_detail)
    TextView tvDescribeDetail;

    private View contentView;

    public static DetailDescribeFragment newInstance() {
        return new DetailDescribeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept across view recreation; a reused view leaves its old parent first.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_preview_detail_describe, null, false);
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        ButterKnife.bind(this, contentView);
        return contentView;
    }
}
