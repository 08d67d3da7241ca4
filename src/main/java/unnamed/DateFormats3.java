/*
 * Holds shared, preconfigured SimpleDateFormat and DecimalFormat instances as public constants,
 * plus formatWithDst, which formats a date and marks it when daylight saving applies. The lower
 * block gives callers role names that point at the same objects as earlier fields, so a setting
 * changed through one name, such as time zone or leniency, shows through every alias.
 * SimpleDateFormat and DecimalFormat are not thread-safe, so callers on different threads must not
 * use the same constant at once without their own locking; AppLogger uses underscoreDateTimeFormat
 * only under its class lock.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormats3 {
	
	/**
	 * Patterns use the default locale and time zone; dd is day of month, MM the two-digit month,
	 * yy a two-digit year and yyyy the full year.
	 */
	public static final SimpleDateFormat slashDateFormat = new SimpleDateFormat("dd/MM/yyyy");
	public static final SimpleDateFormat shortDashDateFormat = new SimpleDateFormat("dd-MM-yy");
	public static final SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMyy");
	public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("ddMMyy");
	/**
	 * Month comes before day here, unlike the other slash patterns, which put day first.
	 */
	public static final SimpleDateFormat usDateTimeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
	public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat compactIsoFormat = new SimpleDateFormat("yyMMdd");
	public static final SimpleDateFormat dashDateFormat = new SimpleDateFormat("dd-MM-yyyy");
	/** Plain day format of report rows (client ledger, invoice dates). */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
	public static final SimpleDateFormat dotShortDateFormat = new SimpleDateFormat("dd.MM.yy");
	public static final SimpleDateFormat dotDayMonthFormat = new SimpleDateFormat("dd.MM");
	public static final SimpleDateFormat dotDateFormat = new SimpleDateFormat("dd.MM.yyyy");
	/**
	 * Same pattern as dotDateFormat but a separate instance, so settings changed on one do not
	 * reach the other; yearFormat and fullYearFormat, and dotDayMonthFormat and dayMonthDotFormat,
	 * pair up the same way.
	 */
	public static final SimpleDateFormat dayFormat = new SimpleDateFormat("dd.MM.yyyy");
	public static final SimpleDateFormat dayMonthDotFormat = new SimpleDateFormat("dd.MM");
	public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
	/**
	 * HH is the 24-hour clock, 00 to 23; mm is minutes, not month.
	 */
	public static final SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
	public static final SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
	public static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
	public static final SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
	public static final SimpleDateFormat dayOfMonthFormat = new SimpleDateFormat("dd");
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	public static final SimpleDateFormat isoDateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat slashDateMinuteFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	public static final SimpleDateFormat slashDateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	public static final SimpleDateFormat dayMonthTimeFormat = new SimpleDateFormat("dd-MM HH:mm");
	public static final SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * AppLogger stamps its level-filtered and exception lines with this pattern;
	 * underscoreMillisFormat adds milliseconds through SSS.
	 */
	public static final SimpleDateFormat underscoreDateTimeFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
	public static final SimpleDateFormat underscoreMillisFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
	public static final SimpleDateFormat dashDateMinuteFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
	public static final SimpleDateFormat shortSlashDateTimeFormat = new SimpleDateFormat("dd/MM/yy-HH:mm");
	public static final SimpleDateFormat dashDateTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	/**
	 * Five M letters give the full month name in the default locale's language.
	 */
	public static final SimpleDateFormat monthNameYearFormat = new SimpleDateFormat("MMMMM yyyy");
	public static final SimpleDateFormat monthYearDashFormat = new SimpleDateFormat("MM-yyyy");
	public static final SimpleDateFormat isoMillisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	public static final SimpleDateFormat fullYearFormat = new SimpleDateFormat("yyyy");
	public static final SimpleDateFormat compactFullDateFormat = new SimpleDateFormat("yyyyMMdd");
	public static final SimpleDateFormat compactDateTimeFormat2 = new SimpleDateFormat("yyyyMMddHHmmss");

	/**
	 * Formats referenceTime with formatter and appends ' DST' when
	 * LoggerFactory$1.isDateWithDaylightSaving reports true. With hourMinuteFormat, a time of
	 * 14:30 gives '14:30 DST' when the check is true and '14:30' otherwise.
	 */
	public static String formatWithDst(Date referenceTime, SimpleDateFormat formatter) {
		String formattedDate = formatter.format(referenceTime);
		if (LoggerFactory$1.isDateWithDaylightSaving(referenceTime)) {
			formattedDate += " DST";
		}
		return formattedDate;
	}

	/**
	 * DecimalFormat rounds HALF_EVEN by default: integerFormat gives '2' for 2.5 and '4' for 3.5.
	 */
	public static final DecimalFormat integerFormat = new DecimalFormat("###0");
	/**
	 * Digits written as # after the point drop trailing zeros, while 0 keeps them. Here 3 gives
	 * '3', but fixedTwoDecimalFormat gives '3.00'; the exact 0.125 rounds to '0.12'.
	 */
	public static final DecimalFormat optionalTwoDecimalFormat = new DecimalFormat("###0.##");
	/**
	 * #,##0 groups thousands with the default locale's symbols; in an English locale 1234.5 gives
	 * '1,234.5'.
	 */
	public static final DecimalFormat groupedTwoDecimalFormat = new DecimalFormat("#,##0.##");
	public static final DecimalFormat fixedTwoDecimalFormat = new DecimalFormat("###0.00");
	public static final DecimalFormat groupedFixedTwoDecimalFormat = new DecimalFormat("#,##0.00");
	public static final DecimalFormat threeDecimalFormat = new DecimalFormat("###0.###");
	public static final DecimalFormat fixedThreeDecimalFormat = new DecimalFormat("###0.000");
	public static final DecimalFormat groupedThreeDecimalFormat = new DecimalFormat("#,##0.###");
	public static final DecimalFormat groupedFixedThreeDecimalFormat = new DecimalFormat("#,##0.000");
	public static final DecimalFormat sixDecimalFormat = new DecimalFormat("###0.######");
	public static final DecimalFormat groupedSixDecimalFormat = new DecimalFormat("#,##0.######");
	public static final DecimalFormat fixedSixDecimalFormat = new DecimalFormat("###0.000000");
	public static final DecimalFormat groupedFixedSixDecimalFormat = new DecimalFormat("#,##0.000000");
	public static final DecimalFormat tenDecimalFormat = new DecimalFormat("###0.##########");
	public static final DecimalFormat groupedTenDecimalFormat = new DecimalFormat("#,##0.##########");
	public static final DecimalFormat fixedTenDecimalFormat = new DecimalFormat("###0.0000000000");
	public static final DecimalFormat groupedFixedTenDecimalFormat = new DecimalFormat("#,##0.0000000000");
	public static final DecimalFormat fixedFourDecimalFormat = new DecimalFormat("###0.0000");
	public static final DecimalFormat groupedFixedFourDecimalFormat = new DecimalFormat("#,##0.0000");
	/**
	 * Contains no colons or spaces: the date parts are separated by dashes, and the date is joined
	 * to the time by an underscore.
	 */
	public static final SimpleDateFormat fileStampFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm");
	public static final DecimalFormat groupedFixedFiveDecimalFormat = new DecimalFormat("#,##0.00000");
	public static final DecimalFormat fixedFiveDecimalFormat = new DecimalFormat("###0.00000");

	/*
	 * Names the callers use for the formats above (invoice and NIR documents, date entry fields,
	 * logs, file and folder names, exports).
	 */
	public static final SimpleDateFormat DATE_FORMAT = dotDateFormat;
	/**
	 * A new instance, unlike the aliases around it.
	 */
	public static final SimpleDateFormat LONG_DATE_FORMAT = new SimpleDateFormat("dd MMMM yyyy");
	/**
	 * The aliases must stay below the fields they name, because a simple-name reference to a
	 * static field declared later does not compile.
	 */
	public static final SimpleDateFormat dateEntryFormat = dotShortDateFormat;
	public static final SimpleDateFormat dateFieldFormat = dotShortDateFormat;
	public static final SimpleDateFormat hourMinute = hourMinuteFormat;
	public static final SimpleDateFormat dateTimeFormat = dashDateTimeFormat;
	public static final SimpleDateFormat sqlFormat = isoDateTimeFormat;
	public static final SimpleDateFormat logFormat = isoDateTimeFormat;
	public static final SimpleDateFormat jsonDateFormat = isoDateTimeFormat;
	public static final SimpleDateFormat displayFormat = dateFormat;
	public static final SimpleDateFormat fileFormat = dashDateFormat;
	public static final SimpleDateFormat folderDateFormat = dashDateFormat;
	public static final SimpleDateFormat xmlFormat = underscoreDateTimeFormat;
	public static final SimpleDateFormat dayKeyFormat = isoDateFormat;
	public static final SimpleDateFormat lotDateFormat = dotDateFormat;
}
