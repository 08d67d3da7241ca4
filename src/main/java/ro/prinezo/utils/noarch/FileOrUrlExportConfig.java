/*
 * Holds settings for exporting to an upload URL or a local file: a date format, request
 * properties, and lists of allowed message types and allowed recommended-action types. The private
 * fields have no setters here. The two list fields are public and can be assigned directly. It is
 * Serializable, and toString prints every field.
 */
package ro.prinezo.utils.noarch;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class FileOrUrlExportConfig implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private String uploadURL;
    private String localFilename;
    private String dateFormat;
    /**
     * The getter returns this map itself, so callers share and can change it.
     */
    private Map<String, String> requestProperties;

    /**
     * Public and mutable. The getters below return these lists themselves rather than copies.
     */
    public List<String> allowedMessagesTypes;
    public List<String> allowedRecommendedActionTypes;


    public String getUploadURL() {
        return uploadURL;
    }


    public String getLocalFilename() {
        return localFilename;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public Map<String, String> getRequestProperties() {
        return requestProperties;
    }


    public List<String> getAllowedMessagesTypes() {
        return allowedMessagesTypes;
    }

    public List<String> getAllowedRecommendedActionTypes() {
        return allowedRecommendedActionTypes;
    }


    /**
     * Prints every field, and null fields appear as "null".
     */
    @Override
    public String toString() {
        return "FileOrUrlExportConfig{" +
                "uploadURL='" + uploadURL + '\'' +
                ", localFilename='" + localFilename + '\'' +
                ", dateFormat='" + dateFormat + '\'' +
                ", requestProperties=" + requestProperties +
                ", allowedMessagesTypes=" + allowedMessagesTypes +
                ", allowedRecommendedActionTypes=" + allowedRecommendedActionTypes +
                '}';
    }
}
