package com.prinetor.textile.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.adpter.FragmentAdapter;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.ValueType;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class MsgActivity extends BaseFragmentActivity  implements CallBack<ValueType> {
    private List<Fragment> fragmentList = new ArrayList<>();
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private TextView tv_appoint;
    private String[] title = {"咨询消息", "推送消息","订阅消息", "系统消息"};
    private int chatNum;
    private int sysNum;
    private int appointNum;
    private int pushNum;

    @Override
    protected void initView() {
        viewPager = (ViewPager) bind(R.id.viewpager);
        tv_appoint = (TextView) bind(R.id.tv_appoint);
        tv_appoint.setVisibility(View.GONE);
        magicIndicator = (MagicIndicator) bind(R.id.magic_indicator);
    }

    @Override
    protected void initEvent() {
        tv_appoint.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //当为预约页面,展示预约管理,其他不显示
                if (position == 2) {
                    tv_appoint.setVisibility(View.VISIBLE);
                } else {
                    tv_appoint.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_msg;
    }

    @Override
    protected void initData() {
        fragmentList.add(new MsgChatFragment());
        fragmentList.add(new MsgPushFragment());
        fragmentList.add(new MsgAppointFragment());
        fragmentList.add(new MsgSysFragment());
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setOffscreenPageLimit(3);
        initMagicIndicator();
        getUnReadNum();
    }

    @Override
    public void onClick(View v) {

        if (v == tv_appoint) {

            gotoActivity(Appoint1Activity.class, null);

        }

    }


    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);

        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragmentList == null ? 0 : fragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {

                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                simplePagerTitleView.setText(title[i]);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(i);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

                if (i == 0 && chatNum > 0) {
                    TextView badgeTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_count_badge_layout, null);
                    badgeTextView.setText(chatNum + "");
                    badgePagerTitleView.setBadgeView(badgeTextView);
                }
                if (i == 1&&pushNum>0) {
                    TextView badgeTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_count_badge_layout, null);
                    badgeTextView.setText(pushNum + "");
                    badgePagerTitleView.setBadgeView(badgeTextView);
                }
                if (i == 2&&appointNum>0) {
                    TextView badgeTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_count_badge_layout, null);
                    badgeTextView.setText(appointNum + "");
                    badgePagerTitleView.setBadgeView(badgeTextView);
                }
                if (i == 3&&sysNum>0) {
                    TextView badgeTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_count_badge_layout, null);
                    badgeTextView.setText(sysNum + "");
                    badgePagerTitleView.setBadgeView(badgeTextView);
                }



                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, 0)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -3));
                badgePagerTitleView.setAutoCancelBadge(false);

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                return indicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void suc(ValueType valueType) {
        showLog(valueType.toString());
        if (valueType.getType() == 0) {
            chatNum = valueType.getValue();
        } else if (valueType.getType() == 1) {
            sysNum = valueType.getValue();
        } else if (valueType.getType() == 2) {
            appointNum = valueType.getValue();
        } else if (valueType.getType() == 3) {
            pushNum = valueType.getValue();
            Intent intent = new Intent();
            intent.putExtra("count", 0);
            intent.setAction("PUSH_MSG_RED");
            sendBroadcast(intent);
        }

        commonNavigatorAdapter.notifyDataSetChanged();

    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MsgActivity.class));
    }


    private void getUnReadNum() {

        HttpParams p = new HttpParams();
        p.put("loginId", new Login().get().getLoginId());
        p.put("interFaceType", 2);
        p.put("token", new Login().get().getToken());

    }

}
