/*
 * Drives the "mine" tab: it shows the signed-in account's avatar, name and current identity,
 * rearranges the menu for a personal (type 0) or enterprise (type 1) identity, and routes menu
 * taps to other screens. Presenter callbacks and EventBus events both end in saveIdentity, which
 * stores the identity in the locally saved account and then redraws from that stored copy through
 * initData. Two chains run through the presenter in a fixed order: sharing goes from share info to
 * a QR address to a QR dialog, and personal certification goes from a token to the RPSDK check, a
 * material fetch, a save and an identity reload. The fragment registers on EventBus in initView
 * and unregisters in onDestroy.
 */
package com.prinetor.textile.dgnewrelease.view.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.common.utils.CodeUtils;
import com.prinetor.textile.common.utils.PermissionUtils;
import com.prinetor.textile.common.utils.StringUtils;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.base.DGBaseFragment;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.event.AccountModifyEvent;
import com.prinetor.textile.dgnewrelease.event.AuthorizationFinshEvent;
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.event.EnterPriseEditEvent;
import com.prinetor.textile.dgnewrelease.event.IdentitySwitchEvent;
import com.prinetor.textile.dgnewrelease.event.LoginEvent;
import com.prinetor.textile.dgnewrelease.event.UnReadMessageEvent;
import com.prinetor.textile.dgnewrelease.http.DGHttpManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.AliCertToken;
import com.prinetor.textile.dgnewrelease.model.CertificationProfile;
import com.prinetor.textile.dgnewrelease.model.CertificationRequest;
import com.prinetor.textile.dgnewrelease.model.EnterpriseEntity;
import com.prinetor.textile.dgnewrelease.model.EnterpriseHomeEntity;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.model.MaterialsResponse;
import com.prinetor.textile.dgnewrelease.model.UserHomeEntity;
import com.prinetor.textile.dgnewrelease.model.UserShareEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.utils.DimenUtils;
import com.prinetor.textile.dgnewrelease.view.chat.ChatActivity;
import com.prinetor.textile.dgnewrelease.view.login.LoginActivity;
import com.prinetor.textile.dgnewrelease.view.matching.tree.MatchingTagTreeActivity;
import com.prinetor.textile.dgnewrelease.view.message.MessageActivity;
import com.prinetor.textile.dgnewrelease.view.mine.business.MineBusinessNewActivity;
import com.prinetor.textile.dgnewrelease.view.mine.collect.MineCollectActivity;
import com.prinetor.textile.dgnewrelease.view.mine.enterprise.EnterPriseActivity;
import com.prinetor.textile.dgnewrelease.view.mine.enterprise.certification.EnterPriseCertificationActivity;
import com.prinetor.textile.dgnewrelease.view.mine.enterprise.list.EnterPriseListActivity;
import com.prinetor.textile.dgnewrelease.view.mine.identity.IdentitySelectActivity;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.MineIntroductionActivity;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.edit.EditMineIntroductionActivity;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.EnterpriseIntroductionActivity;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.edit.EditEnterpriseIntroductionActivity;
import com.prinetor.textile.dgnewrelease.view.mine.personalinfo.PersonalInfoActivity;
import com.prinetor.textile.dgnewrelease.view.mine.recommend.RecommendAvtivity;
import com.prinetor.textile.dgnewrelease.view.mine.webview.GoodsWebViewActivity;
import com.prinetor.textile.dgnewrelease.view.mine.webview.MyWorkshopH5Activity;
import com.prinetor.textile.ui.my.MySettingActivity;
import com.prinetor.textile.ui.my.TalentWebViewAcyivity;
import com.prinetor.textile.ui.shape.SharePopWindow;
import com.lzy.okgo.model.HttpParams;

