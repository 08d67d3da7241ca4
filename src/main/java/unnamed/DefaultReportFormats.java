package unnamed;

import java.text.MessageFormat;

/**
 * Formatele implicite ale rapoartelor, luate din setari.
 */
public final class DefaultReportFormats extends AbstractSalesTableModel {

	/**
	 * Linia de produs
	 */
	@Override
	public final MessageFormat getNameFormat() {
		// Formats are read from settings on each call, so setting changes apply at once.
		return AppConfig3.getInstance().orderProductLineFormat;
	}
	
	/**
	 * Cantitati
	 */
	@Override
	public final MessageFormat getQuantityFormat() {
		return AppConfig3.getInstance().orderQtyFormat;
	}
	
	/**
	 * Valori
	 */
	@Override
	public final MessageFormat getPriceFormat() {
		return AppConfig3.getInstance().orderValueFormat;
	}
}
