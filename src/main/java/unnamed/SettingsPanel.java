/*
 * Holds the settings toggle button and the list of MonitorListeners it controls. Panels register
 * through addListener, and SettingsButtonListener walks the listeners Vector to switch edit mode
 * and save configurations.
 */
package unnamed;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

public final class SettingsPanel extends JPanel
{
    /**
     * Package-visible so SettingsButtonListener can iterate it. It holds only what addListener
     * adds.
     */
    Vector listeners = new Vector();

    public SettingsPanel()
    {
        SettingsPanel t;
        
        setLayout(new GridBagLayout());
        GridBagConstraints c;
        (c = new GridBagConstraints()).gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.PAGE_START;
        c.weightx = 1;
        c.weighty = 1;
        c.insets = new Insets(0, 2, 0, 2);
        JButton setariButton;
        (setariButton = new JButton("Modifica Setari")).setForeground(Color.BLUE);
        // The button is passed to its own listener, which changes its label and color on each
        // cycle.
        setariButton.addActionListener(new SettingsButtonListener(t = this, setariButton));
        t.add(setariButton, c);
    }

    public final void addListener(MonitorListener l)
    {
        listeners.add(l);
    }
}
