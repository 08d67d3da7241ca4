/*
 * Callbacks a diagram uses to report node clicks, ask for field validation and obtain its owning
 * frame.
 */
package unnamed;

import java.awt.Frame;

public interface DiagramCallbacks {
   void onButtonPressed(String action);

   boolean validate(String type);

   boolean validateWithType(String type, String format, int len, boolean nullAllowed, String name);

   boolean validateWithRange(String type, int from, int to, boolean nullAllowed, String name);

   Frame getFrame();
}
