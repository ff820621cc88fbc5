package com.prinetor.textile.dgnewrelease;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.prinetor.textile.R;
import com.prinetor.textile.TApplication;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.chat.ChatManager;
import com.prinetor.textile.dgnewrelease.event.CategorySelectEvent;
import com.prinetor.textile.dgnewrelease.event.ForceLogoutEvent;
import com.prinetor.textile.dgnewrelease.event.LoginEvent;
import com.prinetor.textile.dgnewrelease.event.LogoutEvent;
import com.prinetor.textile.dgnewrelease.event.UnReadCountEvent;
import com.prinetor.textile.dgnewrelease.event.UnReadMessageEvent;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.model.AliCertToken;
import com.prinetor.textile.dgnewrelease.model.CategoryEntity;
import com.prinetor.textile.dgnewrelease.model.ClientVersion;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.MaterialsResponse;
import com.prinetor.textile.dgnewrelease.model.UnreadMessageCount;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.find.FindFragment;
import com.prinetor.textile.dgnewrelease.view.home.HomeFragment;
import com.prinetor.textile.dgnewrelease.view.login.LoginActivity;
import com.prinetor.textile.dgnewrelease.view.mall.MallHomeFragment;
import com.prinetor.textile.dgnewrelease.view.mine.NewMineFragment;
import com.prinetor.textile.dgnewrelease.view.properties.PropertiesActivity;
import com.prinetor.textile.dgnewrelease.view.publish.PublishPopWindow;
import com.prinetor.textile.dgnewrelease.view.publish.info.SupplyDemandInfoActivity;
import com.prinetor.textile.model.Classify;
import com.lzy.okgo.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Response;

/**
 * The main screen: the home, find, mall and mine tabs, and the publish menu between them.
 * Extras: "index" picks the tab (0 home, 1 find, 2 mall, 3 mine); "showPublish" opens the publish
 * menu.
 */
public class MainActivity extends DGBaseActivity<MainPresenter> implements MainContract.View {

    @BindView(R.id.home)
    public LinearLayout mLlHome;
    @BindView(R.id.find)
    public LinearLayout mLlFind;
    @BindView(R.id.publish)
    public LinearLayout mLlPublish;
    @BindView(R.id.mall)
    public LinearLayout mLlMessage;
    @BindView(R.id.mine)
    public LinearLayout mLlMine;

    /**
     * Where BadgeService reads the unread count it shows on the launcher icon.
     */
    private static final String BADGE_NUMBER = "badge_number_805";

    private Fragment[] fragments;
    private int currentIndex = -1;

    @Override
    protected int contentRes() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter setPresenter() {
        return new MainPresenter(this, this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        fragments = new Fragment[]{new HomeFragment(), new FindFragment(), new MallHomeFragment(), new NewMineFragment()};
    }

    @Override
    protected void initData() {
        handleIntent(getIntent());
    }

    @Override
    protected void loadData(boolean clearPage) {
        presenter.checkUpdate();
        presenter.openAndUpdateStatistics();
        presenter.getFirstStageClassification();
        // The whole category tree, kept as the answer's text for the screens that read
        // CategoryEntity.getCategory().
        ApiManager.getProductCategory(-1, 0, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                CategoryEntity.saveCategory(s);
            }
        });
        if (AccountUtils.isLogin()) {
            presenter.getUnReadPushMsgCount();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        showTab(intent.getIntExtra("index", currentIndex == -1 ? 0 : currentIndex));
        if (intent.getBooleanExtra("showPublish", false)) {
            new PublishPopWindow(this).show();
        }
    }

    @OnClick({R.id.home, R.id.find, R.id.publish, R.id.mall, R.id.mine, R.id.iv_publish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                showTab(0);
                break;
            case R.id.find:
                showTab(1);
                break;
            case R.id.publish:
            case R.id.iv_publish:
                new PublishPopWindow(this).show();
                break;
            case R.id.mall:
                showTab(2);
                break;
            case R.id.mine:
                showTab(3);
                break;
        }
    }

