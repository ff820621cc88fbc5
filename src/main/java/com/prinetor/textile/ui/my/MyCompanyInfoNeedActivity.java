/*
 * Lets the logged-in user view and edit the company's demand areas as label selections in four
 * LabelsView groups, one per category named in nameList. On start it fetches the saved demand
 * area, a comma-separated list of classification IDs. For each category name it also fetches the
 * top-level classifications and then that category's children. Each getDateNN method renders one
 * group from its classifyListNN and preselects labels whose IDs were saved; it runs after each of
 * those replies, and because the requests are asynchronous, whichever reply comes last gives the
 * complete render. Label toggles update the shared idList and rebuild demandArea, which the save
 * button posts to the server.
 */
package com.prinetor.textile.ui.my;

import android.view.View;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.model.Classify;
import com.prinetor.textile.model.ClassifyLists;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.UseById;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的 需求信息
 */

public class MyCompanyInfoNeedActivity extends BaseFragmentActivity {

    /**
     * Each label group shows the children of one nameList category in the same order as its
     * classifyList field, so a label's position is also its index in that list.
     */
    private LabelsView labels_fzpj; // 纺织配件
    private LabelsView labels_gxjs; // 共享技术
    private LabelsView labels_fzsb; // 纺织设备
    private LabelsView labels_gxsb; // 共享设备
    private TextView tv_info_save;


    /**
     * ID of the top-level classification matched in getClassify; it is written and then read
     * inside the same callback before the child request is built.
     */
    private int parentId;
    List<ClassifyLists> list = new ArrayList<>();
    List<Integer> parentIdlist = new ArrayList<>();
    /**
     * Children of each category after the category's own entry, and for two groups one more named
     * entry, are removed; label positions index into these lists.
     */
    private List<Classify> classifyList01 = new ArrayList<>(); // 纺织配件分类
    private List<Classify> classifyList02 = new ArrayList<>(); // 共享技术分类
    private List<Classify> classifyList03 = new ArrayList<>(); // 纺织设备分类
    private List<Classify> classifyList04 = new ArrayList<>(); // 共享设备分类
    /**
     * The saved demand area split on commas, one ID string per entry, e.g. "3,7" gives ["3", "7"].
     */
    private List<String> getlist = new ArrayList<>();
    /**
     * Category names matched exactly against the names returned for parentId 0; getclassifyList
     * branches on the same strings.
     */
    private String[] nameList = {"纺织配件","共享技术","纺织设备","共享设备"};
    /**
     * String IDs of the currently selected labels across all four groups; listToString joins them
     * into demandArea.
     */
    private List<String> idList = new ArrayList<>();
    /**
     * Comma-joined idList, assigned by listToString and posted by upDate.
     */
    private String demandArea;
    /**
     * Raw demand area string from the server, before splitting into getlist.
     */
    private String getDemandArea;

    @Override
    protected void initView() {
        labels_fzpj = (LabelsView) bind(R.id.labels_fzpj);
        labels_gxjs = (LabelsView) bind(R.id.labels_gxjs);
        labels_fzsb = (LabelsView) bind(R.id.labels_fzsb);
        labels_gxsb = (LabelsView) bind(R.id.labels_gxsb);
        tv_info_save = (TextView) bind(R.id.tv_info_save);
    }

    /**
     * Starts five independent requests: the saved company data and one classification lookup per
     * category name; their replies can arrive in any order.
     */
    @Override
    protected void initData() {
        getDate();
        for (int i = 0; i < nameList.length; i++) {
            getClassify(nameList[i]);
        }
    }

    @Override
    protected void initEvent() {
        // The activity itself is registered as the click listener and dispatches in onClick.
        tv_info_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the save button is handled; what gets saved is whatever demandArea listToString
        // last built.
        if (v == tv_info_save) {
            upDate();
        }
    }

