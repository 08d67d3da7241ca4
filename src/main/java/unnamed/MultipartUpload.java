/*
 * Sends one multipart/form-data POST over HttpURLConnection. The constructor sets the request
 * headers and opens the output stream at once, so every request header has to be set there.
 * addFormField and addFilePart then append parts to the body in call order. finishRequest writes
 * the closing boundary, closes the writer and reads the reply, so it must come last and run only
 * once.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class MultipartUpload {
  private final String boundary;
  private String charset;
  private HttpURLConnection connection;
  private OutputStream outputStream;
  private PrintWriter writer;
  private final String LINE_FEED = "\r\n";

  public MultipartUpload(final String requestURL, final String charset)
      throws IOException {
    this.charset = charset;

    // Parts are separated by '--' plus this value, e.g. '--===123456789===', and the body ends
    // with '--===123456789===--'.
    boundary = "===" + System.currentTimeMillis() + "===";
    URL url = new URL(requestURL);
    connection = (HttpURLConnection) url.openConnection();
    connection.setUseCaches(false);
    connection.setDoOutput(true); // indicates POST method
    connection.setDoInput(true);
    connection.setRequestProperty("Content-Type",
        "multipart/form-data; boundary=" + this.boundary);
    connection.setRequestProperty("User-Agent", "Fiscalwire Agent");
    connection.setRequestProperty("Test", "Bonjour");
    this.outputStream = connection.getOutputStream();
    // Autoflush only acts on println, printf and format, so the append calls below flush by hand.
    this.writer = new PrintWriter(new OutputStreamWriter(this.outputStream, charset), true);
  }

  public final void addFormField(final String name, final String value) {
	    
	    this.writer.append("--" + this.boundary).append(LINE_FEED);
	    this.writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append(LINE_FEED);
	    this.writer.append("Content-Type: text/plain; charset=" + this.charset).append(LINE_FEED);
	    this.writer.append(LINE_FEED);
	    // Each field part is a boundary line, Content-Disposition, Content-Type, a blank line,
	    // then the value and CRLF.
	    this.writer.append(value).append(LINE_FEED);
	    this.writer.flush();
  }

  public final void addFilePart(final String fieldName, final File uploadFile)
      throws IOException {
    String fileName = uploadFile.getName();
    this.writer.append("--" + this.boundary).append(LINE_FEED);
    this.writer.append(
        "Content-Disposition: form-data; name=\"" + fieldName
            + "\"; filename=\"" + fileName + "\"")
        .append(LINE_FEED);
    // guessContentTypeFromName returns null for an unknown extension, and the header then reads
    // 'Content-Type: null'.
    this.writer.append(
        "Content-Type: "
            + URLConnection.guessContentTypeFromName(fileName))
        .append(LINE_FEED);
    this.writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
    this.writer.append(LINE_FEED);
    // The writer buffers text, so its headers must be flushed before the raw bytes go straight to
    // outputStream; otherwise the file bytes would come out ahead of them.
    this.writer.flush();

    FileInputStream inputStream = new FileInputStream(uploadFile);
    byte[] buffer = new byte[4096];
    int bytesRead = -1;
    while ((bytesRead = inputStream.read(buffer)) != -1) {
      this.outputStream.write(buffer, 0, bytesRead);
    }
    this.outputStream.flush();
    inputStream.close();

    this.writer.append(LINE_FEED);
    this.writer.flush();
  }

  public final void addHeader(final String name, final String value) {
    // Writes a 'name: value' line into the body at the current position, not as an HTTP request
    // header.
    this.writer.append(name + ": " + value).append(LINE_FEED);
    this.writer.flush();
  }

  public final List<String> finishRequest() throws IOException {
    List<String> response = new ArrayList<String>();
    this.writer.flush();
    this.writer.append("--" + this.boundary + "--").append(LINE_FEED);
    this.writer.close();

    int status = this.connection.getResponseCode();
    // Any status other than 200, including other 2xx codes, throws. The reply is read with the
    // platform default charset, one list entry per line.
    if (status == HttpURLConnection.HTTP_OK) {
      BufferedReader reader = new BufferedReader(new InputStreamReader(this.connection.getInputStream()));
      String line = null;
      while ((line = reader.readLine()) != null) {
        response.add(line);
      }
      reader.close();
      this.connection.disconnect();
    } else {
      throw new IOException("Server returned non-OK status: " + status);
    }
    return response;
  }
}
