/*
 * Serves the web control page. Each request may first run one action named by the action
 * parameter, then frame.html is rendered with the recent orders inserted. Actions that change
 * settings or print redirect back to the page, while filter, or no action at all, falls through to
 * rendering. The filter setting and the list of orders last shown are static, so every request and
 * servlet instance shares them. printAllNf therefore works on whatever list the last rendering
 * left.
 */
package ro.ixsanix.restaurant.modules.webcontrol;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import ro.prinezo.utils.noarch.Validators;

import unnamed.AppUtils;
import unnamed.AuthService;
import unnamed.DateFormats3;
import unnamed.FileHelper;
import unnamed.Order2;
import unnamed.OrderManager;
import unnamed.AppConfig3;
import unnamed.StopTimeComparator;

public class WebControlServlet extends HttpServlet
{
	/**
	 * ALL, in any case, shows every order; any other value hides fiscal orders.
	 */
	private static String filter = "NF";
	/**
	 * Cleared and refilled on each render with exactly the orders put on the page.
	 */
	private static Vector printedOrders = new Vector();
	
	/**
	 * POST is handled exactly like GET.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		doGet(request, response);
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		String returnUrl = "webcontrol";
		System.out.println("query: " + request.getQueryString());
		String action = request.getParameter("action");
		if (action == null)
		{
			action = "";
		}
		PrintWriter writer = null;
		// getOutputStream throws IllegalStateException once getWriter has been used on this
		// response, so the writer is the fallback.
		try
		{
			writer = new PrintWriter(new OutputStreamWriter(response.getOutputStream()));
		}
		catch (IllegalStateException e)
		{
			writer = response.getWriter();
		}
		if (action.equalsIgnoreCase("fdefault"))
		{
			// Boolean.valueOf yields true only for "true" in any case, so a missing value selects
			// floor 2 and value=true selects floor 3.
			boolean floorDefault = Boolean.valueOf(request.getParameter("value")).booleanValue();
			int floor;
			if (floorDefault)
			{
				floor = 3;
			}
			else
			{
				floor = 2;
			}
			OrderManager.getInstance().setDefaultFloor(floor);
			response.sendRedirect(returnUrl);
			return;
		}
		if (action.equalsIgnoreCase("minutes"))
		{
			String value = request.getParameter("value");
			// A non-integer value leaves the setting unchanged but still redirects.
			if (Validators.correctInteger(value))
			{
				final int minutes = Integer.parseInt(value);
				AppConfig3.getInstance().ordersReprintableMinutes = minutes;
			}
			response.sendRedirect(returnUrl);
			return;
		}
		if (action.equalsIgnoreCase("printAllNf"))
		{
			synchronized (this)
			{				
				for (int i = 0; i < printedOrders.size(); i++)
				{
					Order2 order = (Order2) printedOrders.elementAt(i);
					// Only the non-fiscal orders from the last rendered list are printed.
					if (!order.fiscal)
					{
						OrderManager.getInstance().printFiscalSeparated(order, true);
					}
				}
			}
			response.sendRedirect(returnUrl);
			return;
		}
		if (action.equalsIgnoreCase("printBon"))
		{
			String sid = request.getParameter("id");
			// A missing or non-integer id, or an id that loadOrder does not find, prints nothing.
			if (Validators.correctInteger(sid))
			{
				int id = Integer.parseInt(sid);
				Order2 order = OrderManager.getInstance().loadOrder(id);
				if (order != null)
				{
					OrderManager.getInstance().printFiscalSeparated(order, true);
				}
			}
			response.sendRedirect(returnUrl);
			return;
		}
		if (action.equalsIgnoreCase("filter"))
		{
			String value = request.getParameter("value");
			// No redirect follows, so the page below renders with the new filter.
			if (value != null)
			{
				filter = value;
			}
		}
		String page = FileHelper.readFile(FileHelper.getUserDir() + File.separator + "webapps" + File.separator + "webcontrol" + File.separator
				+ "frame.html");
		page = page.replaceAll("%%last_refresh%%", DateFormats3.hourMinuteFormat.format(new Date()));
		String fdefaultText = "";
		boolean fdefaultValue = false;
		// Case 1 sets the default floor to 2 and then falls through into case 2, so both show AUTO
		// ON. Case 3 shows AUTO OFF, and any other number leaves the text empty and the value
		// false.
		switch (OrderManager.getInstance().nextNumber)
		{
			case 1:
				OrderManager.getInstance().setDefaultFloor(2);
			case 2:
				fdefaultText = "AUTO ON";
				fdefaultValue = true;
				break;
			case 3:
				fdefaultText = "AUTO OFF";
				fdefaultValue = false;
				break;
			default:
				break;
		}
		page = page.replaceAll("%%fdefault_value%%", String.valueOf(fdefaultValue));
		page = page.replaceAll("%%fdefault_text%%", fdefaultText);
		// The toggle offers the opposite of the current filter: with ALL active it shows and sends
		// NF, otherwise ALL.
		page = page.replaceAll("%%filter_value%%", (filter.equalsIgnoreCase("ALL") ? "NF" : "ALL"));
		page = page.replaceAll("%%filter_text%%", (filter.equalsIgnoreCase("ALL") ? "NF" : "ALL"));
		StringBuffer orderBuf = new StringBuffer();
		synchronized (this)
		{
			Vector allOrders = OrderManager.getInstance().getRecentOrders();
			// The recent orders are sorted in place with StopTimeComparator before the shown list
			// is rebuilt.
			Collections.sort(allOrders, new StopTimeComparator());
			printedOrders.clear();
			for (int i = 0; i < allOrders.size(); i++)
			{
				Order2 order = (Order2) allOrders.elementAt(i);
				// Fiscal orders are skipped unless the filter is ALL.
				if (order.fiscal && !filter.equalsIgnoreCase("ALL"))
				{
					continue;
				}
				// Each shown order fills a fresh copy of the template, read from disk again inside
				// the loop.
				String orderTemplate = FileHelper.readFile(FileHelper.getUserDir() + File.separator + "webapps" + File.separator + "webcontrol"
						+ File.separator + "order.txt");
				orderTemplate = orderTemplate.replaceAll("%%tip%%", (order.fiscal ? "F" : "NF"));
				orderTemplate = orderTemplate.replaceAll("%%ospatar%%", AuthService.getInstance().findUser(order.user).displayName);
				orderTemplate = orderTemplate.replaceAll("%%data%%", DateFormats3.hourMinuteFormat.format(new Date(order.stopTime)));
				orderTemplate = orderTemplate.replaceAll("%%total%%", AppUtils
						.formatFixed(OrderManager.getInstance().getOrderTotal(order, -1)));
				orderTemplate = orderTemplate.replaceAll("%%id%%", String.valueOf(order.id));
				// Only orders that reached the page are recorded, which is what printAllNf later
				// walks.
				printedOrders.add(order);
				orderBuf.append(orderTemplate + "<br>\n");
			}
		}
		page = page.replaceAll("%%orders%%", orderBuf.toString());
		response.setContentType("text/html");
		PrintWriter out = writer;
		out.write(page);
		out.flush();
	}
}
