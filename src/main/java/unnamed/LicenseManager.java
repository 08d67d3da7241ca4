/*
 * Checks at startup that the local JSON licence matches the values kept in the application
 * configuration and the machine's disk id, and then unlocks the licensed apps and modules whose
 * expiry dates pass. validateLicense drives the flow. It reads the licence through
 * LicenseFileParser and compares checksum, sequence and disk id with config keys built by
 * sequenceKey, checksumKey and hddKey. It then checks the generation date and major versions,
 * classifies every expiry date with checkExpiry, and hands the passing names to loadPanels, which
 * fills the collections read by isLicensedApp and isModuleAllowed. On failure,
 * handleMissingLicense tries in turn a licence file in the launch directory, a download for a
 * stored request id, and the request form, while installLicenseFile and commitSequence move a new
 * file into place and record its higher sequence in one database transaction.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import ro.ixsanix.utils.licensing.DownloadLicenseResult;
import ro.ixsanix.utils.licensing.LicensingPanelsRO;
import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.utils.noarch.Validators;

public final class LicenseManager extends InterfaceStrings
{
	/**
	 * Lazily created singleton returned by getInstance; handleMissingLicense also goes through it
	 * to open the request form.
	 */
	private static LicenseManager instance = null;

	/**
	 * Static and public, so it is shared by every instance; loadPanels fills it through
	 * LicensingPanelsRO.loadAllForApp.
	 */
	public static Vector<String> appNames = new Vector<String>();
	/**
	 * Filled by loadPanels and read by isLicensedApp; it stays empty until a licence has passed
	 * validateLicense.
	 */
	private static Vector<String> licensedApps = new Vector<String>();

	/**
	 * checkExpiry stores each checked name with its expiry string here, so a later entry with the
	 * same name overwrites the earlier one.
	 */
	public static Hashtable<String, String> expiryDates = new Hashtable<String, String>();

	/**
	 * Per instance, unlike the static collections: only the instance on which validateLicense ran
	 * has its modules here for isModuleAllowed.
	 */
	private Vector<String> allowedModules = new Vector<String>();
	private Vector<String> allowedApps = new Vector<String>();

	/**
	 * Computed once when the class loads, from XmlLauncher.launchDir at that moment;
	 * installLicenseFile moves new licences to this path and validateLicense reads it.
	 */
	private static String licensePath = XmlLauncher.launchDir + File.separator + "license.json";
	/**
	 * Set by validateLicense from the licence's generation date, parsed with minute precision.
	 */
	private static Date licenseGenerationDate;

	private LicenseManager()
	{
	}

	/**
	 * Synchronized so that two threads calling it for the first time cannot each create an
	 * instance.
	 */
	public static synchronized LicenseManager getInstance()
	{
		if (instance == null)
		{
			instance = new LicenseManager();
		}

		return instance;
	}

	/**
	 * Builds a per-app config key, for example appKey "abc" gives "licensingjson_sequence_abc"; an
	 * appKey failing Validators.correctString gives the bare prefix. hddKey and checksumKey follow
	 * the same pattern.
	 */
	private static String sequenceKey(final String appKey)
	{
		String key = "licensingjson_sequence";
		if (Validators.correctString(appKey))
		{
			key += "_" + appKey;
		}
		return key;
	}

	private static String hddKey(final String appKey)
	{
		String key = "licensingjson_hdd";
		if (Validators.correctString(appKey))
		{
			key += "_" + appKey;
		}
		return key;
	}

	private static String checksumKey(final String appKey)
	{
		String key = "licensingjson_checksum";
		if (Validators.correctString(appKey))
		{
			key += "_" + appKey;
		}
		return key;
	}

	/**
	 * Suffixed with AppUtils.pendingText, the same value validateLicense and removeLicenseFile use
	 * as the app key, so the pending request id and the stored licence values belong to the same
	 * app.
	 */
	private static String requestKey()
	{
		return "licensingjson_request_" + AppUtils.pendingText;
	}

	/**
	 * A missing or non-integer value is reset to "0" and 0 is returned, so the first licence
	 * carrying sequence 1 passes the lastSeq < seq test in commitSequence.
	 */
	static int getStoredSequence(final String appKey) throws SQLException
	{
		final String key = sequenceKey(appKey);
		{
			final String seq = AppConfig.getInstance().getStringWithDefault(key, null);
			if (!Validators.correctInteger(seq))
			{
				AppConfig.getInstance().saveConfig(key, "0", false);
				return 0;
			}
			else
			{
				return Integer.parseInt(seq);
			}
		}
	}

	/**
	 * A missing key is created with an empty string; commitSequence calls this only for that side
	 * effect and discards the result.
	 */
	private static String getStoredChecksum(final String appKey) throws SQLException
	{
		final String key = checksumKey(appKey);
		{
			final String chk = AppConfig.getInstance().getStringWithDefault(key, null);
			if (chk == null)
			{
				AppConfig.getInstance().saveConfig(key, "", false);
				return "";
			}
			else
			{
				return chk;
			}
		}
	}

	/**
	 * Same seeding as getStoredChecksum, for the disk id recorded when the last licence was
	 * committed.
	 */
	private static String getStoredHddId(final String appKey) throws SQLException
	{
		final String key = hddKey(appKey);
		{
			final String id2 = AppConfig.getInstance().getStringWithDefault(key, null);
			if (id2 == null)
			{
				AppConfig.getInstance().saveConfig(key, "", false);
				return "";
			}
			else
			{
				return id2;
			}
		}
	}

	/**
	 * Produces the licence data for the request form: parses the file at licensePath when it holds
	 * text and forces its Licenta_App hdd_id to the current disk id, otherwise builds new data
	 * from LicenseDataProvider.
	 */
	private LicenseData loadOrCreateLicense()
	{
		final Vector<String> hddIds = new Vector<String>();

		try
		{
			// Without a disk id no licence can be bound to this machine, so the failure ends the
			// program.
			hddIds.add(HddIdentifier.getDiskId());
		}
		catch (IOException e1)
		{
			LoggerFactory$1.errorDialog(SwingUtils.mainFrame,
					"Dispozitiv fara hdd id! Programul se va inchide", InterfaceStrings.eroare);
			NumberParser.closeApplication();
		}

		LicenseData license = null;

		final String txt = LicenseManager2.readFileText(new File(licensePath));
		if (Validators.correctString(txt))
		{
			license = LicenseManager2.parseLicense(txt);
			// hdd id try to fix
			String val = LicenseManager2.getAttribute(license,
					LicenseSection.Licenta_App.name(), LicenseAttribute.hdd_id.name());

			String hddReal = hddIds.get(0);
			// A stored hdd_id that differs from the real disk, such as after a disk change, is
			// overwritten so the request carries the current id.
			if (!hddReal.equals(val))
			{
				// update
				boolean set1 = LicenseManager2.setAttribute(
						license, LicenseSection.Licenta_App.name(), LicenseAttribute.hdd_id.name(),
						hddReal);
				if (!set1)
				{
					LoggerFactory$1.errorDialog(SwingUtils.mainFrame,
							"Nu pot actualiza LicenseBean. Consultati suportul tehnic!",
							InterfaceStrings.eroare);
					NumberParser.closeApplication();
				}
			}
		}

		// Covers both an empty or unreadable file and a parse that returned null.
		if (license == null)
		{
			license = LicenseManager2.buildLicense(new LicenseDataProvider(this, hddIds),
					new DefaultProductIdProvider());
		}

		return license;
	}

	/**
	 * Audits each pair: values that parse with isoDateMinuteFormat go to tableName as "name
	 * value", others go to "errors" with "not a date". validateLicense later checks the same
	 * values with isoDateFormat.
	 */
	private static void logLicenseDates(final Vector<AttributePair> attributes, final String appName,
			final String tableName)
	{
		for(AttributePair attributePair : attributes)
		{
			String name, value;
			name = attributePair.name;
			value = attributePair.value;
			if (!Validators.correctDate(value, DateFormats3.isoDateMinuteFormat))
			{
				AuditLog.getInstance().log("errors",
						name + " : " + value + " not a date", appName);
			}
			else
			{
				String message = name + " " + value;
				AuditLog.getInstance().log(tableName, message, appName);
			}
		}
	}

	/**
	 * For each PromptType whose config value is empty, asks until the answer has no spaces and
	 * stores it; values already set are left alone.
	 */
	@Deprecated
	private static void promptForSettings()
	{
		// Without a window to ask in (no display, or the "db" section) nothing is asked and the
		// settings stay as they are, as with every other dialog of the program.
		if (!canAsk())
		{
			return;
		}
		try
		{
			String failText = "Textul introdus nu trebuie sa contina spatii!";

			for (PromptType promptType : PromptType.values())
			{
				String value = AppConfig.getInstance().getStringWithDefault(promptType.name(), "");
				if (value.isEmpty())
				{
					// Starting with a space forces at least one pass through the loop.
					String prompt = " ";
					while (prompt.contains(" "))
					{
						prompt = JOptionPane
								.showInputDialog(SwingUtils.mainFrame, promptType.message, "");
						if (prompt.contains(" "))
						{
							LoggerFactory$1.errorDialog(SwingUtils.mainFrame, failText, "Atentie!");
						}
					}
					AppConfig.getInstance().updateConfig(promptType.name(), prompt);
				}
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Dialogs can be shown only on a display and outside the "db" section.
	 */
	private static boolean canAsk()
	{
		return !java.awt.GraphicsEnvironment.isHeadless() && !SwingUtils.interactive;
	}

	/**
	 * Shows the licence request panel for data from loadOrCreateLicense and, if the panel leaves a
	 * result, passes it to openShopLink together with reseller data read from reseller_key.json.
	 */
	public final void requestLicense()
	{
		// The request form needs a window; without one no licence is requested.
		if (!canAsk())
		{
			AppLogger.logWarning(this, "Cerere licenta: nu se poate afisa formularul (fara ecran)");
			return;
		}
		ConfigHolder configHolder = new ConfigHolder(this);
		LicenseData ld = loadOrCreateLicense();

		// Takes the first map of the Licenta_App section; the edits below change that map inside
		// ld, which is what the panel receives.
		Map<String, String> license = ld.attributes
				.get(LicenseSection.Licenta_App.name()).get(0);
		String expDt = license.get(LicenseAttribute.data_expirare.name());
		// When the current expiry is a valid date it is replaced by today plus 365 days, so the
		// request asks for a full year from now.
		if (Validators.correctDate(expDt, DateFormats3.isoDateFormat))
		{
			Date date = new Date();
			date = LoggerFactory$1.addDaysToDate(date, 365);
			final String newExpiry = DateFormats3.isoDateFormat.format(date);
			license.put(LicenseAttribute.data_expirare.name(), newExpiry);
		}

		final String licenseServer = LicenseManager2.serverUrl();
		// Both lists come from the licence server, for example "<server>/apps_ro.txt" and
		// "<server>/modules_ro.txt".
		final String adminUrl = licenseServer + "/apps_ro.txt";
		final String moduleUrl = licenseServer + "/modules_ro.txt";

		LicenseOperation licenseOperation = LicenseOperation.newLicense;

		// The value passed to openShopLink with the result.
		ConfigHolder configHolder1 = configHolder;
		LicenseRequestPanel shopBean = new LicenseRequestPanel(ld, adminUrl, moduleUrl,
				new AltProductIdProvider());


		AppWindowManager wm = AppWindowManager.getInstance();
		if (wm != null)
		{
			// Marks on the window manager that the licence dialog has been shown; the manager may
			// not exist yet, hence the null check.
			wm.licenseDialogShown = true;
		}
		JDialog dialog = LoggerFactory$1.getJDialog(shopBean, null, "Cerere licenta", 1.2);

		// The panel keeps a handle on its own dialog.
		shopBean.dialog = dialog;

		dialog.setAlwaysOnTop(true);
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);

		PartnerInfo partnerInfo = LoggerFactory$1.getResellerKeyFromFile("reseller_key.json", "MMM d, yyyy hh:mm:ss aaa");

		// Read as soon as setVisible returns; it is non-null only if the panel has set a result by
		// then.
		LicenseData foundLicense = shopBean.resultLicense;
		if (foundLicense != null)
		{
			switch (licenseOperation)
			{
				case trial:
				{
					// set the sequence to 0
					LicenseManager2.setAttribute(foundLicense,
							LicenseSection.Licenta_App.name(),
							LicenseAttribute.sequence.name(), "0");
					Date date = new Date();
					//add trial days
					date = LoggerFactory$1.addDaysToDate(date, 30);
					final String newExpiry = DateFormats3.isoDateFormat.format(date);
					LicenseManager2.setAttribute(foundLicense, LicenseSection.Licenta_App.name(),
							LicenseAttribute.data_expirare.name(), newExpiry);
					break;
				}
				default:
					break;
			}

			LicenseManager2.getInstance();

			LicenseManager2.openShopLink(foundLicense,	configHolder1, partnerInfo, licenseOperation);

		}
	}

	/**
	 * Downloads the licence for request reqId into autoload_license.json in the launch directory.
	 * stopOnFail decides whether a failed connection or download reports
	 * DOWNLOADED_FAIL_MUST_CLOSE or DOWNLOADED_FAIL_CAN_CONTINUE; the caller does the closing.
	 */
	private static DownloadLicenseResult downloadLicense(final long reqId, String appName, boolean stopOnFail)
	{
		final String fileName = XmlLauncher.launchDir + File.separator + "autoload_license.json";
		File fileLicense = new File(fileName);

		if (!LicenseManager2.getInstance().connectToMemshare())
		{
			LoggerFactory$1.errorDialog(SwingUtils.mainFrame,
					"Nu ma pot conecta la Memshare pentru a descarca licenta ! Verificati conexiunea la Internet sau contactati adminul. Apoi reporniti programul ",
					InterfaceStrings.eroare);
			if (stopOnFail)
			{
				return DownloadLicenseResult.DOWNLOADED_FAIL_MUST_CLOSE;
			}
			return DownloadLicenseResult.DOWNLOADED_FAIL_CAN_CONTINUE;
		}
		else
		{
			if (!LicenseManager2.getInstance()
					.downloadLicenseFile(appName, reqId, fileLicense))
			{
				if (LoggerFactory$1.confirmDialog(SwingUtils.mainFrame,
						"Exista deja o cerere de licenta cu id-ul " + reqId
								+ ". Nu am putut descarca automat fisierul de licenta pentru aceasta cerere. Vrei sa creezi o cerere noua ",
						InterfaceStrings.confirmare))
				{
					if (stopOnFail)
					{
						LoggerFactory$1.okDialog(
								SwingUtils.mainFrame,
								"Incercati mai tarziu dupa ce aveti confirmarea generarii licentei. Programul se va inchide",
								InterfaceStrings.atentie);
						return DownloadLicenseResult.DOWNLOADED_FAIL_MUST_CLOSE;
					}
					return DownloadLicenseResult.DOWNLOADED_FAIL_CAN_CONTINUE;
				} else
				{
					if (stopOnFail)
					{
						LoggerFactory$1.okDialog(
								SwingUtils.mainFrame,
								"Incercati mai tarziu dupa ce aveti confirmarea generarii licentei. Programul se va inchide",
								InterfaceStrings.atentie);
						return DownloadLicenseResult.DOWNLOADED_FAIL_MUST_CLOSE;
					}
					return DownloadLicenseResult.DOWNLOADED_FAIL_CAN_CONTINUE;
				}
			} else
			{
				// The file is only saved here; the message asks for a restart so that the next
				// start can install it.
				LoggerFactory$1.okDialog(SwingUtils.mainFrame,
						"Fisier de licenta descarcat. Reporniti programul ",
						InterfaceStrings.succes);
				return DownloadLicenseResult.DOWNLOADED_OK;
			}
		}
	}

	/**
	 * Returns the pending request id for this app, or -1 when none is stored, the value is not an
	 * integer, or the read fails. Callers act only on values above 0, so 0 also means no request.
	 */
	private static long getRequestId()
	{
		final String key = requestKey();
		String str = "";
		try
		{
			str = AppConfig.getInstance().getStringWithDefault(key, "");

			if (!Validators.correctBigInteger(str))
			{
				return -1;
			}
			else
			{
				return Long.parseLong(str);
			}
		}
		catch (SQLException e)
		{
			LoggerFactory$1.errorDialog(SwingUtils.mainFrame, e.getMessage(),
					InterfaceStrings.eroare);
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Compares the licence's major version with the database's; a null database version closes the
	 * program, while a mismatch only shows a warning. Every path that returns gives true, and
	 * installLicenseFile ignores the result.
	 */
	private boolean checkMajorVersion(int jsonMajorVer)
	{
		Integer dbMajorVer = ConnectionFactory.getInstance().getMaxMajorVersion();
		if (dbMajorVer == null)
		{
			AuditLog.getInstance().log("major_version", "db=null", AppLauncher.appName);
			String message = "DB Major Version is null!! Contactati suportul tehnic!!";
			AppLogger.logError(this, message);
			System.out.println(message);
			LoggerFactory$1.errorDialog(null, message, InterfaceStrings.nuPotContinua);
			NumberParser.closeApplication();
		}

		if (jsonMajorVer != dbMajorVer)
		{
			String message = "DB Major Version differs from JSON FILE Major Version!!";
			AppLogger.logError(this, message);
			System.out.println(message);
			LoggerFactory$1.errorDialog(null, message, InterfaceStrings.atentie);
		}
		return true;
	}

	/**
	 * Installs the licence at fileName for app name. It passes only after checksum, client name,
	 * disk id and a strictly higher sequence all check out; then it clears the request id and
	 * moves the file onto licensePath. Any failed step returns false before the file is moved.
	 */
	private boolean installLicenseFile(final String fileName, final String name)
	{
		File f = new File(fileName);
		if (!f.exists() || !f.isFile())
		{
			System.out.println("FISIER INCORECT !!");
			return false;
		}

		// JsonChecksumVerifier returns the list of problems found, and a non-empty list rejects
		// the file.
		Vector<String> errors = JsonChecksumVerifier.verify(f);
		if (errors.size() > 0)
		{
			for(String error : errors)
			{
				AppLogger.logError(this, error);
			}
			System.out.println("Checksum incorect. Contactati distribuitorul!");
			return false;
		}

		LicenseParser jlp = new LicenseFileParser(new DialogUtils());

		{
			boolean ok = jlp.loadLicense(fileName);
			if (!ok)
			{
				return false;
			}
			if (!jlp.getClientName().equals(name))
			{
				System.err
						.println("Licenta data nu corespunde sistemului ( name diferit ) !! Eroare fatala!");
				return false;
			}

			int majorVersion = jlp.getMajorVersion();
			// A version mismatch is only warned about here and does not stop the install.
			checkMajorVersion(majorVersion);

			boolean checkHddMatch = checkHddMatch(jlp.getHddSerials());
			if (!checkHddMatch)
			{
				System.err
						.println("Licenta data nu corespunde sistemului ( cod hdd diferit ) !! Eroare fatala!");
				return false;
			}


			// Committed before the move, so if the rename below fails the stored sequence and
			// checksum already belong to the new file; the message then asks the user to move it
			// by hand.
			boolean commit = commitSequence(name, jlp);
			if (!commit)
			{
				return false;
			}

			final String requestKey = requestKey();
			// The request this licence answered is done, so the id is cleared and later starts do
			// not try to download it again.
			AppConfig.getInstance().updateConfig(requestKey, "");

			try
			{
				// The old licence is deleted first because File.renameTo onto an existing file
				// fails on some platforms.
				new File(licensePath).delete();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			boolean mutare = new File(fileName).renameTo(new File(licensePath));
			if (!mutare)
			{
				final String message = "Nu am putut muta fisierul \"" + fileName + "\" in fisierul " + licensePath + " . Trebuie sa faceti asta manual.";
				System.out.println(message);
				return false;
			}
			return true;
		}
	}

	/**
	 * Accepts the licence only if its sequence is strictly higher than the stored one, then stores
	 * sequence, checksum and disk id and commits. For example, stored 3 and file 4 commits, while
	 * file 3 rolls back as an already used sequence. A non-numeric sequence throws, rolls back and
	 * returns false. endTransaction runs in every case.
	 */
	private boolean commitSequence(final String name, final LicenseParser jlp)
	{
		boolean commit = false;
		try
		{
			int seq = Integer.parseInt(jlp.getSequence());
			int lastSeq = getStoredSequence(name);
			if (lastSeq < seq)
			{
				// incarcam noua sequenta si new checksum

				final String seq_key = sequenceKey(name);
				AppConfig.getInstance().updateConfigValue(seq_key,
						String.valueOf(seq));

				final String chk_key = checksumKey(name);
				getStoredChecksum(name);
				AppConfig.getInstance().updateConfigValue(chk_key, jlp.getChecksum());

				final String hdd_key = hddKey(name);
				getStoredHddId(name);
				// The disk id comes from the first hdd1SerNumber entry, matched ignoring case, and
				// is null when the licence has none.
				String str = findLicenseValue(jlp.getHddSerials(), "hdd1SerNumber");
				AppConfig.getInstance()
						.updateConfigValue(hdd_key, str);

				commit = true;
			}
			else
			{
				System.out.println("Secventa deja folosita. Contactati distribuitorul!");
			}

			if (commit)
			{
				DatabaseManager.getInstance().commit();
				AppLogger.logFine(this, "COMMIT");
				System.out.println("COMMIT");
			}
			else
			{
				DatabaseManager.getInstance().rollback();
				AppLogger.logFine(this, "ROLLBACK");
				System.out.println("ROLLBACK");
			}
			return commit;
		}
		catch (Exception e)
		{
			AppLogger.logException(this, e);
			try
			{
				DatabaseManager.getInstance().rollback();
			}
			catch (SQLException e1)
			{
				AppLogger.logException(this, e1);
				return false;
			}
			return false;
		}
		finally
		{
			DatabaseManager.getInstance().endTransaction();
		}
	}


	/**
	 * Startup check: any failed step hands over to handleMissingLicense, with closeNow true for
	 * hard failures, and only names whose expiry dates pass reach loadPanels.
	 */
	public final void validateLicense()
	{
		final String localLicense = licensePath;

		LicenseParser jlp = new LicenseFileParser(new DialogUtils());
		LicenseConstants licenseConsts = new LicenseConstants();

		// Asks for missing settings first; without a window this does nothing.
		promptForSettings();

		String hddid = null;
		try
		{
			hddid = HddIdentifier.getDiskId();
		}
		catch (IOException e)
		{
			AppLogger.logException(this, e);
			NumberParser.closeApplication();
		}

		AuditLog.getInstance().log("hddid", hddid, AppLauncher.appName);

		// Nothing returns after this call, so if handleMissingLicense comes back the load below
		// runs and fails the same way.
		if (!(new File(licensePath)).exists())
		{
			// E. Exception - AutoLoad-Application must close now
			handleMissingLicense(true);
		}
		try
		{
			boolean isLoaded = jlp.loadLicense(localLicense);
			if (!isLoaded)
			{
				handleMissingLicense(true);
				return;
			}

			String client_name = null;
			String sequence = null;
			String checksum = null;
			String generationDate = null;

			client_name = jlp.getClientName();
			sequence = jlp.getSequence();
			checksum = jlp.getChecksum();

			AuditLog.getInstance().log("license_name", client_name, AppLauncher.appName);
			AuditLog.getInstance().log("license_sequence", sequence, AppLauncher.appName);
			AuditLog.getInstance().log("license_checksum", checksum, AppLauncher.appName);

			Vector<AttributePair> clientAttributes = jlp.getClientAttributes();
			Vector<AttributePair> moduleAttributes = jlp.getModuleAttributes();
			Vector<AttributePair> hddSerials = jlp.getHddSerials();

			boolean themeOk = false;

			// Stored values are read under AppUtils.pendingText, the same key installLicenseFile
			// uses when removeLicenseFile installs a licence.
			String checksumDB = getStoredChecksum(AppUtils.pendingText);
			String checksumJSON = jlp.getChecksum();

			String storedSequence = String.valueOf(getStoredSequence(AppUtils.pendingText));
			String loadedLicenseSequence = jlp.getSequence();

			String hddidDB = getStoredHddId(AppUtils.pendingText);
			String loadedLicenseHddid = findLicenseValue(jlp.getHddSerials(), "hdd1SerNumber");

			// Compared as strings: the stored side is String.valueOf of an int, so a licence
			// sequence written "05" does not match a stored 5.
			boolean validSequence = (checksumDB.equals(checksumJSON) && storedSequence
					.equals(loadedLicenseSequence));

			// The order keeps this from throwing: a missing licence disk id or a null current id
			// makes hddidDB.equals false before loadedLicenseHddid.equals is reached.
			boolean validHdd = (hddidDB.equals(loadedLicenseHddid) && hddidDB.equals(hddid) && loadedLicenseHddid.equals(hddid));

			if (!validSequence || !validHdd)
			{

				// The stored values are audited for diagnosis before recovery starts.
				AuditLog.getInstance().log("db_sequence", storedSequence, AppLauncher.appName);
				AuditLog.getInstance().log("db_checksum", checksumDB, AppLauncher.appName);
				AuditLog.getInstance().log("db_hddid", hddidDB, AppLauncher.appName);

				handleMissingLicense(true);
				return;
			}

			// verificare data generare
			{
				try
				{
					generationDate = jlp.getGenerationDate();
					if (generationDate != null)
					{
						LicenseManager.licenseGenerationDate = DateFormats3.isoDateMinuteFormat.parse(generationDate);

						Date currentDate = new Date();

						// The generation time must be strictly before now; a generation time at or
						// after the current clock is audited as "theft" and closes the program.
						if (!licenseGenerationDate.before(currentDate))
						{
							String currentDateStr = DateFormats3.isoDateMinuteFormat
									.format(currentDate);
							String message = "Data curenta [" + currentDateStr + "] < data generare ["
									+ generationDate + "]";

							System.out.println(message);
							AppLogger.logError(this, message);
							AuditLog.getInstance().log("theft", message, AppLauncher.appName);
							NumberParser.closeApplication();
						}
					}
					else
					{
						// A licence without a generation date goes to recovery.
						handleMissingLicense(true);
					}
				}
				catch (ParseException e)
				{
					AppLogger.logException(this, e);
					String message = "Data generare incorecta, Actualizati LICENTA ( Licenta veche ) !!";
					System.out.println(message);
					AppLogger.logError(this, message);
					AuditLog.getInstance().log("errors", message, AppLauncher.appName);
					NumberParser.closeApplication();
				}
			}

			Integer dbMajorVer = ConnectionFactory.getInstance().getMaxMajorVersion();
			if (dbMajorVer == null)
			{
				AuditLog.getInstance().log("major_version", "db=null", AppLauncher.appName);
				String message = "DB Major Version is null !! Contactati suportul tehnic !!";
				AppLogger.logError(this, message);
				System.out.println(message);
				LoggerFactory$1.errorDialog(null, message, InterfaceStrings.nuPotContinua);
				NumberParser.closeApplication();
			}
			AuditLog.getInstance().log("major_version", "db=".concat(String.valueOf(dbMajorVer)), AppLauncher.appName);

			// The database major version must be exactly 2018, otherwise the program closes.
			if (!dbMajorVer.equals(2018))
			{
				String message = "DB Major Version differs from LIBRARIES Major Version !! Contactati suportul tehnic !!";
				AppLogger.logError(this, message);
				System.out.println(message);
				LoggerFactory$1.errorDialog(null, message, InterfaceStrings.atentie);
				NumberParser.closeApplication();
			}

			Integer jsonMajorVer = jlp.getMajorVersion();
			if (jsonMajorVer == null)
			{
				AuditLog.getInstance().log("major_version", "json=null", AppLauncher.appName);
				String message = "License Major Version is null !! ";
				AppLogger.logError(this, message);
				System.out.println(message);
				LoggerFactory$1.errorDialog(null, message, InterfaceStrings.atentie);
				handleMissingLicense(true);
			}
			AuditLog.getInstance().log("major_version", "json=".concat(String.valueOf(jsonMajorVer)), AppLauncher.appName);
			// Integer.equals compares values, and a null licence version also counts as different,
			// so it too goes to recovery.
			if (!dbMajorVer.equals(jsonMajorVer))
			{
				String message = "DB Major Version differs from License Major Version !!";
				AppLogger.logError(this, message);
				System.out.println(message);
				LoggerFactory$1.errorDialog(null, message, InterfaceStrings.atentie);
				handleMissingLicense(true);
			}

			logLicenseDates(clientAttributes, AppLauncher.appName, "license_expiry_app");
			logLicenseDates(moduleAttributes, AppLauncher.appName, "license_expiry_module");

			//checks hdd serial number
			themeOk = checkHddMatch(hddSerials);
			if (!themeOk)
			{
				String message = "Licenta nu corespunde sistemului !! Eroare fatala!";
				AuditLog.getInstance().log("theft", message, AppLauncher.appName);
				LoggerFactory$1.errorDialog(SwingUtils.mainFrame, message, "Contactati distribuitorul!");
				handleMissingLicense(true);
			}

			// Check validity of licenses
			boolean licenseExpired = false;
			boolean graceExpired = false;
			boolean licenseWillExpire = false;
			boolean badExpiryDate = false;

			Vector<String> appsWithCorrectDate = new Vector<String>();
			Vector<String> modulesWithCorrectDate = new Vector<String>();
			Vector<String> modulesWithIncorrectDate = new Vector<String>();
			Vector<String> messages = new Vector<String>();

			for (int i = 0; i < clientAttributes.size(); i++)
			{
				String expiryAtt = null;
				AttributePair ap = null;
				boolean check = false;

				ap = clientAttributes.elementAt(i);
				expiryAtt = ap.value;
				// A value that is not a day-precision ISO date marks the licence bad, and that app
				// is not allowed.
				if (!Validators.correctDate(expiryAtt, DateFormats3.isoDateFormat))
				{
					LoggerFactory$1.errorDialog(SwingUtils.mainFrame,
							"Licenta invalida !! Eroare fatala!", "Contactati distribuitorul!");
					badExpiryDate = true;
				}
				else
				{
					// Codes 0, 2 and 3 keep the app and set the matching flag; codes 1 and 4 drop
					// it.
					int ex = checkExpiry(ap.name, expiryDates, expiryAtt, messages);
					switch (ex)
					{
						case 0:
							check = true;
							break;
						case 1:
							licenseExpired = true;
							break;
						case 2:
							graceExpired = true;
							check = true;
							break;
						case 3:
							licenseWillExpire = true;
							check = true;

							break;
						case 4:
							badExpiryDate = true;
							break;

						default:
							break;
					}

					if (check)
					{
						appsWithCorrectDate.add(ap.name);
					}
				}
			}

			for (int i = 0; i < moduleAttributes.size(); i++)
			{
				String expiryAtt = null;
				AttributePair ap = null;
				boolean check = false;

				ap = moduleAttributes.elementAt(i);
				expiryAtt = ap.value;
				// Modules follow the same rules as apps; only the target list differs.
				if (!Validators.correctDate(expiryAtt, DateFormats3.isoDateFormat))
				{
					LoggerFactory$1.errorDialog(SwingUtils.mainFrame,
							"Licenta invalida !! Eroare fatala!", "Contactati distribuitorul!");
					badExpiryDate = true;

				}
				else
				{
					int ex = checkExpiry(ap.name, expiryDates, expiryAtt, messages);
					switch (ex)
					{
						case 0:
							check = true;
							break;
						case 1:
							licenseExpired = true;
							break;
						case 2:
							graceExpired = true;
							check = true;
							break;
						case 3:
							licenseWillExpire = true;
							check = true;
							break;
						case 4:
							badExpiryDate = true;
							break;

						default:
							break;
					}

					if (check)
					{
						modulesWithCorrectDate.add(ap.name);
					}
				}
			}

			// For example, one app expired and another near expiry sets both licenseExpired and
			// licenseWillExpire, and the expired branch wins and closes.
			if (badExpiryDate)
			{
				// E. Exception - AutoLoad-Application must close now
				handleMissingLicense(true);

			}
			else if (licenseExpired)
			{
				// E. Exception - AutoLoad-Application must close now
				handleMissingLicense(true);

			}
			else if (graceExpired)
			{
				// During the grace period closeNow is false, so without a file or request id the
				// request form appears and startup continues.
				handleMissingLicense(false);

			}
			else if (licenseWillExpire)
			{
				final LicenseManager lm = this;
				// A licence file found in the launch directory ends the program so that it can be
				// restarted.
				if (lm.removeLicenseFile())
				{
					NumberParser.closeApplication();
				}

				final long reqId = getRequestId();
				if (reqId > 0)
				{
					// stopOnFail is false, so only an explicit DOWNLOADED_FAIL_MUST_CLOSE closes
					// the program here.
					DownloadLicenseResult downloadLicense = downloadLicense(reqId, AppUtils.pendingText, false);
					switch (downloadLicense)
					{
						case DOWNLOADED_FAIL_CAN_CONTINUE:
							break;
						case DOWNLOADED_FAIL_MUST_CLOSE:
							NumberParser.closeApplication();
							break;
						case DOWNLOADED_OK:
							final boolean rfr = lm.removeLicenseFile();
							if (rfr)
							{
								NumberParser.closeApplication();
							}
					}
				}

				// Shows every warning checkExpiry gathered, then offers to load another licence
				// now or later.
				LoggerFactory$1.bulletedWarningDialog(SwingUtils.mainFrame,
						messages, InterfaceStrings.confirmare);

				final String message = "APASATI DA/YES pt a incarca ACUM o alta licenta , sau NU/NO pt amanare ";
				if (LoggerFactory$1
						.confirmDialog(SwingUtils.mainFrame, message, InterfaceStrings.confirmare))
				{
					handleMissingLicense(false);
				}
			}

			// Panels load only if at least one app passed; modules that passed while no app did
			// still end the program.
			if (appsWithCorrectDate.size() > 0)
			{
				//allow license
				loadPanels(appsWithCorrectDate, modulesWithCorrectDate);
			}
			else
			{
				LoggerFactory$1.errorDialog(SwingUtils.mainFrame,
						"Nici o aplicatie licentiata !! ",
						"Contactati distribuitorul!");
				NumberParser.closeApplication();
			}


		}
		catch (Exception e)
		{
			e.printStackTrace();
			AppLogger.logException(this, e);
			String message = "Fisier licenta corupt. Eroare fatala!";
			LoggerFactory$1.errorDialog(SwingUtils.mainFrame, message, "Contactati distribuitorul!");
			AuditLog.getInstance().log("errors", message, AppLauncher.appName);
			NumberParser.closeApplication();
		}
	}

	public static boolean isLicensedApp(String addInPath)
	{
		if (licensedApps != null)
		{
			return licensedApps.contains(addInPath);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Answers only for this instance; the list is empty until loadPanels has run on it.
	 */
	public final boolean isModuleAllowed(String modulePath)
	{
		return allowedModules.contains(modulePath);
	}

	/**
	 * Returns 0 - license valid - 1 - both license and grace period expired
	 * - 2 - license expired, grace period not expired - 3 - license nearly
	 * expired - 4 - bad expiry date
	 *
	 * @param name
	 * @param expiryDates
	 * @param expiryDate
	 * @param messages
	 * @return
	 */
	private int checkExpiry(final String name, final Hashtable<String, String> expiryDates,
			final String expiryDate, final Vector<String> messages)
	{
		// Worked examples: expiry in 5 days means warningDate was 5 days ago, so 3. Expired 3 days
		// ago leaves graceDate 4 days ahead, so 2. Expired 8 days ago puts graceDate 1 day in the
		// past, so 1. An expiry exactly at the current instant is not before it, so it is not yet
		// expired.
		final Date curentDate = new Date();
		boolean correctDate = Validators.correctDate(expiryDate, DateFormats3.isoDateFormat);
		if (!correctDate)
		{
			LoggerFactory$1.errorDialog(SwingUtils.mainFrame, name
							+ " : Format data incorect. Contactati distribuitorul!",
					"Eroare fatala!");
			return 4;
		}

		try
		{
			// Recorded before parsing, so even a date that fails to parse leaves its string in
			// expiryDates.
			expiryDates.put(name, expiryDate);
			Date xDate = DateFormats3.isoDateFormat.parse(expiryDate);

			// add grace period 7 days to expiryDate
			Date graceDate = LoggerFactory$1.addDaysToDate(xDate, 7);
			// warn 10 days before expiry
			Date warningDate = LoggerFactory$1.addDaysToDate(xDate, -10);

			if (xDate.before(curentDate))
			{
				if (graceDate.before(curentDate))
				{
					messages.add(name + " : perioada de gratie expirata!");
					return 1;
				}
				else
				{
					messages.add(name + " : sunteti in perioada de gratie!");
					return 2;
				}

			}
			else if (warningDate.before(curentDate))
			{
				messages.add(name + " : licenta va expira curand (" + expiryDate + ") !");
				return 3;
			}

			return 0;

		}
		catch (ParseException e)
		{
			AppLogger.logException(this, e);
			LoggerFactory$1.errorDialog(SwingUtils.mainFrame,
					name + " : Format data incorect. Contactati distribuitorul!", "Eroare fatala!");
			return 4;
		}

	}

	// installs the first license file found in the launch directory
	private boolean removeLicenseFile()
	{
		// Lists candidate files with LicenseFileFilter and tries only the first name; File.list
		// gives no guaranteed order.
		String[] licenseFiles = (new File(XmlLauncher.launchDir)).list(new LicenseFileFilter());
		if (licenseFiles != null && licenseFiles.length > 0)
		{
			String path = XmlLauncher.launchDir + File.separator + licenseFiles[0];
			// The result is true whenever a candidate exists, even if the install failed, and
			// every caller then closes the program.
			if (installLicenseFile(path, AppUtils.pendingText))
			{
				System.out.println("LICENTA INCARCATA : " + path + ". Reporniti programul !!");

				// file must be removed in order to restart.
				final File file = new File(path);
				// After a successful install the file has normally been renamed to licensePath, so
				// this acts only if a copy is still present.
				if (file.exists())
				{
					boolean deleted = file.delete();
					if (!deleted)
					{
						// If the delete fails, deletion is retried when the JVM exits, and the
						// user is asked to remove the file by hand.
						file.deleteOnExit();
						final String message = "Stergeti manual fisierul " + file.getAbsolutePath()
								+ " !!!";
						System.out.println(message);
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Recovery in a fixed order: install a file from the launch directory, then download for a
	 * pending request id, and only without one open the request form. closeNow makes download
	 * failures and the end of the form path close the program.
	 */
	private void handleMissingLicense(final boolean closeNow)
	{
		if (removeLicenseFile())
		{
			NumberParser.closeApplication();
		}

		final long reqId = getRequestId();
		if (reqId > 0)
		{
			DownloadLicenseResult downloadLicense = downloadLicense(reqId, AppUtils.pendingText,
					closeNow);
			switch (downloadLicense)
			{
				// The download failed but may continue, so the method returns with no request form
				// and no close, even when closeNow is true.
				case DOWNLOADED_FAIL_CAN_CONTINUE:
					break;
				case DOWNLOADED_FAIL_MUST_CLOSE:
					NumberParser.closeApplication();
					return;
				case DOWNLOADED_OK:
					// The licence was downloaded, so the program closes; the next start can
					// install it.
					NumberParser.closeApplication();
					break;
			}
			return;
		}
		getInstance().requestLicense();
		if (closeNow)
		{
			LoggerFactory$1.okDialog(SwingUtils.mainFrame,
					"Programul se va inchide, trebuie repornit manual !!", InterfaceStrings.atentie);
			NumberParser.closeApplication();
		}
	}

	/**
	 * Hands every app path, then every module path, to LicensingPanelsRO.loadAllForApp with the
	 * shared collections, which that call fills.
	 */
	private void loadPanels(final Vector<String> firmXmlPanelPaths,
			final Vector<String> customXmlPanelPaths)
			throws IllegalAccessException, InvocationTargetException
	{
		for (int i = 0; i < firmXmlPanelPaths.size(); i++)
		{
			final String panelPath = firmXmlPanelPaths.elementAt(i);
			LicensingPanelsRO.loadAllForApp(panelPath, allowedModules, appNames, licensedApps,
					allowedApps);
		}

		for (int i = 0; i < customXmlPanelPaths.size(); i++)
		{
			final String panelPath = customXmlPanelPaths.elementAt(i);
			LicensingPanelsRO.loadAllForApp(panelPath, allowedModules, appNames, licensedApps,
					allowedApps);
		}
	}

	/**
	 * Matches when any hdd1SerNumber entry, with the name compared ignoring case, equals the
	 * current disk id exactly. An empty list gives false, and an unreadable disk ends the program.
	 */
	private boolean checkHddMatch(final Vector<AttributePair> hdds)
	{
		try
		{
			boolean match = false;
			String hdd = null;

			// fallback when the drive has no id
			hdd = HddIdentifier.getDiskId();
			if (hdd == null)
			{
				// A null id is replaced by this fixed text so that equals can be called.
				hdd = "bloody sdcard drive";
			}

			AttributePair ap = null;
			for (int i = 0; i < hdds.size() && !match; i++)
			{
				ap = hdds.elementAt(i);
				if (ap.name.equalsIgnoreCase("hdd1SerNumber"))
				{
					if (hdd.equals(ap.value))
					{
						match = true;
					}
				}
			}
			return match;

		}
		catch (IOException e)
		{
			AppLogger.logException(this, e);
			LoggerFactory$1.errorDialog(SwingUtils.mainFrame,
					"Configuratie sistem incorecta! Eroare fatala!", "Contactati distribuitorul!");
			NumberParser.closeApplication();
			return false;
		}

	}

	/**
	 * Returns the value of the first pair whose name equals key ignoring case, or null when none
	 * matches or the list is empty.
	 */
	private static String findLicenseValue(final Vector<AttributePair> hdds, final String key)
	{
		AttributePair ap;
		for (int i = 0; i < hdds.size(); i++)
		{
			ap = hdds.elementAt(i);
			if (ap.name.equalsIgnoreCase(key))
			{
				return ap.value;
			}
		}
		return null;
	}

	/**
	 * Public entry to the same prompting; nothing is reset apart from asking again for settings
	 * that are still empty.
	 */
	public static void resetPromptState()
	{
		promptForSettings();
	}

	/**
	 * Stores the pending request id that getRequestId and handleMissingLicense later use to
	 * download the licence. A missing, invalid or unreadable value is first seeded with an empty
	 * string, and then the new id overwrites it.
	 */
	public static void storeRequestId(final long reqId)
	{
		final String key = requestKey();

		String str = null;
		try
		{
			str = AppConfig.getInstance().getStringWithDefault(key, "");
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		if (!Validators.correctString(str))
		{
			AppConfig.getInstance().saveConfigSafe(key, "");
		}
		AppConfig.getInstance().updateConfig(key, String.valueOf(reqId));
	}


}
