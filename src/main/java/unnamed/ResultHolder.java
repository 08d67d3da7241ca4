/*
 * Pairs a Vector of items with a MessageReporter so both can be returned together.
 */
package unnamed;

import java.util.Vector;

/**
 * a pair of values
 *
 */

public final class ResultHolder {
	public Vector items;
	public MessageReporter extra;

	public ResultHolder(Vector items, MessageReporter extra) {
		this.items = items;
		this.extra = extra;
	}
}
