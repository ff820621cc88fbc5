/*
 * Shows a bottom popup listing expiry choices of 7, 14, 30 and 60 days plus a final permanent
 * entry, and reports a tap through CallBack. The constructor inflates the window before initView
 * looks up the list inside it. It fills the data before the adapter is built on that list. While
 * the popup is shown, the activity window is dimmed to half alpha, and dismiss restores it.
 */
package com.prinetor.textile.dgnewrelease.view.publish.info;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布信息，到期时间
 */

public class ExpiryDateWindow extends PopupWindow {

  /**
   * Order matters here: every entry except the last must parse as an integer, because the click
   * handler parses all but the last one.
   */
  private List<String> datas = new ArrayList<>();

  private View contentView;
  private Activity activity;
  private RecyclerView rvContent;
  private ExpiryDateAdapter adapter;
  private CallBack callBack;

  public ExpiryDateWindow(Activity context) {
    super(context);
    activity = context;
    initPopupWindow();
    initData();
    initView();
  }

  private void initData() {
    datas.add("7");
    datas.add("14");
    datas.add("30");
    datas.add("60");
    datas.add("永久");
  }

  private void initPopupWindow() {

    contentView = LayoutInflater.from(activity).inflate(R.layout.layout_expiry_date, null);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setContentView(contentView);
    setTouchable(true);
    setOutsideTouchable(true);
    setFocusable(true);
    // A background drawable is set, even one wrapping no bitmap, together with outside-touchable
    // and focusable. This lets a touch outside the popup or the back key close it.
    setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
    setAnimationStyle(R.style.AnimatorPopWindow);
  }

  private void initView() {
    rvContent = (RecyclerView) contentView.findViewById(R.id.rv_content);
    rvContent.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    adapter = new ExpiryDateAdapter(datas);
    rvContent.setAdapter(adapter);
  }

  public void showPop() {
    // Dismissing first means a second showPop closes and reopens the popup instead of stacking it.
    // The dismiss resets alpha to 1 before it is dimmed again.
    dismissPop();
    setParentViewAlpha(0.5f, activity);
    showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
  }

  public void dismissPop() {
    if (isShowing()) {
      dismiss();
    }
  }

  @Override
  public void dismiss() {
    setParentViewAlpha(1.0f, activity);
    super.dismiss();
  }

  /**
   * Changes the alpha of the whole activity window rather than one view, so everything behind the
   * popup fades.
   */
  private static void setParentViewAlpha(float alpha, Activity context) {
    WindowManager.LayoutParams lp = context.getWindow().getAttributes();
    lp.alpha = alpha;
    context.getWindow().setAttributes(lp);
  }

  class ExpiryDateAdapter extends BaseRecyclerAdapter<String> {

    public ExpiryDateAdapter(List<String> list) {
      super(list);
    }

    @Override
    protected int getLayoutId() {
      return R.layout.item_layout_expiry_date;
    }

    @Override
    protected void bindData(BaseViewHolder baseViewHolder, final int position, final String t) {
      TextView tvName = (TextView) baseViewHolder.getView(R.id.tv_name);
      View vLine = baseViewHolder.getView(R.id.v_line);
      if (TextUtils.isEmpty(t)) {
        return;
      }
      // Position 2 shows 30天, while the last position shows its text unchanged with no unit.
      if (position != mDatas.size() - 1) {
        tvName.setText(t + "天");
      } else {
        tvName.setText(t);
      }
      // The divider is hidden only under the last entry.
      if (position == mDatas.size() - 1) {
        vLine.setVisibility(View.GONE);
      }
      baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (callBack != null) {
            // the last entry is the permanent option and reports -1
            if (position != mDatas.size() - 1) {
              // Integer.parseInt would throw on the last entry's text, so only earlier entries are
              // parsed; tapping position 2 reports (2, 30).
              callBack.onExpoiryClick(position, Integer.parseInt(t));
            }else{
              callBack.onExpoiryClick(position, -1);
            }
          }
        }
      });
    }
  }

  public ExpiryDateWindow.CallBack getCallBack() {
    return callBack;
  }

  public void setCallBack(ExpiryDateWindow.CallBack callBack) {
    this.callBack = callBack;
  }
  /**
   * Receives the tapped position and the day count, or -1 for the last entry. The popup does not
   * dismiss itself on a tap.
   */
  public interface CallBack {
    void onExpoiryClick(int position, int content);
  }
}
