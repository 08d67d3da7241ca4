/*
 * Starts card generation from the main window, calling initCardGeneration before generateCards
 * with SwingUtils.mainFrame as parent.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class GenerateCardsMainAction implements ActionListener
{
    @Override
	public final void actionPerformed(ActionEvent e)
    {
		PromotionService.initCardGeneration();
		PromotionService.generateCards(SwingUtils.mainFrame);
    }
}
