/*
 * Collects rows in memory and writes them as a dBASE table in one pass. setFields must come before
 * addRecord, which checks that each row has one value per field. The stream is flushed but not
 * closed, so closing it stays with the caller.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Writes rows to a dBASE III table: the header (DbfHeader), one record per row - a blank deleted flag
 * and each value in its column width - and the end of file mark 1Ah.
 */
public final class DbfWriter {
    private final DbfHeader header = new DbfHeader();
    private final Vector<Object[]> records = new Vector<Object[]>();

    public void setFields(DbfField[] fields) {
        header.fields = fields;
    }

    public void addRecord(Object[] values) {
        if (header.fields == null || values.length != header.fields.length) {
            throw new IllegalArgumentException("Record must have one value per field");
        }
        records.add(values);
    }

    public void write(OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(out);
        // The count is set before the header is written because the header carries it; calling
        // write again writes every stored row again.
        header.recordCount = records.size();
        header.writeTo(data);
        for (Object[] values : records) {
            data.writeByte(' ');
            for (int i = 0; i < values.length; i++) {
                data.write(format(header.fields[i], values[i]));
            }
        }
        data.writeByte(0x1A);
        data.flush();
    }

    private static byte[] format(DbfField field, Object value) {
        String text;
        boolean rightAlign = false;
        switch (field.type) {
            case 'N':
            case 'F':
                rightAlign = true;
                // Numbers are rounded half up to the column's decimals and written without an
                // exponent: 3.14159 with 2 decimals and width 8 becomes "    3.14".
                text = value == null ? "" : BigDecimal.valueOf(((Number) value).doubleValue())
                        .setScale(field.decimalCount, BigDecimal.ROUND_HALF_UP).toPlainString();
                break;
            case 'L':
                text = value == null ? "?" : (((Boolean) value).booleanValue() ? "T" : "F");
                break;
            case 'D':
                text = value == null ? "" : new SimpleDateFormat("yyyyMMdd").format((Date) value);
                break;
            default:
                text = value == null ? "" : value.toString();
        }
        // Text longer than the column keeps only its first length characters, so a value never
        // spills into the next field.
        if (text.length() > field.length) {
            text = text.substring(0, field.length);
        }
        StringBuilder b = new StringBuilder(field.length);
        // pad is never negative, because of the cut above; numbers get it on the left, every other
        // type on the right.
        int pad = field.length - text.length();
        if (!rightAlign) {
            b.append(text);
        }
        for (int i = 0; i < pad; i++) {
            b.append(' ');
        }
        if (rightAlign) {
            b.append(text);
        }
        return b.toString().getBytes();
    }
}
