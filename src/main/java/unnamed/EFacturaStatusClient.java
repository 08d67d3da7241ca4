/*
 * Performs one blocking HTTP POST. Gson turns the reference list into JSON, which is sent as
 * UTF-8, and the whole reply body is appended to the caller's buffer. A non-2xx status throws
 * IOException and appends nothing, and the connection is always disconnected.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import com.google.gson.GsonBuilder;

/**
 * Asks the e-invoice service for the upload state of invoices: posts the list of upload references
 * as JSON to the status URL and hands back the service's JSON answer (reference to upload
 * response).
 */
public final class EFacturaStatusClient {

    private EFacturaStatusClient() {
    }

    public static void requestStatus(List references, String statusUrl, String dateFormat, Map requestProperties,
            StringBuffer result, Long timeoutMillis) throws IOException {
        // The date format affects only Date values inside the references as Gson writes them.
        String body = new GsonBuilder().setDateFormat(dateFormat).create().toJson(references);
        HttpURLConnection connection = (HttpURLConnection) new URL(statusUrl).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // A null timeout becomes 0, which HttpURLConnection treats as no time limit for both
            // connecting and reading.
            int timeout = timeoutMillis == null ? 0 : timeoutMillis.intValue();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // Caller properties are set after the JSON content type, so a Content-Type key among
            // them replaces it.
            if (requestProperties != null) {
                for (Object key : requestProperties.keySet()) {
                    connection.setRequestProperty(String.valueOf(key), String.valueOf(requestProperties.get(key)));
                }
            }
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            int code = connection.getResponseCode();
            // Integer division keeps only the hundreds digit: 200 and 204 pass, while 301 or 500
            // give 3 or 5 and throw.
            if (code / 100 != 2) {
                throw new IOException("e-Factura status request failed with HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            byte[] buf = new byte[8192];
            StringBuilder text = new StringBuilder();
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            in.close();
            // Bytes are decoded only after the whole body is read. A multi-byte UTF-8 character
            // split across two 8192-byte reads therefore still decodes correctly.
            text.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            // Appends to whatever the buffer already holds rather than replacing it.
            result.append(text);
        } finally {
            connection.disconnect();
        }
    }
}
