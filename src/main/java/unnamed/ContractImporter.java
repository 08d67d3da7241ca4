/*
 * Imports employment contracts from a spreadsheet into the HR database. readContracts runs
 * ContractSheetReader over the file to build an ordered map holding the company CUI and name and a
 * list of row maps. importContracts then asks the user to confirm a default for each needed
 * ContractTemplateKind. It finds or creates the company, and for each row the employee and job
 * function, then inserts one contract and one operation log entry per row and commits once at the
 * end. readIntegerTable loads a sheet-to-key-to-integer map through IntegerSheetReader. Both
 * readers return null when the file cannot be read.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;

import jxl.read.biff.BiffException;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.HrFunctie;
import ro.ixsanix.hrSSM.HrStatusContract;
import ro.ixsanix.hrSSM.HrTipContract;
import ro.ixsanix.hrSSM.HrTipOperatie;
import ro.ixsanix.hrSSM.HrTipProgram;
import ro.ixsanix.hrSSM.db.HrDao;
import ro.prinezo.utils.noarch.BulkInfoType;
import ro.prinezo.utils.noarch.Validators;

/**
 * Holds no state besides the singleton reference, so all work happens in the maps and readers that
 * each call creates.
 */
public final class ContractImporter {
	private static ContractImporter instance;

	private ContractImporter() {
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	synchronized public static ContractImporter getInstance() {
		if (instance == null) {
			instance = new ContractImporter();
		}
		return instance;
	}

	/**
	 * Reads the contract sheet into an ordered map holding company CUI, company name and the
	 * contract rows, and fills defaults with the ContractTemplateKind names the rows need. Returns null on
	 * IOException or BiffException, so callers must check for null before importing.
	 */
	public final Map<ImportKey, Object> readContracts(final String fileName, Map<String, String> defaults) {
		Map<ImportKey, Object> result = null;

		try {
			// The LinkedHashMap keeps keys in the order the reader stores them, and the
			// synchronized wrapper guards each single map call.
			result = Collections.synchronizedMap(new LinkedHashMap<ImportKey, Object>());
			// The reader writes straight into result while readExcel walks the file, so on success
			// the returned map is the one the reader filled.
			LoggerFactory$1.readExcel(new File(fileName), new ContractSheetReader(result, defaults));
		} catch (final IOException e) {
			AppLogger.logException(this, e);
			result = null;
		} catch (final BiffException e) {
			AppLogger.logException(this, e);
			result = null;
		}

		return result;
	}

	/**
	 * Loads the file into a map from sheet name to an ordered key-to-integer map, filled by
	 * IntegerSheetReader. Returns null on IOException or BiffException.
	 */
	public final Map<String, Map<String, Integer>> readIntegerTable(final String fileName) {
		Map<String, Map<String, Integer>> result = null;

		try {
			result = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, Integer>>());
			LoggerFactory$1.readExcel(new File(fileName), new IntegerSheetReader(result));
		} catch (final IOException e) {
			AppLogger.logException(this, e);
			result = null;
		} catch (final BiffException e) {
			AppLogger.logException(this, e);
			result = null;
		}

		return result;
	}