import java.text.ParseException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMineFragment extends DGBaseFragment<NewMinePresenter> implements NewMineContract.View {


    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.iv_mine_photo)
    ImageView iv_photo;
    @BindView(R.id.tv_identity)
    TextView tvIdentity;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_msg_hint)
    TextView mIvMsgHint;

    @BindView(R.id.iv_business)
    ImageView ivBusiness;

    @BindView(R.id.tv_business)
    TextView tvBusiness;
    @BindView(R.id.company_intoduction)
    LinearLayout llCompanyIntoduction;

    @BindView(R.id.mine_order1)
    LinearLayout mine_order1;

    @BindView(R.id.mine_enterprise)
    View mine_enterprise;

    @BindView(R.id.mine_collect)
    View mine_collect;

    @BindView(R.id.tv_company)
    TextView tv_company;

    @BindView(R.id.mine_suggested_users)
    LinearLayout llMineSuggested;
    @BindView(R.id.iv_certification)
    ImageView ivCertification;

    @BindView(R.id.mine_members)
    View mineMembers;

    @BindView(R.id.mine_order)
    LinearLayout mine_order;

    @BindView(R.id.mine_business)
    LinearLayout llMineBusiness;

    @BindView(R.id.mine_mesage)
    LinearLayout mLlMessage;

    @BindView(R.id.mine_workshop)
    LinearLayout llMineWorkShop;

    @BindView(R.id.mine_apply)
    LinearLayout llMineApply;
    @BindView(R.id.iv_apply)
    ImageView ivApply;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.rl_content_root)
    View rlContentRoot;

    @BindView(R.id.loading)
    View loadingView;


    /**
     * Shared by every showDialog call. It is built once, with the context of the first call, and
     * reused afterwards, so each call replaces its content view and button listeners.
     */
    private AlertDialog dialog;




    @Override
    protected NewMinePresenter setPresenter() {
        // The presenter gets this fragment as its view, so each request it makes comes back
        // through one of the NewMineContract.View callbacks below.
        return new NewMinePresenter(mContext, this);
    }

    @Override
    protected void initView() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fitsSystemWindows(fitsSystemWindows);
        mImmersionBar.init();

        // The header is pushed down by the status bar height, because setFitsSystemWindows(false)
        // lets content draw under the status bar. The += adds to the margin already in the layout,
        // so running this twice on the same view would add the height twice.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topLayoutRoot.getLayoutParams();


        params.topMargin += mImmersionBar.getBarConfig().getStatusBarHeight();
        topLayoutRoot.setLayoutParams(params);
        // EventBus throws if the same subscriber registers twice, so this must run once per
        // registration; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void handEvent() {
        // Setting a listener, even an empty one, makes the loading view clickable. While it is
        // visible it takes the taps on its area instead of passing them to the views beneath it.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Delivered on the main thread because every branch touches views. Sticky, so the unread count
     * that MainActivity posted before this tab was first opened still reaches it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handleBusEvent(BaseEvent event) {

        // Each event type leads to one refresh path: an identity switch is saved directly, while
        // account, authorization and enterprise edits ask the server for the current identity
        // again.
        if (event instanceof IdentitySwitchEvent) {
            IdentitySwitchEvent switchEvent = (IdentitySwitchEvent) event;
            saveIdentity(switchEvent.identityEntity);
        } else if (event instanceof AccountModifyEvent || event instanceof AuthorizationFinshEvent || event instanceof EnterPriseEditEvent) {
            presenter.getCurrentIdentityInfo();

        }else if (event instanceof LoginEvent){
            // After login, initData redraws from the stored account. The member entry is set
            // separately from the stored current identity, because initData does not touch it.
            initData();
            switchIdentityEntity(AccountUtils.getAccountFromLocal().currentIdentity);
        }else if (event instanceof UnReadMessageEvent) {
            UnReadMessageEvent unReadMessageEvent = (UnReadMessageEvent) event;
            // For example, an unreadCount of 3 shows the badge with the text "3", and 0 or any
            // negative count hides it.
            if (unReadMessageEvent.unreadCount > 0) {
                mIvMsgHint.setVisibility(View.VISIBLE);
                mIvMsgHint.setText(unReadMessageEvent.unreadCount + "");
            } else {
                mIvMsgHint.setVisibility(View.GONE);
            }
        }

    }


    @OnClick({R.id.iv_mine_photo,
            R.id.mine_setting,
            R.id.mine_order,
            R.id.mine_suggested_users,
            R.id.company_intoduction,
            R.id.mine_workshop,
            R.id.mine_certification,
            R.id.mine_business,
            R.id.mine_order1,
            R.id.top_layout_root,
            R.id.mine_collect,
            R.id.mine_mesage,
            R.id.mine_apply,
            R.id.mine_im,
            R.id.mine_enterprise,
            R.id.iv_qrcode,
            R.id.mine_members
    })
    public void onClick(View view) {

        // Every listed id needs a login, so a signed-out tap on any entry opens the login screen
        // and nothing else.
        if (!AccountUtils.isLogin()) {
            LoginActivity.launch(mContext);
            return;
        }

        switch (view.getId()) {

            case R.id.top_layout_root:
                IdentitySelectActivity.launch(mContext);
                break;
            case R.id.iv_qrcode:
                // This starts the sharing chain: setUserShareInfo stores the share data and then
                // asks for the QR address, and onGetQRcodeAddressCallBack finally shows the
                // dialog.
                presenter.getUserShareInfo();
                break;
            case R.id.iv_mine_photo:
                // With no current identity stored, a tap on the photo does nothing.
                IdentityEntity identityEntity = AccountUtils.getAccountFromLocal().currentIdentity;
                if (identityEntity == null) {
                    break;
                }
                EnterpriseIntroductionActivity.launch(mContext, identityEntity.identifyId, identityEntity.identifyType);
                break;

            case R.id.mine_im:


                if (!AccountUtils.isLogin()){
                    LoginActivity.launch(mContext);
                    return;
                }

                ChatActivity.launch(mContext, "JIM298",null);

                break;

            case R.id.mine_certification:

                // For an enterprise identity, status 1 gets an "under review" toast and status 0
                // or 3 opens enterprise certification. Any other status, such as 2, returns
                // without any feedback.
                if (AccountUtils.isEnterpriseIdentityType()) {

                    IdentityEntity currentIdentity = AccountUtils.getAccountFromLocal().currentIdentity;


                    switch (AccountUtils.getIdentityAuthorStatus()) {

                        case 1:
                            DGToastUtils.showLong(mContext, "您的企业正在审核中");
                            return;
                        case 0:
                            break;
                        case 3:
                            break;
                        default:
                            return;

                    }
                    //跳转到企业实名认证
                    EnterPriseCertificationActivity.launch(mContext, currentIdentity.identifyId, "");
                } else {

                    // A personal identity starts the RPSDK token request only when its status is
                    // 0. Any other status ignores the tap.
                    if (AccountUtils.getIdentityAuthorStatus() == 0)
                        presenter.getCerticicatinToken();// 跳转阿里实人认证

                }

                break;

            case R.id.mine_mesage:
                if (!AccountUtils.isLogin()) {
                    LoginActivity.launch(mContext);
                    return;
                }
                MessageActivity.launch(mContext);
                break;

            case R.id.mine_enterprise:

                // The screen opened here is chosen in onGetEnterpriseListCallBack, depending on
                // whether the list comes back empty.
                presenter.getEnterpriseList();
                break;

            case R.id.company_intoduction:


                // The certification prompts appear only when PermissionUtils.isLimit returns true
                // for the matching key. In every other case control falls through to the personal
                // info editor.
                if (AccountUtils.isEnterpriseIdentityType()) {

                    if (PermissionUtils.isLimit("companySaveHome")) {


                        IdentityEntity currentIdentity = AccountUtils.getAccountFromLocal().currentIdentity;

                        // Status 2, or any status not listed, leaves the switch without returning.
                        // For example, an enterprise with status 2 opens PersonalInfoActivity
                        // below.
                        switch (AccountUtils.getIdentityAuthorStatus()) {
                            case 1:
                                DGToastUtils.showLong(mContext, "您的企业正在审核中");
                                return;
                            case 0:
                                goCertification(true, currentIdentity.identifyId);
                                return;
                            case 3:
                                goCertification(true, currentIdentity.identifyId);
                                return;

                        }

                    }
                } else {

                    if (PermissionUtils.isLimit("userSaveHome")) {
                        // For a personal identity only status 0 is held back with the
                        // certification prompt.
                        if (AccountUtils.getIdentityAuthorStatus() == 0) {
                            goCertification(false, 0);
                            return;
                        }
                    }
                }

                //个人首页编辑
                PersonalInfoActivity.launch(mContext);

                break;


            case R.id.mine_workshop:


                MyWorkshopH5Activity.launch(mContext,
                        Urls.H5SCHEME + "/workshop/deviceList.html?token=");

                break;


            case R.id.mine_members:

                CompanyH5Activity.launch(mContext, "企业成员管理", "添加企业成员", CompanyH5Activity.TYPE_MEMBER);


                break;


            case R.id.mine_business:

                MineBusinessNewActivity.launch(mContext);


                break;

            case R.id.mine_order1:

                // The current time in milliseconds is added as a query parameter, so each launch
                // loads a different URL.
                GoodsWebViewActivity.launch(mContext,
                        "我收到的订单", "",
                        com.prinetor.textile.common.conf.Urls.H5_HTTP_HEAD_MINE_SELL + "?time=" + System.currentTimeMillis());

                break;


            case R.id.mine_order:


                GoodsWebViewActivity.launch(mContext,
                        "我的意向订单", "",
                        com.prinetor.textile.common.conf.Urls.H5_HTTP_HEAD_MINE_PURCHASE + "?time=" + System.currentTimeMillis());

                break;

            case R.id.mine_collect:

                MineCollectActivity.launch(mContext);

                break;


            case R.id.mine_suggested_users:

                // The avatar and name fall back the same way initData does: the account's photo,
                // and its userName or, when that is empty, its userNick, are used when no identity
                // is stored.
                Account account = AccountUtils.getAccountFromLocal();

                IdentityEntity identity = AccountUtils.getAccountFromLocal().currentIdentity;


                String avatarUrl = identity == null ? account.userPhoto : identity.logo;

                String userName = identity == null ? (!TextUtils.isEmpty(account.userName) ? account.userName : account.userNick) : identity.identifyName;


                RecommendAvtivity.launch(mContext, avatarUrl, userName);


                break;

            case R.id.mine_setting:

                MySettingActivity.launch(mContext);


                break;

            case R.id.mine_apply:

                // The same entry opens the hiring page for an enterprise identity and the
                // job-application page for a personal one. This matches the label and icon that
                // initData sets.
                if (AccountUtils.isEnterpriseIdentityType()) {
                    TalentWebViewAcyivity.launch(mContext, "招聘管理", com.prinetor.textile.common.conf.Urls.applyCompanyManage);

                } else {

                    TalentWebViewAcyivity.launch(mContext, "应聘管理", com.prinetor.textile.common.conf.Urls.applyUserManage);

                }


                break;

            default:
                break;


        }
    }

    /**
     * The dialog's right button leads to enterprise certification for the given identifyId, or
     * starts the personal RPSDK flow. The left button, "好的", has no callback and so only closes
     * the dialog. The identifyId is ignored for a personal prompt, which is why callers pass 0.
     */
    public void goCertification(final boolean isEnterIdentity, final int identifyId) {

        String hint;

        if (isEnterIdentity) {
            hint = "需要您先完成企业认证";
        } else {
            hint = "需要您先完成个人认证";
        }
        showDialog(mContext, "", hint, new CallBack() {
            @Override
            public void suc(Object o) {

                //需要企业认证
                if (isEnterIdentity) {
                    EnterPriseCertificationActivity.launch(mContext, identifyId, "");
                } else {
                    presenter.getCerticicatinToken();
                }

            }
        }, "去认证", null, "好的");

    }

    AlertDialog alertDialog;

    /**
     * Buttons are wired so that the right one runs its callback and then cancels the dialog. The
     * left one either cancels the dialog when no callback is given, or runs its callback and
     * leaves the dialog open.
     */
    public void showDialog(Context context, String title, String content, final CallBack callBackRight, final String rightText, final CallBack callBackLeft, String leftText) {
        // Because the dialog is created only once, a later call with another context still shows
        // the dialog built with the first one.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
        }
        // show() comes first so the dialog has its window and default layout in place;
        // setContentView then replaces that layout with dialog_hint.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_hint);
        TextView tv_title = window.findViewById(R.id.tv_title);
        TextView tv_content = window.findViewById(R.id.tv_content);
        TextView tv_left = window.findViewById(R.id.tv_left);
        TextView tv_right = window.findViewById(R.id.tv_right);

        // An empty or null title hides the title row and gives the content 20dp above and below,
        // centred, so the message alone fills the dialog.
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tv_content.getLayoutParams();
            params.topMargin = DimenUtils.dp2px(mContext, 20);
            params.bottomMargin = DimenUtils.dp2px(mContext, 20);
            tv_content.setLayoutParams(params);
            tv_content.setGravity(Gravity.CENTER);

        }
        // Appending "" turns a null title or content into the text "null". A null title is already
        // hidden by the check above.
        tv_title.setText(title + "");
        tv_content.setText(content + "");
        tv_left.setText(leftText);
        tv_right.setText(rightText);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a left callback is given, it is responsible for closing the dialog, because
                // this branch does not cancel it.
                if (callBackLeft == null) {
                    dialog.cancel();
                } else {
                    callBackLeft.suc(0);
                }
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackRight.suc(0);
                dialog.cancel();
            }
        });
    }


    private void getCertificationProfile(final int identifyId) {

        HttpParams params = new HttpParams();

        DGHttpManager.getInstance().post(Urls.getCertificationProfile, this, params, new RequestCallBack<BaseEntity<CertificationProfile>>() {
            @Override
            public void onSuccess(BaseEntity<CertificationProfile> certificationProfileBaseEntity) {
                if (certificationProfileBaseEntity.status == Status.SUCCESS && certificationProfileBaseEntity.data != null) {
                    //跳转到企业实名认证
                    EnterPriseCertificationActivity.launch(mContext, identifyId, "");
                } else {
                    DGToastUtils.showShort(mContext, "对不起！请先实名认证");

                    presenter.getCerticicatinToken();


                }
            }

            @Override
            public void onError(Exception e) {
                DGToastUtils.showShort(mContext, "获取认证信息失败，请稍后重试");
            }
        });

    }


    private void getTags(final int tagId, final String title) {

        HttpParams params = new HttpParams();

        String url = Urls.getPersonalTagTree;

        if (tagId == 1) {
            url = Urls.getCompanyTagTree;
        }

        DGHttpManager.getInstance().post(url, this, params, new RequestCallBack<BaseEntity<List<MatchingTag>>>() {
            @Override
            public void onSuccess(BaseEntity<List<MatchingTag>> response) {

                if (response.status == Status.SUCCESS) {


                    if (response.data != null && response.data.isEmpty()) {
                        // 没有
                    } else {
                        MatchingTagTreeActivity.launch(mContext, title, response.data);
                    }

                } else {
                    DGToastUtils.showLong(mContext, response.descript);
                }
            }

            @Override
            public void onError(Exception e) {
                DGToastUtils.showLong(mContext, "系统出错请稍后再试");
            }
        });
    }

    /**
     * A new dialog object is created on each call with a freshly inflated view, because a view
     * set after the first show() would be ignored.
     */
    private void showQrcode(Bitmap qrcode, final String address) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(getActivity(), R.layout.dialog_qrcode, null);

        alertDialog.setView(view);
        ImageView iv_qrcode = view.findViewById(R.id.iv_qrcode);
        iv_qrcode.setImageBitmap(qrcode);
        // shareEntity was set by setUserShareInfo before the QR address was requested, so it is
        // filled in by the time this dialog can be tapped.
        iv_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击调分享
                new SharePopWindow(mContext, rlContentRoot, address, shareEntity).show();
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }


    @Override
    protected void initData() {

        // Nothing is redrawn while signed out, so the views keep whatever the layout or an earlier
        // call gave them.
        if (AccountUtils.isLogin()) {

            Account account = AccountUtils.getAccountFromLocal();

            IdentityEntity identityEntity = AccountUtils.getAccountFromLocal().currentIdentity;

            // Each value comes from the current identity when one is stored, and otherwise from
            // the account itself. With no identity the label reads "个人用户" and the name is
            // userName, or userNick when userName is empty.
            int identifyType = identityEntity == null ? account.identifyType : identityEntity.identifyType;
            String avatarUrl = identityEntity == null ? account.userPhoto : identityEntity.logo;
            String userName = identityEntity == null ? (!TextUtils.isEmpty(account.userName) ? account.userName : account.userNick) : identityEntity.identifyName;
            String identityName = identityEntity == null ? "个人用户" : identityEntity.identifyName;
            int authStatus = identityEntity == null ? account.authStatus : identityEntity.authStatus;

            GlideManager.getInstance().loadHeaderCircle(mContext, avatarUrl, iv_photo);

            ViewGroup.MarginLayoutParams companyLayoutParams = (ViewGroup.MarginLayoutParams) llCompanyIntoduction.getLayoutParams();

            ViewGroup.MarginLayoutParams order1Params = (ViewGroup.MarginLayoutParams) mine_order1.getLayoutParams();

            ViewGroup.MarginLayoutParams applyParams = (ViewGroup.MarginLayoutParams) llMineApply.getLayoutParams();

            tv_name.setText(userName);


            // Only types 0 and 1 change the layout. Any other identifyType leaves every menu entry
            // as it was, apart from the name and avatar set above.
            switch (identifyType) {
                case 0:

                    tvIdentity.setText(identityName);


                    // In the personal layout the 20dp gap sits above the apply entry. The
                    // enterprise branch moves the gap to the company introduction and
                    // received-orders entries and sets the apply margin to 0.
                    order1Params.topMargin = 0;
                    mine_order1.setLayoutParams(order1Params);


                    companyLayoutParams.topMargin = 0;
                    llCompanyIntoduction.setLayoutParams(companyLayoutParams);

                    applyParams.topMargin = DimenUtils.dp2px(mContext, 20);
                    llMineApply.setLayoutParams(applyParams);


                    ivApply.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.user_apply));
                    tvApply.setText("应聘管理");


                    mine_enterprise.setVisibility(View.VISIBLE);

                    mine_collect.setVisibility(View.VISIBLE);
                    ivCertification.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_mine_certification_user));

                    // The personal certification icon is shown as selected only for authStatus 1.
                    // For example, authStatus 0 or 3 shows it unselected.
                    ivCertification.setSelected(authStatus == 1 ? true : false);

                    mine_order1.setVisibility(View.VISIBLE);
                    llMineSuggested.setVisibility(View.VISIBLE);

                    break;
                case 1:

                    // Enterprise identities hide the enterprise, collect and suggested-users
                    // entries. This branch does not set the visibility of mine_order1, so it stays
                    // as it was before.
                    mine_enterprise.setVisibility(View.GONE);

                    companyLayoutParams.topMargin = DimenUtils.dp2px(mContext, 20);
                    llCompanyIntoduction.setLayoutParams(companyLayoutParams);

                    order1Params.topMargin = DimenUtils.dp2px(mContext, 20);
                    mine_order1.setLayoutParams(order1Params);


                    applyParams.topMargin = 0;
                    llMineApply.setLayoutParams(applyParams);

                    ivApply.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.user_apply_company));
                    tvApply.setText("招聘管理");
                    tvIdentity.setText(identityName);
                    mine_collect.setVisibility(View.GONE);
                    ivCertification.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_mine_certification_enterprise));

                    llMineSuggested.setVisibility(View.GONE);
                    // For enterprises only status 2 selects the icon. Statuses 0, 1 and 3 clear
                    // the selection, and a status not listed keeps the previous selection.
                    switch (authStatus) {

                        case 0:
                        case 1:
                            ivCertification.setSelected(false);

                            break;
                        case 3:
                            ivCertification.setSelected(false);

                            break;
                        case 2:
                            ivCertification.setSelected(true);

                            break;
                    }

                    break;
            }

        }

    }

    @Override
    protected void loadData(boolean isImmersion) {
        // Each load asks the server for the current identity, and the reply is stored and drawn
        // through saveIdentity.
        presenter.getCurrentIdentityInfo();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the tab is shown again the status bar setup is applied once more, with dark
        // status bar font and the fragment's own keyboard and fitsSystemWindows settings.
        if (!hidden) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarDarkFont(true, 0f);
            mImmersionBar.keyboardEnable(isHandlerKeyboard);
            mImmersionBar.fitsSystemWindows(fitsSystemWindows);
            mImmersionBar.init();
        }
    }


    @Override
    public void onGetMineIntroducationCallBack(UserHomeEntity entity) {
        // A null or empty home entity opens the editor with no data, and a filled one opens the
        // read-only page.
        if (entity != null && !entity.isEmpty()) {
            MineIntroductionActivity.launch(mContext, entity);
        } else {
            EditMineIntroductionActivity.launch(mContext, null);
        }
    }

    @Override
    public void onGetQRcodeAddressCallBack(String response) {
        // The address is read from data.address in the JSON body. A missing data object, an empty
        // address or unparsable JSON ends the chain without a dialog; a parse error is only
        // printed.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject jData = jsonObject.optJSONObject("data");
                if (jData != null) {
                    String address = jData.optString("address");
                    if (!TextUtils.isEmpty(address)) {
                        // The address itself is encoded into the QR bitmap and is also passed on
                        // to the share window.
                        Bitmap qrcode = CodeUtils.gen(address);
                        showQrcode(qrcode, address);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetCertificationTokenCallBack(final AliCertToken certToken) {


        // A null token object or an empty certificationToken gets a failure toast, and RPSDK is
        // never started.
        if (certToken != null && !TextUtils.isEmpty(certToken.certificationToken)) {
            RPSDK.start(certToken.certificationToken, mContext, new RPSDK.RPCompletedListener() {

                @Override

                public void onAuditResult(RPSDK.AUDIT audit) {

                    //根据该二次校验建议，继续去获取认证资料
                    DGToastUtils.showLong(mContext, audit + "");

                    // The raw audit value is toasted first for every result. Only AUDIT_PASS
                    // continues, by fetching the verified material for the token's ticketId, and
                    // AUDIT_IN_AUDIT adds no message of its own.
                    if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                        presenter.getCertificationMaterial(certToken.ticketId);
                    } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                        DGToastUtils.showLong(mContext, "实人认证不通过");
                    } else if (audit == RPSDK.AUDIT.AUDIT_IN_AUDIT) {
                        //审核中，不做提示

                    } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                        DGToastUtils.showLong(mContext, "您已取消认证");
                    } else if (audit == RPSDK.AUDIT.AUDIT_EXCEPTION) {
                        DGToastUtils.showLong(mContext, "系统异常");
                    }
                }
            });
        } else {
            DGToastUtils.showLong(mContext, "实人认证请求失败");
        }
    }

    @Override
    public void onGetCurrentIdentityInfoCallBack(IdentityEntity response) {

        // A reply that arrives after logout is dropped, so it cannot write an identity into a
        // signed-out account.
        if (response != null && AccountUtils.isLogin()) {
            saveIdentity(response);
        }
    }

    private void switchIdentityEntity(IdentityEntity identityEntity) {

        // Member management appears only for an enterprise identity whose role is 0, or whose role
        // is 2 with userCompanyAuditStatus 1. For example, role 1, or role 2 with status 0, hides
        // it, and so does a personal or missing identity.
        if (identityEntity != null && identityEntity.identifyType == 1) {

            if (identityEntity.role == 0) {
                mineMembers.setVisibility(View.VISIBLE);
            } else if (identityEntity.role == 2 && identityEntity.userCompanyAuditStatus == 1) {
                mineMembers.setVisibility(View.VISIBLE);
            } else {

                mineMembers.setVisibility(View.GONE);
            }

        } else {
            mineMembers.setVisibility(View.GONE);

        }
    }

    @Override
    public void onGetEnterpriseListCallBack(List<EnterpriseEntity> response) {
        // A null or empty list opens the enterprise creation screen. At least one entry opens the
        // list screen.
        if (response != null && !response.isEmpty()) {
            EnterPriseListActivity.launch(mContext);
        } else {
            EnterPriseActivity.launch(mContext);
        }
    }

    @Override
    public void onGetEnterpriseIntoducationCallBack(EnterpriseHomeEntity entity) {
        if (entity != null && !entity.isEmpty()) {
            // The entity id string is parsed as a long, so a non-numeric id throws
            // NumberFormatException here. The 1 is the enterprise identity type.
            EnterpriseIntroductionActivity.launch(mContext, Long.parseLong(entity.id), 1);
        } else {
            EditEnterpriseIntroductionActivity.launch(mContext, null);
        }
    }

    @Override
    public void onCertificationMaterialCallBack(MaterialsResponse response) {

        if (response != null) {

            CertificationRequest request = new CertificationRequest();
            // The birthday is derived from the identification number. A ParseException is only
            // printed and leaves birthday unset, and the request is still saved.
            if (response.identificationNumber != null) {
                try {
                    request.birthday = StringUtils.IDCardBirthTime(response.identificationNumber);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Only the exact string "m" maps to 1. Any other value, including null, maps to 2.
            if ("m".equals(response.sex)) {
                request.sex = (byte) 1;

            } else {
                request.sex = (byte) 2;
            }
            request.userName = response.name;
            request.identityAddress = response.address;
            request.identityCode = response.identificationNumber;
            request.nation = response.ethnicGroup;

            // A successful save ends in saveCertificationMetarialCallBack, which reloads the
            // identity so the certification icon picks up the new status.
            presenter.saveCertificationMetarial(request);


        } else {
            DGToastUtils.showLong(mContext, "获取实名认证资料失败");
        }
    }

    @Override
    public void saveCertificationMetarialCallBack() {
        // Reloading the identity runs onGetCurrentIdentityInfoCallBack, which saves and redraws.
        presenter.getCurrentIdentityInfo();
    }

    //分享链接
    private UserShareEntity shareEntity;

    @Override
    public void setUserShareInfo(UserShareEntity userShareInfo) {
        // A null share entity stops the chain before the QR address is requested, so no QR dialog
        // appears.
        if (userShareInfo != null) {
            shareEntity = userShareInfo;
            presenter.getQRCodeAddress();
        }
    }


    private void saveIdentity(IdentityEntity entity) {
        Account account = AccountUtils.getAccountFromLocal();

        // The member entry is updated straight from the entity passed in, before the account is
        // written.
        switchIdentityEntity(entity);

        account.currentIdentity = entity;

        AccountUtils.saveAccountToLocal(account);



        // initData reads the identity back from the stored account, so it must come after
        // saveAccountToLocal; called earlier, it would redraw the previous identity.
        initData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check lets destruction proceed even if initView never ran, since
        // unregistering an object that is not registered is not allowed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setFitsSystemWindows() {
        // Set to false so that initView's status bar margin provides the top spacing instead of
        // system window insets.
        setFitsSystemWindows(false);
    }

    @Override
    public void showLoading() {
        // The loading view's empty click listener from handEvent takes taps on its area while it
        // is shown.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public int contentRes() {
        return R.layout.mine_fragment_layout_new;
    }

    @Override
    public void hideAll() {

    }
}
