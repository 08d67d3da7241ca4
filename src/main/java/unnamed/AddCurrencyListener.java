/*
 * Handles the add action of a currency form: it checks the name and value fields, inserts a new
 * row through the insert statement of the currency DAO's ValuteImpl, then refreshes the panel,
 * fires notification 456 on the product catalog and clears the form. Each failure path shows a
 * dialog and returns early, so the form keeps what the user typed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import ro.ixsanix.utils.valute.ValuteImpl;
import ro.ixsanix.utils.valute.ValutePanel;
import ro.prinezo.utils.noarch.Validators;

public final class AddCurrencyListener implements ActionListener
{
	private ValutePanel panel;
	private JTextField nameField;
	private JCheckBox selectedBox;
	private JTextField valueField;

	public AddCurrencyListener(final ValutePanel panel, final JTextField nameField,
			final JCheckBox selectedBox, final JTextField valueField)
	{
		this.panel = panel;
		this.nameField = nameField;
		this.selectedBox = selectedBox;
		this.valueField = valueField;
	}

	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		final String name;
		// The name is checked first, so an invalid name stops the action before the value field is
		// read.
		if (!Validators.correctString(name = nameField.getText()))
		{
			LoggerFactory$1.okDialog(SwingUtils.mainFrame, "Completati denumirea",
					InterfaceStrings.nuPotContinua);
			return;
		}
		final boolean selected = selectedBox.isSelected();
		final String valueString = valueField.getText().toString();
		if (!Validators.correctDouble(valueString))
		{
			LoggerFactory$1.okDialog(SwingUtils.mainFrame, "Valoare incorecta !",
					InterfaceStrings.nuPotContinua);
			// Selecting the rejected value lets the user overwrite it at once.
			AppUtils.selectAllText(valueField);
			return;
		}
		final Double value = Double.valueOf(valueString);
		final CurrencyDao dao = CurrencyDao.getInstance();
		final Currency currency = new Currency(name, selected, value);
		try
		{
			final ValuteImpl impl = dao.openValute();
			// Parameters follow the insert statement's order: name, selected flag stored as 1 or
			// 0, then value, which is never null here because it comes from Double.valueOf.
			impl.insertStatement.setString(1, currency.name);
			impl.insertStatement.setInt(2, currency.selected ? 1 : 0);
			impl.insertStatement.setDouble(3, currency.value);
			impl.insertStatement.execute();
		}
		catch (final SQLException ex)
		{
			AppLogger.logException(dao, ex);
			try
			{
				// A failed insert rolls back the provider; a failing rollback is only logged, so
				// the error dialog still appears.
				dao.provider.rollback();
			}
			catch (final SQLException ex1)
			{
				AppLogger.logException(dao, ex1);
			}
			LoggerFactory$1.okDialog(SwingUtils.mainFrame, "Eroare la salvare !",
					InterfaceStrings.nuPotContinua);
			return;
		}
		finally
		{
			// This runs on success and after the return in the catch block alike, so the provider
			// is released whether or not the insert worked.
			dao.provider.release();
		}
		// Refresh, notification and form clearing run only when the insert succeeded.
		panel.refresh();
		ProductCatalog.getInstance().notifyListeners(456);
		nameField.setText("");
		selectedBox.setSelected(false);
		valueField.setText("");
	}
}
