/*
 * Builds a TerminalFilter from command-line options: the sections to serve, the locations and a
 * port. Sections come from the catalog's getSections unless -sectii lists names, and locations
 * come from findLocations(1) unless -locations lists names. Any failure is logged, not thrown, and
 * then no filter is created.
 */
package ro.ixsanix.restaurant.modules.pda5;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.NumberParser;
import unnamed.OrderManager;
import unnamed.ProductCatalog;
import unnamed.TerminalFilter;

public class Module implements DataSource {

	@Override
	public final Collection getRows() {
		return null;
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final void loadRows(String[] args, Hashtable parameters) {
		try {
			String locations = AppUtils.lookupOrDefault("-locations", args, "");
			String sectiiNames = AppUtils.lookupOrDefault("-sectii", args, "");
			Vector secties = ProductCatalog.getInstance().getSections();
			if (Validators.correctString(sectiiNames)) {
				// The named sections replace the whole list rather than being added to it; each
				// name is looked up separately, in the order given.
				secties.clear();
				for (String sectieName : NumberParser.split(sectiiNames, ',')) {
					secties.add(ProductCatalog.getInstance().findSectionByName(sectieName));
				}
			}
			// A non-numeric -pda4serverport makes parseInt throw NumberFormatException, which the
			// IllegalArgumentException catch logs, so no filter is created.
			int pda4ServerPort = Integer.parseInt(AppUtils.lookupOrDefault("-pda4serverport", args, "8091"));
			Vector locationNames = NumberParser.split(locations, ',');
			Vector locationProducts = new Vector();
			if (!Validators.correctString(locations))
				locationProducts = OrderManager.getInstance().findLocations(1);
			else
				locationProducts = OrderManager.getInstance().getProductsForNames(locationNames);
			new TerminalFilter(secties, locationProducts, pda4ServerPort);
		} catch (IllegalArgumentException e) {
			AppLogger.logException(this, e);
		} catch (Exception e) {
			AppLogger.logException(this, e);
		}
	}

}
