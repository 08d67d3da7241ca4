/*
 * Collects one contract sheet into the shared results map as ImportCallback events arrive. onItem
 * routes each cell by its 1-based row and column into the company header fields or the current row
 * map. onFinish opens a fresh row map and onStart appends the filled one to the CONTRACTE list,
 * both only once the company name and CUI are known. While appending, it records in defaults the
 * names of the ContractTemplateKind values that a row leaves blank or invalid.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ro.prinezo.utils.noarch.Validators;

final class ContractSheetReader implements ImportCallback {
	/**
	 * Shared with readContracts; it receives CONTRACTE, COMPANIE_CUI and COMPANIE_NUME together,
	 * when the first row is stored.
	 */
	private Map<ImportKey, Object> results;
	private String companyName;
	private String companyCui;
	/**
	 * The row being filled; it is null until onFinish runs with both company fields set, and
	 * onItem needs it non-null for any cell from row 12 on.
	 */
	private Map<ContractColumn, String> currentRow;
	/**
	 * Keys name ContractTemplateKind values that some row lacks; the values put here are not read
	 * by this class.
	 */
	private Map<String, String> defaults;

	ContractSheetReader(final Map<ImportKey, Object> results, Map<String, String> defaults2) {
		this.results = results;
		this.defaults = defaults2;
		this.currentRow = null;
	}

	@Override
	public void onItem(final int row, final int col, String value) {
		// Newlines inside a cell become spaces, so multi-line cells compare and parse as one line.
		if (value != null) {
			value = value.replace("\n", " ");
		}

		final int rowNum = row + 1;
		final int colNum = col + 1;

		// rows 7 and 8 hold the company name and CUI, contracts start at row 12
		switch (rowNum) {
		case 7:
			if (colNum == 4) {
				this.companyName = value.replace("&", "");
			}
			break;
		case 8:
			if (colNum == 4) {
				this.companyCui = value;
			}
			break;
		default:
			if (rowNum >= 12) {
				// Columns 2, 4, 7 and 10 of contract rows are not read.
				switch (colNum) {
				case 1:
					this.currentRow.put(ContractColumn.NrCrt, value);
					break;
				case 3:
					this.currentRow.put(ContractColumn.Nume, value);
					break;
				case 5:
					this.currentRow.put(ContractColumn.CNP, value);
					break;
				case 6:
					this.currentRow.put(ContractColumn.Nationalitate, value);
					break;
				case 8:
					this.currentRow.put(ContractColumn.Adresa, value);
					break;
				case 9:
					this.currentRow.put(ContractColumn.Nr_Contract, value);
					break;
				case 11:
					this.currentRow.put(ContractColumn.Tip_Durata, value);
					break;
				case 12:
					this.currentRow.put(ContractColumn.COR, value);
					break;
				case 13:
					this.currentRow.put(ContractColumn.Stare, value);
					break;
				case 14:
					this.currentRow.put(ContractColumn.Salariu, value);
					break;
				case 15:
					this.currentRow.put(ContractColumn.EndContract, value);
					break;
				case 16:
					this.currentRow.put(ContractColumn.StartSuspendare, value);
					break;
				case 17:
					this.currentRow.put(ContractColumn.EndSuspendare, value);
					break;
				case 18:
					this.currentRow.put(ContractColumn.ArticolSuspendare, value);
					break;
				case 19:
					this.currentRow.put(ContractColumn.NrOre, value);
					break;
				case 20:
					this.currentRow.put(ContractColumn.ProgramLucru, value);
					break;
				case 21:
					this.currentRow.put(ContractColumn.DataIncepere, value);
					break;
				}
			}
			break;
		}
	}

	@Override
	public void onStart() {
		// Nothing is stored before both header fields are read, and an empty row map is dropped.
		if ((this.companyName != null) && (this.companyCui != null)) {
			List<Map<ContractColumn, String>> list = (List<Map<ContractColumn, String>>) this.results.get(ImportKey.CONTRACTE);
			if ((this.currentRow != null) && (this.currentRow.size() > 0)) {

				// The first stored row creates the list and adds the company CUI and name, so a
				// sheet with no contract rows leaves results empty.
				if (list == null) {
					list = new ArrayList<Map<ContractColumn, String>>();
					this.results.put(ImportKey.CONTRACTE, list);
					this.results.put(ImportKey.COMPANIE_CUI, this.companyCui);
					this.results.put(ImportKey.COMPANIE_NUME, this.companyName);
				}
				final String angajatStararString = this.currentRow.get(ContractColumn.Stare);
				if (Validators.correctString(angajatStararString)) {
					// valueOf throws IllegalArgumentException for text that is not an exact
					// EmploymentStatus name; a blank Stare skips these checks, but the row is
					// still stored.
					final EmploymentStatus angajareStatus = EmploymentStatus.valueOf(angajatStararString);

					switch (angajareStatus) {
					case Activ:
						// An active fixed-term contract without an end date raises a flag that
						// importContracts treats as an error, aborting before any prompt.
						if (this.currentRow.get(ContractColumn.Tip_Durata).equals(ContractDurationType.Determinata.name())
								&& !Validators.correctDate(this.currentRow.get(ContractColumn.EndContract), DateFormats3.dotDateFormat)) {
							final String key = ContractTemplateKind.DATA_INCETARE_CONTRACT_DETERMINAT_DAR_INCA_ACTIV.name();

							this.defaults.put(key, key);
						}
						break;
					case Incetat: {
						final String dataString = this.currentRow.get(ContractColumn.EndContract);
						// The termination default is flagged when EndContract is not a valid date.
						if (!Validators.correctDate(dataString, DateFormats3.dotDateFormat)) {
							final String key = ContractTemplateKind.DATA_INCETARE_IMPLICITA_A_CONTRACTELOR_INCETATE_DEJA.name();

							this.defaults.put(key, "");
						}
						break;
					}
					case Suspendat: {
						final String dataString = this.currentRow.get(ContractColumn.EndSuspendare);
						// For suspended rows, the stop date, start date and article are each
						// flagged separately when missing or invalid.
						if (!Validators.correctDate(dataString, DateFormats3.dotDateFormat)) {
							final String key = ContractTemplateKind.DATA_SUSPENDARE_STOP.name();

							this.defaults.put(key, "");
						}
						final String dataString1 = this.currentRow.get(ContractColumn.StartSuspendare);
						if (!Validators.correctDate(dataString1, DateFormats3.dotDateFormat)) {
							final String key = ContractTemplateKind.DATA_SUSPENDARE_START.name();

							this.defaults.put(key, "");
						}
						final String articolString = this.currentRow.get(ContractColumn.ArticolSuspendare);
						if (!Validators.correctString(articolString)) {
							final String key = ContractTemplateKind.ARTICOL_SUSPENDARE.name();

							this.defaults.put(key, key);
						}
					}
						break;
					}
				}
				list.add(this.currentRow);
			}
		}
	}

	@Override
	public void onFinish() {
		if ((this.companyName != null) && (this.companyCui != null)) {
			// Each call makes a new map rather than clearing the old one, so rows already in the
			// list keep their values.
			this.currentRow = Collections.synchronizedMap(new LinkedHashMap<ContractColumn, String>());
		}
	}

	@Override
	public void onError(final String error) {
	}

	@Override
	public void onCancel() {
	}
}
