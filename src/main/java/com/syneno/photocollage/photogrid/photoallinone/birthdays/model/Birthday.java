package com.syneno.photocollage.photogrid.photoallinone.birthdays.model;

import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;

import androidx.core.content.ContextCompat;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyApplication;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.util.Calendar;
import java.util.Date;

/**
 * One person's birthday, kept with Paper. As its callers do, the date's getYear() holds the full
 * year (setYear(1985) means 1985), and 1990 without includeYear marks a date whose year is not
 * known. The date's year is moved to the year of the next birthday, the birth year is kept apart
 * (0 when not known).
 */
public class Birthday {
    private static final int NO_YEAR = 1990;

    private String name;
    private Date date;
    private boolean remind;
    private boolean includeYear;
    private int year;

    public Birthday(String name, Date date, boolean remind, boolean includeYear) {
        this.name = name;
        this.date = (Date) date.clone();
        this.remind = remind;
        this.includeYear = includeYear;
        this.year = date.getYear() == NO_YEAR && !includeYear ? 0 : date.getYear();
        setYearOfDate(getYearOfNextBirthday(this.date));
    }

    /** The full year of the next birthday on this date's day and month: this year, or next year once it has passed. */
    public static int getYearOfNextBirthday(Date date) {
        Calendar today = Calendar.getInstance();
        int month = today.get(Calendar.MONTH), day = today.get(Calendar.DAY_OF_MONTH);
        boolean passed = date.getMonth() < month || (date.getMonth() == month && date.getDate() < day);
        return today.get(Calendar.YEAR) + (passed ? 1 : 0);
    }

    public void setYearOfDate(int year) {
        date.setYear(year);
    }

    public String getName() {
        return name;
    }

    public Date getDate() {
        return date;
    }

    /** Birth year, 0 when not known. */
    public int getYear() {
        return year;
    }

    public boolean shouldIncludeYear() {
        return includeYear;
    }

    public boolean isReminderOn() {
        return remind;
    }

    public void toggleReminder() {
        remind = !remind;
    }

    private int getDaysRemaining() {
        Calendar today = Calendar.getInstance();
        Calendar next = Calendar.getInstance();
        next.set(getYearOfNextBirthday(date), date.getMonth(), date.getDate());
        return (int) Math.round((next.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
    }

    public String getFormattedDaysRemainingString() {
        int days = getDaysRemaining();
        return days == 0 ? "Today" : days == 1 ? "Tomorrow" : "In " + days + " days";
    }

    /** The age reached on the next birthday. */
    public String getAge() {
        return "Turns " + (getYearOfNextBirthday(date) - year);
    }

    /** Day of the month with its suffix, e.g. "21st". */
    public String getBirthDay() {
        return date.getDate() + Utils.getOrdinalSuffix(date.getDate());
    }

    public String getBirthMonth() {
        return (String) DateFormat.format("MMM", date);
    }

    public Drawable getRemindAlarmDrawable() {
        return ContextCompat.getDrawable(MyApplication.getAppContext(), remind ? R.drawable.ic_alarm_on_24px : R.drawable.ic_alarm_off_24px);
    }

    /** Same name, same day and month: the date's year moves with the next birthday. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Birthday)) return false;
        Birthday b = (Birthday) o;
        return name.equals(b.name) && date.getMonth() == b.date.getMonth() && date.getDate() == b.date.getDate();
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + date.getMonth() * 32 + date.getDate();
    }
}
