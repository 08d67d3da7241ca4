/*
 * Fills its fields from a device reply already split into text fields: field 0 is the error code,
 * fields 1 to 3 the receipt state.
 */
package unnamed;

/**
 * State of the receipt open on the device: error code, whether a receipt is open, its number of sales and its amount.
 */
public final class CurrentReceiptInfo extends BaseResponse {
    public String errorCode;
    public boolean open;
    public int items;
    public double amount;

    public CurrentReceiptInfo(String[] data, boolean ok) {
        super(ok);
        if (data.length > 0) {
            errorCode = data[0];
        }
        // With fewer than four fields, open stays false, items 0 and amount 0.0. Badly formed
        // numbers throw NumberFormatException.
        if (data.length > 3) {
            open = "1".equals(data[1]);
            items = Integer.parseInt(data[2]);
            amount = Double.parseDouble(data[3]);
        }
    }
}
