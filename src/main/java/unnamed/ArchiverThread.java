/*
 * Runs in the background and archives one register's receipt logs. It waits five minutes at start,
 * then repeats a pass every two hours. Each pass lists the register's receipt files in name order
 * and groups consecutive files that share a date key. Each finished group is moved into its own
 * folder, that folder is zipped, and the folder is deleted. A group is archived in a pass only
 * when a file with a different date key follows it, so the files of the last date in the list stay
 * where they are.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class ArchiverThread
    extends Thread
{
    /**
     * Selects the folder: 0 means "bonuri", and any other id means "bonuri" followed by the id.
     */
    private int registerId;

    ArchiverThread(int registerId)
    {
        super();
        this.registerId = registerId;
    }

    @Override
    public final void run()
    {
        List<ReceiptFile> files;
        List<ReceiptFile> range;
        ReceiptFile rf;
        String nrStart, nrStop;
        File[] toMove;
        String folderName;
        String folderZipName;

        {
            ReceiptManager.sleep(5 * 60 * 1000);

            range = new ArrayList<ReceiptFile>();

            for (; ; )
            {
                files = ReceiptManager.listReceipts(registerId);
                if (files.size() > 0)
                {
                    range.clear();
                    range.add(files.get(0));
                    for (int i = 1; i < files.size(); ++i)
                    {
                        rf = files.get(i);

                        // A file with the group's date extends the group. A different date closes
                        // the group, which is archived before rf starts the next one.
                        if (rf.dateKey.equals(range.get(0).dateKey))
                        {
                            range.add(rf);
                        }
                        else
                        {
                            if (range.size() > 0)
                            {
                                nrStart = range.get(0).zReportNo;
                                nrStop = range.get(range.size() - 1).zReportNo;
                                // A Z-report number of "-1" becomes "0" in the folder name. For
                                // example, first "-1" and last "3" give "0-3", while equal ends
                                // such as "3" and "3" give just "3".
                                if (nrStart.equals("-1")) nrStart = "0";
                                if (nrStop.equals("-1")) nrStop = "0";
                                if (nrStart.equals(nrStop))
                                {
                                    folderName = nrStart;
                                }
                                else
                                {
                                    folderName = nrStart + "-" + nrStop;
                                }

                                toMove = new File[range.size()];
                                for (int j = 0; j < toMove.length; ++j)
                                {
                                    toMove[j] = range.get(j).file;
                                }
                                // The target is bonuri<id>/<dateKey>__<numbers>. The same path is
                                // then zipped as a folder and, with ".zip" appended, names the
                                // archive.
                                FileHelper.moveAllFiles(toMove, new File(
                                    "bonuri" + (registerId == 0 ? "" : registerId) + File.separator
                                        + range.get(0).dateKey + "__" + folderName
                                ));

                                folderName = "bonuri" + (registerId == 0 ? "" : registerId) + File.separator
                                    + range.get(0).dateKey + "__" + folderName;
                                folderZipName = folderName + ".zip";
                                try
                                {
                                    // The folder is deleted only after the zip call returns, so no
                                    // receipt is removed when zipping throws.
                                    LoggerFactory$1.zipCreateRecursive(folderName, folderZipName);
                                    FileHelper.deleteRecursively(new File(folderName));
                                }
                                catch (Exception e)
                                {
                                    AppLogger.logExceptionMessage(ReceiptManager.class.getName(), e);
                                    // A failed zip is deleted and the source folder is kept.
                                    FileHelper.deleteRecursively(new File(folderZipName));
                                }
                            }

                            range.clear();
                            range.add(rf);
                        }
                    }
                }

                // Two hours between passes. A pass that finds no files just waits again.
                ReceiptManager.sleep(2 * 60 * 60 * 1000);
            }
        }
    }
}
