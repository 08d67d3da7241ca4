/*
 * Encodes and decodes text frames exchanged with the ECR device. parseFrame reads a reply: the
 * first six bytes give the series and byte 7 one sequence digit. The field after the second ';'
 * selects the message type, and later fields fill the code, quantity or payment totals. buildFrame
 * wraps an outgoing command between a fixed header and a CR, followed by a CRC-16 computed with
 * Crc16Table over the command and the CR. The StringBuilder and output buffer are reused on every
 * call, so one codec must not be used by two threads at once.
 */
package unnamed;

public final class EcrFrameCodec {
	/**
	 * Scratch buffer reused for every field parseFrame reads; it is cleared before most fields.
	 */
	private StringBuilder buffer = new StringBuilder();
	private Crc16Table	crcLookup;
	{
		// Lookup table built once per codec instance and shared by all buildFrame calls.
		crcLookup = new Crc16Table();
	}
	
	public final MessageData parseFrame(byte[] buffer2, int length) {
		final MessageData md = new MessageData();
		// UNDEFIEND remains the result when no type field is reached, for example a frame with
		// fewer than two ';'.
		md.type = MessageType.UNDEFIEND;
		try {
			buffer.delete(0, buffer.length());
			int fsCount = 0;
			int index = 0;
			// Copies at most the first six bytes as characters into the series; a shorter array
			// gives a shorter series.
			for (; index<buffer2.length; index++) {
				if (index >= 6)
					break;
				byte b = buffer2[index];
				
				this.buffer.append((char)b);
			}
			md.series = this.buffer.toString();
			// Byte 7 is read without a length check; a frame shorter than eight bytes throws, and
			// the catch below turns that into ERROR.
			byte b = buffer2[7];
			
			byte value = 0;
			// Only a digit is kept: '5' gives sequence "5", while any non-digit such as 'X' gives
			// "0".
			if (b >= '0' && b <= '9') {
				value = (byte)(b - '0');
			}
			md.sequence = String.valueOf(value);
				
			buffer.delete(0, buffer.length());
			// Main scan: fsCount counts the ';' separators passed so far, and its value picks how
			// the next field is read.
			for (index = 0; index<length; index++) {
				
				if (fsCount == 2) {
					char typeChar = (char)buffer2[index];
					
					// The type field is a single character; B and F both map to TYPE_B and, like
					// A, end parsing at once.
					switch (typeChar) {
						
							case 'B':
								md.type = MessageType.TYPE_B;
								return md;
							case 'F':
								md.type = MessageType.TYPE_B;
								return md;
							case 'A':
								md.type = MessageType.TYPE_A;
								return md;
							// Types 1 and 7 keep scanning. For example, the text between the 3rd
							// and 4th ';' becomes code, the text between the 5th and 6th is parsed
							// as quantity, and the 6th ';' ends parsing.
							case '1':
								md.type = MessageType.TYPE_1;
								break;
							case '7':
								md.type = MessageType.TYPE_7;
								break;
							
							// Type 3 needs a ';' right after the type character, or parsing stops
							// with the type still UNDEFIEND.
							case '3':
								buffer.delete(0, buffer.length());
								
								index++;
								b = buffer2[index];
								
								if (b == ';')
									fsCount++;
								else
									return md;
								
	
								// One character then selects the payment type. A ';' there means
								// an empty field and gives NUMERAR, so that separator is counted
								// here.
								index++;
								b = buffer2[index];
								index++;
								switch (b) {
									case '1':
										md.paymentType = RegisterPaymentType.CEC;
										break;
									case '2':
										md.paymentType = RegisterPaymentType.EUR;
										break;
									case '3':
										md.paymentType = RegisterPaymentType.TICKET;
										break;
									case ';':
										md.paymentType = RegisterPaymentType.NUMERAR;
										
										fsCount++;
										break;
									default:
										return md;
								}
								
								// Walks the remaining fields. Field 10 gives remainingAmount and
								// field 19 currentTotal; fields 8, 9 and 11 are parsed and
								// discarded, but a malformed value there still throws and makes
								// the result ERROR.
								for (; index<length; index++) {
									if (fsCount == 19) {
										buffer.delete(0, buffer.length());
										for (; index<length; index++) {
											byte b1 = buffer2[index];
											if (b1 == ';')
												break;
											
											buffer.append((char)b1);
										}
										md.currentTotal = NumberParser.parse(buffer.toString());
									}
									else if (fsCount == 10) {
										buffer.delete(0, buffer.length());
										for (; index<length; index++) {
											byte b1 = buffer2[index];
											if (b1 == ';')
												break;
											
											buffer.append((char)b1);											
										}
										md.remainingAmount = NumberParser.parse(buffer.toString());
									}
									else if (fsCount == 11) {
										buffer.delete(0, buffer.length());
										for (; index<length; index++) {
											byte b1 = buffer2[index];
											if (b1 == ';')
												break;
											
											buffer.append((char)b1);		
										}
										NumberParser.parse(buffer.toString());
									}
									else if (fsCount ==9) {
										buffer.delete(0, buffer.length());
										for (; index<length; index++) {
											byte b1 = buffer2[index];
											if (b1 == ';')
												break;
											
											buffer.append((char)b1);									
										}
										Integer.parseInt(buffer.toString());
									}
									else if (fsCount == 8) {
										buffer.delete(0, buffer.length());
										for (; index<length; index++) {
											byte b1 = buffer2[index];
											if (b1 == ';')
												break;
											
											buffer.append((char)b1);											
										}
										Integer.parseInt(buffer.toString());
									}
									
									if (buffer2[index] == ';') {
										fsCount++;
									}
								}
								md.type = MessageType.TYPE_3;
								break;
							default:
								break;
	
						}
					
						// Steps past the type character so the separator check below sees the ';'
						// that follows it.
						index++;
					}
					else if (fsCount == 3) {
						for (; index<length; index++) {
							byte b1 = buffer2[index];
							
							if (b1 == ';')
								break;
							
							buffer.append((char)b1);
						}
						md.code = buffer.toString();
					}
					else if (fsCount == 5) {
						buffer.delete(0, buffer.length());
						for (; index<length; index++) {
							byte b1 = buffer2[index];
							if (b1 == ';')
								break;
							
							buffer.append((char)b1);
						}
						md.quantity = NumberParser.parse(buffer.toString());
					}
					else if (fsCount == 6) {
						
						return md;
						
					}
					
					// index can already be at or past length here, after the type-3 scan or a
					// field that ran to the end, hence the bound check.
					if (index < length && buffer2[index] == ';') {
						fsCount++;
					}
				}
			}
		catch (Throwable e) {
			e.printStackTrace();
			md.type = MessageType.ERROR;
		}
		return md;
	}
	
