package ro.ixsanix.restaurant.modules.efactura;

import java.io.Serializable;
import java.util.Map;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * Configuration file Json mapper.
 */
public class EFacturaServiceConfiguration implements Serializable, ProguardKeepMethods, ProguardKeepNames {
    /**
     * Fields are filled by Gson from the JSON keys of the same names, so renaming a field breaks
     * reading existing configuration files.
     */
    private String uploadUrl;
    private String statusUrl;
    private Map<String, String> requestProperties;
    private String dateFormat;

    /**
     * Api call for invoice upload.
     */
    public String getUploadUrl() {
        return uploadUrl;
    }

    /**
     * Configurable request properties.
     */
    public Map<String, String> getRequestProperties() {
        return requestProperties;
    }

    /**
     * Configured date format.
     */
    public String getDateFormat() {
        return dateFormat;
    }

    /**
     * Api call to check for invoice status.
     */
    public String getStatusUrl() {
        return statusUrl;
    }

    /**
     * No setter exists for the other fields; they are only ever set by deserialization.
     */
    public void setStatusUrl(String statusUrl) {
        this.statusUrl = statusUrl;
    }

    public void setEfacturaReference(String efNumber) {

    }

}
