/*
 * An HTTP endpoint, for GET or POST, that takes a "unique" receipt id. It returns the text the
 * shared ECR handler's mapPaymentType gives for that id, or an error text when the parameter is
 * missing.
 */
package ro.ixsanix.ecr.datecs.nativeImpl;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import unnamed.EcrManager;

public class FeedbackServlet
    extends HttpServlet
{

    public FeedbackServlet()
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
        String uniq;
        if((uniq = request.getParameter("unique")) != null)
        {
            // The handler's result is written as it is, with no check here for null or an empty
            // value.
            String paymentName= EcrManager.getInstance().ecrHandler.mapPaymentType(uniq);
            writeResponse(paymentName, printWriter);
        } else
        {
            writeResponse("ERROR : parameter unique missing", printWriter);
        }
    }

    private static void writeResponse(String response, PrintWriter writer)
    {
        writer.write(response);
        writer.flush();
    }
}
