/*
 * Encodes a text as a QR code image and writes it to a temporary file. It uses the writer, size,
 * format and hints held by the BarcodeOptions base. create fixes the text, withHint adds encoding
 * hints and returns the builder for chaining, and writeTempFile produces the file.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.j2se.MatrixToImageConfig;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;

public final class QRCodeBuilder extends BarcodeOptions {
	
	private static MatrixToImageConfig DEFAULT_CONFIG = new MatrixToImageConfig();
	private String text;
	private MatrixToImageConfig imageConfig = DEFAULT_CONFIG;
	
	private QRCodeBuilder(String text) {
		this.text = text;
		this.writer = new QRCodeWriter();
	}
	
	public static QRCodeBuilder create(String text) {
		return new QRCodeBuilder(text);
	}
	
	public final QRCodeBuilder withHint(EncodeHintType key, Object value) {
		hints.put(key, value);
		return this;
	}
	
	public final File writeTempFile() {
		try {
			// The file extension is the lower-cased format name, and the file is deleted when the
			// JVM exits.
			File temp = File.createTempFile("QRCode", "." + format.toString().toLowerCase());
			temp.deleteOnExit();
			return writeToFile(temp);
		}
		catch(Exception ex) {
			// Any failure, whether in file creation or encoding, is rethrown as an unchecked
			// AppException with the cause kept.
			throw new AppException("Failed to create QR image from text due to underlying exception", ex);
		}
	}
	
	private final File writeToFile(File toFile) throws Exception {
		MatrixToImageWriter.writeToPath(writer.encode(text, BarcodeFormat.QR_CODE, width, height, hints),
				format.toString(), toFile.toPath(), imageConfig);
		return toFile;
	}
}
