/*
 * Builds receipts from sale lines, comments and payments, or from parsed receipt files, and hands
 * them to a single OptimusDriver queue created for the configured port and model. onStart creates
 * the driver from the port loadConfig read, so loadConfig comes first, and the printing methods
 * need onStart to have run. The model string is fixed at construction: empty for this class, and
 * set by subclasses.
 */
package ro.ixsanix.ecr.optimus;

import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import org.xml.sax.SAXException;

import ro.prinezo.utils.noarch.Validators;
import unnamed.AbstractEcrPrinter;
import unnamed.AppUtils;
import unnamed.OptimusDriver;
import unnamed.Payment;
import unnamed.Payment2;
import unnamed.PaymentType;
import unnamed.PaymentType3;
import unnamed.Product5;
import unnamed.Receipt2;
import unnamed.ReceiptData;
import unnamed.OptimusReceiptParser;

/**
 * The Optimus register: its serial driver, whose files are under driver/optimus<model>/, prints the receipts queued
 * here on the port named by ecrPort. The driver offers no baud rate to its port scan, so no port is opened.
 */
public class Generic extends AbstractEcrPrinter {

  /**
   * Created in onStart and null until then.
   */
  private OptimusDriver optimusThread;

  private String ecrPort;

  /**
   * Passed to OptimusDriver; it is empty for this class and "Tango" for TangoDrv.
   */
  private final String model;

  public Generic() {
    this("");
  }

  protected Generic(String model) {
    this.model = model;
  }

  @Override
  public final void loadConfig(Properties p) {
    super.loadConfig(p);
    // Falls back to /dev/ttyS0 when the setting is absent.
    ecrPort = p.getProperty("ecrPort", "/dev/ttyS0");
  }

  @Override
  public final void processFile(String fileName) {
    // A parse failure prints the stack trace and queues nothing.
    try {
      OptimusReceiptParser digester = new OptimusReceiptParser();
      AppUtils.parseXml(digester, fileName);
      optimusThread.enqueue(digester.receipt);
    } catch (IOException e) {
      e.printStackTrace();
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * The payments' codes name the driver's payment types (CASH, CC, CHECK, CARD, COUPON); what the payments leave
   * unpaid the driver pays in cash.
   */
  @Override
  public final void printReceipt(Vector v, double asteptat, Vector payment, PaymentType cash,
                                 Vector links, String id, int nrFiscalImpl, String pos, String logo, String footer) {
    Receipt2 receipt = new Receipt2(nrFiscalImpl);
    for (ReceiptData data : (Vector<ReceiptData>) v) {
      // Takes the first character of the VAT code when Validators.correctString accepts it, and
      // 'A' otherwise. For example, "B" gives 'B'.
      char vat = Validators.correctString(data.codTva) ? data.codTva.charAt(0) : 'A';
      receipt.addProduct(new Product5(data.product, data.ppuDupaDiscount, data.quantity, vat, (byte) 0));
    }
    for (String text : (Vector<String>) links) {
      receipt.addComment(text);
    }
    for (Payment p : (Vector<Payment>) payment) {
      PaymentType3 type = null;
      for (PaymentType3 t : PaymentType3.values()) {
        // A case-insensitive match on the constant name, so "card" selects CARD. If nothing
        // matches, type stays null.
        if (t.name().equalsIgnoreCase(p.paymentType)) {
          type = t;
        }
      }
      receipt.addPayment(new Payment2(p.amount, type));
    }
    optimusThread.enqueue(receipt);
  }

  @Override
  public final void onStart(boolean connect) {
    super.onStart(connect);
    Vector ports = new Vector();
    ports.add(ecrPort);
    // The driver receives a one-element Vector holding ecrPort.
    optimusThread = new OptimusDriver(model, ports);
    // Started here only when connect is true, else by startPrinting, once the program holds this printer.
    if (connect) {
      optimusThread.start();
    }
  }

  @Override
  public final boolean startPrinting() {
    optimusThread.start();
    return true;
  }

  @Override
  public final void flush() {
  }
}
