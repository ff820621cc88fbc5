/*
 * Hosts the personal certification screen. It draws under the status bar, blocks touches behind a
 * loading overlay that the view methods toggle, and stores the ID card result parsed from
 * CameraActivity in a field.
 */
package com.prinetor.textile.dgnewrelease.view.mine.personalcertification;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.model.AliyunIdcarResult;
import com.prinetor.textile.dgnewrelease.widget.scan.camera.CameraActivity;

/**
 * Personal certification screen. Its only action besides back opens CameraActivity, whose
 * recognised ID card (front side) comes back here as idcard.
 */
public class PersonalCertificationActivity extends DGBaseActivity<PersonalCertificationPresenter> implements PersonalCertificationContract.View {
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    /**
     * Null until a camera result with request code 1 and RESULT_OK has been parsed.
     */
    AliyunIdcarResult idcard;

    public static void launch(Context mContext) {
        Intent intent = new Intent(mContext, PersonalCertificationActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected PersonalCertificationPresenter setPresenter() {
        return new PersonalCertificationPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        // With fitsSystemWindows off, the content starts under the status bar. The top bar's
        // existing top padding is therefore increased by the status bar height so its contents
        // stay below the bar.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(),
                topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(),
                topLayoutRoot.getPaddingBottom());
    }

    @Override
    protected void handEvent() {
        // consume clicks while the loading overlay is shown
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @OnClick({R.id.fl_back, R.id.tv_camera})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.tv_camera:
                // Request code 1 must match the check in onActivityResult, which ignores any other
                // code.
                startActivityForResult(new Intent(mContext, CameraActivity.class), 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // The extra holds a JSON string that Gson maps onto AliyunIdcarResult, replacing any
            // earlier result. A cancelled capture or a missing intent leaves idcard unchanged.
            idcard = new Gson().fromJson(data.getStringExtra(CameraActivity.EXTRA_IDCARD), AliyunIdcarResult.class);
        }
    }

    @Override
    public void setFitsSystemWindows() {
        setFitsSystemWindows(false);
    }

    @Override
    public void showLoading() {
        // The empty click listener set in handEvent makes the overlay swallow taps while it is
        // visible.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_personal_certification_layout;
    }
}
