/*
 * Lays out a two-row numeric keypad on a GridBagLayout. The first row holds the number display
 * across two cells, then digits 1 to 5. The second row holds backspace, decimal and digits 6 to 9
 * and 0. initComponents runs before any component is placed, and the panel gets a titled border.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.border.TitledBorder;

public final class CompactKeypad extends CalculatorPanel   {

   public CompactKeypad(int fontSize, Insets buttonInsets, Insets displayInsets) {
      super(fontSize, true, buttonInsets, displayInsets, 2);
   }
   
   @Override
   protected void buildLayout() {
      initComponents();

      setLayout(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      c.fill = buttonFill;
      c.anchor = GridBagConstraints.CENTER;
      c.weightx = 1.0;
      // Weighty 0 keeps both rows at their preferred height, while weightx 1 shares any extra
      // width among the columns.
      c.weighty = 0.0;
      c.insets = buttonInsets;
      c.gridx = 0;
      c.gridy = 0;
      // The display spans columns 0 and 1, so digits 1 to 5 land in columns 2 to 6. The seven
      // controls of row 2 fill columns 0 to 6, so both rows are seven columns wide.
      c.gridwidth=2;
      add(_number,c);
      c.gridx+=2;
      c.gridwidth=1;
      add(getDigitButton(1),c);c.gridx++;
      add(getDigitButton(2),c);c.gridx++;
      add(getDigitButton(3),c);c.gridx++;
      add(getDigitButton(4),c);c.gridx++;
      add(getDigitButton(5),c);

      //Row 2
      c.gridy++;c.gridx = 0;
      add(backspace,c);c.gridx++;
      add(decimal,c);c.gridx++;
      add(getDigitButton(6),c);c.gridx++;
      add(getDigitButton(7),c);c.gridx++;
      add(getDigitButton(8),c);c.gridx++;
      add(getDigitButton(9),c);c.gridx++;
      add(getDigitButton(0),c);
      
      
      setBorder(new TitledBorder("vk4"));
      
   }

}
