/*
 * An HTTP endpoint, for GET or POST, that resets the shared ECR handler through onReset whenever
 * an "action" parameter is present, whatever its value. It answers "OK", or an error text when the
 * parameter is missing.
 */
package ro.ixsanix.ecr.datecs.nativeImpl;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import unnamed.EcrManager;

public class ClearFeedbackServlet
    extends HttpServlet
{

    public ClearFeedbackServlet()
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
            // Prefers the output stream and falls back to the existing writer when the container
            // throws IllegalStateException.
            printWriter = new PrintWriter(new OutputStreamWriter(response.getOutputStream()));
        }
        catch(IllegalStateException e)
        {
            printWriter = response.getWriter();
        }
        if(request.getParameter("action") != null)
        {
            // Only the presence of action is checked. Its value is ignored, and even an empty
            // value triggers the reset.
            EcrManager.getInstance().ecrHandler.onReset();
            writeResponse("OK", printWriter);
        } else
        {
            writeResponse("ERROR : parameter action missing", printWriter);
        }
    }

    private static void writeResponse(String response, PrintWriter writer)
    {
        writer.write(response);
        writer.flush();
    }
}
