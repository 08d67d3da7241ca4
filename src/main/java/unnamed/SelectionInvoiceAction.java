/*
 * Proposes which order lines to invoice against each product's stock. It reloads the order's
 * lines, builds a per-product stock map, and settles one available quantity per product, asking
 * the user when total firm orders exceed stock. A last pass enables lines in order while that
 * quantity lasts, splitting the line where it runs out. The sorted result replaces the order
 * table's rows.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.utils.noarch.Validators;

final class SelectionInvoiceAction implements ActionListener {
	private OrderEditorPanel orderPanel;

	SelectionInvoiceAction(OrderEditorPanel panel) {
		this.orderPanel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		orderPanel.importJsonOrders();
		OrderManager logic = OrderManager.getInstance();
		Vector comenzi = orderPanel.logic.querySales(orderPanel.order.id, false, -1,
				new LooseItemFinder());
		Vector selectate = new Vector();
		ItemIndexFinder sm = new ItemIndexFinder();

		Order2 o = orderPanel.order;
		Vector pIds = new Vector();
		Iterator it1 = comenzi.iterator();
		while (it1.hasNext()) {
			PromoItem ol = (PromoItem) it1.next();
			int id = ol.type;
			if (pIds.contains(id) == false) {
				pIds.add(Integer.valueOf(id));
			}
		}

		// Maps product id to ProductStockInfo; its available field is the running budget changed
		// below.
		Hashtable remFull = logic.buildItemMap(pIds, o);


		Vector allSalesExploded = new Vector();
		Hashtable quantitiesPerProduct = new Hashtable();

		// Sums discount per product: lines of 2.0 and 3.0 for product 7 give 5.0.
		Iterator it = comenzi.iterator();
		while (it.hasNext()) {
			PromoItem raw = (PromoItem) it.next();

			OrderManager.mergeEntry(allSalesExploded, new LooseItemFinder(), raw, true);
			int type = raw.type;
			Double quantityBefore1 = (Double) quantitiesPerProduct.get(type);
			if (quantityBefore1 == null) {
				quantityBefore1 = Double.valueOf(0.0);
			}
			quantitiesPerProduct
					.put(type, quantityBefore1.doubleValue() + raw.discount);
		}
		Iterator comenziii = allSalesExploded.iterator();
		while (comenziii.hasNext()) {
			PromoItem ol = (PromoItem) comenziii.next();
			Double quantityBefore = (Double) quantitiesPerProduct.get(ol.type);

			boolean isPhotoGenre = ol.applyOnce;
			// Setting the sum to zero at the end marks a product as handled, so each product is
			// settled once even across several merged lines.
			if (isPhotoGenre == false && (quantityBefore > 0.0)) {
				ProductStockInfo realStock = (ProductStockInfo) remFull.get(ol.type);
				Double ordered = StockLogic.getInstance().getQuantitiesFor(o)
						.get(ol.type);

				double safeQuantity = realStock.stock;
				double availQuantity = realStock.available;
				if (safeQuantity > 0.0) {
					// Example: stock 10, firm orders 14 in all, 6 of them on this order, lines
					// summing to 6 and available 4. This gives a range of 4 to 6, and 6.0 is
					// proposed. Within stock, maxAvailable is taken without asking.
					if (availQuantity < quantityBefore) {
						double safeAvailable;

						double totalOrdered = realStock.totalOrders;
						double occupied = totalOrdered - ordered;

						double maxAvailable = Math.min(quantityBefore
								.doubleValue(), safeQuantity);
						double minAvailabe = 0.0;
						if (availQuantity > Double.valueOf(0.0).doubleValue()) {
							minAvailabe = availQuantity;
						}
						safeAvailable = maxAvailable;
						if (totalOrdered > safeQuantity) {
							LoggerFactory$1.okDialog(
									orderPanel,
									"<html>Produsul <b>"
											+ ol.productName
											+ "</b> are stoc "
											+ safeQuantity
											+ " si comenzi ferme TOTALE <b>"
											+ totalOrdered
											+ "</b> din care : <br> pe comanda in curs <b>"
											+ ordered
											+ "</b><br> pe alte comenzi <b>"
											+ occupied
											+ "</b> . <br><h3><center>Cat facturam pe comanda curenta ? . Intre ("
											+ minAvailabe + " si "
											+ maxAvailable
											+ ")</h3></html>",
									InterfaceStrings.atentie);
							String candidate = String.valueOf(maxAvailable);
							String result = JOptionPane.showInputDialog(
									orderPanel,
									InterfaceStrings.factura + " "
											+ ol.productName, candidate);
							boolean validOrder = Validators.correctDouble(result);
							// A non-number skips both the update and the zero reset, so another
							// merged line of that product asks again.
							if (validOrder == false) {
								LoggerFactory$1.errorDialog(orderPanel,
										"Nu ati introdus un numar. Ignor produsul "
												+ ol.productName,
										InterfaceStrings.operatieEsuata);
								continue;
							} else {
								safeAvailable = AppUtils.parseNumber(result);
							}

						}
						realStock.available = safeAvailable;
					} else {
						realStock.available = availQuantity;
					}
				}

				quantitiesPerProduct.put(ol.type, Double.valueOf(0.0));
			}
		}

		// Walks the original lines in order. With 4 available and lines of 3 and 2, the 3 is
		// enabled and leaves 1. The 2 then splits into an enabled copy of 1 and the original,
		// reduced to 1.
		Iterator i = comenzi.iterator();
		while (i.hasNext()) {
			PromoItem ol = (PromoItem) i.next();
			boolean isPhoto = ol.applyOnce;
			if (isPhoto == false) {
				ProductStockInfo realStock = (ProductStockInfo) remFull.get(ol.type);
				double availQuantity = realStock.available;
				boolean isGoodForSale = (availQuantity > 0.0);
				if (ol.discount <= availQuantity) {
					ol.enabled = true;
					OrderManager.mergeEntry(selectate, sm, ol, false);
					realStock.available = availQuantity - ol.discount;
					remFull.put(ol.type, realStock);
				} else {
					if (isGoodForSale) {
						// The copy keeps the original's first id.
						PromoItem dl = ol.duplicate();
						dl.addId(ol.getFirstId());
						dl.discount = availQuantity;
						ol.discount -= dl.discount;
						selectate.add(ol);
						realStock.available = 0.0;
						remFull.put(ol.type, realStock);
						dl.enabled = true;
						OrderManager.mergeEntry(selectate, sm, dl, false);
					} else {
						OrderManager.mergeEntry(selectate, sm, ol, false);
					}
				}
			} else {
				OrderManager.mergeEntry(selectate, sm, ol, false);
			}
		}
		// Sorting relies on PromoItem's natural ordering.
		Collections.sort(selectate);
		orderPanel.orderTm.setSales(selectate);
	}
}
