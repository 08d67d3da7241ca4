/*
 * Keeps the entered text in valueS and mirrors it into the number value and the display after
 * every change. Digit, separator and backspace input, from the buttons or the keyboard, go through
 * enterDigit, decimal and backspace. These methods update the text and then notify the optional
 * NumericKeyListener. setup runs from the constructor and calls buildLayout, which must call
 * initComponents before placing anything.
 */
package unnamed;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Touch keypad for entering a number: a display, digit buttons, a decimal separator (unless only
 * whole numbers are allowed) and backspace; the physical keyboard works on the display too.
 * Subclasses place the buttons differently by overriding buildLayout.
 */
public class CalculatorPanel extends JPanel {
    /** The text entered so far. */
    public String valueS = "";
    /** The number entered so far, 0 while nothing valid was entered. */
    public double value;
    /**
     * Set from the constructor's allowDecimals, inverted. It also decides how setValue formats
     * numbers.
     */
    public boolean enforceIntegers;
    public int fontSize;
    public boolean addValueLine;
    /** Layout variant the subclass was made for (1 one block, 2 two rows). */
    public int layoutType;
    protected int buttonFill = GridBagConstraints.BOTH;
    protected Insets buttonInsets;
    protected Insets displayInsets;
    /**
     * Stays focusable while every button is not, so keyboard input always reaches its key
     * listener.
     */
    protected JTextField _number;
    /** Read-only line under the display for hints (value of the quantity, limits). */
    protected JTextField _valueLine;
    protected JButton decimal;
    protected JButton backspace;
    private JButton[] digits;
    private NumericKeyListener keyListener;

    public CalculatorPanel(int fontSize) {
        this(fontSize, true, null, null, 1, false);
    }

    public CalculatorPanel(int fontSize, boolean allowDecimals, Insets displayInsets, Insets buttonInsets, int layoutType) {
        this(fontSize, allowDecimals, displayInsets, buttonInsets, layoutType, false);
    }

    public CalculatorPanel(int fontSize, boolean allowDecimals, Insets displayInsets, Insets buttonInsets, int layoutType,
            boolean addValueLine) {
        this.fontSize = fontSize;
        this.enforceIntegers = !allowDecimals;
        // Null insets fall back to a 2-pixel gap on every side.
        this.displayInsets = displayInsets != null ? displayInsets : new Insets(2, 2, 2, 2);
        this.buttonInsets = buttonInsets != null ? buttonInsets : new Insets(2, 2, 2, 2);
        this.layoutType = layoutType;
        this.addValueLine = addValueLine;
        // Runs during construction, so a subclass's buildLayout override runs before that
        // subclass's own field initialisers.
        setup();
    }

    /** Builds the panel again with its buttons. */
    public void setup() {
        // Every call creates new components and listeners. The display gets its text back from
        // valueS in initComponents, but any hint text is lost.
        removeAll();
        buildLayout();
        revalidate();
        repaint();
    }

