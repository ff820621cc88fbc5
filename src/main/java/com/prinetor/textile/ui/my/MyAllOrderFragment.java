/*
 * Shows the user's orders as an expandable list with one group per month and that month's orders
 * as its children. Each onResume clears both lists and requests the first 100 orders. When the
 * response code is "ok", groupList is filled from the per-month totals and the rows are split into
 * one child list per month. The inner adapter reads groupList and childList straight from the
 * fragment and pairs group i with childList entry i, so both must follow the same month order.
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

public class MyAllOrderFragment extends BaseFragment {
    private ExpandableListView mListView;

    private MyExpandableListAdapter adapter;
    /**
     * Parallel lists: groupList holds one OrderCount per month, and childList holds that month's
     * orders at the same index.
     */
    private List<OrderCount> groupList = new ArrayList<OrderCount>();
    private List<List<Order>> childList = new ArrayList<List<Order>>();
    /**
     * Formats trade times as year-month-day in the device's default time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");


    @Override
    protected int getContentViewId() {
        return R.layout.fra_myallorder;
    }

    @Override
    protected void initView() {
        mListView = (ExpandableListView) bind(R.id.eplist_my_allorder);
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
        // Reloads on every resume rather than once in initData, so the list is refetched each time
        // the fragment comes back.
        loadData();
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onClick(View v) {

    }

    private void loadData() {
        groupList.clear();
        childList.clear();
        // Notifying right after clearing empties the visible list at once, so old months do not
        // stay on screen while the request runs.
        adapter.notifyDataSetChanged();
        HttpParams httpParams = new HttpParams();
        httpParams.put("offset", 0);
        httpParams.put("limit", 100);
        httpParams.put("userId", AccountUtils.getAccountFromLocal().uid);
        httpParams.put("token", AccountUtils.getAccountFromLocal().token);

        J.http().post(Urls.ordersPaging, ctx, httpParams, new HttpCallback<Respond<OrderPaging>>(ctx) {
            @Override
            public void success(Respond<OrderPaging> respond, Call call, Response response, boolean fromCache) {
                // For any other code both lists stay empty, as cleared in loadData.
                if (respond.getCode().equals("ok")) {
                    // Cleared again so that two responses arriving close together do not append to
                    // each other.
                    groupList.clear();
                    childList.clear();
                    groupList.addAll(respond.getData().getCountResultByMonth());
                    List<Order> rows = respond.getData().getRows();
                    String date = "";
                    List<Order> list = new ArrayList<Order>();
                    // rows arrive sorted by month; split them into one child list per month
                    for (int i = 0; i < rows.size(); i++) {
                        // Rows are grouped by runs of equal count_month, with date holding the
                        // current run's month and list its rows. For months A, A, B, row 0 starts
                        // [r0], and row 1 matches and is added. Row 2 differs, so [r0, r1] is
                        // pushed and [r2] is started and, being last, pushed, giving [[r0, r1],
                        // [r2]].
                        String count_month = rows.get(i).getCount_month();
                        // A single row is pushed here because the branch for index 0 below only
                        // starts a run and would never push it.
                        if (rows.size() == 1) {
                            list.add(rows.get(i));
                            childList.add(list);
                            break;
                        } else if (i == rows.size() - 1 && count_month.equals(date)) {
                            list.add(rows.get(i));
                            childList.add(list);
                            break;
                        } else if (count_month.equals(date)) {
                            list.add(rows.get(i));
                        } else {
                            // A new month at index 0 only starts the first run; at any later index
                            // the finished run is pushed before a fresh list starts.
                            if (i != 0) {
                                date = count_month;
                                childList.add(list);
                                list = new ArrayList<Order>();
                                list.add(rows.get(i));
                                // A new month on the last row makes a one-row run that must be
                                // pushed now because the loop ends.
                                if (i == rows.size() - 1) {
                                    childList.add(list);
                                }
                            } else {
                                date = count_month;
                                list.add(rows.get(i));
                            }
                        }

                    }
                    // Empty rows skip the loop, leaving childList empty while groups may still
                    // exist.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Holds no data of its own, and every count and view comes from the fragment's lists at call
     * time, so notifyDataSetChanged must follow any change to them.
     */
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
            Log.d("OrderListTag", "-->" + groupPosition);
            // Returns 0 for a group that has no child list, such as a month beyond the first page.
            return groupPosition < childList.size() ? childList.get(groupPosition).size() : 0;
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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_myorder1, null);
            }
            TextView tv_myorder_month = (TextView) convertView.findViewById(R.id.tv_myorder_month);
            TextView tv_month_order_year = (TextView) convertView.findViewById(R.id.tv_month_order_year);
            TextView tv_month_order_buy = (TextView) convertView.findViewById(R.id.tv_month_order_buy);
            TextView tv_month_order_sell = (TextView) convertView.findViewById(R.id.tv_month_order_sale);
            TextView tv_month_order_amount = (TextView) convertView.findViewById(R.id.tv_month_count);

            // count_month is split as six characters, four for the year and two for the month; any
            // other length shows a toast and leaves both labels blank.
            String countMonth = groupList.get(groupPosition).getCount_month();
            String month = "";
            String year = "";
            if (countMonth.length() == 6) {
                year = countMonth.substring(0, 4);
                month = countMonth.substring(4, 6);
            } else {
                showToast("count_month 长度不对");
            }
            tv_myorder_month.setText(month);
            tv_month_order_year.setText(year);
            // Buy totals always get a minus sign and sell totals a plus sign, whatever the sign of
            // the stored values.
            tv_month_order_buy.setText("￥ -" + groupList.get(groupPosition).getBuyAmount() + "");
            tv_month_order_sell.setText("￥ +" + groupList.get(groupPosition).getSellAmount() + "");

            double amount = groupList.get(groupPosition).getAmount();
            // Zero counts as positive and shows red as "￥ +0.0". A value of -12.5 shows green as
            // "￥ -12.5" because the absolute value is printed, so the sign appears only once.
            if (amount >= 0) {
                tv_month_order_amount.setTextColor(getResources().getColor(R.color.text_red));
                tv_month_order_amount.setText("￥ +" + amount);
            } else {
                tv_month_order_amount.setTextColor(getResources().getColor(R.color.text_green_money));
                tv_month_order_amount.setText("￥ -" + Math.abs(amount));
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {


            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_myorder2, null);
            }

            TextView tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
            TextView tv_gsj = (TextView) convertView.findViewById(R.id.tv_gsj);

            TextView tv_date = (TextView) convertView.findViewById(R.id.tv_trade_time);
            TextView tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            tv_good_name.setText(childList.get(groupPosition).get(childPosition).getGoods_name() + "  ×" + childList.get(groupPosition).get(childPosition).getTrade_num());

            // trade_time is used as milliseconds since the epoch, as java.util.Date expects.
            tv_date.setText(sdf.format(new Date(childList.get(groupPosition).get(childPosition).getTrade_time())));
            tv_gsj.setText(childList.get(groupPosition).get(childPosition).getClass4());
            double trade_money = childList.get(groupPosition).get(childPosition).getTrade_money();
            // Type 0, the value the add-order form sets through checkbox2, shows red with a plus
            // sign, and any other type shows green with a minus sign.
            if (childList.get(groupPosition).get(childPosition).getTrade_type() == 0) {
                tv_money.setTextColor(getResources().getColor(R.color.text_red));
                tv_money.setText("￥ +" + trade_money);
            } else {
                tv_money.setTextColor(getResources().getColor(R.color.text_green_money));
                tv_money.setText("￥ -" + trade_money);
            }


            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

}
