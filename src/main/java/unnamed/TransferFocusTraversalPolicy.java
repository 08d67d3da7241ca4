/*
 * Sets the forward keyboard focus order of the transfer panel's item-entry row. Focus goes from
 * the product combo to quantity and then price. From price it goes to the option field when the
 * option checkbox is ticked, otherwise straight to the add button. getComponentBefore returns
 * null, so no backward order is given.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import ro.ixsanix.stocks.gui.AddTransferPanel;

public final class TransferFocusTraversalPolicy extends FocusTraversalPolicy {
	
	private AddTransferPanel transferPanel;
	
	public TransferFocusTraversalPolicy(AddTransferPanel transferPanel) {
		this.transferPanel = transferPanel;
	}
	
	@Override
	public final Component getComponentAfter(Container aContainer, Component aComponent) {
		// Leaving the combo's editor also calls onProductChosen, so the chosen product is applied
		// before the quantity field gets focus.
		if (SwingUtils.isComboEditor(aComponent)) {
			AddTransferPanel.onProductChosen(this.transferPanel);
			return AddTransferPanel.getQuantityField(this.transferPanel);
		} else if (aComponent.equals(AddTransferPanel.getQuantityField(this.transferPanel))) {
			return AddTransferPanel.getPriceField(this.transferPanel);
		} else if (aComponent.equals(AddTransferPanel.getPriceField(this.transferPanel))) {
			if (AddTransferPanel.getOptionCheckBox(this.transferPanel).isSelected()) {
				return AddTransferPanel.getOptionField(this.transferPanel);
			} else {
				return AddTransferPanel.getAddButton(this.transferPanel);
			}
		} else if (aComponent.equals(AddTransferPanel.getOptionField(this.transferPanel))) {
			return AddTransferPanel.getAddButton(this.transferPanel);
		} else {
			// Any other component, including the add button, leads back to the default component,
			// the product combo.
			return getDefaultComponent(aContainer);
		}
	}

	@Override
	public final Component getComponentBefore(Container aContainer, Component aComponent) {
		return null;
	}

	@Override
	public final Component getDefaultComponent(Container aContainer) {
		return AddTransferPanel.getProductCombo(this.transferPanel);
	}

	@Override
	public final Component getFirstComponent(Container aContainer) {
		return AddTransferPanel.getProductCombo(this.transferPanel);
	}

	@Override
	public final Component getLastComponent(Container aContainer) {
		return AddTransferPanel.getAddButton(this.transferPanel);
	}
	
	

}
