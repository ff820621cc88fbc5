/*
 * Dialog that shows the fields of a Delegate.Part and reports confirmation. setCallback must be
 * called before the dialog is first shown, because onCreate reads part to fill eight text views
 * and the confirm button calls callback. Cancel only dismisses. Confirm invokes Callback.res and
 * then dismisses.
 */
package com.prinetor.textile.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.model.Delegate;

public class DetDialog extends Dialog {

    public DetDialog(@NonNull Context context) {
        super(context, R.style.testDialog);
    }


    private TextView tvValue01, tvValue02, tvValue03, tvValue04, tvValue05, tvValue06, tvValue07, tvValue08;
    private Callback callback;
    private Delegate.Part part;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_info);
        tvValue01 = (TextView) findViewById(R.id.tv_value01);
        tvValue02 = (TextView) findViewById(R.id.tv_value02);
        tvValue03 = (TextView) findViewById(R.id.tv_value03);
        tvValue04 = (TextView) findViewById(R.id.tv_value04);
        tvValue05 = (TextView) findViewById(R.id.tv_value05);
        tvValue06 = (TextView) findViewById(R.id.tv_value06);
        tvValue07 = (TextView) findViewById(R.id.tv_value07);
        tvValue08 = (TextView) findViewById(R.id.tv_value08);


        // part is dereferenced here, so it must be set through setCallback before the first show.
        tvValue01.setText(part.getName());
        tvValue02.setText(part.getModelNumber());
        tvValue03.setText(part.getUnit());
        // Number fields are turned into text by concatenation with "".
        tvValue04.setText(part.getNumber() + "");
        tvValue05.setText(part.getLessNum() + "");
        // An empty or null price shows a fixed placeholder instead.
        tvValue06.setText(TextUtils.isEmpty(part.getPrice()) ? "未知" : part.getPrice());
        tvValue07.setText(part.getChangeTime());
        tvValue08.setText(part.getRemark());

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it sees the dialog still showing.
                callback.res();
                dismiss();
            }
        });

    }

    /**
     * Returns this so a caller can chain show() in one expression.
     */
    public DetDialog setCallback(Callback callback, Delegate.Part data) {
        this.callback = callback;
        this.part = data;
        return this;
    }


    public interface Callback {
        void res();
    }



}
