/*
 * Binds PersonalInfoActivity's fields to views in its layout and routes clicks from sixteen views
 * to the activity's onClick. The constructor looks up each id in the source view, casts the view
 * to the field's type and stores it on the target. Views that also take clicks get a debouncing
 * listener and are kept in this object's own fields. unbind reverses all of this once: it clears
 * the target's view fields, detaches every listener and drops the references, and a second call
 * fails.
 */
package com.prinetor.textile.dgnewrelease.view.mine.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. The constructor sets it and unbind clears it; a null value marks
     * the bindings as already released.
     */
    private PersonalInfoActivity target;

    /**
     * References to the sixteen clickable views, held here because several of them have no field
     * on the activity. unbind uses them to remove the listeners.
     */
    private View view2131755962;
    private View view2131755963;
    private View view2131755979;
    private View view2131755239;
    private View view2131755927;
    private View view2131755930;
    private View view2131755760;
    private View view2131755982;
    private View view2131755719;
    private View view2131755924;
    private View view2131755943;
    private View view2131755946;
    private View view2131755949;
    private View view2131755952;
    private View view2131755955;
    private View view2131755435;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs. Like the other constructor, it must be called on the main thread.
     */
    @UiThread
    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: the library throws when an id is missing from source or the view
     * has the wrong type, and the quoted description names the field or method in that error.
     * Lookups run in a fixed order, so a failure part-way leaves the earlier fields already set on
     * the target.
     */
    @UiThread
    public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
        this.target = target;

        // Reused for each clickable view. It receives the found view, which is cast to the field
        // type where the activity has a field, saved to a holder field and given its listener.
        View view;
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
        // topLayoutRoot, loadingView and line are bound as plain View with no cast, so any view
        // type under those ids is accepted.
        target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
        target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvCertification = Utils.findRequiredViewAsType(source, R.id.tv_certification, "field 'tvCertification'", EditText.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.ev_nick_name, "field 'tvNickName'", EditText.class);
        target.ev_introduce = Utils.findRequiredViewAsType(source, R.id.ev_introduce, "field 'ev_introduce'", EditText.class);
        target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", EditText.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", EditText.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", EditText.class);
        target.tvQQ = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQQ'", EditText.class);
        target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", EditText.class);
        target.tvHobby = Utils.findRequiredViewAsType(source, R.id.tv_hobby, "field 'tvHobby'", EditText.class);
        target.tvAssociation = Utils.findRequiredViewAsType(source, R.id.tv_association, "field 'tvAssociation'", EditText.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.enterprise_name, "field 'tvName'", TextView.class);
        // tv_go is both a field and a click source. The cast checks the view already found against
        // TextView before it is stored.
        view = Utils.findRequiredView(source, R.id.tv_go, "field 'tv_go' and method 'onClick'");
        target.tv_go = Utils.castView(view, R.id.tv_go, "field 'tv_go'", TextView.class);
        view2131755962 = view;
        // Each listener only forwards the clicked view to target.onClick, so the activity tells
        // the sources apart by comparing v. DebouncingOnClickListener drops further clicks from
        // this or any other debounced view until a re-enable step posted to the main thread has
        // run, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Follows the tv_go pattern: companyCertification is stored on the activity and also
        // forwards clicks.
        view = Utils.findRequiredView(source, R.id.tv_company_certification, "field 'companyCertification' and method 'onClick'");
        target.companyCertification = Utils.castView(view, R.id.tv_company_certification, "field 'companyCertification'", TextView.class);
        view2131755963 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.enterprise_logo, "field 'ivLogo'", ImageView.class);
        target.ivCertification = Utils.findRequiredViewAsType(source, R.id.enterprise_certification, "field 'ivCertification'", ImageView.class);
        target.tv_tag_title = Utils.findRequiredViewAsType(source, R.id.tv_tag_title, "field 'tv_tag_title'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_full_name = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tv_full_name'", TextView.class);
        target.tv_logo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'tv_logo'", TextView.class);
        target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
        target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
        target.ev_business = Utils.findRequiredViewAsType(source, R.id.ev_business, "field 'ev_business'", EditText.class);
        target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
        target.rl_personal = Utils.findRequiredViewAsType(source, R.id.rl_personal, "field 'rl_personal'", RelativeLayout.class);
        target.tv_linkName = Utils.findRequiredViewAsType(source, R.id.tv_linkName, "field 'tv_linkName'", TextView.class);
        // rl_user is bound as a RelativeLayout and forwards clicks in the same way as tv_go.
        view = Utils.findRequiredView(source, R.id.rl_user, "field 'rl_user' and method 'onClick'");
        target.rl_user = Utils.castView(view, R.id.rl_user, "field 'rl_user'", RelativeLayout.class);
        view2131755979 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
        // rvPhotos is bound only as a view. Its adapter and layout manager are not set here.
        target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
        target.ll_user = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'll_user'", LinearLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.scrollToInput = Utils.findRequiredViewAsType(source, R.id.scrollToInput, "field 'scrollToInput'", ScrollView.class);
        // From here on, the clickable views get no activity field from this binding. Their only
        // reference is the holder field, so onClick has no activity field to compare them against.
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
        view2131755239 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_header, "method 'onClick'");
        view2131755927 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_certification, "method 'onClick'");
        view2131755930 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_area, "method 'onClick'");
        view2131755760 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tag, "method 'onClick'");
        view2131755982 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        view2131755719 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_address, "method 'onClick'");
        view2131755924 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_email, "method 'onClick'");
        view2131755943 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_qq, "method 'onClick'");
        view2131755946 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_wx, "method 'onClick'");
        view2131755949 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_hobby, "method 'onClick'");
        view2131755952 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_association, "method 'onClick'");
        view2131755955 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_info2_save, "method 'onClick'");
        view2131755435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's view fields lets the views be collected while the activity
        // object lives on. Any later access through these fields gets null.
        target.rootView = null;
        target.topLayoutRoot = null;
        target.loadingView = null;
        target.ivHeader = null;
        target.tvCertification = null;
        target.tvPhone = null;
        target.tvNickName = null;
        target.ev_introduce = null;
        target.tvContact = null;
        target.tvAddress = null;
        target.tvEmail = null;
        target.tvQQ = null;
        target.tvWx = null;
        target.tvHobby = null;
        target.tvAssociation = null;
        target.tvEdit = null;
        target.tv_tag = null;
        target.tvName = null;
        target.tv_go = null;
        target.companyCertification = null;
        target.ivLogo = null;
        target.ivCertification = null;
        target.tv_tag_title = null;
        target.tv_title = null;
        target.tv_full_name = null;
        target.tv_logo = null;
        target.tv_nick = null;
        target.tv_introduce = null;
        target.ev_business = null;
        target.tv_area = null;
        target.rl_personal = null;
        target.tv_linkName = null;
        target.rl_user = null;
        target.tv_user = null;
        target.rvPhotos = null;
        target.ll_user = null;
        target.line = null;
        target.scrollToInput = null;

        // Listeners are detached through the holder fields, which are still set at this point
        // because only the target's fields were cleared above. This drops each listener's
        // reference to the activity before the holder itself is nulled.
        view2131755962.setOnClickListener(null);
        view2131755962 = null;
        view2131755963.setOnClickListener(null);
        view2131755963 = null;
        view2131755979.setOnClickListener(null);
        view2131755979 = null;
        view2131755239.setOnClickListener(null);
        view2131755239 = null;
        view2131755927.setOnClickListener(null);
        view2131755927 = null;
        view2131755930.setOnClickListener(null);
        view2131755930 = null;
        view2131755760.setOnClickListener(null);
        view2131755760 = null;
        view2131755982.setOnClickListener(null);
        view2131755982 = null;
        view2131755719.setOnClickListener(null);
        view2131755719 = null;
        view2131755924.setOnClickListener(null);
        view2131755924 = null;
        view2131755943.setOnClickListener(null);
        view2131755943 = null;
        view2131755946.setOnClickListener(null);
        view2131755946 = null;
        view2131755949.setOnClickListener(null);
        view2131755949 = null;
        view2131755952.setOnClickListener(null);
        view2131755952 = null;
        view2131755955.setOnClickListener(null);
        view2131755955 = null;
        view2131755435.setOnClickListener(null);
        view2131755435 = null;
    }
}
