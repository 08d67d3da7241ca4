/*
 * Toggles one option string in a shared selections vector and has the handler restyle the button
 * to match.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;

final class ToggleOptionListener implements ActionListener {
    private Vector selections;

    private String option;

    private SelectableOption handler;

    private JButton button;

    ToggleOptionListener(Vector selections, String option, SelectableOption handler, JButton button) {
        this.selections = selections;
        this.option = option;
        this.handler = handler;
        this.button = button;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // Adding only when absent keeps at most one copy: the first click adds and passes true,
        // the next removes it and passes false.
        if (selections.contains(option)) selections.remove(option);
        else selections.add(option);
        handler.setSelected(button, selections.contains(option));
    }
}
