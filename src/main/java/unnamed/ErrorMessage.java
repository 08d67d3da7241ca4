/*
 * Catalogues the status and error conditions a fiscal printer can report, pairing each with
 * message text and a severity from ErrorLevel. The text is partly Romanian and partly English. The
 * numeric prefix in a constant name is not unique, since several conditions share msg20 or msg44,
 * so code must refer to the full constant name.
 */
package unnamed;

	public enum ErrorMessage {



		/**
		 * Every entry whose text begins with (INFO) uses LEVEL_LOW, as do the summary entries that
		 * combine other flags.
		 */
		msg00_SYNTAX_ERROR("Eroare de sintaxa.", ErrorLevel.LEVEL_LOW),
		msg01_INVALID_COMMAND_CODE("Cod de comanda incorect", ErrorLevel.LEVEL_HIGH),
		msg02_REAL_TIME_CLOCK_SYNC_ERR("Real time clock sync error",
				ErrorLevel.LEVEL_CRITICAL),
		msg03_CUSTOMER_DISPLAY_ERROR("Afisaj client neconectat",
				ErrorLevel.LEVEL_CRITICAL),
		msg04_PRINTING_MECHANISM_FAILURE("Eroare la mecanismul de tiparire",
				ErrorLevel.LEVEL_CRITICAL),
		msg05_GENERAL_ERROR(
				"General error -OR al errors marked whit \"#\".",
				ErrorLevel.LEVEL_LOW),
		msg06_COVER_IS_OPEN("Capac deschis", ErrorLevel.LEVEL_HIGH),
		msg10("Depasire suma maxima", ErrorLevel.LEVEL_HIGH),
		msg11_COMMAND_NOT_ALLOWED_IN_CURRENT_FISCAL_MODE(
				"Comanda nu poate fi executata in modul fiscal actual. Activati modul \"Conexiune PC\"",
				ErrorLevel.LEVEL_HIGH),
		msg16("Internal tax terminal does not respond.", ErrorLevel.LEVEL_CRITICAL),

		msg12_24_hours_since_last_report("24 ore depasite de la ultimul raport Z",
				ErrorLevel.LEVEL_HIGH),
		/**
		 * The two msg20 constants split one number into out-of-paper at high severity and
		 * nearly-out at low severity.
		 */
		msg20_NO_PAPER("Lipsa hartie", ErrorLevel.LEVEL_HIGH),
		msg20_PAPER_SOON_FINISHED("Hartia pe terminate", ErrorLevel.LEVEL_LOW),
		msg22_ELECTRONIC_JOURNAL_FULL("End of KLEN (les than 1Mb free).", ErrorLevel.LEVEL_CRITICAL),
		msg23_FISCAL_RECEIPT_OPEN("(INFO) A fiscal receipt is open.", ErrorLevel.LEVEL_LOW),
		msg24_ELECTRONIC_JOURNAL_NEARLY_FULL("Jurnal electronic aproape plin (10Mb liberi).",
				ErrorLevel.LEVEL_MEDIUM),
		msg25("(INFO) A non-fiscal receipt is open.", ErrorLevel.LEVEL_LOW),

		msg41("(INFO) ENK (EIK - Unified Identification Code) is set.", ErrorLevel.LEVEL_LOW),

		msg42("The serial number on fiscal memory is set.", ErrorLevel.LEVEL_LOW),

		msg43_FISCAL_MEMORY_NEAR_FULL(
				"Mai putin de 50 de intrari in memoria fiscala !! Contactati urgent servisantul !!",
				ErrorLevel.LEVEL_HIGH),

		/**
		 * The three msg44 variants share one number but name different fiscal memory faults, all
		 * at LEVEL_CRITICAL.
		 */
		msg44_FISCAL_MEMORY_FULL(
				"Memoria fiscala plina !! Contactati urgent servisantul !!",
				ErrorLevel.LEVEL_CRITICAL),

		msg44_FISCAL_MEMORY_DAMAGED_OR_MISSING(
				"Memoria fiscala lipsa sau defecta !! Contactati urgent servisantul !!",
				ErrorLevel.LEVEL_CRITICAL),

		msg44_FISCAL_MEMORY_ACCES_ERROR(
				"Memoria fiscala nu se poate accesa !! Contactati urgent servisantul !!",
				ErrorLevel.LEVEL_CRITICAL),
		msg45("OR of all mistakes marked by \"*\" from bytes 4 and 5.", ErrorLevel.LEVEL_LOW),

		msg51("(INFO) The fiscal memory is formatted.", ErrorLevel.LEVEL_LOW),

		msg53("The cash register is in fiscal mode.", ErrorLevel.LEVEL_LOW),
		
		msg54("Tax rates have been entered at least once.", ErrorLevel.LEVEL_LOW);
		
		/**
		 * Severity taken from the ErrorLevel constants and set once in the constructor.
		 */
		private int level;
		/**
		 * Message text for the condition; some entries contain escaped quotes.
		 */
		private String errText;
		
		ErrorMessage (String errText,int level){			
			this.errText = errText;
			this.level=level;
		}
		
		


	}
