/*
 * Mutable row holder; the date is kept as text rather than as a timestamp.
 */
package unnamed;

/**
 * One sold line in a client's history report.
 */
public class ClientReportLine {
    public String summary;
    public String date;
    public String code;
    public double price;
    public double costRatio;
}
