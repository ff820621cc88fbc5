/*
 * Shows a tag tree as one row of selectable chips per top-level tag and tracks which tags the user
 * has picked. The tree comes either from the server through the presenter, when a positive id is
 * passed, or from a list handed in by the caller. The starting selection comes from the server or
 * is rebuilt locally from passed tag requests. initParams chooses the route, and onMyTagsCallBack
 * must run before the tree is drawn because addContainer reads myMatchingTags to preselect chips,
 * which chip clicks then edit. The next button forwards the selection to MatchingMyTagActivity,
 * and finish events on the EventBus close the screen.
 */
package com.prinetor.textile.dgnewrelease.view.matching.tree;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.event.EnterPriseEditEvent;
import com.prinetor.textile.dgnewrelease.event.MatchingFinshEvent;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.EnterpriseCreateEntity;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.model.MyMatchingTag;
import com.prinetor.textile.dgnewrelease.model.TagsRequest;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.matching.my.MatchingMyTagActivity;
import com.prinetor.textile.dgnewrelease.widget.TagGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchingTagTreeActivity extends DGBaseActivity<MatchingTagTreePresenter> implements MatchingTagTreeContract.View {

    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.fl_back)
    View flBack;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.btn_next)
    Button btn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.loading)
    View loadingView;
    /**
     * Root id of the tree to fetch; stays 0 unless the first launch overload set it, and only a
     * value above 0 triggers a server fetch.
     */
    private int id = 0;
    private String name = "";
    /**
     * Tree passed in by the caller; its MatchingTag objects are marked selected in place by
     * addContainer and by chip clicks.
     */
    private List<MatchingTag> tagList;
    /**
     * Saved tag references; when non-empty, the starting selection is built from them against
     * tagList instead of asking the server.
     */
    private List<TagsRequest> tagRequests;
    /**
     * Current selection, starting empty; replaced by the server or local result, then edited by
     * chip clicks and sent on by the next button.
     */
    private List<MyMatchingTag> myMatchingTags = new ArrayList<>();
    private boolean isEdit;
    private EnterpriseCreateEntity createEntity;
    /**
     * Only read from the extras and handed on to MatchingMyTagActivity; 0 when the caller didn't
     * supply it.
     */
    private int isGoBack;

    /**
     * Opens the screen for a tree the server must load; no matchingTags extra is set, so tagList
     * stays null.
     */
    public static void launch(Context context, int id, String name) {
        Intent intent = new Intent(context, MatchingTagTreeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("name", name);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with a tree already in hand; id stays 0, so no tree request is made.
     */
    public static void launch(Context context, String name, List<MatchingTag> matchingTags) {
        Intent intent = new Intent(context, MatchingTagTreeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putSerializable("matchingTags", (Serializable) matchingTags);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launch(Context context, String name, List<MatchingTag> matchingTags, int isGoBack) {
        Intent intent = new Intent(context, MatchingTagTreeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putInt("isGoBack", isGoBack);
        bundle.putSerializable("matchingTags", (Serializable) matchingTags);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launch(Context context, String name, List<MatchingTag> matchingTags, int isGoBack, List<TagsRequest> tagRequests) {
        Intent intent = new Intent(context, MatchingTagTreeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putInt("isGoBack", isGoBack);
        bundle.putSerializable("matchingTags", (Serializable) matchingTags);
        bundle.putSerializable("tagRequests", (Serializable) tagRequests);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode, carrying createEntity through to the next screen as a
     * Parcelable.
     */
    public static void launch(Context context, String name, List<MatchingTag> matchingTags, boolean isEdit, EnterpriseCreateEntity createEntity) {
        Intent intent = new Intent(context, MatchingTagTreeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putSerializable("matchingTags", (Serializable) matchingTags);
        bundle.putBoolean("isEdit", isEdit);
        bundle.putParcelable("createEntity", createEntity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected int contentRes() {
        return R.layout.activity_matching_tags;
    }

    @Override
    protected MatchingTagTreePresenter setPresenter() {
        return new MatchingTagTreePresenter(mContext, this);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so handleBusEvent only receives events
        // while this screen exists.
        EventBus.getDefault().register(this);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        // With fitsSystemWindows off, content would draw under the status bar; adding the bar's
        // height to the top padding pushes the header below it.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() +
                        mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(),
                topLayoutRoot.getPaddingBottom());

        if (AccountUtils.isLogin()) {
            // Hides the back control for a logged-in account whose doesFull is 0; a logged-out
            // user always sees it.
            if (AccountUtils.getAccountFromLocal().doesFull == 0) {
                flBack.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Missing keys fall back to defaults: id and isGoBack to 0, isEdit to false, and
                // the list and entity extras to null.
                id = bundle.getInt("id", 0);
                tagList = (List<MatchingTag>) bundle.getSerializable("matchingTags");
                tagRequests = (List<TagsRequest>) bundle.getSerializable("tagRequests");
                name = bundle.getString("name");
                tvTitle.setText(name);
                isGoBack = bundle.getInt("isGoBack", 0);
                isEdit = bundle.getBoolean("isEdit");
                createEntity = bundle.getParcelable("createEntity");
            }

            // The identity type for the server request comes from the current identity when one is
            // set, otherwise from the account itself, and stays 0 with no stored account.
            int identifyType = 0;
            Account account = AccountUtils.getAccountFromLocal();
            if (account != null) {
                if (account.currentIdentity != null) {
                    identifyType = account.currentIdentity.identifyType;

                } else {
                    identifyType = account.identifyType;
                }

            }
            // A non-empty tagRequests list rebuilds the selection locally and feeds it straight to
            // onMyTagsCallBack, skipping getMyTags; without it the server supplies the selection
            // and calls back later.
            if (tagRequests != null && !tagRequests.isEmpty()) {
                List<MyMatchingTag> matchingTags = new ArrayList<>();
                for (TagsRequest tag : tagRequests) {
                    traverseMatchTag(matchingTags, tagList, tag);
                }

                onMyTagsCallBack(matchingTags);

            } else {
                presenter.getMyTags(identifyType);
            }
        }
    }

    // Walks the whole tag tree and collects every node whose id matches the request's id or tagId
    private void traverseMatchTag(List<MyMatchingTag> matchingTags, List<MatchingTag> list, TagsRequest tag) {
        // Children are searched before the node itself, so matching descendants land in the list
        // ahead of their ancestor. Each request is checked separately, so a node matched by two
        // requests is added twice, and a request whose id and tagId hit two nodes adds both. For
        // example, request {id 5, tagId 9} over node 5 with child 9 yields [9, 5].
        if (list != null) {
            for (MatchingTag matchingTag : list) {
                traverseMatchTag(matchingTags, matchingTag.children, tag);
                if (matchingTag.id == tag.id || matchingTag.id == tag.tagId) {
                    MyMatchingTag myMatchingTag = new MyMatchingTag();
                    myMatchingTag.id = matchingTag.id;
                    myMatchingTag.name = matchingTag.name;
                    matchingTags.add(myMatchingTag);
                }
            }
        }
    }

    @Override
    public void onTagTreeCallBack(List<MatchingTag> tagList) {
        // A null tree, as sent after a failed request, draws nothing and leaves the container
        // empty.
        if (tagList != null) {
            addContainer(tagList);
        }
    }


    @Override
    public void onMyTagsCallBack(List<MyMatchingTag> tags) {
        // A null list, as sent after a failed request, keeps the existing selection, which is the
        // empty list set at construction unless replaced earlier.
        if (tags != null) {
            myMatchingTags = tags;
        }
        // The selection is stored before the tree is drawn so addContainer can preselect chips. A
        // positive id asks the server for the tree; otherwise a non-empty passed-in list is drawn
        // directly, and with neither nothing is shown.
        if (id > 0) {
            presenter.getTagTree(id);
        } else if (tagList != null && !tagList.isEmpty()) {
            onTagTreeCallBack(tagList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DGToastUtils.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(BaseEvent event) {
        // Both event types close this screen the same way.
        if (event instanceof MatchingFinshEvent) {
            onBackPressed();
        } else if (event instanceof EnterPriseEditEvent) {
            onBackPressed();
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Adds one row per top-level tag: its name as the title and a chip group holding its leaf
     * descendants. A node with doesLastNode 0 and non-null children is expanded, anything else is
     * a leaf, and a top-level leaf shows itself as its only chip. For example, A with children B
     * (leaf) and C (children D, E) gives chips [B, D, E] under title A. Rows are appended, so
     * calling it twice duplicates them.
     */
    public void addContainer(List<MatchingTag> tag) {
        for (MatchingTag parent : tag) {
            View itemView = View.inflate(this, R.layout.item_matching_tags, null);
            TextView tvName = itemView.findViewById(R.id.tv_name);
            TagGroup tagGroup = itemView.findViewById(R.id.tag_group);
            tvName.setText(parent.name);
            List<MatchingTag> list = new ArrayList<>();
            if (parent.doesLastNode == 0 && parent.children != null) {
                for (MatchingTag matchingTag : parent.children) {
                    if (matchingTag.doesLastNode == 0 && matchingTag.children != null) {
                        getTree(matchingTag.children, list);
                    } else {
                        list.add(matchingTag);
                    }

                }
            } else {
                list.add(parent);
            }

            // Marks chips already in the selection by setting isSelect on the shared tree objects,
            // which changes the caller's tagList too.
            if (myMatchingTags.size() > 0) {
                for (MatchingTag child : list) {
                    for (MyMatchingTag my : myMatchingTags) {
                        if (child.id == my.id) {
                            child.isSelect = true;
                        }
                    }
                }
            }
            tagGroup.setMatchingTags(list);
            tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag, TagGroup.TagView tagView) {
                    // Expects each TagView to carry the MatchingTag it shows as its view tag.
                    MatchingTag matchingTag = (MatchingTag) tagView.getTag();

                    // A checked chip is unselected and its first selection entry with the same id
                    // removed; the loop breaks right after remove, so the modified list is not
                    // iterated further.
                    if (tagView.getChecked()) {
                        matchingTag.isSelect = false;
                        for (MyMatchingTag tag2 : myMatchingTags) {
                            if (matchingTag.id == tag2.id) {
                                myMatchingTags.remove(tag2);
                                break;
                            }
                        }
                        tagView.setChecked(false);
                    } else {
                        matchingTag.isSelect = true;
                        // Selecting adds an entry only if the id isn't already present, so
                        // repeated clicks never duplicate it.
                        boolean isHave = false;
                        for (MyMatchingTag tag2 : myMatchingTags) {
                            if (matchingTag.id == tag2.id) {
                                isHave = true;
                                break;
                            }
                        }
                        if (!isHave) {
                            MyMatchingTag my = new MyMatchingTag();
                            my.id = matchingTag.id;
                            my.name = matchingTag.name;
                            myMatchingTags.add(my);
                        }

                        tagView.setChecked(true);
                    }

                    // Writes the toggled tag back into the chip list by id and resets the group so
                    // the chips redraw with the new isSelect state.
                    for (int i = 0; i < list.size(); i++) {
                        MatchingTag tag1 = list.get(i);
                        if (matchingTag.id == tag1.id) {
                            list.set(i, matchingTag);
                        }
                    }
                    tagGroup.setMatchingTags(list);

                }
            });
            llContainer.addView(itemView);
        }
    }

    /**
     * Depth-first flattening that appends only leaves, in tree order, to list.
     */
    private void getTree(List<MatchingTag> children, List<MatchingTag> list) {
        for (MatchingTag m : children) {
            if (m.doesLastNode == 0 && m.children != null) {
                getTree(m.children, list);
            } else {
                list.add(m);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1 that carries data is handled: the returned
        // selection replaces the current one and the screen closes.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            myMatchingTags = (ArrayList<MyMatchingTag>) data.getSerializableExtra("myMatchingTags");
            onBackPressed();
        }
    }

    @OnClick({R.id.fl_back, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                // Moving on needs at least one selected tag; otherwise a toast is shown and
                // nothing is launched.
                if (myMatchingTags.size() == 0) {
                    DGToastUtils.showLong(mContext, "请选择标签");
                    return;
                }
                MatchingMyTagActivity.launch(this, myMatchingTags, name, isEdit, createEntity, isGoBack);
                break;
        }
    }
}
