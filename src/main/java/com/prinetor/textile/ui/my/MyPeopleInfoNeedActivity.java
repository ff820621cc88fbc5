/*
 * Shows, read-only, which categories a user or company listed as its demand area, split over four
 * label groups. initData reads an id and a type from the intent and fetches the account's
 * comma-separated demand-area ids into getlist. Alongside that, it resolves each of the four
 * top-level category names to an id and fetches that category's children into classifyList01 to
 * 04. Each getDate0N turns one child list into label text and marks the children whose id appears
 * in getlist. The two kinds of request finish in any order, so both paths render: refreshLabels
 * after the demand area arrives, and each child-list callback for its own group.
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
import com.prinetor.textile.model.UseById;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用户/公司需求信息
 * */

public class MyPeopleInfoNeedActivity extends BaseFragmentActivity {
	/**
	 * Hidden in initData; the screen only displays, and onClick and initEvent do nothing.
	 */
	private TextView tv_info_save;//保存
	List<ClassifyLists> list=new ArrayList<ClassifyLists>();
	List<Integer> parentIdlist=new ArrayList<Integer>();
	private LabelsView labels_fzpj;
	private LabelsView labels_gxjs;
	private LabelsView labels_fzsb;
	private LabelsView labels_gxsb;
	/**
	 * Top-level category names looked up on the server; the order matches labels_fzpj,
	 * labels_gxjs, labels_fzsb and labels_gxsb, and getclassifyList picks its branch by exact
	 * name.
	 */
	private String[] nameList={"纺织配件","共享技术","纺织设备","共享设备"};
	/**
	 * Set in each getClassify callback and read straight away by getclassifyList in that same
	 * callback to build the children request.
	 */
	private int parentId;
	/**
	 * Children of each top-level category, filled by getclassifyList and read by the matching
	 * getDate0N; label position i in a group is index i in its list.
	 */
	private List<Classify> classifyList01=new ArrayList<Classify>();
	private List<Classify> classifyList02=new ArrayList<Classify>();
	private List<Classify> classifyList03=new ArrayList<Classify>();
	private List<Classify> classifyList04=new ArrayList<Classify>();
	private int id;
	private String getDemandArea;
	/**
	 * Demand-area ids as strings split from the server value; each entry must parse as an integer
	 * when getDate01 to 04 compare it with a child id.
	 */
	private List<String> getlist=new ArrayList<String>();
	private String getid;
	private String type;

	@Override
	protected int getContentViewId() {
		return R.layout.act_myinfo_need;
	}

	@Override
	protected void initView() {
		labels_fzpj=(LabelsView) bind(R.id.labels_fzpj);
		labels_gxjs=(LabelsView) bind(R.id.labels_gxjs);
		labels_fzsb=(LabelsView) bind(R.id.labels_fzsb);
		labels_gxsb=(LabelsView) bind(R.id.labels_gxsb);
		tv_info_save=(TextView) bind(R.id.tv_info_save);
	}

	@Override
	protected void initData() {
		tv_info_save.setVisibility(View.GONE);
		Intent intent= getIntent();
		getid=intent.getStringExtra("id");
		type=intent.getStringExtra("type");
		// The id extra must be a numeric string; it is sent as loginId.
		id=Integer.parseInt(getid);
		// Type "1" loads a user record and "2" a company record; any other value loads no demand
		// area, so the groups show their categories with nothing marked.
		if(type.equals("1")){
			getDate();
		}else if(type.equals("2")){
			getCompanyDate();
		}
		
		// Four independent lookups, one per top-level name, running alongside the demand-area
		// request.
		for(int i=0;i<nameList.length;i++){
			getClassify(nameList[i]);
		}
	}