	/**
	 * Returns true only after every row was inserted and the commit ran; any invalid default,
	 * missing header, ambiguous lookup or caught SQL or parse error returns false. Each name in
	 * keysOpt must match a ContractTemplateKind constant, or valueOf below throws
	 * IllegalArgumentException.
	 */
	public final boolean importContracts(final Map<ImportKey, Object> list, final MessageReporter reporter, final UserRecord user,
			final Collection<String> keysOpt, final String fileName) {
		boolean result = false;
		final String cui = (String) list.get(ImportKey.COMPANIE_CUI);
		final String numeCompanie = (String) list.get(ImportKey.COMPANIE_NUME);
		final Vector<String> keys = new Vector<String>();

		// These three kinds are always added, so working days, schedule and hours are prompted on
		// every import; a kind that also appears in keysOpt is asked only once, because
		// defaultValues is keyed by kind.
		keys.addAll(keysOpt);
		keys.add(ContractTemplateKind.ZILE_LUCRATOARE_NOTIFICARE_SUSPENDARE.name());
		keys.add(ContractTemplateKind.PROGRAM_LUCRU.name());
		keys.add(ContractTemplateKind.ORE_LUCRU.name());
		// contains is called with the enum constant's name, since keysOpt holds strings.
		if ((keysOpt.contains(ContractTemplateKind.DATA_INCETARE_CONTRACT_DETERMINAT_DAR_INCA_ACTIV.name()))) {
			reporter.logMessage(BulkInfoType.ERROR,
					"Pentru contractele cu perioada determinata trebuie completata data incetarii pe coloana \"O\" ");
			return result;
		}
		// Holds the suggested value for each needed kind in key order; a kind whose case puts
		// nothing, such as the first one below, gets no entry and is never prompted.
		Map<ContractTemplateKind, String> defaultValues = Collections.synchronizedMap(new LinkedHashMap<ContractTemplateKind, String>());
		for (String key : keys) {
			ContractTemplateKind item = ContractTemplateKind.valueOf(key);

			switch (item) {
			case DATA_INCETARE_CONTRACT_DETERMINAT_DAR_INCA_ACTIV:
				break;

			case DATA_INCETARE_IMPLICITA_A_CONTRACTELOR_INCETATE_DEJA: {
				// Suggests the day before the month start given by getStartOfMonth; Incetat rows
				// without a valid departure date later use the confirmed value.
				Date now = LoggerFactory$1.getStartOfMonth(new Date());

				now = LoggerFactory$1.addDaysToDate(now, -1);
				defaultValues.put(item, DateFormats3.dotDateFormat.format(now));
			}
				break;
			case DATA_SUSPENDARE_START: {
				// The suspension start defaults to 20 days before today and the stop to 30 days
				// after, both in dotDateFormat so they pass the date check after the prompt.
				Date now = new Date();

				now = LoggerFactory$1.addDaysToDate(now, -20);
				defaultValues.put(item, DateFormats3.dotDateFormat.format(now));
			}
				break;
			case DATA_SUSPENDARE_STOP: {
				Date now = new Date();

				now = LoggerFactory$1.addDaysToDate(now, +30);
				defaultValues.put(item, DateFormats3.dotDateFormat.format(now));
			}
				break;
			case ZILE_LUCRATOARE_NOTIFICARE_SUSPENDARE: {
				// Yields the text "5", the suggested count later passed to
				// scheduleContractReminder for suspended contracts.
				String val = "" + 5;

				defaultValues.put(item, val);
			}
				break;
			case ARTICOL_SUSPENDARE: {
				// The article, hours and schedule suggestions come from AppConfig3 fields, turned
				// into strings by concatenation with "".
				final String newValue = "" + AppConfig3.getInstance().hrSSMArticolSuspedareDefault;

				defaultValues.put(item, newValue);
				break;
			}

			case ORE_LUCRU: {
				defaultValues.put(ContractTemplateKind.ORE_LUCRU, "" + AppConfig3.getInstance().hrSSMImportDefaultOre);
			}
				break;

			case PROGRAM_LUCRU: {
				defaultValues.put(ContractTemplateKind.PROGRAM_LUCRU, "" + AppConfig3.getInstance().hrSSMImportDefaultProgram);
			}
				break;

			default:
				break;
			}
		}

		// This raw map collects the confirmed values and then replaces defaultValues, so every
		// later lookup uses what the user entered rather than the suggestions.
		final Map map = Collections.synchronizedMap(new LinkedHashMap<ContractTemplateKind, String>());

		for (final ContractTemplateKind obj : defaultValues.keySet()) {

			final String title = fileName + ": Default pentru " + obj.name();
			final String value = defaultValues.get(obj);
			// The suggestion is shown as the initial text; showInputDialog returns null if the
			// user cancels, and that null goes through the same validation as typed text.
			final String newVal = JOptionPane.showInputDialog(reporter.parentComponent, title, value);

			// Values are checked by kind: article and schedule must be non-empty strings, hours
			// and working days integers, and any other kind a date in dotDateFormat. The first
			// invalid value aborts the whole import with an error dialog.
			switch (obj) {
			case ARTICOL_SUSPENDARE: {
				if (!Validators.correctString(newVal)) {
					reporter.showError(fileName + ": Valoare necompletata : articol suspendare ", InterfaceStrings.nuPotContinua);
					return false;
				}
			}
				break;
			case ORE_LUCRU: {
				if (!Validators.correctInteger(newVal)) {
					reporter.showError(fileName + ": Valoare incorecta " + newVal, InterfaceStrings.nuPotContinua);
					return false;
				}
			}
				break;
			case PROGRAM_LUCRU: {
				if (!Validators.correctString(newVal)) {
					reporter.showError(fileName + ": Valoare necompletata : articol suspendare ", InterfaceStrings.nuPotContinua);
					return false;
				}
			}
				break;
			case ZILE_LUCRATOARE_NOTIFICARE_SUSPENDARE: {
				if (!Validators.correctInteger(newVal)) {
					reporter.showError(fileName + ": Valoare incorecta " + newVal, InterfaceStrings.nuPotContinua);
					return false;
				}
			}
				break;
			default: {
				if (!Validators.correctDate(newVal, DateFormats3.dotDateFormat)) {
					reporter.showError(fileName + ": Valoare incorecta " + newVal, InterfaceStrings.nuPotContinua);
					return false;
				}
			}
				break;

			}

			map.put(obj, newVal);
		}
		defaultValues = map;
		try {
			ClientPersJuridica companie = null;
			// Client group codes used only when the company has to be created.
			final String groups = ClientManager.getInstance().translateCodes("pers_juridice_groups_client");

			// Both values come from the sheet header and must be present before any lookup.
			if (!Validators.correctString(cui) || !Validators.correctString(numeCompanie)) {
				reporter.showError(fileName + ": CUI si/sau Nume companie Lipsesc sau nu au fost citite corect . ", InterfaceStrings.nuPotContinua);
				return false;
			}

			// The company is matched by CUI: no match creates it with empty text fields and
			// country 1, one match reuses it, and more than one aborts, since the contracts could
			// not be assigned to a single company.
			final Vector<ClientPersJuridica> filteredClients = ClientManager.getInstance().searchPersJuridice(cui);

			if (filteredClients.size() == 0) {
				final ClientPersJuridica newClient = new ClientPersJuridica();

				newClient.setCompanyName(numeCompanie);
				newClient.setCui(cui);
				newClient.setJ("");
				newClient.setObservatii("");
				newClient.setCodFurnizor("");
				newClient.setCodClient("");
				newClient.setAnaliticFurnizor("");
				newClient.setAnaliticClient("");
				newClient.setAlias("");
				newClient.setIdAgent(-1);
				newClient.setIdCountry(1);
				final int id = ClientManager.getInstance().insertPersJuridica(newClient, groups);

				// Reloads the inserted company by its new id so the contracts point to the stored
				// record.
				companie = (ClientPersJuridica) ClientManager.getInstance().getClient(id);
				reporter.logMessage(BulkInfoType.INFO, "Am adaugat compania \"" + numeCompanie + "\" CUI \"" + cui + "\"");
			} else if (filteredClients.size() < 2) {
				companie = filteredClients.get(0);
			} else {
				reporter.showError(fileName + ": Mai multe persoane juridice au acelasi CUI (" + cui + ") . ", InterfaceStrings.nuPotContinua);
				return false;
			}

			// Each entry is one sheet row keyed by ContractColumn, as stored by
			// ContractSheetReader.
			final List<Map<ContractColumn, String>> contracte = (List<Map<ContractColumn, String>>) list.get(ImportKey.CONTRACTE);
			for (final Map<ContractColumn, String> map2 : contracte) {
				final String nrCrt = map2.get(ContractColumn.NrCrt);
				final HrContractMunca contract = new HrContractMunca();

				contract.setIdCompanie(companie.getIdPersJuridica());
				contract.setCompanie(companie);

				final String cnp = map2.get(ContractColumn.CNP);
				// Employees are matched by CNP with the same rule as companies: none creates a
				// person, one reuses it, and more than one aborts the import.
				final Vector<ClientPersFizica> filteredAngajati = ClientManager.getInstance().searchPersFizice(cnp);
				ClientPersFizica angajat = null;

				if (filteredAngajati.size() == 0) {

					final ClientPersFizica newAngajat = new ClientPersFizica();

					final String nume = map2.get(ContractColumn.Nume);
					final String nationalitate = map2.get(ContractColumn.Nationalitate);
					// The first space-separated token becomes the last name and the rest the first
					// name; "A B C" gives lastname "A" and firstname "B C".
					final List<String> fields = Arrays.asList(nume.split(" "));
					final String firstname = fields.stream().skip(1).collect(Collectors.joining(" "));
					final String lastname = fields.stream().limit(1).collect(Collectors.joining(" "));

					newAngajat.setFirstname(firstname);
					newAngajat.setLastname(lastname);
					// The returned int is stored as the new person's identity document id; the
					// birth and name dates are set to today.
					final int idBuletin = ClientManager.getInstance().countMatching("CI_necompletat", cnp, "123456", "", new Date(), new Date());

					newAngajat.setIdBuletin(idBuletin);
					newAngajat.setCetatenie("");
					newAngajat.setNationalitate(nationalitate);
					newAngajat.setDataNasterii(new Date());
					newAngajat.setDataNumelui(new Date());
					newAngajat.setLoculNasterii("");

					// the last two address parts hold the city
					final String adresa = map2.get(ContractColumn.Adresa);
					// For "S, N, C, J" street is "S, N" and city "C, J"; an address with fewer
					// than two parts gives limit and skip a negative count, which throws
					// IllegalArgumentException.
					final String[] adresaFields = adresa.split(", ");
					final List<String> items = Arrays.asList(adresaFields);
					final String street = items.stream().limit(adresaFields.length - 2).collect(Collectors.joining(", "));
					final String city = items.stream().skip(adresaFields.length - 2).collect(Collectors.joining(", "));

					newAngajat.setAddress1(street);
					newAngajat.setCity(city);
					newAngajat.setIdCountry(1);

					newAngajat.setIdPersJuridica(companie.getIdPersJuridica());
					final int id = ClientManager.getInstance().addPersFizica(newAngajat, "");

					angajat = (ClientPersFizica) ClientManager.getInstance().getClient(id);
					reporter.logMessage(BulkInfoType.INFO, "NrCrt " + nrCrt + " : Am adaugat angajatul \"" + angajat + "\" CNP \"" + cnp + "\"");
				} else if (filteredAngajati.size() < 2) {
					angajat = filteredAngajati.get(0);
				} else {
					final String message = "NrCrt " + nrCrt + " : Mai multe persoane fizice au acelasi CNP (" + cnp + ") . ";

					reporter.logMessage(BulkInfoType.ERROR, message);
					reporter.showError(fileName + ": " + message, InterfaceStrings.nuPotContinua);
					return false;
				}
				contract.setIdAngajat(angajat.getIdPersFizica());
				contract.setAngajat(angajat);

				final String codCor = map2.get(ContractColumn.COR);
				// For a COR code with no match, a function named after the code is inserted
				// directly through the DAO statement and then looked up again to get its id.
				HrFunctie functie = HrContractManager.getInstance().findFunctie(codCor);

				while (functie == null) {
					final HrFunctie newFunctie = new HrFunctie();

					newFunctie.setCodCOR("FIXME");
					newFunctie.setNume(codCor);
					final HrDao dao = HrContractManager.getInstance().getDao();

					dao.insertFunctieStatement.setString(1, newFunctie.getNume());
					dao.insertFunctieStatement.setString(2, newFunctie.getCodCOR());
					dao.insertFunctieStatement.execute();
					functie = HrContractManager.getInstance().findFunctie(codCor);
					reporter.logMessage(BulkInfoType.INFO, "NrCrt " + nrCrt + " : Am adaugat functia \"" + functie);
				}
				contract.setIdFunctie(functie.getId());
				contract.setFunctie(functie);

				final String contractNumber = map2.get(ContractColumn.Nr_Contract);
				// Nr_Contract holds the number and the contract date separated by "/"; the part
				// after the first slash is parsed as the contract date, and a value without a
				// slash throws ArrayIndexOutOfBoundsException.
				final String nrContract = contractNumber.split("/")[0];
				final String startContract = contractNumber.split("/")[1];
				Date dataStart = DateFormats3.dotDateFormat.parse(startContract);

				contract.setDataStart(dataStart);
				final String startAngajare = map2.get(ContractColumn.DataIncepere);

				// A valid DataIncepere overrides the employment start; otherwise the start equals
				// the contract date.
				if (Validators.correctDate(startAngajare, DateFormats3.dotDateFormat)) {
					dataStart = DateFormats3.dotDateFormat.parse(startAngajare);
				}
				contract.setDataIncepere(dataStart);
				contract.setNumarContract(nrContract);
				Date dataIncetare = null;
				HrTipContract tipContract = null;
				// valueOf needs the exact constant name in the cell and throws
				// IllegalArgumentException otherwise; only the two handled durations set
				// tipContract.
				final ContractDurationType durata = ContractDurationType.valueOf(map2.get(ContractColumn.Tip_Durata));

				switch (durata) {
				case Determinata: {
					tipContract = HrTipContract.Determinat;
					final String dataFinal = map2.get(ContractColumn.EndContract);

					if (Validators.correctDate(dataFinal, DateFormats3.dotDateFormat)) {
						dataIncetare = DateFormats3.dotDateFormat.parse(dataFinal);
					} else {
						// Used only when a default for this kind exists; otherwise dataIncetare
						// stays null.
						final String newVal = defaultValues.get(ContractTemplateKind.DATA_INCETARE_CONTRACT_DETERMINAT_DAR_INCA_ACTIV);

						if (newVal != null) {
							dataIncetare = DateFormats3.dotDateFormat.parse(newVal);
						}
					}
				}
					break;
				case Nedeterminata:
					tipContract = HrTipContract.Nedeterminat;
					break;
				}
				contract.setTipContract(tipContract);

				HrStatusContract status = null;
				// Stare must also be an exact EmploymentStatus name; Incetat and Suspendat fill
				// the change dates from the row or from the confirmed defaults.
				final EmploymentStatus angajare = EmploymentStatus.valueOf(map2.get(ContractColumn.Stare));

				switch (angajare) {
				case Activ:
					status = HrStatusContract.Activ;
					break;
				case Incetat:
					status = HrStatusContract.Incetare;
					Date dataPlecarii;
					// The departure date comes from the StartSuspendare column, or from the
					// confirmed default termination date when that cell is not a valid date.
					final String dp = map2.get(ContractColumn.StartSuspendare);

					if (Validators.correctDate(dp, DateFormats3.dotDateFormat)) {
						dataPlecarii = DateFormats3.dotDateFormat.parse(dp);
					} else {
						final String newVal = defaultValues.get(ContractTemplateKind.DATA_INCETARE_IMPLICITA_A_CONTRACTELOR_INCETATE_DEJA);

						dataPlecarii = DateFormats3.dotDateFormat.parse(newVal);
					}
					contract.setDataStartModificare(dataPlecarii);
					break;
				case Suspendat:
					status = HrStatusContract.Suspendat;

					// The suspension stop and start each come from their own column when it holds
					// a valid date, else from the DATA_SUSPENDARE_STOP and DATA_SUSPENDARE_START
					// defaults.
					String dataStatString = map2.get(ContractColumn.EndSuspendare);
					Date dataStop;

					if (Validators.correctDate(dataStatString, DateFormats3.dotDateFormat)) {
						dataStop = DateFormats3.dotDateFormat.parse(dataStatString);
					} else {
						final String newVal = defaultValues.get(ContractTemplateKind.DATA_SUSPENDARE_STOP);

						dataStop = DateFormats3.dotDateFormat.parse(newVal);
					}
					contract.setDataStopModificare(dataStop);

					Date dataStartModificare;
					final String dp1 = map2.get(ContractColumn.StartSuspendare);

					if (Validators.correctDate(dp1, DateFormats3.dotDateFormat)) {
						dataStartModificare = DateFormats3.dotDateFormat.parse(dp1);
					} else {
						final String newVal = defaultValues.get(ContractTemplateKind.DATA_SUSPENDARE_START);

						dataStartModificare = DateFormats3.dotDateFormat.parse(newVal);
					}
					contract.setDataStartModificare(dataStartModificare);

					String articolModificare = map2.get(ContractColumn.ArticolSuspendare);

					// An empty article falls back to the confirmed ARTICOL_SUSPENDARE value.
					if (!Validators.correctString(articolModificare)) {
						articolModificare = defaultValues.get(ContractTemplateKind.ARTICOL_SUSPENDARE);
					}
					contract.setArticolModificare(articolModificare);
					break;
				}

				contract.setStatusContract(status);

				contract.setTipProgram(HrTipProgram.FullTime);
				contract.setDataStop(dataIncetare);

				String salariuBrut = map2.get(ContractColumn.Salariu);

				// A salary cell that is not numeric throws NumberFormatException, which the
				// handler below does not catch; the finally block still runs.
				contract.setSalariuBrut(Double.parseDouble(salariuBrut));

				// Hours and schedule come from the confirmed defaults and are the same for every
				// row; hours passed the integer check, so parseDouble accepts them.
				final String oreLucru = defaultValues.get(ContractTemplateKind.ORE_LUCRU);

				contract.setOre(Double.parseDouble(oreLucru));

				final String programLucru = defaultValues.get(ContractTemplateKind.PROGRAM_LUCRU);

				contract.setProgramPeOreNEWString(programLucru);
				// insertContract returns the new id, which the log entry records whether or not it
				// is positive.
				final int idContract = HrContractManager.getInstance().insertContract(contract);

				final HrOperationRecord hrStatusLog = new HrOperationRecord();

				hrStatusLog.referenceId = -1;
				hrStatusLog.comment = null;
				// The log type follows the status: hiring is dated at the contract start, and
				// termination and suspension at the change start; documentGenerat with today's
				// date stays for any other status.
				HrTipOperatie key = HrTipOperatie.documentGenerat;

				switch (contract.getStatusContract()) {
				case Activ:
					key = HrTipOperatie.angajare;
					hrStatusLog.operationDate = contract.getDataStart();
					break;
				case Incetare:
					key = HrTipOperatie.incetare;
					hrStatusLog.operationDate = contract.getDataStartModificare();
					break;
				case Suspendat:
					key = HrTipOperatie.suspendare;
					hrStatusLog.operationDate = contract.getDataStartModificare();
					break;

				default:
					hrStatusLog.operationDate = new Date();
					break;
				}
				hrStatusLog.operationType = key;
				hrStatusLog.contract = contract;
				hrStatusLog.previousContract = null;
				hrStatusLog.contractId = idContract;
				hrStatusLog.userName = user.firstName;
				HrContractManager.getInstance().insertDocumentLog(hrStatusLog);
				// A reminder is scheduled only for a positive id with Suspendat status, using the
				// confirmed working-day count.
				if (idContract > 0) {
					if (contract.getStatusContract() == HrStatusContract.Suspendat) {
						final String intervalZile = defaultValues.get(ContractTemplateKind.ZILE_LUCRATOARE_NOTIFICARE_SUSPENDARE);

						HrContractManager.getInstance().scheduleContractReminder(contract, user, Integer.parseInt(intervalZile));
					}

				}
			}
			// The commit happens once, after all rows, so a caught SQLException or ParseException
			// on any row calls rollback instead.
			DatabaseManager.getInstance().commit();
			result = true;
		} catch (SQLException | ParseException e) {
			reporter.logException(e);
			try {
				DatabaseManager.getInstance().rollback();
			} catch (final SQLException e1) {
				AppLogger.logException(this, e);
			}
			AppLogger.logException(this, e);
		} finally {
			// Runs on every exit from the try, including the early returns, releasing the database
			// manager and refreshing ClientManager's clients.
			DatabaseManager.getInstance().release();
			ClientManager.getInstance().refreshAllClients();
		}

		return result;
	}
}
