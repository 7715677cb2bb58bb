/*
 * A date that cannot be parsed counts as invalid and not in the future, and gives an age of -1.
 */
package com.melnofen.android.uitls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Checks of the register form's dates ("year-month-day" as typed) and ID numbers.
 */
public class ValidationUtils {

    private static Date parseDate(String date) {
        // A new format is made on each call because SimpleDateFormat is not thread safe; strict
        // mode rejects a 30th of February instead of rolling it into March.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isValidDate(String date) {
        return parseDate(date) != null;
    }

    /**
     * Full years from the date to today, -1 when the date can't be read.
     */
    public static int getAgeInYears(String birthday) {
        Date date = parseDate(birthday);
        if (date == null) {
            return -1;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar now = Calendar.getInstance();
        // Subtracts the years, then takes one off if this year's birthday is still ahead: born
        // month 6 day 15, and today month 6 day 14 twenty-four years later, gives 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    public static boolean isFutureDate(String date) {
        Date parsed = parseDate(date);
        // The parsed value is midnight at the start of that day, so today's date is not in the
        // future and tomorrow's is.
        return parsed != null && parsed.after(new Date());
    }

    public static boolean containsLetterAndDigit(String text) {
        return text.matches(".*[A-Za-z].*") && text.matches(".*[0-9].*");
    }
}
