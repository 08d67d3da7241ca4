/*
 * Single-method interface for components that can reset their contents.
 */
package unnamed;

/**
 * A form or list that can be emptied (for example when its dialog closes).
 */
public interface Clearable {
  void clear();
}
