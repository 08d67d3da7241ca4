/*
 * Deletes a card when a row of a card list panel is selected, after the user confirms. It runs
 * deleteClientPromotion with the card id and commits. On success it removes the card from the
 * table model's rows and from the list's full card vector, then sets the rows again. onChanged
 * does nothing.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.sql.SQLException;
import java.util.Vector;

import javax.swing.event.ChangeEvent;

import ro.ixsanix.promo.db.PromotionsImpl;
import ro.ixsanix.promo.gui.PromotiiClientiList;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

public final class DeleteCardHandler implements RowSelectionListener
{
	private PromotiiClientiList list;
	private AbstractListPanel panel;

	public DeleteCardHandler( PromotiiClientiList list, AbstractListPanel panel)
	{
		this.list = list;
		this.panel = panel;
	}

	@Override
	public final void onSelected( Object item)
	{
		// Any cell edit in progress is cancelled before the confirmation dialog opens.
		this.panel.table.editingCanceled(new ChangeEvent(item));
		if ( LoggerFactory$1.confirmDialog(this.panel, "Doriti sa stergeti aceste carduri", InterfaceStrings.confirmare))
		{
			// luam cardul selectat
			final PromotionCard card = (PromotionCard) item;

			final PromotionService db = PromotiiClientiList.getPromotionService(this.list);
			try
			{
				final PromotionsImpl promotions = db.getPromotionsImpl();
				promotions.deleteClientPromotion.setInt(1, card.cardId);
				promotions.deleteClientPromotion.execute();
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
				// After a failed delete the card stays in both vectors; the finally block still
				// runs before returning.
				return;
			}
			finally
			{
				db.db.end();
			}

			final Vector data = PromotiiClientiList.getTableModel(this.list).data;
			// The same vector is passed back to setRows so the table redraws without the card.
			data.remove(card);
			// The card also leaves the list's full card vector, not only the displayed rows.
			PromotiiClientiList.getAllCards(this.list).remove(card);
			PromotiiClientiList.getTableModel(this.list).setRows(data);
		}
	}

	@Override
	public final void onChanged(Object newValue, Object oldValue, int columnNumber)
	{
	}
}
