/*
 * Connects a ChatActivity to views in its layout and to its back-button click. The constructor
 * looks up each required view by id, stores it in the activity's fields, and sends clicks on the
 * back view to the activity's onClick. unbind later clears those fields and removes the listener.
 * Each lookup goes through Utils.findRequiredView or findRequiredViewAsType, which receive a
 * description of the field or method so a missing or mistyped view can be reported.
 */
package com.prinetor.textile.dgnewrelease.view.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.utils.keyboard.XhsEmoticonsKeyBoard;
import com.prinetor.textile.dgnewrelease.widget.DropDownListView;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Holds the back view so that unbind can detach its click listener.
   */
  private View view2131755239;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // With no source view given, the window's whole decor view is searched, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", DropDownListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.xhsEmoticonsKeyBoard = Utils.findRequiredViewAsType(source, R.id.xekb, "field 'xhsEmoticonsKeyBoard'", XhsEmoticonsKeyBoard.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view2131755239 = view;
    // Clicks arrive through the debouncing listener's doClick and are passed to the activity's
    // onClick together with the clicked view.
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
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before releasing the views makes a second unbind call throw at the check
    // above.
    this.target = null;

    target.topLayoutRoot = null;
    target.rl_root = null;
    target.lvContent = null;
    target.tvTitle = null;
    target.xhsEmoticonsKeyBoard = null;

    view2131755239.setOnClickListener(null);
    view2131755239 = null;
  }
}
