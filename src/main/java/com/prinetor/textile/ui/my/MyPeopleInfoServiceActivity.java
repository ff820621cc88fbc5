/*
 * Shows a read-only service-scope screen with four label groups, one per top-level category in
 * nameList. Each group is filled with that category's subcategories and pre-marked with the ids
 * stored in the account's service area. initData starts two independent request chains. One
 * fetches the comma-separated service area into getlist. The other, for each group, looks up the
 * group's parent id in the top-level list, fetches its children into classifyList01..04 and
 * renders them through getDate01..04. The chains can finish in either order, so both ends render:
 * a group built first reads getlist when it is built, and showServiceArea re-renders the loaded
 * groups once getlist arrives.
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

public class MyPeopleInfoServiceActivity extends BaseFragmentActivity {

	private TextView tv_info_save;
	private TextView tv_changetitle;
	private LabelsView labels_fzpj;//纺织配件
	private LabelsView labels_gxjs;//共享技术
	private LabelsView labels_fzsb;//纺织设备
	private LabelsView labels_gxsb;//共享设备

	/**
	 * Raw "id" extra; id below holds the same value parsed, and it is sent as the loginId request
	 * parameter.
	 */
	private String getid;
	/**
	 * Chooses which endpoint supplies the service area: "1" uses FINDCOMPANY2BYID and "2" uses
	 * USER2BYID.
	 */
	private String type;
	private int id;
	List<ClassifyLists> list = new ArrayList<>();
	List<Integer> parentIdlist = new ArrayList<>();
	/**
	 * Each list holds one group's children in the same order as that group's labels, so label
	 * position i maps to classifyListNN.get(i).getId().
	 */
	private List<Classify> classifyList01 = new ArrayList();
	private List<Classify> classifyList02 = new ArrayList();
	private List<Classify> classifyList03 = new ArrayList();
	private List<Classify> classifyList04 = new ArrayList();
	/**
	 * Service-area ids kept as strings from the comma split, shared by all four groups and never
	 * cleared.
	 */
	private List<String> getlist = new ArrayList<>();
	private String getServiceArea; //获取的数据中服务信息
	private String[] nameList = new String[]{"纺织配件", "共享技术", "纺织设备", "共享设备"};
	/**
	 * Shared across groups: each getClassify callback writes it and at once calls getclassifyList,
	 * which reads it in the same callback, so each child request uses the id set just before it.
	 */
	private int parentId;
	/**
	 * Collects ids read back from selected labels. Each render appends and nothing clears it, so a
	 * group rendered twice (on classify arrival and again via showServiceArea) adds its ids twice.
	 */
	private List<String> idList = new ArrayList<>();
	@Override
	protected void initView() {
		labels_fzpj = (LabelsView) bind(R.id.labels_fzpj);
		labels_gxjs = (LabelsView) bind(R.id.labels_gxjs);
		labels_fzsb = (LabelsView) bind(R.id.labels_fzsb);
		labels_gxsb = (LabelsView) bind(R.id.labels_gxsb);
		tv_info_save = (TextView) bind(R.id.tv_info_save);
		tv_changetitle = (TextView) bind(R.id.tv_changetitle);
	}

	@Override
	protected void initData() {
		tv_info_save.setVisibility(View.GONE);
		tv_changetitle.setText("服务范围");

		Intent intent = getIntent();
		getid = intent.getStringExtra("id");
		type = intent.getStringExtra("type");
		// Integer.parseInt throws if the extra is missing or not numeric, before any request is
		// made.
		id = Integer.parseInt(getid);

		// Any other type value starts no service-area request, so the groups render with nothing
		// marked; a null type throws here.
		if (type.equals("1")) {
			getDate();
		} else if (type.equals("2")) {
			getCompanyDate();
		}

		// One classify chain per group name, started without waiting for the service-area
		// response.
		for (int i = 0; i < nameList.length; i++) {
			getClassify(nameList[i]);
		}
	}

	private void getCompanyDate() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("loginId", id);
		J.http().post(Urls.USER2BYID, ctx, httpParams,new HttpCallback<Respond<UseById>>(ctx) {
			@Override
			public void success(Respond<UseById> respond, Call call, Response response, boolean isFromCache) {
				// Only an "ok" code with non-null data is handled; a null or empty service area
				// returns before getlist is touched, so no group is re-rendered.
				if ("ok".equals(respond.getCode()) && respond.getData() != null) {
					getServiceArea = respond.getData().getServiceArea();
					if (getServiceArea == null || getServiceArea.isEmpty()) return;
					// Example: "12,15" gives getlist ["12","15"]. Every segment later goes through
					// Integer.parseInt, so a blank or non-numeric segment such as the middle one
					// in "12,,15" throws when a group renders.
					String[] strings = getServiceArea.split(",");
					for (int i = 0; i < strings.length; i++) {
						String strings1 = strings[i];
						getlist.add(strings1);
					}
					showServiceArea();
				}
			}
		});
	}
	/**
	 * Same parsing and re-render as getCompanyDate, but it queries FINDCOMPANY2BYID; initData uses
	 * it for type "1".
	 */
	private void getDate() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("loginId", id);
		J.http().post(Urls.FINDCOMPANY2BYID, ctx, httpParams,new HttpCallback<Respond<UseById>>(ctx) {
			@Override
			public void success(Respond<UseById> respond, Call call, Response response, boolean isFromCache) {
				if ("ok".equals(respond.getCode()) && respond.getData() != null) {
					getServiceArea = respond.getData().getServiceArea();
					if (getServiceArea == null || getServiceArea.isEmpty()) return;
					String[] strings = getServiceArea.split(",");
					for (int i = 0; i < strings.length; i++) {
						String strings1 = strings[i];
						getlist.add(strings1);
					}
					showServiceArea();
				}
			}
		});
	}

	/**
	 * Rebuilds the groups whose classify list has already arrived, so they pick up getlist.
	 */
	private void showServiceArea() {
		// A non-empty list marks a group as already loaded; a group still waiting is skipped and
		// reads getlist itself when its children arrive.
		if (!classifyList01.isEmpty()) getDate01();
		if (!classifyList02.isEmpty()) getDate02();
		if (!classifyList03.isEmpty()) getDate03();
		if (!classifyList04.isEmpty()) getDate04();
	}

	/**
	 * Fetches the top-level list (parentId 0) and matches names exactly. If nothing matches, no
	 * child request is sent and the group stays blank; each matching entry starts its own child
	 * request.
	 */
	private void getClassify(String name) {
		List<Classify> list = new ArrayList<>();
		HttpParams params = new HttpParams();
		params.put("parentId", 0);
		J.http().post(Urls.LIST_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
			@Override
			public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
				list.addAll(respond.getData());
				for (int i = 0; i < list.size(); i++) {
					String names = list.get(i).getName();
					if (names.equals(name)) {
						parentId = list.get(i).getId();
						getclassifyList(name);
					}
				}
			}
		});
	}

	/**
	 * Dispatches on the group name. Each branch clears its list before posting, fills it from the
	 * response, removes the entry carrying the group's own name and then renders.
	 */
	private void getclassifyList(String name) {
		if (name.equals("纺织配件")) {
			classifyList01.clear();
			HttpParams params = new HttpParams();
			params.put("parentId", parentId);
			J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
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
			J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
				@Override
				public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
					classifyList02.addAll(respond.getData());
					for (int i = 0; i < classifyList02.size(); i++) {
						if (classifyList02.get(i).getName().equals("共享技术")) {
							classifyList02.remove(i);
						}
					}
					// 共享技术 also has 技术需求 removed, in a second pass after the self-name pass.
					for (int i = 0; i < classifyList02.size(); i++) {
						if (classifyList02.get(i).getName().equals("技术需求")) {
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
			J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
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
			J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
				@Override
				public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
					classifyList04.addAll(respond.getData());
					for (int i = 0; i < classifyList04.size(); i++) {
						if (classifyList04.get(i).getName().equals("共享设备")) {
							classifyList04.remove(i);
						}
					}
					// 共享设备 also has 委外加工 removed, after the self-name pass.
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
	 * Builds label texts from classifyList01 in order and collects each position whose id equals a
	 * getlist entry. Example: ids [10,12,15] with getlist ["12","15"] give selectList [1,2]. A
	 * duplicate id in getlist adds the same position twice.
	 */
	private void getDate01() {
		ArrayList<String> list = new ArrayList<>();
		List<Integer> selectList = new ArrayList<>();
		for (int i = 0; i < classifyList01.size(); i++) {
			list.add(classifyList01.get(i).getName());
			for (int j = 0; j < getlist.size(); j++) {
				if (Integer.parseInt(getlist.get(j)) == classifyList01.get(i).getId()) {
					selectList.add(i);
				}
			}
		}
		labels_fzpj.setLabels(list);
		// The view is switched to select type NONE before the matched positions are applied.
		labels_fzpj.setSelectType(LabelsView.SelectType.NONE);
		if (selectList.size() != 0) {
			int[] selectArr = new int[selectList.size()];
			for (int i = 0; i < selectList.size(); i++) {
				selectArr[i] = selectList.get(i);
			}
			labels_fzpj.setSelects(selectArr);
		}
		// Reads back the positions the view reports as selected and maps them by index into
		// classifyList01 to get the ids appended to idList.
		if (labels_fzpj.getSelectLabels().size() != 0) {
			for (int i = 0; i < labels_fzpj.getSelectLabels().size(); i++) {
				int position = (int) labels_fzpj.getSelectLabels().get(i);
				idList.add("" + classifyList01.get(position).getId());
			}
		}
		labels_fzpj.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
			@Override
			public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {

			}
		});
	}

	/**
	 * Same steps as getDate01 for 共享技术, except that the label text 技术需求 is also removed while the
	 * labels are built.
	 */
	private void getDate02() {
		ArrayList<String> list = new ArrayList<>();
		List<Integer> selectList = new ArrayList<>();
		for (int i = 0; i < classifyList02.size(); i++) {
			list.add(classifyList02.get(i).getName());
			// Removes that text from the label list after each add, on top of the filtering
			// already done in getclassifyList.
			list.remove("技术需求");
			for (int j = 0; j < getlist.size(); j++) {
				if (Integer.parseInt(getlist.get(j)) == classifyList02.get(i).getId()) {
					selectList.add(i);
				}
			}
		}
		labels_gxjs.setLabels(list);
		labels_gxjs.setSelectType(LabelsView.SelectType.NONE);
		if (selectList.size() != 0) {
			int[] selectArr = new int[selectList.size()];
			for (int i = 0; i < selectList.size(); i++) {
				selectArr[i] = selectList.get(i);
			}
			labels_gxjs.setSelects(selectArr);
		}
		if (labels_gxjs.getSelectLabels().size() != 0) {
			for (int i = 0; i < labels_gxjs.getSelectLabels().size(); i++) {
				int position = (int) labels_gxjs.getSelectLabels().get(i);
				idList.add("" + classifyList02.get(position).getId());
			}
		}
		labels_gxjs.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
			@Override
			public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {

			}
		});
	}

	/**
	 * Same steps as getDate01 for 纺织设备, with no extra label exclusion.
	 */
	private void getDate03() {
		ArrayList<String> list = new ArrayList<>();
		List<Integer> selectList = new ArrayList<>();
		for (int i = 0; i < classifyList03.size(); i++) {
			list.add(classifyList03.get(i).getName());
			for (int j = 0; j < getlist.size(); j++) {
				if (Integer.parseInt(getlist.get(j)) == classifyList03.get(i).getId()) {
					selectList.add(i);
				}
			}
		}
		labels_fzsb.setLabels(list);
		labels_fzsb.setSelectType(LabelsView.SelectType.NONE);
		if (selectList.size() != 0) {
			int[] selectArr = new int[selectList.size()];
			for (int i = 0; i < selectList.size(); i++) {
				selectArr[i] = selectList.get(i);
			}
			labels_fzsb.setSelects(selectArr);
		}
		if (labels_fzsb.getSelectLabels().size() != 0) {
			for (int i = 0; i < labels_fzsb.getSelectLabels().size(); i++) {
				int position = (int) labels_fzsb.getSelectLabels().get(i);
				idList.add("" + classifyList03.get(position).getId());
			}
		}
		labels_fzsb.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
			@Override
			public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {

			}
		});
	}

	/**
	 * Same steps as getDate01 for 共享设备, except that the label text 委外加工 is removed while the
	 * labels are built.
	 */
	private void getDate04() {
		ArrayList<String> list = new ArrayList<>();
		List<Integer> selectList = new ArrayList<>();
		for (int i = 0; i < classifyList04.size(); i++) {
			list.add(classifyList04.get(i).getName());
			// Removes that text from the label list after each add, on top of the filtering
			// already done in getclassifyList.
			list.remove("委外加工");
			for (int j = 0; j < getlist.size(); j++) {
				if (Integer.parseInt(getlist.get(j)) == classifyList04.get(i).getId()) {
					selectList.add(i);
				}
			}
		}
		labels_gxsb.setLabels(list);
		labels_gxsb.setSelectType(LabelsView.SelectType.NONE);
		if (selectList.size() != 0) {
			int[] selectArr = new int[selectList.size()];
			for (int i = 0; i < selectList.size(); i++) {
				selectArr[i] = selectList.get(i);
			}
			labels_gxsb.setSelects(selectArr);
		}
		if (labels_gxsb.getSelectLabels().size() != 0) {
			for (int i = 0; i < labels_gxsb.getSelectLabels().size(); i++) {
				int position = (int) labels_gxsb.getSelectLabels().get(i);
				idList.add("" + classifyList04.get(position).getId());
			}
		}
		labels_gxsb.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
			@Override
			public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {

			}
		});
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected int getContentViewId() {
		return R.layout.act_myinfo_need;
	}

	@Override
	public void onClick(View v) {

	}

}
