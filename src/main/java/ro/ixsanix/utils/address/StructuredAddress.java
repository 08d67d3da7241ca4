/*
 * Stores an address as a map from AddressField to text and renders it through a template with
 * named placeholders. equals and hashCode depend only on the map contents, so two addresses with
 * the same field values are equal. toString uses the shared static defaultFormatter, which starts
 * as null.
 */
package ro.ixsanix.utils.address;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.andreinc.aleph.AlephFormatter;

import ro.prinezo.utils.noarch.ExportedByXml;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.AddressField;

public class StructuredAddress implements Serializable, ExportedByXml, ProguardKeepMethods, ProguardKeepNames {
    Map<AddressField, String> fields = new HashMap();

    /**
     * the default formatter used by toString
     */
    public static String defaultFormatter = null;

    public String getAddressStringByFormat(String formatter) {
        Map<String, Object> strMap = new HashMap();
        for (AddressField f : AddressField.values()) {
            // Placeholder names are the constant names with underscores removed, so GPS_LATITUDE
            // is written as GPSLATITUDE in the template.
            String key = f.name().replace("_", "");
            String value = fields.get(f);
            if (value != null) {
                strMap.put(key, value);
            } else {
                // put a space otherwise, so every key is present for the formatter
                strMap.put(key, " ");
            }
        }
        return AlephFormatter.str(formatter).args(strMap).fmt();
    }

    /**
     * Storing null keeps the key in the map. Formatting treats that key as absent, but equals does
     * not, because a map with a null-valued key differs from one without the key.
     */
    public void setField(AddressField key, String value) {
        fields.put(key, value);
    }

    public String getField(AddressField key) {
        return fields.get(key);
    }

    @Override
    public String toString() {
        return getAddressStringByFormat(defaultFormatter);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StructuredAddress that = (StructuredAddress) o;
        return Objects.equals(fields, that.fields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fields);
    }
}