    private void showTab(int index) {
        if (index < 0 || index >= fragments.length || index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                if (fragments[i].isAdded()) {
                    transaction.show(fragments[i]);
                } else {
                    transaction.add(R.id.fl_content, fragments[i]);
                }
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitAllowingStateLoss();
        currentIndex = index;
        View[] tabs = {mLlHome, mLlFind, mLlMessage, mLlMine};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceLogout(ForceLogoutEvent event) {
        ChatManager.INSTANCE.logout();
        DGToastUtils.showShort(mContext, "登录已失效，请重新登录");
        LoginActivity.launch(mContext);
    }

    /**
     * The user's own logout (Settings) logs the chat out as a forced one does, drops the unread
     * count and starts the Mine tab over with the logged-out header of a first start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        ChatManager.INSTANCE.logout();
        EventBus.getDefault().removeStickyEvent(UnReadMessageEvent.class);
        if (fragments[3].isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragments[3]).commitAllowingStateLoss();
        }
        fragments[3] = new NewMineFragment();
        if (currentIndex == 3) {
            currentIndex = -1;
            showTab(3);
        }
    }

    /**
     * A category picked after the publish menu opens the post form. A form that is already open
     * takes the pick itself and is only brought back to the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategorySelected(CategorySelectEvent event) {
        if (event.child != null) {
            startActivity(new Intent(this, SupplyDemandInfoActivity.class)
                    .putExtra("key_path", event.path)
                    .putExtra("key_category_id", event.child.id)
                    .putExtra("key_type_supply_demand", event.type)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadCountChanged(UnReadCountEvent event) {
        if (AccountUtils.isLogin()) {
            presenter.getUnReadPushMsgCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        presenter.getUnReadPushMsgCount();
        // An account with no name yet completes its profile first (fullUserByForce); one with a
        // name but no user properties picks them (one screen at a time).
        if (TextUtils.isEmpty(AccountUtils.getAccountFromLocal().userName)) {
            FullUserNameActiyity.launch(mContext);
        } else if (AccountUtils.getAccountFromLocal().doesFullUserProperties == 0) {
            PropertiesActivity.launch(mContext);
        }
    }

    @Override
    public void hasUpdate(final ClientVersion clientVersionEntity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("发现新版本 " + clientVersionEntity.versionNumber)
                .setMessage(clientVersionEntity.content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(clientVersionEntity.downloadLink)) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clientVersionEntity.downloadLink)));
                        }
                    }
                });
        // A forced update can't be put off.
        if (clientVersionEntity.forceUpdate == 1) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    @Override
    public void onGetClassificationSuccess(List<Classify> result) {
        TApplication.getInstant().setClassifyList(result);
    }

    @Override
    public void onMyRelatedCallBack(int result) {
    }

    /**
     * The unread total goes to the launcher icon's badge and, sticky, to the Mine tab (also when
     * that tab is first opened later).
     */
    @Override
    public void onGetUnReadMsgCount(List<UnreadMessageCount> result) {
        int count = 0;
        if (result != null) {
            for (UnreadMessageCount unread : result) {
                count += unread.unreadCount;
            }
        }
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt(BADGE_NUMBER, count).apply();
        startService(new Intent(this, BadgeService.class));
        UnReadMessageEvent event = new UnReadMessageEvent();
        event.unreadCount = count;
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void onGetCurrentIdentityInfoCallBack(IdentityEntity entity) {
    }

    @Override
    public void onCertificationMaterialCallBack(MaterialsResponse materialsResponseResult) {
    }

    @Override
    public void saveCertificationMetarialCallBack() {
    }

    @Override
    public void onOpenAndUpdateSuccess() {
    }

    @Override
    public void onGetCertificationTokenCallBack(AliCertToken aliCertToken) {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
