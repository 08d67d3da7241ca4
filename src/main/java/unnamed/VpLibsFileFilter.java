/*
 * Swing file-chooser filter that shows only names starting with "vpLibs_" and ending with ".zip",
 * under the description on the type's last method.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class VpLibsFileFilter extends FileFilter {
    public VpLibsFileFilter() {
    }

    @Override
    public boolean accept(File f) {
        String name = f.getName();
        if (name.startsWith("vpLibs_") && name.endsWith(".zip")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getDescription() {
        return "vpLibs_$$$.zip files";
    }
}
