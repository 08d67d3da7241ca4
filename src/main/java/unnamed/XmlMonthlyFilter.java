/*
 * Accepts names ending in .xml in any letter case; the directory argument is ignored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class XmlMonthlyFilter implements FilenameFilter
{
    @Override
    public final boolean accept(File dir, String name)
    {
        return (name.toLowerCase()).endsWith(".xml");
    }
}
