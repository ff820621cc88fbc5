/*
 * Shows the details of one subscription passed in the launching intent: its category name and a
 * date range reformatted from yyyy-MM-dd to MM/dd. It then posts the subscription's parent
 * category, its send time and the local account's uid and token to the subscribe-details endpoint.
 * Each entry of the response's goods map fills two parallel lists: a group header, and that
 * group's goods. The inner expandable-list adapter reads both lists by group index and shows each
 * group's goods as a single grid child. A header's more icon opens AppointSearchActivity for that
 * category and time range, and a grid tap opens GoodsDetailActivity.
 */
package com.prinetor.textile.ui.home;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.adpter.NewGoodsAdapter;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.widget.MyGridView;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.Appoint;
import com.prinetor.textile.model.AppointDetail;
import com.prinetor.textile.model.AppointGoods;
import com.prinetor.textile.model.Goods;
import com.prinetor.textile.ui.goods.GoodsDetailActivity;
import com.lzy.okgo.model.HttpParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AppointDetialActivity extends BaseFragmentActivity {

    private ExpandableListView mListView;
    private TextView tv_title;
    private TextView tv_name;
    private TextView tv_time;
    /**
     * Group headers; index i here and in childList refer to the same goods-map entry, so loadData
     * clears and fills both lists together.
     */
    private List<AppointGoods> groupList = new ArrayList<>();
    /**
     * Goods for each group, parallel to groupList; getChildView hands a whole inner list to one
     * grid.
     */
    private List<List<Goods>> childList = new ArrayList<>();
    private MyExpandableListAdapter adapter;

    private Appoint appoint;

    /**
     * Parses the start and end times; SimpleDateFormat.parse(String) reads from the start of the
     * text and ignores anything after the date part.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Output pattern; the start and end become month/day pairs joined by a dash in tv_time.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd");

    @Override
    protected void initView() {
        mListView = (ExpandableListView) bind(R.id.eplist_my_allorder);

        tv_title = (TextView) bind(R.id.tv_title);
        tv_name = (TextView) bind(R.id.tv_name);
        tv_time = (TextView) bind(R.id.tv_time);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The Appoint arrives serialized under the "bean1" extra; both initData and loadData read
        // it, so the extra must be present.
        appoint = (Appoint) getIntent().getSerializableExtra("bean1");
        tv_title.setText(appoint.getClassifyName());
        // If either time fails to parse, the exception is only printed and tv_time keeps its
        // layout text; the adapter is still attached and the data still loaded.
        try {
            String timeStart = sdf1.format(sdf.parse(appoint.getStartTime()));
            String timeEnd = sdf1.format(sdf.parse(appoint.getEndTime()));
            tv_time.setText(timeStart + "-" + timeEnd);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The adapter is attached before loadData so that the callback's notifyDataSetChanged
        // refreshes a bound list; it starts with zero groups.
        adapter = new MyExpandableListAdapter(ctx);
        mListView.setAdapter(adapter);

        loadData();
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Inner, non-static class, so it reads the activity's groupList and childList directly and
     * starts activities through it.
     */
    class MyExpandableListAdapter extends BaseExpandableListAdapter {

        private Context ctx;

        public MyExpandableListAdapter(Context context) {
            ctx = context;
        }

        // 获取组的个数
        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        // 每个组只显示一个子元素（商品网格）
        @Override
        public int getChildrenCount(int groupPosition) {
            Log.d("devtag", "-->" + groupPosition);
            return 1;
        }

        // 获取指定组中的数据
        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        // 获取指定组中的指定子元素数据。
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // With one child per group the only childPosition is 0, so this returns the group's
            // first goods item rather than its whole list.
            return childList.get(groupPosition).get(childPosition);
        }

        // 获取指定组的ID, 这个组ID必须是唯一的
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        // 获取子元素的ID, 这个子元素ID必须是唯一的
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        // 组元素的布局
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // Reuses a recycled header row when one is given; the child views are looked up again
            // on each bind, since no holder is kept.
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_appoint_parent, null);
            }

            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            ImageView iv_more = (ImageView) convertView.findViewById(R.id.iv_more);

            String classifyName = groupList.get(groupPosition).getClassifyName();
            // For these four category names the title is the name plus the goods count in
            // brackets; every other category also gets a supply or demand suffix before the count.
            if ("技术服务".equals(classifyName) || "技术需求".equals(classifyName) || "委外加工".equals(classifyName) || "承接加工".equals(classifyName)) {
                tv_title.setText(groupList.get(groupPosition).getClassifyName() + "  (" + groupList.get(groupPosition).getGoodsCount() + ")");
            }else{
                // A supplyDemand of "0" selects the supply suffix and any other value the demand
                // suffix; a null supplyDemand throws here.
                if (groupList.get(groupPosition).getSupplyDemand().equals("0")) {
                    tv_title.setText(groupList.get(groupPosition).getClassifyName() + "供应  (" + groupList.get(groupPosition).getGoodsCount() + ")");
                } else {
                    tv_title.setText(groupList.get(groupPosition).getClassifyName() + "求购  (" + groupList.get(groupPosition).getGoodsCount() + ")");
                }
            }
            // A new listener is set on each bind, replacing the one from a recycled row, so
            // groupPosition matches the row currently shown.
            iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AppointDetialActivity.this, AppointSearchActivity.class);
                    intent.putExtra("classifyId", groupList.get(groupPosition).getClassifyId());
                    intent.putExtra("supplyDemand", groupList.get(groupPosition).getSupplyDemand());
                    // substring(0, 10) keeps the yyyy-MM-dd prefix that AppointSearchActivity
                    // sends as startTime and endTime; a time string shorter than ten characters
                    // throws StringIndexOutOfBoundsException.
                    intent.putExtra("startTime", groupList.get(groupPosition).getStartTime().substring(0, 10));
                    intent.putExtra("endTime", groupList.get(groupPosition).getEndTime().substring(0, 10));
                    startActivity(intent);
                }
            });
            return convertView;
        }

        // 每个组中子元素的布局
        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_appoint_child, null);
            }
            // The child layout's root must be a MyGridView, because the inflated or recycled view
            // is cast to it directly.
            MyGridView mgv_parent = (MyGridView) convertView;

            final List<Goods> listDatas = childList.get(groupPosition);
            // A new NewGoodsAdapter is built on each bind, so a recycled grid shows the goods of
            // the group now bound to it.
            mgv_parent.setAdapter(new NewGoodsAdapter(ctx, listDatas));
            mgv_parent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.setClass(ctx, GoodsDetailActivity.class);
                    // The numeric id is turned into text by string concatenation before it is
                    // passed on.
                    intent.putExtra("id", "" + listDatas.get(position).getId());
                    intent.putExtra("attribute", listDatas.get(position).getAttribute());
                    intent.putExtra("supplyDemand", listDatas.get(position).getSupply_demand());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        // 指定位置下的子元素是否可选
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_appoint_detail;
    }

    /**
     * Both lists are cleared before posting, so a reload never appends to the old groups.
     */
    private void loadData() {
        groupList.clear();
        childList.clear();
        HttpParams httpParams = new HttpParams();
        httpParams.put("classifyParentId", appoint.getClassifyParentId());
        httpParams.put("sendTime", appoint.getSendTime());
        httpParams.put("subscriber", AccountUtils.getAccountFromLocal().uid);
        httpParams.put("token", AccountUtils.getAccountFromLocal().token);
        J.http().post(Urls.getSubscribeDetails, ctx, httpParams,new HttpCallback< Respond<AppointDetail>>(ctx){
            @Override
            public void success(Respond< AppointDetail> data, Call call, Response response, boolean cache) {
                // Only a code of "ok" fills the lists; any other code leaves them empty and the
                // adapter is not notified.
                if (data.getCode().equals("ok")){
                    groupList.addAll(data.getData().getGoodsMap());
                    // Each goods-map entry adds its goods list at the same index as its header,
                    // which keeps groupList and childList aligned.
                    for (int i = 0; i < data.getData().getGoodsMap().size(); i++) {
                        childList.add(data.getData().getGoodsMap().get(i).getGoodsList());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
