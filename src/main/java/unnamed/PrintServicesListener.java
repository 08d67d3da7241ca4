/*
 * Builds and prints today's services list. It loads meal products sorted by name, keeps the unpaid
 * stays within the current stay day sorted by name, fetches their meals per booking and totals the
 * counts per product kind. PrintManager renders these into a report, and a "pdf" result is printed
 * to a dated ListaServicii_ file in the data directory. Any exception is logged, and the service
 * transaction is committed and released on every path.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;

public final class PrintServicesListener implements ActionListener {
	private ListaRezervariPanel panel;

	public PrintServicesListener(ListaRezervariPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		if (LoggerFactory$1.confirmDialog(ListaRezervariPanel.getParentComponent(panel), "Tiparim lista servicii",
				InterfaceStrings.confirmare) == false) {
			return;
		}
		
		CalendarService wrapper = CalendarService.getInstance();

		JComponent component = ListaRezervariPanel.getParentComponent(panel);

		try {
			Vector items = CalendarService.getMealProducts();
			Collections.sort(items, new ProductNameComparator6());

			// Every sorted product is copied in order into a new vector, which the report model
			// receives.
			Vector cleanedUpItems = new Vector();

			for (int i = 0; i < items.size(); i++) {
				Product current = (Product) items.elementAt(i);
				cleanedUpItems.add(current);
			}

			Vector rows = new Vector();

			Date currentDate = new Date();
			// The query window is the stay day containing the current time, as computed by
			// stayDayStart and stayDayEnd.
			Date startOfDay = CalendarService.stayDayStart(currentDate);
			Timestamp startTime = new Timestamp(startOfDay.getTime());

			Date endOfDay = CalendarService.stayDayEnd(currentDate);
			Timestamp stopTime = new Timestamp(endOfDay.getTime());

			Vector currentAndFutureStays = wrapper.getDao().findRoomOccupancy(startTime, stopTime);

			Vector clientIdField = new Vector();
			for (Iterator iterator2 = currentAndFutureStays.iterator(); iterator2.hasNext();) {
				StayRecord current = (StayRecord) iterator2.next();

				// Only unpaid stays are listed. Each one gets its display name from the client
				// looked up by adultCount, and its childCount is collected as an id for
				// mealsByBooking.
				if (current.paid == false) {
					current.name = ClientManager.getInstance().getClientQuietly(current.adultCount).toString();
					rows.add(current);
					clientIdField.add(Integer.valueOf(current.childCount));
				}
			}

			Collections.sort(rows, new RecordNameComparator());

			Map allClientItems = wrapper.mealsByBooking(clientIdField);

			Map totalClientItems = new Hashtable<Integer, Integer>();

			for (Iterator iterator1 = allClientItems.values().iterator(); iterator1.hasNext();) {
				Vector clientItems = (Vector) iterator1.next();

				for (Iterator iterator2 = clientItems.iterator(); iterator2.hasNext();) {
					TypedEntry entry = (TypedEntry) iterator2.next();

					int id = entry.kind;
					int qty = entry.count;

					// A missing kind is seeded with 0 so the sum can unbox; for example, two
					// bookings with kind 7 counts of 2 and 3 give a total of 5.
					if (totalClientItems.get(id) == null) {
						totalClientItems.put(id, 0);
					}

					totalClientItems.put(id, ((Integer) totalClientItems.get(id)).intValue() + qty);
				}
			}
			
			
			HotelServicesReportModel reportModel = new HotelServicesReportModel(cleanedUpItems, totalClientItems, allClientItems);
			
			// The "pdf" key of printReportAll's result holds the XSL-FO file laid out for a PDF printer under Rapoarte, handed to printPdf.
			String htmlReport = PrintManager.getInstance().printReportAll(component, reportModel, null, rows).get("pdf");
			
			// With no "pdf" entry, nothing is printed and no message is shown.
			if (htmlReport != null) {
				File tempFile = new File(FileHelper.getDataDir() + File.separator + "ListaServicii_"
						+ DateFormats3.dashDateFormat.format(new Date()) + ".pdf");
				LoggerFactory$1.printPdf(htmlReport, tempFile.getAbsolutePath());	
			}
			
		} catch (Exception e) {
			AppLogger.logException(wrapper, e);
			
		} finally {
			// The commit runs even after an exception, because the finally block runs on every
			// path.
			try {
				wrapper.dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(wrapper, e);
			}

			wrapper.dbManager.release();
		}
	}
}
