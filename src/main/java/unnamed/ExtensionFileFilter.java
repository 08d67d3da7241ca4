package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows directories and files whose names end with the given suffix.
 */
public final class ExtensionFileFilter extends FileFilter {

    private String extension;

    public ExtensionFileFilter(final String extension) {
        this.extension = extension;
    }

    @Override
    public final boolean accept(final File f) {
        if (f.isDirectory()) {
            return true;
        }

        String name = f.getName();

        // Accept all directories and all files with the extension.
        return name.endsWith(extension);
    }

    // The description of this filter
    @Override
    public final String getDescription() {
        return extension + " files";
    }

}
