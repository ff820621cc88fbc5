/*
 * Shows a form page with a multi-select type field and two text fields, prefilled from a CjGoods
 * passed in the arguments, and checks and writes them into HttpParams. Tapping the type row opens
 * a dialog with four toggleable options, pre-checked from the current comma-separated text.
 * Confirming writes the checked labels back, joined by commas. The host calls loadDate to check
 * the three values in order and, only if all pass, put them under the keys ycllx, yclgg and
 * shscpz.
 */
package com.prinetor.textile.ui.my;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragment;
import com.prinetor.textile.model.CjGoods;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class DevicePara4Fragment extends BaseFragment {
    private TextView tv_ycllx;
    private EditText et_yclgg;
    private EditText et_shscpz;
    private CjGoods cjGoods;
    private LinearLayout ll_ycllx;
    private RadioButton btn1;
    private RadioButton btn2;
    private RadioButton btn3;
    private RadioButton btn4;
    /**
     * Labels collected when the dialog is confirmed. It is cleared in onClick before each dialog
     * opens, so picks from an earlier dialog are not appended again.
     */
    private List<String> checkedOptions = new ArrayList<>();
    @Override
    protected void initView() {
        ll_ycllx = bind(R.id.ll_ycllx);
        tv_ycllx = bind(R.id.tv_ycllx);
        et_yclgg = bind(R.id.et_yclgg);
        et_shscpz = bind(R.id.et_shscpz);
    }

    @Override
    protected void initData() {
        // Reads the object the host stored under "cjGoods"; when it is absent, the three views
        // keep their layout defaults.
        cjGoods = (CjGoods) getArguments().getSerializable("cjGoods");
            if(cjGoods != null){
                tv_ycllx.setText(cjGoods.getYcllx());
                et_shscpz.setText(cjGoods.getShscpz());
                et_yclgg.setText(cjGoods.getYclgg());
            }
    }

    @Override
    protected void initEvent() {
        ll_ycllx.setOnClickListener(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fra_devicepara4;
    }

    @Override
    public void onClick(View v) {
        if (v == ll_ycllx) {
            // Clearing must happen here because the confirm handler only ever appends to the list.
            checkedOptions.clear();
            showAlertDialog4("涤纶", "锦纶", "棉纱", "其他", tv_ycllx);
        }
    }

    /**
     * Builds and shows a dialog with four labelled radio buttons, each acting as an independent
     * on/off toggle, and on confirm writes the checked labels into view in option order. The btn
     * fields are replaced on every call, so they refer to the latest dialog.
     */
    private void showAlertDialog4(String set1, String set2, String set3, String set4, final TextView view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = View.inflate(getActivity(), R.layout.item_setwdcj4, null);
        TextView tv_left = (TextView) v.findViewById(R.id.tv_left1);
        TextView tv_right = (TextView) v.findViewById(R.id.tv_right1);
        TextView tv_1 = (TextView) v.findViewById(R.id.tv_set1);
        TextView tv_2 = (TextView) v.findViewById(R.id.tv_set2);
        TextView tv_3 = (TextView) v.findViewById(R.id.tv_set3);
        TextView tv_4 = (TextView) v.findViewById(R.id.tv_set4);
        tv_1.setText(set1);
        tv_2.setText(set2);
        tv_3.setText(set3);
        tv_4.setText(set4);
        btn1 = (RadioButton) v.findViewById(R.id.rb_1);
        btn2 = (RadioButton) v.findViewById(R.id.rb_2);
        btn3 = (RadioButton) v.findViewById(R.id.rb_3);
        btn4 = (RadioButton) v.findViewById(R.id.rb_4);
        // Checked state of each option (1 = checked), so a radio button can be unchecked again
        final int[] sort1 = {0};
        final int[] sort2 = {0};
        final int[] sort3 = {0};
        final int[] sort4 = {0};
        builder.setView(v);
        // show() creates and displays the dialog at once; the returned dialog is kept so both the
        // cancel and confirm handlers can dismiss it.
        final AlertDialog dialog = builder.show();
        if (view.getText().toString() != "" && view.getText().toString() != null) {
            String s= view.getText().toString();
            // Pre-checks each option whose label equals one comma-separated token. For example,
            // the text "涤纶,棉纱" checks btn1 and btn3 and sets their flags to 1, so the next tap on
            // either unchecks it.
            String[] split = s.split(",");
            for (int i = 0; i < split.length; i++) {
                if (split[i].equals(set1)) {
                    btn1.setChecked(true);
                    sort1[0] = 1;
                } if (split[i].equals(set2)) {
                    btn2.setChecked(true);
                    sort2[0] = 1;
                } if (split[i].equals(set3)) {
                    btn3.setChecked(true);
                    sort3[0] = 1;
                }
                if (split[i].equals(set4)) {
                    btn4.setChecked(true);
                    sort4[0] = 1;
                }
            }
        }
        // A plain RadioButton only ever becomes checked when tapped; the flag lets this listener
        // set it back to unchecked on the second tap. Buttons 2 to 4 follow the same pattern, each
        // with its own flag.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sort1[0] == 0) {
                    btn1.setChecked(true);
                    sort1[0] = 1;
                } else if (sort1[0] == 1) {
                    btn1.setChecked(false);
                    sort1[0] = 0;
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sort2[0] == 0) {
                    btn2.setChecked(true);
                    sort2[0] = 1;
                } else if (sort2[0] == 1) {
                    btn2.setChecked(false);
                    sort2[0] = 0;
                }
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sort3[0] == 0) {
                    btn3.setChecked(true);
                    sort3[0] = 1;
                } else if (sort3[0] == 1) {
                    btn3.setChecked(false);
                    sort3[0] = 0;
                }
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sort4[0] == 0) {
                    btn4.setChecked(true);
                    sort4[0] = 1;
                } else if (sort4[0] == 1) {
                    btn4.setChecked(false);
                    sort4[0] = 0;
                }
            }
        });
        // Cancel closes the dialog and leaves view unchanged.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels are appended in fixed option order, not in the order they were tapped.
                if (btn1.isChecked()) {
                    checkedOptions.add(set1);
                }
                if (btn2.isChecked()) {
                    checkedOptions.add(set2);
                }
                if (btn3.isChecked()) {
                    checkedOptions.add(set3);
                }if (btn4.isChecked()) {
                    checkedOptions.add(set4);
                }
                if (checkedOptions.size() != 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < checkedOptions.size(); i++) {
                        sb.append(checkedOptions.get(i));
                        sb.append(",");
                    }
                    // Every label is followed by a comma, so the last character is cut: checked
                    // set1 and set3 give "涤纶,棉纱," which becomes "涤纶,棉纱". With nothing checked the
                    // text is cleared, and loadDate then rejects it.
                    view.setText(sb.toString().substring(0, sb.toString().length() - 1));
                } else {
                    view.setText("");
                }
                dialog.dismiss();
            }
        });
    }
    /**
     * Checks in order and stops at the first failure with a toast and false, leaving params
     * untouched; params is only filled when all checks pass. The emptiness check runs before each
     * length check, so a one-character spec such as "A" reaches the 2 to 30 rule and fails there.
     */
    public boolean loadDate(HttpParams params) {
        if (TextUtils.isEmpty(tv_ycllx.getText().toString())) {
            showToast("其他-原材料类型不能为空");
            return false;
        }
        if (TextUtils.isEmpty(et_yclgg.getText().toString())) {
            showToast("其他-原材料规格不能为空");
            return false;
        }
        if (et_yclgg.getText().toString().length()<2||et_yclgg.getText().toString().length()>30) {
            showToast("其他-原材料规格长度限制为2到30位");
            return false;
        }
        if (TextUtils.isEmpty(et_shscpz.getText().toString())) {
            showToast("其他-生产品种不能为空");
            return false;
        }
        if (et_shscpz.getText().toString().length()<2||et_shscpz.getText().toString().length()>50) {
            showToast("其他-生产品种长度限制为2到50位");
            return false;
        }
        params.put("ycllx", tv_ycllx.getText().toString());
        params.put("yclgg", et_yclgg.getText().toString());
        params.put("shscpz", et_shscpz.getText().toString());
        return true;
    }
}
