/*
 * File chooser filter that shows every directory, so the user can navigate, plus files whose names
 * end with any listed suffix.
 */
package unnamed;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

public final class ExtensionListFileFilter extends FileFilter {

    private Vector extensions;
    private String description;

    public ExtensionListFileFilter(final Vector exts, final String desc) {
        extensions = exts;
        description = desc;
    }

    @Override
    public final boolean accept(final File f) {
        // Both the name and each suffix are lower-cased, so "pdf" matches "Report.PDF". An empty
        // suffix vector accepts no files at all.
        if (!f.isDirectory()) {
            String name = f.getName();
            name = name.toLowerCase();
            boolean found = false;
            for (int i = 0; i < extensions.size(); i++) {
                String s = (String) extensions.elementAt(i);
                String suffix = s.toLowerCase();
                if (name.endsWith(suffix)) {
                    found = true;
                    break;
                }
            }

            return found;
        }

        return true;
    }

    @Override
    public final String getDescription() {
        // The description is shown as given with " files" appended, e.g. "Images files".
        return description + " files";
    }

}