	@Override
	protected void initEvent() {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Loads a user's demand area by loginId, handled the same way as getCompanyDate but against
	 * the user endpoint.
	 */
	private void getDate(){
		HttpParams params=new HttpParams();
		params.put("loginId", id);
		J.http().post(Urls.USER2BYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {

			@Override
			public void success(Respond<UseById> data, Call call, Response response, boolean isFromCache) {
				// A code other than ok leaves getlist untouched.
				if ("ok".equals(data.getCode())) {
					// Skips both a null and an empty demand area, leaving getlist empty and no
					// labels marked.
					if(!"".equals(data.getData().getDemandArea())&&data.getData().getDemandArea()!=null){
						getDemandArea=data.getData().getDemandArea();
						// For example "12,34" gives getlist ["12","34"].
						String[] areas=getDemandArea.split(",");
						for(int i=0;i<areas.length;i++){
							getlist.add(areas[i]);
						}
						// Re-renders all four groups, because child lists that arrived earlier
						// were drawn before getlist was filled; a group whose children are still
						// loading renders empty here and redraws when its own callback runs.
						refreshLabels();
					}
				}
			}
		});
	}

	private void refreshLabels(){
		getDate01();
		getDate02();
		getDate03();
		getDate04();
	}

	/**
	 * Company variant of getDate: posts the same loginId to the company endpoint and fills getlist
	 * the same way.
	 */
	private void getCompanyDate(){
		HttpParams params=new HttpParams();
		params.put("loginId", id);
		J.http().post(Urls.FINDCOMPANY2BYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {

			@Override
			public void success(Respond<UseById> data, Call call, Response response, boolean isFromCache) {
				if ("ok".equals(data.getCode())) {
					if(!"".equals(data.getData().getDemandArea())&&data.getData().getDemandArea()!=null){
						getDemandArea=data.getData().getDemandArea();
						String[] areas=getDemandArea.split(",");
						for(int i=0;i<areas.length;i++){
							getlist.add(areas[i]);
						}
						refreshLabels();
					}
				}
			}
		});
	}

	// 按名称查找顶级分类，再加载其子分类
	private void getClassify(final String name) {
		// Collects the top-level categories, requested with parentId 0.
		final List<Classify> list1=new ArrayList<Classify>();
		HttpParams params=new HttpParams();
		params.put("parentId", 0);
		J.http().post(Urls.LIST_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx,true,true) {

			@Override
			public void success(Respond<List<Classify>> data, Call call, Response response, boolean isFromCache) {
				list1.addAll(data.getData());
				for(int j=0;j<list1.size();j++){
					// Matches by exact name; on a match the category id goes into parentId and the
					// children request starts.
					if(list1.get(j).getName().equals(name)){
						parentId=list1.get(j).getId();
						getclassifyList(name);
					}
				}
			}
		});
	}

