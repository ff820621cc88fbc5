/*
 * Lets a company pick its service area from four category groups and saves the chosen category ids
 * as one comma-separated string. Loading runs as a chain of posts. The company record supplies the
 * saved ids. Then, for each name in nameList, a top-level category lookup finds that name's id,
 * and a child lookup fills the matching classifyList and label group. Each getDate0x method
 * preselects the labels whose ids were saved and seeds the shared idList; label toggles then edit
 * idList and rebuild serviceArea through listToString. The save button posts serviceArea and
 * closes the screen on an ok code.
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

public class MyCompanyInfoServiceActivity extends BaseFragmentActivity{

    /**
     * Label groups follow nameList order: labels_fzpj shows classifyList01, labels_gxjs shows
     * classifyList02, labels_fzsb shows classifyList03 and labels_gxsb shows classifyList04. A
     * label's position is used directly as an index into its classifyList.
     */
    private LabelsView labels_fzpj;
    private LabelsView labels_gxjs;
    private LabelsView labels_fzsb;
    private LabelsView labels_gxsb;
    private TextView tv_info_save;
    private TextView tv_changetitle;

    List<ClassifyLists> list = new ArrayList<>();
    List<Integer> parentIdlist = new ArrayList<>();
    /**
     * Holds the top-level id of the name most recently matched in getClassify. getclassifyList
     * puts it into its params in the same call that set it, so each child request carries the id
     * of its own group.
     */
    private int parentId;

    /**
     * Children of each top-level category, minus the entries removed in the callback. Each list is
     * cleared before its child request and filled when the request succeeds.
     */
    private List<Classify> classifyList01 = new ArrayList<>();
    private List<Classify> classifyList02 = new ArrayList<>();
    private List<Classify> classifyList03 = new ArrayList<>();
    private List<Classify> classifyList04 = new ArrayList<>();



    /**
     * Saved category ids, kept as strings and parsed from the company's serviceArea. The getDate0x
     * methods compare every entry against each child id to choose the preselected labels.
     */
    private List<String> getlist=new ArrayList<>();
    private String getServiceArea;



    /**
     * The comma-joined ids that upDate sends. Only listToString assigns it, and listToString runs
     * from the label listeners.
     */
    private String serviceArea;


    @Override
    protected int getContentViewId() {
        return R.layout.act_myinfo_need;
    }

    @Override
    protected void initView() {
        labels_fzpj=bind(R.id.labels_fzpj);
        labels_gxjs=bind(R.id.labels_gxjs);
        labels_fzsb=bind(R.id.labels_fzsb);
        labels_gxsb=bind(R.id.labels_gxsb);

        tv_info_save=bind(R.id.tv_info_save);
        tv_changetitle=bind(R.id.tv_changetitle);
    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        // The heading comes from the "title" extra; MyCompanyWorkInfoActivity passes 服务范围.
        tv_changetitle.setText(intent.getStringExtra("title").toString());

        getDate();
    }

    @Override
    protected void initEvent() {
        tv_info_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==tv_info_save){
            upDate();
        }
    }

    /**
     * Fetches the company record using the stored login id and token. Its success callback fills
     * getlist first and then starts the category lookups.
     */
    private void getDate() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx){
            @Override
            public void success(Respond<UseById> respond, Call call,
                                okhttp3.Response response, boolean asCache) {
                // getlist is filled only when the code is ok and serviceArea is present. Otherwise
                // no label is preselected, but the lookups below still run.
                if ("ok".equals(respond.getCode())) {
                    if(respond.getData().getServiceArea()!=null){
                        //进行赋值
                        if(respond.getData().getServiceArea()!=null){
                            getServiceArea =respond.getData().getServiceArea();
                            // Example: "3,,15" splits into "3", "" and "15"; the empty piece is
                            // skipped, which leaves getlist as ["3", "15"]. split already drops
                            // trailing empty pieces.
                            String [] str=getServiceArea.split(",");
                            for(int i = 0; i < str.length; i++){
                                if(!str[i].isEmpty()){
                                    getlist.add(str[i]);
                                }
                            }
                        }
                    }
                }
                // One top-level lookup per name, started once getlist is filled. Each name that
                // matches starts the child request that fills its label group.
                for (int i = 0; i < nameList.length; i++) {
                    getClassify(nameList[i]);
                }
            }
        });
    }
    /**
     * Posts the current serviceArea under the login id; on an ok code it shows a toast and closes
     * the activity.
     */
    private void upDate() {
        HttpParams params = new HttpParams();
        params.put("id", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        params.put("serviceArea", serviceArea);
        J.http().post(Urls.UPDATECOMPANY, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean asCache) {
                if ("ok".equals(respond.getCode())) {
                    showToast("修改成功");
                    MyCompanyInfoServiceActivity.this.finish();
                }
            }
        });
    }

    //获取分类数据
    private String nameList[]={"纺织配件","共享技术","纺织设备","共享设备"};
    /**
     * Selected ids from all four groups, kept as strings in one list. Duplicates are allowed, and
     * a deselect removes only the first matching entry.
     */
    private List<String> idList=new ArrayList<>();


    /**
     * Loads the top-level categories (parentId 0). For each one named n, it records the id in
     * parentId and starts getclassifyList for n. A name with no match loads no group.
     */
    private void getClassify(final String n){
        // This list is local to the request, so each of the four lookups keeps its own results.
        final List list=new ArrayList();
        HttpParams params = new HttpParams();
        params.put("parentId", 0);
        J.http().post(Urls.LIST_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Classify>> respond, Call call, Response response, boolean asCache) {
                list.addAll(respond.getData());
                for(int i=0;i<list.size();i++){
                    String name=((Classify) list.get(i)).getName();
                    // Exact string match on the group name. If several top-level entries share the
                    // name, each one starts its own child request.
                    if(name.equals(n)){
                        parentId= ((Classify) list.get(i)).getId();
                        getclassifyList(n);
                    }
                }
            }
        });
    }


    //获取分类
    private void getclassifyList(String s){
        // Chooses the group by name and requests the children of parentId. It then removes result
        // entries that carry the group's own name (and 技术需求 or 委外加工 for two of the groups) and
        // calls that group's getDate0x method to fill its labels.
        if(s.equals("纺织配件")){
            classifyList01.clear();
            HttpParams params = new HttpParams();
            params.put("parentId", parentId);
            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
                @Override
                public void success(Respond<List<Classify>> respond, Call call, Response response, boolean asCache) {
                    classifyList01.addAll(respond.getData());
                    //删除纺织配件
                    for (int i=0;i<classifyList01.size();i++){
                        String name=classifyList01.get(i).getName();
                        if(name.equals("纺织配件")){
                            classifyList01.remove(i);
                        }
                    }
                    getDate01();
                }
            });


        }else if(s.equals("共享技术")){
            classifyList02.clear();
            HttpParams params = new HttpParams();
            params.put("parentId", parentId);
            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
                @Override
                public void success(Respond<List<Classify>> respond, Call call, Response response, boolean asCache) {
                    classifyList02.addAll(respond.getData());
                    //删除共享技术和技术需求
                    for (int i=0;i<classifyList02.size();i++){
                        String name=classifyList02.get(i).getName();
                        if(name.equals("共享技术")){
                            classifyList02.remove(i);
                        }
                    }
                    // A second pass drops an entry named 技术需求, so it gets no label in this group.
                    for (int i=0;i<classifyList02.size();i++){
                        String name=classifyList02.get(i).getName();
                        if(name.equals("技术需求")){
                            classifyList02.remove(i);
                        }
                    }
                    getDate02();
                }
            });

        }else if(s.equals("纺织设备")){
            classifyList03.clear();
            HttpParams params = new HttpParams();
            params.put("parentId", parentId);
            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
                @Override
                public void success(Respond<List<Classify>> respond, Call call, Response response, boolean asCache) {
                    classifyList03.addAll(respond.getData());
                    //删除纺织设备
                    for (int i=0;i<classifyList03.size();i++){
                        String name=classifyList03.get(i).getName();
                        if(name.equals("纺织设备")){
                            classifyList03.remove(i);
                        }
                    }
                    getDate03();
                }
            });

        }else if(s.equals("共享设备")){
            classifyList04.clear();
            HttpParams params = new HttpParams();
            params.put("parentId", parentId);
            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
                @Override
                public void success(Respond<List<Classify>> respond, Call call, Response response, boolean asCache) {
                    classifyList04.addAll(respond.getData());
                    //删除共享设备和委外加工
                    for (int i=0;i<classifyList04.size();i++){
                        String name=classifyList04.get(i).getName();
                        if(name.equals("共享设备")){
                            classifyList04.remove(i);
                        }
                    }
                    // A second pass drops an entry named 委外加工, so it gets no label in this group.
                    for (int i=0;i<classifyList04.size();i++){
                        String name=classifyList04.get(i).getName();
                        if(name.equals("委外加工")){
                            classifyList04.remove(i);
                        }
                    }
                    getDate04();
                }
            });

        }


    }


    /**
     * Fills the 纺织配件 labels from classifyList01, preselects the ones whose id is in getlist and
     * adds their ids to idList, then lets label toggles edit idList. Example: child ids [5, 9, 12]
     * with getlist ["9"] give selectPos [1], so label 1 starts selected and "9" goes into idList.
     */
    private void getDate01() {
        //设置内容
        ArrayList<String> list_01 = new ArrayList<>();
        //设置默认选中项下标集合
        List<Integer> selectPos = new ArrayList<>();

        for(int i=0;i<classifyList01.size();i++){
            list_01.add(classifyList01.get(i).getName());
            for (int j=0;j<getlist.size();j++){
                // Every saved entry must parse as an int; the parse repeats for each child.
                int savedId=Integer.parseInt(getlist.get(j));
                int classifyId=classifyList01.get(i).getId();
                if(savedId==classifyId){
                    selectPos.add(i);
                }
            }
        }

        // Labels are set before selection because setSelects refers to label positions.
        labels_fzpj.setLabels(list_01);

        //设置默认选中项
        if (selectPos.size()!= 0) {
            // setSelects takes an int array, so the boxed positions are copied into one first.
            int[] select = new int[selectPos.size()];
            for (int i = 0; i < selectPos.size(); i++) {
                select[i] = selectPos.get(i);
            }
            labels_fzpj.setSelects(select);
        }


        //初始化的时候将上面的已选的存储到list
        if(labels_fzpj.getSelectLabels().size()!=0){
            for (int i=0;i<labels_fzpj.getSelectLabels().size();i++){
                // getSelectLabels returns the positions of selected labels, so each id is read
                // back from classifyList01 at that position.
                int postion=(int)labels_fzpj.getSelectLabels().get(i);
                idList.add(classifyList01.get(postion).getId()+"");
            }
        }

        // Toggles in this group edit the shared idList, so serviceArea covers all four groups
        // together.
        labels_fzpj.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                //进行判断，如果选中 list添加，反之remove
                if(isSelect){
                    idList.add(classifyList01.get(position).getId()+"");
                }else if(!isSelect){
                    // Ids are stored in the same string form used when adding, so removal matches
                    // by value.
                    idList.remove(classifyList01.get(position).getId()+"");
                }
                // Rebuilds serviceArea after every change, so a later save sends the current
                // choice.
                listToString();
            }
        });
    }

    /**
     * Same flow as getDate01, for the 共享技术 group, using classifyList02 and labels_gxjs.
     */
    private void getDate02() {
        //设置内容
        ArrayList<String> list_02 = new ArrayList<>();
        //设置默认选中项下标集合
        List<Integer> selectPos = new ArrayList<>();

        for(int i=0;i<classifyList02.size();i++){
            list_02.add(classifyList02.get(i).getName());
            // Removes a 技术需求 text from the label names collected so far.
            list_02.remove("技术需求");
            for(int j=0;j<getlist.size();j++){
                int savedId=Integer.parseInt(getlist.get(j));
                int classifyId=classifyList02.get(i).getId();
                if(savedId==classifyId){
                    selectPos.add(i);
                }
            }
        }

        labels_gxjs.setLabels(list_02);

        //设置默认选中项
        if (selectPos.size()!= 0) {
            int[] select = new int[selectPos.size()];
            for (int i = 0; i < selectPos.size(); i++) {
                select[i] = selectPos.get(i);
            }
            labels_gxjs.setSelects(select);
        }

        //初始化的时候将上面的已选的存储到list
        if(labels_gxjs.getSelectLabels().size()!=0){
            for (int i=0;i<labels_gxjs.getSelectLabels().size();i++){
                int postion=(int)labels_gxjs.getSelectLabels().get(i);
                idList.add(classifyList02.get(postion).getId()+"");
            }
        }

        labels_gxjs.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                //进行判断，如果选中 list添加，反之remove
                if(isSelect){
                    idList.add(classifyList02.get(position).getId()+"");
                }else if(!isSelect){
                    idList.remove(classifyList02.get(position).getId()+"");

                }

                listToString();
            }
        });
    }
    /**
     * Same flow as getDate01, for the 纺织设备 group, using classifyList03 and labels_fzsb.
     */
    private void getDate03() {
        //设置内容
        ArrayList<String> list_03 = new ArrayList<>();
        //设置默认选中项下标集合
        List<Integer> selectPos = new ArrayList<>();

        for(int i=0;i<classifyList03.size();i++){
            list_03.add(classifyList03.get(i).getName());
            for(int j=0;j<getlist.size();j++){
                int savedId=Integer.parseInt(getlist.get(j));
                int classifyId=classifyList03.get(i).getId();
                if(savedId==classifyId){
                    selectPos.add(i);
                }
            }
        }

        labels_fzsb.setLabels(list_03);
        //设置默认选中项
        if (selectPos.size()!= 0) {
            int[] select = new int[selectPos.size()];
            for (int i = 0; i < selectPos.size(); i++) {
                select[i] = selectPos.get(i);
            }
            labels_fzsb.setSelects(select);
        }

        //初始化的时候将上面的已选的存储到list
        if(labels_fzsb.getSelectLabels().size()!=0){
            for (int i=0;i<labels_fzsb.getSelectLabels().size();i++){
                int postion=(int)labels_fzsb.getSelectLabels().get(i);
                idList.add(classifyList03.get(postion).getId()+"");
            }
        }

        labels_fzsb.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                //进行判断，如果选中 list添加，反之remove
                if(isSelect){
                    idList.add(classifyList03.get(position).getId()+"");

                }else if(!isSelect){
                    idList.remove(classifyList03.get(position).getId()+"");
                }
                listToString();
            }
        });
    }
    /**
     * Same flow as getDate01, for the 共享设备 group, using classifyList04 and labels_gxsb.
     */
    private void getDate04() {
        //设置内容
        ArrayList<String> list_04 = new ArrayList<>();
        //设置默认选中项下标集合
        List<Integer> selectPos = new ArrayList<>();

        for(int i=0;i<classifyList04.size();i++){
            list_04.add(classifyList04.get(i).getName());
            // Removes a 委外加工 text from the label names collected so far.
            list_04.remove("委外加工");
            for(int j=0;j<getlist.size();j++){
                int savedId=Integer.parseInt(getlist.get(j));
                int classifyId=classifyList04.get(i).getId();
                if(savedId==classifyId){
                    selectPos.add(i);
                }
            }
        }

        labels_gxsb.setLabels(list_04);

        //设置默认选中项
        if (selectPos.size()!= 0) {
            int[] select = new int[selectPos.size()];
            for (int i = 0; i < selectPos.size(); i++) {
                select[i] = selectPos.get(i);
            }
            labels_gxsb.setSelects(select);
        }

        //初始化的时候将上面的已选的存储到list
        if(labels_gxsb.getSelectLabels().size()!=0){
            for (int i=0;i<labels_gxsb.getSelectLabels().size();i++){
                int postion=(int)labels_gxsb.getSelectLabels().get(i);
                idList.add(classifyList04.get(postion).getId()+"");
            }
        }

        labels_gxsb.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                //进行判断，如果选中 list添加，反之remove
                if(isSelect){
                    idList.add(classifyList04.get(position).getId()+"");
                }else if(!isSelect){
                    idList.remove(classifyList04.get(position).getId()+"");
                }
                listToString();
            }
        });
    }
    //转换字符串
    public void listToString(){
        // Joins idList with commas and trims the last comma. For idList ["12", "7"] the builder
        // holds "12,7," and serviceArea becomes "12,7"; an empty idList gives an empty string.
        StringBuilder sb = new StringBuilder();
        if(idList.size()!=0){
            for(int i=0;i<idList.size();i++){
                sb.append(idList.get(i)).append(",");
            }
            serviceArea=sb.toString().substring(0, sb.toString().length()-1)+"";
        }else{
            serviceArea="";
        }
    }
}
