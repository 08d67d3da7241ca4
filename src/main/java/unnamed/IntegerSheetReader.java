/*
 * Builds a map from sheet name to an ordered key-to-integer map. From row 2 on, column 1 gives the
 * key and column 2 the integer. onStart stores the pair under the current sheet name when all
 * three are set. onError supplies that sheet name, onCancel clears it, and onFinish clears the
 * pending pair.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import ro.prinezo.utils.noarch.Validators;

final class IntegerSheetReader implements ImportCallback {
	private Map<String, Map<String, Integer>> table;
	private String currentKey;
	private Integer currentValue;
	private String sheetName;

	IntegerSheetReader(final Map<String, Map<String, Integer>> results) {
		this.table = results;
		this.currentKey = null;
		this.currentValue = null;
		this.sheetName = null;
	}

	@Override
	public void onItem(final int row, final int col, String value) {
		if (value != null)
			value = value.replace("\n", " ");

		final int rowNum = row + 1;
		final int colNum = col + 1;

		if (rowNum >= 2)
			switch (colNum) {
			case 1:
				this.currentKey = value;
				break;
			case 2:
				// A cell that is not an integer leaves currentValue as it was, so a pair is stored
				// only if a value was set since onFinish last cleared it.
				if (Validators.correctInteger(value))
					this.currentValue = Integer.parseInt(value);
				break;
			}
	}

	@Override
	public void onStart() {
		Map<String, Integer> output = null;
		if ((this.sheetName != null) && (this.currentKey != null) && (this.currentValue != null)) {
			output = this.table.get(this.sheetName);
			if (output == null) {
				output = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
				this.table.put(this.sheetName, output);
			}
			output.put(this.currentKey, this.currentValue);
		}
	}

	@Override
	public void onFinish() {
		this.currentValue = null;
		this.currentKey = null;
	}

	@Override
	public void onError(final String sheeName) {
		this.sheetName = sheeName;
	}

	@Override
	public void onCancel() {
		this.sheetName = null;
	}
}
