/*
 * Parses the pressed button's action command as an integer and passes it to the CalculatorPanel. A
 * command that isn't an integer is logged and ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NumberButtonListener implements ActionListener {
    private CalculatorPanel calculator;

    NumberButtonListener(CalculatorPanel c) {
	this.calculator = c;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
	String ac = e.getActionCommand();
	try {
	    int i = Integer.parseInt(ac);
	    calculator.enterDigit(i);
	} catch(NumberFormatException ne) {
	    AppLogger.logException(this, ne);
	}
    }
}
