package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

import ro.ixsanix.promo.gui.PromotiiClientiList;

/**
 * Keyboard shortcuts for the card search field. Enter clicks the list's search button, running its
 * listeners. Escape clears the field and refreshes the cards. All other keys, and typed and
 * released events, do nothing.
 */
public final class SearchKeyHandler implements KeyListener
{
	private PromotiiClientiList list;
	private JTextField searchField;

	public SearchKeyHandler(PromotiiClientiList list, JTextField searchField)
	{
		this.list = list;
		this.searchField = searchField;
	}

	@Override
	public final void keyPressed(KeyEvent e)
	{
		switch (e.getKeyCode())
		{
			case KeyEvent.VK_ENTER:
				PromotiiClientiList.getSearchButton(this.list).doClick();
				break;
			case KeyEvent.VK_ESCAPE:
				this.searchField.setText("");
				PromotiiClientiList.refreshCards(this.list);
				break;
		}
	}

	@Override
	public final void keyTyped(KeyEvent e)
	{
	}

	@Override
	public final void keyReleased(KeyEvent e)
	{
	}
}
