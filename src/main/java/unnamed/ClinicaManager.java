/*
 * Serves a clinic's back office from one shared database connection. It loads clinics,
 * diagnostics, staff, referral tickets, weekly schedules and analysis results, computes free
 * appointment slots, builds filtered sales and analysis reports, and renders printable documents
 * from ODT templates. A single lazily created instance holds one DatabaseManager that is reachable
 * under three field names. Nearly every query method follows one pattern: get the DAO bound to the
 * current connection, run a statement, map the rows into objects, then commit and release in a
 * finally block. SQL errors are logged and turned into an empty Vector or null instead of being
 * thrown.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;

import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.restaurant.clinicabase.ClinicaDao;
import ro.ixsanix.restaurant.store.cl.OrdersImpl;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

public final class ClinicaManager extends ListenerRegistry
{
	
	/**
	 * Set once by getInstance and returned to every later caller.
	 */
	private static ClinicaManager instance;
	/**
	 * Taken from the DatabaseManager singleton when the manager is built, so every query here
	 * commits and releases that same shared manager.
	 */
	public DatabaseManager connection = DatabaseManager.getInstance();
	// the editors reach the same transaction manager under these names
	public DatabaseManager db = connection;
	public DatabaseManager clinicaConnection = connection;
	/**
	 * Length of one appointment slot in minutes, used by getFreeSlots to step through a working
	 * day; the static block sets it to 20.
	 */
	private static int slotMinutes;
	
	static
	{
		slotMinutes = 20;
	}
	
	/**
	 * Synchronized, so concurrent first calls still build exactly one ClinicaManager.
	 */
	public static synchronized ClinicaManager getInstance()
	{
		if (instance == null)
		{
			instance = new ClinicaManager();
		}
		return instance;
	}
	
	/**
	 * Runs only once, from getInstance. It reads a config key, makes sure the OrderManager
	 * singleton exists, and then creates a ClinicaInit object, in that order.
	 */
	private ClinicaManager()
	{
		AppConfig.getInstance().getString("clinicaExternaKey", null);
		OrderManager.getInstance();
		
		new ClinicaInit();
	}
	
	public static void initialize()
	{
	
	}
	
	public static void clearCache()
	{
	}
	
	/**
	 * The DAO is looked up per connection. When none is registered for the current connection, one
	 * is created and the lookup is retried until it returns a DAO. The method is synchronized on
	 * the manager, so concurrent callers create the DAO one at a time.
	 */
	public final synchronized ClinicaDao getClinicaDao()
	{
		DbConnection con = connection.getConnection();

		ClinicaDao instance = null;
		
		while(instance == null)
		{
			if ((instance = (ClinicaDao)connection.getDao(ClinicaDao.class, con)) == null)
			{
				connection.createDao(ClinicaDao.class.getName(), con);
			}
		}

		return instance;
	}

	/**
	 * Alias of getClinicaDao, kept for callers that ask for the DAO under this name.
	 */
	public final ClinicaDao getDao()
	{
		return getClinicaDao();
	}
	
	/**
	 * Maps each row of the prepared clinics statement to a ClinicaItem of id and name. The finally
	 * block commits even though nothing is written, which ends the read transaction before the
	 * connection is released. The result is already computed at that point.
	 */
	public final Vector getClinics()
	{
		try
		{
			ClinicaDao dao = getClinicaDao();
			Vector result = new Vector();
			
			PreparedStatement retrieveClinicsSql = dao.clinicsStatement;
			
			ResultSet rs = retrieveClinicsSql.executeQuery();
			
			while(rs.next())
			{
				ClinicaItem item = new ClinicaItem(rs.getInt("id"), rs.getString("name"));
				result.add(item);
			}
			
			return result;
		}
		catch(SQLException sqle)
		{
			AppLogger.error(this, sqle);
			return new Vector();
		}
		finally
		{
			try
			{
				connection.commit();
			}
			catch(SQLException sqle)
			{
				AppLogger.error(this, sqle);
			}

			connection.release();
		}
	}

	/**
	 * Builds each Diagnostic through ClinicaDao.readDiagnostic, so this method and findByName map
	 * rows the same way.
	 */
	public final Vector getAllRecords()
	{
		try
		{
			ClinicaDao dao = getClinicaDao();
			Vector result = new Vector();

			PreparedStatement ps = dao.allDiagnosticsStatement;

			ResultSet rs = ps.executeQuery();

			while(rs.next())
			{
				Diagnostic d = ClinicaDao.readDiagnostic(rs);
				
				result.add(d);
			}

			rs.close();

			return result;
		}
		catch(SQLException sqle)
		{
			AppLogger.error(this, sqle);
			return new Vector();
		}
		finally
		{
			try
			{
				connection.commit();
			}
			catch(SQLException sqle)
			{
				AppLogger.error(this, sqle);
			}
			
			connection.release();
		}
	}

	/**
	 * Binds the name as the only parameter and keeps just the first matching row. It returns null
	 * both when nothing matches and when the query fails.
	 */
	public final Diagnostic findByName(String name)
	{
		try
		{
			ClinicaDao dao = getClinicaDao();
			Diagnostic result = null;

			PreparedStatement ps = dao.diagnosticByNameStatement;

			ps.setString(1, name);

			ResultSet rs = ps.executeQuery();

			if (rs.next())
			{
				result = ClinicaDao.readDiagnostic(rs);
			}

			rs.close();

			return result;
		}
		catch(SQLException sqle)
		{
			AppLogger.error(this, sqle);
			return null;
		}
		finally
		{
			try
			{
				connection.commit();
			}
			catch(SQLException sqle)
			{
				AppLogger.error(this, sqle);
			}
			
			connection.release();
		}
	}

	/**
	 * Each row becomes a MedicPercent from the row id, doctor name, category name and percentage.
	 */
	public final Vector getCategoryPercents()
	{
		try
		{
			ClinicaDao dao = getClinicaDao();
			Vector result = new Vector();

			PreparedStatement ps = dao.medicPercentsStatement;

			ResultSet rs = ps.executeQuery();

			while(rs.next())
			{
				int id = rs.getInt("id");
				int idMedic = rs.getInt("id_medic");
				String numeMedic = rs.getString("numeMedic");
				int idCategory = rs.getInt("id_category");
				String categoryName = rs.getString("categoryName");
				double procent = rs.getDouble("procent");

				MedicPercent mp = new MedicPercent(id, numeMedic, categoryName, procent);

				result.add(mp);
			}

			return result;
		}
		catch(SQLException sqle)
		{
			AppLogger.error(this, sqle);
			return new Vector();
		}
		finally
		{
			try
			{
				connection.commit();
			}
			catch(SQLException sqle)
			{
				AppLogger.error(this, sqle);
			}
			
			connection.release();
		}
	}

	/**
	 * Returns one TimestampHolder for each slot start that has no overlapping appointment, in time
	 * order. If there is no schedule row, or the row lacks a start or end time, the result is
	 * empty.
	 */
	public final Vector getFreeSlots(Date date, int doctorId)
	{
		Vector result = new Vector();

		int weekNo = DateUtils.getWeekOfYear(date);
		// The year of the ISO week, as the schedule panel stores it: a week across the new year is one week.
		int year = DateUtils.getWeekYear(date);
		
		try
		{
			// Date.getDay gives 0 for Sunday through 6 for Saturday. Remapping Sunday to 7 gives
			// the 1..7 Monday-first numbering that the schedule query expects.
			int dayOfWeek = date.getDay();
			
			if (dayOfWeek == 0)
			{
				dayOfWeek = 7;
			}
			
			ClinicaDao dao = getClinicaDao();
			PreparedStatement ps = dao.scheduleForDayStatement;

			ps.setInt(1, dayOfWeek);
			ps.setInt(2, doctorId);
			ps.setInt(3, year);
			ps.setInt(4, weekNo);

			ResultSet scheduleSet = ps.executeQuery();
			// Only the first schedule row for that weekday, doctor and week is used.
			ScheduleSlot slot = scheduleSet.next() ? ClinicaDao.readScheduleSlot(scheduleSet) : null;

			if (slot == null || slot.start == null || slot.end == null)
			{
				//lipsa planificare
			}
			else
			{
				Time startTime = slot.start;
				Time endTime = slot.end;
				
				// Milliseconds from midnight, with seconds dropped. For example, 08:30 gives
				// (8*3600 + 30*60) * 1000 = 30,600,000.
				long startTimeCount = (startTime.getHours() * 3600 + startTime.getMinutes() * 60) * 1000;
				long endTimeCount = (endTime.getHours() * 3600 + endTime.getMinutes() * 60) * 1000;
				
				// The offsets are added to local midnight of the requested day, so slot timestamps
				// land on that calendar date.
				Date day = DateUtils.startOfDay(date);
				
				Timestamp startDate = new Timestamp(day.getTime() + startTimeCount);
				Timestamp stopDate = new Timestamp(day.getTime() + endTimeCount);
				
				// endDate always runs one slot ahead of startDate, so each loop pass tests the
				// window from startDate to endDate.
				Timestamp endDate = new Timestamp(DateUtils.addMinutes(startDate, slotMinutes).getTime());
				
				System.out.println("startDate : " + startDate + " stopDate : " + endDate);

				boolean terminated = false;

				while(!terminated)
				{
					ps = dao.appointmentOverlapStatement;

					// The overlap statement takes the window end first, the start second and the
					// doctor third. Any returned row marks the window as taken.
					ps.setTimestamp(1, endDate);
					ps.setTimestamp(2, startDate);
					ps.setInt(3, doctorId);

					ResultSet rs = ps.executeQuery();

					boolean occupied = false;

					if (rs.next())
					{
						occupied = true;
					}

					if (!occupied)
					{
						TimestampHolder holder = new TimestampHolder();
						holder.timestamp = startDate;

						result.add(holder);
					}
					
					startDate = endDate;
					endDate = new Timestamp(DateUtils.addMinutes(endDate, slotMinutes).getTime());

					// The loop ends only once startDate is after stopDate, so a start equal to
					// stopDate is still tested. With 09:00 to 10:00 and 20-minute slots, the
					// candidates are 09:00, 09:20, 09:40 and 10:00.
					terminated = startDate.after(stopDate);
				}
			}
		}
		catch(SQLException sqle)
		{
			AppLogger.error(this, sqle);
		}
		finally
		{
			try
			{
				connection.commit();
			}
			catch(SQLException sqle)
			{
				AppLogger.error(this, sqle);
			}
			
			connection.release();
		}

		return result;
	}

	/**
	 * Asks the DAO for appointments from local midnight of the date up to midnight of the next
	 * day, for one doctor.
	 */
	public final Vector getSlotsForDay(Date date, int doctorId)
	{
		try
		{
			Date start = DateUtils.startOfDay(date);
			Timestamp startDate = new Timestamp(start.getTime());
			Timestamp stopDate = new Timestamp(DateUtils.addDays(start, 1).getTime());
			
			ClinicaDao dao = getClinicaDao();
			
			return dao.getAppointmentsBetween(startDate, stopDate, doctorId);
		}
		catch(SQLException sqle)
		{
			AppLogger.error(this, sqle);
			return new Vector();
		}
		finally
		{
			try
			{
				connection.commit();
			}
			catch(SQLException sqle)
			{
				AppLogger.error(this, sqle);
			}
			
			connection.release();
		}
	}
	
	/**
	 * The package category is named by a code in config. Every product in that category is
	 * returned through the shared ProductCatalog.
	 */
	public static Vector getPackageCategories()
	{
		ProductCatalog catalog = ProductCatalog.getInstance();
		String categoryCode = AppConfig.getInstance().getString("clinicaCategoriePacheteCAS", null);
		
		Categorie category = catalog.findCategoryByCode(categoryCode);
		
		return catalog.findProductsInCategory(category);
	}
	
	/**
	 * Looks clients up by a fixed name string and the argument 1, through ClientManager.
	 */
	public static Vector getHealthInsuranceGroups()
	{
		return ClientManager.getInstance().findClientsByName("pers_juridice_groups_clinica_case_sanatate", 1);
	}

	/**
	 * Runs the weekly statement seven times, binding days 1..7 as parameter 4 and storing each
	 * result at index day minus one. A day without a row stays null in days. Any SQL error returns
	 * null rather than a partly filled schedule.
	 */
	public final WeeklySchedule getWeeklySchedule(int scheduleId, String name, int categoryId, int clinicId)
	{
		WeeklySchedule result = new WeeklySchedule(scheduleId, name);
		
		try
		{
			ClinicaDao dao = getClinicaDao();
			
			ScheduleSlot[] days = new ScheduleSlot[7];
			
			for(int counter = 0; counter < days.length; counter++)
			{
				PreparedStatement ps = dao.weeklyScheduleStatement;
				
				ps.setInt(1, scheduleId);
				ps.setInt(2, categoryId);
				ps.setInt(3, clinicId);
				ps.setInt(4, counter + 1);

				ResultSet rs = ps.executeQuery();
				if (rs.next())
				{
					ScheduleSlot slot = ClinicaDao.readScheduleSlot(rs);
					
					days[counter] = slot;
				}
			}
			
			result.days = days;
		}
		catch(SQLException sqle)
		{
			AppLogger.error(this, sqle);
			return null;
		}
		finally
		{
			try
			{
				connection.commit();
			}
			catch(SQLException sqle)
			{
				AppLogger.error(this, sqle);
			}
			
			connection.release();
		}
		
		return result;
	}
	
	/**
	 * pattern is a regular expression, and a null default becomes an empty replacement. Because
	 * replaceAll is used, a $ or \ in defaultValue is read as replacement syntax. Example: ("Ora
	 * %ora%", "%ora%", null) gives "Ora ".
	 */
	public static String replaceWithDefault(String text, String pattern, String defaultValue)
	{
		String replacement = "";
		
		if (defaultValue != null)
		{
			replacement = defaultValue;
		}
		
		return text.replaceAll(pattern, replacement);
	}
	
	/**
	 * Each staff row becomes a Medic built from its name, first name, job title, workplace,
	 * phones, address, id and job id.
	 */
	public final Vector getStaffList()
	{
		try
		{
			ClinicaDao dao = getClinicaDao();

			Vector result = new Vector();

			PreparedStatement ps = dao.staffStatement;

			ResultSet rs = ps.executeQuery();

			while(rs.next())
			{
				Medic m = new Medic(rs.getString("nume"), rs.getString("prenume"), rs.getString("numeFunctie"), rs.getString("loc_munca"), rs.getString("telefon"), rs.getString("telefon_mobil"), rs.getString("adresa"), rs.getInt("id"), rs.getInt("id_functie"));

				result.add(m);
			}

			return result;
		}
		catch(SQLException sqle)
		{
			AppLogger.error(this, sqle);
			return new Vector();
		}
		finally
		{
			try
			{
				connection.commit();
			}
			catch(SQLException sqle)
			{
				AppLogger.error(this, sqle);
			}
			
			connection.release();
		}
	}
	
	/**
	 * Returns null when the id has no row. The in-try return value is handed back only after the
	 * finally block has committed and released. A SQL error falls through to the final return
	 * null.
	 */
	public final Ticket getTicket(int ticketId)
	{
		try
		{
			ClinicaDao dao = getClinicaDao();
			Ticket result = null;
			
			PreparedStatement ps = dao.ticketStatement;
			
			ps.setInt(1, ticketId);
			
			ResultSet rs = ps.executeQuery();
			
			if (rs.next())
			{
				result = new Ticket();
				
				result.payerId = rs.getInt("id_platitor");
				result.packageId = rs.getInt("id_pachet_cas");
				result.series = rs.getString("serie");
				result.number = rs.getString("numar");
				result.diagnosticCode = rs.getString("cod_diagnostic");
				result.diagnostic = rs.getString("diagnostic");
				result.parafaCode = rs.getString("cod_parafa");
				result.insuredCode = rs.getString("cod_asigurat");
				result.id = rs.getInt("id");
				result.fileId = rs.getInt("id_file");
			}
			
			rs.close();
			
			return result;
		}
		catch(SQLException sqle)
		{
			AppLogger.error(this, sqle);
		}
		finally
		{
			try
			{
				connection.commit();
			}
			catch(SQLException sqle)
			{
				AppLogger.error(this, sqle);
			}
			
			connection.release();
		}
		
		return null;
	}
	
	public final int uploadFile(String path)
	{
		try
		{
			// File.length is 0 for a missing file, and the long is narrowed to int before it is
			// passed on.
			int size = (int)new File(path).length();
			
			// The path is passed in several argument positions, and the importer's return value is
			// given back as is. On a SQL error the connection is rolled back and -1 is returned.
			return DocumentStorage.getInstance().importFile(path, "", path, "", path, size);
		}
		catch(SQLException rbe)
		{
			AppLogger.error(this, rbe);

			try
			{
				connection.rollback();
			}
			catch(SQLException sqle)
			{
				AppLogger.error(this, sqle);
			}
		}
		finally
		{
			connection.release();
		}
		
		return -1;
	}
	
	/**
	 * Builds the worksheet substitutions (client identity, operator first name, order barcode
	 * image, up to ten value/label pairs), renders the ODT template, prints it and attaches the
	 * output to the client. The return value is the print result only. The file is linked to the
	 * client whether or not printing succeeded.
	 */
	public static boolean generateWorkSheet(ClientPersFizica client, Vector items, UserRecord operator, Order2 order)
	{
		String fileName = FileHelper.getUserDir() + File.separator + "conf" + File.separator + "clinica_template_fisa_lucru.odt";
		String outFileName = FileHelper.getDataDir() + File.separator + "template_fisa_lucru.odt";

		Hashtable subst = new Hashtable();
		
		seteazaPropertyuri(client, subst);
		
		subst.put("operator", operator.firstName);
		
		String barcodeId = "barcodes_orders";
		FileHelper.mkdirIn(FileHelper.getDataDir(), barcodeId);
		
		OrderManager orderManager = OrderManager.getInstance();
		
		String barcode = order.barcode;
		
		// An order barcode that fails validation is replaced by a freshly generated one. It is
		// written to the database on the order manager's own transaction, committed, or rolled
		// back on error. order.barcode holds the new value even if that save fails.
		if (!Validators.correctCodBare(barcode))
		{
			barcode = orderManager.generateBarcode();
			
			order.barcode = barcode;

			try
			{
				OrdersImpl ordersDao = orderManager.getOrdersDao();
				
				ordersDao.setBarcode.setString(1, order.barcode);
				ordersDao.setBarcode.setInt(2, order.id);
				ordersDao.setBarcode.execute();
				
				orderManager.transactionManager.commit();
			}
			catch(SQLException sqle)
			{
				AppLogger.error(orderManager, sqle);
				
				try
				{
					orderManager.transactionManager.rollback();
				}
				catch(SQLException sqle2)
				{
					AppLogger.error(orderManager, sqle2);
				}
			}
			finally
			{
				orderManager.transactionManager.release();
			}
		}
		
		String targetFileName = FileHelper.getDataDir() + File.separator + barcodeId + File.separator;
		// The PNG is saved as the order id inside the barcodes_orders folder under the data dir.
		// The mkdirIn call above creates that folder first.
		String barcodeFile = orderManager.saveBarcodePng(targetFileName + order.id + ".png", barcode);
		
		List tables = new ArrayList();

		Map record = new HashMap();
		// The template's single table row reuses generic keys: quantity carries today's date and
		// picture carries the barcode image path.
		record.put("description", "_____");
		record.put("quantity", DateFormats3.dateFormat.format(new Date()));
		record.put("picture", barcodeFile);

		tables.add(record);

		subst.put("items", tables);
		
		int idBi = client.getIdBuletin();
		
		BiCi bi = ClientManager.getInstance().findBuletin(idBi);
		
		// A missing identity card record leaves cnp as an empty string, so the placeholder is
		// still filled.
		if (bi != null)
		{
			String cnp = bi.getCnp();
			
			subst.put("cnp", cnp);
		}
		else
		{
			subst.put("cnp", "");
		}
		
		subst.put("data_nasterii", DateFormats3.dateFormat.format(client.getDataNasterii()));
		
		// Item i fills a<i> with its value and b<i> with its name. For example, three items fill
		// a0..a2 and b0..b2, and the next loop blanks a3..a9 and b3..b9 with a single space. More
		// than ten items simply add higher-numbered keys.
		for(int counter = 0; counter < items.size(); counter++)
		{
			SlotItem si = (SlotItem)items.elementAt(counter);
			String value = "" + si.value;
			String label = si.name;
			
			subst.put("a" + counter, value);
			subst.put("b" + counter, label);
		}
		
		for(int counter = items.size(); counter < 10; counter++)
		{
			subst.put("a" + counter, " ");
			subst.put("b" + counter, " ");
		}
		
		outFileName = PrintManager.getInstance().renderTemplate(fileName, subst, outFileName);

		boolean success = PrintManager.getInstance().printOpenOffice(outFileName, "printer_items_facturi");

		ClientManager.getInstance().linkFileToClient(outFileName, "Fisa lucru", "Documente generate", client.getId());
		
		return success;
	}

	/**
	 * Fills the employer, first name and last name placeholders shared by both document
	 * generators. The employer name is looked up only when the client's company id is positive;
	 * otherwise it is an empty string.
	 */
	private static void seteazaPropertyuri(ClientPersFizica client, Hashtable subst)
	{
		String angajator = "";
		int idCompany = client.getIdPersJuridica();
		if (idCompany > 0)
		{
			angajator = ClientManager.getInstance().getPersJuridicaQuietly(idCompany).getCompanyName();
		}

		String firstname = client.getFirstname();
		String lastname = client.getLastname();

		subst.put("angajator", angajator);
		subst.put("prenume", firstname);
		subst.put("nume", lastname);
	}
	
	/**
	 * Renders one table row per AnalysisResult, with the result formatted as currency and the
	 * bounds in fixed format. It then prints the document, links it to the client, and finally
	 * runs an export command. The returned flag is the print result alone.
	 */
	public final boolean generateAnalysisResult(ClientPersFizica client, Vector items)
	{
		String fileName = FileHelper.getUserDir() + File.separator + "conf" + File.separator + "clinica_rezultat_analize.odt";
		String outFileName = FileHelper.getDataDir() + File.separator + "result_clinica_rezultat_analize.odt";

		Hashtable subst = new Hashtable();
		
		seteazaPropertyuri(client, subst);
		
		List tables = new ArrayList();
		
		for(int counter = 0; counter < items.size(); counter++)
		{
			AnalysisResult ar = (AnalysisResult)items.elementAt(counter);
			Map record = new HashMap();
			
			record.put("description", ar.analysisName);
			record.put("quantity", AppUtils.formatCurrency(ar.resultValue));
			record.put("minvalue", AppUtils.formatFixed(ar.minValue));
			record.put("maxvalue", AppUtils.formatFixed(ar.maxValue));

			tables.add(record);
		}
		
		subst.put("items", tables);
		
		int idBi = client.getIdBuletin();
		
		BiCi bi = ClientManager.getInstance().findBuletin(idBi);
		if (bi != null)
		{
			String cnp = bi.getCnp();
			subst.put("cnp", cnp);
		}
		else
		{
			subst.put("cnp", "");
		}
		
		subst.put("data_nasterii", DateFormats3.dateFormat.format(client.getDataNasterii()));
		
		outFileName = PrintManager.getInstance().renderTemplate(fileName, subst, outFileName);

		boolean success = PrintManager.getInstance().printOpenOffice(outFileName, "printer_items_facturi");

		ClientManager.getInstance().linkFileToClient(outFileName, "Buletin analiza", "Documente generate", client.getId());
		
		try
		{
			// The command text comes from a file under conf. Its %%file%% marker is replaced by
			// the output path, with quoteReplacement so that $ or \ in the path stay literal.
			// Failing to read the file or to start the process is only logged.
			String command = FileHelper.readFile("conf/export_file_to_external_server_command.txt");
			
			command = command.replaceAll("%%file%%", Matcher.quoteReplacement(outFileName));
			
			try
			{
				Runtime.getRuntime().exec(command);
			}
			catch(IOException ioe)
			{
				AppLogger.error(this, ioe);
			}
		}
		catch(IOException ioe)
		{
			AppLogger.error(this, ioe);
		}
		
		return success;
	}

	/**
	 * Works in two passes. First it collects the ids of orders linked to referral tickets that
	 * pass the filters. Then it loads grouped sale lines for those ids and turns them into
	 * Product3 report rows, newest close date first.
	 */
	public final Vector getAnalysisReport(Hashtable filters, boolean includeAllStatuses, int fiscalFilter)
	{
		try
		{
			ClinicaDao dao = getClinicaDao();
			ResultSet rs;
			
			String query = " select orders.id as id from orders" +
					" inner join clinica_orders_bilete on orders.id = clinica_orders_bilete.id_order" +
					" inner join clinica_bilete_trimitere on clinica_orders_bilete.id_bilet = clinica_bilete_trimitere.id where" +
					" (status = 4 or status = 3";
			
			// The base query keeps statuses 3 and 4. The flag widens it to also include 5 and 1.
			if (includeAllStatuses)
			{
				query += " or status = 5 or status = 1";
			}
			
			query += ")";
			
			UserRecord fo = (UserRecord)filters.get("user_fo");
			
			if (fo != null)
			{
				query += " and id_user = " + fo.id;
			}
			
			Date start = (Date)filters.get(LabelConstants.startLabel);
			if (start != null)
			{
				Timestamp startDate = new Timestamp(start.getTime());
				
				query += " and closedate >= '" + startDate + "'";
			}
			
			Date stop = (Date)filters.get(LabelConstants.stopLabel);
			if (stop != null)
			{
				Timestamp stopDate = new Timestamp(stop.getTime());

				query += " and closedate <= '" + stopDate + "'";
			}
			
			// Text filters are applied only when their key is present and are escaped with
			// escapeSql. Payer and client ids are parsed as integers after trimming, so
			// non-numeric text raises NumberFormatException; the catch below turns that into an
			// empty result.
			String number = (String)filters.get("BILET_NUMAR");
			if (number != null)
			{
				query += " and clinica_bilete_trimitere.numar = '" + escapeSql(number) + "'";
			}
			
			String series = (String)filters.get("BILET_SERIE");
			if (series != null)
			{
				query += " and clinica_bilete_trimitere.serie = '" + escapeSql(series) + "'";
			}
			
			String code = (String)filters.get("BILET_COD_PARAFA");
			if (code != null)
			{
				query += " and clinica_bilete_trimitere.cod_parafa = '" + escapeSql(code) + "'";
			}
			
			String code2 = (String)filters.get("BILET_COD_ASIGURAT");
			if (code2 != null)
			{
				query += " and clinica_bilete_trimitere.cod_asigurat = '" + escapeSql(code2) + "'";
			}
			
			String code3 = (String)filters.get("BILET_COD_DIAGNOSTIC");
			if (code3 != null)
			{
				query += " and clinica_bilete_trimitere.cod_diagnostic = '" + escapeSql(code3) + "'";
			}
			
			String code4 = (String)filters.get("BILET_PLATITOR");
			if (code4 != null)
			{
				query += " and clinica_bilete_trimitere.id_platitor = " + Integer.parseInt(code4.trim());
			}
			
			String code5 = (String)filters.get("BILET_CLIENT");
			if (code5 != null)
			{
				query += " and orders.id_client = " + Integer.parseInt(code5.trim());
			}
			
			// 2 = doar fiscale, 3 = doar nefiscale
			if (fiscalFilter == 2)
			{
				// Any fiscalFilter value other than 2 or 3 adds no fiscal condition.
				query += " and fiscal='true' ";
			}
			else if (fiscalFilter == 3)
			{
				query += " and (fiscal='false' or fiscal is null)";
			}

			System.out.println("executing query : " + query);
			AppLogger.logDebug(dao, "executing query : " + query);
			
			rs = SqlUtils.query(query, dao.connection);
			
			Vector ids = new Vector();
			
			while(rs.next())
			{
				int id = rs.getInt(1);
				
				ids.add(id);
			}
			
			// No matches, or more than 48000 ids, both give an empty report without running the
			// second query.
			if (ids.size() == 0 || ids.size() > 48000)
			{
				return new Vector();
			}

			Vector reportItems = new Vector();
			
			// The helper's output is placed directly after "in" in the second query.
			String stringIds = AppUtils.listToString(ids);
			
			query = "select users.name as waiter, users.id as waiter_id, sum(sales.quantity_float) as cantitate, sum(sales.quantity_float) * sales.ppu as suma, sum(sales.quantity_float) * sales.discount as discount_suma, tables.label || ' ' || locations.name as masa, products.label as nume_produs, sales.id_product as id_product, orders.closedate, orders.opendate, orders.id as id_order, orders.fiscal as fiscal, tables.id as id_table, locations.id as id_location from orders inner join sales on orders.id = sales.id_order inner join products on sales.id_product = products.id inner join users on orders.id_user = users.id inner join tables on orders.id_table = tables.id inner join locations on tables.id_locatie = locations.id";
			query += " where id_order in " + stringIds;
			query += " group by users.name, users.id, sales.ppu, sales.discount, tables.label, products.label, orders.closedate, orders.opendate, orders.id, orders.fiscal, tables.id, sales.id_product, locations.id, locations.name order by closedate desc";
			
			rs = SqlUtils.query(query, dao.connection);
			
			String previousName = "";
			Timestamp previousDate = null;
			Product3 currentItem = null;

			// Product3 fields are reused: price holds quantity, maxStock the product id, code the
			// product name, cost the line amount, taxRate the discount amount, quantity the order
			// id, minStock the table id, reorderLevel the waiter id and active the fiscal flag.
			while(rs.next())
			{
				Product3 reportItem = new Product3();
				reportItem.price = rs.getDouble("cantitate");
				
				int idProdus = rs.getInt("id_product");
				String numeProdus = rs.getString("nume_produs");
				
				reportItem.maxStock = idProdus;
				reportItem.code = numeProdus;

				String name = rs.getString("waiter") + "," + rs.getString("masa");
				
				Timestamp date = rs.getTimestamp("closedate");
				
				// Orders that are not closed fall back to their open date for grouping and
				// display.
				if (date == null)
				{
					date = rs.getTimestamp("opendate");
				}
				
				// A new group starts whenever the waiter/table label or the date changes. Only its
				// first row gets a name and a date. On the first row previousName is empty while
				// name always contains a comma, so the null previousDate is never compared.
				if (!previousName.equalsIgnoreCase(name) || !previousDate.equals(date))
				{
					reportItem.name = name;
					previousName = name;
					previousDate = date;
					reportItem.date = date;
					currentItem = reportItem;
				}

				double suma = rs.getDouble("suma");

				reportItem.cost = suma;
				
				double tva = rs.getDouble("discount_suma");
				reportItem.taxRate = tva;
				
				int idOrder = rs.getInt("id_order");
				reportItem.quantity = idOrder;
				
				int idTable = rs.getInt("id_table");
				reportItem.minStock = idTable;
				
				int idUser = rs.getInt("waiter_id");
				reportItem.reorderLevel = idUser;
				
				String fiscal = rs.getString("fiscal");
				boolean active = false;
				// fiscal counts as true only when the column passes Validators.correctString and
				// equals "true" ignoring case; anything else is false.
				if (Validators.correctString(fiscal))
				{
					if (fiscal.equalsIgnoreCase("true"))
					{
						active = true;
					}
				}
				
				reportItem.active = active;
				
				// The group's first row adds up every row amount in the group, its own included,
				// in discount. For example, rows with 10, 5 and 2.5 give 17.5 on the first row.
				currentItem.discount += suma;

				reportItems.add(reportItem);
			}

			rs.close();
			
			return reportItems;
		}
		catch(SQLException sqle)
		{
			AppLogger.error(this, sqle);
		}
		catch(NumberFormatException nfe)
		{
			AppLogger.error(this, nfe);
		}
		finally
		{
			try
			{
				connection.commit();
			}
			catch(SQLException sqle)
			{
				AppLogger.error(this, sqle);
			}
			
			connection.release();
		}
		
		return new Vector();
	}
	
	/**
	 * Returns analyses in the configured analysis section, narrowed by the optional keys in input,
	 * with reference bounds read from two configured product attributes. The section and attribute
	 * lookups run before the try block, so exceptions they raise are not caught here.
	 */
	public final Vector getAnalysesByDate(Hashtable input)
	{
		String categorieAnalize = AppConfig.getInstance().getString("clinicaSectieAnalize", null);
		ro.ixsanix.nomenclatura.Sectie section = ProductCatalog.getInstance().findSectionByName(categorieAnalize);
		int idCategorie = section.getId();

		String valoareMinimaKey = AppConfig.getInstance().getString("clinicaValoareMinimaKey", null);
		ImageRecord minAttribute = ProductCatalog.getInstance().findAttributeByName(valoareMinimaKey);

		String valoareMaximaKey = AppConfig.getInstance().getString("clinicaValoareMaximaKey", null);
		ImageRecord maxAttribute = ProductCatalog.getInstance().findAttributeByName(valoareMaximaKey);
		
		int valoareMinima = minAttribute.id;
		int valoareMaxima = maxAttribute.id;
		
		try
		{
			ClinicaDao dao = getClinicaDao();

			// The min and max subselects read attribute values per product. A missing analysis
			// value is coalesced to a single space, and that text is later checked with
			// Validators.correctDouble.
			String query = "select (select(value) from mapping_product_attribute where mapping_product_attribute.id_product = products.id and mapping_product_attribute.id_attribute = " + valoareMinima + ") as min_value, (select(value) from mapping_product_attribute where mapping_product_attribute.id_product = products.id and mapping_product_attribute.id_attribute = " + valoareMaxima + ") as max_value, coalesce(cast(clinica_analize.valoare as varchar), ' ') as rezultat_analiza, products.label as nume_produs, subcategories.label as nume_categorie, sales.saledate as data_comanda, orders.id as id_order, sales.ppu as pret, products.id as id_produs, clinica_analize.externa as is_externa, persoane_fizice.id as id_pers_fizica, persoane_fizice.id_pers_juridica as id_companie, persoane_fizice.nume || ' ' || persoane_fizice.prenume as nume_pacient, clinica_analize.id as id_analiza, clinica_analize.status as status_analiza, coalesce(clinica_bilete_trimitere.id, -1) as id_bilet_trimitere from clinica_analize inner join sales on clinica_analize.id_sale = sales.id inner join orders on sales.id_order = orders.id inner join products on sales.id_product = products.id inner join subcategories on products.id_subcategory = subcategories.id inner join clienti on orders.id_client = clienti.id inner join persoane_fizice on clienti.idpersfizica = persoane_fizice.id left outer join clinica_orders_bilete on orders.id = clinica_orders_bilete.id_order left outer join clinica_bilete_trimitere on clinica_orders_bilete.id_bilet = clinica_bilete_trimitere.id where subcategories.id_category = " + idCategorie;
			
			Date startDate = (Date)input.get(LabelConstants.startLabel);
			
			if (startDate != null)
			{
				Timestamp startTs = new Timestamp(startDate.getTime());
				
				query += " and sales.saledate >= '" + startTs + "'";
			}
			
			Date stopDate = (Date)input.get(LabelConstants.stopLabel);
			
			if (stopDate != null)
			{
				Timestamp stopTs = new Timestamp(stopDate.getTime());
				
				query += " and sales.saledate <= '" + stopTs + "'";
			}
			
			if (input.get("Categorie") != null)
			{
				Categorie c = (Categorie)input.get("Categorie");
				
				int idCat = c.getId();
				
				query += " and subcategories.id = " + idCat;
			}

			if (input.get("Product") != null)
			{
				Integer idProd = (Integer)input.get("Product");
				
				query += " and products.id = " + idProd;
			}
			
			if (input.get("Bilet trimitere") != null)
			{
				String number = (String)input.get("Bilet trimitere");
				
				query += " and clinica_bilete_trimitere.numar = '" + escapeSql(number) + "'";
			}

			if (input.get("Casa sanatate") != null)
			{
				Integer idPj = (Integer)input.get("Casa sanatate");
				
				query += " and clinica_bilete_trimitere.id_platitor = " + idPj;
			}
			
			// Only "Externa" or "Locala" adds a condition; any other text leaves the filter off.
			if (input.get("Locala / Externa") != null)
			{
				String loc = (String)input.get("Locala / Externa");
				
				if (loc.equalsIgnoreCase("Externa"))
				{
					query += " and clinica_analize.externa = 1";
				}
				else if (loc.equalsIgnoreCase("Locala"))
				{
					query += " and clinica_analize.externa = 0";
				}
			}
			
			if (input.get("Status analiza") != null)
			{
				Integer status = (Integer)input.get("Status analiza");
				
				query += " and clinica_analize.status = " + status;
			}
			
			if (input.get("Cod bare comanda") != null)
			{
				String codBare = (String)input.get("Cod bare comanda");
				
				query += " and orders.barcode = '" + escapeSql(codBare) + "'";
			}

			// A chosen patient takes precedence: the employee id list is used only when no
			// "Pacient" entry is present.
			if (input.get("Pacient") != null)
			{
				Client client = (Client)input.get("Pacient");
				
				query += " and orders.id_client = " + client.getId();
			}
			else if (input.get("Angajati ids") != null)
			{
				Vector ids = (Vector)input.get("Angajati ids");
				
				String strIds = AppUtils.listToString(ids);
				
				query += " and orders.id_client in " + strIds;
			}
			
			ResultSet rs = SqlUtils.query(query, dao.connection);

			Vector results = new Vector();

			while(rs.next())
			{
				AnalysisResult result = new AnalysisResult();
				
				int isExternal = rs.getInt("is_externa");
				
				boolean isExt = isExternal == 1;
				
				result.external = isExt;
				
				int idPf = rs.getInt("id_pers_fizica");
				String nume = rs.getString("nume_pacient");
				
				result.patientId = idPf;
				result.patientName = nume;
				
				int idProdus = rs.getInt("id_produs");
				String numeProdus = rs.getString("nume_produs");
				
				// getDouble returns 0 for a SQL NULL, so a product with no min or max attribute is
				// treated as having a bound of 0.
				double minValue = rs.getDouble("min_value");
				double maxValue = rs.getDouble("max_value");
				
				result.analysisName = numeProdus;
				result.minValue = minValue;
				result.maxValue = maxValue;
				
				String numeCategorie = rs.getString("nume_categorie");
				result.categoryName = numeCategorie;
				
				int idAnaliza = rs.getInt("id_analiza");
				result.analysisId = idAnaliza;
				
				int status = rs.getInt("status_analiza");
				result.status = status;
				
				int idBilet = rs.getInt("id_bilet_trimitere");
				result.ticketId = idBilet;
				
				int idOrder = rs.getInt("id_order");
				result.orderId = idOrder;
				
				double pret = rs.getDouble("pret");
				result.price = pret;
				
				double valoareAnaliza = 0;
				boolean hasResult = true;
				
				String textValoareAnaliza = rs.getString("rezultat_analiza");
				
				if (Validators.correctDouble(textValoareAnaliza))
				{
					valoareAnaliza = NumberParser.parseDouble(textValoareAnaliza);
					result.resultValue = valoareAnaliza;
					result.hasResult = hasResult;
					
					// The Rezultat filter keeps rows as follows. Normal keeps min <= v <= max,
					// Anormal keeps values outside that range, Hiper keeps v > max and Hipo keeps
					// v < min. Example: with min 4, max 10 and v 12, Anormal and Hiper keep the
					// row while Normal and Hipo skip it. Any other text skips nothing.
					if (input.get("Rezultat") != null)
					{
						String rezultat = (String)input.get("Rezultat");
						boolean excluded = false;
						
						if (rezultat.equalsIgnoreCase("Normal"))
						{
							if (valoareAnaliza > maxValue || valoareAnaliza < minValue)
							{
								excluded = true;
							}
						}
						else if (rezultat.equalsIgnoreCase("Anormal"))
						{
							if (valoareAnaliza <= maxValue && valoareAnaliza >= minValue)
							{
								excluded = true;
							}
						}
						else if (rezultat.equalsIgnoreCase("Hiper"))
						{
							if (valoareAnaliza <= maxValue)
							{
								excluded = true;
							}
						}
						else if (rezultat.equalsIgnoreCase("Hipo"))
						{
							if (valoareAnaliza >= minValue)
							{
								excluded = true;
							}
						}
						
						if (excluded)
						{
							continue;
						}
					}
				}
				else
				{
					hasResult = false;
					valoareAnaliza = 0;
					result.resultValue = valoareAnaliza;
					result.hasResult = hasResult;
				}
				
				Timestamp date = rs.getTimestamp("data_comanda");
				
				Date dateValue = date;
				result.dateOrdered = dateValue;
				
				//punem rezultatul in lista doar daca este cazul
				//daca hasResult este false si s-a ales filtrul "Rezultat" -> sarim
				
				if (!hasResult && input.get("Rezultat") != null)
				{
					continue;
				}

				results.add(result);
			}

			rs.close();

			return results;
		}
		catch(SQLException sqle)
		{
			AppLogger.error(this, sqle);
		}
		finally
		{
			try
			{
				connection.commit();
			}
			catch(SQLException sqle)
			{
				AppLogger.error(this, sqle);
			}
			
			connection.release();
		}
		
		return new Vector();
	}
	
	// dubleaza apostrofurile ca valoarea sa ramana un literal SQL
	private static String escapeSql(String value)
	{
		// Example: O'Neil becomes O''Neil. Callers pass it only non-null values.
		return value.replace("'", "''");
	}
	
	/**
	 * Writes through the DAO, then commits. A SQL error rolls back, and the connection is released
	 * in every case.
	 */
	public final void updateStatus(int resultId, int status)
	{
		try
		{
			ClinicaDao dao = getClinicaDao();
			
			dao.updateAnalysisStatus(resultId, status);
			
			connection.commit();
		}
		catch(SQLException sqle)
		{
			AppLogger.error(this, sqle);

			try
			{
				connection.rollback();
			}
			catch(SQLException sqle2)
			{
				AppLogger.error(this, sqle2);
			}
		}
		finally
		{
			connection.release();
		}
	}
	
	/**
	 * Matching ignores case. "Validata" and "Predata" both map to 5, any unrecognised text gives
	 * -1, and a null value throws.
	 */
	public static int statusCodeOf(String value)
	{
		if (value.equalsIgnoreCase("Noua"))
		{
			return 1;
		}
		
		if (value.equalsIgnoreCase("In lucru"))
		{
			return 2;
		}
		
		if (value.equalsIgnoreCase("Lipsa proba"))
		{
			return 3;
		}
		
		if (value.equalsIgnoreCase("Finalizata"))
		{
			return 4;
		}
		
		if (value.equalsIgnoreCase("Validata"))
		{
			return 5;
		}
		
		if (value.equalsIgnoreCase("Predata"))
		{
			return 5;
		}
		
		if (value.equalsIgnoreCase("Nefinalizata"))
		{
			return 6;
		}
		
		return -1;
	}
	
	/**
	 * Scans the promotion cards for the first whose clientId equals id and returns that card's
	 * promotion. It returns null when no card matches.
	 */
	public static Promotion findTypeById(int id)
	{
		Vector types = PromotionService.getInstance().getCards();

		for(int counter = 0; counter < types.size(); counter++)
		{
			PromotionCard type = (PromotionCard)types.elementAt(counter);
			int typeId = type.clientId;

			if (typeId == id)
			{
				return PromotionService.getInstance().findPromotion(type.promotionId);
			}
		}
		
		return null;
	}
	
	/**
	 * Every entry gets the configured text with %data% replaced by the appointment date and %ora%
	 * by the entry time. The text is sent to the mobile phone of the entry's client. replaceAll
	 * treats $ or \ in those values as replacement syntax.
	 */
	public static void sendAppointmentSms(Vector entries, String appointmentDate)
	{
		String text = AppConfig.getInstance().getString("clinicaProgramariSmsText", null);
		
		for(int counter = 0; counter < entries.size(); counter++)
		{
			ScheduleEntry entry = (ScheduleEntry)entries.elementAt(counter);
			
			int clientId = entry.clientId;
			
			ClientPersFizica cpf = ClientManager.getInstance().getPersFizicaQuietly(clientId);
			
			String phonePf = cpf.getTelefonMobil();
			
			String entryTime = entry.time;
			
			String sms = text.replaceAll("%data%", appointmentDate).replaceAll("%ora%", entryTime);
			
            LoggerFactory$1.sendSms(phonePf, sms);
		}
	}
	
	/**
	 * The user id must be present as an Integer, and both start and stop dates are required. A
	 * missing value throws before the DAO is queried, and that exception is not caught here.
	 */
	public final Vector getOrdersByDate(Hashtable input)
	{
		try
		{
			ClinicaDao dao = getClinicaDao();
			
			int waiter = (Integer)input.get(LabelConstants.userLabel);
			Date startDate = (Date)input.get(LabelConstants.startLabel);
			Date stopDate = (Date)input.get(LabelConstants.stopLabel);
			Timestamp startTimestamp = new Timestamp(startDate.getTime());
			Timestamp stopTimestamp = new Timestamp(stopDate.getTime());
			
			return dao.getOrdersByUser(waiter, startTimestamp, stopTimestamp);
		}
		catch(SQLException sqle)
		{
			AppLogger.error(this, sqle);
			return new Vector();
		}
		finally
		{
			try
			{
				connection.commit();
			}
			catch(SQLException sqle)
			{
				AppLogger.error(this, sqle);
			}
			
			connection.release();
		}
	}
}
