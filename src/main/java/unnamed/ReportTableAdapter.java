/*
 * Adapts ProductPricing rows to the markup report table. Columns 0 to 5 show the name, sale price,
 * purchase price, margin value, margin ratio and margin percent, and inactive rows show blanks
 * except for the name. Columns 1, 3, 4 and 5 are editable. An edit parses the text, derives a new
 * sale price or markup, refreshes that row and pushes the sale price to PriceManager.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.gui.reports.AdaosReportPanel;
import ro.prinezo.utils.noarch.Validators;

public final class ReportTableAdapter implements RowTableModel {
	private AdaosReportPanel panel;

	public ReportTableAdapter(AdaosReportPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void setValueAt(Object obj, int row, int col, Vector source) {
		ProductPricing pricing = (ProductPricing) source.elementAt(row);
		String arg = (String) obj;
		// Text that fails correctDouble is dropped silently, with no row refresh and no price
		// update.
		if (!Validators.correctDouble(arg))
			return;
		double d = NumberParser.parseDouble(arg);
		switch (col) {
		case 3:
			// A margin-value edit adds the typed value to the purchase price and applies VAT. For
			// example, 5 on a purchase price of 10 with vatRate 0.19 gives (5+10)*1.19 = 17.85.
			pricing.setSalePrice((d + pricing.purchasePrice)
					* (1 + pricing.vatRate));
			break;
		case 4:
			// A ratio edit multiplies the purchase price and applies VAT. For example, 1.5 on 10
			// at 0.19 gives 1.5*10*1.19 = 17.85.
			pricing.setSalePrice(d * pricing.purchasePrice
					* (1 + pricing.vatRate));
			break;
		case 5:
			pricing.setMarkupPercent(d);
			break;
		case 1:
			pricing.setSalePrice(d);
			break;
		}
		AdaosReportPanel.getTableModel(panel).fireTableRowsUpdated(row, row);
		// The computed sale price is sent, not the raw typed value.
		PriceManager.getInstance().updatePrice(pricing.product,
				new DoubleValues(pricing.salePrice));
	}

	@Override
	public final boolean isCellEditable(int row, int col) {
		switch (col) {
		case 3:
			return true;
		case 4:
			return true;
		case 5:
			return true;
		case 1:
			return true;
		default:
			return false;
		}
	}

	@Override
	public final Object getValueAt(int row, int col, Vector source) {
		ProductPricing pricing = (ProductPricing) source.elementAt(row);
		switch (col) {
		case 2:
			if (pricing.active) {
				return AppUtils.formatFixed(pricing.purchasePrice);
			}
			return "";
		case 1:
			if (pricing.active) {
				return AppUtils.formatFixed(pricing.salePrice);
			}
			return "";
		case 3:
			if (pricing.active) {
				return AppUtils.formatFixed(pricing.marginValue);
			}
			return "";
		case 4:
			if (pricing.active) {
				return AppUtils.formatFixed(pricing.marginRatio);
			}
			return "";
		case 5:
			if (pricing.active) {
				return AppUtils.formatFixed(pricing.marginPercent);
			}
			return "";
		case 0:
			return pricing.name;
		}
		return null;
	}
}
