package unnamed;

import java.text.MessageFormat;

/**
 * Preorder table model. Each format is read from PosSettings on every call and is never cached.
 */
public final class OrderTableModel3 extends AbstractSalesTableModel {

	@Override
	public final MessageFormat getNameFormat() {
		return PosSettings.getInstance().preorderProductLineFormat;
	}

	@Override
	public final MessageFormat getQuantityFormat() {
		return PosSettings.getInstance().preorderQtyFormat;
	}

	@Override
	public final MessageFormat getPriceFormat() {
		return PosSettings.getInstance().preorderValueFormat;
	}
}
