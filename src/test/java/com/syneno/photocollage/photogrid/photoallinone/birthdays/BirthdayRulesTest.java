/*
 * Checks, with plain assertions and no screens, the date and text rules the birthday screens use.
 * Utils.parseDate is tried on a full date, a year-less contact date and an unparsable string.
 * Utils.getOrdinalSuffix is run over the teen and 1/2/3 endings. Birthday is checked for how it
 * treats the year in its Date, its countdown text, reminder toggle, equality and day and month
 * labels. inDays builds dates relative to today, so the countdown assertions hold whatever day the
 * test runs.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.Birthday;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the birthday screens rest on: dates of contacts, day suffixes, Birthday's year, age and days left. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayRulesTest {

    /** A date in Birthday's convention (full year in getYear()) that falls the given number of days from today. */
    private static Date inDays(int days, int year) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Date's deprecated constructor subtracts nothing visible: getYear() returns the year
        // argument, so 1985 reads back as 1985.
        return new Date(year, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void parseDateReadsBothContactForms() {
        Date full = Utils.parseDate("1985-06-21");
        // parseDate gives a standard Date, whose getYear() counts from 1900, so 1985 reads as 85.
        assertEquals(85, full.getYear());
        assertEquals(5, full.getMonth());
        assertEquals(21, full.getDate());
        Date noYear = Utils.parseDate("--12-03");
        // Months are zero-based, so December reads as 11.
        assertTrue("no year reads as before 1902", noYear.getYear() + 1900 < 1902);
        assertEquals(11, noYear.getMonth());
        assertEquals(3, noYear.getDate());
        assertNull(Utils.parseDate("someday"));
    }

    @Test
    public void ordinalSuffixes() {
        // 11, 12 and 13 take "th" although they end in 1, 2 and 3, while 21 to 23 return to st, nd
        // and rd.
        String[] expected = {"1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "22nd", "23rd", "30th", "31st"};
        int[] days = {1, 2, 3, 4, 11, 12, 13, 21, 22, 23, 30, 31};
        for (int i = 0; i < days.length; i++) assertEquals(expected[i], days[i] + Utils.getOrdinalSuffix(days[i]));
    }

    @Test
    public void birthdayKeepsBirthYearAndCountsDaysToTheNextOne() {
        Birthday in3 = new Birthday("Ann", inDays(3, 1985), true, true);
        assertEquals(1985, in3.getYear());
        assertEquals("In 3 days", in3.getFormattedDaysRemainingString());
        // Building the Birthday moves the stored date's year to the year of the next occurrence.
        assertEquals("date moved to the next birthday", Birthday.getYearOfNextBirthday(in3.getDate()), in3.getDate().getYear());
        // The age counts to the next birthday: if it falls in year Y, the text is "Turns "
        // followed by Y minus 1985.
        assertEquals("Turns " + (in3.getDate().getYear() - 1985), in3.getAge());
        assertEquals("Today", new Birthday("Bo", inDays(0, 2000), true, false).getFormattedDaysRemainingString());
        assertEquals("Tomorrow", new Birthday("Cy", inDays(1, 2000), true, false).getFormattedDaysRemainingString());
        Birthday passed = new Birthday("Di", inDays(-1, 1990), false, false);
        assertEquals("1990 marks an unknown year", 0, passed.getYear());
        Calendar yearOn = Calendar.getInstance();
        // Yesterday's date plus 364 days lands on yesterday's day and month in the next
        // occurrence's year, so only the YEAR field is compared.
        yearOn.add(Calendar.DAY_OF_MONTH, 364);
        assertEquals("yesterday's birthday comes back next year", yearOn.get(Calendar.YEAR), passed.getDate().getYear());
        assertFalse(passed.isReminderOn());
        passed.toggleReminder();
        assertTrue(passed.isReminderOn());
        Birthday ann = new Birthday("Ann", inDays(3, 1970), false, false);
        // Equality compares name and day only, so the birth year and both flags are ignored here.
        assertEquals("same name and day are equal, whatever the year", in3, ann);
        assertFalse(in3.equals(new Birthday("Ann", inDays(4, 1985), true, true)));
        // Month 5 is June, because Date months are zero-based.
        Date d = new Date(1985, 5, 21);
        Birthday june = new Birthday("Ed", d, true, true);
        assertEquals("21st", june.getBirthDay());
        assertEquals("Jun", june.getBirthMonth());
    }
}
