package ro.prinezo.utils.noarch;

/**
 * Marks a bean whose public fields are written to and read from the XML exports (data
 * synchronisation between installations).
 */
public interface ExportedByXml {
}
