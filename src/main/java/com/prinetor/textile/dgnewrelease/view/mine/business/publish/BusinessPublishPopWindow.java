/*
 * Shows a full-screen dimmed popup with a close button and two publish buttons, supply and demand,
 * that slide in and out with staggered animations. show starts the enter animations and displays
 * the window. dismissPop plays the exit animations and closes the window after a fixed delay. The
 * isDismissed flag is shared by both so that a close request is ignored while a sequence is
 * running. The supply and demand buttons send a logged-out user to login, and otherwise open
 * category selection for the chosen publish type.
 */
package com.prinetor.textile.dgnewrelease.view.mine.business.publish;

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

public class BusinessPublishPopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * show sets this to true until the demand button's enter animation ends, and dismissPop sets
     * it to true until the window is closed.
     */
    private boolean isDismissed; //动画进行中，此时忽略关闭

    private Activity mContext;
    /**
     * Bound to the main looper so that the delayed dismiss runs on the UI thread.
     */
    private Handler mHandler;
    private View mContentVeiw;
    private Animation mEnterAnimationClose, mEnterAnimationSupply, mEnterAnimationDemand,
            mExitAnimationClose, mExitAnimationSupply, mExitAnimationDemand;
    private ImageView ivClose, ivSupply, ivDemand;

    public BusinessPublishPopWindow(Activity context) {
        this.mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        // With a null parent the attach flag has no effect and the root's XML layout params are
        // ignored, so the popup's own width and height rules decide the size.
        mContentVeiw = LayoutInflater.from(mContext).inflate(R.layout.layout_business_publish, null,
                true);

        // initListener needs the image views that initView finds, so these two must stay in this
        // order.
        initEnterAnim();
        initExitAnim();
        initPopupWindow();
        initView();
        initListener();
    }

    /**
     * 初始化进入动画
     */
    private void initEnterAnim() {
        mEnterAnimationClose = AnimationUtils.loadAnimation(mContext, R.anim.pw_publish_open);
        // setFillAfter keeps the close button in its final opened state instead of snapping back
        // when the animation ends.
        mEnterAnimationClose.setFillAfter(true);

        mEnterAnimationSupply = AnimationUtils.loadAnimation(mContext, R.anim.pw_business_publish_right_in);
        // The offsets stagger the entry: close starts at 0 ms, supply at 150 ms and demand at 200
        // ms. Supply and demand share one animation resource, so demand ends after supply.
        mEnterAnimationSupply.setStartOffset(150);

        mEnterAnimationDemand = AnimationUtils.loadAnimation(mContext, R.anim.pw_business_publish_right_in);
        mEnterAnimationDemand.setStartOffset(200);
    }

    /**
     * 初始化退出动画
     */
    private void initExitAnim() {
        mExitAnimationClose = AnimationUtils.loadAnimation(mContext, R.anim.pw_publish_close);
        // On exit, the close animation's duration is forced to 500 ms, supply starts at 100 ms and
        // demand at 200 ms. dismissPop removes the window 400 ms after these start, whatever their
        // progress.
        mExitAnimationClose.setDuration(500);

        mExitAnimationSupply = AnimationUtils.loadAnimation(mContext, R.anim.pw_business_publish_right_out);
        mExitAnimationSupply.setStartOffset(100);

        mExitAnimationDemand = AnimationUtils.loadAnimation(mContext, R.anim.pw_business_publish_right_out);
        mExitAnimationDemand.setStartOffset(200);
    }

    /**
     * 初始化PopWindow
     */
    private void initPopupWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(mContentVeiw);
        setTouchable(true);
        setOutsideTouchable(true);
        // Because the window is focusable and has a background, the back key can close it through
        // PopupWindow itself, which skips dismissPop and its exit animation.
        setFocusable(true);
        // The background fills the match-parent window and acts as the dim layer behind the
        // buttons.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.color_50_000000)));
    }

    private void initView() {
        ivClose = (ImageView) mContentVeiw.findViewById(R.id.iv_close);
        ivSupply = (ImageView) mContentVeiw.findViewById(R.id.iv_supply);
        ivDemand = (ImageView) mContentVeiw.findViewById(R.id.iv_demand);
    }

    private void initListener() {
        ivClose.setOnClickListener(this);
        ivSupply.setOnClickListener(this);
        ivDemand.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three buttons share this handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.iv_close:
                dismissPop();
                break;
            case R.id.iv_supply:
                // When the user is not logged in, the login screen opens and the method returns.
                // The popup stays open, so after logging in the user must tap the button again.
                if (!AccountUtils.isLogin()) {
                    LoginActivity.launch(mContext);
                    return;
                }
                // The popup is not dismissed here, so it is still shown behind the category
                // screen.
                CategorySelectedActivity.launch(mContext, DGConstant.TYPE_SUPPLY);
                break;
            case R.id.iv_demand:
                if (!AccountUtils.isLogin()) {
                    LoginActivity.launch(mContext);
                    return;
                }
                CategorySelectedActivity.launch(mContext, DGConstant.TYPE_DEMAND);
                break;
        }

    }

    public void show() {
        // The popup is marked busy before the animations start, so a close tap during entry is
        // ignored by dismissPop.
        isDismissed = true;
        enterAnim();
        // The window matches the parent in both dimensions, so with zero offsets it covers the
        // whole decor view whatever the gravity.
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
        // setAnimationListener keeps a single listener, so each show replaces the previous one.
        // The end callback fires on a later frame, after this listener is attached.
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

    /**
     * 进入动画
     */
    private void enterAnim() {
        ivClose.startAnimation(mEnterAnimationClose);
        ivSupply.startAnimation(mEnterAnimationSupply);
        ivDemand.startAnimation(mEnterAnimationDemand);
    }

    public void dismissPop() {
        // Repeat calls made while the window is entering or exiting return here, so the exit
        // sequence runs only once.
        if (isDismissed) return;
        isDismissed = true;
        exitAnim();
        // The 400 ms delay lets the exit animations play before the window disappears.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared before dismiss so that the same popup can be shown and
                // closed again later.
                isDismissed = false;
                dismiss();
            }
        }, 400);
    }

    /**
     * 退出动画
     */
    private void exitAnim() {
        ivClose.startAnimation(mExitAnimationClose);
        ivSupply.startAnimation(mExitAnimationSupply);
        ivDemand.startAnimation(mExitAnimationDemand);
    }
}
