/*
 * Forwards every button press to the shared CalculatorPanel's decimal method, and ignores the
 * event's contents.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DecimalButtonListener implements ActionListener {
    private CalculatorPanel calculator;
    
    DecimalButtonListener(CalculatorPanel c) {
	this.calculator = c;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
	calculator.decimal();
    }
}
