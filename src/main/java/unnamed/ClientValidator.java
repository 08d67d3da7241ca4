package unnamed;

/**
 * This is a validator for Client.
 */
public interface ClientValidator {
  /**
   * Returns a severity code; the implementations return 0, 1 or 2.
   */
  public int validate(Object object);
}
