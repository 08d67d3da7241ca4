/*
 * Parses a split answer into fields. success copies the ok flag as given, and the constructor does
 * not look at errorCode.
 */
package unnamed;

/**
 * Answer to reading or writing a device parameter (command FFh): error code and the parameter value; success when the code is 0.
 */
public final class TypeResponse extends BaseResponse {
    public String errorCode;
    public String value;
    public boolean success;

    public TypeResponse(String[] data, boolean ok) {
        super(ok);
        success = ok;
        // An empty array leaves errorCode null.
        if (data.length > 0) {
            errorCode = data[0];
        }
        // value is never null here: "" when the second item is missing.
        value = data.length > 1 ? data[1] : "";
    }
}
