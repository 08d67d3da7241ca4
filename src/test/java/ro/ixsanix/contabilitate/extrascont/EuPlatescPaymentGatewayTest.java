/*
 * Exercises the card-gateway settlement path. A gateway transfer is first offered to
 * PaymentMatcher with no detailing file. Then a one-sheet .xls, written to a temp file by
 * detailing, is read through LoggerFactory$1.readExcel into a MovementParser, which fills a map
 * from sheet name to parsed payments. verifySumAgainstPaymentFile then compares the transfer
 * against that map. transfer builds a fresh Movement on each call, so every check starts from an
 * untouched movement.
 */
package ro.ixsanix.contabilitate.extrascont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;

import unnamed.AppLogger;
import unnamed.Movement;
import unnamed.MovementParser;
import unnamed.PaymentMatcher;
import unnamed.SwingUtils;

/**
 * A card-payment gateway's transfer on the bank statement (one movement for many customer
 * payments, "FPS..." in its text): without the gateway's detailing file nothing is taken as paid;
 * with it, the transactions of the sheet named after the transfer are read as the program reads
 * them, and the transfer counts as paid only when it equals their total less the commission with
 * VAT.
 */
public class EuPlatescPaymentGatewayTest {

  /**
   * Only the sum varies between calls; the FPS token in the description is what links the transfer
   * to the detailing sheet of the same name.
   */
  private static Movement transfer(double sum) {
    Movement m = new Movement();
    m.descriptionRaw = "INCASARE CARD EUPLATESC FPS12345678 LOT 7";
    m.ourReference = "OP9";
    m.sum = sum;
    return m;
  }

  private static File detailing() throws Exception {
    // Two payments of 300 and 200, each with a commission of 5. The values sit in fixed columns
    // (Id in 1, Suma in 5, Comision in 10, Net in 12) with blank columns in between, laid out
    // where the parser reads them.
    return detailing(new String[][] {
        {"", "Id", "", "", "", "Suma", "", "Data", "Ora", "", "Comision", "RRN", "Net"},
        {"1", "1001", "", "", "", "300.00", "", "02/03/2026", "10:00:00", "", "5.00", "R1", "295.00"},
        {"2", "1002", "", "", "", "200.00", "", "02/03/2026", "11:00:00", "", "5.00", "R2", "195.00"}});
  }

  private static File detailing(String[][] rows) throws Exception {
    File f = File.createTempFile("euplatesc", ".xls");
    WritableWorkbook wb = Workbook.createWorkbook(f);
    // The sheet name has to equal the transfer's FPS token, because the parsed payments are
    // stored, and looked up, under that key.
    WritableSheet sheet = wb.createSheet("FPS12345678", 0);
    for (int r = 0; r < rows.length; r++) {
      for (int c = 0; c < rows[r].length; c++) {
        sheet.addCell(new Label(c, r, rows[r][c]));
      }
    }
    // The workbook is written before it is closed; the file is only read afterwards.
    wb.write();
    wb.close();
    return f;
  }

  @Test
  public void transferIsPaidOnlyWhenItMatchesTheDetailingFile() throws Exception {
    SwingUtils.interactive = true;
    AppLogger.open(6, File.createTempFile("gateway", ".log").getPath());
    List<String> log = new ArrayList<String>();
    // Given no detailing file (the two nulls), the gateway transfer is not taken as paid.
    assertFalse(new PaymentMatcher().processPaymentGateway(transfer(488.10), log, null, null));

    EuPlatescRoPaymentGatewayImpl gateway = new EuPlatescRoPaymentGatewayImpl();
    Map<String, List<Movement>> byInvoice = new LinkedHashMap<String, List<Movement>>();
    // Each data row becomes one Movement whose first invoice code is the gateway prefix followed
    // by the Id column, so 1001 becomes A1001.
    LoggerFactory$1.readExcel(detailing(), new MovementParser(byInvoice, gateway.getCodFacturarePrefix(), transfer(488.10)), 1);
    List<Movement> payments = byInvoice.get("FPS12345678");
    assertEquals(2, payments.size());
    assertEquals("A1001", payments.get(0).invoiceCodes.get(0));
    assertEquals(200.0, payments.get(1).sum, 0.001);

    // 300 + 200 = 500, less the two commissions of 5 with their VAT (11.90), gives 488.10, so that
    // transfer matches; 480.00 does not.
    assertTrue(gateway.verifySumAgainstPaymentFile(transfer(488.10), byInvoice, log));
    assertFalse(gateway.verifySumAgainstPaymentFile(transfer(480.00), byInvoice, log));
  }

  @Test
  public void rowsWithoutTheNetColumnAreRead() throws Exception {
    Map<String, List<Movement>> byInvoice = new LinkedHashMap<String, List<Movement>>();
    // The row stops after RRN, twelve columns with no Net, and the sum is still taken from Suma
    // (300).
    LoggerFactory$1.readExcel(detailing(new String[][] {
        {"", "Id", "", "", "", "Suma", "", "Data", "Ora", "", "Comision", "RRN"},
        {"1", "1001", "", "", "", "300.00", "", "02/03/2026", "10:00:00", "", "5.00", "R1"}}),
        new MovementParser(byInvoice, "A", transfer(295.00)), 1);
    assertEquals(300.0, byInvoice.get("FPS12345678").get(0).sum, 0.001);
  }
}
