/*
 * Writes a list of PLU entries to a file and returns the file's path.
 */
package unnamed;

import java.util.Vector;

public interface PluFileWriter {

	String writePluFile( Vector pluList );
}
