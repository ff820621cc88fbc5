/*
 * A modal dialog shown after a publish that offers four actions and hands each tap to a
 * caller-supplied listener. The layout is inflated in onCreate, so the text views exist only once
 * the dialog has been shown. The dialog cannot be cancelled, so a listener action or an explicit
 * dismiss must close it.
 */
package com.prinetor.textile.dgnewrelease.view.publish.success;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prinetor.textile.R;

public class PublishSuccessDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private View contentView;

    private TextView tvPublish, tvGotoBusiness, tvPublishAgain, tvGotoHome;

    /**
     * Optional listener that can be set before or after showing. While it is null, taps on all
     * four options do nothing.
     */
    private OnSucessItemClickListener onSucessItemClickListener;

    public void setOnSucessItemClickListener(OnSucessItemClickListener onSucessItemClickListener) {
        this.onSucessItemClickListener = onSucessItemClickListener;
    }

    public PublishSuccessDialog(@NonNull Context context) {
        // Uses the AppCompat dialog theme, which requires an AppCompat-themed context to inflate
        // correctly.
        super(context, R.style.Theme_AppCompat_Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        handleEvent();
    }

    private void initView() {
        // Inflated with a null parent, so the root view's layout params from the XML are not
        // applied. setContentView then supplies the window's defaults.
        contentView = LayoutInflater.from(context).inflate(R.layout.publish_sucess_layout, null);
        setContentView(contentView);
        tvPublish = (TextView) contentView.findViewById(R.id.tv_publish);
        tvGotoBusiness = (TextView) contentView.findViewById(R.id.tv_goto_business);
        tvPublishAgain = (TextView) contentView.findViewById(R.id.tv_publish_again);
        tvGotoHome = (TextView) contentView.findViewById(R.id.tv_goto_home);
    }

    private void handleEvent() {
        tvPublish.setOnClickListener(this);
        tvGotoBusiness.setOnClickListener(this);
        tvPublishAgain.setOnClickListener(this);
        tvGotoHome.setOnClickListener(this);
        // Back presses and outside touches will not dismiss the dialog. The user must pick one of
        // the four options.
        this.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The ids match the four views bound in initView, and any other id
        // is ignored.
        switch (v.getId()) {
            case R.id.tv_publish:
                if (onSucessItemClickListener != null) {
                    onSucessItemClickListener.clickPublish();
                }
                break;
            case R.id.tv_goto_business:
                if (onSucessItemClickListener != null) {
                    onSucessItemClickListener.clickGotoBusiness();
                }
                break;
            case R.id.tv_publish_again:
                if (onSucessItemClickListener != null) {
                    onSucessItemClickListener.clickPublishAgain();
                }
                break;
            case R.id.tv_goto_home:
                if (onSucessItemClickListener != null) {
                    onSucessItemClickListener.clickGotoHome();
                }
                break;
        }
    }

    /**
     * 发布成功后用户点击操作
     */
    public interface OnSucessItemClickListener {

        void clickPublish();

        void clickGotoBusiness();

        void clickPublishAgain();

        void clickGotoHome();
    }
}
