/*
 * Answers HTTP requests for the cash register, with GET and POST handled the same way. A "verify"
 * parameter reports whether EcrManager's flag is enabled. An "xml" parameter is written to a
 * temporary file and passed to the shared ECR handler. A "native" parameter is sent to the handler
 * as receipt text. The reply is the plain text "OK" or "ERROR".
 */
package ro.ixsanix.ecr.datecs.nativeImpl;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLogger;
import unnamed.EcrManager;
import unnamed.NumberParser;
import unnamed.TransactionList;

public class CasaDeMarkatServlet
    extends HttpServlet
{

    public CasaDeMarkatServlet()
    {
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        doGet(request, response);
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        PrintWriter printWriter;
        try
        {
            // Uses the output stream. If the container throws IllegalStateException, it falls back
            // to the response's existing writer.
            printWriter = new PrintWriter(new OutputStreamWriter(response.getOutputStream()));
        }
        catch(IllegalStateException e)
        {
            printWriter = response.getWriter();
        }
        // A verify request only reports register status and never processes a receipt, even when
        // xml or native is also present.
        if(Validators.correctString(request.getParameter("verify")))
        {
            if(EcrManager.getInstance().flagEnabled)
            {
                writeResponse("OK", printWriter);
            } else
            {
                writeResponse("CASA DE MARCAT DECONECTATA", printWriter);
            }
            return;
        }
        String xml = request.getParameter("xml");
        String unique = request.getParameter("unique");
        // A missing unique id becomes an empty string before it reaches the handler.
        if(unique == null)
            unique = "";
        if(xml != null)
        {
            try
            {
                saveBonsFile(xml);
            }
            catch(RuntimeException e)
            {
                // Setting xml to null on failure makes the code below answer ERROR.
                xml = null;
            }
        } else
        if((xml = request.getParameter("native")) != null)
            sendNativeBon(xml, unique);
        if(xml != null)
        {
            writeResponse("OK", printWriter);
        } else
        {
            writeResponse("ERROR", printWriter);
        }
    }

    private static void writeResponse(String response, PrintWriter writer)
    {
        writer.write(response);
        writer.flush();
    }

    private synchronized void saveBonsFile(String xml)
    {
        // A fixed relative path, resolved against the working directory and overwritten on every
        // request. The method is synchronized so that two requests on this servlet cannot write it
        // at the same time.
        final String tmpFile = "casademarkat_temp_for_bons.xml";
        try
        {
            File file;
            if(!(file = new File(tmpFile)).exists())
                file.createNewFile();
            FileWriter fileWriter;
            (fileWriter = new FileWriter(file, false)).append(xml);
            fileWriter.flush();
            fileWriter.close();
            EcrManager.getInstance().ecrHandler.processFile(tmpFile);

        }
        catch(Throwable throwable)
        {
            AppLogger.logThrowable(this, throwable);
            // Every failure, including Errors, is logged and rethrown as RuntimeException, which
            // doGet turns into an ERROR reply.
            throw new RuntimeException(throwable);
        }
    }

    private synchronized void sendNativeBon( String nativeBon, String unique)
    {
        StringBuffer buffer = new StringBuffer();
        LineNumberReader reader;
        String line;
        boolean firstLine = true;
        reader = new LineNumberReader(new StringReader(nativeBon));
        try
        {
            for(line = reader.readLine(); line != null; line = reader.readLine())
            {
                // Lines that fail Validators.correctString are dropped and do not count as the
                // first line.
                if(Validators.correctString(line))
                {
                    // a leading "UNIQUE=..." line overrides the unique identifier
                    if(firstLine && line.toUpperCase().startsWith("UNIQUE"))
                    {
                        // The value after '=' replaces the request's unique id. For example,
                        // "UNIQUE=abc" gives "abc". The UNIQUE line itself is not printed.
                        List tokens = NumberParser.split(line, '=');
                        unique = (String)tokens.get(1);
                    } else
                    {
                        buffer.append(line + "\n");

                    }
                    firstLine = false;
                }


            }
        }
        catch(IOException e)
        {
            // A StringReader does not normally throw here. If it did, the lines read so far would
            // still be sent.
            AppLogger.logException(this, e);
        }
        // Sent with order id -1, no model or fiscal series, and the shared EcrManager string map.
        EcrManager.getInstance().ecrHandler.printReceipt(buffer.toString(), unique, -1, null, null, EcrManager.getInstance().stringMap, new TransactionList());

    }
}
