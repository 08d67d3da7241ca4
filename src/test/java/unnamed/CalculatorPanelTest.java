/*
 * Drives CalculatorPanel through its key methods, then reads back the text in valueS and the
 * number in value. The listener records which callback each accepted key reached.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Entering a quantity on the touch keypad: digits, one decimal separator, backspace, whole numbers
 * only when decimals are not allowed, and the listener told of each key.
 */
public class CalculatorPanelTest {

    @Test
    public void typedKeysMakeTheNumber() {
        CalculatorPanel kp = new CalculatorPanel(20);
        final StringBuilder heard = new StringBuilder();
        kp.setKeyListener(new NumericKeyListener() {
            public void onDigit(int digit) { heard.append(digit); }
            public void onSeparator() { heard.append('.'); }
            public void onDelete() { heard.append('<'); }
            public void onConfirm() { heard.append('!'); }
            public void onSubmit() { heard.append('$'); }
        });
        // The keys typed are 0, 2, separator, separator, 5, 7, backspace. The leading zero reaches
        // the listener but not valueS, and backspace removes the 7, leaving 2.5.
        kp.enterDigit(0);
        kp.enterDigit(2);
        kp.decimal();
        kp.decimal();
        kp.enterDigit(5);
        kp.enterDigit(7);
        kp.backspace();
        kp.enter();
        assertEquals("2.5", kp.valueS);
        assertEquals(2.5D, kp.value, 0.0D);
        // the second separator is refused, so the listener hears it once
        assertEquals("02.57<!", heard.toString());
    }

    @Test
    public void wholeNumbersOnlyRefuseTheSeparator() {
        // With false as the second argument the panel accepts whole numbers only, so 3, separator,
        // 4 gives 34.
        CalculatorPanel kp = new CalculatorPanel(20, false, null, null, 1);
        kp.enterDigit(3);
        kp.decimal();
        kp.enterDigit(4);
        assertEquals("34", kp.valueS);
        // In whole-number mode 2.6 is shown as 3, so setValue rounds rather than truncates.
        kp.setValue(2.6D);
        assertEquals("3", kp.valueS);
        kp.reset();
        assertEquals(0.0D, kp.value, 0.0D);
    }
}
