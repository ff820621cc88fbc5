/*
 * Shows the logged-in user's orders as an expandable list, with one header per month summary from
 * the server and that month's orders beneath it. Each onResume clears both lists, refreshes the
 * adapter and posts one paging request. On an "ok" reply, the month summaries become groupList and
 * the orders are cut into same-month runs. alignChildren then reorders those runs so that
 * childList has one entry per group at the same index. The inner adapter reads groupList and
 * childList directly, so the two must be in step whenever notifyDataSetChanged is called.
 */
package com.prinetor.textile.ui.my;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragment;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.Order;
import com.prinetor.textile.model.OrderCount;
import com.prinetor.textile.model.OrderPaging;
import com.lzy.okgo.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyBuyOrderFragment extends BaseFragment {

    private ExpandableListView mListView;
    private MyExpandableListAdapter adapter;
    private List<OrderCount> groupList = new ArrayList<>();//月份集合
    /**
     * After alignChildren this holds exactly one order list per groupList entry, at the same
     * index. The list is empty for a month with no grouped orders.
     */
    private List<List<Order>> childList = new ArrayList<>();//订单集合
    /**
     * Used by getChildView to format trade_time.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void initView() {
        mListView = bind(R.id.eplist_my_allorder);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fra_myallorder;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        adapter = new MyExpandableListAdapter(ctx);
        mListView.setAdapter(adapter);
    }

    @Override
    public void visibleToUser() {
        super.visibleToUser();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from another screen refreshes the list.
        loadData();
    }

    private void loadData(){
        // Clearing both lists and notifying the adapter before the request means no rows show
        // while waiting. The list stays empty if the reply code is not "ok".
        groupList.clear();
        childList.clear();
        adapter.notifyDataSetChanged();

        HttpParams params = new HttpParams();
        // Always asks for the first 100 orders from offset 0. Later orders are never fetched here,
        // so they are never listed.
        params.put("offset", 0);
        params.put("limit",100);
        params.put("userId", AccountUtils.getAccountFromLocal().uid);
        params.put("token", AccountUtils.getAccountFromLocal().token);

        J.http().post(Urls.ordersPaging, ctx, params, new HttpCallback<Respond<OrderPaging>>(ctx,true,true) {
            @Override
            public void success(Respond<OrderPaging> respond, Call call, Response response, boolean isFromCache) {
                if (respond.getCode().equals("ok")) {
                    // Cleared again here, so two overlapping requests (for example from two quick
                    // resumes) do not append their results twice.
                    groupList.clear();
                    childList.clear();
                    groupList.addAll(respond.getData().getCountResultByMonth());

                    //处理成按月份分组的数据 数据结构如下
                    //            yyyy-MM  buy/sale
                    //小弟          item
                    //白菜          item

                    //            yyyy-MM  buy/sale
                    //大猪          item

                    List<Order> orders = respond.getData().getRows();

                    // prevMonth holds the previous grouped order's month. It starts empty, so the
                    // first grouped order always opens a new run.
                    String prevMonth = "";
                    List<Order> run = new ArrayList<>();
                    //思路：如果本月的交易有多条，则添加为分组中的部分；如果本月的交易只有一条，则单独处理，然后开始新的循环
                    for (int i = 0; i < orders.size(); i++) {
                        String current = orders.get(i).getCount_month();
                        //trade_type 为 0 的订单不加入分组
                        if (orders.get(i).getTrade_type() == 0){
                            if (i == orders.size()-1){
                                if (current.equals(prevMonth)){
                                    //如果只剩最后一个了
                                    childList.add(run);
                                    break;
                                }
                            }
                        }else {
                            //其他订单按月份分组
                            if (orders.size() == 1){
                                //只有一个元素的处理方法
                                run.add(orders.get(i));
                                childList.add(run);
                                break;
                            }else {
                                //多个元素的处理方法
                                if (i == orders.size()-1){
                                    if (current.equals(prevMonth)){
                                        //如果只剩最后一个了
                                        run.add(orders.get(i));
                                        childList.add(run);
                                        break;
                                    }
                                }

                                if (current.equals(prevMonth)) {
                                    //如果新的元素的月份与之前的元素的月份相同，则添加进去
                                    run.add(orders.get(i));
                                } else {
                                    // run is empty only before the first grouped order, so that
                                    // order starts the first run without pushing an empty list.
                                    if (!run.isEmpty()){
                                        //添加到待添加列表中，并重置
                                        childList.add(run);
                                        run = new ArrayList<>();
                                        run.add(orders.get(i));
                                    }else {
                                        //第一次无论如何都要添加
                                        run.add(orders.get(i));
                                    }
                                }

                            }
                        }

                        // Updated only for orders that are grouped.
                        if (orders.get(i).getTrade_type() != 0) prevMonth = current;
                    }
                    // Stores the run still open when the loop ends, unless a break path already
                    // appended this same list object. The identity check keeps it from being added
                    // twice.
                    if (!run.isEmpty() && (childList.isEmpty() || childList.get(childList.size() - 1) != run)) {
                        childList.add(run);
                    }
                    alignChildren();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Rebuilds childList to line up with groupList. For each month summary it takes the first run
     * whose first order has the same count_month, or a new empty list if there is none. For
     * example, groups [A, B, C] with runs [B-run, A-run] give [A-run, B-run, []]. If a month has
     * two runs, only the first is kept; runs whose month has no group are dropped.
     */
    private void alignChildren() {
        List<List<Order>> aligned = new ArrayList<>();
        for (OrderCount group : groupList) {
            List<Order> match = new ArrayList<>();
            for (List<Order> run : childList) {
                if (!run.isEmpty() && run.get(0).getCount_month().equals(group.getCount_month())) {
                    match = run;
                    break;
                }
            }
            aligned.add(match);
        }
        childList.clear();
        childList.addAll(aligned);
    }

    @Override
    public void onClick(View view) {

    }



    //ExpandableListView 的数据适配器
    class MyExpandableListAdapter extends BaseExpandableListAdapter {
        private Context ctx;

        public MyExpandableListAdapter(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            Log.d("MyBuyOrder", "-->" + groupPosition);
            // Reports no children while childList is empty; after a reply it holds one list per
            // group.
            return childList.size() == 0 ? 0 : childList.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childList.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_myorder5, null);
            }
            TextView tv_myorder_month = (TextView) convertView.findViewById(R.id.tv_myorder_month);
            TextView tv_month_order_year = (TextView) convertView.findViewById(R.id.tv_month_order_year);
            TextView tv_month_order_buy = (TextView) convertView.findViewById(R.id.tv_month_order_buy);
            TextView tv_month_count = (TextView) convertView.findViewById(R.id.tv_month_count);

            String countMonth = groupList.get(groupPosition).getCount_month();
            String year = "";
            String month = "";

            //解析
            if(countMonth.length() == 6){
                year = countMonth.substring(0,4);
                month = countMonth.substring(4,6);
            }else {
                showToast("count_month 长度不对");
            }

            tv_myorder_month.setText(month);
            tv_month_order_year.setText(year);
            // The buy label and the month total both show buyAmount with a minus sign.
            tv_month_order_buy.setText("￥ -" + groupList.get(groupPosition).getBuyAmount());
            tv_month_count.setText("￥ -" + groupList.get(groupPosition).getBuyAmount());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_myorder2, null);
            }

            TextView tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);//商品名称
            TextView tv_gsj = (TextView) convertView.findViewById(R.id.tv_gsj);
            TextView tv_trade_time = (TextView) convertView.findViewById(R.id.tv_trade_time);
            TextView tv_money = (TextView) convertView.findViewById(R.id.tv_money);

            tv_good_name.setText(childList.get(groupPosition).get(childPosition).getGoods_name() + "  ×" + childList.get(groupPosition).get(childPosition).getTrade_num());
            // Treats trade_time as epoch milliseconds and formats it as yyyy-MM-dd.
            tv_trade_time.setText(sdf.format(new Date(childList.get(groupPosition).get(childPosition).getTrade_time())));

            tv_gsj.setText(childList.get(groupPosition).get(childPosition).getClass4());

            double trade_money = childList.get(groupPosition).get(childPosition).getTrade_money();
            // trade_type 0 is shown in red with a plus sign; any other type is shown in green with
            // a minus sign.
            if (childList.get(groupPosition).get(childPosition).getTrade_type() == 0) {
                tv_money.setTextColor(getResources().getColor(R.color.text_red));
                tv_money.setText("￥ +" + trade_money);
            } else {
                tv_money.setTextColor(getResources().getColor(R.color.text_green_money));
                tv_money.setText("￥ -" + trade_money);
            }

            return convertView;

        }
    }
}
