/*
 * IOException subtype with an optional message and no state of its own.
 */
package unnamed;

import java.io.IOException;

public final class DataFormatException extends IOException
{
	public DataFormatException() { super(); }

	public DataFormatException(final String message) { super(message); }
}
