/*
 * Serializable holder of one Orders object with its Sales list, a String-to-Double map, a
 * FacturaEmisaRemote, a ChitantaRemote and two string fields; it has no behaviour.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import ro.prinezo.android.foodtablet.dao.ChitantaRemote;
import ro.prinezo.android.foodtablet.dao.FacturaEmisaRemote;
import ro.prinezo.android.foodtablet.dao.Orders;
import ro.prinezo.android.foodtablet.dao.Sales;

public final class ExportOrder implements Serializable
{
	public String uniqueOrderIdentifier;
	public String codLocatie;
	public Orders order;
	public List<Sales> sales;
	public HashMap<String, Double> plati;
	public FacturaEmisaRemote factura;
	public ChitantaRemote       chitanta;
}
