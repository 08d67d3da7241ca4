/*
 * Holds print settings read from an AppConfig, shared as a single instance that create builds and
 * getInstance returns.
 */
package unnamed;

public final class PrintSettings {
	
	private static PrintSettings instance;
	
	/**
	 * Returns null until create has been called.
	 */
	public static synchronized PrintSettings getInstance() {
		return instance;
	}
	
	/**
	 * Each call builds a new instance from the given config and replaces the one returned by
	 * getInstance.
	 */
	public static synchronized PrintSettings create(final AppConfig appConfig) {
		instance = new PrintSettings(appConfig);
		return instance;
	}
	
	public int copiesBonComanda;
	
	private AppConfig store;
	
	private PrintSettings(final AppConfig appConfig) {
		store = appConfig;
		//bon comanda
		store.getString("bonFont", null);
		store.getString("notaFont", null);
		store.getIntSafe("bonLineFeed");
		store.getIntSafe("charsPerLine");
		//nota de plata
		store.getIntSafe("notaLineFeed");
		store.getBooleanSafe("notaPrintData");
		//print job
		store.getIntSafe("charactersPerPrintJob");
		store.getIntSafe("secondsSleepBetweenPrintJobs");
		store.getIntSafe("linesPerPrintJob");
		store.getIntSafe("nrExemplareNotaPlata");
		copiesBonComanda        = store.getIntSafe("nrExemplareBonComanda");
	}
}
