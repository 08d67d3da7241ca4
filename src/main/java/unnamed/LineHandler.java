/*
 * Receives each line that a matching transition rule hands on.
 */
package unnamed;

import java.io.IOException;

/**
 * Takes one line read from the telephone exchange's text stream (see LineReaderBase).
 */
public interface LineHandler {
  void onLine(String line) throws IOException;
}
