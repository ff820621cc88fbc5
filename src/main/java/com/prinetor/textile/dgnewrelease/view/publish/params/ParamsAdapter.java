/*
 * Binds a list of ParamsEntity form fields to a RecyclerView, one row per field, and picks each
 * row's layout and holder from the entity's fieldType. Typed rows (text, number, decimal) write
 * the user's input straight back into the entity at the bound position. Picker-style rows only
 * report a click, with the position, to a CallBack set through setCallBack, while the decimal
 * row's unit label opens UnitsActivity itself. The adapter holds the caller's list by reference,
 * so edits land in that same list, and refresh swaps the list and rebinds every row. Each EditText
 * keeps its current watcher in its view tag, so a recycled holder can detach the old watcher
 * before new text is set.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.model.ParamsEntity;
import com.prinetor.textile.dgnewrelease.model.UnitsEntity;
import com.prinetor.textile.dgnewrelease.utils.DGDateUtils;
import com.prinetor.textile.dgnewrelease.utils.EmojiInputFilter;
import com.prinetor.textile.dgnewrelease.utils.SimpleTextChangedListener;
import com.prinetor.textile.dgnewrelease.view.publish.units.UnitsActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View types come straight from ParamsEntity.fieldType. Besides the DGConstant types, the values
 * 10 and 11 are bound as specification and raw-material rows that reuse the multi-select holder.
 */
