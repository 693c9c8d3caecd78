// Stand-in for ir.alirezaivaz.numberstoletters' PersianNumbersToLettersConverter: writes a whole
// number (a string of digits, maybe with a leading minus) in Persian words, e.g. "1250" ->
// "یک هزار و دویست و پنجاه". Anything else gives "".
package ir.alirezaivaz.numberstoletters;

import java.util.ArrayList;
import java.util.List;

public class PersianNumbersToLettersConverter {
    private static final String[] ONES = {"", "یک", "دو", "سه", "چهار", "پنج", "شش", "هفت", "هشت", "نه", "ده",
            "یازده", "دوازده", "سیزده", "چهارده", "پانزده", "شانزده", "هفده", "هجده", "نوزده"};
    private static final String[] TENS = {"", "", "بیست", "سی", "چهل", "پنجاه", "شصت", "هفتاد", "هشتاد", "نود"};
    private static final String[] HUNDREDS = {"", "صد", "دویست", "سیصد", "چهارصد", "پانصد", "ششصد", "هفتصد", "هشتصد", "نهصد"};
    private static final String[] SCALES = {"", "هزار", "میلیون", "میلیارد", "تریلیون", "کوادریلیون", "کوینتیلیون"};

    public String getParsedString(String number) {
        String digits = number == null ? "" : number.trim();
        boolean negative = digits.startsWith("-");
        if (negative) digits = digits.substring(1);
        if (!digits.matches("[0-9]+")) return "";
        digits = digits.replaceFirst("^0+(?=.)", "");
        if (digits.equals("0")) return "صفر";
        if (digits.length() > 3 * SCALES.length) return "";
        List<String> groups = new ArrayList<>();
        for (int scale = 0, end = digits.length(); end > 0; scale++, end -= 3) {
            int value = Integer.parseInt(digits.substring(Math.max(0, end - 3), end));
            if (value != 0) groups.add(0, words(value) + (scale > 0 ? " " + SCALES[scale] : ""));
        }
        return (negative ? "منفی " : "") + String.join(" و ", groups);
    }

    /** 1..999 in words. */
    private static String words(int value) {
        List<String> parts = new ArrayList<>();
        if (value >= 100) parts.add(HUNDREDS[value / 100]);
        value %= 100;
        if (value >= 20) {
            parts.add(TENS[value / 10]);
            value %= 10;
        }
        if (value > 0) parts.add(ONES[value]);
        return String.join(" و ", parts);
    }
}
