/*
 * Static-only helpers; the private constructor prevents instances.
 */
package unnamed;

/**
 * Process-level helpers of the settings: stopping the program on a setting it can't run with and
 * reading a number written with a decimal comma or point.
 */
public final class MainClass {
  private MainClass() {
  }

  /**
   * Stops the program (a local setting is invalid).
   */
  public static void abort() {
    AppLogger.logError(MainClass.class, "Configurare locala invalida, programul se opreste");
    // Exits with status 1 right after logging, so the call never returns.
    System.exit(1);
  }

  public static double parseDouble(String text) {
    // Example: " 12,5 " gives 12.5, while "1.234,5" becomes "1.234.5" and throws
    // NumberFormatException.
    return Double.parseDouble(text.trim().replace(',', '.'));
  }
}
