/*
 * Barcode encoding settings: ZXing hints and writer, a 125 by 125 size, and PNG format by default.
 */
package unnamed;

import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import java.util.HashMap;

public abstract class BarcodeOptions {
  public final HashMap<EncodeHintType, Object> hints = new HashMap();
  public Writer writer;
  public int width = 125;
  public int height = 125;
  public ImageFormat format = ImageFormat.PNG;
}
