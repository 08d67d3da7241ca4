/*
 * Three constants whose declaration order follows the download steps.
 */
package unnamed;

/**
 * Step of an XML report download the device answered: preparing the report, the header of the next file, a chunk of its contents.
 */
public enum XmlReportType {
    INIT, HEADER, DOWNLOAD
}
