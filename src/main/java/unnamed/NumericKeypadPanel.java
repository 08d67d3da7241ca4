/*
 * Lays out a two-column keypad. The display spans both columns on top, the digits fill five rows
 * in pairs from 1-2 to 9-0, and decimal and backspace share the last row.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * User control that emulates a calculator.
 * 
 */
public final class NumericKeypadPanel extends CalculatorPanel {

    public NumericKeypadPanel(int displayLength, Insets buttonInsets, Insets displayInsets) {
	super(displayLength, true, buttonInsets, displayInsets, 1);
    }

    /**
     * Lays out the panel
     */
    @Override
    protected final void buildLayout() {
	// Runs before any add call, so the components placed below are set up first.
	initComponents();
	this.setLayout(new GridBagLayout());
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.fill = buttonFill;
	gbc.anchor = GridBagConstraints.CENTER;

	// Equal weights make every cell share extra width and height evenly.
	gbc.weightx = 1;
	gbc.weighty = 1;
	gbc.insets = buttonInsets;
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.gridwidth = 2;

	this.add(_number, gbc);
	// reset gridwidth for subsequent calls
	gbc.gridwidth = 1;

	// Reusing one constraints object is fine, because GridBagLayout stores a copy on each add, so
	// later changes don't move components already added.
	gbc.gridy++;
	gbc.gridx = 0;
	this.add(getDigitButton(1), gbc);
	gbc.gridx = 1;
	this.add(getDigitButton(2), gbc);

	gbc.gridy++;
	gbc.gridx = 0;
	this.add(getDigitButton(3), gbc);
	gbc.gridx = 1;
	this.add(getDigitButton(4), gbc);

	gbc.gridy++;
	gbc.gridx = 0;
	this.add(getDigitButton(5), gbc);
	gbc.gridx = 1;
	this.add(getDigitButton(6), gbc);

	gbc.gridy++;
	gbc.gridx = 0;
	this.add(getDigitButton(7), gbc);
	gbc.gridx = 1;
	this.add(getDigitButton(8), gbc);

	gbc.gridy++;
	gbc.gridx = 0;
	this.add(getDigitButton(9), gbc);
	gbc.gridx = 1;
	this.add(getDigitButton(0), gbc);

	// Decimal separator
	gbc.gridy++;
	gbc.gridx = 0;
	this.add(decimal, gbc);
	
	// Backspace
        gbc.gridx = 1;
	this.add(backspace, gbc);
    }
}
