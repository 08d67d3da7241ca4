/*
 * Holds one flag, fixed when the object is built because there is no setter, and read through
 * isOk.
 */
package unnamed;

/**
 * Answer object built from the fields of a fiscal device reply; ok tells whether the reply's error
 * code was zero.
 */
public class BaseResponse {

    private boolean ok;

    public BaseResponse(boolean ok) {
        this.ok = ok;
    }

    public boolean isOk() {
        return ok;
    }
}
