/*
 * HTTP helpers: a simple GET that returns the body as a string, a JSON POST wrapped in a form
 * field, and a POST that sends a URL's query part as the body. Static methods do the requests. An
 * instance only formats error log lines, using a driver watcher and a logged command entry. Bodies
 * are read whole into memory by one shared stream reader.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;


public final class HttpUtils {

    private LoggerFactory$1 logEntry;
    private DriverResponseWatcher context;

    /**
     * Logs with source "<this> <driverKey>" and a message quoting the error plus the entry's
     * command and payload. It needs the two-argument constructor, because the no-argument one
     * leaves both fields null.
     */
    public final void logError(String s) {
        HttpUtils self = this;

        String ip = context.driverKey;
        StringBuilder b = new StringBuilder();
        b.append(self);
        b.append(" ");
        b.append(ip);
        ip = b.toString();
        b = new StringBuilder();
        b.append("ErrorMessage \"");
        b.append(s);
        b.append("\" for bean : \"COMMAND: ");
        b.append(logEntry.getCommand());
        b.append(",PAYLOAD: ");
        b.append(logEntry.getPayload());
        b.append("\"");
        s = b.toString();
        AppLogger.logFine(ip, s);
    }

    public HttpUtils(final DriverResponseWatcher watcher, final LoggerFactory$1 logEntry) {
        this.context = watcher;
        this.logEntry = logEntry;
    }

    public HttpUtils() {
    }

    /**
     * Returns the whole response body, or null after printing the stack trace when the URL is
     * malformed or the read fails.
     */
    public static String fetchUrl(final String url) {
        try {
            return readStream((new URL(url)).openStream());
        } catch (MalformedURLException e) {
            e.printStackTrace();

            return null;
        } catch (IOException e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Reads 65535-byte chunks until read reports no more data, decoding each chunk with the
     * platform default charset.
     */
    private static String readStream(final InputStream inputStream) throws IOException {
        StringBuffer buffer = new StringBuffer();

        BufferedInputStream in = new BufferedInputStream(inputStream);
        byte[] buf = new byte[65535];

        boolean done = false;
        while (!done) {
            int len = in.read(buf);
            if (len > 0) {
                buffer.append(new String(buf, 0, len));
            } else {
                done = true;
            }
        }

        return buffer.toString();
    }

    /**
     * Passing a null timeout leaves the connection's default connect timeout in place.
     */
    public static boolean postJson(Object obj, String postURL, String jsonDateFormat, Map<String, String> extraHeaders, StringBuffer result) throws IOException {
        return postJson(obj, postURL, jsonDateFormat, extraHeaders, result, null);
    }

    /**
     * Returns true only for status 200, appending the response body to result. Any other status,
     * even another 2xx, appends the error body if readable and returns false. extraHeaders must be
     * non-null. Its entries are set after Content-Type, so they can replace it.
     */
    public static boolean postJson(Object obj, String postURL, String jsonDateFormat, Map<String, String> extraHeaders, StringBuffer result, Long timeout) throws IOException {
        URL url = new URL(postURL);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        if (timeout != null) conn.setConnectTimeout(timeout.intValue());
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        Set k = extraHeaders.keySet();
        for (Object o : k) {
            String key = (String) o;
            conn.setRequestProperty(key, extraHeaders.get(key));
        }

        conn.setDoOutput(true);

        // jsonDateFormat is the pattern Gson uses to write Date fields.
        Gson gson = (new GsonBuilder()).setDateFormat(jsonDateFormat).create();

        // The JSON goes into a single form field named "data": an object serialised as {"a":1} is
        // sent as data=%7B%22a%22%3A1%7D. A null obj sends a POST with no body.
        if (obj != null) {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("data", gson.toJson(obj));

            String postData = encodeForm(parameters);

            System.out.println("Sending : " + postData);

            OutputStream body = conn.getOutputStream();
            try (OutputStream os = body) {
                byte[] input = postData.getBytes("utf-8");
                os.write(input, 0, input.length);
            }

            body.flush();
            body.close();
        }

        if (conn.getResponseCode() == 200) {
            String resp = readStream(conn.getInputStream());
            result.append(resp);

            return true;
        } else {
            try {
                String resp = readStream(conn.getErrorStream());
                result.append(resp);
            } catch (IOException e) {
            }

            return false;
        }
    }

    /**
     * Joins URL-encoded key=value pairs with "&", writing the separator before every pair except
     * the first. Keys and values must be Strings, and the pair order follows the map's iteration.
     */
    private static String encodeForm(final Map data) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();

        boolean flag = true;
        for (Object o : data.entrySet()) {
            Map.Entry item = (Map.Entry) o;
            if (flag) {
                flag = false;
            } else {
                sb.append("&");
            }

            sb.append(URLEncoder.encode((String) item.getKey(), "UTF-8"));
            sb.append("=");
            sb.append(URLEncoder.encode((String) item.getValue(), "UTF-8"));
        }

        return sb.toString();
    }

    public static String postQuery(final String postURL) {
        String main = postURL;

        // Findind '?' in the link
        int queryStart = main.indexOf("?");

        String address = main.substring(0, queryStart);
        String query = main.substring(queryStart + 1);

        try {
            URL url = new URL(address);

            URLConnection con;

            con = url.openConnection();

            // Both read and connect wait at most 20 seconds.
            con.setReadTimeout(20000);
            con.setConnectTimeout(20000);
            con.getReadTimeout();
            con.getConnectTimeout();
            con.setDoOutput(true);

            OutputStreamWriter out = new OutputStreamWriter(con.getOutputStream());
            out.write(query);
            out.flush();

            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));

            String decodedString;
            decodedString = in.readLine();
            out.close();
            in.close();

            return decodedString;
        } catch (IOException e) {
            AppLogger.logFine("HttpUtils", "Exception for address : " + address);
        }

        return null;
    }

}
