/*
 * Shows a full-screen popup with a close button and supply and demand publish buttons, each
 * animating in with a staggered start offset and out again on dismissal. The isDismissed flag acts
 * as a busy guard: show sets it until the demand entry animation ends, and dismissPop sets it
 * until the delayed dismiss runs, so close requests during either animation are ignored. Supply
 * and demand taps send a logged-out user to login and leave the popup open; otherwise they close
 * it and open category selection for the matching type.
 */
package com.prinetor.textile.dgnewrelease.view.publish;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.view.login.LoginActivity;
import com.prinetor.textile.dgnewrelease.view.publish.category.CategorySelectedActivity;

public class PublishPopWindow extends PopupWindow implements View.OnClickListener {
    private Activity mContext;
    private View mContentVeiw;

    /**
     * 控件
     */
    private ImageView ivClose, ivSupply, ivDemand;

    /**
     * 动画
     */
    private Animation mEnterAnimationClose, mEnterAnimationSupply, mEnterAnimationDemand;
    private Animation mExitAnimationClose, mExitAnimationSupply, mExitAnimationDemand;

    private Handler mHandler;

    /**
     * True while an entry or exit animation is in progress; dismissPop returns at once while it is
     * set.
     */
    private boolean isDismissed;

    public PublishPopWindow(Activity context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        // The content view is inflated first because initPopupWindow installs it and initView
        // looks up the buttons in it.
        mContentVeiw = LayoutInflater.from(mContext).inflate(R.layout.layout_publish, null, true);
        initEnterAnim();
        initExitAnim();
        initPopupWindow();
        initView();
        initListener();
    }

    private void initEnterAnim() {
        mEnterAnimationClose = AnimationUtils.loadAnimation(mContext, R.anim.pw_publish_open);
        // Keeps the close button in its end state after the open animation instead of snapping
        // back.
        mEnterAnimationClose.setFillAfter(true);
        mEnterAnimationSupply = AnimationUtils.loadAnimation(mContext, R.anim.pw_publish_bottom_in);
        // Offsets stagger entry: close starts at once, supply after 150 ms, demand after 200 ms.
        mEnterAnimationSupply.setStartOffset(150);
        mEnterAnimationDemand = AnimationUtils.loadAnimation(mContext, R.anim.pw_publish_bottom_in);
        mEnterAnimationDemand.setStartOffset(200);
    }

    private void initExitAnim() {
        mExitAnimationClose = AnimationUtils.loadAnimation(mContext, R.anim.pw_publish_close);
        // Overrides the resource's duration; exit offsets are 0, 100 and 200 ms for close, supply
        // and demand.
        mExitAnimationClose.setDuration(500);
        mExitAnimationSupply = AnimationUtils.loadAnimation(mContext, R.anim.pw_publish_bottom_out);
        mExitAnimationSupply.setStartOffset(100);
        mExitAnimationDemand = AnimationUtils.loadAnimation(mContext, R.anim.pw_publish_bottom_out);
        mExitAnimationDemand.setStartOffset(200);
    }

    private void initPopupWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(mContentVeiw);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        // The background drawable fills the full-screen window behind the buttons.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.color_50_000000)));
    }

    private void initView() {
        ivClose = (ImageView) mContentVeiw.findViewById(R.id.iv_close);
        ivSupply = (ImageView) mContentVeiw.findViewById(R.id.iv_supply);
        ivDemand = (ImageView) mContentVeiw.findViewById(R.id.iv_demand);
    }

    private void initListener() {
        ivClose.setOnClickListener(PublishPopWindow.this);
        ivSupply.setOnClickListener(PublishPopWindow.this);
        ivDemand.setOnClickListener(PublishPopWindow.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close://关闭弹出框
                dismissPop();
                break;
            case R.id.iv_supply://供应发布
                // Logged-out users go to login with the popup still showing.
                if (!AccountUtils.isLogin()) {
                    LoginActivity.launch(mContext);
                    return;
                }
                // If the entry animation is still running, dismissPop ignores this call and the
                // popup stays open while the category screen starts.
                dismissPop();
                CategorySelectedActivity.launch(mContext, DGConstant.TYPE_SUPPLY);
                break;
            case R.id.iv_demand://需求发布
                if (!AccountUtils.isLogin()) {
                    LoginActivity.launch(mContext);
                    return;
                }
                dismissPop();
                CategorySelectedActivity.launch(mContext, DGConstant.TYPE_DEMAND);
                break;

        }
    }

    public void show() {
        // Set before the animations start so a close tap during entry is ignored.
        isDismissed = true;
        enterAnim();
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // The flag is cleared from the demand animation, which has the largest start offset of the
        // three.
        mEnterAnimationDemand.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDismissed = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void enterAnim() {
        ivClose.startAnimation(mEnterAnimationClose);
        ivSupply.startAnimation(mEnterAnimationSupply);
        ivDemand.startAnimation(mEnterAnimationDemand);
    }

    public void dismissPop() {
        if (isDismissed) return;
        isDismissed = true;
        exitAnim();
        // The window is dismissed 400 ms after the exit animations start, on a timer rather than
        // an animation listener; isDismissed is reset first so the popup can be shown and
        // dismissed again.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isDismissed = false;
                dismiss();
            }
        }, 400);
    }

    private void exitAnim() {
        ivClose.startAnimation(mExitAnimationClose);
        ivSupply.startAnimation(mExitAnimationSupply);
        ivDemand.startAnimation(mExitAnimationDemand);
    }
}
