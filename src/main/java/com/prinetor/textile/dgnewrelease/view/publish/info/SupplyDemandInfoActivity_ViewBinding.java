/*
 * Connects SupplyDemandInfoActivity to its views. It fills the activity's fields for the title,
 * type choices, unit, price and count inputs, area, expiry date, identity, name, photos list and
 * loading view. Ten views get one shared debouncing listener that forwards to onClick, and each of
 * them is also kept here. unbind nulls the activity's fields, then removes each listener and drops
 * the view. Construction needs the content view already set; unbind may run only once.
 */
package com.prinetor.textile.dgnewrelease.view.publish.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

/**
 * Binds views and click listeners for SupplyDemandInfoActivity. Every click goes to its onClick,
 * which switches on the view id.
 */
public class SupplyDemandInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind; a second unbind detects that and
     * throws.
     */
    private SupplyDemandInfoActivity target;

    private View viewTvDemand;
    private View viewTvSupply;
    private View viewTvUnits;
    private View viewTvIdentity;
    private View viewFlBack;
    private View viewTvNext;
    private View viewTvCancel;
    private View viewLlPathRoot;
    private View viewLlAddressRoot;
    private View viewLlExpiryDateRoot;

    @UiThread
    public SupplyDemandInfoActivity_ViewBinding(SupplyDemandInfoActivity target) {
        // Searches the window's decor view, so the content view must be set before this
        // constructor runs, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupplyDemandInfoActivity_ViewBinding(final SupplyDemandInfoActivity target, View source) {
        this.target = target;

        View view;
        // One listener for all ten views. ButterKnife's DebouncingOnClickListener ignores clicks
        // after an accepted one until the main thread runs the re-enable it posts. A tap on
        // tv_demand immediately followed by one on tv_supply therefore reaches onClick once.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        };
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Found untyped, cast separately and kept here as well, so unbind can remove the listener
        // from the same object.
        view = Utils.findRequiredView(source, R.id.tv_demand, "field 'tvDemand' and method 'onClick'");
        target.tvDemand = Utils.castView(view, R.id.tv_demand, "field 'tvDemand'", TextView.class);
        viewTvDemand = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.tv_supply, "field 'tvSupply' and method 'onClick'");
        target.tvSupply = Utils.castView(view, R.id.tv_supply, "field 'tvSupply'", TextView.class);
        viewTvSupply = view;
        view.setOnClickListener(listener);
        target.tvPath = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tvPath'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_units, "field 'tvUnits' and method 'onClick'");
        target.tvUnits = Utils.castView(view, R.id.tv_units, "field 'tvUnits'", TextView.class);
        viewTvUnits = view;
        view.setOnClickListener(listener);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_expiry_date, "field 'tvExpiryDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_identity, "field 'tvIdentity' and method 'onClick'");
        target.tvIdentity = Utils.castView(view, R.id.tv_identity, "field 'tvIdentity'", TextView.class);
        viewTvIdentity = view;
        view.setOnClickListener(listener);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // topLayoutRoot and loading are bound as plain View, so any widget type with these ids is
        // accepted.
        target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
        target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        // Back, next, cancel and the three row containers have no field in the activity; they are
        // found only to carry the click.
        viewFlBack = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
        viewFlBack.setOnClickListener(listener);
        viewTvNext = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
        viewTvNext.setOnClickListener(listener);
        viewTvCancel = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        viewTvCancel.setOnClickListener(listener);
        // The rows ll_path_root, ll_address_root and ll_expiry_date_root take the clicks, while
        // tvPath, tvArea and tvExpiryDate are bound as fields only.
        viewLlPathRoot = Utils.findRequiredView(source, R.id.ll_path_root, "method 'onClick'");
        viewLlPathRoot.setOnClickListener(listener);
        viewLlAddressRoot = Utils.findRequiredView(source, R.id.ll_address_root, "method 'onClick'");
        viewLlAddressRoot.setOnClickListener(listener);
        viewLlExpiryDateRoot = Utils.findRequiredView(source, R.id.ll_expiry_date_root, "method 'onClick'");
        viewLlExpiryDateRoot.setOnClickListener(listener);
    }

    @Override
    @CallSuper
    public void unbind() {
        SupplyDemandInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so the method cannot run twice even if a later step
        // throws.
        this.target = null;

        // Drops the activity's references to its views; activity code that runs after unbind must
        // not read these fields.
        target.tvTitle = null;
        target.tvDemand = null;
        target.tvSupply = null;
        target.tvPath = null;
        target.tvUnits = null;
        target.etPrice = null;
        target.etCount = null;
        target.tvArea = null;
        target.tvExpiryDate = null;
        target.tvIdentity = null;
        target.tvName = null;
        target.topLayoutRoot = null;
        target.rvPhotos = null;
        target.loading = null;

        // Each listener is removed before its view reference is dropped. The listener captured the
        // activity as a final parameter, so only removing it from the views ends the views' hold
        // on the activity.
        viewTvDemand.setOnClickListener(null);
        viewTvDemand = null;
        viewTvSupply.setOnClickListener(null);
        viewTvSupply = null;
        viewTvUnits.setOnClickListener(null);
        viewTvUnits = null;
        viewTvIdentity.setOnClickListener(null);
        viewTvIdentity = null;
        viewFlBack.setOnClickListener(null);
        viewFlBack = null;
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewLlPathRoot.setOnClickListener(null);
        viewLlPathRoot = null;
        viewLlAddressRoot.setOnClickListener(null);
        viewLlAddressRoot = null;
        viewLlExpiryDateRoot.setOnClickListener(null);
        viewLlExpiryDateRoot = null;
    }
}
