/*
 * Shows one page of device parameters as twelve tappable rows and three text inputs, fills them
 * from a CjGoods passed in the fragment arguments, and copies them into request parameters on
 * demand. getContentViewId supplies the layout, and initView must bind every view field before
 * initData and initEvent touch them. initData writes the stored values into the views, and
 * initEvent makes this fragment the click listener of every row. onClick opens a choice dialog
 * sized to the row (one, two, three or five options), and the dialog writes the confirmed label
 * straight into that row's TextView. loadDate later reads the current text of every row and input,
 * so whatever label is on screen is what gets sent.
 */
package com.prinetor.textile.ui.my;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragment;
import com.prinetor.textile.model.CjGoods;
import com.lzy.okgo.model.HttpParams;

public class DevicePara3Fragment extends BaseFragment {

    /**
     * Clickable row containers, one per choice parameter; onClick tells them apart by reference,
     * so each must be bound once in initView.
     */
    private LinearLayout ll_lj, ll_ljdg, ll_czc, ll_ljdj, ll_djz, ll_jbg, ll_bb,
            ll_hk, ll_tl, ll_lqzz, ll_ztzz, ll_ldqbg;
    /**
     * Each TextView holds the label chosen for its row, and loadDate reads these directly as the
     * value sent for that parameter.
     */
    private TextView tv_lj, tv_ljdg, tv_czc, tv_ljdj, tv_djz, tv_jbg, tv_bb,
            tv_hk, tv_tl, tv_lqzz, tv_ztzz, tv_ldqbg;
    /**
     * Read from the hosting activity's intent extra "bean1" in initData.
     */
    private HttpParams publishParams;
    private EditText et_sj;

    /**
     * Shared by all dialogs: each dialog rebinds btn1 onward to its own inflated buttons, and the
     * confirm handlers read these fields when the button is tapped rather than capturing local
     * copies.
     */
    private RadioButton btn1, btn2, btn3, btn4, btn5;
    /**
     * Stored record used to prefill the page; stays null when no "cjGoods" argument was passed.
     */
    private CjGoods cjGoods;
    private EditText et_startingTime;
    private EditText et_startingSpeed;

    @Override
    protected int getContentViewId() {
        return R.layout.fra_devicepara3;
    }

    @Override
    protected void initView() {
        tv_lj = bind(R.id.tv_lj);
        ll_lj = bind(R.id.ll_lj);
        ll_ljdg = bind(R.id.ll_ljdg);
        tv_ljdg = bind(R.id.tv_ljdg);
        ll_czc = bind(R.id.ll_czc);
        tv_czc = bind(R.id.tv_czc);
        ll_ljdj = bind(R.id.ll_ljdj);
        tv_ljdj = bind(R.id.tv_ljdj);
        ll_djz = bind(R.id.ll_djz);
        tv_djz = bind(R.id.tv_djz);
        ll_jbg = bind(R.id.ll_jbg);
        tv_jbg = bind(R.id.tv_jbg);
        ll_bb = bind(R.id.ll_bb);
        tv_bb = bind(R.id.tv_bb);
        ll_hk= bind(R.id.ll_hk);
        tv_hk = bind(R.id.tv_hk);
        ll_tl= bind(R.id.ll_tl);
        tv_tl = bind(R.id.tv_tl);
        ll_lqzz= bind(R.id.ll_lqzz);
        tv_lqzz = bind(R.id.tv_lqzz);
        ll_ztzz= bind(R.id.ll_ztzz);
        tv_ztzz = bind(R.id.tv_ztzz);
        ll_ldqbg= bind(R.id.ll_ldqbg);
        tv_ldqbg = bind(R.id.tv_ldqbg);
        // These three are plain text inputs that the user edits directly, so initEvent gives them
        // no click listener.
        et_sj= bind(R.id.et_sj);
        et_startingTime= bind(R.id.et_startingTime);
        et_startingSpeed= bind(R.id.et_startingSpeed);
    }