    /**
     * Loads the company record for the logged-in user. Only when the code is "ok" and the demand
     * area is non-empty does it fill getlist, clear idList and re-render all four groups so the
     * saved selections apply; otherwise nothing changes.
     */
    private void getDate(){
        HttpParams httpParams = new HttpParams();
        httpParams.put("loginId", new Login().get().getLoginId());
        httpParams.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, httpParams, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> respond, Call call, Response response, boolean isFromCache) {
                if ("ok".equals(respond.getCode())) {
                    if (!"".equals(respond.getData().getDemandArea()) && respond.getData().getDemandArea() != null) {
                        getDemandArea = respond.getData().getDemandArea();
                       String[] str = getDemandArea.split(",");
                        for (int i = 0; i < str.length; i++) {
                            getlist.add(str[i]);
                        }
                        // idList is cleared here because each getDateNN call below adds the IDs of
                        // its preselected labels to it.
                        idList.clear();
                        getDate01();
                        getDate02();
                        getDate03();
                        getDate04();
                    }

                }
            }
        });
    }

    /**
     * Posts the login ID under the key id, with the token and current demandArea, to the update
     * endpoint. On code "ok" it shows a toast and closes the activity; any other code leaves the
     * screen open with no message from this method.
     */
    private void upDate() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", new Login().get().getLoginId());
        httpParams.put("token", new Login().get().getToken());
        httpParams.put("demandArea", demandArea);
        J.http().post(Urls.UPDATECOMPANY, ctx, httpParams, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean isFromCache) {
                if ("ok".equals(respond.getCode())) {
                    showToast("修改成功");
                    MyCompanyInfoNeedActivity.this.finish();
                }
            }
        });
    }

    /**
     * Requests the top-level classifications (parentId 0), finds the one whose name equals the
     * given category name, stores its ID in parentId and fetches its children through
     * getclassifyList.
     */
    private void getClassify(String name) {
        List<Classify> list = new ArrayList<>();
        HttpParams httpParams = new HttpParams();
        httpParams.put("parentId",0);
        J.http().post(Urls.LIST_CLASSIFY, ctx, httpParams, new HttpCallback<Respond<List<Classify>>>(ctx,true,true) {
            @Override
            public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
                // Results go into a list created for this call, so the four lookups never share
                // results.
                list.addAll(respond.getData());
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getName().equals(name)) {
                        parentId = list.get(i).getId();
                        getclassifyList(name);
                    }
                }
            }
        });

    }
    /**
     * Picks the target list by category name, clears it and requests the children of parentId.
     * Each branch strips the entry named after the category itself, then renders with the matching
     * getDateNN. A name that matches no branch does nothing.
     */
    private void getclassifyList(String name) {
        if (name.equals("纺织配件")) {
            classifyList01.clear();
            HttpParams params = new HttpParams();
            // parentId is read here, inside the getClassify callback that has just set it, so each
            // request carries its own category's ID.
            params.put("parentId", parentId);
            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx,true,true) {
                @Override
                public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
                    classifyList01.addAll(respond.getData());
                    for (int i = 0; i < classifyList01.size(); i++) {
                        if (classifyList01.get(i).getName().equals("纺织配件")) {
                            classifyList01.remove(i);
                        }
                    }
                    getDate01();
                }
            });
        } else if (name.equals("共享技术")) {
            classifyList02.clear();
            HttpParams params = new HttpParams();
            params.put("parentId", parentId);
            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx,true,true) {
                @Override
                public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
                    classifyList02.addAll(respond.getData());
                    for (int i = 0; i < classifyList02.size(); i++) {
                        if (classifyList02.get(i).getName().equals("共享技术")) {
                            classifyList02.remove(i);
                        }
                    }
                    // A second pass removes one more named entry so it is not offered in this
                    // group.
                    for (int i = 0; i< classifyList02.size(); i++) {
                        if (classifyList02.get(i).getName().equals("技术服务")) {
                            classifyList02.remove(i);
                        }
                    }
                    getDate02();
                }
            });
        } else if (name.equals("纺织设备")) {
            classifyList03.clear();
            HttpParams params = new HttpParams();
            params.put("parentId", parentId);
            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx,true,true) {
                @Override
                public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
                    classifyList03.addAll(respond.getData());
                    for (int i = 0; i < classifyList03.size(); i++) {
                        if (classifyList03.get(i).getName().equals("纺织设备")) {
                            classifyList03.remove(i);
                        }
                    }
                    getDate03();
                }
            });
        } else if (name.equals("共享设备")) {
            classifyList04.clear();
            HttpParams params = new HttpParams();
            params.put("parentId", parentId);
            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx,true,true) {
                @Override
                public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
                    classifyList04.addAll(respond.getData());
                    for (int i = 0; i < classifyList04.size(); i++) {
                        if (classifyList04.get(i).getName().equals("共享设备")) {
                            classifyList04.remove(i);
                        }
                    }
                    for (int i = 0; i < classifyList04.size(); i++) {
                        // As in the second group, one more named entry is removed before
                        // rendering.
                        if (classifyList04.get(i).getName().equals("承接加工")) {
                            classifyList04.remove(i);
                        }
                    }
                    getDate04();
                }
            });

        }
    }

    /**
     * Builds the label texts from classifyList01 and records the index of each classification
     * whose ID appears in getlist. Example: getlist ["3","7"] and classifyList01 IDs [3,5,7] give
     * three labels and selected indexes [0,2].
     */
    private void getDate01() {
        ArrayList<String> list = new ArrayList<>();
        List<Integer> integerList = new ArrayList<>();
        for (int i = 0; i < classifyList01.size(); i++) {
            list.add(classifyList01.get(i).getName());
            for (int j = 0; j < getlist.size(); j++) {
                // Each saved entry must be a decimal integer string; Integer.parseInt throws
                // NumberFormatException otherwise.
                if (Integer.parseInt(getlist.get(j)) == classifyList01.get(i).getId()) {
                    integerList.add(i);
                }
            }

        }
        labels_fzpj.setLabels(list);
        if (integerList.size() != 0) {
            int[] strings = new int[integerList.size()];
            for (int i = 0; i < integerList.size(); i++) {
                strings[i] = integerList.get(i);
            }
            // Selection indexes given to setSelects are positions in the label list just set.
            labels_fzpj.setSelects(strings);
        }
        // Reads back the view's selected positions and adds their classification IDs to idList,
        // mapping each position to an ID through classifyList01.
        if (labels_fzpj.getSelectLabels().size() != 0) {
            for (int i = 0; i < labels_fzpj.getSelectLabels().size(); i++) {
                int i1 = labels_fzpj.getSelectLabels().get(i);
                idList.add("" + classifyList01.get(i1).getId());
            }
        }
        // Toggling a label adds or removes its ID string in idList by position in classifyList01,
        // then rebuilds demandArea; remove(Object) takes out only the first equal string.
        labels_fzpj.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String s, boolean isSelect, int position) {
                if (isSelect) {
                    idList.add("" + classifyList01.get(position).getId());
                }  else if (!isSelect) {
                    idList.remove("" + classifyList01.get(position).getId());
                }
                listToString();
            }
        });

    }

    /**
     * Same steps as getDate01 for the second group, except that the extra named label text is
     * removed from the display list on every pass.
     */
    private void getDate02() {
        ArrayList<String> list = new ArrayList<>();
        List<Integer> integerList = new ArrayList<>();
        for (int i = 0; i < classifyList02.size(); i++) {
            list.add(classifyList02.get(i).getName());
            // List.remove(Object) drops the first label equal to that text, if one is present.
            list.remove("技术服务");
            for (int j = 0; j < getlist.size(); j++) {
                if (Integer.parseInt(getlist.get(j)) == classifyList02.get(i).getId()) {
                    integerList.add(i);
                }
            }

        }
        labels_gxjs.setLabels(list);
        if (integerList.size() != 0) {
            int[] strings = new int[integerList.size()];
            for (int i = 0; i < integerList.size(); i++) {
                strings[i] = integerList.get(i);
            }
            labels_gxjs.setSelects(strings);
        }
        if (labels_gxjs.getSelectLabels().size() != 0) {
            for (int i = 0; i < labels_gxjs.getSelectLabels().size(); i++) {
                int i1 = labels_gxjs.getSelectLabels().get(i);
                idList.add("" + classifyList02.get(i1).getId());
            }
        }
        labels_gxjs.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String s, boolean isSelect, int position) {
                if (isSelect) {
                    idList.add("" + classifyList02.get(position).getId());
                }  else if (!isSelect) {
                    idList.remove("" + classifyList02.get(position).getId());
                }
                listToString();
            }
        });

    }

    /**
     * Same steps as getDate01, applied to classifyList03 and labels_fzsb.
     */
    private void getDate03() {
        ArrayList<String> list = new ArrayList<>();
        List<Integer> integerList = new ArrayList<>();
        for (int i = 0; i < classifyList03.size(); i++) {
            list.add(classifyList03.get(i).getName());
            for (int j = 0; j < getlist.size(); j++) {
                if (Integer.parseInt(getlist.get(j)) == classifyList03.get(i).getId()) {
                    integerList.add(i);
                }
            }

        }
        labels_fzsb.setLabels(list);
        if (integerList.size() != 0) {
            int[] strings = new int[integerList.size()];
            for (int i = 0; i < integerList.size(); i++) {
                strings[i] = integerList.get(i);
            }
            labels_fzsb.setSelects(strings);
        }
        if (labels_fzsb.getSelectLabels().size() != 0) {
            for (int i = 0; i < labels_fzsb.getSelectLabels().size(); i++) {
                int i1 = labels_fzsb.getSelectLabels().get(i);
                idList.add("" + classifyList03.get(i1).getId());
            }
        }
        labels_fzsb.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String s, boolean isSelect, int position) {
                if (isSelect) {
                    idList.add("" + classifyList03.get(position).getId());
                }  else if (!isSelect) {
                    idList.remove("" + classifyList03.get(position).getId());
                }
                listToString();
            }
        });

    }

    /**
     * Same steps as getDate02 for the fourth group, with its own extra label text removed from the
     * display list.
     */
    private void getDate04() {
        ArrayList<String> list = new ArrayList<>();
        List<Integer> integerList = new ArrayList<>();
        for (int i = 0; i < classifyList04.size(); i++) {
            list.add(classifyList04.get(i).getName());
            list.remove("承接加工");
            for (int j = 0; j < getlist.size(); j++) {
                if (Integer.parseInt(getlist.get(j)) == classifyList04.get(i).getId()) {
                    integerList.add(i);
                }
            }

        }
        labels_gxsb.setLabels(list);
        if (integerList.size() != 0) {
            int[] strings = new int[integerList.size()];
            for (int i = 0; i < integerList.size(); i++) {
                strings[i] = integerList.get(i);
            }
            labels_gxsb.setSelects(strings);
        }
        if (labels_gxsb.getSelectLabels().size() != 0) {
            for (int i = 0; i < labels_gxsb.getSelectLabels().size(); i++) {
                int i1 = labels_gxsb.getSelectLabels().get(i);
                idList.add("" + classifyList04.get(i1).getId());
            }
        }
        labels_gxsb.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String s, boolean isSelect, int position) {
                if (isSelect) {
                    idList.add("" + classifyList04.get(position).getId());
                }  else if (!isSelect) {
                    idList.remove("" + classifyList04.get(position).getId());
                }
                listToString();
            }
        });

    }

    /**
     * Joins idList with commas and drops the trailing one, e.g. ["3", "7"] gives "3,7". When
     * idList is empty, demandArea becomes an empty string.
     */
    public void listToString(){
        StringBuilder stringBuilder = new StringBuilder();
        if(idList.size()!=0) {
            for (int i = 0; i < idList.size(); i++) {
                stringBuilder.append(idList.get(i));
                stringBuilder.append(",");
            }
            demandArea=""+stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        } else {
            demandArea = "";
        }
    }

    /**
     * The layout must provide the four LabelsView IDs and tv_info_save that initView binds.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.act_myinfo_need;
    }
}
