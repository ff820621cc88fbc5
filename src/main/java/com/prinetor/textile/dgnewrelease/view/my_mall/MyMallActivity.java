/*
 * Sets up the screen that lists the user's own mall items. A tab strip is bound to a pager whose
 * pages and tab labels come from the `fragments` and `titles` lists. The top bar is padded below
 * the status bar. An add button opens a popup whose entries launch web publishing pages.
 * `initParams` fills both lists, and the pager adapter reads them on every call, so they must be
 * filled before `initView` sets the adapter. The contract's view callbacks have empty bodies here,
 * so presenter results reach this screen without changing anything on it.
 */
package com.prinetor.textile.dgnewrelease.view.my_mall;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.AliCertToken;
import com.prinetor.textile.dgnewrelease.model.MaterialsResponse;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;
import com.prinetor.textile.dgnewrelease.view.mine.webview.GoodsWebViewActivity;
import com.prinetor.textile.dgnewrelease.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class MyMallActivity extends DGBaseActivity<MyMallPresenter> implements MyMallContract.View{

  @BindView(R.id.tl_business) TabLayout tabLayout;
  @BindView(R.id.vp_content) NoScrollViewPager vpContent;
  @BindView(R.id.top_root) FrameLayout topLayoutRoot;
  @BindView(R.id.rl_add) RelativeLayout rlAdd;
  @BindView(R.id.iv_add) ImageView ivAdd;

  /**
   * Parallel to `fragments` by index: page N shows `fragments.get(N)` under the label
   * `titles.get(N)`.
   */
  private List<String> titles;
  /**
   * The pager's page count is this list's size, so one entry here means one page, labelled with
   * the first title.
   */
  private List<Fragment> fragments;

  /**
   * Reads the activity's lists directly rather than a copy. Adding or removing entries after the
   * pager is set would need the adapter to be notified before the pager shows the change.
   */
  class MyMallPagerAdapter extends FragmentPagerAdapter {

    public MyMallPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles.get(position);
    }
  }

  public static void launch(Context context) {
    context.startActivity(new Intent(context, MyMallActivity.class));
  }

  @Override
  protected int contentRes() {
    return R.layout.activity_my_mall;
  }

  @Override
  protected void initParams() {
    titles = new ArrayList<>();
    titles.add("默认");
    titles.add("现货");
    titles.add("预定");
    fragments = new ArrayList<>();
    // Only one fragment is added, created with 0, so `getCount` returns 1 and only the first of
    // the three titles appears as a tab.
    fragments.add(MyMallFragment.newInstance(0));
  }

  @Override
  protected void initView() {
    // The status bar gets dark icons and `fitsSystemWindows(false)`, so content is drawn
    // underneath it.
    mImmersionBar = ImmersionBar.with(this);
    mImmersionBar.statusBarDarkFont(true, 0f);
    mImmersionBar.fitsSystemWindows(false);
    mImmersionBar.init();

    // Because content draws under the status bar, the status bar height is added to the existing
    // top padding. For example, 0 padding and a 24 px bar give 24 px, which pushes the top bar
    // just below it.
    topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(),
        topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
        topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
    vpContent.setAdapter(new MyMallPagerAdapter(getSupportFragmentManager()));
    // Keeps up to two pages on each side of the current one alive instead of destroying them when
    // off screen.
    vpContent.setOffscreenPageLimit(2);
    // Must follow `setAdapter`, because the tabs are built from the adapter's count and
    // `getPageTitle` at this point.
    tabLayout.setupWithViewPager(vpContent);
  }

  @Override
  protected MyMallPresenter setPresenter() {
    return new MyMallPresenter(mContext, this);
  }

  @Override
  public void setMyMallList(boolean isLoadMore, List<MyMallEntity> list, int totalCount) {

  }

  @Override
  public void onUpOrOff(int upOrDown, boolean isSuccess) {

  }

  @Override
  public void onDelete(boolean isSuccess) {

  }

  @Override
  public void onCertificationMaterialCallBack(MaterialsResponse materialsResponses) {

  }

  @Override
  public void onGetCertificationTokenCallBack(AliCertToken certToken) {

  }

  @Override
  public void saveCertificationMetarialCallBack() {

  }

  @Override
  public void setFitsSystemWindows() {
    // Passes false, matching the `fitsSystemWindows(false)` given to ImmersionBar in `initView`.
    setFitsSystemWindows(false);
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @OnClick({R.id.fl_back, R.id.rl_add})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.fl_back:
        onBackPressed();
        break;
      case R.id.rl_add:
        showPopupWindow();
        break;
    }
  }

  private void showPopupWindow() {
    // The popup is anchored to `ivAdd`, placed with bottom gravity, given background colour 0 and
    // an x offset of -20. Each entry opens `GoodsWebViewActivity` with a title and a page path
    // appended to `Urls.H5SCHEME`.
    QuickPopupBuilder.with(mContext)
        .contentView(R.layout.pop_my_mall)
        .config(new QuickPopupConfig()
            .gravity(Gravity.BOTTOM)
            .backgroundColor(0).offsetX(-20)
            .withClick(R.id.tv_publish, new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                GoodsWebViewActivity.launch(mContext, "纺织品发布", "",
                    Urls.H5SCHEME + "/mall/separateRelease.html?token=");
              }
            })
            .withClick(R.id.tv_device, new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                GoodsWebViewActivity.launch(mContext, "设备发布", "",
                    Urls.H5SCHEME + "/mall/devicePublish.html?token=");
              }
            })
            .withClick(R.id.tv_accessor, new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                GoodsWebViewActivity.launch(mContext, "配件发布", "",
                    Urls.H5SCHEME + "/mall/accessoriesPublish.html?token=");
              }
            })
            .withClick(R.id.tv_add, new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                GoodsWebViewActivity.launch(mContext, "创建系列", "",
                    Urls.H5SCHEME + "/mall/seriesCreate.html?token=");
              }
            }))
        .show(ivAdd);
  }

  private void setAllFragmentProductType(int productType) {
    // Casts every entry to `MyMallFragment`, so any other `Fragment` type in the list would throw
    // `ClassCastException` here.
    for (int i = 0; i < fragments.size(); i++) {
      ((MyMallFragment)fragments.get(i)).setProductType(productType);
    }
  }
}
