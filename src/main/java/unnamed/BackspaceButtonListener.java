/*
 * Forwards every button press to the shared CalculatorPanel's backspace method, and ignores the
 * event's contents.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackspaceButtonListener implements ActionListener {
    private CalculatorPanel calculator;
    
    BackspaceButtonListener(CalculatorPanel c) {
	this.calculator = c;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
	calculator.backspace();
    }
}
