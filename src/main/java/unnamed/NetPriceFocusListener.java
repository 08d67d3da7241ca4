/*
 * Focus listener on the invoice panel's net price field. Gaining focus selects the whole text, so
 * typing replaces it. Losing focus does work only when the panel's compute flag is on and a
 * product is chosen. It then checks the text and writes the gross price into the VAT-inclusive
 * field, using the VAT rate of the product's category unless the no-VAT box is ticked.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.facturi.gui.AddFacturaPanel;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.prinezo.utils.noarch.Validators;

/**
 * Selects the net price on focus; on leaving, fills the price with VAT when auto-compute is on.
 */
public final class NetPriceFocusListener implements FocusListener {
	private AddFacturaPanel panel;

	public NetPriceFocusListener(AddFacturaPanel panel) {
		this.panel = panel;
	}

	public final void focusGained(FocusEvent arg0) {
		AddFacturaPanel.getPretFaraTva(panel).setSelectionStart(0);
		AddFacturaPanel.getPretFaraTva(panel).setSelectionEnd(
				AddFacturaPanel.getPretFaraTva(panel).getText().length());
	}

	public final void focusLost(FocusEvent arg0) {
		if (!AddFacturaPanel.isComputePriceCuTva(panel)) {
			return;
		}

		Product product = (Product) AddFacturaPanel.getProductsCombo(panel).getSelectedItem();
		if (product == null) {
			return;
		}

		// Text that is not a number is rejected and cleared, so the gross price is left unchanged.
		if (!Validators.correctDouble(AddFacturaPanel.getPretFaraTva(panel).getText())) {
			LoggerFactory$1
					.errorDialog(
							AddFacturaPanel.getParentComponent(panel),
							"Pretul fara tva nu este un numar",
							InterfaceStrings.nuPotContinua);
			AddFacturaPanel.getPretFaraTva(panel).setText("");
			return;
		}
		double price, priceTva;
		// Uses one more decimal than invoice rounding, for example 3 when facturareRoundDecimals
		// is 2.
		int priceDecimals = AppConfig3.getInstance().facturareRoundDecimals + 1;

		// The text is parsed only after the check above, so NumberParser only gets text that
		// Validators accepted.
		price = NumberParser.parse(AddFacturaPanel
				.getPretFaraTva(panel).getText());
		if (!AddFacturaPanel.getFaraTvaCheckBox(panel).isSelected()) {
			// The rate is reached through the product's category, not the product: product, then
			// category, then VAT entry.
			ProductCatalog logic = ProductCatalog.getInstance();

			Categorie category = logic.findCategoryByIdSafe(product.getIdCategorie());

			TvaManager tvaLogic = TvaManager.getInstance();

			// The VAT rate is rounded to 2 decimals and 1 is added: a rate of 0.19 makes 1.19, so
			// 100 becomes 119.000.
			double multiplier = RoundingUtils.roundHalfUp(
					tvaLogic.findTvaById(category.getIdTva()).getCota(), 2) + 1d;

			// Example: net 84.03 at rate 0.19 with 3 decimals gives 84.03 × 1.19 = 99.9957, which
			// rounds to 99.996.
			priceTva = price * multiplier;
			priceTva = RoundingUtils.roundHalfUp(priceTva, priceDecimals);
			AddFacturaPanel.getPretCuTva(panel).setText(
					AppUtils.fixed(priceTva, priceDecimals));
		} else {
			// With the no-VAT box ticked, the gross price is just the rounded net price.
			price = RoundingUtils.roundHalfUp(price, priceDecimals);
			AddFacturaPanel.getPretCuTva(panel).setText(
					AppUtils.fixed(price, priceDecimals));
		}
	}
}
