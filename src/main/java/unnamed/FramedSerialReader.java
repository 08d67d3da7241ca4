/*
 * Turns the raw serial byte stream into response objects and hands each one to pushback. A lone
 * control byte outside a frame becomes the matching PrinterCommands response at once. A frame is
 * gathered byte by byte in byteBuffer, and state records how far it has got, so a frame split
 * across several onBytes calls is resumed on the next call. read wraps the inherited read so that
 * the caller always gets an OptimusResponse.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import purejavacomm.SerialPort;

public final class FramedSerialReader extends BufferedInputReader {
    /**
     * State 0 waits for a frame start, 1 collects the body up to 0x03, and 2 to 5 collect the four
     * trailing bytes.
     */
    private int state;
    private byte[] byteBuffer;
    /**
     * Number of bytes stored so far for the current frame; it is reset to 0 whenever a frame is
     * emitted or dropped.
     */
    private int bufferLength;

    public FramedSerialReader(InputStream is, SerialPort serialPort) {
        super(is, serialPort);
        this.state = 0;
        // A frame longer than 1024 bytes does not fit this buffer and is discarded.
        this.byteBuffer = new byte[1024];
        this.bufferLength = 0;
    }

    // A frame starts with 0x02 and ends four bytes after 0x03; single control bytes are reported directly.
    @Override
    protected final void onBytes(byte[] data, int count) {
        int i = 0;
        while (i < count) {
            final byte b = data[i];
        // The labelled loop runs once per byte: every case leaves through break nextByte, so each
        // byte is handled exactly once.
        nextByte:
            while (true) {
                switch (this.state) {
                    case 0: {
                        switch (b) {
                            // Any other byte seen outside a frame is discarded.
                            default: {
                                break nextByte;
                            }
                            // The start byte itself is kept, so the emitted frame begins with
                            // 0x02.
                            case 2: {
                                this.byteBuffer[this.bufferLength++] = b;
                                this.state = 1;
                                break nextByte;
                            }
                            case 4: {
                                this.pushback(PrinterCommands.endResponse());
                                break nextByte;
                            }
                            case 5: {
                                this.pushback(PrinterCommands.enquireResponse());
                                break nextByte;
                            }
                            case 6: {
                                this.pushback(PrinterCommands.ackResponse());
                                break nextByte;
                            }
                            case 64: {
                                this.pushback(PrinterCommands.errorResponse());
                                break nextByte;
                            }
                            case 21: {
                                this.pushback(PrinterCommands.nackResponse());
                                break nextByte;
                            }
                        }
                    }
                    // Inside the body, 0x02 and the control bytes handled in state 0 are stored as
                    // plain data.
                    case 1: {
                        // Keep room for 0x03 and the four bytes after it; otherwise drop the frame.
                        if (this.bufferLength > this.byteBuffer.length - 5) {
                            // The byte that caused the overflow is dropped as well and is not
                            // rechecked as a frame start.
                            this.state = 0;
                            this.bufferLength = 0;
                            break nextByte;
                        }
                        this.byteBuffer[this.bufferLength++] = b;
                        // At this point the buffer holds at most 1020 bytes, which leaves exactly
                        // enough room for the four trailing bytes.
                        if (b == 3) {
                            this.state = 2;
                            break nextByte;
                        }
                        break nextByte;
                    }
                    case 4: {
                        this.byteBuffer[this.bufferLength++] = b;
                        this.state = 5;
                        break nextByte;
                    }
                    case 3: {
                        this.byteBuffer[this.bufferLength++] = b;
                        this.state = 4;
                        break nextByte;
                    }
                    case 2: {
                        this.byteBuffer[this.bufferLength++] = b;
                        this.state = 3;
                        break nextByte;
                    }
                    // This is the fourth byte after 0x03. The frame is copied out at its exact
                    // length, so later reuse of byteBuffer cannot change it. For example, 0x02,
                    // one data byte, 0x03 and four trailing bytes give a 7-byte frame.
                    case 5: {
                        this.byteBuffer[this.bufferLength++] = b;
                        final byte[] frame = new byte[this.bufferLength];
                        System.arraycopy(this.byteBuffer, 0, frame, 0, this.bufferLength);
                        this.pushback(PrinterCommands.packedResponse(frame));
                        this.state = 0;
                        this.bufferLength = 0;
                        break nextByte;
                    }
                    default: {
                        break nextByte;
                    }
                }
            }
            ++i;
        }
    }

    @Override
    public final Object read(final int n) throws IOException {
        OptimusResponse response;
        // An empty OptimusResponse stands in for a null read, so callers never receive null.
        if ((response = (OptimusResponse) super.read(n)) == null) {
            response = new OptimusResponse();
        }
        return response;
    }
}
