/*
 * A JButton subclass that adds nothing beyond its two constructors, one of which takes the label
 * text.
 */
package unnamed;

import javax.swing.JButton;

public final class KeypadButton extends JButton {

   public KeypadButton() {
      super();
   }

   public KeypadButton(String value) {
      super(value);
   }
}
