/*
 * Parses a serial byte stream into EcrResponse objects with a four-state machine: state 0 looks
 * for a lone ACK (6), a NACK (21) or an LF (10) that opens a frame, state 1 collects data up to
 * and including CR (13), and states 2 and 3 take two CRC bytes. Each result goes to onEvent, which
 * queues an EcrResponse in responses. readResponse drives the reads, keeps reading while a frame
 * is partly received, then pops the oldest queued response. state persists between reads, so a
 * frame can span several chunks.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class SerialResponseReader extends ResponseReader
{

    /**
     * Queue of parsed responses, oldest first; readResponse takes from index 0.
     */
    Vector responses;
    private int state = 0;
    public SerialResponseReader(InputStream input, SerialPortWrapper listener)
    {
        super(input, listener);
        responses = new Vector();
        setCallback(new ServiceRef(this));
    }


    @Override
    protected final void processBytes(byte[] buffer, int size)
    {
        int i = 0;
        // A size of -1 from end-of-stream skips the loop entirely.
        while(i < size)
        {
            byte b;
            switch(state)
            {
                case 0:
                    //start
                    bufferLength = 0;
                    // Each ACK or NACK byte is reported on its own; other bytes before an LF are
                    // dropped, and the LF itself is not stored.
                    for(; i < size; i++)
                    {
                        b = buffer[i];
                        if(b == 6) // ACK
                        {
                            onEvent(MessageStatus.ACK_READ);
                            break;
                        }
                        if(b == 21) // NACK
                        {
                            onEvent(MessageStatus.NACK_READ);
                            break;
                        }
                        if(b == 10) // LF
                        {
                            state = 1;
                            break;
                        }
                    }

                    // Steps past the byte that ended the scan; when the scan hit the end, i passes
                    // size and the outer loop stops.
                    i++;
                    break;

                case 1:
                    //reading data until meet CR
                    for(; i < size; i++)
                    {
                        b = buffer[i];
                        // Data plus CR can use at most 8190 bytes, so both CRC bytes still fit in
                        // the 8192-byte buffer.
                        if(bufferLength >= readBuffer.length - 2)
                        {
                            // frame does not fit in readBuffer, drop it
                            state = 0;
                            break;
                        }
                        // The CR is stored and counts as CRC input.
                        if(b == 13)
                        {
                            state = 2;
                            readBuffer[bufferLength] = b;
                            bufferLength++;
                            break;
                        }
                        readBuffer[bufferLength] = b;
                        bufferLength++;
                    }

                    i++;
                    break;

                case 2:
                    //first crc byte
                    readBuffer[bufferLength] = buffer[i];
                    bufferLength++;
                    state = 3;
                    i++;
                    break;

                case 3:
                    //second crc byte
                    readBuffer[bufferLength] = buffer[i];
                    bufferLength++;
                    state = 0;

                    // The CRC covers every stored byte before the two CRC bytes, and the received
                    // value is read big-endian: for LF 'A' 'B' CR 0x12 0x34, bufferLength is 5,
                    // the CRC runs over 'A' 'B' CR and is compared with 0x1234.
                    short crc2 = Crc.compute(readBuffer, bufferLength - 2);
                    int lo = readBuffer[bufferLength - 2] << 8 & 0xff00;
                    int hi = readBuffer[bufferLength - 1] & 0xff;
                    short crc1 = (short) (lo | hi);
                    if(crc2 == crc1)
                    {
                        onEvent(MessageStatus.MESSAGE_OK);
                    }
                    else
                    {
                        onEvent(MessageStatus.MESSAGE_ERROR);
                    }
                    // Returns right after a complete frame, so any later bytes in the same chunk
                    // are not parsed.
                    return;

            }
        }
    }

    @Override
    protected final void onEvent(MessageStatus messageStatus)
    {
        try
        {
            RawBytes rw;
            switch(messageStatus)
            {
                default:
                    break;
                case ACK_READ:
                    log("Reading ACK");
                    ServiceRef g = callback;
                    // ACK is queued as EcrResponse(0) and NACK as EcrResponse(1).
                    g.service.responses.add(new EcrResponse(0));
                    return;
                case NACK_READ:
                    log("Reading NACK");
                    g = callback;
                    g.service.responses.add(new EcrResponse(1));
                    return;
                case MESSAGE_OK:
                    // Drops the CR and both CRC bytes: with bufferLength 5 as in the example
                    // above, data is the 2 bytes 'A' 'B'.
                    byte data[] =  new byte[bufferLength - 3];
                    System.arraycopy(readBuffer, 0, data, 0, bufferLength - 3);
                    rw = new RawBytes(data);
                    log("Reading : " + rw);
                    EcrResponse r;
                    // A null parse result is only logged and nothing is queued, so readResponse
                    // may then return the -1 response.
                    if ((r = CommandFactory.parseRawResponse(rw)) != null)
                    {
                        callback.service.log("Adding to list");
                        callback.service.responses.add (r);
                    }
                    else
                    {
                        callback.service.log("Wrapper.parse returned null");
                    }
                    return;

                case MESSAGE_ERROR:
                    // A CRC mismatch queues nothing.
                    log("crc error");
                    return;

            }
        }
        catch(Exception e)
        {
            // Exceptions from parsing or queuing are logged and not rethrown, so reading goes on
            // with the next frame.
            logError(e);
        }
        return;
    }

    @Override
    public final EcrResponse readResponse(final int timeout) throws IOException
    {
        int read;
        try
        {
            // The first read waits within the caller's timeout for any byte.
            listener.setReceiveTimeout(timeout);
            read = input.read(tmpBuffer);
            processBytes(tmpBuffer, read);
            if(read != -1)
            {
                // After bytes arrive, reads use a receive timeout of 10 and loop only while a
                // frame is unfinished; a timeout of 0 or less removes the deadline, so the loop
                // runs until the frame completes.
                listener.setReceiveTimeout(10);
                long deadline = System.currentTimeMillis() + timeout;
                while(state != 0 && (timeout <= 0 || System.currentTimeMillis() < deadline))
                {
                    read = input.read(tmpBuffer);
                    processBytes(tmpBuffer, read);
                    // the timeout counts from the last byte received, so a long frame at a low speed still completes
                    if(read > 0)
                        deadline = System.currentTimeMillis() + timeout;
                }
                // A frame still incomplete when no byte came for the timeout is dropped.
                state = 0;

            }

        }
        catch(IOException ex)
        {
            logError(ex);
            throw ex;
        }
        catch(Exception ex)
        {
            logError(ex);
            throw ex;
        }
        // Returns the oldest queued response, which may come from an earlier call; with nothing
        // queued it returns EcrResponse(-1).
        if(responses.size() > 0)
        {
            return (EcrResponse)responses.remove(0);
        }
        else
        {
            return new EcrResponse(-1);
        }
    }

    @Override
    public final void clearResponses()
    {
        responses.clear();
    }

   @Override
   public final int pendingCount()
    {
        return responses.size();
    }

}
