/*
 * Connects UsersListActivity's annotated fields to views found by id under a root view, and routes
 * clicks on the marked views to the activity's single onClick. The constructor looks up each view,
 * casts it to the field's type and stores it in the activity. Each clickable view is also kept in
 * a field of this class so unbind can remove its listener later. The activity's layout must
 * already be in place when the constructor runs, and unbind may run only once; after it the
 * activity's view fields are null.
 */
package com.prinetor.textile.dgnewrelease.view.userslist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;

public class UsersListActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it becomes null in unbind, which is how a second unbind is detected.
     */
    private UsersListActivity target;

    /**
     * Each of these fields holds one view that got a click listener, kept only so unbind can
     * detach it.
     */
    private View view2131755239;
    private View view2131755819;
    private View view2131755820;
    private View view2131755822;
    private View view2131755162;
    private View view2131755763;
    private View view2131755172;
    private View view2131755171;
    private View view2131755170;
    private View view2131755175;
    private View view2131755174;
    private View view2131755896;
    private View view2131755890;

    @UiThread
    public UsersListActivity_ViewBinding(UsersListActivity target) {
        // Uses the window's decor view as the root, so the content view must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UsersListActivity_ViewBinding(final UsersListActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes the lookup throw IllegalStateException with the quoted field
        // description in its message; a view of the wrong class makes the cast fail the same way.
        target.dlContainer = Utils.findRequiredViewAsType(source, R.id.dl_container, "field 'dlContainer'", DrawerLayout.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
        target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
        target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", LRecyclerView.class);
        // A view bound to both a field and onClick is looked up once with the combined
        // description, then cast for the field.
        view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClick'");
        target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
        view2131755239 = view;
        // DebouncingOnClickListener ignores a click that arrives before the re-enable posted after
        // the previous click has run on the main thread, and that flag is shared by all such
        // listeners, so a quick double tap runs onClick once. The clicked view is passed on so
        // onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onClick'");
        target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        view2131755890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rlTopBar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_comprehensive, "field 'comprehensive' and method 'onClick'");
        target.comprehensive = Utils.castView(view, R.id.fl_comprehensive, "field 'comprehensive'", FrameLayout.class);
        view2131755819 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_time, "field 'time' and method 'onClick'");
        target.time = Utils.castView(view, R.id.fl_time, "field 'time'", FrameLayout.class);
        view2131755820 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_screen, "field 'screen' and method 'onClick'");
        target.screen = Utils.castView(view, R.id.fl_screen, "field 'screen'", FrameLayout.class);
        view2131755822 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
        target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
        view2131755763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onClick'");
        target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
        view2131755175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
        target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
        view2131755174 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rvSecondCategory receives the view with id filter_content; the field and id names
        // differ, so search by id when changing the layout.
        target.rvSecondCategory = Utils.findRequiredViewAsType(source, R.id.filter_content, "field 'rvSecondCategory'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        view2131755170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_spot, "field 'tvSpot' and method 'onClick'");
        target.tvSpot = Utils.castView(view, R.id.tv_spot, "field 'tvSpot'", TextView.class);
        view2131755171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_place, "field 'tvPlace' and method 'onClick'");
        target.tvPlace = Utils.castView(view, R.id.tv_place, "field 'tvPlace'", TextView.class);
        view2131755172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llSupply = Utils.findRequiredViewAsType(source, R.id.ll_supply, "field 'llSupply'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_area_all, "field 'areaAll' and method 'onClick'");
        target.areaAll = Utils.castView(view, R.id.tv_area_all, "field 'areaAll'", TextView.class);
        view2131755896 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.userTypeLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_type, "field 'userTypeLayout'", LinearLayout.class);
        // Bound only for its click: no activity field receives this view, and unbind only detaches
        // its listener.
        view = Utils.findRequiredView(source, R.id.tv_category_all, "method 'onClick'");
        view2131755162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target and clears the field before the work, so a repeated call throws instead of
        // clearing twice.
        UsersListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each bound field so the activity no longer holds the views after unbinding.
        target.dlContainer = null;
        target.loadingView = null;
        target.topLayoutRoot = null;
        target.emptyView = null;
        target.rvContent = null;
        target.flBack = null;
        target.flList = null;
        target.tvTitle = null;
        target.etSearch = null;
        target.rlSearch = null;
        target.rlTopBar = null;
        target.comprehensive = null;
        target.time = null;
        target.screen = null;
        target.llTop = null;
        target.tvArea = null;
        target.tvEnsure = null;
        target.tvReset = null;
        target.rvSecondCategory = null;
        target.tvAll = null;
        target.tvSpot = null;
        target.tvPlace = null;
        target.llSupply = null;
        target.areaAll = null;
        target.userTypeLayout = null;

        // Removes each stored listener so the views stop calling into the activity, then drops
        // this class's reference to the view.
        view2131755239.setOnClickListener(null);
        view2131755239 = null;
        view2131755819.setOnClickListener(null);
        view2131755819 = null;
        view2131755820.setOnClickListener(null);
        view2131755820 = null;
        view2131755822.setOnClickListener(null);
        view2131755822 = null;
        view2131755763.setOnClickListener(null);
        view2131755763 = null;
        view2131755175.setOnClickListener(null);
        view2131755175 = null;
        view2131755174.setOnClickListener(null);
        view2131755174 = null;
        view2131755170.setOnClickListener(null);
        view2131755170 = null;
        view2131755171.setOnClickListener(null);
        view2131755171 = null;
        view2131755172.setOnClickListener(null);
        view2131755172 = null;
        view2131755896.setOnClickListener(null);
        view2131755896 = null;
        view2131755890.setOnClickListener(null);
        view2131755890 = null;
        view2131755162.setOnClickListener(null);
        view2131755162 = null;
    }
}
