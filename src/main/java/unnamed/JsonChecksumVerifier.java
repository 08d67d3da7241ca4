/*
 * Verifies a license file. It reads the file's text, parses it with Gson into LicenseData and
 * concatenates selected field values in the order given by LicenseData.fieldOrdinals. It then
 * computes a checksum of that string with NumberParser and compares it with the checksum stored in
 * the file. The returned vector holds error lines, and each check returns at its first failure, so
 * it holds at most one line. An empty vector means the checksums matched.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class JsonChecksumVerifier {
    /**
     * Prefix for every error line, e.g. "JsonChecksumVerifier : Invalid JSON file".
     */
    private static final String LOG_PREFIX = JsonChecksumVerifier.class.getSimpleName() + " : ";

    public static Vector<String> verify(File license) {

        Vector<String> result = new Vector<String>();

        LicenseData data;
        
        // Despite the variable name, this holds the JSON text read from the file.
        String jsonFilePath = LicenseManager2.readFileText(license);
        // Null results both from a syntax error and from input that Gson maps to no object.
        if ((data = parseJson(jsonFilePath)) == null) {
            String errorLogLine = LOG_PREFIX + "Invalid JSON file";
            System.err.println(errorLogLine);
            result.add(errorLogLine);
            return result;
        }

        // getDeclaredFields returns fields in no guaranteed order, so they are sorted by ordinal
        // to make the concatenation, and thus the checksum, reproducible.
        Field[] fields = LicenseData.class.getDeclaredFields();
        StringBuffer sb = new StringBuffer();

        Map<String, Double> fieldOrdinals = LicenseData.fieldOrdinals();
        fields =  NumberParser.sortFields(fields, fieldOrdinals);
         
        // sb receives the names of the contributing fields for the diagnostic prints; the returned
        // string is the checksum input.
        String fieldValues = JsonChecksumVerifier.collectFieldOrder(data, fields, sb);
        System.out.println("FieldOrder : "+sb);
        System.err.println("FieldOrder : "+sb);

        String ourGeneratedChecksum = NumberParser.computeChecksum(fieldValues);
        if (!LicenseManager2.isFilled(ourGeneratedChecksum)) {
            String errorLogLine = LOG_PREFIX + "Generated checksum is null or empty!";
            System.err.println(errorLogLine);
            result.add(errorLogLine);
            return result;
        }

        String chksumFromFile = data.checksum;

        if (!LicenseManager2.isFilled(chksumFromFile)) {
            String errorLogLine = LOG_PREFIX + "Checksum from file is null or empty!";
            System.err.println(errorLogLine);
            result.add(errorLogLine);
            return result;
        }

        // Exact, case-sensitive comparison; any difference is reported without detail.
        if (!ourGeneratedChecksum.equals(chksumFromFile)) {
            String errorLogLine = LOG_PREFIX + "Checksum differs ";
            System.err.println(errorLogLine);
            result.add(errorLogLine);
            return result;
        }

        return result;
    }


    /**
     * Returns null on malformed JSON, after printing the stack trace.
     */
    private static LicenseData parseJson(String jsonString) {

        LicenseData data = null;
        try {

            Gson gson = new Gson();

            data = gson.fromJson(jsonString, LicenseData.class);
            

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }

        return data;
    }




    /**
     * Builds the checksum input by walking fields in the given order. String fields add their
     * trimmed value, except any field named checksum, ignoring case, so the stored value never
     * feeds its own computation. Map fields add key then trimmed value for String entries, and
     * name then value for each non-empty pair in non-empty list entries. Null fields and other
     * types add nothing. Example: a=" x " and m={k:"v"} give "xkv", with result "a,m,".
     */
    public static String collectFieldOrder(Object object, Field[] fields, StringBuffer result) {
        StringBuilder valuesToConcat = new StringBuilder();


        for (Field aField : fields) {

            // Needed to read private fields; if the read still fails, the value stays null and the
            // field is skipped.
            aField.setAccessible(true);
            Object val = null;
            try {
                val = aField.get(object);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            if (val != null) {

                if (val instanceof String) {
                    if (!aField.getName().equalsIgnoreCase("checksum")) {
                        result.append(aField.getName() + ",");
                        valuesToConcat.append(((String) val).trim());
                    }
                } else if (val instanceof Map) {

                    Map<String, Object> nodMap = (Map<String, Object>) val;
                    // A map field's name is recorded even when none of its entries contribute;
                    // entries follow the map's own iteration order, which must be stable for
                    // checksums to match.
                    result.append(aField.getName() + ",");
                    Set<String> keys = nodMap.keySet();
                    for (String key : keys) {
                        Object value = nodMap.get(key);
                        if (value instanceof String) {
                            String val2 = ((String) value).trim();
                            valuesToConcat.append(key);
                            valuesToConcat.append(val2);
                        }

                        // Each list element is read as a map of strings, and empty or null values
                        // are left out.
                        if (value instanceof List && !(((List) value).isEmpty())) {

                            List<Map<String, String>> mapFilter = (List) value;

                            Iterator<Map<String, String>> it = mapFilter.iterator();

                            Map<String, String> filterLine;
                            String filterLineValue;

                            while (it.hasNext()) {
                                filterLine = it.next();

                                Set<String> filterFieldNames = filterLine.keySet();
                                for (String filterFieldName : filterFieldNames) {
                                    filterLineValue = filterLine.get(filterFieldName);
                                    if (filterLineValue != null && !filterLineValue.isEmpty()) {
                                        valuesToConcat.append(filterFieldName);
                                        valuesToConcat.append(filterLineValue);
                                    }
                                }
                            }

                        }
                    }

                }
            }
        }

        return valuesToConcat.toString();
    }
}
