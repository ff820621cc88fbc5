/*
 * Bank selection screen: on start it posts to the bank list endpoint with no parameters, appends
 * the returned banks to list, then builds the adapter and click handler. Each row shows a
 * description, a name and a logo. Tapping a row returns that bank's name, logo URL and id as
 * extras with result code 1 and closes the screen.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.model.GetBankList;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
  * 银行卡选择界面
  */
public class MyBankSelectActivity extends BaseFragmentActivity {
    private ListView lv_bankcard;
    /**
     * Backing data for both the adapter and the click handler, so a row position indexes straight
     * into it.
     */
    private List<GetBankList> list = new ArrayList<>();
    private CommonAdapter<GetBankList> adpterHotGood;

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_bankselect;
    }

    @Override
    protected void initView() {
        lv_bankcard = (ListView)bind(R.id.lv_bankselect);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        loadDate();
    }

    @Override
    public void onClick(View v) {

    }

    private void iniBanktView() {
        // The adapter is created only after data arrives, so the list view has no adapter until
        // then.
        adpterHotGood = new CommonAdapter<GetBankList>(this, list, R.layout.item_bankselect) {
            @Override
            public void convert(ViewHolder holder, GetBankList getBankList, int position) {
                holder.setText(R.id.tv_bankinfo, getBankList.getDescribe());
                holder.setText(R.id.tv_bank_name, getBankList.getName());
                ImageView iv = holder.getView(R.id.iv_bank_logo);
                J.image().load(ctx, getBankList.getIconUrl(), iv);
            }
        };

        lv_bankcard.setAdapter(adpterHotGood);
        lv_bankcard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller has to read exactly the keys "bankname", "Banklogo" and "bankId"; the
                // id is sent as a string, e.g. 3 becomes "3".
                String bankName = list.get(position).getName();
                String Banklogo = list.get(position).getIconUrl();
                String bankId = list.get(position).getId()+"";
                Intent intent = new Intent();
                intent.putExtra("bankname",bankName);
                intent.putExtra("Banklogo",Banklogo);
                intent.putExtra("bankId",bankId);
                // Result code 1 is used rather than RESULT_OK, so the caller must check for 1.
                setResult(1,intent);
                onBackPressed();
            }
        });
    }


    private void loadDate() {
        HttpParams httpParams = new HttpParams();
        J.http().post(Urls.GETBANKSLIST, ctx, httpParams, new HttpCallback<Respond<List<GetBankList>>>(ctx) {
            @Override
            public void success(Respond<List<GetBankList>> respond, Call call, Response response, boolean isCache) {
                // New banks are appended to the list rather than replacing it; each success adds
                // its data and builds a new adapter.
                list.addAll(respond.getData());
                iniBanktView();
                adpterHotGood.notifyDataSetChanged();
            }
        });
    }
}
