/*
 * Polls the Module's input stream on its own thread, one byte at a time, and prints what it sees.
 * Bytes between an LF and a CR are gathered into a frame, and the two bytes after the CR are kept
 * as its checksum. A byte 17 triggers a fixed reply frame on the output stream. The parsing state
 * in output, aux and crc carries across loop iterations, and the loop ends only when an exception
 * is caught.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;

import ro.ixsanix.restaurant.modules.datecsfpemulator.Module;

public final class DatecsSerialReader extends Thread {
	private Module device;

	@Override
	public final void run() {
		String output = "";
		int aux = 0;
		String crc = "";
		try {
			while (true) {
				boolean doSleep = true;
				if (Module.getInputStream(device).available() > 0) {
					doSleep = false;
					final int val = Module.getInputStream(device).read();
					// Byte 255 is dropped without touching any parsing state.
					if (val == 255) {
						continue;
					}
					if (val == 6) {
						System.out.println("Received ACK : " + DateFormats3.isoMillisFormat.format(new Date()));
					} else if (val == 19) {
						// The two bytes after a 19 are consumed and discarded.
						final byte[] peek = new byte[2];
						Module.getInputStream(device).read(peek);
						System.out.println("Received Release : " + DateFormats3.isoMillisFormat.format(new Date()));
					} else if (val == 17) {
						final byte[] peek2 = new byte[3];
						Module.getInputStream(device).read(peek2);
						System.out.println("Take : " + DateFormats3.isoMillisFormat.format(new Date()));
						final String body = "000000;6;A;;1;1;;;3;";
						final byte[] bodyBytes = body.getBytes();
						// With the 20-byte body the frame is 24 bytes: LF at 0, body at 1 to 20,
						// CR at 21 and the fixed bytes at 22 and 23.
						final int bodyLength = bodyBytes.length;
						final int crcLength = 4;
						final int frameLength = bodyLength + crcLength;
						// LF, body, CR and two fixed trailing bytes
						final byte[] frame = new byte[frameLength];
						System.arraycopy(bodyBytes, 0, frame, 1, bodyLength);
						frame[0] = 10;
						frame[frameLength - 3] = 13;
						frame[frameLength - 2] = -126;
						frame[frameLength - 1] = 105;
						Module.getOutputStream(device).write(frame);
						Module.getOutputStream(device).flush();
						System.out.println("Sent take reply : " + DateFormats3.isoMillisFormat.format(new Date()));
					} else if (val == 10) {
						output = "";
					} else if (val == 13) {
						// aux counts the checksum bytes still expected after a CR, and the next
						// two non-special bytes go to crc instead of output.
						aux = 2;
						crc = "";
					} else if (aux > 0) {
						crc += (char) val;
						--aux;
						if (aux == 0) {
							System.out.println("Received : " + output + " crc : " + crc + " " + DateFormats3.isoMillisFormat.format(new Date()));
							output = "";
						}
					} else {
						output += (char) val;
					}
				}
				// The thread sleeps 50 ms only when nothing was available, so buffered bytes are
				// drained without delay.
				if (!doSleep) {
					continue;
				}
				Thread.sleep(50L);
			}
		} catch (final IOException e) {
			AppLogger.logException(this, e);
		} catch (final Throwable t) {
			AppLogger.logThrowable(this, t);
		}
	}

	public DatecsSerialReader(final Module device) {
		this.device = device;
	}
}
