/*
 * Holds a reply frame from the device. parse2 reads the command code at index 1 and builds the
 * matching subclass, or a plain Response2 for any other code. isReplyTo pairs a packed reply with
 * the request that has the same command and sequence. SYN and NAK replies are shared instances
 * with no data.
 */
package unnamed;

import java.util.EnumSet;

public class Response2
    extends MercuryCommand
{
    /**
     * nakResponse holds the SynResponse instance that getSynResponse returns; nakMessage holds the
     * NakMessage that getNakResponse returns.
     */
    private static final Response2 nakResponse = new SynResponse(MercuryCommandCode.NOT_USED,FrameControl.SYN);
    private static final Response2 nakMessage = new NakMessage(MercuryCommandCode.NOT_USED, FrameControl.NAK);

    FrameControl type;
    public EnumSet<FiscalError> status;
    private byte[] messageData;

    public Response2(MercuryCommandCode cmd, FrameControl type, byte[] messageData)
    {
        super(cmd);
        this.messageData = messageData;
        if (type == null) throw new NullPointerException("type is null");
        this.type = type;
        // status is decoded for every frame, including the null data a SynResponse passes in.
        this.status = MercuryUtils.decodeStatus(messageData);
        if (type == FrameControl.PACKED)
        {
            // In a packed frame the first byte is the sequence number that isReplyTo compares.
            super.sequence = messageData[0];
        }
    }

    public Response2(MercuryCommandCode cmd, byte[] payload)
    {
        this(cmd, FrameControl.PACKED, payload);
    }

    public final byte[] getPayload2()
    {
        // Drops nine bytes and copies from index 2. For example, a 20-byte frame yields the 11
        // bytes at indexes 2 to 12. A frame shorter than 9 bytes gives a negative size and throws.
        byte[] res = new byte[messageData.length - 1 - 1 - 5 - 2];
        System.arraycopy(messageData, 2, res, 0, res.length);
        return res;
    }

    @Override
    protected final byte[] getPayload()
    {
        return null;
    }

    @Override
    public final byte[] toFrame()
    {
        return null;
    }

    public static Response2 getSynResponse()
    {
        return nakResponse;
    }

    public static Response2 getNakResponse()
    {
        return nakMessage;
    }

    public static Response2 parse2(byte[] messageData)
    {
        // The second byte is the command code as an ASCII character; codes not listed here fall
        // through to the generic type.
        byte msgCode = messageData[1];
        switch ((msgCode))
        {
            case '0':
                return new OpenFiscalReceiptResponse(messageData);
            case '1':
                return new OneResponse(messageData);
            case '5':
                return new FiveResponse(messageData);
            case '8':
                return new CloseFiscalReceiptResponse(messageData);
            case '>':
                return  new EcrDateTimeResponse(messageData);
            case 'L':
                return new FiscalReceiptStatusResponse(messageData);

            case '&':
                return new OpenNonFiscalReceiptResponse(messageData);
            default:
                return new Response2(MercuryCommandCode.fromId(msgCode),
                    FrameControl.PACKED, messageData);
        }
    }

    public final boolean isSyn()
    {
        return (this.type == FrameControl.SYN);
    }

    public final boolean isPacked()
    {
        return (this.type == FrameControl.PACKED);
    }

    public final boolean isReplyTo(MercuryRequest expectedRequest)
    {
        // Non-packed replies such as SYN never match a request. cmd is compared with ==, and
        // sequence by value.
        if (this.isPacked())
        {
            return (expectedRequest.cmd == this.cmd) && (expectedRequest.sequence == this.sequence);
        }
        else
        {
            return false;
        }
    }

    @Override
    public String toString()
    {
        // Shows only type and status, not cmd or the message data.
        return "\n\tResponse {" +
            "\n\t\ttype=" + type +
            "\n\t\tstatus=" + status +
            "\n\t}";
    }
}
