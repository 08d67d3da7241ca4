/*
 * Builds a register value reply keyed by characters from CrcCalculator.getTaxSymbols; only the
 * one-field and ten-field replies are handled.
 */
package unnamed;

import java.util.HashMap;

public final class ValueMapResponse extends BaseResponse {
	private HashMap<Character, Double> valuesByLetter = new HashMap<>();

	public ValueMapResponse(String[] data, boolean ok) {
		super(ok);
		String[] recv = data;
		parseValues(recv);
	}

	private void parseValues(String[] recv) {
		if (recv.length == 1) {
			// A non-numeric single field throws NumberFormatException out of the constructor.
			double value = Double.parseDouble(recv[0]);
			final char[] table = CrcCalculator.getTaxSymbols();

			for (int i = 1; i < recv.length; i++) {
				double currentValue = Double.parseDouble(recv[i]);
				valuesByLetter.put(table[i - 1], currentValue);
			}
		} else if (recv.length == 10) {
			boolean isValid = recv[0].equals("0");
		}
	}
}
