/*
 * Reads bytes from a serial port and runs them through a small state machine. It recognises
 * single-byte ACK (6) and NACK (21) replies, and frames that start with 10 and end with 13 plus
 * two CRC bytes. A frame whose CRC matches is acknowledged and decoded with the handler's codec.
 * The result moves the handler's request state, completes the pending request, or forwards data
 * and payment totals. state and the inherited buffer and length persist between onFrame calls, so
 * a frame may span several reads; readData keeps reading while a frame is incomplete.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import purejavacomm.SerialPort;
import purejavacomm.UnsupportedCommOperationException;

public final class EcrFrameReader extends FrameReader {
	/**
	 * 0 waits for a start byte, 1 collects the body up to and including 13, and 2 and 3 take the
	 * two checksum bytes.
	 */
	private int state = 0;
	public EcrFrameReader(InputStream inputStream, SerialPort serialPort) {
		super(inputStream, serialPort);
	}
	
	@Override
	protected final void onFrame(byte[] data, int count) {
		// Copy of just this read's bytes, used only in the raw-data log lines.
		byte[] fullBuffer = new byte[count];
		System.arraycopy(data, 0, fullBuffer, 0, count);
		int i = 0;
		while (i < count) {
			switch(state)	{
				case 0:
					// A new frame always fills the shared buffer from its start.
					length = 0;
					for (; i<count; i++) {
						// An ACK or NACK is reported and scanning of this chunk continues; the
						// break plus the i++ below step past the matched byte.
						if (data[i] == 6) {
							handleEvent(ReplyCode.ACK_READ, fullBuffer);
							break;
						}
						else if (data[i] == 21) {
							handleEvent(ReplyCode.NACK_READ, fullBuffer);
							break;
						}
						else if (data[i] == 10) {
							state = 1;
							break;
						}
					}
					i++;
					break;
				case 1:
					for (; i<count; i++) {
						// An overlong body drops the frame, and parsing restarts in state 0 with
						// the next byte.
						if (length >= buffer.length) {
							state = 0;
							break;
						}
						// The 13 is stored too because it is covered by the CRC, as in
						// EcrFrameCodec.buildFrame.
						if (data[i] == 13) {
							state = 2;
							buffer[length] = data[i];
							length++;
							break;
						}
						buffer[length] = data[i];
						length++;
					}
					i++;
					break;
				case 2:
					if (length >= buffer.length) {
						state = 0;
						i++;
						break;
					}
					buffer[length] = data[i];
					length++;
					state = 3;
					i++;
					break;
				case 3:
					if (length >= buffer.length) {
						state = 0;
						i++;
						break;
					}
					buffer[length] = data[i];
					length++;
					state = 0;
					// CRC-16 over the message, without the two trailing checksum bytes
					int crcValue = 0;
					for (int p = 0; p < length - 2; p++) {
						int tableIndex = (buffer[p] ^ crcValue >> 8) & 0xff;
						crcValue = crcTable.table[tableIndex] ^ crcValue << 8;
					}
					short crc = (short)crcValue;
					// Masking the low byte with 0xFF keeps its sign from spreading into the high
					// byte, e.g. bytes 0x12 and 0xF0 give 0x12F0.
					short checksumFromMessage = (short)((((short)buffer[length - 2] << 8) & 0xFFFF) | ((short)buffer[length - 1]) & 0x00FF);
					if (crc == checksumFromMessage) {
						handleEvent(ReplyCode.MESSAGE_OK, fullBuffer);
					}
					else {
						handleEvent(ReplyCode.MESSAGE_ERROR, fullBuffer);
					}
					// Returns after one complete frame, so bytes after it in the same read are not
					// examined.
					return;
				default:
					break;
			}
		}
	}
	
	private void handleEvent(ReplyCode eventCode, byte[] rawData) {
		try {
			switch (eventCode) {
				case ACK_READ:		
					AppLogger.logFine(EcrFrameReader.this, "reading ACK from ECR");
					AppLogger.logDebug(EcrFrameReader.this, "FIRE EVENT : Raw Data : "+(new String(rawData)));
					// An ACK only moves the handler from 0 to 1; in any other state it changes
					// nothing.
					if (handler.state == 0) {
						handler.state = 1;
					}
					
					return;
				case NACK_READ:		
					AppLogger.logWarning(EcrFrameReader.this, "reading NACK from ECR");
					AppLogger.logDebug(EcrFrameReader.this, "FIRE EVENT : Raw Data : "+(new String(rawData)));
					handler.state = 2;
					return;
				case MESSAGE_OK: {
					// length-3 drops the CR and the two CRC bytes, e.g. a 10-byte buffer gives a
					// 7-byte message.
					byte[] messageBytes = new byte[length-3];
					System.arraycopy(buffer, 0, messageBytes, 0, length-3);
					TextBytes textBytes = new TextBytes(messageBytes);
					
					AppLogger.logDebug(EcrFrameReader.this, "reading message from ECR: "+textBytes);
					AppLogger.logDebug(EcrFrameReader.this, "FIRE EVENT : Raw Data : "+(new String(rawData)));
					// The ACK is sent before decoding, so even a frame the codec marks as ERROR is
					// acknowledged.
					handler.writer.send(ControlCode.ACK);
					byte[] received = textBytes.data;
					AppLogger.logFine(handler, "Receptionat : "+(new String(received)));
					MessageData md = handler.codec.parseFrame(received, received.length);
					if (md.type == MessageType.TYPE_A) {
						AppLogger.logDebug(handler, "data :"+md+"\tstate = "+handler.state);
					}
					else {
						AppLogger.logFine(handler, "data :"+md+"\tstate = "+handler.state);
					}
					// any reply except TYPE_B completes the pending request
					if (handler.state == 1) {
						switch (md.type) {
							case TYPE_A:
								handler.finishRequest(handler.request);
								break;
							case TYPE_B:
								break;
							default:
								handler.finishRequest(handler.request);
								break;
						}
						// State moves to 2 for every type here, TYPE_B included.
						handler.state = 2;
					}
					switch (md.type) {
						case TYPE_A:
							if (handler.state == 1) {
								handler.state = 2;
							}
							break;
						// Types 1 and 7 are passed to the handler without changing its state in
						// this switch.
						case TYPE_1:
							handler.onData(md);
							break;
						case TYPE_7:
							handler.onData(md);
							break;
						case TYPE_3:
							AppLogger.logFine(handler, "TOTAL = "+md.type+", "+md.currentTotal);
							try {
								// A failing or absent listener is caught here, so state still
								// becomes 2 below; EUR reaches no listener method.
								PaymentListener listener = handler.getPaymentListener();
								switch (md.paymentType) {
									case NUMERAR:
										listener.onNumerar(md.currentTotal, md.remainingAmount);
										break;
									case TICKET:
										listener.onTicket(md.currentTotal, md.remainingAmount);
										break;
									case CEC:
										listener.onCec(md.currentTotal, md.remainingAmount);
										break;
									default:
										break;
								}
							}
							catch (Throwable e) {
								e.printStackTrace();
							}
							handler.state = 2;
							break;
						// Every other type, including TYPE_B, ERROR and UNDEFIEND, also ends in
						// state 2.
						default:
							handler.state = 2;
							break;
					}
					try {
						// Pushes the ACK written above out to the port.
						handler.writer.out.flush();
					}
					catch (Throwable e) {
						e.printStackTrace();
					}
					return;
				}
				case MESSAGE_ERROR:
					// A CRC mismatch is only logged: no NACK is sent and the handler state is
					// unchanged.
					AppLogger.logWarning(EcrFrameReader.this, "crc error");
					break;
				default:
					break;
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
	}
	@Override
	public final void readData() {
		try {
			// Waits up to 50 ms for the first read, then 10 ms for each follow-up read while a
			// frame is incomplete.
			port.enableReceiveTimeout(50);
			int count = input.read(frame);
			if (count != -1) {
				onFrame(frame, count);
				port.enableReceiveTimeout(10);
				while (state != 0) {
					count = input.read(frame);
					if (count == -1) {
						break;
					}
					onFrame(frame, count);
				}
			}
		} catch (UnsupportedCommOperationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// passed on unchecked: the reader interface declares no exceptions
			throw sneakyThrow(e);
		}
	}

	/**
	 * Throws the checked exception unchecked, without wrapping it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
