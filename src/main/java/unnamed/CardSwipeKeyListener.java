/*
 * Builds a card code from typed characters, keeping it in the AccesMonitorPanel's state. Once the
 * code reaches the configured codFidelitateLength, it fires triggerAlert and starts over.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import ro.ixsanix.restaurant.modules.accesmonitor.AccesMonitorPanel;

public final class CardSwipeKeyListener implements KeyListener
{

	private AccesMonitorPanel panel;

	public CardSwipeKeyListener(AccesMonitorPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void keyPressed(KeyEvent e)
	{
	}

	@Override
	public final void keyReleased(KeyEvent e)
	{
	}

	@Override
	public final void keyTyped(KeyEvent e)
	{
		// A gap of more than 3 s since the last stored character drops the partial code. For
		// example, a key typed at 5000 ms after one at 1000 ms starts a new code.
		if (AccesMonitorPanel.getLastCharRead(this.panel) + 3000 < System.currentTimeMillis())
		{
			AccesMonitorPanel.setCodAutentificare(this.panel, "");

		}

		// Enter only prints a debug line; the code is ended by its length, not by a newline.
		if (e.getKeyChar() == '\n')
		{
			System.out.println("am prins un \\n");
		}
		else
		{
			AccesMonitorPanel.setCodAutentificare(this.panel, AccesMonitorPanel.getCodAutentificare(this.panel) + e.getKeyChar());
			AccesMonitorPanel.setLastCharRead(this.panel, System.currentTimeMillis());

			// if the length matches the given length, we're done
			if (AccesMonitorPanel.getCodAutentificare(this.panel).length() == AppConfig.getInstance().getIntSafe("codFidelitateLength"))
			{
				// fire the corresponding event
				String cod = AccesMonitorPanel.getCodAutentificare(this.panel);
				AccesMonitorPanel.triggerAlert(this.panel, cod);
				AccesMonitorPanel.setCodAutentificare(this.panel, "");
			}
		}
	}

}
