/*
 * Receives an uploaded body over GET or POST, saves it to a timestamped XML file, and has a
 * subclass parse that file and build a text reply. It then writes the reply and deletes the file.
 * Subclasses supply three hooks: getRequestType names the saved file, parseFile turns it into a
 * result object, and buildReply turns that object into the response text. parseXml is the shared
 * SAX entry point that subclasses call from parseFile.
 */
package ro.ixsanix.restaurant.servlets;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.Date;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import unnamed.AppLogger;
import unnamed.DateFormats3;

public abstract class AbstractPhoneServlet extends HttpServlet {

	protected abstract Object parseFile(String fileName) throws SAXException;
	protected abstract String buildReply(Object o);


	protected void doGet(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws IOException {
		PrintWriter out = null;
		try {
			OutputStream outputStream = httpServletResponse.getOutputStream();
			out = new PrintWriter(new OutputStreamWriter(outputStream));
		}
		catch (IllegalStateException e) {
			// getOutputStream throws IllegalStateException once getWriter has been used on this
			// response, so the writer is taken instead.
			out = httpServletResponse.getWriter();
		}

		try {
			String fileName = null;
			// A null name means the request had no content type, so nothing was saved and the
			// fixed text "null message" is sent.
			if ((fileName = saveUpload(httpServletRequest)) == null) {
				writeResponse("null message", out);
				return;
			}

			try {
				Object reply = parseFile(fileName);
				String response = buildReply(reply);
				writeResponse(response, out);

				// The file is removed only after a reply has been written; when parsing throws
				// SAXException the file stays on disk.
				File file = new File(fileName);
				if (!file.delete()) {
					AppLogger.logWarning(this, "File not deleted : " + fileName);
				}
			}
			catch (SAXException e) {
				e.printStackTrace();
				writeResponse("error", out);
			}

		} catch (IOException e) {
			e.printStackTrace();
			// Inside this try only saveUpload throws IOException, so this covers failures reading
			// the body or writing the file.
			writeResponse("cannot write to disk", out);
		}
	}

	/**
	 * Reads the body byte by byte until read returns 0 or -1, URL-decodes it as UTF-8 and drops
	 * its first four characters. It writes the rest to a file in the working directory, named from
	 * getRequestType and the current time, and returns that name; it returns null when there is no
	 * content type.
	 */
	private String saveUpload(HttpServletRequest httpServletRequest) throws IOException {
		String ret = null;
		String contentType = httpServletRequest.getContentType();
		if (contentType != null) {
			DataInputStream inStream = new DataInputStream(httpServletRequest.getInputStream());
			StringBuffer contents = new StringBuffer();
			int c = inStream.read();
			while (c > 0)  {
				contents.append((char)c);
				c = inStream.read();
			}

			String request = contents.toString();
			request = URLDecoder.decode(request, "UTF-8");
			// A decoded body shorter than four characters makes substring throw
			// StringIndexOutOfBoundsException, which the IOException handler in doGet does not
			// catch.
			String xmlContents = request.substring(4, request.length());

			String currentDate = DateFormats3.underscoreMillisFormat.format(new Date());
			// For example, SmsFromPC saves to "smsFromPC_" followed by the formatted time and
			// ".xml".
			ret = getRequestType() + "_" + currentDate + ".xml";

			FileWriter writer = new FileWriter(ret);
			writer.write(xmlContents);
			writer.flush();
			writer.close();
		}

		return ret;
	}


	protected abstract String getRequestType();

	protected void doPost(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws IOException {
		// POST is handled exactly like GET.
		doGet(httpServletRequest, httpServletResponse);
	}

	private static void writeResponse(String response, PrintWriter out) {
		out.write(response);
		out.flush();
	}

	public static void parseXml(DefaultHandler handler, String fileName) throws IOException, SAXException {
		// The handler gets both content and error callbacks, so its error methods decide whether a
		// parse problem ends in SAXException.
		XMLReader reader = new SAXParser();
		// uploaded documents must not pull in external entities or DTDs
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		reader.setContentHandler(handler);
		reader.setErrorHandler(handler);
		reader.parse(fileName);
	}
}
