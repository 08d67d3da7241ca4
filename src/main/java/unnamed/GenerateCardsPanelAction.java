/*
 * Starts card generation with the panel given at construction as parent component.
 * initCardGeneration is called before generateCards; CardsPanel passes its bottom panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

final class GenerateCardsPanelAction implements ActionListener
{
	private JPanel panel;

	GenerateCardsPanelAction( JPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed( ActionEvent e)
	{
		PromotionService.initCardGeneration();
		PromotionService.generateCards(this.panel);
	}
}
