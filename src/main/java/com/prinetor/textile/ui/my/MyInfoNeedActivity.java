/*
 * Lets the user edit their demand areas: it loads the saved area ids, shows the subcategories of
 * four top-level categories as selectable labels with the saved ones preselected, and posts the
 * chosen ids back on save. getDate fetches the user record and splits its comma-separated
 * demandArea into getlist, then starts getClassify for each top-level name. getClassify finds that
 * name among the parentId 0 categories, and getclassifyList fetches its children into one of four
 * lists. Each getDateNN fills one LabelsView, preselects saved matches and adds the selected ids
 * to the shared idList. Label listeners keep idList current and rebuild demandArea through
 * listToString, and upDate sends that string.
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

//修改需求信息
public class MyInfoNeedActivity extends BaseFragmentActivity {


    /**
     * Save button; initEvent routes its clicks through onClick to upDate.
     */
    private TextView tv_info_save;

    private LabelsView labels_fzpj;//纺织配件
    private LabelsView labels_gxjs;//共享技术
    private LabelsView labels_fzsb;//纺织设备
    private LabelsView labels_gxsb;//共享设备


    List<ClassifyLists> list = new ArrayList<>();
    List<Integer> parentIdlist = new ArrayList<>();

    /**
     * Children of each top-level category, in the order their labels show them; a label's position
     * is used directly as an index into its group's list.
     */
    private List<Classify> classifyList01 = new ArrayList<>();//纺织配件
    private List<Classify> classifyList02 = new ArrayList<>();//共享技术
    private List<Classify> classifyList03 = new ArrayList<>();//纺织设备
    private List<Classify> classifyList04 = new ArrayList<>();//共享设备


    /**
     * Id of the top-level category just matched in getClassify; getclassifyList reads it on the
     * same callback to request that category's children.
     */
    private int parentId;//上级分类id
    private String getDemandArea;//查询到的用户需求
    /**
     * Saved demand area ids as strings, filled by getDate from the server's comma-separated value;
     * each getDateNN parses them with Integer.parseInt, so every entry must be numeric.
     */
    private List<String> getlist = new ArrayList<>();
    /**
     * Comma-joined ids that upDate sends; only listToString writes it, and listToString runs from
     * the label change listeners.
     */
    private String demandArea;
    /**
     * Top-level category names; getDate starts one lookup per name, and getclassifyList picks its
     * branch by exact match on these same strings.
     */
    private String[] nameList = {"纺织配件", "共享技术", "纺织设备", "共享设备"};

    /**
     * Selected category ids from all four groups, as strings; each getDateNN adds its preselected
     * ids and the listeners add or remove one id per toggle.
     */
    private List<String> idList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.act_myinfo_need;
    }

    @Override
    protected void initView() {
        labels_fzpj = bind(R.id.labels_fzpj);
        labels_gxjs = bind(R.id.labels_gxjs);

        labels_fzsb = bind(R.id.labels_fzsb);
        labels_gxsb = bind(R.id.labels_gxsb);
        tv_info_save = bind(R.id.tv_info_save);

    }

    @Override
    protected void initData() {

        //获取查询到的数据
        // getDate starts one lookup per group once the saved ids are read. The responses can
        // arrive in any order, and each one fills only its own group.
        getDate();


    }

    @Override
    protected void initEvent() {
        // The activity is the listener, so the click lands in onClick.
        tv_info_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_info_save) upDate();
    }


    private void getDate() {
        HttpParams params = new HttpParams();

        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());

        // Success starts the four category lookups even when the code is not "ok" or the area is
        // empty; in those cases getlist stays empty and no label starts selected.
        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> data, Call call, Response response, boolean cache) {
                //查询到的 demandArea "1,2,"
                if ("ok".equals(data.getCode())) {
                    // With a null area, "".equals(null) is false, so the null check decides and
                    // the block is skipped.
                    if (!"".equals(data.getData().getDemandArea()) && data.getData().getDemandArea() != null) {

                        getDemandArea = data.getData().getDemandArea();
                        // String.split drops trailing empty strings, so "1,2," yields ["1","2"]
                        // and getlist receives "1" and "2".
                        String[] ids = getDemandArea.split(",");
                        for (int i = 0; i < ids.length; i++) {
                            getlist.add(ids[i]);
                        }
                    }
                }
                // Runs after the split, so every lookup started here sees the filled getlist.
                for (int i = 0; i < nameList.length; i++) {
                    // 查询分类
                    getClassify(nameList[i]);
                }
            }
        });
    }

    private void upDate() {

        HttpParams params = new HttpParams();

        // The user is identified here by "id", holding the same loginId that getDate sends as
        // "loginId".
        params.put("id", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        // Sends demandArea as listToString last built it, e.g. "3,7" with no trailing comma.
        params.put("demandArea", demandArea);

        J.http().post(Urls.UPDATEUSER, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> data, Call call, Response response, boolean cache) {
                // Only an "ok" code shows the toast and closes the screen; any other code leaves
                // it open with the current selections.
                if ("ok".equals(data.getCode())) {
                    showToast("修改成功");
                    MyInfoNeedActivity.this.finish();
                }
            }
        });


    }


    private void getClassify(final String name) {

        // A new list per call, so each of the four concurrent lookups scans its own copy of the
        // top-level categories.
        final List<Classify> list = new ArrayList<>();

        HttpParams params = new HttpParams();
        // parentId 0 requests the top-level categories, among which the group name is matched.
        params.put("parentId", 0);


        J.http().post(Urls.LIST_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Classify>> data, Call call, Response response, boolean cache) {

                list.addAll(data.getData());

                // Every entry whose name equals the group name sets parentId and starts a child
                // request; with no match nothing is requested and that group's labels stay empty.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getName().equals(name)) {
                        // Assigned right before getclassifyList reads it on the same callback, so
                        // the child request carries this match's id even though four lookups share
                        // the field.
                        parentId = list.get(i).getId();
                        getclassifyList(name);
                    }
                }

            }

        });


    }


    private void getclassifyList(String name) {
        if (name.equals("纺织配件")) {
            // Cleared before the request so a repeated call does not stack old children onto the
            // new ones.
            classifyList01.clear();
            //分类查找
            HttpParams params = new HttpParams();
            params.put("parentId", parentId);
            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
                @Override
                public void success(Respond<List<Classify>> data, Call call, Response response, boolean cache) {

                    classifyList01.addAll(data.getData());


                    // The child list can hold an entry bearing the group's own name; it is taken
                    // out so it does not show as a label.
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
            //分类查找
            HttpParams params = new HttpParams();
            params.put("parentId", parentId);
            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
                @Override
                public void success(Respond<List<Classify>> data, Call call, Response response, boolean cache) {

                    classifyList02.addAll(data.getData());


                    for (int i = 0; i < classifyList02.size(); i++) {
                        if (classifyList02.get(i).getName().equals("共享技术")) {
                            classifyList02.remove(i);
                        }
                    }
                    // Also takes out the "技术服务" entry, so this group shows neither its own name
                    // nor that one.
                    for (int i = 0; i < classifyList02.size(); i++) {
                        if (classifyList02.get(i).getName().equals("技术服务")) {
                            classifyList02.remove(i);
                        }
                    }
                    getDate02();
                }
            });
        } else if (name.equals("纺织设备")) {
            classifyList03.clear();
            //分类查找
            HttpParams params = new HttpParams();
            params.put("parentId", parentId);
            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
                @Override
                public void success(Respond<List<Classify>> data, Call call, Response response, boolean cache) {

                    classifyList03.addAll(data.getData());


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
            //分类查找
            HttpParams params = new HttpParams();
            params.put("parentId", parentId);
            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
                @Override
                public void success(Respond<List<Classify>> data, Call call, Response response, boolean cache) {

                    classifyList04.addAll(data.getData());


                    for (int i = 0; i < classifyList04.size(); i++) {
                        if (classifyList04.get(i).getName().equals("共享设备")) {
                            classifyList04.remove(i);
                        }
                    }
                    // Likewise removes "承接加工" from this group's children before the labels are
                    // built.
                    for (int i = 0; i < classifyList04.size(); i++) {
                        if (classifyList04.get(i).getName().equals("承接加工")) {
                            classifyList04.remove(i);
                        }
                    }


                    getDate04();
                }


            });
        }

    }


    private void getDate01() {
        // Label texts, added in classifyList01 order so label position i maps to
        // classifyList01.get(i).
        ArrayList<String> list = new ArrayList<>();

        List<Integer> selectIndexes = new ArrayList<>();

        for (int i = 0; i < classifyList01.size(); i++) {

            list.add(classifyList01.get(i).getName());

            for (int n = 0; n < getlist.size(); n++) {
                // Preselection sees the entries getDate put into getlist. The classify requests
                // start only after getDate has answered.
                if (Integer.parseInt(getlist.get(n)) == classifyList01.get(i).getId()) {
                    // Each saved id equal to this child's id adds its index; e.g. getlist ["5"]
                    // and a child with id 5 at position 2 adds 2.
                    selectIndexes.add(i);
                }
            }
        }


        labels_fzpj.setLabels(list);

        // setSelects runs only when at least one saved id matched; otherwise the group starts with
        // nothing selected.
        if (selectIndexes.size() != 0) {
            int[] strings;
            strings = new int[selectIndexes.size()];
            for (int i = 0; i < selectIndexes.size(); i++) {
                strings[i] = selectIndexes.get(i);
            }

            labels_fzpj.setSelects(strings);
        }

        //获取选中的 item 下标
        if (labels_fzpj.getSelectLabels().size() != 0) {
            for (int i = 0; i < labels_fzpj.getSelectLabels().size(); i++) {
                int index = labels_fzpj.getSelectLabels().get(i);
                idList.add("" + classifyList01.get(index).getId());
            }
        }


        // Registered after preselection, so setting the saved selections does not run this
        // listener's add step a second time for them.
        labels_fzpj.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                if (isSelect) { //选中
                    idList.add("" + classifyList01.get(position).getId());
                } else if (!isSelect) {//取消
                    // List.remove with a String argument matches by equals and drops only the
                    // first equal id string.
                    idList.remove("" + classifyList01.get(position).getId());
                }
                listToString();
            }
        });
    }

    //共享技术
    private void getDate02() {
        ArrayList<String> list = new ArrayList<>();

        List<Integer> selectIndexes = new ArrayList<>();

        for (int i = 0; i < classifyList02.size(); i++) {

            list.add(classifyList02.get(i).getName());

            // Runs on every pass and removes the first "技术服务" label text, if present, from the
            // texts built so far.
            list.remove("技术服务");

            for (int n = 0; n < getlist.size(); n++) {
                // Same preselection rule as getDate01: a saved id equal to this child's id marks
                // index i.
                if (Integer.parseInt(getlist.get(n)) == classifyList02.get(i).getId()) {

                    selectIndexes.add(i);
                }
            }
        }


        labels_gxjs.setLabels(list);

        if (selectIndexes.size() != 0) {
            int[] strings;
            strings = new int[selectIndexes.size()];
            for (int i = 0; i < selectIndexes.size(); i++) {
                strings[i] = selectIndexes.get(i);
            }

            labels_gxjs.setSelects(strings);
        }

        //获取选中的 item 下标
        if (labels_gxjs.getSelectLabels().size() != 0) {
            for (int i = 0; i < labels_gxjs.getSelectLabels().size(); i++) {
                int index = labels_gxjs.getSelectLabels().get(i);
                idList.add("" + classifyList02.get(index).getId());
            }
        }


        labels_gxjs.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                if (isSelect) { //选中
                    idList.add("" + classifyList02.get(position).getId());
                } else if (!isSelect) {//取消
                    idList.remove("" + classifyList02.get(position).getId());
                }
                listToString();
            }
        });

    }

    private void getDate03() {
        ArrayList<String> list = new ArrayList<>();

        List<Integer> selectIndexes = new ArrayList<>();

        // Same steps as getDate01 for the textile equipment group; no extra label text is removed
        // here.
        for (int i = 0; i < classifyList03.size(); i++) {

            list.add(classifyList03.get(i).getName());

            for (int n = 0; n < getlist.size(); n++) {
                if (Integer.parseInt(getlist.get(n)) == classifyList03.get(i).getId()) {
                    selectIndexes.add(i);
                }
            }
        }


        labels_fzsb.setLabels(list);

        if (selectIndexes.size() != 0) {
            int[] strings;
            strings = new int[selectIndexes.size()];
            for (int i = 0; i < selectIndexes.size(); i++) {
                strings[i] = selectIndexes.get(i);
            }

            labels_fzsb.setSelects(strings);
        }

        //获取选中的 item 下标
        if (labels_fzsb.getSelectLabels().size() != 0) {
            for (int i = 0; i < labels_fzsb.getSelectLabels().size(); i++) {
                int index = labels_fzsb.getSelectLabels().get(i);
                idList.add("" + classifyList03.get(index).getId());
            }
        }


        labels_fzsb.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                if (isSelect) { //选中
                    idList.add("" + classifyList03.get(position).getId());
                } else if (!isSelect) {//取消
                    idList.remove("" + classifyList03.get(position).getId());
                }
                listToString();
            }
        });

    }

    // 共享设备
    private void getDate04() {
        ArrayList<String> list = new ArrayList<>();

        List<Integer> selectIndexes = new ArrayList<>();

        for (int i = 0; i < classifyList04.size(); i++) {

            list.add(classifyList04.get(i).getName());

            // Same per-pass removal as in getDate02, here for the "承接加工" text.
            list.remove("承接加工");

            for (int n = 0; n < getlist.size(); n++) {
                // A saved id such as "12" selects every child whose id is 12, so duplicates in
                // getlist add the same index twice.
                if (Integer.parseInt(getlist.get(n)) == classifyList04.get(i).getId()) {
                    selectIndexes.add(i);
                }
            }
        }


        labels_gxsb.setLabels(list);

        if (selectIndexes.size() != 0) {
            int[] strings;
            strings = new int[selectIndexes.size()];
            for (int i = 0; i < selectIndexes.size(); i++) {
                strings[i] = selectIndexes.get(i);
            }

            // Passes every matched index, so all saved labels in this group start selected.
            labels_gxsb.setSelects(strings);

        }

        //获取选中的 item 下标
        if (labels_gxsb.getSelectLabels().size() != 0) {
            for (int i = 0; i < labels_gxsb.getSelectLabels().size(); i++) {
                int index = labels_gxsb.getSelectLabels().get(i);
                idList.add("" + classifyList04.get(index).getId());
            }
        }


        // Each toggle updates idList and rebuilds demandArea, so the save button always sends the
        // latest selection across all groups.
        labels_gxsb.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                if (isSelect) { //选中
                    idList.add("" + classifyList04.get(position).getId());
                } else if (!isSelect) {//取消
                    idList.remove("" + classifyList04.get(position).getId());
                }
                listToString();
            }
        });

    }

    /**
     * Rebuilds demandArea from idList after each label change; ids keep the order in which they
     * were added across the four groups.
     */
    public void listToString() {

        StringBuilder sb = new StringBuilder();

        if (idList.size() != 0) {
            for (int i = 0; i < idList.size(); i++) {
                sb.append(idList.get(i));
                sb.append(",");
            }

            // Joins the ids with commas and cuts off the trailing one, so ["3","7"] becomes "3,7,"
            // and then "3,7". When idList is empty, demandArea becomes "".
            demandArea = "" + sb.toString().substring(0, sb.toString().length() - 1);
        } else {
            demandArea = "";
        }
    }
}
