/*
 * Accepts names whose lowercase form ends in .xml, regardless of the directory passed.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class XmlTemplateFilter implements FilenameFilter
{
    @Override
    public final boolean accept(File dir, String name)
    {
        return name.toLowerCase().endsWith(".xml");
    }
}
