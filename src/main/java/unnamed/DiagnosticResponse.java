/*
 * Parses a register reply split into text fields.
 */
package unnamed;

/**
 * Diagnostic information (command 5Ah): error code, firmware version, fiscal module number and device status.
 */
public final class DiagnosticResponse extends BaseResponse {
    public String errorCode;
    public String firmware;
    public String fiscalModuleNumber;
    public String status;

    public DiagnosticResponse(String[] data, boolean ok) {
        super(ok);
        if (data.length > 0) {
            errorCode = data[0];
        }
        // Each field is taken on its own, so a two-field reply fills errorCode and firmware and
        // leaves the rest null; nothing is parsed, so no number format error can arise.
        if (data.length > 1) {
            firmware = data[1];
        }
        if (data.length > 2) {
            fiscalModuleNumber = data[2];
        }
        if (data.length > 3) {
            status = data[3];
        }
    }
}
