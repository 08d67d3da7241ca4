/*
 * Static helpers for local-time date arithmetic, built on java.util.Calendar in the default time
 * zone and locale. Each call gets a fresh Calendar from calendar(), so the helpers share no
 * mutable calendar state. Day bounds all go through setTimeOfDay, which startOfDay, endOfDay, the
 * period helpers and isSameCalendarDay use. Text output uses Romanian month names and unit words,
 * and the form-field helpers show an error dialog before returning null.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.text.JTextComponent;

/**
 * Date arithmetic and formats used by reports, documents and schedules. Days start at 00:00:00.000
 * and end at 23:59:59.999 local time.
 */
public final class DateUtils {
	public static final long secondMillis = 1000L;
	public static final long minuteMillis = 60L * secondMillis;
	/**
	 * 86,400,000 ms, a fixed-length day; daysBetween rounds so days made 23 or 25 hours long by
	 * daylight saving still count as one.
	 */
	public static final long dayMillis = 24L * 60L * minuteMillis;
	/**
	 * A shared SimpleDateFormat keeps parse state between calls, which is why parseDate locks on
	 * the format it is given.
	 */
	public static final SimpleDateFormat isoDateMinuteFormat = DateFormats3.isoDateMinuteFormat;

	/**
	 * Locale used only for month names.
	 */
	private static final Locale RO = new Locale("ro", "RO");

	private DateUtils() {
	}

	private static Calendar calendar(final Date date) {
		// Calendar.getInstance uses the default time zone and locale, and each call makes a new
		// instance.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c;
	}

	// ---------------------------------------------------------------- now and fixed bounds

	public static Timestamp nowTimestamp() {
		return new Timestamp(System.currentTimeMillis());
	}

	public static long currentMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * Local midnight of the current day.
	 */
	public static Timestamp today() {
		return new Timestamp(startOfDay(new Date()).getTime());
	}

	/** 1970-01-01, the lower bound of "every date" searches. */
	public static Timestamp epochTimestamp() {
		// buildDate already clears the time, so this is midnight in the local zone, not UTC
		// midnight.
		return new Timestamp(startOfDay(buildDate(1970, 1, 1)).getTime());
	}

	/** 3000-01-01, the upper bound of "every date" searches. */
	public static Timestamp futureTimestamp() {
		return new Timestamp(buildDate(3000, 1, 1).getTime());
	}

	/** The earliest date a date picker offers. */
	public static Date earliestDate() {
		return buildDate(2000, 1, 1);
	}

	/**
	 * Today's year at day 1, with the time already at midnight from startOfDay.
	 */
	public static Date startOfYear() {
		Calendar c = calendar(startOfDay(new Date()));
		c.set(Calendar.DAY_OF_YEAR, 1);
		return c.getTime();
	}

	public static Date startOfCurrentMonth() {
		return startOfMonthOf(new Date());
	}

	// ---------------------------------------------------------------- building and reading

