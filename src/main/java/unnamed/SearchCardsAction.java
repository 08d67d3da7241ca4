package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JTextField;

import ro.ixsanix.promo.gui.PromotiiClientiList;

/**
 * Filters the card table by a search text. It first refreshes the cards. For non-empty text it
 * keeps cards whose client name or code contains the text regardless of case, and sets them as the
 * table rows. Empty text leaves the refreshed list showing.
 */
public final class SearchCardsAction implements ActionListener
{
	private PromotiiClientiList list;
	private JTextField searchField;

	public SearchCardsAction(PromotiiClientiList list, JTextField searchField)
    {
		this.list = list;
    	this.searchField = searchField;
    }

	@Override
	public final void actionPerformed(ActionEvent e)
    {
    	// Refreshing first means the filter starts from the current card list.
    	PromotiiClientiList.refreshCards(this.list);

    	final String search = this.searchField.getText().toLowerCase();
    	if ( search != null && !search.isEmpty())
    	{
    		final Vector filtered = new Vector();

	    	for ( PromotionCard card : (Vector<PromotionCard>) PromotiiClientiList.getAllCards(this.list) )
	    	{
	    		final String client = card.clientName.toLowerCase();
    			final String code = card.cardCode;
	    		// Both sides are lowercased, so the search "ab" matches the code "AB12".
	    		if ( client.contains(search) || code.toLowerCase().contains(search))
	    			filtered.add(card);
	    	}
	    	
	    	PromotiiClientiList.getTableModel(this.list).setRows(filtered);
    	}
    }
}
