/*
 * Lays out a calculator-style keypad on a GridBagLayout. The number display spans three columns,
 * with an optional read-only, bold, red value line below it. Then come rows 1 2 3, 4 5 6 and 7 8
 * 9, and a bottom row of decimal, 0 and backspace. initComponents runs before any component is
 * placed.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public final class ValueKeypad extends CalculatorPanel {

   public ValueKeypad(int fontSize, boolean allowDecimals, boolean addValueLine) {
      // Fixes the button insets at 0 on top and 7 on left, bottom and right.
      this(fontSize,allowDecimals,new Insets(0,7,7,7), addValueLine);
   }
   private ValueKeypad(int fontSize, boolean allowDecimals, Insets buttonInsets, boolean addValueLine) {
      super(fontSize, allowDecimals, null, buttonInsets, 1, addValueLine);
   }

   @Override
   protected final void buildLayout() {
      initComponents();

      setLayout(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      c.fill = buttonFill;
      c.anchor = GridBagConstraints.CENTER;
      c.weightx = 1.0;
      // Weighty 1, as well as weightx, lets rows share extra height too, so the buttons grow in
      // both directions.
      c.weighty = 1.0;
      c.insets = buttonInsets;
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth=3;
      add(_number,c);
      
      // With the value line present, each later row moves down by one, because rows advance from
      // the current gridy.
      if(addValueLine) {
         _valueLine.setEditable(false);
         // The value line uses a font two points larger than the keypad font.
         _valueLine.setFont(new Font(null, Font.BOLD, this.fontSize+2));
         _valueLine.setForeground(Color.RED);

         c.gridy++;
         add(_valueLine,c);
      }
      c.gridwidth=1;

      c.gridy++;c.gridx = 0;
      add(getDigitButton(1),c);c.gridx++;
      add(getDigitButton(2),c);c.gridx++;
      add(getDigitButton(3),c);

      c.gridy++;c.gridx = 0;
      add(getDigitButton(4),c);c.gridx++;
      add(getDigitButton(5),c);c.gridx++;
      add(getDigitButton(6),c);
      c.gridy++;c.gridx = 0;
      add(getDigitButton(7),c);c.gridx++;
      add(getDigitButton(8),c);c.gridx++;
      add(getDigitButton(9),c);

      c.gridy++;c.gridx = 0;
      add(decimal,c);c.gridx++;
      add(getDigitButton(0),c);c.gridx++;
      add(backspace,c);

   }
}
