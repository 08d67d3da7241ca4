package unnamed;

/**
 * Image file formats
 *
 */
public enum ImageFormat {
  /**
   * The declaration order fixes each constant's ordinal.
   */
  JPG,
  GIF,
  PNG,
  BMP
}
