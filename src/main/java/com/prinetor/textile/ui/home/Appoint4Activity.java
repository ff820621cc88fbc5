/*
 * Final step of the subscription flow: lists the categories under the chosen class and lets the
 * user tick them, pick push days, and submit. initData asks for the child categories. Only after
 * they arrive does it fetch the user's saved settings, which are matched against those rows to
 * pre-tick boxes and restore the push days. On submit, each ticked row becomes one Appoint record.
 * If nothing is ticked, a single record with type "-1" is built instead, and the whole list is
 * posted as JSON. SelectClass.getClassType() == 1 switches every step between a two-level layout
 * with new/old checkboxes and a one-level layout with a single subscribe box.
 */
package com.prinetor.textile.ui.home;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.model.BaseBean;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.Classify;
import com.prinetor.textile.model.SelectClass;
import com.prinetor.textile.model.SelectItem;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class Appoint4Activity extends BaseFragmentActivity {

    /**
     * Child categories of the chosen class; each Classify also holds the tick state (new, old,
     * appoint) that the checkboxes read and write.
     */
    private List<Classify> dataList = new ArrayList<>();
    /**
     * Records built on submit; emptied right after its JSON is taken in addAppointSetting so a
     * later submit starts fresh.
     */
    private List<Appoint> selectAppiontList = new ArrayList<>();
    /**
     * Seven weekday entries with flags 1 to 7, filled once by initTimeData; their ticks persist
     * between openings of the custom-day dialog.
     */
    private List<SelectItem> dataListTime = new ArrayList<>();

    private ListView lv;
    private CommonAdapter<Classify> adapter;
    private CommonAdapter<SelectItem> adapterTime;

    private TextView tv_classily;
    private TextView tv_select;
    private TextView tv_right;

    /**
     * Comma-separated day flags sent as pushTime, e.g. "1,2,3,4,5"; empty or null blocks
     * submission.
     */
    private String curSelectTimes;

    private SelectClass selectClass;

    AlertDialog dialog;
    private ListView lvTime;

    @Override
    protected int getContentViewId() {
        return R.layout.act_appoint_4;
    }

    @Override
    protected void initView() {
        lv = (ListView) bind(R.id.lv);
        tv_classily = (TextView) bind(R.id.tv_classily);
        tv_right = (TextView) bind(R.id.tv_right);
        tv_select = (TextView) bind(R.id.tv_select);
        // Lets the plain click handler open this view's context menu, which offers every day,
        // weekdays or a custom pick.
        registerForContextMenu(tv_select);

    }

    @Override
    protected void initEvent() {
        tv_select.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        selectClass = (SelectClass) getIntent().getSerializableExtra("bean1");
        tv_classily.setText(selectClass.getCurClassily());

        // Type 1 means a second-level class was chosen in the previous screen, so its children are
        // listed; otherwise the first-level class's children are.
        if (selectClass.getClassType() == 1) {
            getClassify(selectClass.getTowClass().getId());
        } else
            getClassify(selectClass.getOneClass().getId());

        adapter = new CommonAdapter<Classify>(ctx, dataList, R.layout.item_appoint) {
            @Override
            public void convert(ViewHolder holder, Classify classify, final int position) {
                TextView textView = (TextView) holder.getView(R.id.tv_text);
                final CheckBox checkBox_new = (CheckBox) holder.getView(R.id.cb_new);
                final CheckBox checkBox_old = (CheckBox) holder.getView(R.id.cb_old);
                final CheckBox checkBox_appoint = (CheckBox) holder.getView(R.id.cb_appoint);

                textView.setText(classify.getName());

                if (selectClass.getClassType() == 1) {
                    checkBox_appoint.setVisibility(View.GONE);
                    checkBox_new.setVisibility(View.VISIBLE);
                    checkBox_old.setVisibility(View.VISIBLE);
                    // The listener is bound to this row's position before setChecked runs, so the
                    // change event fired by setChecked writes back this row's own state rather
                    // than that of a row a reused view showed earlier.
                    checkBox_new.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            dataList.get(position).setSelectNew(isChecked);
                        }
                    });

                    checkBox_old.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            dataList.get(position).setSelectOld(isChecked);
                        }
                    });
                    // Restores the box from the model, so ticks survive scrolling and the later
                    // refresh from getAppointSetting.
                    if (dataList.get(position).isSelectNew())
                        checkBox_new.setChecked(true);
                    else checkBox_new.setChecked(false);
                    if (dataList.get(position).isSelectOld())
                        checkBox_old.setChecked(true);
                    else checkBox_old.setChecked(false);
                } else {
                    checkBox_appoint.setVisibility(View.VISIBLE);
                    checkBox_new.setVisibility(View.GONE);
                    checkBox_old.setVisibility(View.GONE);

                    checkBox_appoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            dataList.get(position).setSelectAppoint(isChecked);
                        }
                    });
                    if (dataList.get(position).isSelectAppoint())
                        checkBox_appoint.setChecked(true);
                    else checkBox_appoint.setChecked(false);
                }
            }
        };

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // Must run only once, since it appends seven entries every call.
        initTimeData();
    }

    @Override
    public void onClick(View v) {
        if (v == tv_select) {
            v.showContextMenu();
        } else if (v == tv_right) {
            // A push time is required, whether it came from the context menu, the custom dialog or
            // a restored setting.
            if (TextUtils.isEmpty(curSelectTimes)) {
                showToast("请选择推送时间");
                return;
            }
            // Declared outside the loop so that, if every row is skipped, the last unused instance
            // can still be reused for the cancel record below.
            Appoint appoint = null;
            for (int i = 0; i < dataList.size(); i++) {
                appoint = new Appoint();
                // Each record carries the local account uid, the chosen days and the first-level
                // id.
                appoint.setSubscriber(AccountUtils.getAccountFromLocal().uid);
                appoint.setPushTime(curSelectTimes);
                appoint.setClassifyParentId(selectClass.getOneClass().getId());
                if (selectClass.getClassType() == 1) {
                    // Rows with neither new nor old ticked produce no record.
                    if (!dataList.get(i).isSelectNew() && !dataList.get(i).isSelectOld())
                        continue;

                    // Supply/demand is coded from getGy(): 1 becomes "0", anything else "1";
                    // getAppointSetting reverses this by adding 1.
                    if (selectClass.getGy() == 1) {
                        appoint.setSupplyDemand("0");
                    } else {
                        appoint.setSupplyDemand("1");
                    }
                    // The id is the full path, e.g. first 3, second 8, row 15 gives "3-8-15"; both
                    // ticks give type "0,1", new alone "0", old alone "1".
                    appoint.setClassifyId(selectClass.getOneClass().getId() + "-" + selectClass.getTowClass().getId() + "-" + dataList.get(i).getId());
                    if (dataList.get(i).isSelectNew() && dataList.get(i).isSelectOld()) {
                        appoint.setType("0,1");
                    } else if (dataList.get(i).isSelectNew() && !dataList.get(i).isSelectOld()) {
                        appoint.setType("0");
                    } else if (!dataList.get(i).isSelectNew() && dataList.get(i).isSelectOld()) {
                        appoint.setType("1");
                    }

                } else {

                    if (!dataList.get(i).isSelectAppoint())
                        continue;
                    // One-level records use empty type and supply/demand, which is how
                    // getAppointSetting later tells them apart.
                    appoint.setSupplyDemand("");
                    appoint.setType("");
                    // For example, first 3 and row 15 gives "3-15".
                    appoint.setClassifyId(selectClass.getOneClass().getId() + "-" + dataList.get(i).getId());
                }
                selectAppiontList.add(appoint);
            }

            // With no ticked rows, one record with type "-1" is sent instead. It names the parent
            // path ("3-8" or "3") so the submission signals cancelling the subscription under it.
            if (selectAppiontList.size() <= 0) {
                showToast("您将取消订阅内容");
                // Only null when dataList was empty; otherwise the last loop instance, already
                // carrying uid, days and parent id, is reused.
                if (appoint == null) {
                    appoint = new Appoint();
                    appoint.setSubscriber(AccountUtils.getAccountFromLocal().uid);
                    appoint.setPushTime(curSelectTimes);
                    appoint.setClassifyParentId(selectClass.getOneClass().getId());
                }
                appoint.setType("-1");
                if (selectClass.getClassType() == 1) {
                    appoint.setClassifyId(selectClass.getOneClass().getId() + "-" +selectClass.getTowClass().getId());
                    if (selectClass.getGy() == 1) {
                        appoint.setSupplyDemand("0");
                    } else {
                        appoint.setSupplyDemand("1");
                    }
                } else {
                    appoint.setClassifyId(selectClass.getOneClass().getId()+"");
                    appoint.setSupplyDemand("");
                }
                selectAppiontList.add(appoint);
            }

            showLog(selectAppiontList.toString());
            addAppointSetting();
        }
    }

    /**
     * Unlike the previous screen, the list is not cleared first. The saved-settings request is
     * chained here because matching needs the rows to exist.
     */
    private void getClassify(int parentId) {

        HttpParams params = new HttpParams();
        params.put("parentId", parentId);

        J.http().post(Urls.LIST_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
                dataList.addAll(respond.getData());
                adapter.notifyDataSetChanged();
                getAppointSetting();
            }
        });
    }

    /**
     * Flags 1 to 7 are the values joined into curSelectTimes, and getTextByTimes turns them back
     * into these labels.
     */
    private void initTimeData() {

        SelectItem selectItem = new SelectItem();
        selectItem.setText("周一");
        selectItem.setFlag(1);
        dataListTime.add(selectItem);

        selectItem = new SelectItem();
        selectItem.setText("周二");
        selectItem.setFlag(2);
        dataListTime.add(selectItem);

        selectItem = new SelectItem();
        selectItem.setText("周三");
        selectItem.setFlag(3);
        dataListTime.add(selectItem);

        selectItem = new SelectItem();
        selectItem.setText("周四");
        selectItem.setFlag(4);
        dataListTime.add(selectItem);

        selectItem = new SelectItem();
        selectItem.setText("周五");
        selectItem.setFlag(5);
        dataListTime.add(selectItem);


        selectItem = new SelectItem();
        selectItem.setText("周六");
        selectItem.setFlag(6);
        dataListTime.add(selectItem);

        selectItem = new SelectItem();
        selectItem.setText("周日");
        selectItem.setFlag(7);
        dataListTime.add(selectItem);

    }

    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.view_time, null);
        builder.setView(view);
        // The dialog is shown before the list is wired up; the adapter and listeners are attached
        // to the inflated view afterwards.
        dialog = builder.show();

        adapterTime = new CommonAdapter<SelectItem>(ctx, dataListTime, R.layout.item_time) {
            @Override
            public void convert(ViewHolder holder, SelectItem selectItem, int position) {
                TextView textView = (TextView) holder.getView(R.id.tv_text);
                textView.setText(selectItem.getText());

                ImageView checkBox = (ImageView) holder.getView(R.id.iv_select);

                if (selectItem.isSelect())
                    checkBox.setSelected(true);
                else checkBox.setSelected(false);

            }
        };

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_right);
        lvTime = (ListView) view.findViewById(R.id.lv);
        lvTime.setAdapter(adapterTime);
        lvTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a day toggles it; nothing is committed until the confirm button is
                // pressed.
                dataListTime.get(position).setSelect(!dataListTime.get(position).isSelect());
                adapterTime.notifyDataSetChanged();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLog(dataListTime.toString());
                dialog.dismiss();
                // Rebuilds both strings from the current ticks in flag order, e.g. flags 2 and 5
                // give "2,5" with matching labels. The trailing comma is trimmed only when
                // something was added, so no ticks yield empty strings and submission is blocked.
                curSelectTimes = "";
                String displayTexts="";
                for (int i = 0; i < dataListTime.size(); i++) {
                    if (dataListTime.get(i).isSelect()) {
                        curSelectTimes = curSelectTimes + dataListTime.get(i).getFlag() + ",";
                        displayTexts=displayTexts+dataListTime.get(i).getText()+",";
                    }
                }
                if (curSelectTimes.length() > 0) {
                    curSelectTimes = curSelectTimes.substring(0, curSelectTimes.length() - 1);
                    displayTexts = displayTexts.substring(0, displayTexts.length() - 1);
                }

                tv_select.setText(displayTexts);
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("推送时间");
        // Item ids 100, 101 and 102 are the cases handled in onContextItemSelected.
        menu.add(0, 100, 0, "每天");
        menu.add(0, 101, 1, "周一到周五");
        menu.add(0, 102, 1, "自定义");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 100:
                tv_select.setText("每天");
                // Presets write the flag string directly; the custom dialog's ticks are left as
                // they were.
                curSelectTimes = "1,2,3,4,5,6,7";
                break;
            case 101:
                tv_select.setText("周一到周五");
                curSelectTimes = "1,2,3,4,5";
                break;
            case 102:
                showAlertDialog();
                break;
        }
        // Returns true for every item, including unknown ids, so the event is always treated as
        // consumed.
        return true;
    }

    /**
     * Turns a stored pushTime back into display text. The two preset strings get their menu
     * labels; anything else lists the day label for each digit found. For example, "1,3,6" yields
     * the labels for flags 1, 3 and 6 joined by commas, and an empty input returns empty.
     */
    private String getTextByTimes(String times) {
        if (times.equals("1,2,3,4,5"))
            return "周一到周五";
        if (times.equals("1,2,3,4,5,6,7"))
            return "每天";
        String text = "";

        if (times.contains("1"))
            text = text + "周一,";
        if (times.contains("2"))
            text = text + "周二,";
        if (times.contains("3"))
            text = text + "周三,";
        if (times.contains("4"))
            text = text + "周四,";
        if (times.contains("5"))
            text = text + "周五,";
        if (times.contains("6"))
            text = text + "周六,";
        if (times.contains("7"))
            text = text + "周日,";
        if (!TextUtils.isEmpty(text))
            return text.substring(0, text.length() - 1);
        else return text;
    }

    //添加推送设置
    private void addAppointSetting() {
        // The JSON is built before the request is sent, so the clear() after the call does not
        // change the posted payload.
        showLog(new Gson().toJson(selectAppiontList));
        HttpParams params = new HttpParams();
        params.put("subscribeList", new Gson().toJson(selectAppiontList));

        // The screen closes only on a successful response; the server's message is shown as a
        // toast.
        J.http().post(Urls.ADD_APPOINT_SETTING, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean isFromCache) {
                showToast(respond.getMsg());
                Appoint4Activity.this.finish();
            }
        });
        selectAppiontList.clear();
    }

    //获取推送设置
    private void getAppointSetting() {
        HttpParams params = new HttpParams();
        params.put("subsciber", AccountUtils.getAccountFromLocal().uid);
        params.put("token", AccountUtils.getAccountFromLocal().token);

        // Restores saved subscriptions into the loaded rows. A record matches a row when the last
        // segment of its classifyId equals the row id, e.g. "3-8-15" matches row 15. Each match
        // also overwrites the push time, so the last matching record wins.
        J.http().post(Urls.GET_APPOINT_SETTING, ctx, params, new HttpCallback<Respond<List<Appoint>>>(ctx) {
            @Override
            public void success(Respond<List<Appoint>> respond, Call call, Response response, boolean isFromCache) {
                List<Appoint> data = respond.getData();
                for (int i = 0; i < data.size(); i++) {

                    if (selectClass.getClassType() == 1) {
                        // Two-level records need a non-empty type and supply/demand. Only those
                        // whose supply/demand plus 1 equals getGy() apply, e.g. "0" matches gy 1
                        // and "1" matches gy 2. A non-numeric value would throw in parseInt.
                        if (!TextUtils.isEmpty(data.get(i).getType()) && !TextUtils.isEmpty(data.get(i).getSupplyDemand()))
                            if (selectClass.getGy() == Integer.parseInt(data.get(i).getSupplyDemand()) + 1) {
                                for (int j = 0; j < dataList.size(); j++) {
                                    String[] id = data.get(i).getClassifyId().split("-");
                                    if (id[id.length - 1].equals(dataList.get(j).getId() + "")) {
                                        curSelectTimes = data.get(i).getPushTime();

                                        tv_select.setText(getTextByTimes(curSelectTimes));
                                        String type = data.get(i).getType();
                                        // Type is checked by substring, so "0,1" sets both new and
                                        // old.
                                        if (type.contains("0")) {
                                            dataList.get(j).setSelectNew(true);

                                        }
                                        if (type.contains("1")) {
                                            dataList.get(j).setSelectOld(true);

                                        }
                                    }
                                }

                            }
                    } else {
                        // One-level records are recognised by an empty type, as written by the
                        // submit path.
                        if (TextUtils.isEmpty(data.get(i).getType())) {
                            for (int j = 0; j < dataList.size(); j++) {
                                String[] id = data.get(i).getClassifyId().split("-");
                                if (id[id.length - 1].equals(dataList.get(j).getId() + "")) {
                                    curSelectTimes = data.get(i).getPushTime();
                                    tv_select.setText(getTextByTimes(curSelectTimes));
                                    dataList.get(j).setSelectAppoint(true);
                                }
                            }
                        }
                    }

                }
                // One refresh after all records are applied redraws the restored ticks.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Serialized with Gson for submission and parsed from the saved-settings response. classifyId
     * is a dash-joined path, pushTime a comma list of day flags, and supplyDemand is "0", "1" or
     * empty as set in onClick. Type "-1" marks the cancel record.
     */
    private class Appoint extends BaseBean {
        private int subscriber;
        private String pushTime;
        private String classifyId;//分类Id , 如果是二级分类那么id后面还有拼二级分类id
        private String type;//0新，1老。如果既有新又有老，那么就是0,1。如果是没有分类(一级分类所属)type为空
        private int classifyParentId;//分类父Id
        private String supplyDemand;//供需

        public int getSubscriber() {
            return subscriber;
        }

        public void setSubscriber(int subscriber) {
            this.subscriber = subscriber;
        }

        public String getPushTime() {
            return pushTime;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public String getClassifyId() {
            return classifyId;
        }

        public void setClassifyId(String classifyId) {
            this.classifyId = classifyId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getClassifyParentId() {
            return classifyParentId;
        }

        public void setClassifyParentId(int classifyParentId) {
            this.classifyParentId = classifyParentId;
        }

        public String getSupplyDemand() {
            return supplyDemand;
        }

        public void setSupplyDemand(String supplyDemand) {
            this.supplyDemand = supplyDemand;
        }
    }
}
