// Stand-in for saman.zamani.persiandate's PersianDateFormat: formats a PersianDate with a pattern
// of letters: l weekday name, Y year, m month (01-12), d day (01-31), H hour (00-23), i minute;
// any other character is copied as it is.
package saman.zamani.persiandate;

import android.icu.util.Calendar;

public class PersianDateFormat {
    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        Calendar c = date.calendar;
        StringBuilder out = new StringBuilder();
        for (char ch : pattern.toCharArray()) {
            switch (ch) {
                case 'l': out.append(date.dayName()); break;
                case 'Y': out.append(c.get(Calendar.YEAR)); break;
                case 'm': out.append(two(c.get(Calendar.MONTH) + 1)); break;
                case 'd': out.append(two(c.get(Calendar.DAY_OF_MONTH))); break;
                case 'H': out.append(two(c.get(Calendar.HOUR_OF_DAY))); break;
                case 'i': out.append(two(c.get(Calendar.MINUTE))); break;
                default: out.append(ch);
            }
        }
        return out.toString();
    }

    private static String two(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
