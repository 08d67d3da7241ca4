/*
 * DiagramCallbacks that accepts every validation, prints a line when a button is pressed and only
 * keeps a frame. The frame is transient, so after deserialization getFrame returns null.
 */
package unnamed;

import java.awt.Frame;
import java.io.Serializable;

public final class FrameAwareListener implements Serializable, DiagramCallbacks {
   private transient Frame frame;

   public FrameAwareListener(Frame frame) {
      this.frame = frame;
   }

   @Override
   public final void onButtonPressed(String action) {
      System.out.println("button pressed");
   }

   @Override
   public final boolean validate(String str) {
      return true;
   }

   @Override
   public final boolean validateWithType(String t, String f, int m, boolean n, String tag) {
      return true;
   }

   @Override
   public final boolean validateWithRange(String str, int minVal, int maxVal, boolean nullAllowed, String tag) {
      return true;
   }

   @Override
   public final Frame getFrame() {
      return this.frame;
   }
}