	private static Date buildDate(final int year, final int month, final int day) {
		// clear() zeroes every field, including the time and milliseconds, so the result is local
		// midnight. Month - 1 because Calendar months count from 0. Calendar is lenient by
		// default, so day 32 rolls into the next month.
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day);
		return c.getTime();
	}

	/** Midnight of the given month (1-12) and day in the current year. */
	public static Date buildDate(final int month, final int day) {
		return buildDate(getCalendarYear(new Date()), month, day);
	}

	/** The first day of the month, month counted from 0 (January). */
	public static Date startOfMonth(final int monthIndex, final int year) {
		// monthIndex 0 builds month 1; e.g. index 11 gives the first of the twelfth month.
		return buildDate(year, monthIndex + 1, 1);
	}

	public static Date startOfMonthOf(final Date date) {
		Calendar c = calendar(startOfDay(date));
		c.set(Calendar.DAY_OF_MONTH, 1);
		return c.getTime();
	}

	/** Month of the date, 1-12. */
	public static int monthOf(final Date date) {
		// Calendar months count from 0, so 1 is added.
		return calendar(date).get(Calendar.MONTH) + 1;
	}

	public static int dayOf(final Date date) {
		return calendar(date).get(Calendar.DAY_OF_MONTH);
	}

	public static int getCalendarYear(final Date date) {
		return calendar(date).get(Calendar.YEAR);
	}

	/** ISO week number. */
	public static int getWeekOfYear(final Date date) {
		return isoCalendar(date).get(Calendar.WEEK_OF_YEAR);
	}

	/** The year of the ISO week: a week across the new year belongs to one year. */
	public static int getWeekYear(final Date date) {
		return isoCalendar(date).getWeekYear();
	}

	/**
	 * Monday as first day and at least 4 days in the first week are the ISO 8601 week rules; a
	 * late-December day can then fall in week 1 of the next week-year.
	 */
	private static Calendar isoCalendar(final Date date) {
		Calendar c = calendar(date);
		c.setFirstDayOfWeek(Calendar.MONDAY);
		c.setMinimalDaysInFirstWeek(4);
		return c;
	}

	/** 1 Monday ... 7 Sunday. */
	public static int getIsoWeekday(final Date date) {
		// Calendar counts SUNDAY as 1 through SATURDAY as 7, so Monday (2) maps to 1, Saturday (7)
		// to 6 and Sunday to 7.
		int day = calendar(date).get(Calendar.DAY_OF_WEEK);
		return day == Calendar.SUNDAY ? 7 : day - 1;
	}

	public static boolean isWeekend(final Date date) {
		// 6 and 7 are Saturday and Sunday in the ISO numbering above.
		return getIsoWeekday(date) >= 6;
	}

	/**
	 * True when the day of the moment is among the days given: either seven 0/1 flags from
	 * Monday to Sunday ("1111100") or ISO day numbers separated by commas ("1,2,3"). No days, or "*",
	 * given means every day.
	 */
	public static boolean matchesDayOfWeek(final String daysOfWeek, final long millis) {
		if (daysOfWeek == null || daysOfWeek.trim().isEmpty() || daysOfWeek.trim().equals("*")) {
			return true;
		}
		int day = getIsoWeekday(new Date(millis));
		String days = daysOfWeek.trim();
		// The flag form is tried first, so any seven-character 0/1 string is read as flags. For
		// example "1111100" on a Saturday gives day 6, charAt(5) is '0', so false.
		if (days.matches("[01]{7}")) {
			return days.charAt(day - 1) == '1';
		}
		// Otherwise a list: "1,3,5" on a Wednesday finds "3" and returns true. A single number
		// such as "1" is also a list.
		for (String item : NumberParser.split(days, ',')) {
			if (item.trim().equals(String.valueOf(day))) {
				return true;
			}
		}
		return false;
	}

	/** The parsed date, or null for text the format does not read. */
	public static Date parseDate(final String text, final DateFormat format) {
		try {
			// Locked because a shared SimpleDateFormat is not meant for concurrent use; every
			// caller of this method on the same format waits its turn.
			synchronized (format) {
				// DateFormat.parse(String) reads from the start and ignores trailing text,
				// throwing ParseException only when the start cannot be read.
				return format.parse(text);
			}
		} catch (ParseException e) {
			return null;
		}
	}

	// ---------------------------------------------------------------- arithmetic

	private static Date add(final Date date, final int field, final int amount) {
		Calendar c = calendar(date);
		// Calendar.add clamps the day to the month's length: day 31 plus one month into a 30-day
		// month gives day 30.
		c.add(field, amount);
		return c.getTime();
	}

	/** Calendar days (the wall-clock time stays across a daylight saving change). */
	public static Date addDays(final Date date, final int days) {
		return add(date, Calendar.DAY_OF_MONTH, days);
	}

	public static Date nextDay(final Date date) {
		return addDays(date, 1);
	}

	public static Date addMonths(final Date date, final int months) {
		return add(date, Calendar.MONTH, months);
	}

	public static Date nextMonth(final Date date) {
		return addMonths(date, 1);
	}

	public static Date addYears(final Date date, final int years) {
		return add(date, Calendar.YEAR, years);
	}

	/** Exact elapsed minutes. */
	public static Date addMinutes(final Date date, final int minutes) {
		// minutes * minuteMillis multiplies as long, so large minute counts do not overflow int.
		return new Date(date.getTime() + minutes * minuteMillis);
	}

	/** Minutes on the wall clock, so a daylight saving change does not shift the time. */
	public static Date addMinutesKeepDst(final Date date, final int minutes) {
		return add(date, Calendar.MINUTE, minutes);
	}

	public static Date addMillis(final Date date, final long millis) {
		// Exact milliseconds, with no calendar adjustment.
		return new Date(date.getTime() + millis);
	}

	public static Date startOfDay(final Date date) {
		return setTimeOfDay(date, 0, 0, 0, 0);
	}

	public static Date endOfDay(final Date date) {
		return setTimeOfDay(date, 23, 59, 59, 999);
	}

	/** The end of today. */
	public static Date endOfDay() {
		return endOfDay(new Date());
	}

	/**
	 * Sets the clock fields on the date's local day. Calendar is lenient, so out-of-range values
	 * roll over, e.g. hour 24 becomes 00:00 on the next day.
	 */
	public static Date setTimeOfDay(final Date date, final int hour, final int minute, final int second,
			final int millis) {
		Calendar c = calendar(date);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, second);
		c.set(Calendar.MILLISECOND, millis);
		return c.getTime();
	}

	/** The time with its millisecond part (within its second) set to millis. */
	public static Timestamp setMillisOf(final Date time, final long millis) {
		// Drops the millisecond part and adds millis: a time ending in 12,345 ms with millis 7
		// gives 12,007 ms.
		return new Timestamp(time.getTime() - time.getTime() % 1000 + millis);
	}

	/** The day of the date at the "HH:mm" time of the text; null when the text is no time. */
	public static Date applyTimeFromText(final Date date, final String time) {
		// The pattern allows one or two digits per part and an optional seconds part, so values
		// are range-checked below.
		if (time == null || !time.trim().matches("[0-9]{1,2}:[0-9]{1,2}(:[0-9]{1,2})?")) {
			return null;
		}
		String[] parts = time.trim().split(":");
		int hour = Integer.parseInt(parts[0]);
		int minute = Integer.parseInt(parts[1]);
		// "7:5" gives 07:05:00; seconds default to 0, and milliseconds are always set to 0.
		int second = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
		// Catches what the pattern lets through, e.g. "24:00" or "12:75" return null.
		if (hour > 23 || minute > 59 || second > 59) {
			return null;
		}
		return setTimeOfDay(date, hour, minute, second, 0);
	}

	public static Date applyTimeFromField(final Date date, final JTextComponent field) {
		return applyTimeFromText(date, field.getText());
	}

	public static boolean isSameCalendarDay(final Date a, final Date b) {
		// Both sides truncated to local midnight, so 00:10 and 23:50 of one day compare equal.
		return startOfDay(a).getTime() == startOfDay(b).getTime();
	}

	/** Whole days from one moment to another. */
	public static long daysBetween(final long fromMillis, final long toMillis) {
		// Rounds to the nearest whole day: 36 hours gives 1.5, rounded to 2. Negative when to is
		// before from.
		return Math.round((toMillis - fromMillis) / (double) dayMillis);
	}

	public static int millisToDays(final long millis) {
		// Truncates toward zero: 47 hours gives 1.
		return (int) (millis / dayMillis);
	}

	public static long minutesBetween(final Date end, final Date start) {
		// Integer division truncates, so 90 seconds counts as 1 minute; end before start gives a
		// negative count.
		return (end.getTime() - start.getTime()) / minuteMillis;
	}

	/**
	 * Start and each day after it, at start's time of day, while before end: from a day's start to
	 * the last day's end both days are listed, a stay from noon to 11:59:59.999 three days later
	 * lists its three nights; empty when end is not after start.
	 */
	public static Vector<Date> listDaysBetween(final Date start, final Date end) {
		Vector<Date> days = new Vector<Date>();
		// addDays keeps the wall-clock time across daylight saving; a day equal to end is excluded
		// because before() is strict.
		for (Date day = start; day.before(end); day = addDays(day, 1)) {
			days.add(day);
		}
		return days;
	}

	/**
	 * For each month of the year (text "2024"): its first moment and its last moment.
	 */
	public static Timestamp[][] monthIntervals(final String year) {
		// Throws NumberFormatException when the text is not a number.
		int y = Integer.parseInt(year.trim());
		Timestamp[][] intervals = new Timestamp[12][2];
		for (int i = 0; i < 12; i++) {
			Date start = startOfMonth(i, y);
			intervals[i][0] = new Timestamp(start.getTime());
			// One millisecond before the next month's first midnight, i.e. 23:59:59.999 on the
			// month's last day, whatever its length.
			intervals[i][1] = new Timestamp(addMonths(start, 1).getTime() - 1L);
		}
		return intervals;
	}

	// ---------------------------------------------------------------- text

	/** The time of day, "HH:mm". */
	public static String formatDate(final Date date) {
		// A new format object on each call, so nothing is shared with other callers.
		return new SimpleDateFormat("HH:mm").format(date);
	}

	/** Month name (month counted from 0) and year, e.g. "Ianuarie 2024". */
	public static String formatMonthYear(final int monthIndex, final int year) {
		return monthName(monthIndex, year) + " " + year;
	}

	public static String monthName(final int monthIndex, final int year) {
		// The months array has a 13th empty entry, which the isEmpty check below leaves as is;
		// indexes outside 0 to 12 throw ArrayIndexOutOfBoundsException.
		String name = new DateFormatSymbols(RO).getMonths()[monthIndex];
		// The locale gives lower-case names, so the first letter is raised for display.
		return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}

	/** Duration as "H:mm:ss". */
	public static String formatHoursMinutesSeconds(final long millis) {
		// Works on the absolute value and prefixes the sign: 3,725,000 ms gives "1:02:05", -61,000
		// ms gives "-0:01:01". Hours are not capped at 24.
		long seconds = Math.abs(millis) / 1000L;
		return (millis < 0 ? "-" : "") + String.format("%d:%02d:%02d", seconds / 3600L, (seconds / 60L) % 60L,
				seconds % 60L);
	}

	/** Time from start to end in words: days, hours, minutes ("2 zile 3 ore 5 min"). */
	public static String formatElapsed(final long startMillis, final long endMillis) {
		// abs makes the order of the two moments irrelevant. For 1,565 minutes: days 1, hours 2,
		// minutes 5, giving "1 zi 2 ore 5 min".
		long minutes = Math.abs(endMillis - startMillis) / minuteMillis;
		long days = minutes / (24L * 60L);
		long hours = (minutes / 60L) % 24L;
		StringBuilder sb = new StringBuilder();
		if (days > 0) {
			sb.append(days).append(days == 1 ? " zi " : " zile ");
		}
		// Hours are shown whenever days are, even when zero, e.g. "1 zi 0 ore 7 min".
		if (days > 0 || hours > 0) {
			sb.append(hours).append(hours == 1 ? " ora " : " ore ");
		}
		return sb.append(minutes % 60L).append(" min").toString();
	}

	/** Whole years from start to end, e.g. an age: "34 ani". */
	public static String formatDurationShort(final long startMillis, final long endMillis) {
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(startMillis);
		Calendar end = Calendar.getInstance();
		end.setTimeInMillis(endMillis);
		// Difference in calendar years, then lowered by one if the end's month and day come before
		// the start's.
		int years = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
		// E.g. a start in the sixth month and an end in the fourth month of a later year: the
		// end's anniversary is not reached, so one year is taken off.
		if (end.get(Calendar.MONTH) < start.get(Calendar.MONTH) || (end.get(Calendar.MONTH) == start.get(Calendar.MONTH)
				&& end.get(Calendar.DAY_OF_MONTH) < start.get(Calendar.DAY_OF_MONTH))) {
			years--;
		}
		return years + " ani";
	}

	/** Time left until the moment, "H:mm:ss"; "0:00:00" once it has passed. */
	public static String formatCountdown(final Date end) {
		// Clamped at zero, so a past moment shows "0:00:00" instead of a negative time.
		return formatHoursMinutesSeconds(Math.max(0L, end.getTime() - System.currentTimeMillis()));
	}

	// ---------------------------------------------------------------- form fields

	/** The value of a date picker field (any field with a getValue() giving a Date). */
	private static Date readDateField(final Object dateField) {
		try {
			// Reflection lets any picker class with a public no-argument getValue() be passed;
			// getMethod finds only public methods.
			Method getValue = dateField.getClass().getMethod("getValue");
			Object value = getValue.invoke(dateField);
			// Any exception (no such method, a parse error thrown by getValue) or a non-Date value
			// gives null.
			return value instanceof Date ? (Date) value : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The date of the picker at the "HH:mm" time typed in the time field; on a bad date or time
	 * the user is told and null is returned.
	 */
	public static Date readDateWithTimeField(final Component parent, final Object dateField,
			final JTextComponent timeField) {
		return readDateWithTimeText(parent, dateField, timeField.getText());
	}

	public static Date readDateWithTimeText(final Component parent, final Object dateField, final String time) {
		// The date is checked first and returns early, so the user sees at most one error dialog.
		Date date = readDateField(dateField);
		if (date == null) {
			LoggerFactory$1.errorDialog(parent, "Data incorecta", InterfaceStrings.eroare);
			return null;
		}
		// applyTimeFromText returns null on bad time text, which is reported and returned as is.
		Date result = applyTimeFromText(date, time);
		if (result == null) {
			LoggerFactory$1.errorDialog(parent, "Ora incorecta (format HH:mm)", InterfaceStrings.eroare);
		}
		return result;
	}
}
