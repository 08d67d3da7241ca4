/*
 * Parses a register reply split into text fields into one department's totals.
 */
package unnamed;

/**
 * Day totals of one department (command A5h): error code, department, name, number of sales and amount.
 */
public final class DepartmentReportResponse extends BaseResponse {
    public String errorCode;
    public int department;
    public String name;
    public double sales;
    public double amount;

    public DepartmentReportResponse(String[] data, boolean ok) {
        super(ok);
        if (data.length > 0) {
            errorCode = data[0];
        }
        // The four values are read only when five fields came back; otherwise they stay 0, null
        // and 0.0. Text that is not a number throws NumberFormatException.
        if (data.length > 4) {
            department = Integer.parseInt(data[1]);
            name = data[2];
            sales = Double.parseDouble(data[3]);
            amount = Double.parseDouble(data[4]);
        }
    }
}
