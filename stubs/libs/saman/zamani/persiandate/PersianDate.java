// Stand-in for saman.zamani.persiandate's PersianDate: a moment seen in the Persian (Solar Hijri)
// calendar, converted through Android's ICU ("@calendar=persian").
package saman.zamani.persiandate;

import android.icu.text.DateFormatSymbols;
import android.icu.util.Calendar;
import android.icu.util.ULocale;
import java.util.Date;

public class PersianDate {
    final Calendar calendar = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));

    public PersianDate(Long timeInMillis) {
        calendar.setTimeInMillis(timeInMillis);
    }

    public PersianDate(Date date) {
        this(date.getTime());
    }

    /** Persian name of the weekday (شنبه ... جمعه). */
    public String dayName() {
        return new DateFormatSymbols(new ULocale("fa")).getWeekdays()[calendar.get(Calendar.DAY_OF_WEEK)];
    }

    /** Day of the Persian month, from 1. */
    public int getShDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
