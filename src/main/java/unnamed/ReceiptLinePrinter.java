package unnamed;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.afisajclientserial.Module;

public final class ReceiptLinePrinter implements EventListener {
  private Module  module;

  public ReceiptLinePrinter(final Module module) {
    this.module = module;
  }

  public final void onEvent(final EventMessage event) {
    final Vector lineData = new Vector();

    switch (event.type) {
      case MENU_ADDED: {
        final MenuRecord ci = (MenuRecord) event.obj;
        lineData.add(new String[] { ci.label });
        break;
      }
      case SALE_ADDED: {
        final PromoItem pi = (PromoItem) event.obj;
        lineData.add(new String[] { pi.productName, AppUtils.formatFixed(pi.extraDiscount),
            AppUtils.formatFixed(pi.unitPrice), AppUtils.formatFixed(pi.totalDiscount()) });
        break;
      }
      case SALE_SAVED: {
        final Vector items = (Vector) event.obj;
        final Iterator it = items.iterator();
        while (it.hasNext()) {
          final PromoItem pi = (PromoItem) it.next();
          lineData.add(new String[] { pi.productName, AppUtils.formatFixed(pi.extraDiscount),
              AppUtils.formatFixed(pi.unitPrice), AppUtils.formatFixed(pi.totalDiscount()) });
        }
        break;
      }
      case SALE_DELETED:
      case SALE_RETUR: {
        final Hashtable map = (Hashtable) event.obj;
        final Iterator iterator = map.keySet().iterator();
        if (iterator.hasNext()) {
          final PromoItem promoItem = (PromoItem) iterator.next();
          final Double number = (Double) map.get(promoItem);
          lineData.add(new String[] { promoItem.productName, AppUtils.formatFixed(number.doubleValue()),
              AppUtils.formatFixed(promoItem.unitPrice),
              AppUtils.formatFixed(promoItem.unitPrice * number.doubleValue()) });
        }
        break;
      }
      case PAYMENT: {
        final PaymentEntry2 paymentEntry = (PaymentEntry2) event.obj;
        final String label = TipPlataService.getInstance().findById(paymentEntry.paymentTypeId).label;
        lineData.add(new String[] { label, AppUtils.formatFixed(paymentEntry.amount) });
        break;
      }
      case REST: {
        final Double sold = (Double) event.obj;
        lineData.add(new String[] { AppUtils.formatFixed(sold.doubleValue()) });
      }
    }

    final Iterator it = lineData.iterator();
    while (it.hasNext()) {
      final String[] objects = (String[]) it.next();
      final String message = Module.formatMessage(this.module, event.type, objects);
      if (message != null) {
        final String formattedMessage = NumberParser.pad(20, message,
            Character.valueOf(' '), false);
        Module.getMessages(this.module).add("\u000c" + formattedMessage);
      }

    }

  }
}
