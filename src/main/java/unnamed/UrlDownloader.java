/*
 * Fetches web content through java.net.URL: downloadFile copies a URL's bytes into a local file,
 * readUrl returns a URL's body as a string, and postForm splits an address at "?" and posts the
 * query part as the request body. Each method reports failure by its return value, false or null,
 * after printing or logging the exception, and closes its streams through closeQuietly.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Public web utilities
 *
 */
public final class UrlDownloader {
  public static String cachedText = null;

  public static boolean downloadFile(String urlString, String fileName) {
    FileOutputStream outputStream = null;
    InputStream inputStream = null;
    boolean completed = false;
    try {
      // The output file is created before the URL is opened, so it exists even when opening the
      // URL fails.
      outputStream = new FileOutputStream(fileName);
      URL url = new URL(urlString);
      inputStream = url.openStream();
      BufferedInputStream in = new BufferedInputStream(inputStream);
      byte[] buffer = new byte[65535];
      boolean isFinished = false;
      while (!isFinished) {
        int bytesRead = 0;
        // read returns -1 at end of stream, which ends the loop; each chunk is written and flushed
        // as it arrives.
        bytesRead = in.read(buffer);
        if (bytesRead > 0) {
          outputStream.write(buffer, 0, bytesRead);
          outputStream.flush();
        } else {
          isFinished = true;
        }
      }
      completed = true;

    } catch (IOException e) {
      // Any IOException, including a malformed URL, lands here and makes the method return false.
      completed = false;
      e.printStackTrace();
    } finally {
      closeQuietly(inputStream);
      closeQuietly(outputStream);
    }
    return completed;

  }

  public static String readUrl(String urlString) {
    InputStream inputStream = null;
    StringBuffer result = new StringBuffer();
    try {
      URL url = new URL(urlString);
      inputStream = url.openStream();
      BufferedInputStream in = new BufferedInputStream(inputStream);

      byte[] buffer = new byte[65535];
      boolean isFinished = false;
      while (!isFinished) {
        int bytesRead = 0;
        bytesRead = in.read(buffer);
        if (bytesRead > 0) {
          // Each chunk is decoded on its own with the platform default charset.
          result.append(new String(buffer, 0, bytesRead));
        } else {
          isFinished = true;
        }
      }
      return result.toString();
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      closeQuietly(inputStream);
    }
    // Reached only after an exception; a successful read returns inside the try, and finally still
    // closes the stream.
    return null;
  }

  /**
   * Posts the query part of the given address to its base address and returns the first response line.
   */
  public static String postForm(String httpUrl) {
    URLConnection urlc = null;
    String response = null;
    BufferedReader in = null;
    OutputStreamWriter wr = null;

    // For base?a=1&b=2 the address is base and the body is a=1&b=2; with no "?", indexOf gives -1
    // and substring throws StringIndexOutOfBoundsException, which the IOException catch does not
    // handle.
    int endIdx = httpUrl.indexOf("?");
    String myAddress = httpUrl.substring(0, endIdx);
    String myInput = httpUrl.substring(endIdx + 1);
    try {
      URL url = new URL(myAddress);

      urlc = url.openConnection();
      // Both timeouts are 20000 milliseconds, so a stalled connect or read fails after about 20
      // seconds each.
      urlc.setReadTimeout(20000);
      urlc.setConnectTimeout(20000);

      int readTimeout = urlc.getReadTimeout();
      int connectTimeout = urlc.getConnectTimeout();

      // setDoOutput must be set before getOutputStream; for HTTP this turns the request into a
      // POST.
      urlc.setDoOutput(true);

      wr = new OutputStreamWriter(urlc.getOutputStream());
      wr.write(myInput);
      wr.flush();

      in = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
      // Only the first response line is returned; it is null when the response body is empty.
      response = in.readLine();
      wr.close();
      in.close();
      return response;
    } catch (IOException e) {
      // A connection or read failure is logged at fine level with the base address, and null is
      // returned.
      AppLogger.logFine("HttpUtils", "Exception for address : " + myAddress);
      return null;
    } finally {
      // These closes cover the exception path; after the closes in the try they have no further
      // effect.
      closeQuietly(wr);
      closeQuietly(in);
    }
  }

  /** Closes the stream, if any; a failure to close is only printed. */
  private static void closeQuietly(Closeable stream) {
    try {
      // Null is allowed because a stream may not have been opened before a failure.
      if (stream != null) {
        stream.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

}
