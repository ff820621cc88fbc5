/*
 * Builds the user's "mine" page and keeps its counters current. Whenever the fragment resumes or
 * becomes visible again, it posts three requests: unread messages, authorisation info chosen by
 * login type, and collection counts. Their callbacks then update the message badge and the four
 * collection counters. Taps on the bound views go through one switch that opens other screens,
 * several of them chosen by login type. The introduction entry instead goes through the presenter,
 * which answers through onGetMineIntroducationCallBack.
 */
package com.prinetor.textile.dgnewrelease.view.mine;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinetor.textile.R;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.CodeUtils;
import com.prinetor.textile.dgnewrelease.base.DGBaseFragment;
import com.prinetor.textile.dgnewrelease.http.DGHttpManager;
import com.prinetor.textile.dgnewrelease.model.UserHomeEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.view.mine.business.MineBusinessActivity;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.MineIntroductionActivity;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.edit.EditMineIntroductionActivity;
import com.prinetor.textile.model.Apply;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.ui.home.Appoint1Activity;
import com.prinetor.textile.ui.home.MsgActivity;
import com.prinetor.textile.ui.my.MyApplyActivity;
import com.prinetor.textile.ui.my.MyCollectActivity;
import com.prinetor.textile.ui.my.MyCompanyApplyActivity;
import com.prinetor.textile.ui.my.MyCompanyInfoActivity;
import com.prinetor.textile.ui.my.MyEvaluateActivity;
import com.prinetor.textile.ui.my.MyOrderActivity;
import com.prinetor.textile.ui.my.MyRecommendActivity;
import com.prinetor.textile.ui.my.MySettingActivity;
import com.prinetor.textile.ui.my.MyWant2BuyActivity;
import com.prinetor.textile.ui.my.MyWarehouseActivity;
import com.prinetor.textile.ui.my.MyWorkshopActivity;
import com.prinetor.textile.ui.my.MyinfoActivity;
import com.prinetor.textile.ui.my.MyshapeDeviceActivity;
import com.prinetor.textile.ui.my.MyshapeSkillActivity;
import com.prinetor.textile.widget.GifView;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as MineContract.View for a MinePresenter built in setPresenter with this fragment passed
 * in, so the presenter can call showLoading, hideLoading and the introduction callback.
 */
public class MineFragment extends DGBaseFragment<MinePresenter> implements MineContract.View {

