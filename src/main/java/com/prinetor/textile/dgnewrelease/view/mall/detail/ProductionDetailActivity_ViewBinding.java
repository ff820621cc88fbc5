/*
 * Connects a ProductionDetailActivity to its inflated layout. The constructor looks up each view
 * by resource id and stores it in a field of the activity. It also attaches a debouncing click
 * listener to ten views, and every one of these listeners forwards to the activity's single
 * onClick(View). unbind() undoes all of this: it drops the target, nulls every view field on the
 * activity and detaches each listener. The constructor needs the layout already in place, because
 * a missing or wrongly typed view makes the lookup throw; unbind may run only once.
 */
package com.prinetor.textile.dgnewrelease.view.mall.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.banner.Banner;
import com.prinetor.textile.R;

/**
 * Implementing Unbinder lets whoever holds this object release every binding with one call,
 * typically when the activity is destroyed.
 */
public class ProductionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null as its marker that the bindings
   * have already been cleared.
   */
  private ProductionDetailActivity target;

  /**
   * These ten fields each keep one clicked view only so that unbind() can remove the listener set
   * on it; the constructor assigns all of them, so none is null until unbind.
   */
  private View view2131755836;

  private View view2131755759;

  private View view2131755853;

  private View view2131755239;

  private View view2131755839;

  private View view2131755835;

  private View view2131755844;

  private View view2131755998;

  private View view2131755787;

  private View view2131756000;

  @UiThread
  public ProductionDetailActivity_ViewBinding(ProductionDetailActivity target) {
    // Searches from the window's decor view, so every id is resolved against the activity's whole
    // window hierarchy rather than a single subtree.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is final because each anonymous click listener below captures it and
   * calls its onClick.
   */
  @UiThread
  public ProductionDetailActivity_ViewBinding(final ProductionDetailActivity target,
      View source) {
    this.target = target;

    // Reused temporary for views that need a listener; it is reassigned before each use, and each
    // value is copied to its own field first.
    View view;
    // findRequiredView throws if no view with this id exists under source; the quoted description
    // names the field so that failure says which binding broke.
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    // The AsType variant also checks the found view against the given class and throws on a
    // mismatch, so a layout change of widget type fails here at bind time, not at first use.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarLayout'", AppBarLayout.class);
    target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_detail_price, "field 'llPrice'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    target.tv_publishType = Utils.findRequiredViewAsType(source, R.id.tv_publishType, "field 'tv_publishType'", TextView.class);
    target.ivCompayLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompayLogo'", ImageView.class);
    target.companyView = Utils.findRequiredView(source, R.id.ll_company, "field 'companyView'");
    target.company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'company_name'", TextView.class);
    target.company_certification = Utils.findRequiredViewAsType(source, R.id.company_certification, "field 'company_certification'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    // This view is both stored in a field and given a listener, so the description mentions both
    // the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    // castView converts the already found view to TextView, failing with the same kind of
    // descriptive error if the layout's widget is of another type.
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", TextView.class);
    // Remembered here because only this field lets unbind() reach the view again to clear its
    // listener.
    view2131755836 = view;
    // The debouncing listener suppresses a second click that arrives in quick succession after one
    // it just handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same target.onClick, so the activity has to
        // tell the sources apart by the view passed in, for example by its id.
        target.onClick(v);
      }
    });
    // The remaining plain lookups bind the content, contact and owner-action areas; none of them
    // gets a listener here, so their clicks are not routed to onClick.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.bottomToolbarLayout = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'bottomToolbarLayout'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_containers, "field 'llContainer'", LinearLayout.class);
    target.ll_containers_title = Utils.findRequiredViewAsType(source, R.id.ll_containers_title, "field 'll_containers_title'", LinearLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvDescribeDetail = Utils.findRequiredViewAsType(source, R.id.tv_describe_detail, "field 'tvDescribeDetail'", TextView.class);
    target.tvCompanName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanName'", TextView.class);
    target.tvContactper = Utils.findRequiredViewAsType(source, R.id.tv_contact_per, "field 'tvContactper'", TextView.class);
    // Like iv_collect, this view gets both a field and the shared click handler.
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'tv_contact' and method 'onClick'");
    target.tv_contact = Utils.castView(view, R.id.tv_contact, "field 'tv_contact'", TextView.class);
    view2131755759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.bottomLayout1 = Utils.findRequiredViewAsType(source, R.id.bottom_layout1, "field 'bottomLayout1'", LinearLayout.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_op = Utils.findRequiredViewAsType(source, R.id.tv_op, "field 'tv_op'", TextView.class);
    target.iv_op = Utils.findRequiredViewAsType(source, R.id.iv_op, "field 'iv_op'", ImageView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.tv_deliver = Utils.findRequiredViewAsType(source, R.id.tv_deliver, "field 'tv_deliver'", TextView.class);
    target.tv_deliverTime = Utils.findRequiredViewAsType(source, R.id.tv_deliverTime, "field 'tv_deliverTime'", TextView.class);
    target.ll_product_purpose = Utils.findRequiredViewAsType(source, R.id.ll_product_purpose, "field 'll_product_purpose'", LinearLayout.class);
    target.tv_dev_code = Utils.findRequiredViewAsType(source, R.id.tv_dev_code, "field 'tv_dev_code'", TextView.class);
    target.tv_product_purpose = Utils.findRequiredViewAsType(source, R.id.tv_product_purpose, "field 'tv_product_purpose'", TextView.class);
    target.code_line = Utils.findRequiredView(source, R.id.code_line, "field 'code_line'");
    target.ll_dev_code = Utils.findRequiredViewAsType(source, R.id.ll_dev_code, "field 'll_dev_code'", LinearLayout.class);
    target.ll_stocks = Utils.findRequiredViewAsType(source, R.id.ll_stocks, "field 'll_stocks'", LinearLayout.class);
    target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tv_dev_classify, "field 'tvClassify'", TextView.class);
    target.tvDevName = Utils.findRequiredViewAsType(source, R.id.tv_dev_name, "field 'tvDevName'", TextView.class);
    target.tvDevStatus = Utils.findRequiredViewAsType(source, R.id.tv_dev_status, "field 'tvDevStatus'", TextView.class);
    target.tvDevClassifyTag = Utils.findRequiredViewAsType(source, R.id.tv_dev_classify_tag, "field 'tvDevClassifyTag'", TextView.class);
    target.tvDevNameTag = Utils.findRequiredViewAsType(source, R.id.tv_dev_name_tag, "field 'tvDevNameTag'", TextView.class);
    target.ll_goods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'll_goods'", LinearLayout.class);
    target.ll_goods_type = Utils.findRequiredViewAsType(source, R.id.ll_goods_type, "field 'll_goods_type'", LinearLayout.class);
    target.ll_short_name = Utils.findRequiredViewAsType(source, R.id.ll_short_name, "field 'll_short_name'", LinearLayout.class);
    target.ll_model = Utils.findRequiredViewAsType(source, R.id.ll_model, "field 'll_model'", LinearLayout.class);
    target.ll_custom = Utils.findRequiredViewAsType(source, R.id.ll_custom, "field 'll_custom'", LinearLayout.class);
    target.ll_products = Utils.findRequiredViewAsType(source, R.id.ll_products, "field 'll_products'", LinearLayout.class);
    target.tv_goods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tv_goods'", TextView.class);
    target.tv_goods_type = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tv_goods_type'", TextView.class);
    target.tv_goods_tag = Utils.findRequiredViewAsType(source, R.id.tv_goods_tag, "field 'tv_goods_tag'", TextView.class);
    target.tv_short_name = Utils.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tv_short_name'", TextView.class);
    target.tv_model = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tv_model'", TextView.class);
    target.tv_custom = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'tv_custom'", TextView.class);
    target.tv_products = Utils.findRequiredViewAsType(source, R.id.tv_products, "field 'tv_products'", TextView.class);
    target.ll_breadth = Utils.findRequiredViewAsType(source, R.id.ll_breadth, "field 'll_breadth'", LinearLayout.class);
    target.ll_needle = Utils.findRequiredViewAsType(source, R.id.ll_needle, "field 'll_needle'", LinearLayout.class);
    target.ll_partType = Utils.findRequiredViewAsType(source, R.id.ll_partType, "field 'll_partType'", LinearLayout.class);
    target.tv_breadth = Utils.findRequiredViewAsType(source, R.id.tv_breadth, "field 'tv_breadth'", TextView.class);
    target.tv_needle = Utils.findRequiredViewAsType(source, R.id.tv_needle, "field 'tv_needle'", TextView.class);
    target.tv_partType = Utils.findRequiredViewAsType(source, R.id.tv_partType, "field 'tv_partType'", TextView.class);
    target.ll_partModel = Utils.findRequiredViewAsType(source, R.id.ll_partModel, "field 'll_partModel'", LinearLayout.class);
    target.tv_partModel = Utils.findRequiredViewAsType(source, R.id.tv_partModel, "field 'tv_partModel'", TextView.class);
    target.ll_workingSpeeding = Utils.findRequiredViewAsType(source, R.id.ll_workingSpeeding, "field 'll_workingSpeeding'", LinearLayout.class);
    target.tv_workingSpeeding = Utils.findRequiredViewAsType(source, R.id.tv_workingSpeeding, "field 'tv_workingSpeeding'", TextView.class);
    target.ll_materials = Utils.findRequiredViewAsType(source, R.id.ll_materials, "field 'll_materials'", LinearLayout.class);
    target.tv_materials = Utils.findRequiredViewAsType(source, R.id.tv_materials, "field 'tv_materials'", TextView.class);
    // From here on, each view is bound for its click only: no activity field receives it, so its
    // sole reference is the view field kept for unbind().
    view = Utils.findRequiredView(source, R.id.fl_more, "method 'onClick'");
    view2131755853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern: a lookup that throws if the id is absent, a saved reference, and a listener
    // that forwards to target.onClick.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view2131755239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    view2131755839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat, "method 'onClick'");
    view2131755835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'onClick'");
    view2131755844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The edit, up/down and delete buttons follow the same pattern. Their views are looked up by
    // id independently of the tv_edit, tv_op and tv_del fields bound above.
    view = Utils.findRequiredView(source, R.id.fl_edit, "method 'onClick'");
    view2131755998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_up_down, "method 'onClick'");
    view2131756000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_delete, "method 'onClick'");
    view2131755787 = view;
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
    // Copied to a local so the field can be nulled at once while the local still reaches the
    // activity's fields below.
    ProductionDetailActivity target = this.target;
    // A second unbind() call, or one made after the target was otherwise cleared, fails loudly
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field stops the activity from holding the view hierarchy after unbinding;
    // code that still reads these fields later will get null.
    target.topLayoutRoot = null;
    target.loadingView = null;
    target.appBarLayout = null;
    target.topLayout = null;
    target.banner = null;
    target.tvTitle = null;
    target.llPrice = null;
    target.tvAddress = null;
    target.tvPublishTime = null;
    target.tv_publishType = null;
    target.ivCompayLogo = null;
    target.companyView = null;
    target.company_name = null;
    target.company_certification = null;
    target.line = null;
    target.line1 = null;
    target.ivCollect = null;
    target.bottomLayout = null;
    target.bottomToolbarLayout = null;
    target.llContainer = null;
    target.ll_containers_title = null;
    target.rvContent = null;
    target.tvDescribeDetail = null;
    target.tvCompanName = null;
    target.tvContactper = null;
    target.tv_contact = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.bottomLayout1 = null;
    target.tv_edit = null;
    target.tv_op = null;
    target.iv_op = null;
    target.tv_del = null;
    target.tv_deliver = null;
    target.tv_deliverTime = null;
    target.ll_product_purpose = null;
    target.tv_dev_code = null;
    target.tv_product_purpose = null;
    target.code_line = null;
    target.ll_dev_code = null;
    target.ll_stocks = null;
    target.tvClassify = null;
    target.tvDevName = null;
    target.tvDevStatus = null;
    target.tvDevClassifyTag = null;
    target.tvDevNameTag = null;
    target.ll_goods = null;
    target.ll_goods_type = null;
    target.ll_short_name = null;
    target.ll_model = null;
    target.ll_custom = null;
    target.ll_products = null;
    target.tv_goods = null;
    target.tv_goods_type = null;
    target.tv_goods_tag = null;
    target.tv_short_name = null;
    target.tv_model = null;
    target.tv_custom = null;
    target.tv_products = null;
    target.ll_breadth = null;
    target.ll_needle = null;
    target.ll_partType = null;
    target.tv_breadth = null;
    target.tv_needle = null;
    target.tv_partType = null;
    target.ll_partModel = null;
    target.tv_partModel = null;
    target.ll_workingSpeeding = null;
    target.tv_workingSpeeding = null;
    target.ll_materials = null;
    target.tv_materials = null;

    // Listeners are removed because each one captures the activity; after detaching, the view no
    // longer keeps the target reachable, and then the saved reference is dropped too.
    view2131755836.setOnClickListener(null);
    view2131755836 = null;
    view2131755759.setOnClickListener(null);
    view2131755759 = null;
    view2131755853.setOnClickListener(null);
    view2131755853 = null;
    view2131755239.setOnClickListener(null);
    view2131755239 = null;
    view2131755839.setOnClickListener(null);
    view2131755839 = null;
    view2131755835.setOnClickListener(null);
    view2131755835 = null;
    view2131755844.setOnClickListener(null);
    view2131755844 = null;
    view2131755998.setOnClickListener(null);
    view2131755998 = null;
    view2131756000.setOnClickListener(null);
    view2131756000 = null;
    view2131755787.setOnClickListener(null);
    view2131755787 = null;
  }
}
