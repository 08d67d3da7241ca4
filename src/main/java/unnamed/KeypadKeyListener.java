/*
 * Maps released keys onto the same CalculatorPanel calls the keypad buttons make: digit keys,
 * backspace, enter and a decimal point.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Keyboard listener for numeric keypad. Used to simulate pressing of
 * the keypad buttons via keyboard
 * 
 */
final class KeypadKeyListener implements KeyListener {
    private CalculatorPanel calculator;

    KeypadKeyListener(CalculatorPanel c) {
	this.calculator = c;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
    }

    /**
     * Only key release acts, because keyPressed and keyTyped are empty, so each keystroke gives
     * exactly one action.
     */
    @Override
    public final void keyReleased(KeyEvent e) {
	if(e.getKeyChar() >= '0' && e.getKeyChar() <= '9') {
	    // Subtracting '0' turns the digit character into its value, so '7' gives 7.
	    int i = e.getKeyChar() - '0';
	    calculator.enterDigit(i);
	} else if(e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
	    calculator.backspace();
	} else if(e.getKeyCode() == KeyEvent.VK_ENTER) {
	    calculator.enter();
	} else if(e.getKeyChar() == '.' && !calculator.enforceIntegers && !calculator.valueS.contains(".")) {
	    calculator.decimal();
	} else {
	    System.out.println("char REFUSED : keychar " + e.getKeyChar() + " keycode : " + e.getKeyCode());
	}
    }

    @Override
    public final void keyTyped(KeyEvent e) {
    }
}
