/*
 * Fetches summary statistics once with a GET to Urls.infoHotGoods and writes four values from the
 * HomePage payload into four TextViews. initView binds those views, and the callback started from
 * initData's loadDate later fills them.
 */
package com.prinetor.textile.ui.my;

import android.view.View;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.FormatUtils;
import com.prinetor.textile.model.HomePage;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class DataTotalActivity extends BaseFragmentActivity {

    private TextView tv_yhzs;
    private TextView tv_rzyh;
    private TextView tv_cjbs;
    private TextView tv_cjje;

    @Override
    protected int getContentViewId() {
        return R.layout.act_data_total;
    }

    @Override
    protected void initView() {
        tv_yhzs = (TextView) bind(R.id.tv_yhzs);
        tv_rzyh = (TextView) bind(R.id.tv_rzyh);
        tv_cjbs = (TextView) bind(R.id.tv_cjbs);
        tv_cjje = (TextView) bind(R.id.tv_cjje);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The only load: onResume does not refetch, so the values stay as they were first received
        // while the activity lives.
        loadDate();
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 加载统计数据
     */
    private void loadDate() {
        HttpParams params = new HttpParams();
        params.put("type", 1);
        J.http().get(Urls.infoHotGoods, ctx, params, new HttpCallback<Respond<HomePage>>(ctx) {
            @Override
            public void success(Respond<HomePage> res, Call c, Response r, boolean isCache) {
                // A code other than "ok" leaves all four views showing the layout's own text.
                if ("ok".equals(res.getCode())) {
                    // Adding "" turns each count into a String for setText, so 120 is shown as
                    // "120".
                    tv_yhzs.setText(res.getData().getUserCount()+"");
                    tv_rzyh.setText(res.getData().getAuthCount()+"");
                    tv_cjbs.setText(res.getData().getDealCount()+"");
                    // The amount is passed through FormatUtils.double1 before it is shown.
                    tv_cjje.setText(FormatUtils.double1(res.getData().getDealAmount())+"");
                }
            }
        });
    }
}
