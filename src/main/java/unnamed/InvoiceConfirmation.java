/*
 * Validatable whose isValid shows confirmDialog with the formatted facturaEmisaCorect message and
 * the confirmare title, and returns its answer.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;

public final class InvoiceConfirmation implements Validatable
{
	private Component	parent;

	public InvoiceConfirmation(Component parent)
	{
		this.parent = parent;
	}

	@Override
	public boolean isValid()
	{
		return LoggerFactory$1.confirmDialog(parent, AppUtils
				.formatMessage(InterfaceStrings.facturaEmisaCorect, new String[0])
				, InterfaceStrings.confirmare);
	}
}
