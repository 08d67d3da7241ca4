/*
 * Maps PromotionCard rows onto the card table's columns. When the card-code cell is edited, it
 * writes the new code through the updateClientPromotionCard statement of the list's promotion
 * service, then commits. Afterwards it refreshes the table model stored on PromotiiClientiList.
 * CardsPanel creates it and passes itself so the handler can reach that shared list.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.promo.db.PromotionsImpl;
import ro.ixsanix.promo.gui.PromotiiClientiList;

final class CardTableHandler implements RowTableModel
{
	private CardsPanel panel;

	CardTableHandler( CardsPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final Object getValueAt( int rowIndex, int columnIndex, Vector data)
	{
		// Rows must be PromotionCard; column order matches CardsPanel.columns.
		final PromotionCard card = (PromotionCard) data.elementAt(rowIndex);
		switch (columnIndex)
		{
			case 0:
				return card.clientName;
			case 1:
				return card.promoName;
			case 2:
				return card.cardCode;
		}
		// Any column other than 0 to 2 yields null.
		return null;
	}

	// ma intereseaza doar coloana codului de client pentru editare
	@Override
	public final boolean isCellEditable( int rowIndex, int columnIndex)
	{
		switch (columnIndex)
		{
			case 2:
			case 3:
				return true;
			default:
				return false;
		}
	}

	@Override
	public final void setValueAt( Object aValue, int rowIndex, int columnIndex, Vector data)
	{
		final PromotionCard card = (PromotionCard) data.elementAt(rowIndex);
		switch (columnIndex)
		{
			case 2:
				final String newCode = (String) aValue;
				// The comparison ignores case, so a change only in letter case is neither stored
				// nor written.
				if ( !newCode.equalsIgnoreCase( card.cardCode) )
				{
					// The card field is set before the database write, so it holds the new code
					// whatever the write's outcome.
					card.cardCode = newCode;
					final PromotionService db = PromotiiClientiList.getPromotionService(this.panel.list);
					try
					{
						final PromotionsImpl promotions = db.getPromotionsImpl();
						// The new code fills the first two parameters and the card id the third.
						promotions.updateClientPromotionCard.setString(1, card.cardCode);
						promotions.updateClientPromotionCard.setString(2, card.cardCode);
						promotions.updateClientPromotionCard.setInt(3, card.cardId);
						promotions.updateClientPromotionCard.executeUpdate();
						db.db.commit();
					}
					catch (SQLException e)
					{
						AppLogger.logException(db, e);
						try
						{
							// pastreaza catch-ul valid si cand rollback() nu declara SQLException
							if (false)
								throw (SQLException) null;
							db.db.rollback();
						}
						catch (SQLException e1)
						{
							AppLogger.logException(db, e1);
						}
					}
					finally
					{
						// Runs after both the commit and the rollback path.
						db.db.end();
					}
					// Notifies the table only when the code actually changed.
					PromotiiClientiList.getTableModel(this.panel.list).fireTableDataChanged();
				}
				break;
		}
	}
}
