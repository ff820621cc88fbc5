/*
 * Shows a full-screen share sheet and forwards the chosen target to ThirdUtils. Each constructor
 * first calls initView to inflate and wire the sheet. It then builds a page URL, title, text and
 * image from its own data source and hands them to ThirdUtils.initData. A click on a target button
 * logs, calls the matching ThirdUtils share method with the stored context, then dismisses. Only
 * the GoodsDetailDate constructor sets goodsDetailDate, so shareLog posts a share record only for
 * that kind of share.
 */
package com.prinetor.textile.ui.shape;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.prinetor.textile.R;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.Logger;
import com.prinetor.textile.common.utils.ThirdUtils;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.EnterpriseHomeEntity;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.InfoShareEntity;
import com.prinetor.textile.dgnewrelease.model.NewsEntity;
import com.prinetor.textile.dgnewrelease.model.ProductShareEntity;
import com.prinetor.textile.dgnewrelease.model.ProductionResponse_V2060400;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandDetailEntity;
import com.prinetor.textile.dgnewrelease.model.UserShareEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.GoodsDetailDate;
import com.prinetor.textile.model.InfoLists;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class SharePopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Anchor view for show(); set in initView.
     */
    private View parentView;
    /**
     * Context for the share calls and the HTTP request; the tv_03 branch casts it to Activity.
     */
    private Context context;
    /**
     * Non-null only when built from the first constructor; shareLog uses it as its on/off switch.
     */
    private GoodsDetailDate goodsDetailDate;

    /**
     * Goods-detail share: the URL carries id, userId and attribute, and no image is sent (empty
     * string).
     */
    public SharePopWindow(Context context, View parent, GoodsDetailDate goodsDetailDate1) {
        initView(context, parent);
        // Must be assigned before shareLog runs; a later click reads it to decide whether to post
        // the share record.
        goodsDetailDate = goodsDetailDate1;
        String pageUrl = Urls.H5_HTTP_HEAD + "?id=" + goodsDetailDate.getId() + "&userId=" + goodsDetailDate.getUser_id() + "&attribute=" + goodsDetailDate.getAttribute();
        String title = goodsDetailDate.getTitle();
        String text = goodsDetailDate.getDetail();
        String img = "";
        ThirdUtils.initData(pageUrl, title, text, img);
    }


    /**
     * Invitation share: the caller supplies the page URL, and the title starts with the sharer's
     * user name; initData gets an extra true flag here.
     */
    public SharePopWindow(Context context, View parent, String pageUrl, UserShareEntity share) {
        initView(context, parent);
        String title = share.getUserName() + "邀请您注册805纺织网";
        String text = "做纺织，就上805纺织网！\n" +
                "纺织行业全产业链数字化生态平台";
        String img = "";
        ThirdUtils.initData(pageUrl, title, text, img, true);
    }


    public SharePopWindow(Context context, View parent, InfoLists infoLists, String mInfoType) {
        initView(context, parent);
        // Info-list share URL is the news H5 head plus the item id and the caller's type string.
        String pageUrl = Urls.H5_NEW_HTTP_HEAD + "?id=" + infoLists.getId() + "&type=" + mInfoType;
        String title = infoLists.getTitle();
        String text = infoLists.getContent();
        String img = "";
        ThirdUtils.initData(pageUrl, title, text, img);
    }

    /**
     * News share: title, summary and image come straight from the NewsEntity.
     */
    public SharePopWindow(Context context, View parent, NewsEntity mData, String mInfoType) {
        initView(context, parent);
        String pageUrl = Urls.H5_NEW_HTTP_HEAD + "?id=" + mData.id + "&type=" + mInfoType;
        //昵称
        String userName = "";
        // Display name rule: a current identity's identifyName wins; otherwise userName if
        // non-empty, else userNick; with no local account it stays "".
        Account account = AccountUtils.getAccountFromLocal();
        if (account != null) {
            IdentityEntity identity = AccountUtils.getAccountFromLocal().currentIdentity;
            if (identity == null) {
                if (!TextUtils.isEmpty(account.userName)) {
                    userName = account.userName;
                } else {
                    userName = account.userNick;
                }
            } else {
                userName = identity.identifyName;
            }

        }
        String title = mData.title;
        String text = mData.summary;
        // Long summaries are cut. For example, a 100-character summary keeps its first 84
        // characters plus "...", giving 87; a summary of exactly 85 is left as is.
        if (text != null && text.length() > 85) {
            text = text.substring(0, 84) + "...";
        }
        String img = mData.img;
        ThirdUtils.initData(pageUrl, title, text, img);
    }


    /**
     * Supply/demand share: selectType fills the id parameter and purchaseId fills userId in the
     * URL.
     */
    public SharePopWindow(Context context, View parent, int selectType, int purchaseId, SupplyDemandDetailEntity entity, InfoShareEntity infoShare) {
        initView(context, parent);
        String pageUrl = Urls.H5_HTTP_HEAD + "?id=" + selectType + "&userId=" + purchaseId;

        //昵称
        String userName = "";
        Account account = AccountUtils.getAccountFromLocal();
        if (account != null) {
            IdentityEntity identity = AccountUtils.getAccountFromLocal().currentIdentity;
            if (identity == null) {
                if (!TextUtils.isEmpty(account.userName)) {
                    userName = account.userName;
                } else {
                    userName = account.userNick;
                }
            } else {
                userName = identity.identifyName;
            }
        }

        String title = entity.informationTitle;
        String infoShareUserName = "";
        // The recommender is the InfoShareEntity's user name when present, else the local display
        // name resolved above.
        if (infoShare != null && !TextUtils.isEmpty(infoShare.getUserName())) {
            infoShareUserName = infoShare.getUserName() + "向您推荐了一条";
        } else {
            infoShareUserName = userName + "向您推荐了一条";
        }
        String text = infoShareUserName + "供求信息";
        String img = "";
        // With share info, the image is the URL of the first entry in getImgsUrl(); a null URL
        // becomes "".
        if (infoShare != null) {
            String img1 = infoShare.getImgsUrl().get(0).getUrl();
            img = img1 == null ? "" : img1;
        }
        ThirdUtils.initData(pageUrl, title, text, img);
    }


    /**
     * Product share: selectType is the id and entity.productionType the type in the URL.
     */
    public SharePopWindow(Context context, View parent, int
            selectType, int purchaseId, ProductionResponse_V2060400 entity, ProductShareEntity productShare) {
        initView(context, parent);
        String pageUrl = Urls.H5_HTTP_HEAD_PRODUCT + "?id=" + selectType + "&type=" + entity.productionType;

        //昵称
        String userName = "";
        Account account = AccountUtils.getAccountFromLocal();
        if (account != null) {
            IdentityEntity identity = AccountUtils.getAccountFromLocal().currentIdentity;
            if (identity == null) {
                if (!TextUtils.isEmpty(account.userName)) {
                    userName = account.userName;
                } else {
                    userName = account.userNick;
                }
            } else {
                userName = identity.identifyName;
            }
        }

        String title = entity.productionName;
        String infoShareUserName = "";
        String img = "";
        // Product image comes from the share entity; null or a missing entity gives "".
        if (productShare != null) {
            String userPic = productShare.getImage();
            img = userPic == null ? "" : userPic;
        }
        // Same recommender fallback as the supply/demand constructor: the share entity's name
        // first, else the local display name.
        if (productShare != null && !TextUtils.isEmpty(productShare.getUserName())) {
            infoShareUserName = productShare.getUserName() + "向您推荐了一条";
        } else {
            infoShareUserName = userName + "向您推荐了一条";
        }

        String text = infoShareUserName +"商品信息";
        ThirdUtils.initData(pageUrl, title, text, img);
    }


    //分享企业微官网
    public SharePopWindow(Context context, int type, View parent, EnterpriseHomeEntity enterpriseHomeEntity, long enterpriseId) {
        // Enterprise page share: the URL uses enterpriseId and type.
        initView(context, parent);
        String pageUrl = Urls.H5_HTTP_HEAD_HOME + "?id=" + enterpriseId + "&type=" + type;

        //昵称
        String userName = "";
        Account account = AccountUtils.getAccountFromLocal();
        if (account != null) {
            IdentityEntity identity = AccountUtils.getAccountFromLocal().currentIdentity;
            if (identity == null) {
                if (!TextUtils.isEmpty(account.userName)) {
                    userName = account.userName;
                } else {
                    userName = account.userNick;
                }
            } else {
                userName = identity.identifyName;
            }
        }

        // The title falls back to a fixed default when the entity is null or its name is empty.
        String title = enterpriseHomeEntity == null ? "805微商城" : (TextUtils.isEmpty(enterpriseHomeEntity.name) ? "805微商城" : enterpriseHomeEntity.name);
        String text = userName + "向您推荐了一个微官网";
        // Only a null entity yields an empty image; a non-null entity passes its logo through even
        // if null.
        String img = enterpriseHomeEntity == null ? "" : enterpriseHomeEntity.logo;

        ThirdUtils.initData(pageUrl, title, text, img);
    }

    /**
     * Generic share: all four values come from the caller unchanged.
     */
    public SharePopWindow(Context context, View parent, String title, String text, String img, String pageUrl) {
        initView(context, parent);
        ThirdUtils.initData(pageUrl, title, text, img);
    }

    /**
     * Shared setup for every constructor; it must run before show() because it stores the anchor
     * and context used later.
     */
    private void initView(Context context, View parent) {
        parentView = parent;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root layout params are replaced by the MATCH_PARENT size
        // set below.
        View view = inflater.inflate(R.layout.pop_share, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable plus outside-touchable lets the popup take key events and react to touches
        // outside its bounds.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A non-null (transparent) background gives PopupWindow a background to draw and handle
        // touches with, without tinting the screen.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        view.findViewById(R.id.tv_01).setOnClickListener(this);
        view.findViewById(R.id.tv_02).setOnClickListener(this);
        view.findViewById(R.id.tv_03).setOnClickListener(this);
        view.findViewById(R.id.tv_04).setOnClickListener(this);
        view.findViewById(R.id.tv_05).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Every listed id routes to onClick below.
        view.findViewById(R.id.v).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each share target calls shareLog first, so a goods-detail record is posted even if the
        // share call then fails.
        switch (v.getId()) {
            case R.id.tv_01:
                shareLog();
                ThirdUtils.wxShare(context, false);
                dismiss();
                break;
            case R.id.tv_02:
                shareLog();
                ThirdUtils.wxShare(context, true);
                dismiss();
                break;
            // The Activity cast and wbShare are inside try, so a non-Activity context or a share
            // failure is only printed, and dismiss still runs.
            case R.id.tv_03: {
                try {
                    shareLog();
                    ThirdUtils.wbShare((Activity) context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
                break;
            }
            case R.id.tv_04:
                shareLog();
                ThirdUtils.qqShare(context);
                dismiss();
                break;
            case R.id.tv_05:
                shareLog();
                ThirdUtils.zoneShare(context);
                dismiss();
                break;
            case R.id.tv_cancel:
            // Both ids only close the sheet without sharing or logging.
            case R.id.v:
                dismiss();
                break;
        }
    }


    /**
     * Bottom gravity with zero offsets; since width and height are MATCH_PARENT, the sheet covers
     * the anchor's window.
     */
    public void show() {
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    private void shareLog() {
        // Any constructor other than the goods-detail one leaves goodsDetailDate null, so nothing
        // is posted.
        if (goodsDetailDate == null) {
            Logger.i("okgo", "不是商品详情分享，不需要统计");
            return;
        }
        //进行商品详情分享的统计
        Logger.i("okgo", "商品详情分享，需要统计+1");
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getAccountFromLocal().token);
        params.put("goods_id", goodsDetailDate.getId());
        params.put("user_id", goodsDetailDate.getUser_id());
        // interFaceType is sent as the constant 2 with the token and the goods and owner ids.
        params.put("interFaceType", 2);

        J.http().post(Urls.shareGoodsRecord, context, params, new HttpCallback<Respond<String>>(context, true, true) {
            @Override
            public void success(Respond<String> stringRespond, Call call, Response response, boolean isCache) {
                // Only a response code of "ok" is logged; other codes are ignored here.
                if ("ok".equals(stringRespond.getCode())) {
                    Logger.i("okgo", "商品详情分享成功，统计+1");
                }
            }

        });
    }
}
