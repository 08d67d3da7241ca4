/*
 * Plain data holder whose public fields are set and read directly; getServiceDate is the only
 * computed value.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One ordered lab analysis of a patient, with its normal range, its result and its status
 * (4 done, 5 validated).
 */
public class AnalysisResult {
    public boolean external;
    public int patientId;
    public String patientName;
    public int analysisId;
    public String analysisName;
    public String categoryName;
    public double minValue;
    public double maxValue;
    public int status;
    public int orderId;
    /** The referral ticket the analysis was ordered on. */
    public int ticketId;
    public double price;
    public double resultValue;
    public boolean hasResult;
    public Date dateOrdered;

    /** The date the analysis was ordered, as yyyy-MM-dd (empty when unknown). */
    public String getServiceDate() {
        // A new SimpleDateFormat is built on each call, so no format instance is shared between
        // callers.
        return dateOrdered == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(dateOrdered);
    }
}
