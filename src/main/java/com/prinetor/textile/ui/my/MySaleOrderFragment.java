/*
 * Shows the signed-in account's sales records grouped by month in an expandable list, with one
 * header per month and that month's trades beneath it. Each onResume calls loadData, which empties
 * both lists and posts a single request for up to 100 records from offset 0. It then fills
 * groupList from the per-month totals and splits the returned rows into childList by month. The
 * inner adapter reads both lists directly and pairs group i with child list i by position, so the
 * two lists must be built in the same month order.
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

/**
 * 我的销售单
 */
public class MySaleOrderFragment extends BaseFragment {
    private ExpandableListView mListView;
    /**
     * Month summaries, one per group header, kept in the order countResultByMonth returns them.
     */
    private List<OrderCount> groupList = new ArrayList<>();
    /**
     * Trades per month; entry i is shown under groupList entry i, and this list may be shorter
     * than groupList.
     */
    private List<List<Order>> childList = new ArrayList<>();
    private MyExpandableListAdapter adapter;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    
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
        // Reloading on every resume refreshes the list after the user returns from other screens.
        loadData();
    }

    private void loadData() {
        // Both lists are cleared before the request, and the adapter is told at once.
        groupList.clear();
        childList.clear();
        adapter.notifyDataSetChanged();
        HttpParams params = new HttpParams();
        params.put("offset", 0);
        params.put("limit", 100);
        params.put("userId", AccountUtils.getAccountFromLocal().uid);
        params.put("token", AccountUtils.getAccountFromLocal().token);
        // Only a response whose code is "ok" changes the lists; any other code leaves them empty
        // after the clear above.
        J.http().post(Urls.ordersPaging, ctx, params, new HttpCallback<Respond<OrderPaging>>(ctx, true, true) {
            @Override
            public void success(Respond<OrderPaging> res, Call call, Response response, boolean isCache) {
                if (res.getCode().equals("ok")) {
                    // Cleared again so that each success call replaces the lists instead of
                    // appending to what an earlier call left.
                    groupList.clear();
                    childList.clear();
                    groupList.addAll(res.getData().getCountResultByMonth());

                    // The scan assumes rows arrive ordered by count_month, so rows with equal
                    // months sit next to each other. grandson collects the current month and is
                    // pushed to childList whenever the month changes or the last row is reached.
                    // Example: months 202401, 202401, 202402, all of trade type 0, yield [[row0,
                    // row1], [row2]].
                    List<Order> rows = res.getData().getRows();
                    List<Order> grandson = new ArrayList<>();
                    String countmonth = "";
                    for (int i = 0; i < rows.size(); i++) {
                        String count_month = rows.get(i).getCount_month();
                        //第一次循环定义第一个数据，后一个与前一个进行对比
                        if (rows.get(i).getTrade_type() == 1) {
                            if (i != 0 && !count_month.equals(countmonth)) {
                                childList.add(grandson);
                                grandson = new ArrayList<>();
                            }
                            if (i == rows.size() - 1) {
                                childList.add(grandson);
                                break;
                            }
                        } else {
                            // A single row forms a group on its own and ends the loop.
                            if (rows.size() == 1) {
                                grandson.add(rows.get(i));
                                childList.add(grandson);
                                break;
                            }
                            // On the last row, a same-month row joins the open group; otherwise
                            // the open group is stored and the row gets a group of its own.
                            if (i == rows.size() - 1) {
                                if (count_month.equals(countmonth)) {
                                    grandson.add(rows.get(i));
                                    childList.add(grandson);
                                    break;
                                }
                                childList.add(grandson);
                                grandson = new ArrayList<>();
                                grandson.add(rows.get(i));
                                childList.add(grandson);
                                break;
                            }
                            // A row from the same month joins the open group; a new month after
                            // the first row stores the open group and starts a fresh one holding
                            // this row.
                            if (count_month.equals(countmonth)) {
                                grandson.add(rows.get(i));
                            }else {
                                if (i != 0) {
                                    //将上一次的结果放到 儿子身上
                                    childList.add(grandson);    //如果是一个 在上边结束了
                                    // 此处添加子集，一个子集里边有几条数据，在循环下一个月的时候将其添加到新的子集里边、
                                    // 这里应该创建新的子集
                                    grandson = new ArrayList<>();  //表示新集合
                                    grandson.add(rows.get(i));
                                } else {
                                    grandson.add(rows.get(i));//第一个数据进来
                                }
                            }
                        }
                        countmonth = count_month;


                    }

                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fra_myallorder;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Reads groupList and childList straight from the fragment, so the list is redrawn only when
     * notifyDataSetChanged is called after they change.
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
            Log.d("smyhvae", "-->" + groupPosition);

            // groups without a matching child list have no children
            if (groupPosition >= childList.size()) return 0;

            return childList.get(groupPosition).size();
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
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_myorder3, null);
            }
            TextView tv_myorder_month = (TextView) convertView.findViewById(R.id.tv_myorder_month);
            TextView tv_month_order_year = (TextView) convertView.findViewById(R.id.tv_month_order_year);
            TextView tv_month_order_sale = (TextView) convertView.findViewById(R.id.tv_month_order_sale);
            TextView tv_month_count = (TextView) convertView.findViewById(R.id.tv_month_count);

            // count_month is expected as six characters, year then month: "202403" shows year 2024
            // and month 03, and any other length shows a toast and leaves both fields blank.
            String count_month = groupList.get(groupPosition).getCount_month();
            String year = "";
            String month = "";
            if (count_month.length() == 6) {
                year = count_month.substring(0, 4);
                month = count_month.substring(4, 6);
            } else {
                showToast("count_month 长度不对");
            }
            tv_myorder_month.setText(month);
            tv_month_order_year.setText(year);
            // The sales line and the count line both show sellAmount with a plus sign in front.
            tv_month_order_sale.setText("￥ +" + groupList.get(groupPosition).getSellAmount());
            tv_month_count.setText("￥ +" + groupList.get(groupPosition).getSellAmount());

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_myorder2, null);
            }
            TextView tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
            TextView tv_gsj = (TextView) convertView.findViewById(R.id.tv_gsj);
            TextView tv_trade_time = (TextView) convertView.findViewById(R.id.tv_trade_time);
            TextView tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            tv_good_name.setText(childList.get(groupPosition).get(childPosition).getGoods_name() + "  ×" + childList.get(groupPosition).get(childPosition).getTrade_num());
            // trade_time is read as epoch milliseconds and formatted as yyyy-MM-dd.
            tv_trade_time.setText(sdf.format(new Date(childList.get(groupPosition).get(childPosition).getTrade_time())));
            tv_gsj.setText(childList.get(groupPosition).get(childPosition).getClass4());
            double trade_money = childList.get(groupPosition).get(childPosition).getTrade_money();
            // Trade type 0 is shown in red with a plus sign and every other type in green with a
            // minus sign, each followed by the stored amount.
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
