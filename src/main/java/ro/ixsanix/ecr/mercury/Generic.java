/*
 * Turns receipts, receipt files and X/Z report requests into commands and hands them to a single
 * MercuryEcrPrinter queue. onStart builds that queue on the port loadConfig read, so loadConfig
 * comes first. Every other method needs onStart to have run.
 */
package ro.ixsanix.ecr.mercury;

import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import org.xml.sax.SAXException;

import unnamed.AbstractEcrPrinter;
import unnamed.AppUtils;
import unnamed.FiscalReceipt;
import unnamed.MercuryEcrPrinter;
import unnamed.Payment;
import unnamed.PaymentRequest;
import unnamed.PaymentType;
import unnamed.PaymentType4;
import unnamed.ReceiptData;
import unnamed.MercuryReceiptXmlHandler;
import unnamed.ReportRequest;
import unnamed.ReportType3;
import unnamed.SaleCommand;
import unnamed.VatRate;

/**
 * The Mercury fiscal printer: its serial driver prints the receipts and reports queued here, on the port named by
 * ecrPort.
 */
public class Generic extends AbstractEcrPrinter {

  /**
   * Created by onStart and null before it, so queueing anything earlier throws
   * NullPointerException.
   */
  private MercuryEcrPrinter mercuryThread;

  private String ecrPort;

  public Generic() {
  }

  @Override
  public final void loadConfig(Properties p) {
    super.loadConfig(p);
    // Falls back to /dev/ttyS0 when the setting is absent.
    ecrPort = p.getProperty("ecrPort", "/dev/ttyS0");
  }

  @Override
  public final void processFile(String fileName) {
    try {
      // A parse failure prints the stack trace and queues nothing, and the error never reaches the
      // caller.
      MercuryReceiptXmlHandler digester = new MercuryReceiptXmlHandler();
      AppUtils.parseXml(digester, fileName);
      mercuryThread.enqueue(digester.receipt);
    } catch (IOException e) {
      e.printStackTrace();
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * The lines' VAT letters name the tax groups and the payments' codes the printer's payment chars (P cash, N card,
   * ...); an unknown one is group A, or cash.
   */
  @Override
  public final void printReceipt(Vector v, double asteptat, Vector payment, PaymentType cash,
                                 Vector links, String id, int nrFiscalImpl, String pos, String logo, String footer) {
    FiscalReceipt receipt = new FiscalReceipt(nrFiscalImpl);
    for (ReceiptData data : (Vector<ReceiptData>) v) {
      VatRate vat = null;
      // A case-insensitive name match with no break. If nothing matches, vat stays null and is
      // passed to SaleCommand that way.
      for (VatRate r : VatRate.values()) {
        if (r.name().equalsIgnoreCase(data.codTva)) {
          vat = r;
        }
      }
      receipt.addSale(new SaleCommand(data.product, data.ppuDupaDiscount, data.quantity, vat));
    }
    // Comment lines are added after all the sales and before the payments.
    for (String text : (Vector<String>) links) {
      receipt.addComment(text);
    }
    for (Payment p : (Vector<Payment>) payment) {
      PaymentType4 type = null;
      for (PaymentType4 t : PaymentType4.values()) {
        // Compares the constant's id as a single character. For example, an id of 'P' matches "P"
        // or "p".
        if (String.valueOf((char) t.id).equalsIgnoreCase(p.paymentType)) {
          type = t;
        }
      }
      receipt.addPayment(new PaymentRequest(p.amount, type));
    }
    mercuryThread.enqueue(receipt);
  }

  @Override
  public final void printXReport() {
    // Reports use the same queue as receipts.
    mercuryThread.enqueue(new ReportRequest(ReportType3.DAILY_X));
  }

  @Override
  public final void printZReport() {
    mercuryThread.enqueue(new ReportRequest(ReportType3.DAILY_Z));
  }

  @Override
  public final void onStart(boolean connect) {
    super.onStart(connect);
    Vector ports = new Vector();
    ports.add(ecrPort);
    mercuryThread = new MercuryEcrPrinter(ports);
    // Started here only when connect is true, else by startPrinting, once the program holds this printer.
    if (connect) {
      mercuryThread.start();
    }
  }

  @Override
  public final boolean startPrinting() {
    mercuryThread.start();
    return true;
  }

  @Override
  public final void flush() {
  }
}
