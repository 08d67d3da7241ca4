/*
 * Wraps a device reply: the first field becomes errorCode and the second becomes text. Missing
 * fields leave them null, and the ok flag goes to BaseResponse.
 */
package unnamed;

/**
 * Text of a device error code, as the device explains it.
 */
public final class ExplainErrorResponse extends BaseResponse {
    public String errorCode;
    public String text;

    public ExplainErrorResponse(String[] data, boolean ok) {
        super(ok);
        if (data.length > 0) {
            errorCode = data[0];
        }
        if (data.length > 1) {
            text = data[1];
        }
    }
}