	/**
	 * Each branch clears its list, fetches the children of parentId, drops entries named like the
	 * parent (and, in two branches, one further named entry), then renders its group.
	 */
	private void getclassifyList(String name){
		if(name.equals("纺织配件")){
			// Cleared before the request so entries from an earlier call do not remain.
			this.classifyList01.clear();
			HttpParams params=new HttpParams();
			params.put("parentId", parentId);
			J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx,true,true) {

				@Override
				public void success(
						Respond<List<Classify>> data,
						Call call, Response response,
						boolean isFromCache) {
					classifyList01.addAll(data.getData());
					// Removes a child carrying the parent's own name so it does not show as a
					// label of itself.
					for(int i=0;i<classifyList01.size();i++){
						if(classifyList01.get(i).getName().equals("纺织配件")){
							classifyList01.remove(i);
						}
					}
					getDate01();
				}

			});
		}else if(name.equals("共享技术")){
			this.classifyList02.clear();
			HttpParams params=new HttpParams();
			params.put("parentId", parentId);
			J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx,true,true) {

				@Override
				public void success(
						Respond<List<Classify>> data,
						Call call, Response response,
						boolean isFromCache) {
					classifyList02.addAll(data.getData());
					for(int i=0;i<classifyList02.size();i++){
						if(classifyList02.get(i).getName().equals("共享技术")){
							classifyList02.remove(i);
						}
					}
					// This group also leaves out the entry named 技术服务.
					for(int i=0;i<classifyList02.size();i++){
						if(classifyList02.get(i).getName().equals("技术服务")){
							classifyList02.remove(i);
						}
					}
					getDate02();
				}

			});
		}else if(name.equals("纺织设备")){
			this.classifyList03.clear();
			HttpParams params=new HttpParams();
			params.put("parentId", parentId);
			J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx,true,true) {

				@Override
				public void success(
						Respond<List<Classify>> data,
						Call call, Response response,
						boolean isFromCache) {
					classifyList03.addAll(data.getData());
					for(int i=0;i<classifyList03.size();i++){
						if(classifyList03.get(i).getName().equals("纺织设备")){
							classifyList03.remove(i);
						}
					}
					getDate03();
				}

			});
		}else if(name.equals("共享设备")){
			this.classifyList04.clear();
			HttpParams params=new HttpParams();
			params.put("parentId", parentId);
			J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx,true,true) {

				@Override
				public void success(
						Respond<List<Classify>> data,
						Call call, Response response,
						boolean isFromCache) {
					classifyList04.addAll(data.getData());
					for(int i=0;i<classifyList04.size();i++){
						if(classifyList04.get(i).getName().equals("共享设备")){
							classifyList04.remove(i);
						}
					}
					// This group also leaves out the entry named 承接加工.
					for(int i=0;i<classifyList04.size();i++){
						if(classifyList04.get(i).getName().equals("承接加工")){
							classifyList04.remove(i);
						}
					}
					getDate04();
				}

			});
		}
	}

	/**
	 * Renders the 纺织配件 group: label text is each name in classifyList01, and position i is marked
	 * when its id equals an id in getlist. For example, child ids [10,12,15] with getlist
	 * ["12","34"] give selectInfo01 [1], so the second label is marked. Two equal entries in
	 * getlist add the same position twice.
	 */
	private void getDate01(){
		final ArrayList<String> list01=new ArrayList<>();
		List<Integer> selectInfo01=new ArrayList<Integer>();
		for(int i=0;i<classifyList01.size();i++){
			list01.add(classifyList01.get(i).getName());
			for (int j=0;j<getlist.size();j++){
				if(Integer.parseInt(getlist.get(j))==classifyList01.get(i).getId()){
					selectInfo01.add(i);
				}
			}
		}
		labels_fzpj.setLabels(list01);
		labels_fzpj.setSelectType(LabelsView.SelectType.NONE);
		// With no match the setSelects call is skipped; otherwise the matched positions are copied
		// into an int array for it.
		if(selectInfo01.size()!=0){
			int[] select01=new int[selectInfo01.size()];
			for(int i=0;i<selectInfo01.size();i++){
				select01[i]=selectInfo01.get(i);
			}
			labels_fzpj.setSelects(select01);
		}
		// The listener body is empty, so selection changes trigger no action.
		labels_fzpj.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
			@Override
			public void onLabelSelectChange(View label, String data, boolean isSelect, int position) {
			}
		});
	}

	/**
	 * Same rendering for the 共享技术 group, from classifyList02 into labels_gxjs.
	 */
	private void getDate02(){
		final ArrayList<String> list01=new ArrayList<>();
		List<Integer> selectInfo02=new ArrayList<Integer>();
		for(int i=0;i<classifyList02.size();i++){
			list01.add(classifyList02.get(i).getName());
			// Keeps the text 技术服务 out of the label names, on top of its removal in
			// getclassifyList.
			list01.remove("技术服务");
			for (int j=0;j<getlist.size();j++){
				if(Integer.parseInt(getlist.get(j))==classifyList02.get(i).getId()){
					selectInfo02.add(i);
				}
			}
		}
		labels_gxjs.setLabels(list01);
		labels_gxjs.setSelectType(LabelsView.SelectType.NONE);
		if(selectInfo02.size()!=0){
			int[] select02=new int[selectInfo02.size()];
			for(int i=0;i<selectInfo02.size();i++){
				select02[i]=selectInfo02.get(i);
			}
			labels_gxjs.setSelects(select02);
		}
		labels_gxjs.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
			@Override
			public void onLabelSelectChange(View label, String data, boolean isSelect, int position) {
			}
		});
	}

	/**
	 * Same rendering for the 纺织设备 group, from classifyList03 into labels_fzsb, with no extra name
	 * filtering.
	 */
	private void getDate03(){
		final ArrayList<String> list01=new ArrayList<>();
		List<Integer> selectInfo03=new ArrayList<Integer>();
		for(int i=0;i<classifyList03.size();i++){
			list01.add(classifyList03.get(i).getName());
			for (int j=0;j<getlist.size();j++){
				if(Integer.parseInt(getlist.get(j))==classifyList03.get(i).getId()){
					selectInfo03.add(i);
				}
			}
		}
		labels_fzsb.setLabels(list01);
		labels_fzsb.setSelectType(LabelsView.SelectType.NONE);
		if(selectInfo03.size()!=0){
			int[] select03=new int[selectInfo03.size()];
			for(int i=0;i<selectInfo03.size();i++){
				select03[i]=selectInfo03.get(i);
			}
			labels_fzsb.setSelects(select03);
		}
		labels_fzsb.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
			@Override
			public void onLabelSelectChange(View label, String data, boolean isSelect, int position) {
			}
		});
	}

	/**
	 * Same rendering for the 共享设备 group, from classifyList04 into labels_gxsb.
	 */
	private void getDate04(){
		final ArrayList<String> list01=new ArrayList<>();
		List<Integer> selectInfo04=new ArrayList<Integer>();
		for(int i=0;i<classifyList04.size();i++){
			list01.add(classifyList04.get(i).getName());
			// Keeps the text 承接加工 out of the label names, on top of its removal in
			// getclassifyList.
			list01.remove("承接加工");
			for (int j=0;j<getlist.size();j++){
				if(Integer.parseInt(getlist.get(j))==classifyList04.get(i).getId()){
					selectInfo04.add(i);
				}
			}
		}
		labels_gxsb.setLabels(list01);
		labels_gxsb.setSelectType(LabelsView.SelectType.NONE);
		if(selectInfo04.size()!=0){
			int[] select04=new int[selectInfo04.size()];
			for(int i=0;i<selectInfo04.size();i++){
				select04[i]=selectInfo04.get(i);
			}
			labels_gxsb.setSelects(select04);
		}
		labels_gxsb.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
			@Override
			public void onLabelSelectChange(View label, String data, boolean isSelect, int position) {
			}
		});
	}
}
