/*
 * The checks short-circuit, so a null file is rejected before it is used, and matches() requires
 * the pattern to cover the whole file name.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts only existing regular files whose names match the receipt log pattern.
 */
final class ReceiptFileFilter
    implements FileFilter
{
    @Override
    public final boolean accept(File file)
    {
        boolean i = (file != null);
        i = i && file.exists() && file.isFile();
        i = i && ReceiptManager.RECEIPT_FILE_PATTERN.matcher(file.getName()).matches();

        return i;
    }
}
