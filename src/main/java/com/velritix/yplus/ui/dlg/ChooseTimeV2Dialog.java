/*
 * Shows a bottom dialog with three linked year, month and day wheels and reports the chosen date
 * through OnTimeChooseListener as a zero-padded yyyy-MM-dd string. Setup runs in a fixed order:
 * the view is bound, the full lists are built with today as the upper bound, then the arguments
 * narrow the start and end bounds and preselect a date. Choosing a year rebuilds the month wheel,
 * which then rebuilds the day wheel, so the wheels stay inside the bounds. The selected values,
 * the defaults and the bounds are unpadded decimal strings kept in fields and compared with
 * equals.
 */
package com.velritix.yplus.ui.dlg;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.velritix.yplus.R;
import com.belrovo.framework.base.BaseDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Arguments come from newInstance, and the picked date reaches the caller only through the
 * listener set by setOnTimeChooseListener.
 */
public class ChooseTimeV2Dialog extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.time_year)
    WheelPicker wheelYear;
    @BindView(R.id.time_month)
    WheelPicker wheelMonth;
    @BindView(R.id.time_day)
    WheelPicker wheelDay;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * May stay null, in which case OK only closes the dialog.
     */
    private OnTimeChooseListener mOnTimeChooseListener;

    /**
     * These lists are cleared, refilled and passed to their wheel again on each rebuild, so a
     * list's contents always match what its wheel shows.
     */
    private List<String> yearList;
    private List<String> monthList;
    private List<String> dayList;

    // 当前用户选择值
    private String mCurYear = "";
    private String mCurMonth = "";
    private String mCurDay = "";

    // 默认值
    private String mDefaultYear = "";
    private String mDefaultMonth = "";
    private String mDefaultDay = "";

    // 能够选择最后时间，为当天
    private String mEndYear = "";
    private String mEndMonth = "";
    private String mEndDay = "";

    /**
     * Lower bound, 1900-01-01 unless setStartEnd accepts a later start date.
     */
    private String mStartYear = "";
    private String mStartMonth = "";
    private String mStartDay = "";

    public interface OnTimeChooseListener {
        void onTimeChoose(String time);
    }

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    public ChooseTimeV2Dialog setOnTimeChooseListener(OnTimeChooseListener onTimeChooseListener) {
        mOnTimeChooseListener = onTimeChooseListener;
        return this;
    }

    /**
     * A year change rebuilds the months and then the days, a month change rebuilds only the days,
     * and a day change only records the value.
     */
    private WheelPicker.OnItemSelectedListener mItemSelectedListener = (picker, data, position) -> {
        switch (picker.getId()) {
            case R.id.time_year:
                updateYearMonths((String)data);
                break;
            case R.id.time_month:
                updateMonthDays((String)data);
                break;
            case R.id.time_day:
                updateCurDay((String)data);
                break;
            default:
                break;
        }
    };

    /**
     * Copies the dialog data into the argument Bundle under the keys that initDlgData reads back.
     */
    public static ChooseTimeV2Dialog newInstance(ChooseTimeDlgData dlgData) {
        ChooseTimeV2Dialog dlg = new ChooseTimeV2Dialog();
        Bundle bundle = new Bundle();
        bundle.putString("dlg_title", dlgData.getTitle());
        bundle.putString("dlg_default_val", dlgData.getDefaultVal());
        bundle.putString("dlg_cur_val", dlgData.getCurVal());
        bundle.putString("dlg_start_date", dlgData.getStartDate());
        bundle.putString("dlg_end_date", dlgData.getEndDate());
        bundle.putInt("dlg_id", dlgData.getDlgId());
        dlg.setArguments(bundle);
        return dlg;
    }

    @Override
    protected void initDialog(Dialog dialog) {
        setDialogGravity(Gravity.BOTTOM);
        View view = inflateContentView(R.layout.dialog_choose_time2);
        ButterKnife.bind(this, view);
        initData();
        initDlgData();

        // The listeners are attached only after the initial selection is set.
        wheelYear.setOnItemSelectedListener(mItemSelectedListener);
        wheelMonth.setOnItemSelectedListener(mItemSelectedListener);
        wheelDay.setOnItemSelectedListener(mItemSelectedListener);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
    }

    /**
     * Sets the widest range: days 1 to 31, months 1 to 12, and years from 1900 to the current
     * year. Today becomes the end bound; Calendar.MONTH counts from zero, so 1 is added.
     */
    private void initData() {
        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        dayList = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (int i = 1; i < 32; i++) {
            dayList.add("" +  i);
        }

        for (int i = 1; i < 13; i++) {
            monthList.add("" + i);
        }

        for (int i = 1900; i < c.get(Calendar.YEAR) + 1; i++) {
            yearList.add("" + i);
        }

        mEndYear = "" + c.get(Calendar.YEAR);
        mEndMonth = "" + (c.get(Calendar.MONTH)+1);
        mEndDay = "" + c.get(Calendar.DATE);

        mStartYear = "1900";
        mStartMonth = "1";
        mStartDay = "1";

        wheelYear.setData(yearList);
        wheelMonth.setData(monthList);
        wheelDay.setData(dayList);
    }

    /**
     * Bounds are applied first so refreshPickers searches the narrowed year list. The default date
     * is parsed before the current date, and refreshPickers tries the current date first. Without
     * arguments, the wheels keep their full lists.
     */
    private void initDlgData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("dlg_title", "");
            String defaultVal = bundle.getString("dlg_default_val", "");
            String curVal = bundle.getString("dlg_cur_val", "");
            String startDate = bundle.getString("dlg_start_date", "");
            String endDate = bundle.getString("dlg_end_date", "");
            if (tvTitle != null && !TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }

            setStartEnd(startDate, endDate);
            setDefaultDate(defaultVal);
            setCurDate(curVal);
            refreshPickers();
        }
    }

    /**
     * Each wheel takes the current value if its list has it, then the default value, then index 0.
     * Example: current month "" and default month "4" give index 3 in the list 1 to 12.
     */
    private void refreshPickers() {
        int yearIndex = 0;
        if (yearList.indexOf(mCurYear) != -1) {
            yearIndex = yearList.indexOf(mCurYear);
        } else if (yearList.indexOf(mDefaultYear) != -1) {
            yearIndex = yearList.indexOf(mDefaultYear);
        }
        wheelYear.setSelectedItemPosition(yearIndex);
        mCurYear = yearList.get(yearIndex);

        int monthIndex = 0;
        if (monthList.indexOf(mCurMonth) != -1) {
            monthIndex = monthList.indexOf(mCurMonth);
        } else if (monthList.indexOf(mDefaultMonth) != -1) {
            monthIndex = monthList.indexOf(mDefaultMonth);
        }
        wheelMonth.setSelectedItemPosition(monthIndex);
        mCurMonth = monthList.get(monthIndex);

        int dayIndex = 0;
        if (dayList.indexOf(mCurDay) != -1) {
            dayIndex = dayList.indexOf(mCurDay);
        } else if (dayList.indexOf(mDefaultDay) != -1) {
            dayIndex = dayList.indexOf(mDefaultDay);
        }
        wheelDay.setSelectedItemPosition(dayIndex);
        mCurDay = dayList.get(dayIndex);
        
        // The year is clamped to the start and end bounds before the boundary check below.
        if (Integer.parseInt(mCurYear) > Integer.parseInt(mEndYear)) {
            mCurYear = mEndYear;
        } else if (Integer.parseInt(mCurYear) < Integer.parseInt(mStartYear)) {
            mCurYear = mStartYear;
        }

        // Only a boundary year has a narrowed month range, so only then is the month wheel
        // rebuilt; any other year keeps the full months, and its day wheel follows the month.
        if (mCurYear.equals(mEndYear) || mCurYear.equals(mStartYear)) {
            updateYearMonths(mCurYear);
        } else {
            updateMonthDays(mCurMonth);
        }
    }

    /**
     * Reads yyyy-MM-dd into the current fields. An empty or unparsable string leaves them
     * unchanged. SimpleDateFormat is lenient by default, so an out-of-range day rolls forward: day
     * 32 of month 1 becomes day 1 of month 2.
     */
    private void setCurDate(String dateStr) {
        if (!TextUtils.isEmpty(dateStr)) {
            try {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                c.setTime(sdf.parse(dateStr));
                mCurYear = "" + c.get(Calendar.YEAR);
                mCurMonth = "" + (c.get(Calendar.MONTH) + 1);
                mCurDay = "" + c.get(Calendar.DATE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same parsing as setCurDate, but fills the fallback fields that refreshPickers uses when a
     * current value is not in a list.
     */
    private void setDefaultDate(String defaultStr) {
        if (!TextUtils.isEmpty(defaultStr)) {
            try {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                c.setTime(sdf.parse(defaultStr));
                mDefaultYear = "" + c.get(Calendar.YEAR);
                mDefaultMonth = "" + (c.get(Calendar.MONTH) + 1);
                mDefaultDay = "" + c.get(Calendar.DATE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A start date is taken only if it is after 1900-01-01. An end date is taken only if it is
     * before the current moment, and because a parsed date sits at midnight, today's date counts
     * as before. The year list is then rebuilt from start year to end year inclusive.
     */
    private void setStartEnd(String startDate, String endDate) {
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	Calendar defaultEndCal = Calendar.getInstance();
        Calendar defaultStartCal = Calendar.getInstance();
       try {
			defaultStartCal.setTime(sdf.parse("1900-01-01"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	
        if (!TextUtils.isEmpty(startDate)) {
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(sdf.parse(startDate));
                if (defaultStartCal.before(c)) {
                	mStartYear = "" + c.get(Calendar.YEAR);
                	mStartMonth = "" + (c.get(Calendar.MONTH)+1);
                	mStartDay = "" + c.get(Calendar.DATE);               
                }             
            } catch (ParseException e) {
            	e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(endDate)) {
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(sdf.parse(endDate));
                if (defaultEndCal.after(c)) {
                    mEndYear = "" + c.get(Calendar.YEAR);
                    mEndMonth = "" + (c.get(Calendar.MONTH)+1);
                    mEndDay = "" + c.get(Calendar.DATE);                       
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        yearList.clear();
        for ( int i = Integer.parseInt(mStartYear); i < (Integer.parseInt(mEndYear)+1); i++) {
             yearList.add( i + "");
        }
        wheelYear.setData(yearList);
    }

    /**
     * In the start year, months begin at the start month; in the end year, they stop at the end
     * month. Example: end month 3 with month 7 selected gives the list 1 to 3, 7 is missing, so
     * the last entry, "3", is chosen and the days are rebuilt for it.
     */
    private void updateYearMonths(String year) {
        if (!TextUtils.isEmpty(year)) {
            mCurYear = year;
            monthList.clear();
            int startMonth = 1;
            if (mStartYear.equals(mCurYear)) {
            	startMonth = Integer.parseInt(mStartMonth);
            }
            int endMonth = 12;
            if (mEndYear.equals(mCurYear)) {
            	endMonth = Integer.parseInt(mEndMonth);
            }
            for (int i = startMonth; i < endMonth + 1; i++) {
                monthList.add("" + i);
            }

            wheelMonth.setData(monthList);
            int defaultValue = monthList.indexOf(mCurMonth);
            if (defaultValue == -1) {
                defaultValue = monthList.size() - 1;
            }
            wheelMonth.setSelectedItemPosition(defaultValue);
            mCurMonth = monthList.get(defaultValue);
            updateMonthDays(mCurMonth);
        }
    }

    /**
     * The first day is raised to the start day only in the start year and month. In the end year
     * and month, the list stops at the end day; otherwise it runs to the month's length. Example:
     * end day 15 with day 20 selected selects the last entry, 15.
     */
    private void updateMonthDays(String month) {
        if (!TextUtils.isEmpty(month)) {
            mCurMonth = month;
            dayList.clear();
            int startDay = 1;
            if (mStartYear.equals(mCurYear) && mStartMonth.equals(mCurMonth)) {
            	startDay = Integer.parseInt(mStartDay);
            }
            if (mEndYear.equals(mCurYear) && mEndMonth.equals(mCurMonth)) {
            	for ( int i = startDay; i < Integer.parseInt(mEndDay) + 1; i++) {
                    dayList.add("" + i);
               }
            } else {
                dayList.addAll(getDaysList(Integer.parseInt(month), startDay));
            }
           
            // An empty range, such as a start day above the last day, gets one blank entry, so the
            // wheel has an item and dayList.get below has an index to read.
            if (dayList.size() == 0) {
               dayList.add("");
            }

            wheelDay.setData(dayList);
            int defaultValue = dayList.indexOf(mCurDay);
            if (defaultValue == -1) {
                defaultValue = dayList.size() - 1;
            }
            wheelDay.setSelectedItemPosition(defaultValue);
            mCurDay = dayList.get(defaultValue);
        }
    }

    /**
     * Only the day field changes, and an empty value such as the blank placeholder is not stored.
     */
    private void updateCurDay(String day) {
        if (!TextUtils.isEmpty(day)) {
            mCurDay = day;
        }
    }

    /**
     * Runs from startDay up to the length that CalendarUtil.getMaxDayInMonth returns for mCurYear,
     * so mCurYear must already be set. Example: startDay 10 and a 30-day month give 21 entries.
     */
    private List<String> getDaysList(int month, int startDay) {
        List<String> days = new ArrayList<>();
        int maxDay = CalendarUtil.getMaxDayInMonth(Integer.parseInt(mCurYear), month);
        for (int i = startDay; i < maxDay + 1; i++) {
            days.add("" + i);
        }
        return days;
    }

    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    void widgetClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                if (mOnTimeChooseListener != null) {
                    Calendar c = Calendar.getInstance();
                    c.set(Integer.parseInt(mCurYear), Integer.parseInt(mCurMonth) - 1, Integer.parseInt(mCurDay));
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    String curVal = df.format(c.getTime());
                    mOnTimeChooseListener.onTimeChoose(curVal);
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
