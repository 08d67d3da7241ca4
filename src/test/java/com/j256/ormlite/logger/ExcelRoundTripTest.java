/*
 * Round-trip test of the spreadsheet helpers in LoggerFactory$1. Two rows are written through a
 * minimal exporter, the row indices that writeExcel passes to formatSheet are checked, and the
 * file is read back with a handler that records each callback as a string. The assertion compares
 * only these recorded strings, not the method names. onError records the sheet name before any
 * cell, onStart and then onFinish follow each row's cells, and onCancel closes the sheet.
 */
package com.j256.ormlite.logger;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ExcelRowHandler;
import unnamed.ExcelSheetExporter;

public class ExcelRoundTripTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Writes each row (a String[]) as text cells. */
    private static final class RowsExporter extends ExcelSheetExporter {
        /**
         * Captured from formatSheet, so the test can check which rows writeExcel chose.
         */
        int totalsRow, firstDataRow, lastDataRow;

        @Override
        public void writeRow(Object row, WritableSheet sheet, int rowIndex) {
            String[] cells = (String[]) row;
            try {
                for (int c = 0; c < cells.length; c++) {
                    sheet.addCell(new Label(c, rowIndex, cells[c]));
                }
            } catch (WriteException e) {
                // Wrapped unchecked because writeRow declares no checked exception.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String[] getHeaders() {
            return new String[] { "Cod", "Denumire" };
        }

        @Override
        public String getSheetName() {
            return "Produse";
        }

        @Override
        public int getRowCount(WritableSheet sheet) {
            return 0;
        }

        @Override
        public void formatSheet(WritableSheet sheet, int totalsRow, int firstDataRow, int lastDataRow) {
            this.totalsRow = totalsRow;
            this.firstDataRow = firstDataRow;
            this.lastDataRow = lastDataRow;
        }
    }

    @Test
    public void rowsWrittenAreReadBackRowByRowAfterTheHeader() throws Exception {
        File file = tmp.newFile("produse.xls");
        RowsExporter exporter = new RowsExporter();
        LoggerFactory$1.writeExcel(file,
                Arrays.asList(new String[] { "P1", "Paine" }, new String[] { "P2", "Lapte" }), exporter,
                new Hashtable());
        // header on row 0, data on rows 1-2 (spreadsheet rows 2-3), totals go on row 3
        assertEquals(3, exporter.totalsRow);
        // The asserted values are 3, 2 and 3 for totals, first data and last data row.
        assertEquals(2, exporter.firstDataRow);
        assertEquals(3, exporter.lastDataRow);

        final List<String> events = new ArrayList<String>();
        LoggerFactory$1.readExcel(file, new ExcelRowHandler() {
            public void onItem(int row, int column, String value) {
                events.add(row + "," + column + "=" + value);
            }

            public void onStart() {
                events.add("row end");
            }

            public void onFinish() {
                events.add("next row");
            }

            public void onError(String sheetName) {
                events.add("sheet " + sheetName);
            }

            public void onCancel() {
                events.add("sheet end");
            }
        }, 1);
        // Each data row produces its two cells followed by "row end" and "next row", bracketed by
        // the sheet start and end strings.
        assertEquals(Arrays.asList("sheet Produse", "1,0=P1", "1,1=Paine", "row end", "next row", "2,0=P2",
                "2,1=Lapte", "row end", "next row", "sheet end"), events);
    }
}
