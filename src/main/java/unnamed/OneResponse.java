/*
 * Wraps the raw reply bytes of a sale registration, tagged with that command code and packed
 * framing.
 */
package unnamed;

/**
 * Response of the Mercury printer to a sale registration.
 */
public final class OneResponse extends Response2 {

    public OneResponse(byte[] response) {
        super(MercuryCommandCode.SALE_REGISTRATION, FrameControl.PACKED, response);
    }
}
