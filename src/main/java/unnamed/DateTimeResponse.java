/*
 * Splits a register date-time reply into a prefix character, rates or byte codes, and a Date. The
 * layout is chosen by field count: one, exactly ten, or any other. Only the ten-field date error
 * is caught, so other bad fields throw from the constructor.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("unused")
public final class DateTimeResponse extends BaseResponse {

	public char prefix;
	private HashMap<Character, Byte> dayCodes = new HashMap<>();
	private Date dateTime;
	public Map<Double, Integer> rateIndex = Collections.synchronizedMap(new LinkedHashMap<Double, Integer>());
	public Map<Integer, Double> rateValues = Collections.synchronizedMap(new LinkedHashMap<Integer, Double>());

	public DateTimeResponse(String[] fields, boolean status) {
		super(status);
		parseFields(fields);
	}

	private void parseFields(String[] fields) {
		if (fields.length == 1) {
			prefix = fields[0].charAt(0);

			return;
		}
		if (fields.length == 10) {
			prefix = fields[0].charAt(0);
			int printerNumber = Integer.parseInt(fields[1]);
			// Fields 2 to 8 become positions 1 to 7, rounded to two places; a repeated rate keeps
			// its last position in rateIndex.
			for (int i = 1; i <= 7; i++) {
				Double rate = RoundingUtils.roundPlaces(Double.parseDouble(fields[i + 1]), 2);
				rateIndex.put(rate, i);
				rateValues.put(i, rate);
			}
			String datetime = fields[9];
			boolean dst = datetime.contains("DST");

			try {
				String dateTimeString = datetime.replace(" DST", "");
				dateTime = DateFormats.dateTimeFormat.parse(dateTimeString);
				dst = LoggerFactory$1.isDateWithDaylightSaving(dateTime);
			} catch (ParseException e) {
				// dateTime stays null here while the rates stay set.
				AppLogger.logException(this, e);
				return;
			}

		} else if (fields.length > 0) {
			prefix = fields[0].charAt(0);
			if (fields.length > 1) {
				// E.g. "Z12" gives prefix 'Z' and code 12 under the first symbol.
				String zCode = fields[0].substring(1);
				char[] table = CrcCalculator.getTaxSymbols();
				Byte nr = Byte.valueOf(zCode);
				dayCodes.put(table[0], nr);
				// Needs at least six fields; "DT" in any case stores 0.
				for (int i = 1; i < 6; i++) {
					if (fields[i].equalsIgnoreCase("DT")) {
						dayCodes.put(table[i], (byte) 0);
						continue;
					}
					nr = Byte.valueOf(fields[i]);
					dayCodes.put(table[i], nr);
				}
				dateTime = CrcCalculator.parseDateTime(fields[fields.length - 1]);

			}

		}
	}
}
