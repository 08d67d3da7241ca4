/*
 * A File that also carries a separate originalName string, which is set freely after construction.
 */
package unnamed;

import java.io.File;

public final class OriginalNameFile extends File {

	public OriginalNameFile(String fileName) {
		super(fileName);
	}

	public String originalName;
}
