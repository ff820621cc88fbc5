/*
 * Shows a list of parameter rows, each a display name and a value text, in an LuRecyclerView.
 * onCreateView inflates the layout once and reuses it. It then rebinds the views and builds a new
 * ParamsInfoAdapter over mDatas, wrapped in an LuRecyclerViewAdapter. setDatas later swaps in a
 * list and redraws. The adapter's bindData turns each entry's selectValue into text according to
 * fieldType, decoding JSON for some types, and appends a /unit suffix when a unit is set.
 */
package com.prinetor.textile.dgnewrelease.view.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.idaguo.lrecyclerview.interfaces.OnLoadMoreListener;
import com.idaguo.lrecyclerview.recyclerview.LuRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LuRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.ParamsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParamsInfoFragment extends Fragment {

    @BindView(R.id.rv_content)
    LuRecyclerView rvContent;

    private View contentView;

    public static ParamsInfoFragment newInstance() {
        ParamsInfoFragment fragment = new ParamsInfoFragment();
        return fragment;
    }

    private ParamsInfoAdapter adapter;
    private List<ParamsEntity> mDatas;
    private LuRecyclerViewAdapter lRecyclerViewAdapter;

    public ParamsInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in contentView, so a rebuilt fragment view reuses the same
        // view tree instead of inflating again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_params_info, null, false);
        } else {
            // A cached view may still be attached to the previous container, and adding a view
            // that already has a parent throws, so it is detached first.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        // Binding, the adapter and the listeners are rebuilt on every call; rows already
        // supplied through setDatas are kept.
        ButterKnife.bind(this, contentView);
        initParams();
        initView();
        handleEvent();
        return contentView;
    }

    private void handleEvent() {
        rvContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                rvContent.setNoMore(true);
            }
        });

    }

    private void initParams() {
        // Keeps a list supplied earlier through setDatas; only a first creation starts with an
        // empty list.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        adapter = new ParamsInfoAdapter(mDatas);
    }

    private void initView() {
        lRecyclerViewAdapter = new LuRecyclerViewAdapter(adapter);
        rvContent.setAdapter(lRecyclerViewAdapter);
        rvContent.setLoadMoreEnabled(true);
        // Starts in the no-more state, so the footer shows the no-more hint from the first layout.
        rvContent.setNoMore(true);
        rvContent.setFooterViewHint(getString(R.string.loading_hint), getString(R.string.no_more_hint), getString(R.string.no_network_hint));
        rvContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.color_EDEDED);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

    }

    /**
     * The adapter exists only after onCreateView, so this must be called once the view has been
     * created. Storing the list as well lets a later onCreateView rebuild the adapter with it.
     */
    public void setDatas(List<ParamsEntity> datas) {
        this.mDatas = datas;
        adapter.refresh(datas);
    }

    class ParamsInfoAdapter extends BaseRecyclerAdapter<ParamsEntity> {
        public ParamsInfoAdapter(List<ParamsEntity> mDatas) {
            super(mDatas);
        }

        @Override
        public void refresh(List<ParamsEntity> datas) {
            // Replaces the list reference rather than copying the list, then redraws every row.
            this.mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_layout_detail_params_info;
        }

        @Override
        protected void bindData(BaseViewHolder holder, int position, ParamsEntity data) {
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvValue = holder.getView(R.id.tv_value);
            // A null entry leaves both TextViews showing whatever they showed before.
            if (data != null) {
                tvName.setText(data.fieldDisplayName);
                StringBuilder sb = new StringBuilder();
                // fieldType selects how selectValue is decoded; unlisted types show selectValue as
                // it is.
                switch (data.fieldType) {
                    case 7://地址：省 市 县
                        String str_adress = "";
                        if (!TextUtils.isEmpty(data.selectValue)) {
                            // province, city and county each hold a JSON object serialized as a
                            // string, so each is parsed again and its name taken; names P, C and X
                            // give P C X. A missing key yields an empty string whose parse throws,
                            // so the parts added before it are kept and the rest is dropped.
                            try {
                                JSONObject value = new JSONObject(data.selectValue);
                                String strProvince = value.optString("province");
                                JSONObject province = new JSONObject(strProvince);
                                str_adress += province.optString("name");

                                String strCity = value.optString("city");
                                JSONObject city = new JSONObject(strCity);
                                str_adress += " " + city.optString("name");

                                String strCounty = value.optString("county");
                                JSONObject county = new JSONObject(strCounty);
                                str_adress += " " + county.optString("name");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        sb.append(str_adress);

                        break;
                    case 3://以数组形式保存的选项
                    case 4:
                        // Only text wrapped in brackets is split. For example, ["red","blue"]
                        // loses its brackets, splits at commas into "red" and "blue", loses the
                        // quotes, and reads red,blue. Any other text is shown as it is.
                        if (!TextUtils.isEmpty(data.selectValue) && data.selectValue.startsWith("[") && data.selectValue.endsWith("]")) {
                            String temp = data.selectValue.replace("[", "").replace("]", "");
                            String[] strArr = temp.split(",");
                            if (strArr != null && strArr.length > 0) {
                                for (int i = 0; i < strArr.length; i++) {
                                    sb.append(strArr[i].replace("\"", "").replace("\"", ""));
                                    if (i != strArr.length - 1) {
                                        sb.append(",");
                                    }
                                }
                            }
                        } else {
                            sb.append(data.selectValue);
                        }

                        break;
                    case 9://日期区间
                        if (!TextUtils.isEmpty(data.selectValue)) {
                            // An object with startDate S and endDate E reads S~E. If a key is
                            // missing, getString throws and the text stops there, so a missing
                            // endDate leaves S~.
                            try {
                                JSONObject obj = new JSONObject(data.selectValue);
                                sb.append(obj.getString("startDate"));
                                sb.append("~");
                                sb.append(obj.getString("endDate"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            sb.append(data.selectValue);
                        }

                        break;
                    case 10://数值和单位
                        if (!TextUtils.isEmpty(data.selectValue)) {
                            // Each array element contributes its value and then its unit with no
                            // space, and elements are comma-joined: value 5 with unit kg and value
                            // 3 with unit m read 5kg,3m. A malformed element or a missing key ends
                            // the loop, and the items already appended are kept.
                            try {
                                JSONArray array = new JSONArray(data.selectValue);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    sb.append(obj.getString("value"));
                                    sb.append(obj.getString("unit"));
                                    if (i != array.length() - 1) {
                                        sb.append(",");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            sb.append(data.selectValue);
                        }

                        break;
                    case 11://数值和百分比
                        if (!TextUtils.isEmpty(data.selectValue)) {
                            // Works like the case above, with percent in place of unit, so value
                            // 20 with percent % reads 20%.
                            try {
                                JSONArray array = new JSONArray(data.selectValue);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    sb.append(obj.getString("value"));
                                    sb.append(obj.getString("percent"));
                                    if (i != array.length() - 1) {
                                        sb.append(",");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            sb.append(data.selectValue);
                        }

                        break;
                    default:
                        // StringBuilder appends a null selectValue as the text null, here and in
                        // the else branches above, while an empty one adds nothing.
                        sb.append(data.selectValue);
                        break;
                }
                // The unit follows whatever the switch built, so 100 with unit m reads 100/m.
                if (!TextUtils.isEmpty(data.unit)) {
                    sb.append("/" + data.unit);
                }
                tvValue.setText(sb);
            }
        }
    }
}
