/*
 * Lets the logged-in user pick service categories from four label groups and saves the picks as
 * one comma-separated id string. getDate first asks the server for the user's stored serviceArea
 * and splits it into getlist. Only once that reply arrives does it, for each name in nameList,
 * look up the top-level category, take its id as parentId and fetch that parent's children. Each
 * children reply fills one classifyList and one LabelsView through getDate01..04, which preselect
 * the labels whose id is in getlist and record selections in the shared idList. listToString turns
 * idList into serviceArea, which the save button posts through upDate.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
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

public class MyInfoServiceActivity extends BaseFragmentActivity {

    /**
     * One label group per entry of nameList, in the same order: labels_fzpj shows classifyList01,
     * labels_gxjs 02, labels_fzsb 03 and labels_gxsb 04.
     */
    private LabelsView labels_fzpj, labels_gxjs, labels_fzsb, labels_gxsb;
    private TextView tv_info_save, tv_changetitle;
    List<ClassifyLists> list = new ArrayList<>();
    List<Integer> parentIdlist = new ArrayList<>();
    /**
     * Set by getClassify and read by getclassifyList within the same callback step, so each child
     * request carries the id that was just matched.
     */
    private int parentId;
    /**
     * Child categories per group. Label positions reported by the views are used directly as
     * indexes into these lists to find a category id.
     */
    private List<Classify> classifyList01 = new ArrayList<>();
    private List<Classify> classifyList02 = new ArrayList<>();
    private List<Classify> classifyList03 = new ArrayList<>();
    private List<Classify> classifyList04 = new ArrayList<>();
    /**
     * Raw serviceArea string from the server, kept only as the source that getlist is split from.
     */
    private String getServiceArea;
    /**
     * Stored category ids as strings. getDate01..04 run Integer.parseInt on each one, so every
     * entry must be an integer string or a NumberFormatException is thrown.
     */
    private List<String> getlist = new ArrayList<>();
    /**
     * Top-level category names, one per label group. getclassifyList dispatches on these exact
     * strings.
     */
    private String[] nameList = new String[]{"纺织配件", "共享技术", "纺织设备", "共享设备"};
    /**
     * Comma-joined ids posted by upDate. It is built only by listToString, which runs from the
     * label change listeners.
     */
    private String serviceArea;
    /**
     * Ids currently selected across all four groups. Each getDate method appends the ones
     * preselected at load, a select adds an id, and a deselect removes one by value.
     */
    private List<String> idList = new ArrayList<>();

    @Override
    protected void initView() {
        labels_fzpj = bind(R.id.labels_fzpj);
        labels_gxjs = bind(R.id.labels_gxjs);
        labels_fzsb = bind(R.id.labels_fzsb);
        labels_gxsb = bind(R.id.labels_gxsb);
        tv_info_save = bind(R.id.tv_info_save);
        tv_changetitle = bind(R.id.tv_changetitle);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The launching Intent must carry a "title" string extra, which is shown as the screen
        // title.
        tv_changetitle.setText(intent.getStringExtra("title").toString());
        // The stored ids come from a separate request. The category lists are requested once it
        // returns, so preselection in getDate01..04 sees what getlist holds.
        getDate();

    }

    @Override
    protected void initEvent() {
        tv_info_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_info_save) {
            // Posts whatever serviceArea holds right now; it is not rebuilt here.
            upDate();
        }

    }

    /**
     * Loads the user's stored ids and then starts the four category loads. The loads are started
     * inside success whatever the reply code is, so the labels still appear, with nothing
     * preselected, when the code is not "ok" or no ids are stored.
     */
    private void getDate() {
        final HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());

        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> data, Call call, Response response, boolean fromCache) {
                if ("ok".equals(data.getCode())) {
                    // Example: a serviceArea of "3,12" fills getlist with ["3", "12"], and an
                    // empty string leaves getlist empty.
                    if (!"".equals(data.getData().getServiceArea()) && data.getData().getServiceArea() != null) {
                        getServiceArea = data.getData().getServiceArea();
                        String ids[] = getServiceArea.split(",");
                        for (int i = 0; i < ids.length; i++) {
                            getlist.add(ids[i]);
                        }
                    }
                }
                // One top-level lookup per group name. The four requests run independently, so the
                // groups may fill in any order.
                for (int i = 0; i < nameList.length; i++) {
                    getClassify(nameList[i]);
                }
            }
        });
    }

    /**
     * Sends id, token and serviceArea to the update endpoint. On an "ok" reply it shows a toast
     * and closes the screen; on any other code the screen stays open.
     */
    private void upDate() {
        final HttpParams params = new HttpParams();
        params.put("id", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        params.put("serviceArea", serviceArea);
        J.http().post(Urls.UPDATEUSER, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> data, Call call, Response response, boolean fromCache) {
                if ("ok".equals(data.getCode())) {
                    showToast("修改成功");
                    MyInfoServiceActivity.this.finish();
                }
            }
        });
    }

    /**
     * Each call requests the same top-level list (parentId 0) and acts only on an entry whose name
     * equals str. That entry's id becomes parentId and its children are requested. If no name
     * matches, nothing more happens for that group. The local list is new on every call, so the
     * four replies do not mix.
     */
    private void getClassify(final String str) {
        final List<Classify> list = new ArrayList<>();
        final HttpParams params = new HttpParams();
        params.put("parentId", 0);

        J.http().post(Urls.LIST_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Classify>> data, Call call, Response response, boolean fromCache) {
                list.addAll(data.getData());
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getName().equals(str)) {
                        parentId = list.get(i).getId();
                        getclassifyList(str);
                    }
                }
            }
        });
    }

    /**
     * Picks the group by name, clears that group's list so a repeated load does not stack entries,
     * and posts parentId to fetch every category under it. Each reply drops entries named like the
     * group itself, and for two of the groups one more named entry, before handing off to the
     * matching getDate method.
     */
    private void getclassifyList(String str) {
        if (str.equals("纺织配件")) {
            classifyList01.clear();
            final HttpParams params = new HttpParams();
            params.put("parentId", parentId);

            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
                @Override
                public void success(Respond<List<Classify>> data, Call call, Response response, boolean fromCache) {
                    classifyList01.addAll(data.getData());
                    // Removes the entry whose name equals the group's own name, so the parent does
                    // not show up as one of its own labels.
                    for (int i = 0; i < classifyList01.size(); i++) {
                        if (classifyList01.get(i).getName().equals("纺织配件")) {
                            classifyList01.remove(i);
                        }
                    }
                    getDate01();
                }
            });

        } else if (str.equals("共享技术")) {
            classifyList02.clear();
            final HttpParams params = new HttpParams();
            params.put("parentId", parentId);

            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
                @Override
                public void success(Respond<List<Classify>> data, Call call, Response response, boolean fromCache) {
                    classifyList02.addAll(data.getData());
                    for (int i = 0; i < classifyList02.size(); i++) {
                        if (classifyList02.get(i).getName().equals("共享技术")) {
                            classifyList02.remove(i);
                        }
                    }
                    // A second pass removes one more named entry, for this group only.
                    for (int i = 0; i < classifyList02.size(); i++) {
                        if (classifyList02.get(i).getName().equals("技术需求")) {
                            classifyList02.remove(i);
                        }
                    }
                    getDate02();
                }
            });

        } else if (str.equals("纺织设备")) {
            classifyList03.clear();
            final HttpParams params = new HttpParams();
            params.put("parentId", parentId);

            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
                @Override
                public void success(Respond<List<Classify>> data, Call call, Response response, boolean fromCache) {
                    classifyList03.addAll(data.getData());
                    // Drops the entry that repeats the group's own name.
                    for (int i = 0; i < classifyList03.size(); i++) {
                        if (classifyList03.get(i).getName().equals("纺织设备")) {
                            classifyList03.remove(i);
                        }
                    }
                    getDate03();
                }
            });

        } else if (str.equals("共享设备")) {
            classifyList04.clear();
            final HttpParams params = new HttpParams();
            params.put("parentId", parentId);

            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
                @Override
                public void success(Respond<List<Classify>> data, Call call, Response response, boolean fromCache) {
                    classifyList04.addAll(data.getData());
                    // Drops the entry that repeats the group's own name.
                    for (int i = 0; i < classifyList04.size(); i++) {
                        if (classifyList04.get(i).getName().equals("共享设备")) {
                            classifyList04.remove(i);
                        }
                    }
                    // A second pass removes one more named entry, for this group only.
                    for (int i = 0; i < classifyList04.size(); i++) {
                        if (classifyList04.get(i).getName().equals("委外加工")) {
                            classifyList04.remove(i);
                        }
                    }
                    getDate04();
                }
            });
        }

    }

    /**
     * Builds the label texts from classifyList01 in order, so label position i is list entry i.
     * Each entry's id is compared with every id in getlist, and a match records i. Example:
     * getlist ["12"] with entries whose ids are 10, 12 and 15 gives positionDatas [1], so the
     * second label starts out selected.
     */
    private void getDate01() {
        ArrayList<String> data = new ArrayList<>();
        List<Integer> positionDatas = new ArrayList<>();
        for (int i = 0; i < classifyList01.size(); i++) {
            data.add(classifyList01.get(i).getName());
            for (int j = 0; j < getlist.size(); j++) {
                if (Integer.parseInt(getlist.get(j)) == classifyList01.get(i).getId()) {
                    positionDatas.add(i);
                }
            }
        }
        labels_fzpj.setLabels(data);
        // setSelects is called only when something matched; otherwise the view keeps its default
        // selection.
        if (positionDatas.size() != 0) {
            int[] selects = new int[positionDatas.size()];
            for (int i = 0; i < positionDatas.size(); i++) {
                selects[i] = positionDatas.get(i);
            }
            labels_fzpj.setSelects(selects);
        }
        // Reads the selection back from the view and adds those ids to idList, so the preselected
        // categories count alongside the user's later picks.
        if (labels_fzpj.getSelectLabels().size() != 0) {
            for (int i = 0; i < labels_fzpj.getSelectLabels().size(); i++) {
                int positon = labels_fzpj.getSelectLabels().get(i);
                idList.add(classifyList01.get(positon).getId() + "");
            }
        }

        // Keeps idList in step with the user's taps and rebuilds serviceArea after every change.
        labels_fzpj.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                if (isSelect) {
                    idList.add(classifyList01.get(position).getId() + "");
                } else if (!isSelect) {
                    // List.remove(Object) drops only the first equal string, which pairs with the
                    // single add made on select.
                    idList.remove(classifyList01.get(position).getId() + "");
                }
                listToString();
            }
        });
    }

    /**
     * Same flow as getDate01, applied to classifyList02 and labels_gxjs.
     */
    private void getDate02() {
        ArrayList<String> data = new ArrayList<>();
        List<Integer> positionDatas = new ArrayList<>();
        for (int i = 0; i < classifyList02.size(); i++) {
            data.add(classifyList02.get(i).getName());
            // Also drops that name from the label texts, matching the entry that getclassifyList
            // removed from classifyList02.
            data.remove("技术需求");
            for (int j = 0; j < getlist.size(); j++) {
                if (Integer.parseInt(getlist.get(j)) == classifyList02.get(i).getId()) {
                    positionDatas.add(i);
                }
            }
        }
        labels_gxjs.setLabels(data);
        if (positionDatas.size() != 0) {
            int[] selects = new int[positionDatas.size()];
            for (int i = 0; i < positionDatas.size(); i++) {
                selects[i] = positionDatas.get(i);
            }
            labels_gxjs.setSelects(selects);
        }
        if (labels_gxjs.getSelectLabels().size() != 0) {
            for (int i = 0; i < labels_gxjs.getSelectLabels().size(); i++) {
                int positon = labels_gxjs.getSelectLabels().get(i);
                idList.add(classifyList02.get(positon).getId() + "");
            }
        }

        // Every select or deselect in this group updates the shared idList and rebuilds
        // serviceArea.
        labels_gxjs.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                if (isSelect) {
                    idList.add(classifyList02.get(position).getId() + "");
                } else if (!isSelect) {
                    idList.remove(classifyList02.get(position).getId() + "");
                }
                listToString();
            }
        });
    }

    /**
     * Same flow as getDate01, applied to classifyList03 and labels_fzsb, with no extra name
     * filtering.
     */
    private void getDate03() {
        ArrayList<String> data = new ArrayList<>();
        List<Integer> positionDatas = new ArrayList<>();
        for (int i = 0; i < classifyList03.size(); i++) {
            data.add(classifyList03.get(i).getName());
            for (int j = 0; j < getlist.size(); j++) {
                if (Integer.parseInt(getlist.get(j)) == classifyList03.get(i).getId()) {
                    positionDatas.add(i);
                }
            }
        }
        labels_fzsb.setLabels(data);
        if (positionDatas.size() != 0) {
            int[] selects = new int[positionDatas.size()];
            for (int i = 0; i < positionDatas.size(); i++) {
                selects[i] = positionDatas.get(i);
            }
            labels_fzsb.setSelects(selects);
        }
        if (labels_fzsb.getSelectLabels().size() != 0) {
            for (int i = 0; i < labels_fzsb.getSelectLabels().size(); i++) {
                int positon = labels_fzsb.getSelectLabels().get(i);
                idList.add(classifyList03.get(positon).getId() + "");
            }
        }

        labels_fzsb.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                if (isSelect) {
                    idList.add(classifyList03.get(position).getId() + "");
                } else if (!isSelect) {
                    idList.remove(classifyList03.get(position).getId() + "");
                }
                listToString();
            }
        });
    }

    /**
     * Same flow as getDate01, applied to classifyList04 and labels_gxsb.
     */
    private void getDate04() {
        ArrayList<String> data = new ArrayList<>();
        List<Integer> positionDatas = new ArrayList<>();
        for (int i = 0; i < classifyList04.size(); i++) {
            data.add(classifyList04.get(i).getName());
            // Also drops that name from the label texts, matching the entry that getclassifyList
            // removed from classifyList04.
            data.remove("委外加工");
            for (int j = 0; j < getlist.size(); j++) {
                if (Integer.parseInt(getlist.get(j)) == classifyList04.get(i).getId()) {
                    positionDatas.add(i);
                }
            }
        }
        labels_gxsb.setLabels(data);
        if (positionDatas.size() != 0) {
            int[] selects = new int[positionDatas.size()];
            for (int i = 0; i < positionDatas.size(); i++) {
                selects[i] = positionDatas.get(i);
            }
            labels_gxsb.setSelects(selects);
        }
        // Preselected ids from this group are added to the same idList that the other three groups
        // share.
        if (labels_gxsb.getSelectLabels().size() != 0) {
            for (int i = 0; i < labels_gxsb.getSelectLabels().size(); i++) {
                int positon = labels_gxsb.getSelectLabels().get(i);
                idList.add(classifyList04.get(positon).getId() + "");
            }
        }

        labels_gxsb.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                if (isSelect) {
                    idList.add(classifyList04.get(position).getId() + "");
                } else if (!isSelect) {
                    idList.remove(classifyList04.get(position).getId() + "");
                }
                listToString();
            }
        });
    }

    /**
     * public void listToString() 把list集合转换为String类型.拼接 ","号
     */
    public void listToString() {
        StringBuilder sb = new StringBuilder();
        // An empty idList gives an empty serviceArea.
        serviceArea = "";
        if (idList.size() != 0) {
            for (int i = 0; i < idList.size(); i++) {
                sb.append(idList.get(i)).append(",");
            }
            // Example: idList ["3", "12"] builds "3,12,", and cutting off the last character gives
            // "3,12".
            serviceArea = "" + sb.toString().substring(0, sb.toString().length() - 1);
        }
    }

    @Override
    protected int getContentViewId() {
        // Layout holding the four label groups plus the save and title views bound in initView.
        return R.layout.act_myinfo_need;
    }
}
