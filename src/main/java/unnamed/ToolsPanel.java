/*
 * Lays out three buttons stacked in one column: printer test, cash register test and cash register
 * settings. Each one gets its own listener, which asks for a login before responding. The first
 * two rows have zero vertical weight, so only the last row absorbs extra height and the buttons
 * stay grouped at the top.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

public final class ToolsPanel extends JPanel
{
    public ToolsPanel()
    {
        ToolsPanel t = this;
        t.setLayout(new GridBagLayout());
        // One constraints object is reused, but every field that matters is reset before each add,
        // so no button inherits the previous row's settings.
        GridBagConstraints c = new GridBagConstraints();
        JButton printerTestButton = new JButton("Test Imprimanta");
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.PAGE_START;
        c.weightx = 0;
        c.weighty = 0;
        c.insets = new Insets(0, 2, 0, 2);
        t.add(printerTestButton, c);
        printerTestButton.addActionListener(new PrinterTestListener());
        JButton cashRegisterTestButton = new JButton("Test casa marcat");
        c.gridx = 0;
        c.gridy = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.PAGE_START;
        c.weightx = 0;
        c.weighty = 0;
        c.insets = new Insets(5, 2, 3, 2);
        t.add(cashRegisterTestButton, c);
        cashRegisterTestButton.addActionListener(new CashRegisterTestListener());
        JButton cashRegisterSettingsButton = new JButton("Setari casa marcat");
        c.gridx = 0;
        c.gridy = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.PAGE_START;
        c.weightx = 0;
        // This row takes the spare vertical space. Because fill is HORIZONTAL and anchor is
        // PAGE_START, the button keeps its height and sits at the top of its cell.
        c.weighty = 0.5;
        c.insets = new Insets(5, 2, 3, 2);
        t.add(cashRegisterSettingsButton, c);
        cashRegisterSettingsButton.addActionListener(new CashRegisterSettingsListener());
    }
}
