/*
 * Builds a bottom popup with two stacked date pickers over a dimmed activity window and reports
 * both picks to one callback. Each DateWheels keeps its own zero-based year, month and day
 * indexes. Its wheels' selection listeners update those indexes, and they become calendar values
 * only when asked for. A year or month change rebuilds that row's day list so the day index stays
 * inside the month. The caller sets the position and the callback, then calls showPop; any
 * dismissal that goes through dismiss restores the window's alpha.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.idaguo.picker.LoopScrollListener;
import com.idaguo.picker.LoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Date range picker of a params row: year, month and day wheels for the start and for the end
 * date, both starting at today. "确定" hands back both dates (months 1 to 12) and their
 * "yyyy-MM-dd" text, with the row position given to setPosition.
 */
public class DatePopWindow extends PopupWindow {

    /**
     * The year wheel spans ten years before and ten after the current year, 21 entries in all,
     * with the current year at index 10.
     */
    private static final int YEARS_BEFORE = 10;
    private static final int YEARS_AFTER = 10;

    /**
     * The host activity: its window is the one dimmed, and its decor view anchors the popup.
     */
    private final Activity activity;
    private final int firstYear;
    private final DateWheels start;
    private final DateWheels end;
    /**
     * Handed back unchanged as pos in onDatePickCompleted; it is 0 until setPosition is called.
     */
    private int position;
    private CallBack callBack;

    public DatePopWindow(Activity context) {
        super(context);
        this.activity = context;
        // Computed once and shared by both rows, so year index 0 of either wheel maps to this
        // year.
        firstYear = Calendar.getInstance().get(Calendar.YEAR) - YEARS_BEFORE;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // On a screen of density 2, dp(15) gives 30 pixels of padding.
        int pad = dp(15);
        content.setPadding(pad, pad, pad, pad);

        // Each row adds its title and wheels to content as it is built, so the start row sits
        // above the end row and both sit above the button added below.
        start = new DateWheels(content, "开始日期");
        end = new DateWheels(content, "结束日期");

        TextView tvEnsure = new TextView(context);
        tvEnsure.setText("确定");
        tvEnsure.setGravity(Gravity.CENTER);
        tvEnsure.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvEnsure.setTextColor(Color.WHITE);
        tvEnsure.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set the button does nothing, and nothing in this listener
                // dismisses the popup either way.
                if (callBack != null) {
                    callBack.onDatePickCompleted(start.year(), start.month(), start.day(), start.text(),
                            end.year(), end.month(), end.day(), end.text(), position);
                }
            }
        });
        content.addView(tvEnsure, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        // Together with focus and the background set below, a touch outside or the back key closes
        // the popup.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void showPop() {
        // A popup that is already showing is closed first and then shown again at the bottom of
        // the decor view.
        dismissPop();
        // Sets the whole activity window's alpha to half, which dims it behind the popup.
        setParentViewAlpha(0.5f);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismissPop() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The alpha is put back for every dismissal that goes through this override, not only for
        // dismissPop.
        setParentViewAlpha(1.0f);
        super.dismiss();
    }

    private void setParentViewAlpha(float alpha) {
        // The changed alpha takes effect only once the attributes are written back with
        // setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private int dp(float dp) {
        // The result is truncated to an int, so 15 dp at density 1.5 gives 22 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    /**
     * A titled row of year, month and day wheels; the day wheel follows the month's length.
     */
    private class DateWheels {

        private final LoopView yearView;
        private final LoopView monthView;
        private final LoopView dayView;
        /**
         * The indexes are zero-based: yearPos counts from firstYear, monthPos matches
         * Calendar.MONTH, and dayPos is the day of the month minus one.
         */
        private int yearPos;
        private int monthPos;
        private int dayPos;

        DateWheels(LinearLayout parent, String title) {
            TextView tvTitle = new TextView(activity);
            tvTitle.setText(title);
            tvTitle.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            parent.addView(tvTitle);

            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            yearView = new LoopView(activity);
            monthView = new LoopView(activity);
            dayView = new LoopView(activity);
            for (LoopView view : new LoopView[]{yearView, monthView, dayView}) {
                row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            parent.addView(row);

            Calendar today = Calendar.getInstance();
            // Today's values become the starting indexes, so the current year always gives yearPos
            // 10.
            yearPos = today.get(Calendar.YEAR) - firstYear;
            monthPos = today.get(Calendar.MONTH);
            dayPos = today.get(Calendar.DAY_OF_MONTH) - 1;

            List<String> years = new ArrayList<>();
            // The bound is inclusive, so the list runs from firstYear through firstYear + 20.
            for (int y = firstYear; y <= firstYear + YEARS_BEFORE + YEARS_AFTER; y++) {
                years.add(y + "年");
            }
            List<String> months = new ArrayList<>();
            for (int m = 1; m <= 12; m++) {
                months.add(TimePopWindow.format2LenStr(m) + "月");
            }
            yearView.setDataList(years);
            yearView.setInitPosition(yearPos);
            monthView.setDataList(months);
            monthView.setInitPosition(monthPos);
            // The day list is built only after the year and month positions are set, because its
            // length depends on both of them.
            updateDays();

            yearView.setLoopListener(new LoopScrollListener() {
                @Override
                public void onItemSelect(int item) {
                    // A year change matters only for February, which has 29 days in a leap year
                    // and 28 otherwise.
                    yearPos = item;
                    updateDays();
                }
            });
            monthView.setLoopListener(new LoopScrollListener() {
                @Override
                public void onItemSelect(int item) {
                    monthPos = item;
                    updateDays();
                }
            });
            dayView.setLoopListener(new LoopScrollListener() {
                @Override
                public void onItemSelect(int item) {
                    // The day wheel only records its index and never changes the other two wheels.
                    dayPos = item;
                }
            });
        }

        private void updateDays() {
            Calendar month = Calendar.getInstance();
            // Clearing drops today's time fields, so only the given year, the month and day 1
            // define the date that is measured.
            month.clear();
            month.set(year(), monthPos, 1);
            int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            List<String> list = new ArrayList<>();
            for (int d = 1; d <= days; d++) {
                list.add(TimePopWindow.format2LenStr(d) + "日");
            }
            // The index is clamped before the list is replaced. Day index 30 (the 31st) becomes 29
            // in a 30-day month and 27 in February of a common year.
            dayPos = Math.min(dayPos, days - 1);
            dayView.setDataList(list);
            dayView.setInitPosition(dayPos);
        }

        int year() {
            return firstYear + yearPos;
        }

        int month() {
            return monthPos + 1;
        }

        int day() {
            return dayPos + 1;
        }

        /**
         * A fresh builder is made on each call, joining year, month and day with '-', so the start
         * and end values passed to the callback are separate objects.
         */
        StringBuilder text() {
            return new StringBuilder().append(year()).append('-')
                    .append(TimePopWindow.format2LenStr(month())).append('-')
                    .append(TimePopWindow.format2LenStr(day()));
        }
    }

    public interface CallBack {
        void onDatePickCompleted(int startYear, int startMonth, int startDay, StringBuilder startDate,
                                 int endYear, int endMonth, int endDay, StringBuilder endDate, int pos);
    }
}
