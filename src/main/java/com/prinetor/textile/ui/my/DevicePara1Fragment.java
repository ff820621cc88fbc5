/*
 * Collects a device's specification in a fragment: model number, width and stitch distance as
 * auto-complete fields, plus number, year and count. When it starts, it fills the fields from an
 * optional serialized CjGoods argument. It then sends three separate requests for dictionary
 * lists, one per auto-complete field. The year field opens a year picker instead of taking typed
 * text. The host calls loadDate to validate the fields and copy them into request parameters; it
 * gets false, with a toast shown, if any check fails.
 */
package com.prinetor.textile.ui.my;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragment;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.DateUtils;
import com.prinetor.textile.model.CjGoods;
import com.prinetor.textile.model.DIC;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DevicePara1Fragment extends BaseFragment {

    /**
     * The three auto-complete fields get their suggestion adapters only after the matching
     * dictionary request succeeds, so until then they behave as plain text inputs.
     */
    AutoCompleteTextView et_spxh;
    AutoCompleteTextView et_spfk;
    AutoCompleteTextView et_sbzj;
    private EditText et_sbbh;
    private TextView et_sbnf;
    private EditText et_sl;
    private CjGoods cjGoods;

    /**
     * Suggestion sources, one per dictionary request; each keeps only the non-empty codes from the
     * response, in response order.
     */
    private List<String> deviceCodeList = new ArrayList<String>();
    private List<String> deviceBreadthList = new ArrayList<String>();
    private List<String> deviceStitchList = new ArrayList<String>();

    /**
     * Null until the matching success callback runs.
     */
    ArrayAdapter<String> deviceCodeAdapter;
    ArrayAdapter<String> deviceBreadthAdapter;
    ArrayAdapter<String> deviceStitchAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.fra_devicepara1;
    }

    @Override
    protected void initView() {
        et_spxh = bind(R.id.et_spxh);
        et_spfk = bind(R.id.et_spfk);
        et_sbzj = bind(R.id.et_sbzj);
        et_sbbh = bind(R.id.et_sbbh);
        et_sbnf = bind(R.id.et_sbnf);
        et_sl = bind(R.id.et_sl);
    }

    @Override
    protected void initData() {
        // A "cjGoods" argument is optional: without it the fields keep their layout defaults, but
        // the dictionary requests below are still sent.
        cjGoods = (CjGoods) getArguments().getSerializable("cjGoods");
        if (cjGoods != null) {
            et_spxh.setText(cjGoods.getModel_number());
            et_spfk.setText(cjGoods.getWidth());
            et_sbzj.setText(cjGoods.getDistance());
            et_sbbh.setText(cjGoods.getNumber());
            et_sbnf.setText(cjGoods.getParticular_year());
            et_sl.setText(cjGoods.getCount());
        }

        getDEVICE_CODE();
        getDEVICE_BREADTH();
        getDEVICE_STITCH();
    }

    @Override
    protected void initEvent() {
        // The year view is a TextView filled only through the picker in onClick, so the click
        // listener is its only way to get a value.
        et_sbnf.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == et_sbnf) {
            // The picker's result is written as its toString form, which is exactly what loadDate
            // later sends as particularYear.
            DateUtils.yearPicker(getActivity(), new CallBack() {
                @Override
                public void suc(Object value) {
                    et_sbnf.setText(value.toString());
                }
            });
        }
    }

    //设备类型验证
    public boolean loadDate(HttpParams params) {
        if (TextUtils.isEmpty(et_spxh.getText().toString())) {
            showToast("设备类型-设备型号不能为空");
            return false;
        } else if (et_spxh.getText().toString().length() < 2 || et_spxh.getText().toString().length() > 30) {
            showToast("设备类型-设备型号长度限制为2到30位");
            return false;
        }
        if (TextUtils.isEmpty(et_spfk.getText().toString())) {
            showToast("设备类型-设备幅宽不能为空");
            return false;
        } else if (et_spfk.getText().toString().length() < 2 || et_spfk.getText().toString().length() > 30) {
            showToast("设备类型-设备幅宽长度限制为2到30位");
            return false;
        }
        if (TextUtils.isEmpty(et_sbzj.getText().toString())) {
            showToast("设备类型-设备针距不能为空");
            return false;
        } else if (et_sbzj.getText().toString().length() < 2 || et_sbzj.getText().toString().length() > 30) {
            showToast("设备类型-设备针距长度限制为2到30位");
            return false;
        }
        // The year only needs to be non-empty; its format is whatever the picker produced.
        if (TextUtils.isEmpty(et_sbnf.getText().toString())) {
            showToast("设备类型-设备年份不能为空");
            return false;
        }
        // An empty count is replaced by "1" in the field itself, so the user sees the default, and
        // the parse below then yields 1.
        if (TextUtils.isEmpty(et_sl.getText().toString())) {
            et_sl.setText("1");
        }
        // Zero and negative counts are rejected, so an entry of "0" shows the toast and returns
        // false.
        if (Integer.parseInt(et_sl.getText().toString()) < 1) {
            showToast("设备类型-数量/台必须大于0");
            return false;
        }
        params.put("modelNumber", et_spxh.getText().toString());
        params.put("width", et_spfk.getText().toString());
        params.put("distance", et_sbzj.getText().toString());
        // The number field has no check and is sent even when it is empty.
        params.put("number", et_sbbh.getText().toString());
        params.put("particularYear", et_sbnf.getText().toString());
        // The count is sent as an int, unlike the other values, which are sent as strings.
        params.put("count", Integer.parseInt(et_sl.getText().toString()));
        return true;
    }

    /**
     * Posts the DEVICE_CODE dictionary name. On success, it turns the returned codes into
     * drop-down suggestions for the model-number field.
     */
    private void getDEVICE_CODE() {
        HttpParams params = new HttpParams();
        params.put("name", "DEVICE_CODE");
        J.http().post(Urls.GET_DIC_LIST, ctx, params, new HttpCallback<Respond<List<DIC>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<DIC>> respond, Call call, Response response, boolean isCache) {
                //初始化显示
                for (int i = 0; i < respond.getData().size(); i++) {
                    if (!TextUtils.isEmpty(respond.getData().get(i).getCode())) {
                        deviceCodeList.add(respond.getData().get(i).getCode());
                    }
                }
                // The adapter wraps the field list directly, so codes added to that list later
                // share the same backing data.
                deviceCodeAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.item_text1, deviceCodeList);
                et_spxh.setAdapter(deviceCodeAdapter);
                et_spxh.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The whole list drops down on any touch, without waiting for typed text
                        // to filter it. Returning false lets the touch continue to the text view,
                        // so focus and the cursor still work.
                        et_spxh.showDropDown();
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Same flow as the code request, but it asks for DEVICE_BREADTH and fills the width field's
     * suggestions.
     */
    private void getDEVICE_BREADTH() {
        HttpParams params = new HttpParams();
        params.put("name", "DEVICE_BREADTH");
        J.http().post(Urls.GET_DIC_LIST, ctx, params, new HttpCallback<Respond<List<DIC>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<DIC>> respond, Call call, Response response, boolean isCache) {
                //初始化显示
                for (int i = 0; i < respond.getData().size(); i++) {
                    if (!TextUtils.isEmpty(respond.getData().get(i).getCode())) {
                        deviceBreadthList.add(respond.getData().get(i).getCode());
                    }
                }
                deviceBreadthAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.item_text1, deviceBreadthList);
                et_spfk.setAdapter(deviceBreadthAdapter);
                et_spfk.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        et_spfk.showDropDown();
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Same flow again, but it asks for DEVICE_STITCH and fills the stitch-distance field's
     * suggestions. All three requests run independently, so their results may arrive in any order.
     */
    private void getDEVICE_STITCH() {
        HttpParams params = new HttpParams();
        params.put("name", "DEVICE_STITCH");
        J.http().post(Urls.GET_DIC_LIST, ctx, params, new HttpCallback<Respond<List<DIC>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<DIC>> respond, Call call, Response response, boolean isCache) {
                //初始化显示
                for (int i = 0; i < respond.getData().size(); i++) {
                    if (!TextUtils.isEmpty(respond.getData().get(i).getCode())) {
                        deviceStitchList.add(respond.getData().get(i).getCode());
                    }
                }
                deviceStitchAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.item_text1, deviceStitchList);
                et_sbzj.setAdapter(deviceStitchAdapter);
                et_sbzj.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        et_sbzj.showDropDown();
                        return false;
                    }
                });
            }
        });
    }

}
