/*
 * Shows a title and an editable text prefilled from the launching intent. On ensure it sends the
 * trimmed text through the default EventBus, together with the row position it was given, and then
 * closes.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.event.ParamsAreaEditEvent;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

/**
 * Edits the multi-line text of one params row. Ensure posts ParamsAreaEditEvent with the text and
 * the row's position, which SupplyDemandParamsActivity writes into that row, and closes.
 */
public class ParamsAreaActivity extends DGBaseActivity<ParamsAreaPresenter> implements ParamsAreaContract.View {

    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    @BindView(R.id.et_multi_text)
    EditText etMultiText;
    @BindView(R.id.fl_back)
    View back;

    private int position;

    /**
     * The keys written here are the ones initView reads. The position travels through untouched so
     * that the receiver can find its row.
     */
    public static void launch(Context context, int position, String title, String content) {
        Intent intent = new Intent(context, ParamsAreaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("title", title);
        bundle.putString("content", content);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_layout_params_area;
    }

    @Override
    protected ParamsAreaPresenter setPresenter() {
        return new ParamsAreaPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the position stays 0, and the title and the text keep whatever the layout
        // gives them.
        if (bundle != null) {
            position = bundle.getInt("position");
            tvTitle.setText(bundle.getString("title"));
            String content = bundle.getString("content");
            if (content != null) {
                etMultiText.setText(content);
                // Puts the cursor after the prefilled text so typing continues at its end.
                etMultiText.setSelection(content.length());
            }
        }
    }

    @Override
    protected void handEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back posts no event, so the row keeps its old text.
                onBackPressed();
            }
        });
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParamsAreaEditEvent event = new ParamsAreaEditEvent();
                // The text is trimmed, so a text of only spaces arrives as an empty string.
                event.textArea = etMultiText.getText().toString().trim();
                event.position = position;
                EventBus.getDefault().post(event);
                finish();
            }
        });
    }
}