    /**
     * Animated badge that getMessageCount shows only when the unread count is above zero and hides
     * otherwise.
     */
    @BindView(R.id.gif_new)
    GifView gif_new;
    /**
     * Overlay shown by showLoading and hidden by hideLoading; handEvent gives it a do-nothing
     * listener so taps stop there.
     */
    @BindView(R.id.loading)
    View loadingView;
    /**
     * Header container whose top padding initView grows by the status bar height.
     */
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.iv_my_photo)
    ImageView iv_photo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_red)
    ImageView iv_red;
    @BindView(R.id.rl_my_qrcode)
    RelativeLayout rl_qrcode;
    @BindView(R.id.ll_fzsb)
    LinearLayout ll_fzsb;
    @BindView(R.id.ll_fzpj)
    LinearLayout ll_fzpj;
    @BindView(R.id.ll_gxsb)
    LinearLayout ll_gxsb;
    @BindView(R.id.ll_gxjs)
    LinearLayout ll_gxjs;
    /**
     * The four counters below are filled only from the collection-count response in
     * getColloctCount.
     */
    @BindView(R.id.tv_fzsb)
    TextView tv_fzsb;
    @BindView(R.id.tv_fzpj)
    TextView tv_fzpj;
    @BindView(R.id.tv_gxsb)
    TextView tv_gxsb;
    @BindView(R.id.tv_gxjs)
    TextView tv_gxjs;
    @BindView(R.id.tv_my_apply)
    TextView tv_apply;
    @BindView(R.id.ll_my_order)
    LinearLayout ll_order;
    @BindView(R.id.ll_my_ck)
    LinearLayout ll_my_ck;
    @BindView(R.id.ll_my_evaluate)
    LinearLayout ll_evaluate;
    @BindView(R.id.ll_my_tjyh)
    LinearLayout ll_tjyh;
    @BindView(R.id.ll_wdxx)
    LinearLayout ll_wdxx;
    @BindView(R.id.iv_my_mes)
    TextView tv_mes;
    @BindView(R.id.tv_my_setting)
    TextView tv_setting;
    @BindView(R.id.tv_myfra_title)
    TextView tv_myfra_title;
    @BindView(R.id.ll_my_wdcj)
    LinearLayout ll_wdcj;
    @BindView(R.id.ll_gxsb_goact)
    LinearLayout ll_gxsb_go;
    @BindView(R.id.ll_gxjs_goact)
    LinearLayout ll_gxjs_go;
    @BindView(R.id.ll_wdqg)
    LinearLayout ll_wdqg;


    @BindView(R.id.ll_dygl)
    LinearLayout ll_dygl;

    /**
     * Read once when the fragment instance is created; a loginType of 1 selects the personal
     * branches and any other value the company branches throughout this class.
     */
    Login login = new Login().get();
    /**
     * Created on the first QR tap and reused afterwards; each call to showQrcode gives it a
     * freshly inflated content view.
     */
    AlertDialog alertDialog;

    @Override
    protected MinePresenter setPresenter() {
        return new MinePresenter(this);
    }

    @Override
    public int contentRes() {
        return R.layout.fragment_mine_layout;
    }

    /**
     * Runs the same refresh as onHiddenChanged, plus resetInfo, so the counters are current each
     * time the host resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        getMessageCount();
        if (login.getLoginType() == 1) {
            //个人
            getApplyInfo();
        } else {
            //企业
            getComApplyInfo();
        }
        getColloctCount();
        resetInfo();
    }

    @Override
    protected void initView() {
        // Keeps the existing padding and adds the status bar height on top, e.g. a top padding of
        // 10 px with a 24 px bar becomes 34 px, so the header clears the bar that
        // setFitsSystemWindows(false) lets content draw under.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
    }

    @Override
    protected void initData() {
        // Only loads the animation; whether it is visible is decided later by getMessageCount.
        gif_new.setMovieResource(R.drawable.new_mes);


    }

    @Override
    protected void handEvent() {
        // swallow clicks while the loading overlay is visible
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Every id listed here must also have a case in the switch, or taps on that view reach onClick
     * and do nothing.
     */
    @OnClick({R.id.tv_my_setting, R.id.iv_my_mes, R.id.tv_my_apply, R.id.ll_fzsb, R.id.ll_fzpj,
            R.id.ll_gxsb, R.id.ll_gxjs, R.id.ll_my_ck, R.id.ll_my_order, R.id.ll_my_evaluate,
            R.id.ll_my_tjyh,
            R.id.rl_my_qrcode, R.id.iv_my_photo, R.id.ll_wdxx, R.id.ll_my_wdcj, R.id.ll_gxsb_goact,
            R.id.ll_gxjs_goact, R.id.ll_wdqg,
            R.id.ll_mine_intoduction, R.id.ll_dygl, R.id.ll_mine_business
    })
    public void onClick(View view) {
        switch (view.getId()) {
            // Profile photo opens the personal or company info screen depending on the login type
            // captured in login.
            case R.id.iv_my_photo:
                if (login.getLoginType() == 1) {
                    //个人
                    MyinfoActivity.launch(mContext);
                } else {
                    //企业
                    MyCompanyInfoActivity.launch(mContext);
                }
                break;
            case R.id.tv_my_setting:
                MySettingActivity.launch(mContext);
                break;
            case R.id.iv_my_mes:
                MsgActivity.launch(mContext);
                break;
            case R.id.tv_my_apply:
                // Same personal/company split as the photo tap, here choosing between the two
                // apply lists.
                if (login.getLoginType() == 1) {
                    //个人
                    MyApplyActivity.launch(mContext);
                } else {
                    //企业
                    MyCompanyApplyActivity.launch(mContext);
                }
                break;
            // The four collection cells open one screen at different indexes: ll_fzsb gives 0,
            // ll_fzpj 1, ll_gxjs 2 and ll_gxsb 3, so ll_gxjs gets 2 even though it is declared
            // after ll_gxsb.
            case R.id.ll_fzsb:
                MyCollectActivity.launch(mContext, 0);
                break;
            case R.id.ll_fzpj:
                MyCollectActivity.launch(mContext, 1);
                break;

            case R.id.ll_gxjs:
                MyCollectActivity.launch(mContext, 2);
                break;
            case R.id.ll_gxsb:
                MyCollectActivity.launch(mContext, 3);
                break;
            case R.id.ll_my_ck:
                MyWarehouseActivity.launch(mContext);
                break;
            case R.id.ll_my_order:
                MyOrderActivity.launch(mContext);
                break;
            case R.id.ll_my_evaluate:
                MyEvaluateActivity.launch(mContext);
                break;
            case R.id.ll_my_tjyh:
                // Passes the cached head image so the recommend screen can show it without
                // fetching it again.
                MyRecommendActivity.launch(mContext, login.getHeadImage());
                break;
            case R.id.ll_wdxx:
                MsgActivity.launch(mContext);
                break;
            case R.id.ll_my_wdcj:
                // "101" is FROM_MY; launch hands it on as the int extra the screen reads.
                MyWorkshopActivity.launch(mContext, "101");
                break;
            case R.id.ll_mine_business:
                MineBusinessActivity.launch(mContext);
                break;
            case R.id.ll_gxsb_goact:
                MyshapeDeviceActivity.launch(mContext);
                break;
            case R.id.ll_gxjs_goact:
                MyshapeSkillActivity.launch(mContext);
                break;
            case R.id.ll_wdqg:
                MyWant2BuyActivity.launch(mContext);
                break;
            case R.id.rl_my_qrcode:

                // Builds the QR payload from a fixed prefix followed by the uid of the locally
                // stored account, so each account gets its own code.
                String content = "http://www.app.example/h5/openinstall.html?testKey=" + AccountUtils.getAccountFromLocal().uid;
                Bitmap qrcode = CodeUtils.gen(content);
                showQrcode(qrcode, content);
                break;
            case R.id.ll_mine_intoduction:
                // Result comes back asynchronously through onGetMineIntroducationCallBack, not
                // here.
                presenter.getMineIntroducation();
                break;
            case R.id.ll_dygl:
                Appoint1Activity.launch(mContext);
                break;
        }
    }

    /**
     * Builds a new builder on every call but uses it only when no dialog exists yet, so later
     * calls reuse the first dialog and only swap in a new view and bitmap.
     */
    private void showQrcode(Bitmap bitmap, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (alertDialog == null) {
            alertDialog = builder.create();
        }
        alertDialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(getActivity(), R.layout.dialog_qrcode, null);
        alertDialog.setView(view);
        ImageView iv_qrcode = (ImageView) view.findViewById(R.id.iv_qrcode);
        iv_qrcode.setImageBitmap(bitmap);
        // Tapping the code image, or outside the dialog, cancels it; the dialog object stays in
        // alertDialog for the next show.
        iv_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Fires when a fragment transaction shows or hides this fragment. On showing it repeats the
     * three requests from onResume but does not call resetInfo directly; the apply callbacks still
     * call it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            getMessageCount();
            if (login.getLoginType() == 1) {
                //个人
                getApplyInfo();
            } else {
                //企业
                getComApplyInfo();
            }
            getColloctCount();

        }
    }

    /**
     * Field flag kept separate from the local Apply variables of the same name inside the
     * callbacks.
     */
    boolean apply = false;

    /**
     * Posts interFaceType 2 and reacts only when the code is "ok"; for example, a count of 3 shows
     * the badge and 0 hides it, while any other code leaves the badge as it was.
     */
    private void getMessageCount() {
        HttpParams params = new HttpParams();
        params.put("interFaceType", 2);
        DGHttpManager.getInstance().post(Urls.getMessageCount, mContext, params, new HttpCallback<Respond<Integer>>(mContext, true, true) {
            @Override
            public void success(Respond<Integer> respond, Call call, Response response, boolean local) {
                if ("ok".equals(respond.getCode())) {
                    if (respond.getData() > 0) {
                        gif_new.setVisibility(View.VISIBLE);
                    } else {
                        gif_new.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Personal variant of the authorisation lookup; it reads the returned Apply into a local and
     * then runs resetInfo whatever the response holds.
     */
    private void getApplyInfo() {
        HttpParams params = new HttpParams();
        params.put("interFaceType", 2);
        DGHttpManager.getInstance().post(Urls.findAuthInfoById, mContext, params, new HttpCallback<Respond<Apply>>(mContext, true, true) {
            @Override
            public void success(Respond<Apply> respond, Call call, Response response, boolean local) {
                Apply apply = respond.getData();
                resetInfo();
            }
        });
    }

    /**
     * Company variant that persists a non-null Apply through its own save before running
     * resetInfo; a null payload skips the save but still resets.
     */
    private void getComApplyInfo() {
        HttpParams params = new HttpParams();
        params.put("interFaceType", 2);
        DGHttpManager.getInstance().post(Urls.COMOANYFINDAUTHINFOBUID, mContext, params, new HttpCallback<Respond<Apply>>(mContext, true, true) {
            @Override
            public void success(Respond<Apply> respond, Call call, Response response, boolean local) {
                Apply apply = respond.getData();
                if (apply != null) {
                    apply.save(apply);
                }
                resetInfo();
            }
        });
    }

    /**
     * On an "ok" code copies the four counts into their cells as strings, e.g. part_count 5 shows
     * "5" in tv_fzpj; device_count goes to tv_fzsb, tec_count to tv_gxjs and pro_count to tv_gxsb.
     */
    private void getColloctCount() {
        HttpParams params = new HttpParams();
        params.put("interFaceType", 2);
        DGHttpManager.getInstance().post(Urls.myCollectCount, mContext, params, new HttpCallback<Respond<ColloctCount>>(mContext, true, true) {
            @Override
            public void success(Respond<ColloctCount> respond, Call call, Response response, boolean local) {
                if (respond.getCode().equals("ok")) {
                    tv_fzpj.setText(respond.getData().getPart_count() + "");
                    tv_fzsb.setText(respond.getData().getDevice_count() + "");
                    tv_gxjs.setText(respond.getData().getTec_count() + "");
                    tv_gxsb.setText(respond.getData().getPro_count() + "");
                }


            }
        });
    }

    private void resetInfo() {
    }

    @Override
    public void setFitsSystemWindows() {
        setFitsSystemWindows(false);
    }

    @Override
    public void showLoading() {
        // Called by the presenter around its own requests; the direct HTTP calls in this class do
        // not touch the overlay.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }


    @Override
    public void hideAll() {

    }

    /**
     * Holds the four collection counts parsed from the myCollectCount response; any count not
     * present in the payload stays at the int default of 0.
     */
    private class ColloctCount {

        private int device_count;
        private int pro_count;
        private int tec_count;
        private int part_count;

        public int getDevice_count() {
            return device_count;
        }

        public void setDevice_count(int device_count) {
            this.device_count = device_count;
        }

        public int getPro_count() {
            return pro_count;
        }

        public void setPro_count(int pro_count) {
            this.pro_count = pro_count;
        }

        public int getTec_count() {
            return tec_count;
        }

        public void setTec_count(int tec_count) {
            this.tec_count = tec_count;
        }

        public int getPart_count() {
            return part_count;
        }

        public void setPart_count(int part_count) {
            this.part_count = part_count;
        }
    }

    /**
     * A non-null, non-empty entity opens the read-only introduction screen. A null or empty one
     * opens the editor with null, so a user with no introduction goes straight to creating one.
     */
    @Override
    public void onGetMineIntroducationCallBack(UserHomeEntity userHomeEntity) {
        if (userHomeEntity != null && !userHomeEntity.isEmpty()) {
            MineIntroductionActivity.launch(mContext, userHomeEntity);
        } else {
            EditMineIntroductionActivity.launch(mContext, null);
        }
    }
}
