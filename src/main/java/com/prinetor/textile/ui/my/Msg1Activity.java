/*
 * Lists the top-level classifies (parent id 0) with a fixed sub-label for each one. It passes the
 * tapped row's position and the caller's trade type on to Msg2Activity. initData reads the "key"
 * extra, builds the adapter and click listener, and then fetches the classifies once. There is no
 * refresh or paging, and the callback appends the reply to dataList.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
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
import com.prinetor.textile.model.Classify;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class Msg1Activity extends BaseFragmentActivity {

  private ListView lv;
  private List<Classify> dataList = new ArrayList<>();
  private CommonAdapter<Classify> adapter;
  /**
   * Defaults to 0 when the intent has no "key" extra, and is forwarded unchanged as "tradeType".
   */
  int tradeType = 0;

  @Override
  protected int getContentViewId() {
    return R.layout.act_publish_1;
  }

  @Override
  protected void initView() {
    lv = (ListView) bind(R.id.lv);
  }

  @Override
  protected void initData() {
    tradeType = getIntent().getIntExtra("key", 0);
    adapter = new CommonAdapter<Classify>(ctx, dataList, R.layout.item_publish) {
      @Override
      public void convert(ViewHolder viewHolder, Classify item, int position) {
        ((TextView) viewHolder.getView(R.id.tv_text)).setText(item.getName());
        TextView tv_select = (TextView) viewHolder.getView(R.id.tv_select);
        // The sub-label is chosen by which of four string resources the name contains, and the
        // first match wins. A name matching none clears the text.
        if (item.getName().contains(getString(R.string.fzsb))){
          // The labels are fixed literals rather than resources, so they stay the same in every
          // locale, while the names they are matched against come from getString and do follow the
          // locale.
          tv_select.setText("\u8bbe\u5907\u4f9b\u5e94\u3001\u8bbe\u5907\u6c42\u8d2d\u3001\u4e8c\u624b\u8bbe\u5907");
        } else if (item.getName().contains(getString(R.string.fzpj))){
          tv_select.setText("\u914d\u4ef6\u4f9b\u5e94\u3001\u914d\u4ef6\u6c42\u8d2d\u3001\u4e8c\u624b\u914d\u4ef6");
        } else if (item.getName().contains(getString(R.string.gxjs))){
          tv_select.setText("\u6280\u672f\u670d\u52a1\u3001\u6280\u672f\u9700\u6c42");
        } else if (item.getName().contains(getString(R.string.gxsb))){
          tv_select.setText("\u627f\u63a5\u52a0\u5de5\u3001\u59d4\u5916\u52a0\u5de5");
        } else {
          tv_select.setText("");
        }
      }
    };
    lv.setAdapter(adapter);
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(Msg1Activity.this,Msg2Activity.class);
        intent.putExtra("tradeType",tradeType);
        // Only the row index is sent, not the Classify. It matches dataList's order because the
        // adapter wraps that list.
        intent.putExtra("position",position);
        startActivity(intent);
      }
    });
    getClassify(0);
  }

  @Override
  protected void initEvent() {
  }

  @Override
  public void onClick(View v) {

  }

  private void getClassify(int parentId) {
    HttpParams params = new HttpParams();
    params.put("parentId", 0);
    J.http().post(Urls.LIST_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx) {
      @Override
      public void success(Respond<List<Classify>> listRespond, Call call, Response response,
          boolean isCache) {
        // The reply's list is appended to dataList as it arrives, and the adapter then redraws
        // from it.
        dataList.addAll(listRespond.getData());
        adapter.notifyDataSetChanged();
      }
    });
  }
}
