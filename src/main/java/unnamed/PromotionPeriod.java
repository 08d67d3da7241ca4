package unnamed;

import java.util.Date;

public final class PromotionPeriod {
	public Date startDate;
	public Date endDate;
	public int type;
	public String label;

	public PromotionPeriod(Date startDate, Date endDate, int type, String label) {
		this.type = type;
		this.startDate = startDate;
		this.endDate = endDate;
		this.label = label;
	}

	/**
	 * Verifica daca o promotie este valida.
	 * 
	 * @param daysOfWeek
	 * @param periodType
	 * @param startTime
	 * @param endTime
	 * @param targetDate
	 *            data evaluarii
	 * @return true daca este valida
	 */
	public static boolean isValid(String daysOfWeek, int periodType, String startTime, String endTime,
			Date targetDate) {
		// The limits use the target date with the given times.
		Date startDateLimit = DateUtils.applyTimeFromText(targetDate, startTime);
		// One minute is added and one millisecond taken away, so an end of 18:30 covers up to
		// 18:30:59.999.
		Date endDateLimit = DateUtils.addMinutes(DateUtils.applyTimeFromText(targetDate, endTime), 1);
		endDateLimit = DateUtils.addMillis(endDateLimit, -1L);
		boolean valid = false;
		/*
		 * Vezi din ce ziua din sapt in care este un mecanism. Daca ziua in care
		 * se face evaluarea nu potriveste, returneaza false.
		 */
		final boolean applies = DateUtils.matchesDayOfWeek(daysOfWeek, targetDate.getTime());
		if (!applies) {
			return false;
		}
		// 1 is a plain interval, 2 an interval that may pass midnight, 3 always valid; other types
		// return false.
		switch (periodType) {
		case 2:
			// For type 2 an end before the start, e.g. 22:00 to 02:00, is moved to the next day,
			// or the start to the previous day when the target is before that end.
			if (endDateLimit.before(startDateLimit)) {
				if (targetDate.before(endDateLimit)) {
					startDateLimit = DateUtils.addMinutes(startDateLimit, -24 * 60);
				} else {
					endDateLimit = DateUtils.nextDay(endDateLimit);
				}
			}
			// continua cu verificarea intervalului
		case 1:
			// Both ends are exclusive, so a target exactly on the start time does not match.
			valid = targetDate.after(startDateLimit) && targetDate.before(endDateLimit);
			break;
		case 3:
			valid = true;
			break;
		}
		return valid;
	}

	final public String startText() {
		// Type 1 shows the date, type 2 the time, and any other type shows a dash.
		return this.type == 1 ? DateFormats3.isoDateFormat.format(startDate)
				: type == 2 ? DateFormats3.hourMinuteFormat.format(startDate) : "-";
	}

	final public String endText() {
		return this.type == 1 ? DateFormats3.isoDateFormat.format(endDate)
				: type == 2 ? DateFormats3.hourMinuteFormat.format(endDate) : "-";
	}

	public final String toString() {
		return this.type + " " + this.startText() + " " + this.endText() + " (" + this.label + ")";
	}
}
