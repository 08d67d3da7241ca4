/*
 * Handles login and logout for the handheld interface, storing the authenticated UserRecord in the
 * session under user. A successful login, or a visit while already logged in, redirects to
 * locatii. Every other case, including logout and a failed login, renders login.shtml inside
 * big.shtml.
 */
package ro.ixsanix.restaurant.meniupda;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import unnamed.AppConfig;
import unnamed.AuthService;
import unnamed.FileHelper;
import unnamed.AppConfig3;
import unnamed.UserRecord;

public class MeniuPDALoginServlet extends HttpServlet {

	protected void doPost(HttpServletRequest aRequest, HttpServletResponse aResponse) throws IOException {
		this.doGet(aRequest, aResponse);
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String doLogout = request.getParameter("action");
		if (doLogout == null) {
			doLogout = "";
		}
		if (doLogout.equalsIgnoreCase("logout")) {
			// Logout removes only the user attribute; other session attributes stay, and the login
			// page is rendered.
			request.getSession().removeAttribute("user");
		} else if (doLogout.equalsIgnoreCase("login")) {
			String usr = request.getParameter("user");
			String passw = request.getParameter("passw");
			UserRecord r = null;
			// A failed or incomplete login falls through to the login page with no error shown.
			if (usr != null && passw != null) {
				r = AuthService.getInstance().authenticate(usr, passw);
				if (r != null) {
					// The old session is invalidated and a new one created before the user is
					// stored, so a session id held before login does not carry the authenticated
					// user.
					HttpSession oldSession = request.getSession(false);
					if (oldSession != null) {
						oldSession.invalidate();
					}
					request.getSession(true).setAttribute("user", r);
					response.sendRedirect("locatii");
					return;
				}
			}
		} else if (request.getSession().getAttribute("user")!=null) {
			response.sendRedirect("locatii");
			return;
		}
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(new OutputStreamWriter(response.getOutputStream()));
		} catch (IllegalStateException e) {
			writer = response.getWriter();
		}
		response.setContentType("text/html");
		String templated = FileHelper.readFile(FileHelper.getUserDir() + File.separator + "webapps/meniupda/login.shtml");
		File f2 =  new File("webapps/meniupda/big.shtml");
		String pageTemplate = FileHelper.readFile(f2.getAbsolutePath());
		writer.write(
				pageTemplate.replaceAll("%%entity%%", AppConfig.getInstance().getString("entityName", null)).
						replaceAll("%%meniupdaPageHeight%%", "" + AppConfig3.getInstance().meniupdaPageHeight).
						replaceAll("%%meniupdaPageWidth%%", "" + AppConfig3.getInstance().meniupdaPageWidth).
						replaceAll("%%content%%", templated).replaceAll("%%footer%%", ""));
		writer.flush();
	}
}
