/*
 * Stand-in for the MSeries change listener (an outside Swing library).
 */
package mseries.ui;

public interface MChangeListener {
  void valueChanged(MChangeEvent event);
}