    /** Makes the display, the value line and the buttons. */
    protected final void initComponents() {
        Font font = new Font(null, Font.BOLD, fontSize);
        _number = new JTextField();
        _number.setFont(font);
        _number.setHorizontalAlignment(JTextField.RIGHT);
        _number.setEditable(false);
        _number.addKeyListener(new KeypadKeyListener(this));
        // Pressing Enter on the display forwards to onSubmit, which is a separate callback from
        // onConfirm in enter.
        _number.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (keyListener != null)
                    keyListener.onSubmit();
            }
        });
        _number.setText(valueS);
        _valueLine = new JTextField();
        _valueLine.setEditable(false);
        digits = new JButton[10];
        for (int i = 0; i < 10; i++) {
            digits[i] = new JButton(String.valueOf(i));
            digits[i].setActionCommand(String.valueOf(i));
            digits[i].setFont(font);
            // Buttons never take focus, so a click does not pull focus away from the display.
            digits[i].setFocusable(false);
            digits[i].addActionListener(new NumberButtonListener(this));
        }
        decimal = new JButton(".");
        decimal.setFont(font);
        decimal.setFocusable(false);
        decimal.setEnabled(!enforceIntegers);
        decimal.addActionListener(new DecimalButtonListener(this));
        backspace = new JButton("<-");
        backspace.setFont(font);
        backspace.setFocusable(false);
        backspace.addActionListener(new BackspaceButtonListener(this));
    }

    /**
     * Valid only after initComponents, and only for digits 0 to 9.
     */
    protected final JButton getDigitButton(int digit) {
        return digits[digit];
    }

    /** Display on top, then 7 8 9, 4 5 6, 1 2 3 and separator, 0, backspace. */
    protected void buildLayout() {
        initComponents();
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = buttonFill;
        c.anchor = GridBagConstraints.CENTER;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = displayInsets;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 3;
        add(_number, c);
        // With the value line, the display is row 0, the value line row 1, the digits rows 2 to 4
        // and the bottom row 5. Without it, each of those rows moves up by one.
        if (addValueLine) {
            c.gridy++;
            add(_valueLine, c);
        }
        c.gridwidth = 1;
        c.insets = buttonInsets;
        int[][] rows = { { 7, 8, 9 }, { 4, 5, 6 }, { 1, 2, 3 } };
        for (int[] row : rows) {
            c.gridy++;
            for (c.gridx = 0; c.gridx < 3; c.gridx++)
                add(digits[row[c.gridx]], c);
        }
        c.gridy++;
        c.gridx = 0;
        add(decimal, c);
        c.gridx++;
        add(digits[0], c);
        c.gridx++;
        add(backspace, c);
    }

    public void setKeyListener(NumericKeyListener listener) {
        this.keyListener = listener;
    }

    public void enterDigit(int digit) {
        // a lone 0 is replaced rather than followed by more digits
        valueS = "0".equals(valueS) ? String.valueOf(digit) : valueS + digit;
        refreshValue();
        if (keyListener != null)
            keyListener.onDigit(digit);
    }

    public void decimal() {
        // A second separator, or any separator in whole-number mode, does nothing and does not
        // notify the listener.
        if (enforceIntegers || valueS.contains("."))
            return;
        // A separator on empty input gives "0." rather than a bare ".".
        valueS = valueS.isEmpty() ? "0." : valueS + ".";
        refreshValue();
        if (keyListener != null)
            keyListener.onSeparator();
    }

    public void backspace() {
        // Backspace on empty input changes nothing but still notifies onDelete.
        if (!valueS.isEmpty())
            valueS = valueS.substring(0, valueS.length() - 1);
        refreshValue();
        if (keyListener != null)
            keyListener.onDelete();
    }

    public void enter() {
        if (keyListener != null)
            keyListener.onConfirm();
    }

    /** Shows a number, as a whole number when only whole numbers are allowed. */
    public void setValue(double v) {
        // Math.round sends 2.5 to 3. In decimal mode 2.50 shows as "2.5" and 100.0 as "100".
        // Neither path notifies the listener.
        if (enforceIntegers)
            valueS = String.valueOf(Math.round(v));
        else {
            valueS = java.math.BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
        }
        refreshValue();
    }

    public void reset() {
        valueS = "";
        refreshValue();
        // Clears the hint as well, unlike setValue.
        setHintText("");
    }

    public void setHintText(String text) {
        if (_valueLine != null)
            _valueLine.setText(text);
    }

    @Override
    public void requestFocus() {
        if (_number != null)
            _number.requestFocus();
        else
            super.requestFocus();
    }

    private void refreshValue() {
        try {
            // "." gives 0, and text such as "5." parses as 5.0. Text that cannot be parsed falls
            // back to 0 instead of throwing.
            value = valueS.isEmpty() || ".".equals(valueS) ? 0.0D : Double.parseDouble(valueS);
        } catch (NumberFormatException e) {
            value = 0.0D;
        }
        if (_number != null)
            _number.setText(valueS);
    }
}
