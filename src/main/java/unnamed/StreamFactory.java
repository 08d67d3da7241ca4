/*
 * Creates the reader and the writer for an opened serial port; PortConnection calls each once when
 * it is built with a non-null factory.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import purejavacomm.SerialPort;

public interface StreamFactory {
	InputReader createReader(SerialPort port, InputStream inputStream);

	MessageWriter createWriter(SerialPort port, OutputStream outputStream);
}