public class ParamsAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Builds the inflater and is the context passed to UnitsActivity.launch from the decimal row's
     * unit label.
     */
    private Activity context;
    /**
     * The empty list here is replaced by the constructor argument, which may be null; getItemCount
     * treats null as zero rows.
     */
    private List<ParamsEntity> mDatas = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * May stay null, in which case every click and edit event is dropped, because each call site
     * checks it first.
     */
    private CallBack callBack;

    /**
     * Stores the given list itself, not a copy, so entity edits made by the row watchers show up
     * in the caller's list object.
     */
    public ParamsAdapter(Activity context, List<ParamsEntity> mData) {
        this.context = context;
        this.mDatas = mData;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * The entity's fieldType is the view type. onCreateViewHolder and onBindViewHolder both branch
     * on it and must agree on the holder class for each value, because the bind branches cast
     * without checking.
     */
    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).fieldType;
    }

    /**
     * Replaces the list reference and rebinds all rows. Listeners capture positions at bind time,
     * so rebinding recreates them against the new list.
     */
    public void refresh(List<ParamsEntity> mData) {
        this.mDatas = mData;
        notifyDataSetChanged();
    }

    /**
     * Inflates each layout without a parent view and wraps it in the holder class that the
     * matching bind branch casts to.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each DGConstant type has its own layout, even where several holders share the same three
        // views.
        switch (viewType) {
            case DGConstant.INPUT_TYPE_TEXT://文本
                View text_view = inflater.inflate(R.layout.item_layout_params_input_type_text, null);
                holder = new TextViewHolder(text_view);
                break;
            case DGConstant.INPUT_TYPE_NUMBER: // 数字
                View number_view = inflater.inflate(R.layout.item_layout_params_input_type_number, null);
                holder = new NumberViewHolder(number_view);
                break;
            case DGConstant.INPUT_TYPE_TEXT_AREA: // 文本域
                View content_view = inflater.inflate(R.layout.item_layout_params_input_type_area, null);
                holder = new AreaViewHolder(content_view);
                break;
            case DGConstant.INPUT_TYPE_SELECT_SIMPLE: // 单选下拉框
                View select_simple_view = inflater.inflate(R.layout.item_layout_params_input_type_select_simple, null);
                holder = new SelectSimpleViewHolder(select_simple_view);
                break;
            case DGConstant.INPUT_TYPE_SELECT_MULTI: // 多选下拉框
                View select_multiselection_view = inflater.inflate(R.layout.item_layout_params_input_type_select_multi, null);
                holder = new SelectMultiViewHolder(select_multiselection_view);
                break;
            case DGConstant.INPUT_TYPE_DATE: // 日期选择
                View date_view = inflater.inflate(R.layout.item_layout_params_input_type_date, null);
                holder = new DateViewHolder(date_view);
                break;
            case DGConstant.INPUT_TYPE_TIME: // 时间选择
                View time_view = inflater.inflate(R.layout.item_layout_params_input_type_time, null);
                holder = new TimeViewHolder(time_view);
                break;
            case DGConstant.INPUT_TYPE_ADDRESS:// 地址选择
                View address_view = inflater.inflate(R.layout.item_layout_params_input_type_address, null);
                holder = new AddressViewHolder(address_view);
                break;
            case DGConstant.INPUT_TYPE_NUMBER_DECIMAL:// 小数类型
                View decimal_view = inflater.inflate(R.layout.item_layout_params_input_type_decimal, null);
                holder = new DecimalViewHolder(decimal_view);
                break;
            case DGConstant.INPUT_TYPE_DATE_RANGE:// 时间区间选择
                View range_time_view = inflater.inflate(R.layout.item_layout_params_input_type_range,null);
                holder = new RangViewHolder(range_time_view);
                break;
             // Types 10 and 11 arrive here. They cannot equal any DGConstant case, or the bind
             // switch with its literal 10 and 11 labels would not compile. They therefore get a
             // SelectMultiViewHolder, which matches the casts in their bind branches. Any other
             // unmatched type also gets this holder but has no bind branch, so its row keeps the
             // inflated layout's own content.
             default:
                View select_multi_view = inflater.inflate(R.layout.item_layout_params_input_type_select_multi, null);
                holder = new SelectMultiViewHolder(select_multi_view);

        }
        return holder;
    }

    /**
     * Fills a holder from the entity at tempPosition. Every listener created here captures that
     * final position, so it keeps writing to or reporting that index until the holder is bound
     * again.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int tempPosition) {
        final ParamsEntity data = mDatas.get(tempPosition);
        // A null entry returns early, and the holder keeps showing whatever it was last bound
        // with.
        if (data == null) return;

        // The switch cases must mirror onCreateViewHolder, since each one casts h to the holder
        // class created for that type.
        int type = getItemViewType(tempPosition);  //0:文本 1:数字  2:内容 3:单选 4:多选
        switch (type) {
            case DGConstant.INPUT_TYPE_TEXT:
                final TextViewHolder textViewHolder = (TextViewHolder) h;
                textViewHolder.tvName.setText(data.fieldDisplayName);
                textViewHolder.etValue.setHint(data.fieldMark);
                // isNotNull equal to 1 marks a required field and shows the hint icon; any other
                // value hides the icon.
                if (data.isNotNull == 1) {
                    textViewHolder.ivNotNullHint.setVisibility(View.VISIBLE);
                } else {
                    textViewHolder.ivNotNullHint.setVisibility(View.GONE);
                }

                // Detaches the watcher left by this holder's previous binding before setText
                // below. Without this, setText would fire the old watcher and copy this row's text
                // into the earlier position's entity, and watchers would pile up with each reuse.
                if (textViewHolder.etValue.getTag() instanceof TextWatcher) {
                    textViewHolder.etValue.removeTextChangedListener((TextWatcher) textViewHolder.etValue.getTag());
                }
                // The unit label is shown only for a non-empty unit string and is hidden
                // otherwise, so a recycled row drops an old unit.
                if (!TextUtils.isEmpty(data.unit)) {
                    textViewHolder.tvUnits.setVisibility(View.VISIBLE);
                    textViewHolder.tvUnits.setText(data.unit);
                } else {
                    textViewHolder.tvUnits.setVisibility(View.GONE);
                }
                // Runs while no watcher is attached, so loading the stored value neither rewrites
                // the entity nor calls textEditChanged.
                textViewHolder.etValue.setText(data.strSelectValue);
                SimpleTextChangedListener listener1 = new SimpleTextChangedListener() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Null text is stored as an empty string. The entity is updated before
                        // textEditChanged fires, so the list already holds the new value when the
                        // callback runs.
                        mDatas.get(tempPosition).strSelectValue = s == null ? "" : s.toString();
                        if (callBack!=null){
                            callBack.textEditChanged(s, tempPosition);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                // Remembers the watcher in the tag so the next bind of this holder can find and
                // remove it.
                textViewHolder.etValue.setTag(listener1);
                textViewHolder.etValue.addTextChangedListener(listener1);
                break;
            case DGConstant.INPUT_TYPE_NUMBER: //number
                final NumberViewHolder numberViewHolder = (NumberViewHolder) h;
                numberViewHolder.tvName.setText(data.fieldDisplayName);
                numberViewHolder.etValue.setHint(data.fieldMark);
                if (data.isNotNull == 1) {
                    numberViewHolder.ivNotNullHint.setVisibility(View.VISIBLE);
                } else {
                    numberViewHolder.ivNotNullHint.setVisibility(View.GONE);
                }
                // Uses the same detach, set and reattach order as the text row, so setText on the
                // next line does not echo into any entity.
                if (numberViewHolder.etValue.getTag() instanceof TextWatcher) {
                    numberViewHolder.etValue.removeTextChangedListener((TextWatcher) numberViewHolder.etValue.getTag());
                }
                numberViewHolder.etValue.setText(data.strSelectValue);
                if (!TextUtils.isEmpty(data.unit)) {
                    numberViewHolder.tvUnits.setVisibility(View.VISIBLE);
                    numberViewHolder.tvUnits.setText(data.unit);
                } else {
                    numberViewHolder.tvUnits.setVisibility(View.GONE);
                }
                SimpleTextChangedListener listener2 = new SimpleTextChangedListener() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Same write-back as the text row, but reported through numberEditChanged;
                        // there is no emoji filter on this field.
                        mDatas.get(tempPosition).strSelectValue = s == null ? "" : s.toString();
                        if (callBack!=null){
                            callBack.numberEditChanged(s, tempPosition);
                        }
                    }
                };
                numberViewHolder.etValue.setTag(listener2);
                numberViewHolder.etValue.addTextChangedListener(listener2);

                break;

            case DGConstant.INPUT_TYPE_TEXT_AREA:
                final AreaViewHolder areaViewHolder = (AreaViewHolder) h;
                areaViewHolder.tvName.setText(data.fieldDisplayName);
                areaViewHolder.tvValue.setHint(data.fieldMark);
                // No watcher is attached to the area text. The shown value changes only when the
                // entity is rebound, and a click hands the host the title and current text.
                areaViewHolder.tvValue.setText(data.strSelectValue);

                if (data.isNotNull == 1) {
                    areaViewHolder.ivNotNullHint.setVisibility(View.VISIBLE);
                } else {
                    areaViewHolder.ivNotNullHint.setVisibility(View.GONE);
                }

                areaViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack!=null){
                            // Sends the field's display name and the text currently shown, using
                            // an empty string when getText returns null.
                            callBack.textAreaClick(tempPosition,data.fieldDisplayName,areaViewHolder.tvValue.getText()!=null?areaViewHolder.tvValue.getText().toString():"");
                        }
                    }
                });

                break;

            case DGConstant.INPUT_TYPE_SELECT_SIMPLE:
                    final SelectSimpleViewHolder selectSimpleViewHolder = (SelectSimpleViewHolder) h;
                    selectSimpleViewHolder.tvName.setText(data.fieldDisplayName);
                    selectSimpleViewHolder.tvValue.setHint(data.fieldMark);
                    // The single-select value is shown as stored in strSelectValue. A click
                    // reports only the position through selectSimpleClick.
                    selectSimpleViewHolder.tvValue.setText(data.strSelectValue);
                    if (data.isNotNull == 1) {
                        selectSimpleViewHolder.ivNotNullHint.setVisibility(View.VISIBLE);
                    } else {
                        selectSimpleViewHolder.ivNotNullHint.setVisibility(View.GONE);
                    }
                    selectSimpleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callBack!=null){
                                callBack.selectSimpleClick(tempPosition);
                            }
                        }
                    });

                break;
            case DGConstant.INPUT_TYPE_SELECT_MULTI: //多选下拉框
                    final SelectMultiViewHolder selectMultiSelectionViewHolder = (SelectMultiViewHolder) h;
                    selectMultiSelectionViewHolder.tvName.setText(data.fieldDisplayName);
                    selectMultiSelectionViewHolder.tvValue.setHint(data.fieldMark);
                    if (data.isNotNull == 1) {
                        selectMultiSelectionViewHolder.ivNotNullHint.setVisibility(View.VISIBLE);
                    } else {
                        selectMultiSelectionViewHolder.ivNotNullHint.setVisibility(View.GONE);
                    }

                    // Joins the chosen values with commas and no trailing comma, so ["red",
                    // "blue"] gives "red,blue". A null or empty selection sets empty text, so a
                    // recycled row does not keep an old value.
                    if (data.jsonArrayselectValue != null && !data.jsonArrayselectValue.isEmpty()) {
                        StringBuilder sb = new StringBuilder();
                        // The last index appends its value bare; every earlier index appends its
                        // value followed by a comma.
                        for (int i = 0; i < data.jsonArrayselectValue.size(); i++) {
                            if (i == data.jsonArrayselectValue.size() - 1) {
                                sb.append(data.jsonArrayselectValue.get(i));
                            } else {
                                sb.append(data.jsonArrayselectValue.get(i) + ",");
                            }
                        }
                        selectMultiSelectionViewHolder.tvValue.setText(sb.toString());
                    } else {
                        selectMultiSelectionViewHolder.tvValue.setText("");
                    }
                    selectMultiSelectionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callBack!=null){
                                callBack.selectMultiClick(tempPosition);
                            }
                        }
                    });


                break;
            case DGConstant.INPUT_TYPE_DATE:
                final DateViewHolder dateViewHolder = (DateViewHolder) h;
                dateViewHolder.tvName.setText(data.fieldDisplayName);
                dateViewHolder.tvValue.setHint(data.fieldMark);
                // The date is shown exactly as stored in strSelectValue, with no formatting in
                // this adapter.
                dateViewHolder.tvValue.setText(data.strSelectValue);
                if (data.isNotNull == 1) {
                    dateViewHolder.ivNotNullHint.setVisibility(View.VISIBLE);
                } else {
                    dateViewHolder.ivNotNullHint.setVisibility(View.GONE);
                }

                // The click passes only the position; dateClick receives no current value.
                dateViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack!=null){
                            callBack.dateClick(tempPosition);
                        }
                    }
                });

                break;
            case DGConstant.INPUT_TYPE_TIME:
                final TimeViewHolder timeViewHolder = (TimeViewHolder) h;
                timeViewHolder.tvName.setText(data.fieldDisplayName);
                timeViewHolder.tvValue.setHint(data.fieldMark);
                // The time row mirrors the date row: it shows the stored string and reports clicks
                // through timeClick.
                timeViewHolder.tvValue.setText(data.strSelectValue);
                if (data.isNotNull == 1) {
                    timeViewHolder.ivNotNullHint.setVisibility(View.VISIBLE);
                } else {
                    timeViewHolder.ivNotNullHint.setVisibility(View.GONE);
                }

                timeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack!=null){
                            callBack.timeClick(tempPosition);
                        }
                    }
                });

                break;
            case DGConstant.INPUT_TYPE_ADDRESS:
                final AddressViewHolder addressViewHolder = (AddressViewHolder) h;
                addressViewHolder.tvName.setText(data.fieldDisplayName);
                addressViewHolder.tvValue.setHint(data.fieldMark);
                // The address row also shows strSelectValue verbatim and reports clicks through
                // addressClick.
                addressViewHolder.tvValue.setText(data.strSelectValue);
                if (data.isNotNull == 1) {
                    addressViewHolder.ivNotNullHint.setVisibility(View.VISIBLE);
                } else {
                    addressViewHolder.ivNotNullHint.setVisibility(View.GONE);
                }

                addressViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack!=null){
                            callBack.addressClick(tempPosition);
                        }
                    }
                });

                break;
            case DGConstant.INPUT_TYPE_NUMBER_DECIMAL:// 小数型
               final DecimalViewHolder decimalViewHolder = (DecimalViewHolder) h;
                decimalViewHolder.tvName.setText(data.fieldDisplayName);
                decimalViewHolder.tvValue.setHint(data.fieldMark);
                if (data.isNotNull == 1) {
                    decimalViewHolder.ivNotNullHint.setVisibility(View.VISIBLE);
                } else {
                    decimalViewHolder.ivNotNullHint.setVisibility(View.GONE);
                }
                // The decimal row stores into selectValue, not strSelectValue. It uses the same
                // tag-held watcher swap as the typed rows, but it sends no callback when the text
                // changes.
                if (decimalViewHolder.tvValue.getTag() instanceof TextWatcher) {
                    decimalViewHolder.tvValue.removeTextChangedListener((TextWatcher) decimalViewHolder.tvValue.getTag());
                }
                // A null or empty selectValue sets empty text, which clears any value left by the
                // holder's previous row.
                if (!TextUtils.isEmpty(mDatas.get(tempPosition).selectValue)){
                    decimalViewHolder.tvValue.setText(mDatas.get(tempPosition).selectValue);

                }else{

                    decimalViewHolder.tvValue.setText("");
                }

                // The unit sits in tvArrow. With no unit, tvArrow gets empty text but keeps the
                // click listener set below.
                if (!TextUtils.isEmpty(data.unit)) {
                    decimalViewHolder.tvArrow.setText(data.unit);
                } else {
                    decimalViewHolder.tvArrow.setText("");
                }
                SimpleTextChangedListener decimalListener = new SimpleTextChangedListener() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Empty text is stored as an empty string, so clearing the field also
                        // clears the value in the entity.
                        mDatas.get(tempPosition).selectValue = s == null ? "" : s.toString();
                    }
                };
                decimalViewHolder.tvValue.setTag(decimalListener);
                decimalViewHolder.tvValue.addTextChangedListener(decimalListener);

                // Copies each name in unitList into a new UnitsEntity's unitName and opens
                // UnitsActivity with that list and this row's position. For example, unitList
                // ["m", "kg"] becomes two entities named "m" and "kg". A null or empty unitList
                // opens nothing.
                decimalViewHolder.tvArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.unitList != null && data.unitList.size() > 0) {
                            List<UnitsEntity> unitsEntities = new ArrayList<>();
                            for (int i = 0; i < data.unitList.size(); i++) {
                               UnitsEntity unitsEntity = new UnitsEntity();
                                unitsEntity.unitName = data.unitList.get(i);
                                unitsEntities.add(unitsEntity);
                            }
                            if (unitsEntities.size() > 0) {
                                // The position travels with the launch, so the picked unit can be
                                // matched back to this row.
                                UnitsActivity.launch(context, unitsEntities, tempPosition);
                            }
                        }
                    }
                });

                break;
            case DGConstant.INPUT_TYPE_DATE_RANGE: //时间区间选择器
               // A date range row displays two dates and reports clicks through timeRangClick.
               final RangViewHolder rangViewHolder = (RangViewHolder) h;
                rangViewHolder.tvName.setText(data.fieldDisplayName);
                // Both dates start as today's date formatted yyyy-MM-dd, so a field with no stored
                // range shows today for start and end.
                rangViewHolder.startDate.setText(DGDateUtils.formatDate("yyyy-MM-dd",System.currentTimeMillis()));
                rangViewHolder.endDate.setText(DGDateUtils.formatDate("yyyy-MM-dd",System.currentTimeMillis()));

                if (data.isNotNull == 1) {
                    rangViewHolder.ivNotNullHint.setVisibility(View.VISIBLE);
                } else {
                    rangViewHolder.ivNotNullHint.setVisibility(View.GONE);
                }
                // A stored range is a JSON object whose startDate and endDate strings replace the
                // defaults. getString throws when a key is missing, so with only startDate present
                // the start is replaced and the end stays at today. Text that is not valid JSON
                // keeps both defaults.
                if (!TextUtils.isEmpty(data.selectValue)){

                    try {
                        JSONObject jsonObject = new JSONObject(data.selectValue);
                        rangViewHolder.startDate.setText(jsonObject.getString("startDate"));
                        rangViewHolder.endDate.setText(jsonObject.getString("endDate"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                rangViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       if (callBack!=null){
                           callBack.timeRangClick(tempPosition);
                       }
                    }
                });
                break;
            // Specification row on the multi-select holder. The text is first built from
            // optionArrayValue as each entry's value then unit, joined by slashes: entries (30,
            // cm) and (2, kg) give "30cm/2kg".
            case 10: // 规格
                  SelectMultiViewHolder specificationsMultiSelectionViewHolder = (SelectMultiViewHolder) h;
                  specificationsMultiSelectionViewHolder.tvName.setText(data.fieldDisplayName);
                  specificationsMultiSelectionViewHolder.tvValue.setHint(data.fieldMark);
                    if (data.isNotNull == 1) {
                        specificationsMultiSelectionViewHolder.ivNotNullHint.setVisibility(View.VISIBLE);
                    } else {
                        specificationsMultiSelectionViewHolder.ivNotNullHint.setVisibility(View.GONE);
                    }
                    if (data.optionArrayValue != null && !data.optionArrayValue.isEmpty()) {
                        StringBuilder sb = new StringBuilder();
                        // The last entry is appended without a trailing slash; every other entry
                        // gets one after its unit.
                        for (int i = 0; i < data.optionArrayValue.size(); i++) {
                            if (i == data.optionArrayValue.size() -1) {
                                sb.append(data.optionArrayValue.get(i).value);
                                sb.append(data.optionArrayValue.get(i).unit);
                            } else {
                                sb.append(data.optionArrayValue.get(i).value);
                                sb.append(data.optionArrayValue.get(i).unit + "/");
                            }
                        }
                        String value = sb.toString();
                        specificationsMultiSelectionViewHolder.tvValue.setText(value);
                    } else {
                        specificationsMultiSelectionViewHolder.tvValue.setText("");
                    }
                    // A non-empty strSelectValue takes over. It is copied into selectValue during
                    // binding, even if it then fails to parse. It is then read as a JSON array of
                    // objects with value and unit, and shown in the same slash format, replacing
                    // the text built above.
                    if (!TextUtils.isEmpty(data.strSelectValue)) {
                        try {
                            data.selectValue = data.strSelectValue;
                            JSONArray array = new JSONArray(data.strSelectValue);
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                // getString throws if an element lacks value or unit, which ends
                                // the loop and jumps to the catch.
                                stringBuilder.append(jsonObject.getString("value"));
                                stringBuilder.append(jsonObject.getString("unit"));
                                if (i != array.length() -1){
                                    stringBuilder.append("/");
                                }
                            }
                            String unitValue = stringBuilder.toString();
                            // setText runs only after the whole array parses, so a bad element
                            // leaves the optionArrayValue text in place.
                            specificationsMultiSelectionViewHolder.tvValue.setText(unitValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    specificationsMultiSelectionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callBack!=null){
                            callBack.specificationsClick(tempPosition);
                            }
                        }
                    });
                break;
            // Raw material row: each entry is its name followed directly by its value, with
            // entries joined by commas, so (A, 1) and (B, 2) give "A1,B2". Unlike the
            // specification row, it has no strSelectValue override.
            case 11:// 原料
                SelectMultiViewHolder rawMaterialMultiSelectionViewHolder = (SelectMultiViewHolder) h;
                rawMaterialMultiSelectionViewHolder.tvName.setText(data.fieldDisplayName);
                rawMaterialMultiSelectionViewHolder.tvValue.setHint(data.fieldMark);
                if (data.isNotNull == 1) {
                    rawMaterialMultiSelectionViewHolder.ivNotNullHint.setVisibility(View.VISIBLE);
                } else {
                    rawMaterialMultiSelectionViewHolder.ivNotNullHint.setVisibility(View.GONE);
                }

                if (data.optionArrayValue != null && !data.optionArrayValue.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < data.optionArrayValue.size(); i++) {
                        if (i == data.optionArrayValue.size() - 1) {
                            sb.append(data.optionArrayValue.get(i).name);
                            sb.append(data.optionArrayValue.get(i).value);
                        } else {
                            sb.append(data.optionArrayValue.get(i).name);
                            sb.append(data.optionArrayValue.get(i).value + ",");
                        }
                    }
                    rawMaterialMultiSelectionViewHolder.tvValue.setText(sb.toString());
                } else {
                    rawMaterialMultiSelectionViewHolder.tvValue.setText("");
                }
                // The click reports the position through rawMaterialClick; the joined text is not
                // passed along.
                rawMaterialMultiSelectionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack!=null){
                            callBack.rawMaterialClick(tempPosition);
                        }
                    }
                });
                break;
        }
    }

    /**
     * A null list counts as zero rows, so neither getItemViewType nor onBindViewHolder is reached
     * for it.
     */
    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    /**
     * Holder for the decimal row: tvValue is the editable field, and tvArrow carries the unit
     * label and opens the unit picker.
     */
    public class DecimalViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivNotNullHint;
        public TextView tvName;
        public EditText tvValue;
        public TextView tvArrow;

        public DecimalViewHolder(View itemView) {
            super(itemView);
            this.ivNotNullHint = (ImageView) itemView.findViewById(R.id.iv_not_null_hint);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            // Although named like the label fields, this view is cast to EditText, which the
            // watcher code relies on.
            this.tvValue = (EditText) itemView.findViewById(R.id.tv_value);
            this.tvArrow = (TextView) itemView.findViewById(R.id.tv_arrow);

        }
    }

    /**
     * Holder for the date range row; the start and end dates come from the tv_startDate and
     * endDate views.
     */
    public class RangViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivNotNullHint;
        public TextView tvName;
        public TextView startDate;
        public TextView endDate;

        public RangViewHolder(View itemView) {
            super(itemView);
            this.ivNotNullHint = (ImageView) itemView.findViewById(R.id.iv_not_null_hint);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.startDate = (TextView) itemView.findViewById(R.id.tv_startDate);
            this.endDate = (TextView) itemView.findViewById(R.id.endDate);

        }
    }


    /**
     * Holds the required icon, name and a non-editable value. The value changes only when the
     * entity is updated and the row rebound.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivNotNullHint;
        public TextView tvName;
        public TextView tvValue;

        public AddressViewHolder(View itemView) {
            super(itemView);
            this.ivNotNullHint = (ImageView) itemView.findViewById(R.id.iv_not_null_hint);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.tvValue = (TextView) itemView.findViewById(R.id.tv_value);

        }
    }


    /**
     * Same three views as the address holder, used for the time row.
     */
    public class TimeViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivNotNullHint;
        public TextView tvName;
        public TextView tvValue;

        public TimeViewHolder(View itemView) {
            super(itemView);
            this.ivNotNullHint = (ImageView) itemView.findViewById(R.id.iv_not_null_hint);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.tvValue = (TextView) itemView.findViewById(R.id.tv_value);

        }
    }


    /**
     * Same three views again, used for the date row.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivNotNullHint;
        public TextView tvName;
        public TextView tvValue;

        public DateViewHolder(View itemView) {
            super(itemView);
            this.ivNotNullHint = (ImageView) itemView.findViewById(R.id.iv_not_null_hint);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.tvValue = (TextView) itemView.findViewById(R.id.tv_value);

        }

    }

    /**
     * Shared by the multi-select row and by the type 10 and 11 rows, which are created through the
     * default branch.
     */
    public class SelectMultiViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivNotNullHint;
        public TextView tvName;
        public TextView tvValue;

        public SelectMultiViewHolder(View itemView) {
            super(itemView);
            this.ivNotNullHint = (ImageView) itemView.findViewById(R.id.iv_not_null_hint);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.tvValue = (TextView) itemView.findViewById(R.id.tv_value);

        }
    }


    /**
     * Single-select holder: the value view is a TextView, and selection happens through
     * selectSimpleClick.
     */
    public class SelectSimpleViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivNotNullHint;
        public TextView tvName;
        public TextView tvValue;

        public SelectSimpleViewHolder(View itemView) {
            super(itemView);
            this.ivNotNullHint = (ImageView) itemView.findViewById(R.id.iv_not_null_hint);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.tvValue = (TextView) itemView.findViewById(R.id.tv_value);

        }
    }

    /**
     * Area holder: the value is a TextView that is filled from strSelectValue and never edited in
     * place.
     */
    public class AreaViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivNotNullHint;
        public TextView tvName;
        public TextView tvValue;

        public AreaViewHolder(View itemView) {
            super(itemView);
            this.ivNotNullHint = (ImageView) itemView.findViewById(R.id.iv_not_null_hint);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.tvValue = (TextView) itemView.findViewById(R.id.tv_value);

        }
    }

    /**
     * Number row holder; unlike TextViewHolder, it sets no input filter on its field.
     */
    public class NumberViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivNotNullHint;
        public TextView tvName;
        public EditText etValue;
        public TextView tvUnits;

        public NumberViewHolder(View itemView) {
            super(itemView);
            this.ivNotNullHint = (ImageView) itemView.findViewById(R.id.iv_not_null_hint);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.etValue = (EditText) itemView.findViewById(R.id.et_value);
            this.tvUnits = (TextView) itemView.findViewById(R.id.tv_units);
        }
    }

    /**
     * Text row holder. Its filter is set once at construction, so it stays in effect across every
     * rebind.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivNotNullHint;
        public TextView tvName;
        public EditText etValue;
        public TextView tvUnits;

        public TextViewHolder(View itemView) {
            super(itemView);
            this.ivNotNullHint = (ImageView) itemView.findViewById(R.id.iv_not_null_hint);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.etValue = (EditText) itemView.findViewById(R.id.et_value);
            // setFilters replaces the field's whole filter array, so EmojiInputFilter is the only
            // filter on this field afterwards.
            this.etValue.setFilters(new InputFilter[]{new EmojiInputFilter()});
            this.tvUnits = (TextView) itemView.findViewById(R.id.tv_units);
        }
    }

    /**
     * Events the adapter raises. Most methods carry only the bound position, which indexes the
     * list the adapter holds. textAreaClick adds the title and shown text, and the two edit
     * methods fire after the entity's strSelectValue has been updated.
     */
    public interface CallBack{
        void dateClick(int position);
        void timeClick(int position);
        void addressClick(int position);
        void selectSimpleClick(int position);
        void selectMultiClick(int position);
        void timeRangClick(int position);
        void specificationsClick(int position);
        void rawMaterialClick(int position);
        /**
         * title is the field's display name and content is the text shown in the row, never null.
         */
        void textAreaClick(int position, String title ,String content);
        /**
         * s may be null; by this point the entity already stores it as an empty string.
         */
        void textEditChanged(CharSequence s,int position);
        void numberEditChanged(CharSequence s,int position);
    }

    /**
     * Can be set or replaced at any time, because listeners read this field when an event happens,
     * not when the row is bound.
     */
    public void  setCallBack( CallBack callBack){
        this.callBack = callBack;
    }

}
