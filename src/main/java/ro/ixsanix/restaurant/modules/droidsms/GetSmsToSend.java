/*
 * Servlet that writes the pending SMS list produced by DroidSmsService, but only for a request
 * carrying the configured user and password. POST is handled exactly like GET.
 */
package ro.ixsanix.restaurant.modules.droidsms;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import ro.prinezo.utils.noarch.Validators;

import unnamed.DroidSmsService;
import unnamed.DateUtils;

public class GetSmsToSend extends HttpServlet {
	
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		doGet(request, response);
	}
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		PrintWriter out = null;
		// Uses the raw output stream if possible. If the response has already handed out a writer,
		// getOutputStream throws IllegalStateException and that writer is used instead.
		try {
			out = new PrintWriter(new OutputStreamWriter(response
					.getOutputStream()));
		} catch (IllegalStateException isee) {
			out = response.getWriter();
		}
		response.setContentType("text/html");
		StringBuffer sb = new StringBuffer();

		String user = request.getParameter("user");
		String password = request.getParameter("password");
		// Both parameters must be present and equal to the values that the droidsms Module loaded
		// at startup.
		if (password != null && password.equals(Module.password) && user != null
				&& user.equals(Module.userName)) {
			Date newerThanDate = null;
			String newerThanXMinutesAgo = request
					.getParameter("newerThanXMinutesAgo");
			// A positive minute count in the request overrides the configured default; 30, for
			// example, means messages newer than 30 minutes before now. Zero or negative means no
			// cutoff. A missing or non-integer value falls back to Module.newerThanMinutes under
			// the same positive-only rule.
			if (Validators.correctInteger(newerThanXMinutesAgo)) {
				int value = Integer.parseInt(newerThanXMinutesAgo);
				if (value > 0) {
					newerThanDate = DateUtils.addMinutes(new Date(), -value);
				}
			} else {
				int value = Module.newerThanMinutes;
				if (value > 0) {
					newerThanDate = DateUtils.addMinutes(new Date(), -value);
				}
			}

			// When no cutoff applies, newerThanDate is passed on as null.
			DroidSmsService.getInstance().appendEvents(sb, newerThanDate);

			String output = sb.toString();
			out.write(output);
		} else {
			sb.append("Failed");
		}
		out.flush();
	}
}
