/*
 * Servlet that records a delivery report for one SMS. With valid credentials and an integer id,
 * status OK sets the row's status to 3, and any other status sets it back to 1, the value
 * DroidSmsDao.getPendingSms selects. Each update is committed through the service's shared
 * transaction, rolled back on SQLException, and released in a finally block.
 */
package ro.ixsanix.restaurant.modules.droidsms;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.SQLException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import ro.prinezo.utils.noarch.Validators;

import unnamed.DroidSmsService;
import unnamed.AppLogger;

public class SmsReport extends HttpServlet {
	
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		doGet(request, response);
	}
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		PrintWriter out = null;
		try {
			out = new PrintWriter(new OutputStreamWriter(response.getOutputStream()));
		} catch (IllegalStateException isee) {
			out = response.getWriter();
		}
		response.setContentType("text/html");
		StringBuffer sb = new StringBuffer();

		String user = request.getParameter("user");
		String password = request.getParameter("password");
		if (password != null && password.equals(Module.password) && user != null && user.equals(Module.userName)) {
			String status = request.getParameter("status");
			String smsId = request.getParameter("id");
			// A missing or non-integer id is rejected before any database access.
			if (Validators.correctInteger(smsId)) {
				int smsIdInt = Integer.parseInt(smsId);
				// This is reached only once id is valid, and a missing status parameter throws
				// NullPointerException here. The comparison ignores case, so ok also counts.
				if (status.equalsIgnoreCase("OK")) {
					DroidSmsService service = DroidSmsService.getInstance();
					try {
						// Commit runs only if the update returned normally. The finally block
						// releases the transaction after either commit or rollback.
						service.getDao().updateStatus(smsIdInt, 3);
						service.transaction.commit();
					} catch (SQLException e) {
						AppLogger.logException(service, e);
						try {
							service.transaction.rollback();
						} catch (SQLException e1) {
							AppLogger.logException(service, e);
						}
					} finally {
						service.transaction.release();
					}
				} else {
					DroidSmsService service = DroidSmsService.getInstance();
					try {
						// Setting status 1 returns the message to the set that getPendingSms
						// reports as pending.
						service.getDao().updateStatus(smsIdInt, 1);
						service.transaction.commit();
					} catch (SQLException e) {
						AppLogger.logException(service, e);
						try {
							service.transaction.rollback();
						} catch (SQLException e1) {
							AppLogger.logException(service, e);
						}
					} finally {
						service.transaction.release();
					}
				}
				sb.append("OK");
			} else {
				sb.append("Failed");
			}
		} else {
			sb.append("Failed");
		}
		out.flush();
	}
}