    @Override
    protected void initData() {
        // The serializable extra is cast to HttpParams, so the extra under "bean1" has to be a
        // HttpParams or the cast throws.
        publishParams = (HttpParams) getActivity().getIntent().getSerializableExtra("bean1");
        Bundle arguments = getArguments();
        cjGoods = (CjGoods) arguments.getSerializable("cjGoods");
        // With no stored record every row and input keeps the text its layout starts with.
        if (cjGoods!=null) {
            tv_lj.setText(cjGoods.getLj());
            tv_ljdg.setText(cjGoods.getLjdg());
            tv_czc.setText(cjGoods.getCzc());
            tv_ljdj.setText(cjGoods.getLjdj());
            tv_djz.setText(cjGoods.getDjz());
            tv_jbg.setText(cjGoods.getJbg());

            tv_bb.setText(cjGoods.getBb());
            tv_hk.setText(cjGoods.getHk());
            tv_tl.setText(cjGoods.getTl());
            tv_lqzz.setText(cjGoods.getLqzz());
            tv_ztzz.setText(cjGoods.getZtzz());
            tv_ldqbg.setText(cjGoods.getLdqbg());

            // The text inputs are prefilled the same way as the rows, from the record's sj,
            // starting_time and starting_speed values.
            et_sj.setText(cjGoods.getSj());
            et_startingTime.setText(cjGoods.getStarting_time());
            et_startingSpeed.setText(cjGoods.getStarting_speed());
        }
    }

    @Override
    protected void initEvent() {
        // Only the twelve row containers are registered; the handler is the onClick method of this
        // fragment.
        ll_lj.setOnClickListener(this);
        ll_ljdg.setOnClickListener(this);
        ll_czc.setOnClickListener(this);
        ll_ljdj.setOnClickListener(this);
        ll_djz.setOnClickListener(this);
        ll_jbg.setOnClickListener(this);
        ll_bb.setOnClickListener(this);
        ll_hk.setOnClickListener(this);
        ll_tl.setOnClickListener(this);
        ll_lqzz.setOnClickListener(this);
        ll_ztzz.setOnClickListener(this);
        ll_ldqbg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch passes the row's fixed option labels and its TextView; the two-option and
        // one-option dialogs also get the current text so the matching option starts ticked.
        if (v == ll_lj) {
            showAlertDialog("国产", "原装", tv_lj,tv_lj.getText().toString());
        } else if (v == ll_czc) {
            showAlertDialog("国产", "原装", tv_czc,tv_czc.getText().toString());
        } else if (v == ll_ljdj) {
            showAlertDialog("正穿", "反穿", tv_ljdj,tv_ljdj.getText().toString());
        } else if (v == ll_djz) {
            showAlertDialog("正穿", "反穿", tv_djz,tv_djz.getText().toString());
        } else if (v == ll_jbg) {
            showAlertDialog("粗", "细", tv_jbg,tv_jbg.getText().toString());
        } else if (v == ll_bb) {
            showAlertDialog("进口", "国产", tv_bb,tv_bb.getText().toString());
        } else if (v == ll_hk) {
            showAlertDialog("高脚", "矮脚", tv_hk,tv_hk.getText().toString());
        } else if (v == ll_ljdg) {
            // The three- and five-option dialogs read the current text from the passed TextView
            // themselves instead of taking it as an argument.
            showAlertDialog3("铁", "碳纤维(细)", "碳纤维(粗)",tv_ljdg);
        } else if (v == ll_tl) {
            showAlertDialog3("大", "中", "小",tv_tl);
        } else if (v == ll_lqzz) {
            showAlertDialog3("风冷", "水冷", "风冷和水冷",tv_lqzz);
        } else if (v == ll_ztzz) {
            showAlertDialog5("红外线", "电子扫描仪", "照相扫描仪",
                    "红外线带电子扫描仪", "红外线带照相扫描仪",tv_ztzz);
        } else if (v==ll_ldqbg){
            showAlertDialog1("机械",tv_ldqbg,tv_ldqbg.getText().toString());
        }
    }

