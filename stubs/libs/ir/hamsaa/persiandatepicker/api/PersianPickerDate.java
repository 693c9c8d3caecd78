// Stand-in for ir.hamsaa.persiandatepicker's PersianPickerDate: one picked day in the Persian
// calendar and the same day in the Gregorian one, converted through Android's ICU.
package ir.hamsaa.persiandatepicker.api;

import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.ULocale;

public class PersianPickerDate {
    private final int persianYear, persianMonth, persianDay, gregorianYear, gregorianMonth, gregorianDay;

    /** month and day count from 1. */
    public PersianPickerDate(int persianYear, int persianMonth, int persianDay) {
        Calendar persian = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        persian.clear();
        persian.set(persianYear, persianMonth - 1, persianDay, 12, 0);
        GregorianCalendar gregorian = new GregorianCalendar();
        gregorian.setTime(persian.getTime());
        this.persianYear = persian.get(Calendar.YEAR);
        this.persianMonth = persian.get(Calendar.MONTH) + 1;
        this.persianDay = persian.get(Calendar.DAY_OF_MONTH);
        gregorianYear = gregorian.get(Calendar.YEAR);
        gregorianMonth = gregorian.get(Calendar.MONTH) + 1;
        gregorianDay = gregorian.get(Calendar.DAY_OF_MONTH);
    }

    public int getPersianYear() { return persianYear; }
    public int getPersianMonth() { return persianMonth; }
    public int getPersianDay() { return persianDay; }
    public int getGregorianYear() { return gregorianYear; }
    public int getGregorianMonth() { return gregorianMonth; }
    public int getGregorianDay() { return gregorianDay; }
}
