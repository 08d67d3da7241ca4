/*
 * Drives a receipt printer through a background AclasConnection. Sales, X and Z reports and cash
 * movements are each turned into a Receipt made of packets, which is put on that connection's
 * queue. loadConfig has to run before setFlag or onStart, because the port name comes from the
 * configuration. aclasThread stays null until setFlag runs, so every method that enqueues depends
 * on that call.
 */
package ro.ixsanix.ecr.aclas;

import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import org.xml.sax.SAXException;

import unnamed.AbstractEcrPrinter;
import unnamed.AclasConnection;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.DiscountPacket;
import unnamed.InterfaceStrings;
import unnamed.Payment;
import unnamed.PaymentLine;
import unnamed.PaymentType;
import unnamed.ProductPacket;
import unnamed.Receipt;
import unnamed.ReceiptData;
import unnamed.ReceiptParser;
import unnamed.SubtotalPacket;
import unnamed.XReportPacket;
import unnamed.ZPrintPacket;
import unnamed.ZReportPacket;

public class Generic extends AbstractEcrPrinter {

  private AclasConnection aclasThread;

  /**
   * When this flag and discountPerProduct are both set, printReceipt applies only the per-product
   * discounts.
   */
  private boolean discountGlobal;

  private boolean discountPerProduct;

  private String ecrPort;

  private String defaultPayment = "";

  public Generic() {
  }

  @Override
  public final void loadConfig(Properties p) {
    super.loadConfig(p);

    discountGlobal = Boolean.parseBoolean(p.getProperty("discountGlobal", "false"));
    discountPerProduct = Boolean.parseBoolean(p.getProperty("discountLaProdus", "false"));
    boolean errorNotifications = Boolean.parseBoolean(p.getProperty("errorNotifications", "true"));
    // Upper-cased so it matches payment names whatever case the configuration uses.
    defaultPayment = p.getProperty("defaultPayment", "").toUpperCase();

    AppLogger.logInfo(this, "table = " + paymentTypes + " defaultPayment : " + defaultPayment);

    ecrPort = p.getProperty("ecrPort", "/dev/ttyS0");
    // Keeps only the device name, so "/dev/ttyS0" becomes "ttyS0".
    ecrPort = ecrPort.replace("/dev/", "");
  }

  @Override
  public final void processFile(String fileName) {
    ReceiptParser digester;
    try {
      digester = new ReceiptParser(paymentTypes, defaultPayment);

      AppUtils.parseXml(digester, fileName);

      Receipt receipt = digester.receipt;

      aclasThread.enqueue(receipt);
    } catch (IOException e) {
      e.printStackTrace();
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * Gives null for a zero amount; otherwise it gives a percentage of sumOriginal. For example, 10
   * saved on 50 gives a 20% discount with the flag false, 20 on 10 gives a 200% majorare with the
   * flag true, and equal amounts give 99.99%.
   */
  static private DiscountPacket computeDiscount(double sumOriginal, double saved, boolean subtotal) {
    if (saved == 0) {
      return null;
    }

    DiscountPacket colectivDiscount;

    if (sumOriginal < saved) {
      colectivDiscount = new DiscountPacket(subtotal, saved * 100 / sumOriginal, InterfaceStrings.majorare, true);

    } else {
      if (sumOriginal > saved) {
        colectivDiscount = new DiscountPacket(subtotal, saved * 100 / sumOriginal, InterfaceStrings.discount, false);

      } else {
        colectivDiscount = new DiscountPacket(subtotal, 99.99, InterfaceStrings.discount, false);
      }
    }
    return colectivDiscount;
  }

  @Override
  public final void printReceipt(Vector v, double asteptat, Vector payment, PaymentType cash,
                                 Vector links, String id, int nrFiscalImpl, String pos, String logo, String footer) {

    Receipt receipt = new Receipt(nrFiscalImpl);

    receipt.cashDefault = cash;

    double sumOriginal = 0;
    double saved = 0;

    for (ReceiptData data : (Vector<ReceiptData>) v) {

      // Without discount packets, the price after discount is printed directly; with either
      // discount mode, the original price is printed and discount packets lower it.
      double ppu = data.ppuDupaDiscount;

      if (discountGlobal || discountPerProduct) {
        ppu = data.ppuOriginal;
      }

      ProductPacket line = new ProductPacket(ppu, data.quantity, data.product, "", data.departament);

      receipt.addProduct(line);

      // Per-product mode puts a discount packet after each product line, computed on the unit
      // price rather than the line total.
      if (discountPerProduct) {

        DiscountPacket discountPacket = computeDiscount(data.ppuOriginal, data.discountUnitar, false);
        receipt.addProduct(discountPacket);

      } else if (discountGlobal) {
        // Global mode adds up quantity-weighted amounts; two units at 10 with 1 off each give 2
        // saved on 20, which is 10%.
        saved = saved + data.discountUnitar * data.quantity;
        sumOriginal = sumOriginal + data.ppuOriginal * data.quantity;
      }
    }

    if (discountGlobal && (saved != 0)) {

      DiscountPacket discount = computeDiscount(sumOriginal, saved, true);

      if (discount != null) {
        // The subtotal packet comes before the discount, so the discount applies to the whole
        // receipt instead of the last product.
        receipt.addProduct(new SubtotalPacket());
        receipt.addProduct(discount);
      }
    }

    for (Payment p : (Vector<Payment>) payment) {
      PaymentLine line = new PaymentLine(p.paymentType, p.amount);
      receipt.payment.add(line);
    }

    aclasThread.enqueue(receipt);
  }

  @Override
  public final void printXReport() {

    Receipt receipt = new Receipt();

    receipt.addProduct(new XReportPacket());

    aclasThread.enqueue(receipt);
  }

  @Override
  public final void printZReport() {
    Receipt receipt = new Receipt();

    receipt.addProduct(new ZPrintPacket());

    aclasThread.enqueue(receipt);
  }

  @Override
  public final void cashMovement(double amount, String note) {
    Receipt receipt = new Receipt();

    // A positive amount is sent as a DiscountPacket and a negative one as a ZReportPacket carrying
    // its absolute value; zero returns early without enqueuing.
    if (amount > 0) {
      receipt.addProduct(new DiscountPacket(amount));

    } else if (amount < 0) {

      receipt.addProduct(new ZReportPacket(-amount));

    } else {
      return;
    }
    aclasThread.enqueue(receipt);
  }

  @Override
  public final boolean hasPendingReceipt() {
    return true;
  }

  @Override
  public final void onStart(boolean connect) {
    super.onStart(connect);
    setFlag(connect);
  }

  @Override
  public final void setFlag(boolean connect) {
    // Each call makes a new connection for the configured port, replacing the previous one and its
    // queue, but starts it only when connect is true.
    aclasThread = new AclasConnection(ecrPort);
    aclasThread.setName("AclasImpl");

    if (connect) {
      aclasThread.start();
    }
  }

  @Override
  public final boolean isEnabled() {

    return false;
  }

  @Override
  public final boolean startPrinting() {
    // Starts the connection that setFlag created; with onStart(false), this is where the
    // connection begins running.
    aclasThread.start();
    return true;
  }

  @Override
  public final void flush() {
  }

  @Override
  public final void onClose() {
    // Clears the pending receipts only when printerListener is set.
    if (printerListener != null) {
      aclasThread.queue.clear();
    }

  }

}
