package ro.ixsanix.ecr.webxml;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet impartial, returneaza pe GET sau POST intregul XML, cu documentele lui.
 */
public class WebXmlGetServlet extends HttpServlet {

    @Override
    protected void doPost(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
            throws IOException {
        this.doGet(httpServletRequest, httpServletResponse);
    }

    @Override
    protected void doGet(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
            throws IOException {
        PrintWriter printwriter;
        try {
            final OutputStreamWriter outputstreamwriter = new OutputStreamWriter(httpservletresponse.getOutputStream());
            printwriter = new PrintWriter(outputstreamwriter);
        } catch (IllegalStateException e) {
            printwriter = httpservletresponse.getWriter();
        }
        httpservletresponse.setContentType("text/html");
        final PrintWriter out;
        (out = printwriter).write(Generic.takeDocument());
        out.flush();
    }
}