	/**
	 * Holds the command plus CR for the CRC; commands must stay under 256 characters to fit.
	 */
	private byte[] outBuffer = new byte[256];
	
	public final byte[] buildFrame(String sendData) {
		// Sizing: 4 header bytes, the byte 10, the command, a 13 and two CRC bytes. For a
		// 5-character command, 13 of the 18 allocated bytes are written and the rest stay zero.
		byte[] data = new byte[9+sendData.length()+4];
		int offset = 0;
		for (offset = 0; offset<4;offset++) {
			data[offset] = (byte)255;
		}
		offset++;
		// The reader in EcrFrameReader starts collecting a frame when it sees 10.
		data[4] = (byte)10;
		
		int i = 0;
		for (; i< sendData.length(); i++, offset++) {
			outBuffer[i] = (byte)sendData.charAt(i);
			data[offset] = (byte)sendData.charAt(i);
		}
		
		// The CR ends the command and is covered by the CRC; the reader likewise switches to
		// reading checksum bytes after a 13.
		outBuffer[i] = (byte)13;
		data[offset] = (byte)13;
		
		i++;
		offset++;
		
		int length = i;
		Crc16Table table = crcLookup;
		byte[] buf2 = outBuffer;
		int crcValue = 0;
		// Table-driven CRC-16, high byte first: each byte is XORed with bits 8–15 of the running
		// value to index the table. EcrFrameReader checks received frames with the same loop.
		for (int p = 0; p < length; p++)
		{
			int tableIndex = (buf2[p] ^ crcValue >> 8) & 0xff;
			crcValue = table.table[tableIndex] ^ crcValue << 8;
		}
		// Bits shifted above 16 never feed back into the index, so the cast keeps only the bits
		// that matter.
		short crc = (short)crcValue;
		
		
		// High byte goes first, matching how EcrFrameReader rebuilds the checksum.
		byte crc1 = (byte)(crc >> 8);
		byte lastByte = (byte)crc;
		data[offset] = crc1;
		offset++;
		data[offset] = lastByte;
		offset++;
		
		for (;offset<5; offset++) {
			data[offset] = -1;
		}
		
		return data;
	}
}
