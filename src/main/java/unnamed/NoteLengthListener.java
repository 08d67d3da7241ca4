/*
 * Limits the panel's notes field: once its text is longer than 50 characters, each typed key is
 * rejected and the user sees an error dialog.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import ro.ixsanix.stocks.gui.AddBonConsumPanel;

public final class NoteLengthListener
        implements KeyListener {
    private AddBonConsumPanel panel;

    public NoteLengthListener(AddBonConsumPanel addBonConsumPanel) {
        panel = addBonConsumPanel;
    }

    @Override
    public final void keyTyped(KeyEvent event) {
        AddBonConsumPanel panel = this.panel;
        // The check sees the text before the new character is inserted. At 50 characters the next
        // key is still accepted, reaching 51, and from then on every typed key is consumed.
        if (AddBonConsumPanel.getObservatii(panel).getText().length() > 50) {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame,
                    "Ati atins numarul maxim de caractere permise pentru observatii!",
                    InterfaceStrings.eroare);
            event.consume();
        }
    }

    @Override
    public final void keyPressed(KeyEvent event) {
    }

    @Override
    public final void keyReleased(KeyEvent event) {
    }
}
