/*
 * Plain holder for one receipt log's file and the name parts parsed by
 * ReceiptManager.listReceipts; toString prints them under shorter labels.
 */
package unnamed;

import java.io.File;

final class ReceiptFile
{
    File file;
    String allData;
    String zReportNo;
    String receiptNo;
    /**
     * The file name up to its first underscore; ArchiverThread groups files on this key.
     */
    String dateKey;

    @Override
    public final String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("LogFile");
        sb.append("{source='").append(file).append('\'');
        sb.append(", dataAll='").append(allData).append('\'');
        sb.append(", data='").append(dateKey).append('\'');
        sb.append(", nrZ='").append(zReportNo).append('\'');
        sb.append(", nrBon='").append(receiptNo).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
