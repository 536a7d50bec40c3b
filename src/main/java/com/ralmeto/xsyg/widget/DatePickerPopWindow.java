package com.ralmeto.xsyg.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.widget.wheelview.OnWheelScrollListener;
import com.ralmeto.xsyg.widget.wheelview.WheelView;
import com.ralmeto.xsyg.widget.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * Popup with number wheels for a date or a time of day, on the same wheel layout as
 * PickerPopWindow. Confirm hands the picked value to the listener as text and closes the popup.
 */
public class DatePickerPopWindow extends PopupWindow {

    /**
     * How many years before the opening date the year wheel reaches back.
     */
    private static final int YEARS = 10;

    private Context context;
    private View dateView;
    private TextView lblTitle;
    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;
    private WheelView hourView;
    private WheelView minView;
    private boolean timeMode;
    private boolean showDay;
    private int startYear;
    private OnDateSelectedListener onDateSelectedListener;

    /**
     * Time mode: hour and minute wheels from 00:00. The value is "HH:mm", e.g. "09:30".
     */
    public DatePickerPopWindow(Context context) {
        this.context = context;
        timeMode = true;
        initWindow();
        yearView.setVisibility(View.GONE);
        monthView.setVisibility(View.GONE);
        dayView.setVisibility(View.GONE);
        hourView.setViewAdapter(new NumberWheelAdapter(context, 0, 23, "%02d时"));
        minView.setViewAdapter(new NumberWheelAdapter(context, 0, 59, "%02d分"));
    }

    /**
     * Date mode, opened on date (yyyyMMddHHmmss, only the date part is read). The year wheel runs
     * from ten years before that year up to it. The value is "yyyy-MM-dd", e.g. "2018-03-09", or
     * "yyyy-MM" when showDay is false and the day wheel is hidden.
     */
    public DatePickerPopWindow(Context context, String date, boolean showDay) {
        this.context = context;
        this.showDay = showDay;
        initWindow();
        hourView.setVisibility(View.GONE);
        minView.setVisibility(View.GONE);
        dayView.setVisibility(showDay ? View.VISIBLE : View.GONE);
        int year = Integer.parseInt(date.substring(0, 4));
        startYear = year - YEARS;
        yearView.setViewAdapter(new NumberWheelAdapter(context, startYear, year, "%d年"));
        yearView.setCurrentItem(YEARS);
        monthView.setViewAdapter(new NumberWheelAdapter(context, 1, 12, "%02d月"));
        monthView.setCurrentItem(Integer.parseInt(date.substring(4, 6)) - 1);
        updateDays();
        dayView.setCurrentItem(Integer.parseInt(date.substring(6, 8)) - 1);
        // The day wheel follows the length of the chosen month.
        OnWheelScrollListener listener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                updateDays();
            }
        };
        yearView.addScrollingListener(listener);
        monthView.addScrollingListener(listener);
    }

    private void initWindow() {
        dateView = LayoutInflater.from(context).inflate(R.layout.wheel_date_picker, null);
        lblTitle = dateView.findViewById(R.id.lblTitle);
        yearView = dateView.findViewById(R.id.year);
        monthView = dateView.findViewById(R.id.month);
        dayView = dateView.findViewById(R.id.day);
        hourView = dateView.findViewById(R.id.times);
        minView = dateView.findViewById(R.id.min);
        dateView.findViewById(R.id.sec).setVisibility(View.GONE);
        dateView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDateSelectedListener != null) {
                    onDateSelectedListener.onDateSelectedEvent(getValue());
                }
                dismiss();
            }
        });
        setContentView(dateView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        // Taps on the root layout that no child handles close the popup without a value.
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(startYear + yearView.getCurrentItem(), monthView.getCurrentItem(), 1);
        dayView.setViewAdapter(new NumberWheelAdapter(context, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d日"));
    }

    private String getValue() {
        if (timeMode) {
            return String.format(Locale.US, "%02d:%02d", hourView.getCurrentItem(), minView.getCurrentItem());
        }
        String month = String.format(Locale.US, "%d-%02d", startYear + yearView.getCurrentItem(), monthView.getCurrentItem() + 1);
        return showDay ? String.format(Locale.US, "%s-%02d", month, dayView.getCurrentItem() + 1) : month;
    }

    public void setTitle(String title) {
        lblTitle.setText(title);
    }

    public void setDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    public interface OnDateSelectedListener {
        void onDateSelectedEvent(String date);
    }

    /**
     * The numbers min..max, each shown through format.
     */
    private static class NumberWheelAdapter extends AbstractWheelTextAdapter {

        private final int min;
        private final int max;
        private final String format;

        NumberWheelAdapter(Context context, int min, int max, String format) {
            super(context);
            this.min = min;
            this.max = max;
            this.format = format;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return String.format(Locale.US, format, min + index);
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }
    }
}
