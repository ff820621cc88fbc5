/*
 * Shows a centered popup with three looping pickers: hour 01–12, minute 00–59, and 上午/下午, each
 * starting at the current time. Each picker's listener stores the chosen index in a field. The
 * ensure button turns the three indexes into text such as "03:05下午" and hands it to the CallBack,
 * together with the numeric hour, the minute and the caller's position. While the popup is shown,
 * the activity window is dimmed to half alpha, and dismiss restores full alpha. The ensure button
 * does not close the popup itself.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.idaguo.picker.LoopScrollListener;
import com.idaguo.picker.LoopView;
import com.prinetor.textile.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 时间选择
 */

public class TimePopWindow extends PopupWindow {

    private TextView tvEnsure;
    private View contentView;
    private Activity activity;
    //选择的小时
    private int hourPos = 0;
    //选择的分钟
    private int minutePos = 0;
    //上午/下午
    private int meridianPos = 0;
    List<String> hourList = new ArrayList<>();
    List<String> minList = new ArrayList<>();
    List<String> meridianList = new ArrayList<>();
    private LoopView hourLoopView, minuteLoopView, meridianLoopView;
    /**
     * Caller-supplied value returned unchanged in the callback, so one popup can serve several
     * rows.
     */
    private int position;

    private CallBack callBack;

    public TimePopWindow(Activity context) {
        // initPopupWindow must run before initView, because initView looks up its views inside
        // contentView.
        super(context);
        this.activity = context;
        //初始化popwindow
        initPopupWindow();
        //初始化视图
        initView();
    }

    /**
     * 位置
     *
     * @param position position
     */
    public void setPosition(int position) {
        this.position = position;
    }

    //初始化popwindow
    private void initPopupWindow() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_time_picker, null);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(contentView);// 设置View
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // A non-null background, even one without a bitmap, lets a touch outside or the Back key
        // dismiss the popup on older platform versions.
        BitmapDrawable bmp = new BitmapDrawable(activity.getResources(), (Bitmap) null);
        this.setBackgroundDrawable(bmp);
        this.setAnimationStyle(R.style.AnimatorPopWindow);// 设置动画效果
    }

    //初始化视图
    private void initView() {
        tvEnsure = (TextView) contentView.findViewById(R.id.tv_ensure);
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: hourPos 2, minutePos 5 and meridianPos 1 give "03:05下午", and the
                // callback gets hour 3 and minute 5. The minute index equals the minute because
                // minList starts at 00.
                String meridian = meridianList.get(meridianPos);
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(String.valueOf(hourList.get(hourPos)))
                        .append(":")
                        .append(String.valueOf(minList.get(minutePos)))
                        .append(meridian);
                if (callBack != null) {
                    callBack.onTimePickCompleted(meridian,hourPos+1,minutePos,stringBuffer.toString(), position);
                }
            }
        });
        hourLoopView = (LoopView) contentView.findViewById(R.id.picker_hour);
        minuteLoopView = (LoopView) contentView.findViewById(R.id.picker_minute);
        meridianLoopView = (LoopView) contentView.findViewById(R.id.picker_meridian);

        //为loopview 添加item选中事件
        hourLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                hourPos = item;
            }
        });
        minuteLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                minutePos = item;
            }
        });
        meridianLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                meridianPos = item;
            }
        });
        initPickerViews();
    }

    private void initPickerViews() {
        //小时列表从1开始，位置从0开始，所以减一；12点时Calendar.HOUR为0，对应最后一项
        int today = Calendar.getInstance().get(Calendar.HOUR);
        // At 3 PM Calendar.HOUR is 3, so hourPos becomes 2 and the picker opens on "03". At noon
        // or midnight it is 0, giving 11 and "12".
        hourPos = today == 0 ? 11 : today - 1;

        //设置分钟为当前分钟
        minutePos = Calendar.getInstance().get(Calendar.MINUTE);

        //上午/下午
        meridianPos = Calendar.getInstance().get(Calendar.AM_PM);

        // The lists are filled only here, and this method runs once, from the constructor.
        for (int i = 1; i <= 12; i++) {
            hourList.add(format2LenStr(i));
        }
        for (int i = 0; i < 60; i++) {
            minList.add(format2LenStr(i));
        }
        meridianList.add("上午");
        meridianList.add("下午");


        hourLoopView.setDataList(hourList);
        //小时的初始位置
        hourLoopView.setInitPosition(hourPos);

        minuteLoopView.setDataList(minList);
        //分钟初始位置
        minuteLoopView.setInitPosition(minutePos);

        meridianLoopView.setDataList(meridianList);
        //上午/下午初始位置
        meridianLoopView.setInitPosition(meridianPos);
    }

    /**
     * Pads to two digits: 7 gives "07", while 12 stays "12".
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    public void  showPop(){
        // Closing first means a repeated call starts from a closed popup, with the alpha reset
        // before the screen is dimmed again.
        dismissPop();

        //设置页面遮罩
        setParentViewAlpha(0.5f,activity);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void  dismissPop(){
        if(isShowing()){
            this.dismiss();
        }
    }

    //隐藏选择框
    @Override
    public void dismiss() {
        // Because dismiss is overridden, every close that goes through it, including an outside
        // touch, undoes the dimming set in showPop.
        setParentViewAlpha(1.0f,activity);
        super.dismiss();
    }

    //设置页面遮罩
    private static void setParentViewAlpha(float alpha, Activity activity){
        // Alpha on the activity window's attributes fades the whole screen behind the popup; 1.0
        // is fully opaque.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);

    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        /**
         * hour is 1–12 and minute 0–59; meridian is the chosen picker text, and time is the
         * combined label.
         */
        void onTimePickCompleted(String meridian, int hour, int minute, String time, int position);
    }
}
