/*
 * Switches the virtual keyboard's layout to match the locale name chosen in the combo box.
 */
package unnamed;

import de.t68.utils.keyboard.KeyboardLayout;
import de.t68.utils.keyboard.LanguageMap;
import de.t68.utils.keyboard.VKeyboard;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

public final class KeyboardLayoutListener implements ItemListener
{
    private JComboBox comboBox;
    private LanguageMap languageMap;
    private VKeyboard keyboard;

    public KeyboardLayoutListener(JComboBox comboBox, LanguageMap languageMap, VKeyboard keyboard)
    {
        this.comboBox = comboBox;
        this.languageMap = languageMap;
        this.keyboard = keyboard;
    }

    public final void itemStateChanged(ItemEvent itemEvent)
    {
        // Reads the combo's current selection, not the event's item, so the deselect and select
        // events from one change both apply the same layout.
        Object locale = comboBox.getSelectedItem();
        if (locale instanceof String)
        {
            // A selection that is not a String, or a name with no mapped layout, leaves the
            // current layout in place.
            KeyboardLayout keyboardLayout = languageMap.get(locale);
            if (keyboardLayout != null)
            {
                keyboard.setKeyboardLayout(keyboardLayout);
            }
        }
    }
}
