/*
 * Supplies the three MessageFormat objects the sales table base class formats preorder rows with,
 * fetching each from the AppConfig3 singleton at call time so a config change shows on the next
 * render.
 */
package unnamed;

import java.text.MessageFormat;

/**
 * Preorder table model. Each format is read from AppConfig3 on every call and is never cached.
 */
public final class PreorderTableModel extends AbstractSalesTableModel {

	@Override
	public final MessageFormat getNameFormat() {
		return AppConfig3.getInstance().preorderProductLineFormat;
	}

	@Override
	public final MessageFormat getQuantityFormat() {
		return AppConfig3.getInstance().preorderQtyFormat;
	}

	@Override
	public final MessageFormat getPriceFormat() {
		return AppConfig3.getInstance().preorderValueFormat;
	}
}
