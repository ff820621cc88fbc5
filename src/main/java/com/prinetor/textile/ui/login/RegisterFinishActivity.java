/*
 * Shows the registration-finished screen. It reads a SysMes from the "bean1" extra, fetches that
 * message's detail by its id, and splits the reply's mateType into categories shown in a grid,
 * with a note giving the match total. Tapping a category opens UserListActivity with that category
 * string. The info and auth links open personal or company screens, chosen by the stored login
 * type. initData uses the grid bound in initView, so initView must come first.
 */
package com.prinetor.textile.ui.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.SysMes;
import com.prinetor.textile.model.SysRegisterMes;
import com.prinetor.textile.ui.my.MyApplyActivity;
import com.prinetor.textile.ui.my.MyCompanyApplyActivity;
import com.prinetor.textile.ui.my.MyCompanyInfoActivity;
import com.prinetor.textile.ui.my.MyinfoActivity;
import com.lzy.okgo.model.HttpParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterFinishActivity extends BaseFragmentActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.act_register_finish;
    }

    private GridView mgv_search;
    private TextView tv_zysx;
    private TextView tv_info;
    private TextView tv_auth;
    /**
     * Backs the grid. Only the reply handler fills it, so the grid stays empty until the server
     * answers.
     */
    private List<String> listDatas = new ArrayList<>();
    private CommonAdapter<String> adpterSearch;
    /**
     * Comes from the "bean1" extra. If the extra is absent, getMessageDetail throws a
     * NullPointerException at sysMes.getId().
     */
    private SysMes sysMes;

    @Override
    protected void initView() {
        mgv_search = bind(R.id.gv_pipei);
        tv_zysx = bind(R.id.tv_zysx);
        tv_info = bind(R.id.tv_info);
        tv_auth = bind(R.id.tv_auth);
    }

    @Override
    protected void initEvent() {
        tv_info.setOnClickListener(this);
        tv_auth.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        sysMes = (SysMes) getIntent().getSerializableExtra("bean1");
        // Built over listDatas. The reply handler adds to that list and then calls
        // notifyDataSetChanged to redraw the cells.
        adpterSearch = new CommonAdapter<String>(this, listDatas, R.layout.item_shipei) {

            @Override
            public void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_classify, item);
            }
        };
        mgv_search.setAdapter(adpterSearch);
        mgv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A String is always Serializable, so the cast holds. The position indexes
                // listDatas directly, matching the adapter order.
                gotoActivityWithBean(UserListActivity.class, (Serializable) listDatas.get(position), null);
            }
        });
        getMessageDetail();
    }

    @Override
    public void onClick(View v) {
        // The login type is read again on every click. 1 is treated as personal, and any other
        // value as company.
        Login login = new Login().get();
        int loginType = login.getLoginType();
        if (v == tv_auth) {
            if (loginType == 1) {//个人
                gotoActivity(MyApplyActivity.class, null);
            } else {//企业
                gotoActivity(MyCompanyApplyActivity.class, null);
            }
        } else if (v == tv_info) {
            if (loginType == 1) {//个人
                gotoActivity(MyinfoActivity.class, null);
            } else {
                gotoActivity(MyCompanyInfoActivity.class, null);
            }

        }
    }

    // 详情
    private void getMessageDetail() {
        HttpParams params = new HttpParams();
        // The id comes from the SysMes passed in, so the detail belongs to the same message that
        // opened this screen.
        params.put("id", sysMes.getId());// 消息id
        J.http().post(Urls.getAdminMessgaeOne, ctx, params, new HttpCallback<Respond<SysRegisterMes>>(ctx, true, true) {
            @Override
            public void success(Respond<SysRegisterMes> t, Call call, Response response, boolean isFromCache) {
                // Only an "ok" code fills the grid and the note. Any other code leaves the screen
                // empty and shows nothing.
                if ("ok".equals(t.getCode())) {
                    SysRegisterMes bean = t.getData();
                    // Each comma-separated piece becomes one grid cell. For example, "A,B,C" gives
                    // three cells, and "A,B," gives two, because split drops trailing empty
                    // pieces.
                    String[] arr = bean.getMateType().split(",");
                    // Appends without clearing the list. This is called only once from initData,
                    // so each category appears once per reply.
                    listDatas.addAll(Arrays.asList(arr));
                    adpterSearch.notifyDataSetChanged();
                    Login login = new Login().get();
                    // The user name comes from the stored login, while the total comes from the
                    // reply rather than from the number of categories.
                    tv_zysx.setText("注意事项：尊敬的" + login.getName() + "用户，根据您的注册信息，示例平台智能管理系统为您检索出" + t.getData().getTotal() + "个相匹配用户，请点击以下类目查看。");
                }

            }
        });
    }
}
