/*
 * Declares a callback that receives one changed object through handle.
 */
package unnamed;

public interface Callback {
  void handle(Object changed);
}
