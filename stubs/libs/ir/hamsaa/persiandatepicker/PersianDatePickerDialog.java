// Stand-in for ir.hamsaa.persiandatepicker's PersianDatePickerDialog: an AlertDialog with three
// NumberPickers (Persian year, month and day, through Android's ICU persian calendar), a title
// showing the day, and positive / negative / today buttons; the pick goes to the listener.
package ir.hamsaa.persiandatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.icu.util.ULocale;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;

public class PersianDatePickerDialog {
    private static final ULocale PERSIAN = new ULocale("fa_IR@calendar=persian");
    private final Context context;
    private String positive = "OK", negative = "Cancel", today = "Today";
    private int buttonsTextSize, minYear = 1300, initYear, initMonth, initDay, titleType = 1;
    private Integer actionTextColor;
    private boolean todayVisible, inBottomSheet;
    private Typeface typeface;
    private PersianPickerListener listener;

    public PersianDatePickerDialog(Context context) { this.context = context; }

    public PersianDatePickerDialog setPositiveButtonString(String text) { positive = text; return this; }
    public PersianDatePickerDialog setNegativeButton(String text) { negative = text; return this; }
    public PersianDatePickerDialog setTodayButton(String text) { today = text; return this; }
    public PersianDatePickerDialog setAllButtonsTextSize(int sp) { buttonsTextSize = sp; return this; }
    public PersianDatePickerDialog setTodayButtonVisible(boolean visible) { todayVisible = visible; return this; }
    public PersianDatePickerDialog setMinYear(int year) { minYear = year; return this; }
    public PersianDatePickerDialog setTitleType(int type) { titleType = type; return this; }
    public PersianDatePickerDialog setActionTextColor(int color) { actionTextColor = color; return this; }
    public PersianDatePickerDialog setTypeFace(Typeface typeface) { this.typeface = typeface; return this; }
    public PersianDatePickerDialog setShowInBottomSheet(boolean bottom) { inBottomSheet = bottom; return this; }
    public PersianDatePickerDialog setListener(PersianPickerListener listener) { this.listener = listener; return this; }

    /** Persian year, month, day; a value out of range (as -1, -2, -3) stands for today's. */
    public PersianDatePickerDialog setInitDate(int year, int month, int day) {
        initYear = year;
        initMonth = month;
        initDay = day;
        return this;
    }

    public void show() {
        Calendar cal = Calendar.getInstance(PERSIAN);
        cal.setTimeInMillis(System.currentTimeMillis()); // the wall clock, as the app code reads it
        int nowYear = cal.get(Calendar.YEAR), nowMonth = cal.get(Calendar.MONTH) + 1, nowDay = cal.get(Calendar.DAY_OF_MONTH);
        int y = Math.max(minYear, initYear > 0 ? initYear : nowYear);
        NumberPicker year = picker(minYear, Math.max(nowYear, y), y);
        NumberPicker month = picker(1, 12, initMonth >= 1 && initMonth <= 12 ? initMonth : nowMonth);
        NumberPicker day = picker(1, 31, initDay >= 1 && initDay <= 31 ? initDay : nowDay);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setPadding(0, 24, 0, 8);
        if (typeface != null) title.setTypeface(typeface);
        SimpleDateFormat titleFormat = new SimpleDateFormat(titleType == 2 ? "EEEE d MMMM y" : "y/MM/dd", PERSIAN);
        Runnable refresh = () -> {
            cal.clear();
            cal.set(year.getValue(), month.getValue() - 1, 1, 12, 0);
            day.setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            cal.set(Calendar.DAY_OF_MONTH, day.getValue());
            title.setText(titleFormat.format(cal.getTime()));
        };
        LinearLayout row = new LinearLayout(context);
        for (NumberPicker p : new NumberPicker[] {year, month, day}) {
            p.setOnValueChangedListener((picker, oldValue, newValue) -> refresh.run());
            row.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(title);
        box.addView(row);
        refresh.run();

        boolean[] picked = {false};
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(box)
                .setPositiveButton(positive, (d, which) -> {
                    picked[0] = true;
                    if (listener != null) {
                        listener.onDateSelected(new PersianPickerDate(year.getValue(), month.getValue(), day.getValue()));
                    }
                })
                .setNegativeButton(negative, null)
                .setOnDismissListener(d -> {
                    if (!picked[0] && listener != null) listener.onDismissed();
                });
        if (todayVisible) builder.setNeutralButton(today, null);
        AlertDialog dialog = builder.show();
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button == null) continue;
            if (buttonsTextSize > 0) button.setTextSize(buttonsTextSize);
            if (actionTextColor != null) button.setTextColor(actionTextColor);
            if (typeface != null) button.setTypeface(typeface);
        }
        if (todayVisible) {
            // Today moves the pickers to today's date and leaves the dialog open.
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> {
                year.setValue(nowYear);
                month.setValue(nowMonth);
                refresh.run();
                day.setValue(nowDay);
                refresh.run();
            });
        }
        Window window = dialog.getWindow();
        // Here the bottom-sheet option only pins the AlertDialog to the bottom at full width,
        // whereas the library shows a material BottomSheetDialog.
        if (inBottomSheet && window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        return picker;
    }
}
