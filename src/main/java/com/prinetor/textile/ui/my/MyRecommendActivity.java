/*
 * Shows the signed-in user's recommended people as a ranked, paged list, with two recommendation
 * counters above it. initView binds the views, registers a pull-to-refresh listener that resets or
 * advances offset before calling loadDate, and builds the adapter over the shared date list.
 * initData then loads the avatar passed in by launch and calls loadDate. Each response updates the
 * counters, replaces the list on the first page or appends to it on later pages, and switches the
 * refresh layout between its content and empty views. Tapping a row opens MyPeopleInfoActivity
 * with that person's fields as string extras.
 */
package com.prinetor.textile.ui.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.ListUtils;
import com.prinetor.textile.common.utils.RefreshUtils;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.Myrecommand;
import com.prinetor.textile.model.RecPeopleInfo;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyRecommendActivity extends BaseFragmentActivity {
    private ListView lv_people;
    private TextView tv_myrec_number;
    private TextView tv_myrec_number_next;
    private ImageView iv_myreco_photo;

    private Context context;
    /**
     * Backing list shared by the adapter and the item click handler; loadDate clears it only on
     * the first page and appends every later page to it.
     */
    private  List<RecPeopleInfo> date=new ArrayList<>();
    private CommonAdapter<RecPeopleInfo> adpter;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private int userid;
    private String photo;
    private LinearLayout ll_ifclear;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Page counter sent as the offset parameter: refresh sets it to 0 and each load-more adds one,
     * so the third pull-up after a refresh sends 3.
     */
    private int offset=0;//偏移多少量加载

    @Override
    protected void initView() {

        lv_people = (ListView) bind(R.id.lv_my_people);
        tv_myrec_number = (TextView) bind(R.id.tv_myrec_number);
        tv_myrec_number_next= (TextView)bind(R.id.tv_myrec_number_next);

        iv_myreco_photo=(ImageView)bind(R.id.iv_myreco_photo);
        ll_ifclear = (LinearLayout)bind(R.id.ll_ifclear);
        pullToRefreshLayout = (PullToRefreshLayout)bind(R.id.pulltorefresh_shape);

        // The refresh layout must be bound before this call, which attaches the listener to it and
        // starts an automatic refresh.
        initPullToRefrsh();
        initList();

    }

    @Override
    protected void initData() {

        // The avatar URL comes from the extra written by launch; when it is absent the image view
        // keeps its layout default.
        photo = getIntent().getStringExtra("photo");
        if (photo != null){
            J.image().loadCircle(ctx,photo,iv_myreco_photo);
        }
        loadDate();

    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_recom;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    private void initPullToRefrsh() {
        //下拉刷新 与上拉加载的配置
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                //头部刷新
                offset=0;
                loadDate();
            }

            @Override
            public void loadMore() {
                //底部刷新
                offset++;
                loadDate();
            }
        });
        // Starts a header refresh as soon as the listener is in place.
        pullToRefreshLayout.autoRefresh();
    }

    /**
     * Posts userId, token, offset and a fixed limit of 10; the callback reads offset when the
     * response arrives to decide whether to end the refresh spinner or the load-more spinner.
     */
    private void loadDate() {
        HttpParams params = new HttpParams();
        params.put("userId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        params.put("offset",offset);
        params.put("limit",10);
        J.http().post(Urls.MYRCOMMAND, ctx, params, new HttpCallback<Respond<Myrecommand>>(ctx, true, true) {
            @Override
            public void success(Respond<Myrecommand> res, Call call, Response response, boolean isCache) {
                // A missing body, data or myInfo ends whichever spinner is running and leaves the
                // list and counters as they were.
                if (res == null || res.getData() == null  || res.getData().getMyInfo() == null) {
                    if (offset == 0) {
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    return;
                }

                // The counters are rewritten on every successful page, not only the first.
                tv_myrec_number.setText(res.getData().getMyInfo().getMine_recommend() + "");
                tv_myrec_number_next.setText(res.getData().getMyInfo().getNext_recommend()+"");
                if(offset == 0){
                    // Clearing only after the response arrives keeps the old rows on screen during
                    // a pull-down refresh.
                    date.clear();
                    pullToRefreshLayout.finishRefresh();
                }else{
                    pullToRefreshLayout.finishLoadMore();
                }
                // An empty first page shows the empty view with a tap handler from RefreshUtils;
                // an empty later page adds nothing and keeps the current view.
                if(offset == 0 && ListUtils.isEmpty(res.getData().getRows())){
                    // 2: empty view
                    pullToRefreshLayout.showView(2);
                    RefreshUtils.emptyClick(pullToRefreshLayout);
                }else if(!ListUtils.isEmpty(res.getData().getRows())){
                    date.addAll(res.getData().getRows());
                    // 0: content view
                    pullToRefreshLayout.showView(0);
                }

                adpter.notifyDataSetChanged();


            }
        });
    }

    private void initList(){

        // Binds each RecPeopleInfo to item_myhotpeople1; the ranking badge depends only on the row
        // position, not on any field of the person.
        adpter = new CommonAdapter<RecPeopleInfo>(this,date,R.layout.item_myhotpeople1) {
            @Override
            public void convert(ViewHolder holder, RecPeopleInfo consults, int position) {

                TextView moban = (TextView)holder.getView(R.id.tv_my_ranknumber);
                TextView rentzhength = (TextView) holder.getView(R.id.tv_people_identity);

                // Ranks start at 1, so position 4 shows "5"; the first three positions then
                // replace this text with an empty string and a medal image.
                holder.setText(R.id.tv_my_ranknumber,(position+1)+"");
                if (position==0){

                    moban.setBackgroundResource(R.mipmap.icon_first);
                    moban.setText("");
                }else if (position==1){

                    moban.setBackgroundResource(R.mipmap.icon_second);
                    moban.setText("");
                }else if (position==2){

                    moban.setBackgroundResource(R.mipmap.icon_third);
                    moban.setText("");
                }else {

                    // Clearing the background matters because ListView reuses row views: a
                    // recycled first-place row would otherwise keep its medal.
                    moban.setBackground(null);

                }

                holder.setText(R.id.tv_my_name,consults.getUser_name());
                holder.setText(R.id.tv_tuijian,"推荐数:"+consults.getRecommend_count());
                holder.setText(R.id.tv_num,consults.getMonth_num() +"");
                holder.setText(R.id.tv_money,consults.getMonth_amount()+"");
                // register_time is read as epoch milliseconds and shown as yyyy-MM-dd followed by
                // the registration suffix.
                holder.setText(R.id.tv_date,sdf.format(new Date(consults.getRegister_time()))+"注册");
                ImageView iv_logo = (ImageView) holder.getView(R.id.iv_my_hotpeople);
                J.image().loadCircle(MyRecommendActivity.this.ctx,consults.getUser_logo(),iv_logo);

                // An authenticated person of type "1" gets the real-name badge and one of type "2"
                // the enterprise badge; unauthenticated types "1" and "2" both get the
                // not-authenticated badge, and any other type leaves the label as it was.
                if (consults.getIs_auth() == 1){
                    if (consults.getUser_type().equals("1")){
                        holder.setText(R.id.tv_people_identity,"实名认证");
                        rentzhength.setBackgroundResource(R.mipmap.auth_yes);
                    }else if (consults.getUser_type().equals("2")){
                        holder.setText(R.id.tv_people_identity,"企业认证");
                        rentzhength.setBackgroundResource(R.mipmap.my_company_bg);
                    }
                }else {
                    if (consults.getUser_type().equals("1")){
                        holder.setText(R.id.tv_people_identity,"未认证");
                        rentzhength.setBackgroundResource(R.mipmap.auth_no);
                    }else if (consults.getUser_type().equals("2")) {
                        holder.setText(R.id.tv_people_identity, "未认证");
                        rentzhength.setBackgroundResource(R.mipmap.auth_no);
                    }
                }



            }

        };

        lv_people.setAdapter(adpter);

        lv_people.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Numeric fields are turned into strings with +"" before they are stored, so
                // MyPeopleInfoActivity receives every extra as a String; the user type is sent
                // under both User_type and usertype.
                userid =date.get(position).getId();
                Intent intent = new Intent();
                intent.setClass(MyRecommendActivity.this, MyPeopleInfoActivity.class);
                intent.putExtra("id", userid+"");
                intent.putExtra("Is_auth", date.get(position).getIs_auth()+"");
                intent.putExtra("User_type", date.get(position).getUser_type());
                intent.putExtra("mouth_conunt",date.get(position).getMonth_amount()+"");
                intent.putExtra("Total_sell_amoun",date.get(position).getTotal_sell_amount()+"");
                intent.putExtra("mouth_num",date.get(position).getMonth_num()+"");
                intent.putExtra("total_num",date.get(position).getTotal_num()+"");
                intent.putExtra("name",date.get(position).getUser_name());
                intent.putExtra("usertype",date.get(position).getUser_type());

                startActivity(intent);

            }
        });
    }

    /**
     * Entry point for other screens; the photo string becomes the avatar that initData loads.
     */
    public static void launch(Context ctx,String photo){
        Intent intent = new Intent(ctx,MyRecommendActivity.class);
        intent.putExtra("photo",photo);
        ctx.startActivity(intent);
    }
}
