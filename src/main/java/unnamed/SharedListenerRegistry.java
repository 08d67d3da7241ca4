/*
 * Creates the single registry on the first request; the method is synchronized, so two threads
 * asking at once still get the same instance.
 */
package unnamed;

/**
 * The events shared by the modules of the program (one registry for the whole process).
 */
public final class SharedListenerRegistry extends ListenerRegistry {
  private static SharedListenerRegistry instance;

  private SharedListenerRegistry() {
  }

  public static synchronized SharedListenerRegistry getInstance() {
    if (instance == null) {
      instance = new SharedListenerRegistry();
    }
    return instance;
  }
}
