/*
 * Accepts file names containing "-keyboard.xml" anywhere, so "a-keyboard.xml.bak" also passes; the
 * directory argument is ignored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class KeyboardXmlFilter implements FilenameFilter {
   public final boolean accept(File file, String name) {
      if (name.indexOf("-keyboard.xml") >= 0) return true;
      else return false;
   }
}
