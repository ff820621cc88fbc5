/*
 * Runs a search screen with a keyword box, hot words loaded from the server, a recent-search
 * history, and a category popup that sets searchMode. The history is stored through SPUtil as one
 * ";"-separated string under "histotry_search". Typing any text hides the hot/history panel and
 * shows suggested classes from classifyList01, which the popup reloads: 全部 loads the top-level
 * classes, and each of the four categories loads the children of its matching top-level class in
 * two chained requests. Pressing tv_right or tapping a suggestion opens a result screen chosen by
 * searchMode, with the keyword as "title", then records the keyword in the history. classifyGen
 * ties each response to the list state its request started from.
 */
package com.prinetor.textile.ui.home;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.ListPopupWindow;
import com.prinetor.textile.common.utils.SPUtil;
import com.prinetor.textile.common.widget.MyGridView;
import com.prinetor.textile.model.Classify;
import com.prinetor.textile.model.HotWord;
import com.prinetor.textile.model.SelectItem;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchActivity extends BaseFragmentActivity {
    private MyGridView mgv_hot, mgv_history;
    private TextView tv_right;
    private EditText et_search;
    private ListPopupWindow listPopupWindow1;
    private TextView spinner_1;
    private CommonAdapter<String> adapterHistory;
    private CommonAdapter<HotWord> adapterHot;
    /**
     * Shown history entries, replaced once in initData and afterwards only cleared and refilled,
     * so it stays the same object handed to adapterHistory.
     */
    private List<String> dataList = new ArrayList<>();
    private List<HotWord> dataListHot = new ArrayList<>();
    /**
     * Id of the top-level class whose name matched in getClassify; getclassifyList reads it when
     * it sends the child request.
     */
    private int parentId;
    private ListView lv_search;
    private LinearLayout ll_serach_main;
    private LinearLayout ll_top;
    /**
     * Stays null until the first non-empty text, so every refresh goes through notifyClassify and
     * its null check. It is rebuilt on every non-empty text change.
     */
    private CommonAdapter<Classify> adpterNews;
    /**
     * Search mode used by both search paths: 100 for 全部, 0 to 3 for the four categories in spinner
     * order, 4 for 新闻资讯. The spinner callback writes it and the click handlers read it to choose
     * the target screen and the "attribute" extra.
     */
    private int searchMode = 0;
    private TextView tv_clear;
    private List<SelectItem> spinnerList1 = new ArrayList<>();
    /**
     * Suggested classes shared by all classify requests and by adpterNews. Entries are only ever
     * appended by responses and removed in clearClassify.
     */
    private List<Classify> classifyList01 = new ArrayList<>();
    // Raised whenever classifyList01 is cleared; responses from older requests are ignored.
    private int classifyGen;

    @Override
    protected int getContentViewId() {
        return R.layout.act_search;
    }

    @Override
    protected void initView() {
        mgv_hot = bind(R.id.mgv_hot);
        mgv_history = bind(R.id.mgv_history);
        tv_right = bind(R.id.tv_right);
        et_search = bind(R.id.et_search);
        spinner_1 = bind(R.id.spinner_1);
        ll_top = bind(R.id.ll_top);
        lv_search = bind(R.id.lv_search);
        ll_serach_main = bind(R.id.ll_serach_main);
        tv_clear = bind(R.id.tv_clear);
    }

    @Override
    protected void initEvent() {
        // The activity is the one listener for all three views; onClick tells them apart by
        // comparing the view reference.
        tv_right.setOnClickListener(this);
        spinner_1.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Started before initSpinner01 sets searchMode to 100, which matches the top-level classes
        // this call loads. adpterNews is still null here, so the response only fills
        // classifyList01.
        getTopClassify();
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, including text set by a hot-word or history tap, shows the
                // suggestion list. It then rebuilds the adapter, so each row is redrawn with the
                // current keyword.
                if (et_search.getText().toString().length() > 0) {
                    lv_search.setVisibility(View.VISIBLE);
                    ll_serach_main.setVisibility(View.GONE);
                    initLisview();
                } else {
                    // Clearing the box only swaps visibility; classifyList01 and its adapter are
                    // kept for the next keystroke.
                    ll_serach_main.setVisibility(View.VISIBLE);
                    lv_search.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        HttpParams params = new HttpParams();
        // The null check on adapterHot covers a response arriving before the adapter is assigned
        // below. A null data field leaves the hot-word grid empty.
        J.http().post(Urls.GETHOTSEARCHWORD, ctx, params, new HttpCallback<Respond<List<HotWord>>>(ctx) {
            @Override
            public void success(Respond<List<HotWord>> respond, Call call, Response response, boolean isFromCache) {
                if (respond.getData() != null) {
                    dataListHot.addAll(respond.getData());
                    if (adapterHot != null) {
                        adapterHot.notifyDataSetChanged();
                    }
                }
            }
        });
        //热门搜索
        adapterHot = new CommonAdapter<HotWord>(ctx, dataListHot, R.layout.item_search_text) {
            @Override
            public void convert(ViewHolder holder, HotWord item, int position) {
                holder.setText(R.id.text, item.getContent());
            }
        };
        mgv_hot.setAdapter(adapterHot);
        mgv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText fires the TextWatcher above, so tapping a hot word also switches to the
                // suggestion list.
                et_search.setText(dataListHot.get(position).getContent());
            }
        });

        //最近搜索
        String histotry_search = SPUtil.getString(this, "histotry_search", "");
        // The grid is hidden only when nothing is stored; an empty stored value still leaves one
        // blank item in dataList.
        if (histotry_search.isEmpty()) {
            mgv_history.setVisibility(View.GONE);
        } else {
            mgv_history.setVisibility(View.VISIBLE);
        }
        // String.split drops trailing empty strings, so "a;b;" gives ["a", "b"]. An empty stored
        // value gives one empty element, which convert leaves without text. The entries are copied
        // into a resizable list so onResume can reload it in place.
        dataList = new ArrayList<>(Arrays.asList(histotry_search.split(";")));
        adapterHistory = new CommonAdapter<String>(ctx, dataList, R.layout.item_search_text) {
            @Override
            public void convert(ViewHolder holder, String item, int position) {
                if (!item.isEmpty()) {
                    holder.setText(R.id.text, item);
                }
            }
        };
        mgv_history.setAdapter(adapterHistory);
        mgv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cursor is moved to the end of the inserted entry, e.g. after "abc" it sits
                // at position 3.
                et_search.setText(dataList.get(position));
                et_search.setSelection(dataList.get(position).length());
            }
        });
        // Fills spinnerList1 with its six items before the list is handed to the popup below.
        initSpinner01();

        listPopupWindow1 = new ListPopupWindow();
        // Each choice sets the label, clears the suggestions where needed and starts the matching
        // load. 全部 is tested in its own if, but its text matches none of the later tests.
        listPopupWindow1.initPopWindow(SearchActivity.this, spinnerList1, new CallBack<SelectItem>() {
            @Override
            public void suc(SelectItem item) {
                spinner_1.setText(item.getText());
                if (item.getText().equals("全部")) {
                    // Clearing comes before the request so the new request captures the raised
                    // classifyGen and any reply still in flight is dropped.
                    clearClassify();
                    searchMode = 100;
                    getTopClassify();
                }
                if (item.getText().equals("纺织设备")) {
                    clearClassify();
                    getClassify("纺织设备");
                    // searchMode is set after getClassify starts, but the handlers only read it on
                    // a later click, so the order does not matter here.
                    searchMode = 0;
                } else if (item.getText().equals("纺织配件")) {
                    clearClassify();
                    getClassify("纺织配件");
                    searchMode = 1;
                } else if (item.getText().equals("共享技术")) {
                    clearClassify();
                    getClassify("共享技术");
                    searchMode = 2;
                } else if (item.getText().equals("共享设备")) {
                    clearClassify();
                    getClassify("共享设备");
                    searchMode = 3;
                } else if (item.getText().equals("新闻资讯")) {
                    // 新闻资讯 neither clears nor reloads, so the list keeps whatever classes the
                    // previous choice loaded.
                    searchMode = 4;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Records the current box text first, then reloads the shown history from storage so
        // entries added by gethistory since the last resume appear.
        super.onResume();
        //最近搜索,适配器刷新
        gethistory();
        // Clearing and refilling in place keeps the dataList object that adapterHistory was built
        // on.
        dataList.clear();
        dataList.addAll(Arrays.asList(SPUtil.getString(this, "histotry_search", "").split(";")));
        adapterHistory.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Builds the "attribute" extra from the mode: 100 gives "0,1,2,3,4,5", 0 or 1 passes
        // searchMode itself, 2 gives "2,3", 3 gives "4,5". The searchMode == 100 test is a
        // separate if, but 100 matches none of the later tests, so one screen is opened per click.
        if (v == tv_right) {
            // The keyword is read as typed; an empty box still opens a result screen with an empty
            // "title".
            String keyWord = et_search.getText().toString();
            if (searchMode == 100) {
                Intent intent = new Intent();
                intent.setClass(SearchActivity.this, com.prinetor.textile.dgnewrelease.view.search.searchresult.SearchResultActivity.class);
                intent.putExtra("title", keyWord);
                intent.putExtra("attribute", "0,1,2,3,4,5");
                startActivity(intent);
            }
            if (searchMode == 0 || searchMode == 1) {
                Intent intent = new Intent();
                intent.setClass(SearchActivity.this, com.prinetor.textile.dgnewrelease.view.search.searchresult.SearchResultActivity.class);
                intent.putExtra("title", keyWord);
                intent.putExtra("attribute", searchMode + "");
                startActivity(intent);
            } else if (searchMode == 3) {
                Intent intent = new Intent();
                intent.setClass(SearchActivity.this, com.prinetor.textile.dgnewrelease.view.search.searchresult.SearchResultActivity.class);
                intent.putExtra("title", keyWord);
                intent.putExtra("attribute", "4,5");
                startActivity(intent);
            } else if (searchMode == 2) {
                Intent intent = new Intent();
                intent.setClass(SearchActivity.this, com.prinetor.textile.dgnewrelease.view.search.searchresult.SearchResultActivity.class);
                intent.putExtra("title", keyWord);
                intent.putExtra("attribute", "2,3");
                startActivity(intent);
            } else if (searchMode == 4) {
                Intent intent = new Intent();
                intent.setClass(SearchActivity.this, com.prinetor.textile.dgnewrelease.view.search.searchresult.SearchResultActivity.class);
                intent.putExtra("title", keyWord);
                startActivity(intent);
            }
            // Runs after the screen is started. It writes only to storage; the grid's items change
            // on the next onResume.
            gethistory();

        } else if (v == spinner_1) {
            // The popup is anchored to ll_top, and spinner_1 is marked selected while it is shown.
            listPopupWindow1.showPop(ll_top);
            spinner_1.setSelected(true);
        } else if (v == tv_clear) {
            // Only the stored string is removed and the grid hidden; dataList keeps its entries
            // until onResume reloads them from the now-empty value.
            SPUtil.remove(SearchActivity.this, "histotry_search");
            mgv_history.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the box text to the stored history unless an equal entry exists. For example, stored
     * "a;b;" with key "c" becomes "a;b;c;", and key "b" leaves it unchanged. With nothing stored
     * and an empty key, split gives [""], which matches, so nothing is written.
     */
    private void gethistory() {
        String key = et_search.getText().toString();
        boolean found = false;
        String histotry_search = SPUtil.getString(this, "histotry_search", "");
        String[] entries = histotry_search.split(";");
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].equals(key)) {
                found = true;
                break;
            }
        }
        if (!found) {
            // The grid is shown whenever a new entry is written, since the stored value is now
            // non-empty.
            SPUtil.putString(SearchActivity.this, "histotry_search", histotry_search + key + ";");
            mgv_history.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Item order here is the order shown in the popup. Only the first item starts selected, and
     * the label and searchMode = 100 are set to match it.
     */
    private void initSpinner01() {
        SelectItem bean0 = new SelectItem();
        bean0.setSelect(true);
        bean0.setText("全部");
        spinnerList1.add(bean0);

        SelectItem bean1 = new SelectItem();
        bean1.setSelect(false);
        bean1.setText("纺织设备");
        spinnerList1.add(bean1);

        SelectItem bean2 = new SelectItem();
        bean2.setSelect(false);
        bean2.setText("纺织配件");
        spinnerList1.add(bean2);

        SelectItem bean3 = new SelectItem();
        bean3.setSelect(false);
        bean3.setText("共享技术");
        spinnerList1.add(bean3);
        SelectItem bean4 = new SelectItem();
        bean4.setSelect(false);
        bean4.setText("共享设备");
        spinnerList1.add(bean4);
        SelectItem bean5 = new SelectItem();
        bean5.setSelect(false);
        bean5.setText("新闻资讯");
        spinnerList1.add(bean5);
        spinner_1.setText("全部");
        searchMode = 100;
    }

    /** Fills the suggestions with the top-level classes, unless the list is cleared again first. */
    private void getTopClassify() {
        // parentId 0 asks LIST_CLASSIFY for the top-level classes, the same request getClassify
        // uses to find a category's id.
        HttpParams params1 = new HttpParams();
        params1.put("parentId", 0);
        // The generation is captured when the request starts; a clearClassify before the reply
        // raises classifyGen and makes the reply be ignored.
        final int gen = classifyGen;
        J.http().post(Urls.LIST_CLASSIFY, ctx, params1, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
                if (gen != classifyGen) {
                    return;
                }
                classifyList01.addAll(respond.getData());
                notifyClassify();
            }
        });
    }

    /**
     * Bumping the counter invalidates every request started earlier. For example, with gen 0 and a
     * top-level load in flight, choosing 纺织设备 raises it to 1, so the old reply is dropped and only
     * the new load fills the list.
     */
    private void clearClassify() {
        classifyList01.clear();
        classifyGen++;
        notifyClassify();
    }

    /**
     * Called by every path that changes classifyList01, including before adpterNews exists.
     */
    private void notifyClassify() {
        if (adpterNews != null) {
            adpterNews.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new adapter over classifyList01 each time it is called; the click listener reads
     * searchMode at tap time, not when it was attached.
     */
    private void initLisview() {
        adpterNews = new CommonAdapter<Classify>(SearchActivity.this, classifyList01, R.layout.item_search) {
            @Override
            public void convert(ViewHolder holder, Classify item, int position) {
                // Both the class name and the current keyword are shown wrapped in double quotes,
                // e.g. "纺纱" and "abc".
                holder.setText(R.id.tv_getclass, "\"" + item.getName() + "\"");
                holder.setText(R.id.tv_getet, "\"" + et_search.getText().toString() + "\"");
            }
        };
        lv_search.setAdapter(adpterNews);
        // Each mode reaches exactly one branch: 100 opens SearchResultAllActivity, 0 and 1 open
        // SearchResultActivity from this package, 2 opens SearchResult4Activity, 3 opens
        // SearchResult3Activity, and 4 opens the same screen as the search button. Every mode
        // except 4 passes the tapped class id as the string "classifyId". The label is reset to
        // match the mode.
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String keyWord = et_search.getText().toString();
                if (searchMode == 100) {
                    spinner_1.setText("全部");
                    Intent intent = new Intent();
                    intent.setClass(SearchActivity.this, SearchResultAllActivity.class);
                    intent.putExtra("title", keyWord);
                    intent.putExtra("attribute", "0,1,2,3,4,5");
                    intent.putExtra("classifyId", classifyList01.get(position).getId() + "");
                    startActivity(intent);
                }


                if (searchMode == 0 || searchMode == 1) {
                    Intent intent = new Intent();
                    // The simple name resolves to the SearchResultActivity in this package, not
                    // the fully qualified one used by the search button and mode 4.
                    intent.setClass(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("title", keyWord);
                    intent.putExtra("attribute", searchMode + "");
                    intent.putExtra("classifyId", classifyList01.get(position).getId() + "");
                    startActivity(intent);
                    if (searchMode == 0) {
                        spinner_1.setText("纺织设备");
                    } else {
                        spinner_1.setText("纺织配件");
                    }

                } else if (searchMode == 2) {
                    spinner_1.setText("共享技术");
                    Intent intent = new Intent();
                    intent.setClass(SearchActivity.this, SearchResult4Activity.class);
                    intent.putExtra("title", keyWord);
                    intent.putExtra("attribute", "2,3");
                    intent.putExtra("classifyId", classifyList01.get(position).getId() + "");
                    startActivity(intent);
                }
                if (searchMode == 3) {
                    spinner_1.setText("共享设备");
                    Intent intent = new Intent();
                    intent.setClass(SearchActivity.this, SearchResult3Activity.class);
                    intent.putExtra("title", keyWord);
                    intent.putExtra("attribute", "4,5");
                    intent.putExtra("classifyId", classifyList01.get(position).getId() + "");
                    startActivity(intent);
                } else if (searchMode == 4) {
                    spinner_1.setText("新闻资讯");
                    Intent intent = new Intent();
                    intent.setClass(SearchActivity.this, com.prinetor.textile.dgnewrelease.view.search.searchresult.SearchResultActivity.class);
                    intent.putExtra("title", keyWord);
                    startActivity(intent);
                }
                // Records the keyword the same way as the search button, after the result screen
                // has been started.
                gethistory();
            }
        });
    }

    /**
     * First step of a category load: fetches the top-level classes, finds those named typename and
     * loads the children of each. If no name matches, the list stays empty; if several match, each
     * one triggers its own child load and they all append.
     */
    private void getClassify(String typename) {

        // Local holder for the top-level reply; it is never added to classifyList01.
        List<Classify> list = new ArrayList<>();
        HttpParams params = new HttpParams();
        params.put("parentId", 0);
        // Captured before the request, so a clear during either this request or the child request
        // stops the chain.
        final int gen = classifyGen;
        J.http().post(Urls.LIST_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
                if (gen != classifyGen) {
                    return;
                }
                list.addAll(respond.getData());
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getName().equals(typename)) {
                        // parentId is written just before getclassifyList reads it, so each child
                        // request uses the id of the match that triggered it.
                        parentId = list.get(i).getId();
                        getclassifyList(typename);
                    }
                }
            }
        });
    }

    /**
     * Posts GET_ALL_CLASSIFY for the children of parentId and appends them to the suggestions. The
     * four names take identical branches; any other name sends nothing.
     */
    private void getclassifyList(String name) {
        // Called from inside the getClassify callback after its generation check, so this captures
        // the same generation that request started with.
        final int gen = classifyGen;
        if (name.equals("纺织配件")) {
            HttpParams params = new HttpParams();
            params.put("parentId", parentId);
            // A reply is kept only if no clearClassify ran since the chain began; otherwise it
            // would mix with a newer category's list.
            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
                @Override
                public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
                    if (gen != classifyGen) {
                        return;
                    }
                    classifyList01.addAll(respond.getData());
                    notifyClassify();
                }
            });
        } else if (name.equals("共享技术")) {
            HttpParams params = new HttpParams();
            params.put("parentId", parentId);
            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
                @Override
                public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
                    if (gen != classifyGen) {
                        return;
                    }
                    classifyList01.addAll(respond.getData());
                    notifyClassify();

                }
            });
        } else if (name.equals("纺织设备")) {
            HttpParams params = new HttpParams();
            params.put("parentId", parentId);
            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
                @Override
                public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
                    if (gen != classifyGen) {
                        return;
                    }
                    classifyList01.addAll(respond.getData());
                    notifyClassify();
                }
            });
        } else if (name.equals("共享设备")) {
            HttpParams params = new HttpParams();
            params.put("parentId", parentId);
            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
                @Override
                public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
                    if (gen != classifyGen) {
                        return;
                    }
                    classifyList01.addAll(respond.getData());
                    notifyClassify();
                }
            });
        }
    }
}