    /**
     * Two-option picker: shows set1 and set2 beside radio buttons and, on confirm, writes the
     * ticked label into tv.
     */
    private void showAlertDialog(final String set1, final String set2, final TextView tv,String tvText) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.item_setwdcj1, null);
        final TextView tv_left = (TextView) view.findViewById(R.id.tv_left1);
        final TextView tv_right = (TextView) view.findViewById(R.id.tv_right1);
        TextView tv_1 = (TextView) view.findViewById(R.id.tv_set1);
        TextView tv_2 = (TextView) view.findViewById(R.id.tv_set2);
        tv_1.setText(set1);
        tv_2.setText(set2);
        btn1 = (RadioButton) view.findViewById(R.id.rb_1);
        btn2 = (RadioButton) view.findViewById(R.id.rb_2);
        builder.setView(view);
        // Pre-ticks the option whose label equals the row's current text; if the text matches
        // neither label, both buttons start unticked.
        if (tvText!=null &&tvText!="") {
            if (tvText.equals(set1)) {
                btn1.setChecked(true);
            }
            if (tvText.equals(set2)) {
                btn2.setChecked(true);
            }
        }
        // The dialog is shown before the listeners are set because both handlers need the dialog
        // reference to dismiss it.
        final AlertDialog dialog = builder.show();
        // The left button only closes the dialog and leaves the row's text as it was.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the row shows set2, so btn2 starts ticked; confirming without changes
                // writes set2 back. With nothing ticked, confirming clears the row to an empty
                // string.
                if (btn1.isChecked()) {
                    tv.setText(set1);
                    dialog.dismiss();
                } else if (btn2.isChecked()) {
                    tv.setText(set2);
                    dialog.dismiss();
                } else {
                    tv.setText("");
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * Single-option variant. It pre-ticks when the row already holds set1, and confirming with
     * nothing ticked clears the row.
     */
    private void showAlertDialog1(final String set1, final TextView tv,String tvText) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.item_setwdcj2, null);
        final TextView tv_left = (TextView) view.findViewById(R.id.tv_left1);
        final TextView tv_right = (TextView) view.findViewById(R.id.tv_right1);
        TextView tv_1 = (TextView) view.findViewById(R.id.tv_set1);
        tv_1.setText(set1);
        btn1 = (RadioButton) view.findViewById(R.id.rb_1);
        // Calling equals on set1 means a null tvText just yields false and leaves the option
        // unticked.
        if (set1.equals(tvText)) {
            btn1.setChecked(true);
        }
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row receives either set1 or an empty string, so loadDate sends one of those
                // two values for it.
                if (btn1.isChecked()) {
                    tv.setText(set1);
                    dialog.dismiss();
                } else {
                    tv.setText("");
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Three-option picker; the same TextView, tv_1, supplies the current text for pre-ticking and
     * receives the confirmed label.
     */
    private void showAlertDialog3(final String set1, final String set2, final String set3, final TextView tv_1) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.item_setwdcj3, null);
        final TextView tv_left = (TextView) view.findViewById(R.id.tv_left1);
        final TextView tv_right = (TextView) view.findViewById(R.id.tv_right1);
        TextView tv_1S = (TextView) view.findViewById(R.id.tv_set1);
        TextView tv_2 = (TextView) view.findViewById(R.id.tv_set2);
        TextView tv_3 = (TextView) view.findViewById(R.id.tv_set3);
        tv_1S.setText(set1);
        tv_2.setText(set2);
        tv_3.setText(set3);
        btn1 = (RadioButton) view.findViewById(R.id.rb_1);
        btn2 = (RadioButton) view.findViewById(R.id.rb_2);
        btn3 = (RadioButton) view.findViewById(R.id.rb_3);
        builder.setView(view);
        // Each of the three labels is compared in turn, and the button whose label matches the
        // row's text starts ticked.
        if (tv_1.getText().toString()!=""&&tv_1.getText().toString()!=null) {
            if (tv_1.getText().toString().equals(set1)) {
                btn1.setChecked(true);
            }
            if (tv_1.getText().toString().equals(set2)) {
                btn2.setChecked(true);
            }
            if (tv_1.getText().toString().equals(set3)) {
                btn3.setChecked(true);
            }
        }
        final AlertDialog dialog = builder.show();
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buttons are checked in order, the first ticked one decides the label, and if
                // none is ticked the row is cleared.
                if (btn1.isChecked()) {
                    tv_1.setText(set1);
                    dialog.dismiss();
                } else if (btn2.isChecked()) {
                    tv_1.setText(set2);
                    dialog.dismiss();
                } else if (btn3.isChecked()) {
                    tv_1.setText(set3);
                    dialog.dismiss();
                } else {
                    tv_1.setText("");
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Five-option picker built like the three-option one, used for the ztzz row.
     */
    private void showAlertDialog5(final String set1, final String set2, final String set3, final String set4, final String set5, final TextView tv) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.item_setwdcj5, null);
        final TextView tv_left = (TextView) view.findViewById(R.id.tv_left1);
        final TextView tv_right = (TextView) view.findViewById(R.id.tv_right1);
        TextView tv_1 = (TextView) view.findViewById(R.id.tv_set1);
        TextView tv_2 = (TextView) view.findViewById(R.id.tv_set2);
        TextView tv_3 = (TextView) view.findViewById(R.id.tv_set3);
        TextView tv_4 = (TextView) view.findViewById(R.id.tv_set4);
        TextView tv_5 = (TextView) view.findViewById(R.id.tv_set5);
        tv_1.setText(set1);
        tv_2.setText(set2);
        tv_3.setText(set3);
        tv_4.setText(set4);
        tv_5.setText(set5);
        btn1 = (RadioButton) view.findViewById(R.id.rb_1);
        btn2 = (RadioButton) view.findViewById(R.id.rb_2);
        btn3 = (RadioButton) view.findViewById(R.id.rb_3);
        btn4 = (RadioButton) view.findViewById(R.id.rb_4);
        btn5 = (RadioButton) view.findViewById(R.id.rb_5);
        builder.setView(view);
        // As in the smaller pickers, a row text that matches none of the five labels leaves every
        // button unticked.
        if (tv.getText().toString()!=""&&tv.getText().toString()!=null) {
            if (tv.getText().toString().equals(set1)) {
                btn1.setChecked(true);
            }
            if (tv.getText().toString().equals(set2)) {
                btn2.setChecked(true);
            }
            if (tv.getText().toString().equals(set3)) {
                btn3.setChecked(true);
            }
            if (tv.getText().toString().equals(set4)) {
                btn4.setChecked(true);
            }
            if (tv.getText().toString().equals(set5)) {
                btn5.setChecked(true);
            }
        }
        final AlertDialog dialog = builder.show();
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: if the row held set4, btn4 starts ticked and confirming leaves set4;
                // ticking btn1 instead replaces it with set1.
                if (btn1.isChecked()) {
                    tv.setText(set1);
                    dialog.dismiss();
                } else if (btn2.isChecked()) {
                    tv.setText(set2);
                    dialog.dismiss();
                } else if (btn3.isChecked()) {
                    tv.setText(set3);
                    dialog.dismiss();
                } else if (btn4.isChecked()) {
                    tv.setText(set4);
                    dialog.dismiss();
                } else if (btn5.isChecked()) {
                    tv.setText(set5);
                    dialog.dismiss();
                } else {
                    tv.setText("");
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Copies every row label and text input into params under fixed keys; a row never chosen or
     * cleared by a dialog contributes its current text, which may be empty.
     */
    public boolean loadDate(HttpParams params) {
        params.put("lj",tv_lj.getText().toString());
        params.put("czc",tv_czc.getText().toString());
        params.put("ljdj",tv_ljdj.getText().toString());
        params.put("djz",tv_djz.getText().toString());
        params.put("jbg",tv_jbg.getText().toString());
        params.put("bb",tv_bb.getText().toString());
        params.put("hk",tv_hk.getText().toString());
        params.put("ljdg",tv_ljdg.getText().toString());
        params.put("tl",tv_tl.getText().toString());
        params.put("ztzz",tv_ztzz.getText().toString());
        params.put("lqzz",tv_lqzz.getText().toString());
        params.put("ldqbg",tv_ldqbg.getText().toString());
        // The text inputs are sent exactly as typed, with no check or trimming.
        params.put("sj",et_sj.getText().toString());
        // The keys here are startingTime and startingSpeed, while the prefill in initData reads
        // starting_time and starting_speed from CjGoods.
        params.put("startingTime",et_startingTime.getText().toString());
        params.put("startingSpeed",et_startingSpeed.getText().toString());

        // Returns true on every call; nothing in the method rejects empty values.
        return true;
    }

}
