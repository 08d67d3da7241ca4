/*
 * Exports one date range of accounting data into CSV files built from templates kept in a
 * configuration folder. The data covers outgoing sales documents (orders, receipts and invoices),
 * incoming invoices with their goods-received entries, suppliers, clients and cash totals.
 * runExport fixes the order of the work: the outgoing export fills a shared map of client receipt
 * codes, and the incoming export collects supplier codes. Both of these feed the two partner
 * exports, and the cash export runs last; database work is then committed, or rolled back on
 * SQLException. Every CSV is a header template whose %%items%% placeholder is replaced by lines
 * rendered from a per-item template. exportStockSold is a second entry point that spreads client
 * balances over their receipts up to a balance date.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.contabilitate.Factura;
import ro.ixsanix.contabilitate.Nir;
import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.tva.Tva;
import ro.prinezo.utils.noarch.Validators;

/**
 * Singleton that holds the template paths and the line ending read at construction; all export
 * state besides these lives in locals passed between the private methods.
 */
public final class UipathExporter
{
  /**
   * Appended after every rendered item line except outgoing header lines; taken from configuration
   * once, in the constructor.
   */
  private String lineEnding = "";
  /**
   * Relative folder "conf/export_uipath/conta" built in the static initializer; every template
   * path below is resolved against it, so it depends on the process working directory.
   */
  private static String exportDir;

  /**
   * Each pair of paths is a header template holding %%items%% plus the per-line template whose
   * rendered copies replace that placeholder.
   */
  private String suppliersCsv;
  private String suppliersItemsCsv;
  private String clientsCsv;
  private String clientsItemsCsv;
  private String incomingInvoicesCsv;
  private String incomingInvoicesItemsCsv;
  private String incomingInvoiceEntriesCsv;
  private String incomingInvoiceEntriesItemsCsv;
  private String outgoingInvoicesCsv;
  private String outgoingInvoicesItemsCsv;
  private String outgoingInvoiceEntriesCsv;
  private String outgoingInvoiceEntriesItemsCsv;
  private String cashCsv;

  /**
   * Source of invoices, goods-received notes and their entries for the incoming export.
   */
  private NirManager dataAccess;

  /**
   * Created lazily by getInstance; the constructor is private, so this is the only instance.
   */
  private static UipathExporter instance = null;

  static
  {
    StringBuilder sb = new StringBuilder();
    sb.append( "conf" ).append( File.separator ).append( "export_uipath" ).append( File.separator ).append( "conta" );
    exportDir = sb.toString();
  }

  /**
   * Resolves every template path from exportDir and reads the line ending; a later change to the
   * configured line ending is not seen by this instance.
   */
  private UipathExporter()
  {
    dataAccess = NirManager.getInstance();
    lineEnding = AppConfig3.getInstance().lineEnding;

    suppliersCsv = exportDir + File.separator + "import_furnizori.csv";
    suppliersItemsCsv = exportDir + File.separator + "import_furnizori_items.csv";

    clientsCsv = exportDir + File.separator + "import_clienti.csv";
    clientsItemsCsv = exportDir + File.separator + "import_clienti_items.csv";

    incomingInvoicesCsv = exportDir + File.separator + "import_facturi_intrare.csv";
    incomingInvoicesItemsCsv = exportDir + File.separator + "import_facturi_intrare_items.csv";
    incomingInvoiceEntriesCsv = exportDir + File.separator + "import_facturi_intrare_entries.csv";
    incomingInvoiceEntriesItemsCsv = exportDir + File.separator + "import_facturi_intrare_entries_items.csv";

    outgoingInvoicesCsv = exportDir + File.separator + "import_facturi_iesire.csv";
    outgoingInvoicesItemsCsv = exportDir + File.separator + "import_facturi_iesire_items.csv";
    outgoingInvoiceEntriesCsv = exportDir + File.separator + "import_facturi_iesire_entries.csv";
    outgoingInvoiceEntriesItemsCsv = exportDir + File.separator + "import_facturi_iesire_entries_items.csv";
    cashCsv = exportDir + File.separator + "import_monetar.csv";
  }

  /**
   * Synchronized so that two threads calling at once cannot both see null and build two instances.
   */
  public synchronized static UipathExporter getInstance()
  {
    if ( instance == null )
    {
      instance = new UipathExporter();
    }
    return instance;
  }

  /**
   * Writes seven partner CSVs into targetModelVanzareBf, all using outputColumnsCsv as header and
   * linesFileFormat as line template. Partners with an archived snapshot are only compared with
   * it, and their changed fields go to partneriModificati; partners without one are rendered,
   * snapshotted and sorted into files by the activity checker. Codes in clienti_bf come first as
   * lines holding only a fiscal code. Missing fiscal codes add messages to errors. The method is
   * called twice per export, so partneriModificati and errors accumulate across both calls.
   */
  private void exportPartners( Vector<Client> clienti, String outputColumnsCsv, String linesFileFormat, Vector<Client> platitoriTvaGroups, Vector<String> errors, Vector<String> partneriModificati,
      Date dataStart, final Date dataStop, FieldPresenceChecker clienti_activi, String targetModelVanzareBf, List<String> clienti_bf ) throws SQLException, IOException
  {
    StringBuffer linesAll = new StringBuffer();
    StringBuffer linesWithActivity = new StringBuffer();
    StringBuffer linesNewOrChanged = new StringBuffer();
    StringBuffer linesWithActivityNewOrChanged = new StringBuffer();
    StringBuffer linesInitialSold = new StringBuffer();

    StringBuffer linesDeletedClients = new StringBuffer();
    StringBuffer linesModifiedClients = new StringBuffer();

    // Snapshots are written and read back with the same date pattern, so the stored JSON and the
    // diff in appendJuridicaChanges and appendFizicaChanges agree on how dates look.
    Gson gson2 = new GsonBuilder().setDateFormat( DateFormats3.jsonDateFormat.toPattern() ).create();

    // These three labels are both column names in the change report header and the keys that
    // StringUtils.diff puts in each diff map; the append methods read the diff values back by the
    // same strings.
    final String coloanaModificata = "Camp modificat";
    final String valoareNoua = "Valoare noua";
    final String valoareVeche = "Valoare veche";
    String erori = "Tip client|Identificare (valoare veche)|" + coloanaModificata + "|" + valoareVeche + "|" + valoareNoua;

    // The header row is added only when the vector is empty, so the second call (clients) reuses
    // the one added by the suppliers call; runExport tests size() > 1 to tell whether any real
    // change row follows it.
    if ( partneriModificati.size() == 0 )
    {
      partneriModificati.add( erori );
    }

    // Ids are collected first so the archived snapshots of all partners are loaded in one call,
    // keyed by client id, limited by dataStart.
    Vector<Integer> clientsIds = new Vector<Integer>();
    for ( Client currentClient : clienti )
    {
      clientsIds.add( currentClient.getId() );
    }
    Map<Integer, SyncEntry> arhivaClienti = ClientManager.getInstance().getDao().loadExportedClients( clientsIds, new Timestamp( dataStart.getTime() ) );

    // receipt-only clients first, identified only by their fiscal code
    for ( String clientBF : clienti_bf )
    {
      // Every field but the fiscal code is empty; these lines go only to the "all" and "with
      // activity" files, not to the new-or-changed ones.
      String line = fillPartnerTemplate( linesFileFormat, "", clientBF, "", "", "", "", "", "", "", "", "" ) + lineEnding;
      linesWithActivity.append( line );
      linesAll.append( line );
    }

    // Passed to addDocumentVersion and advanced for every partner, archived or not, so it matches
    // the partner's position in clienti.
    int contor = 0;

    for ( Client partener : clienti )
    {
      // An archived partner is not written to any CSV in this loop; it only gets a comparison and
      // possibly a new snapshot.
      SyncEntry activeClientsEntry = arhivaClienti.get( partener.getId() );
      if ( activeClientsEntry != null )
      {
        boolean conflict = false;
        String oldState = null;
        // client is present in version archives
        if ( Validators.correctString( oldState = activeClientsEntry.name ) )
        {
          // Only the two client subtypes are compared; any other subtype leaves conflict false.
          if ( partener instanceof ClientPersJuridica )
          {
            conflict = appendJuridicaChanges( oldState, partener, coloanaModificata, valoareNoua, valoareVeche, partneriModificati, gson2 );
          }
          else if ( partener instanceof ClientPersFizica )
          {
            conflict = appendFizicaChanges( oldState, partener, coloanaModificata, valoareNoua, valoareVeche, partneriModificati, gson2 );
          }
        }
        if ( conflict || ( !Validators.correctString( oldState ) ) ) // also, add a new snapshot for old clients without json snapshot
        {
          // The new snapshot is stamped with dataStop, the end of the exported range.
          String newState = gson2.toJson( partener );
          // add document version for my client.
          ClientManager.getInstance().addDocumentVersion( partener.getId(), newState, dataStop, contor );
        }
      }
      else
      {
        // A partner with no archived snapshot counts as new: it is rendered, snapshotted and
        // placed in the files.
        CodeNamePair partnerIdentity = partnerIdentity( partener );
        String withAttrTva = "";
        String nrRegCom = "";
        String codFiscal = partnerIdentity.code;
        String denumire = partnerIdentity.name;
        String bankAccount = "";
        String bankName = "";

        // companies also bring bank data, VAT attribute and trade register number
        if ( partener instanceof ClientPersJuridica )
        {
          // For a company, bank data and trade register number come straight from the client; a
          // null here is turned into an empty string further down.
          ClientPersJuridica companyClient = ( ClientPersJuridica ) partener;
          bankAccount = companyClient.getBankIban();
          bankName = companyClient.getBank();
          // VAT attribute: null (later empty) when the CUI string is not valid, "RO" when the
          // company is in the VAT payers group (found by contains, so by equals), and empty
          // otherwise.
          if ( !Validators.correctString( companyClient.getCui() ) )
            withAttrTva = null;
          else if ( platitoriTvaGroups.contains( companyClient ) )
          {
            withAttrTva = "RO";
          }
          else
          {
            withAttrTva = "";
          }
          nrRegCom = companyClient.getJ();
        }

        // A null code gets a message naming the client, its id and its kind, and the code becomes
        // empty so the line can still be rendered.
        if ( codFiscal == null )
        {
          String messageFormat = "Pentru clientul \"" + denumire + "\" , client_id = " + partener.getId() + ( partener instanceof ClientPersFizica ? " PersoanaFizica " : " Persoana Juridica " )
              + " nu avem inregistrat codul fiscal ";
          codFiscal = "";
          errors.add( messageFormat );
        }
        // These fields are made non-null because fillPartnerTemplate uses String.replace, which
        // throws NullPointerException on a null replacement.
        if ( denumire == null )
        {
          denumire = "";
        }
        if ( bankAccount == null )
        {
          bankAccount = "";
        }
        if ( bankName == null )
        {
          bankName = "";
        }
        if ( withAttrTva == null )
        {
          withAttrTva = "";
        }
        if ( nrRegCom == null )
        {
          nrRegCom = "";
        }

        // City, address, phones, mobile and email are passed as the client returns them; they go
        // through the same String.replace calls.
        String linedFilled = fillPartnerTemplate( linesFileFormat, denumire, codFiscal, nrRegCom, bankAccount, bankName, withAttrTva, partener.getCity(), partener.getAddressAsString( ',' ),
            partener.getTelefoane( "," ), partener.getTelefonMobil(), partener.getEmail() ) + lineEnding;
        // The snapshot stored here is what the next export compares against, so a partner is
        // exported as new only once.
        String whole4This = gson2.toJson( partener );
        // add document version for my client.
        ClientManager.getInstance().addDocumentVersion( partener.getId(), whole4This, dataStop, contor );
        linesAll.append( linedFilled );
        // The checker sorts the line: the first test decides the "with activity" file, the second
        // the "new or changed" file, and both together the combined file.
        if ( clienti_activi.containsFirst( partener.getId() ) )
        {
          linesWithActivity.append( linedFilled );
        }

        if ( clienti_activi.containsSecond( partener.getId() ) )
        {
          linesNewOrChanged.append( linedFilled );
        }

        if ( clienti_activi.containsFirst( partener.getId() ) && clienti_activi.containsSecond( partener.getId() ) )
        {
          linesWithActivityNewOrChanged.append( linedFilled );
        }
      }
      contor++;
    }

    // The target folder is created before the seven writes; mkdirs does nothing if it already
    // exists.
    new File( targetModelVanzareBf ).mkdirs();

    // All seven files share the header template; a buffer that got no lines yields a file that is
    // just the header with %%items%% removed.
    writeCsv( linesAll, outputColumnsCsv, targetModelVanzareBf + File.separator + "toti.csv" );
    writeCsv( linesWithActivity, outputColumnsCsv, targetModelVanzareBf + File.separator + "cu_rulaj.csv" );
    writeCsv( linesWithActivityNewOrChanged, outputColumnsCsv, targetModelVanzareBf + File.separator + "cu_rulaj_dar_noi_sau_modificati.csv" );
    writeCsv( linesInitialSold, outputColumnsCsv, targetModelVanzareBf + File.separator + "cu_sold_initial.csv" );
    writeCsv( linesNewOrChanged, outputColumnsCsv, targetModelVanzareBf + File.separator + "noi_sau_modificati.csv" );
    writeCsv( linesModifiedClients, outputColumnsCsv, targetModelVanzareBf + File.separator + "modificati.csv" );
    writeCsv( linesDeletedClients, outputColumnsCsv, targetModelVanzareBf + File.separator + "stersi.csv" );

  }

  /**
   * Reads the header template again on each call and puts the collected lines in place of
   * %%items%%; an empty buffer removes the placeholder.
   */
  private static void writeCsv( StringBuffer linesPerActivity, String outputColumnsCsv, String targetCsvOutputFile ) throws IOException
  {
    FileHelper.writeFile( targetCsvOutputFile, FileHelper.readFile( outputColumnsCsv ).replace( "%%items%%", linesPerActivity.toString() ) );
  }

  /**
   * Reads the old snapshot back as a company and diffs the current client against it. Each
   * difference becomes one report row; for example a changed bank name yields "PersJuridica|<old
   * CUI>-<old name>|<field label>|<old value>|<new value>". Returns true if at least one row was
   * added, which tells exportPartners to store a new snapshot.
   */
  private static boolean appendJuridicaChanges( String oldState, Client partener, String coloanaModificata, String valoareNoua, String valoareVeche, Vector<String> partneriModificati, Gson gson2 )
  {
    boolean conflict;
    ClientPersJuridica pjHists = gson2.fromJson( oldState, ClientPersJuridica.class );
    Map<String, String> dotReplace = new HashMap<String, String>();
    dotReplace.put( "stop", "Data incetare" );
    dotReplace.put( "ppu", "Pret / u.m." );
    dotReplace.put( "qty", "Cantitatea" );
    // The map renames a few field names to readable labels in the report, and "-" is passed to the
    // diff alongside it.
    List<Map<String, Object>> diffs = StringUtils.diff( partener, pjHists, coloanaModificata, valoareNoua, valoareVeche, "-", dotReplace );
    // add changes
    if ( diffs.size() > 0 )
    {
      for ( Map<String, Object> diff : diffs )
      {
        StringBuilder sb = new StringBuilder();
        // The row identifies the company by the CUI and name from the old snapshot, so it can be
        // found under the values known before the change.
        sb.append( "PersJuridica" ).append( "|" ).append( pjHists.getCui() ).append( "-" ).append( pjHists.getCompanyName() ).append( "|" );
        sb.append( diff.get( coloanaModificata ) ).append( "|" ).append( diff.get( valoareVeche ) ).append( "|" ).append( diff.get( valoareNoua ) );
        partneriModificati.add( sb.toString() );
      }
      conflict = true;
    }
    else
    {
      conflict = false;
    }
    return conflict;
  }

  /**
   * Same comparison as appendJuridicaChanges for private persons, using the old snapshot's
   * toString() as the identifying column.
   */
  private static boolean appendFizicaChanges( String oldState, Client partener, String coloanaModificata, String valoareNoua, String valoareVeche, Vector<String> partneriModificati, Gson gson2 )
  {
    boolean conflict;
    ClientPersFizica pfHistory = gson2.fromJson( oldState, ClientPersFizica.class );
    Map<String, String> dotReplace = new HashMap<String, String>();
    dotReplace.put( "stop", "Data incetare" );
    dotReplace.put( "ppu", "Pret / u.m." );
    dotReplace.put( "qty", "Cantitatea" );
    List<Map<String, Object>> diffs = StringUtils.diff( partener, pfHistory, coloanaModificata, valoareNoua, valoareVeche, "-", dotReplace );
    // add changes
    if ( diffs.size() > 0 )
    {
      for ( Map<String, Object> diff : diffs )
      {
        StringBuilder sb = new StringBuilder();
        sb.append( "PersFizica" ).append( "|" ).append( pfHistory.toString() ).append( "|" );
        sb.append( diff.get( coloanaModificata ) ).append( "|" ).append( diff.get( valoareVeche ) ).append( "|" ).append( diff.get( valoareNoua ) );
        partneriModificati.add( sb.toString() );
      }
      conflict = true;
    }
    else
    {
      conflict = false;
    }
    return conflict;
  }

  /**
   * Returns the fiscal code and formatted display name used in partner and outgoing lines. A
   * private person gets its CNP from the lookup cache, or an empty string, plus a name from
   * pfNameFormat. A company takes one of three branches according to whether its CUI string is a
   * valid CUI, a valid CNP, or neither.
   */
  private static CodeNamePair partnerIdentity( Client partener )
  {
    CodeNamePair partnerIdentity;
    if ( partener instanceof ClientPersFizica )
    {
      ClientPersFizica persoanaFizica = ( ClientPersFizica ) partener;
      // The format string comes from configuration and takes the placeholders id, lastname and
      // firstname.
      String computedName = AlephFormatter.str( AppConfig3.getInstance().pfNameFormat ).arg( "id", persoanaFizica.getId() ).arg( "lastname", persoanaFizica.getLastname() )
          .arg( "firstname", persoanaFizica.getFirstname() ).fmt();
      String code_for_pf = ( String ) LookupCache.getInstance().resolve( CacheKeys.clientCnpKey, persoanaFizica );
      if ( code_for_pf == null )
      {
        code_for_pf = "";
      }
      partnerIdentity = new CodeNamePair( code_for_pf, computedName );
    }
    else
    {
      ClientPersJuridica persoanaJuridica = ( ClientPersJuridica ) partener;
      // Only a valid CUI is reduced to digits. A valid-CNP code is kept as entered, and any
      // other case exports an empty code.
      if ( Validators.correctCUI( persoanaJuridica.getCui() ) )
      {
        // A CUI entered as "RO 12345678" is reduced to "12345678"; getCuiDigits returns null only
        // for an unusable string, which is turned into an empty code just below.
        String code_for_pj = getCuiDigits( persoanaJuridica );

        if ( code_for_pj == null )
        {
          code_for_pj = "";
        }
        String computedName = AlephFormatter.str( AppConfig3.getInstance().pjNameFormat ).arg( "id", persoanaJuridica.getId() ).arg( "companyname", persoanaJuridica.getCompanyName() ).fmt();

        partnerIdentity = new CodeNamePair( code_for_pj, computedName );
      }
      else if ( ClientManager.isCnpValid( persoanaJuridica.getCui() ) )
      {
        String code_for_pj = persoanaJuridica.getCui();

        if ( code_for_pj == null )
        {
          code_for_pj = "";
        }
        // Both non-CUI branches use pjNoCuiNameFormat, so companies identified by a CNP or by
        // nothing share one name layout.
        String computedName = AlephFormatter.str( AppConfig3.getInstance().pjNoCuiNameFormat ).arg( "id", persoanaJuridica.getId() ).arg( "companyname", persoanaJuridica.getCompanyName() ).fmt();
        partnerIdentity = new CodeNamePair( code_for_pj, computedName );
      }
      else
      {
        String computedName = AlephFormatter.str( AppConfig3.getInstance().pjNoCuiNameFormat ).arg( "id", persoanaJuridica.getId() ).arg( "companyname", persoanaJuridica.getCompanyName() ).fmt();
        partnerIdentity = new CodeNamePair( "", computedName );
      }
    }
    return partnerIdentity;
  }

  /**
   * Reads the line template from disk on every call and fills it by plain text replacement. Every
   * argument must be non-null, since String.replace throws on a null replacement. Placeholders
   * must match the template exactly, including the space in "%%cont bancar%%". %%agent%% is always
   * emptied.
   */
  private static String fillPartnerTemplate( final String linesFileFormat, String denumire, String codFiscal, String j, String contBancar, String banca, String atributTva, String judet, String adresa,
      String telefoane, String mobile, String email ) throws IOException
  {
    String linedFilled = FileHelper.readFile( linesFileFormat );
    linedFilled = linedFilled.replace( "%%denumire%%", denumire );
    linedFilled = linedFilled.replace( "%%cod_fiscal%%", codFiscal );
    linedFilled = linedFilled.replace( "%%atribut_tva%%", atributTva );
    linedFilled = linedFilled.replace( "%%cont bancar%%", contBancar );
    linedFilled = linedFilled.replace( "%%banca%%", banca );

    linedFilled = linedFilled.replace( "%%j%%", j );
    linedFilled = linedFilled.replace( "%%judet%%", judet );

    linedFilled = linedFilled.replace( "%%adresa%%", adresa );
    linedFilled = linedFilled.replace( "%%telefoane%%", telefoane );
    linedFilled = linedFilled.replace( "%%mobile%%", mobile );
    linedFilled = linedFilled.replace( "%%email%%", email );

    linedFilled = linedFilled.replace( "%%agent%%", "" );
    return linedFilled;
  }

  /**
   * Runs the full export for the range and returns the created folder, or null when an
   * SQLException or IOException stops it. On SQLException the database work is rolled back; in
   * every case the connection is released in finally. The order of the sub-exports matters because
   * earlier steps fill maps that later ones read.
   */
  public final String runExport( Date fromDate, Date toDate, Component parentComponent )
  {
    String export_folder = null;

    try
    {
      Map<Integer, Client> allClients = ClientManager.getInstance().getClientsById();

      // Filled by exportOutgoingInvoices through addReceiptNumber: client id to its receipt code,
      // with key 0 collecting codes of receipts that have no known client.
      Map<Integer, List<Object>> activeClients = Collections.synchronizedMap( new LinkedHashMap<Integer, List<Object>>() );

      Map<Integer, Integer> receiptsClients = Collections.synchronizedMap( new LinkedHashMap<Integer, Integer>() );

      // Clients whose last update falls strictly inside the range, tested before the dates are
      // stretched to whole days, so an update exactly at a boundary is left out.
      for ( Client currentClient : allClients.values() )
      {
        Timestamp _timestamp = currentClient.getLastUpdated();
        if ( fromDate.before( _timestamp ) && toDate.after( _timestamp ) )
        {
          int id = currentClient.getId();
          receiptsClients.put( id, id );
        }
      }

      Vector<Client> platitoriTvaGroups;
      // The checker is built before activeClients is filled; the maps are filled by later steps,
      // before the clients export runs.
      FieldPresenceChecker clienti_activi = new DualMapChecker( activeClients, receiptsClients );

      // From here on the range covers the whole first day and the whole last day.
      fromDate = DateUtils.startOfDay( fromDate );
      toDate = DateUtils.endOfDay( toDate );

      platitoriTvaGroups = ClientManager.getInstance().findClientsByName( "pers_juridice_groups_platitor_tva", -1 );

      // Each run writes into a new folder named by the current time under the configured export
      // folder.
      String currentDate = DateFormats3.folderDateFormat.format( new Date() );
      StringBuilder sb2 = new StringBuilder();
      sb2.append( FileHelper.getAppDir() ).append( File.separator ).append( AppConfig3.getInstance().exportFolder ).append( File.separator ).append( "uipath" ).append( File.separator ).append( currentDate );
      export_folder = sb2.toString();
      new File( export_folder ).mkdirs();

      Vector<String> erori = new Vector<String>();
      // Filled by exportIncomingInvoices with supplier codes keyed by themselves, so each code is
      // kept once.
      Map<String, String> clienti_bf = new HashMap<String, String>();

      // This order is needed: the outgoing export fills activeClients before the clients export
      // reads it, and the incoming export fills clienti_bf before the suppliers export.
      exportOutgoingInvoices( export_folder, fromDate, toDate, erori, activeClients, parentComponent );
      exportIncomingInvoices( export_folder, fromDate, toDate, clienti_bf );

      // partners export: suppliers, then clients
      Vector<String> partneriModificati = new Vector<String>();
      // Suppliers are not split by activity; they get a separate checker and their own subfolder.
      FieldPresenceChecker emptyFieldChecker = new NullPresenceChecker();
      ArrayList<String> bf_CombinedList = new ArrayList<String>( clienti_bf.values() );
      exportPartners( ClientManager.getInstance().getClientsSafe( 1, 1 ), suppliersCsv, suppliersItemsCsv, platitoriTvaGroups, erori, partneriModificati, fromDate, toDate, emptyFieldChecker,
          export_folder + File.separator + "furnizori", bf_CombinedList );

      Map<String, String> red_bf_map = new HashMap<String, String>();
      // Key 0 holds receipt codes without a known client; each is trimmed and stripped of spaces,
      // and the map keeps one copy of each, so " RO 123" and "RO123" yield one line.
      List<Object> red_bf_clients = activeClients.get( 0 );
      if ( red_bf_clients != null )
      {
        for ( Object bfCode : red_bf_clients )
        {
          String string = ( ( String ) bfCode ).trim().replace( " ", "" );
          red_bf_map.put( string, string );
        }
      }
      ArrayList<String> red_bf_combined_list = new ArrayList<String>( red_bf_map.values() );
      exportPartners( ClientManager.getInstance().getClientsSafe( 2, 1 ), clientsCsv, clientsItemsCsv, platitoriTvaGroups, erori, partneriModificati, fromDate, toDate, clienti_activi, export_folder + File.separator
          + "clienti", red_bf_combined_list );

      exportMonetary( export_folder, fromDate, toDate, erori );

      // Commits the snapshot versions added by both partner exports along with the rest of the
      // run's database work.
      DatabaseManager.getInstance().commit();

      // More than one element means at least one change row follows the header added in
      // exportPartners; the report is written and a warning joins the errors.
      if ( partneriModificati.size() > 1 )
      {
        StringBuffer fileStringWriterBuffer2;
        fileStringWriterBuffer2 = new StringBuffer( 65535 );
        for ( String eroare : partneriModificati )
        {
          fileStringWriterBuffer2.append( eroare + "\r\n" );
        }
        FileHelper.writeFile( export_folder + File.separator + "parteneri_modificati.txt", fileStringWriterBuffer2.toString() );

        erori.add( "ATENTIE !! Exista parteneri modificati care trebuie operati manual. Vezi fisierul parteneri_modificati.txt din directorul " + export_folder );
      }

      // Written last so the file also holds the warning about modified partners.
      writeErrors( export_folder, erori );

      return export_folder;
    }
    catch ( SQLException sqlException )
    {
      AppLogger.error( this, sqlException );

      try
      {
        DatabaseManager.getInstance().rollback();
      }
      catch ( SQLException sqlEx2 )
      {
        AppLogger.error( this, sqlEx2 );
      }
      return null;
    }
    catch ( IOException ioException )
    {
      AppLogger.error( this, ioException );
      return null;
    }
    finally
    {
      DatabaseManager.getInstance().release();
    }
  }

  /**
   * Writes erori.txt with one message per line (also logged), or a single success sentence when
   * the list is empty. The file is then opened with the desktop's default application where the
   * platform supports it; a failure to open surfaces as IOException.
   */
  private void writeErrors( String export_folder, Vector<String> erori ) throws IOException
  {
    String errorsFileName = export_folder + File.separator + "erori.txt";
    if ( erori.size() > 0 )
    {
      StringBuffer fileStringWriterBuffer = new StringBuffer( 65535 );
      for ( String eroare : erori )
      {
        AppLogger.info( this, eroare );
        fileStringWriterBuffer.append( eroare + "\r\n" );
      }
      FileHelper.writeFile( errorsFileName, fileStringWriterBuffer.toString() );
    }
    else
    {
      FileHelper.writeFile( errorsFileName, "Export efectuat fara erori sau avertizari !" );
    }

    if ( Desktop.isDesktopSupported() )
    {
      Desktop.getDesktop().open( new File( new File( errorsFileName ).getAbsolutePath() ) );
    }
  }

  /**
   * Returns null when the CUI string is not valid, otherwise the CUI with every non-digit removed,
   * so "RO 1234" gives "1234".
   */
  private static String getCuiDigits( ClientPersJuridica persoanaJuridica )
  {
    String code_for_pj;
    if ( !Validators.correctString( code_for_pj = persoanaJuridica.getCui() ) )
      return null;
    code_for_pj = code_for_pj.replaceAll( "[^0-9]", "" );
    return code_for_pj;
  }

  /**
   * Loads incoming invoice references for the range, gives each its document id, renders every
   * invoice through appendIncomingInvoice and writes the header and entries files. It also
   * collects each supplier's code into cnp_clienti_bf for the suppliers export. Companies add
   * their CUI as stored, not reduced to digits, and private persons add their CNP.
   */
  private void exportIncomingInvoices( String export_folder, Date fromDate, Date toDate, Map<String, String> cnp_clienti_bf ) throws SQLException, IOException
  {
    // incoming invoices
    Vector<Invoice3> facturi_aux;
    Hashtable<String, Object> queryDict = new Hashtable<String, Object>();

    fromDate = DateUtils.startOfDay( fromDate );
    fromDate = DateUtils.startOfDay( fromDate );
    toDate = DateUtils.endOfDay( toDate );
    toDate = DateUtils.endOfDay( toDate );

    queryDict.put( LabelConstants.startDateKey, fromDate );
    queryDict.put( LabelConstants.stopDateKey, toDate );
    queryDict.put( "facturi_furnizor_key", -1 );
    facturi_aux = dataAccess.findInvoiceRefs( queryDict, 2 );
    for ( Invoice3 factura_aux : facturi_aux )
    {
      // The document id written to %%id_factura%% is taken from the order manager's status field
      // for the invoice, not from the invoice id itself.
      factura_aux.idDocument = OrderManager.getInstance().getStatusField( 2, factura_aux.idFactura );
    }
    StringBuffer stringBuffer2;
    // Header lines go to the smaller buffer and entry lines to the larger one; the capacities are
    // only starting sizes.
    stringBuffer2 = new StringBuffer( 65535 );

    StringBuffer stringBuffer;

    stringBuffer = new StringBuffer( 1310700 );
    Factura factura;
    for ( Invoice3 factura_aux : facturi_aux )
    {
      factura = dataAccess.loadFacturaSafely( factura_aux.idFactura );

      int idFurnizor = factura.getIdFurnizor();
      Client partener;
      partener = ( Client ) LookupCache.getInstance().resolve( CacheKeys.clientIdKey, idFurnizor );

      String cnp = null;
      if ( partener instanceof ClientPersJuridica )
      {
        cnp = ( ( ClientPersJuridica ) partener ).getCui();
      }
      else
      {
        // Any partner that is not a company is treated as a private person and its CNP is looked
        // up; a missing CNP becomes empty and is not collected.
        ClientPersFizica persFizica = ( ClientPersFizica ) partener;
        cnp = ( String ) LookupCache.getInstance().resolve( CacheKeys.clientCnpKey, persFizica );
        if ( cnp == null )
        {
          cnp = "";
        }
      }

      appendIncomingInvoice( factura, stringBuffer, stringBuffer2, factura_aux.idDocument );
      // Codes are trimmed and stripped of spaces before collection, so one supplier spelled with
      // and without spaces is kept once.
      if ( Validators.correctString( cnp ) )
      {
        cnp = cnp.trim().replace( " ", "" );
        cnp_clienti_bf.put( cnp, cnp );
      }
    }
    String finalOutput = FileHelper.readFile( incomingInvoicesCsv );
    finalOutput = finalOutput.replace( "%%items%%", stringBuffer2.toString() );
    FileHelper.writeFile( export_folder + File.separator + "import_facturi_intrare.csv", finalOutput );

    // entries

    String outputFileEntries = FileHelper.readFile( incomingInvoiceEntriesCsv );
    // The entries file gets every entry line of every invoice, in invoice order.
    outputFileEntries = outputFileEntries.replace( "%%items%%", stringBuffer.toString() );
    FileHelper.writeFile( export_folder + File.separator + "import_facturi_intrare_entries.csv", outputFileEntries );
  }

  /**
   * Renders one header line for the invoice and its goods-received entries, either one line per
   * entry or, when groupIncomingEntries is on, one line per group. Header text goes to
   * stringBuffer2 and entry text to stringBuffer. The goods-received note is loaded by the invoice
   * id, and each entry resolves warehouse, VAT rate, stock item and article type through the
   * lookup cache.
   */
  private void appendIncomingInvoice( Factura factura, StringBuffer stringBuffer, StringBuffer stringBuffer2, int idDocument ) throws SQLException, IOException
  {
    StringBuilder sb;
    boolean grupareProduse = AppConfig3.getInstance().groupIncomingEntries;

    Nir nir = dataAccess.loadNirSafely( factura.getId() );

    int idFurnizor = factura.getIdFurnizor();
    Client partener = ( Client ) LookupCache.getInstance().resolve( CacheKeys.clientIdKey, idFurnizor );

    // Persoana Juridica => CUI-ul
    // PF => CNP ... if null, cnp = ""
    String nationalCode = null;

    // Companies are identified by CUI digits only, private persons by CNP; either may end up
    // empty.
    if ( partener instanceof ClientPersJuridica )
    {
      ClientPersJuridica persoanaJuridica = ( ClientPersJuridica ) partener;
      nationalCode = getCuiDigits( persoanaJuridica );
    }
    else
    {
      ClientPersFizica pFizica = ( ClientPersFizica ) partener;
      nationalCode = ( String ) LookupCache.getInstance().resolve( CacheKeys.clientCnpKey, pFizica );
    }
    if ( nationalCode == null )
    {
      nationalCode = "";
    }

    InvoiceType invoiceType = NirManager.invoiceTypeOf( factura.getTipFactura() );

    // Only acquisition slips and fiscal receipts get a document type code. All other invoice types,
    // and an invoice saved without one (as a NIR imported from XML is), are left empty.
    String tipDocumentFiscal = "";
    if ( invoiceType != null )
    {
      switch ( invoiceType )
      {
      case BorderouAchizitii:
        tipDocumentFiscal = "O"; // borderou achizitii
        break;
      case BonFiscal:
        tipDocumentFiscal = "B"; // bon fiscal
        break;
      default:
        break;
      }
    }

    // The header line template is read again for every invoice.
    String fileItemsBuffer = FileHelper.readFile( incomingInvoicesItemsCsv );
    fileItemsBuffer = fileItemsBuffer.replace( "%%id_factura%%", String.valueOf( idDocument ) );
    fileItemsBuffer = fileItemsBuffer.replace( "%%nr_doc%%", factura.getSerieFactura() );
    fileItemsBuffer = fileItemsBuffer.replace( "%%furnizor_cui%%", nationalCode );
    fileItemsBuffer = fileItemsBuffer.replace( "%%data_factura%%", DateFormats3.dateFormat.format( factura.getDateadd() ) );
    fileItemsBuffer = fileItemsBuffer.replace( "%%data_scadenta%%", DateFormats3.dateFormat.format( factura.getDataScadenta() ) );
    fileItemsBuffer = fileItemsBuffer.replace( "%%tip_document%%", tipDocumentFiscal );

    stringBuffer2.append( fileItemsBuffer + lineEnding );

    Vector<NirEntryFull> nirEntries = dataAccess.loadEntriesSafely( nir.getId() );
    Map<String, Double[]> sumLines = Collections.synchronizedMap( new LinkedHashMap<String, Double[]>() );
    for ( NirEntryFull aNirEntry : nirEntries )
    {
      NirEntryFull nirEntry = aNirEntry;
      int nirEntryMagazieId = nirEntry.getIdMagazie();
      Warehouse magazie = ( Warehouse ) LookupCache.getInstance().resolve( CacheKeys.storehouseKey, nirEntryMagazieId );
      // A VAT rate stored as 0.19 is rounded to two decimals, multiplied by 100 and printed
      // without decimals, giving "19".
      int idTVA = nirEntry.getIdTva();

      Tva tVA = ( Tva ) LookupCache.getInstance().resolve( CacheKeys.vatByIdKey, idTVA );
      double dCota;
      dCota = RoundingUtils.round( tVA.getCota(), 2 ) * 100;
      String cotaTVA = AppUtils.fixed( dCota, 0 );
      int ingredientTipArticolId;

      int ingredientId = nirEntry.getIngredientId();

      Stock stoc;
      stoc = ( Stock ) LookupCache.getInstance().resolve( CacheKeys.stocksKey, ingredientId );
      ingredientTipArticolId = stoc.getIdTipArticol();

      ArticleType aux;
      aux = ( ArticleType ) LookupCache.getInstance().resolve( CacheKeys.articleTypeKey, ingredientTipArticolId );
      String str = aux.account;
      boolean hasPrice = false;
      double ingedientPrice = 0;
      // The account starts with the article type account and a dot. A retail item adds the
      // warehouse goods code and the rate, so "A", "W" and 19 give "A.W.19". Other items add the
      // raw materials code instead, giving "A.M".
      String contContabil = str + ".";
      String pvCuTvaStr = "";
      if ( StockLogic.getInstance().isRetailItem( ingredientId ) )
      {
        contContabil = contContabil + magazie.contMarfuri + "." + cotaTVA;
        // The retail price on the invoice date is looked up only for retail items; without one,
        // the entry has no price and is grouped apart from priced entries.
        Double priceOnDate = PriceManager.getInstance().getPriceOnDateDefault( ingredientId, factura.getDateadd() );
        if ( priceOnDate != null )
        {
          ingedientPrice = priceOnDate;
          pvCuTvaStr = AppUtils.formatFractional( ingedientPrice );

          hasPrice = true;
        }
      }
      else
      {
        contContabil = contContabil + magazie.contMP;
      }
      boolean isRetur = nirEntry.isRetur();

      // facem un map: [magazie, cota_tva, cont, tip_articol, retur, are_pret] ==> [valoare_fara_tva , pv_cu_tva]
      if ( grupareProduse )
      {
        sb = new StringBuilder();
        // The grouping key joins warehouse name, VAT rate, account, article type id, return flag
        // and price flag with '\0', a character that no stored name or account holds. The loop
        // after the entries splits the key on it by position.
        sb.append( magazie.name ).append( '\0' ).append( cotaTVA ).append( '\0' ).append( contContabil ).append( '\0' ).append( ingredientTipArticolId ).append( '\0' ).append( isRetur )
            .append( '\0' ).append( hasPrice );
        String key = sb.toString();
        // Per key, [0] sums purchase value without VAT and [1] sums retail value with VAT for
        // priced entries only; two entries of 100 and 50 under one key give 150.
        Double[] array = sumLines.get( key );
        if ( array == null )
        {
          array = new Double[] { 0., 0. };
        }
        array[0] += nirEntry.getValoareCumparare();
        if ( hasPrice )
        {
          array[1] += nirEntry.getValoareaLaPretAmanuntCuTva();
        }
        sumLines.put( key, array );
      }
      else
      {
        // Ungrouped mode: one line per entry, with the product name upper-cased and sanitized and
        // the price column left empty when no price was found.
        String fileItemsEntriesBuffer = FileHelper.readFile( incomingInvoiceEntriesItemsCsv );
        fileItemsEntriesBuffer = fileItemsEntriesBuffer.replace( "%%id_factura%%", String.valueOf( idDocument ) );
        fileItemsEntriesBuffer = fileItemsEntriesBuffer.replace( "%%cont_contabil_analitic%%", contContabil );
        fileItemsEntriesBuffer = fileItemsEntriesBuffer.replace( "%%denumire_articol%%", DiskLogic.sanitize( nirEntry.getDenumireProdus().toUpperCase() ) );
        fileItemsEntriesBuffer = fileItemsEntriesBuffer.replace( "%%um%%", DiskLogic.sanitize( nirEntry.getUm() ) );
        fileItemsEntriesBuffer = fileItemsEntriesBuffer.replace( "%%tva%%", cotaTVA );
        fileItemsEntriesBuffer = fileItemsEntriesBuffer.replace( "%%cantitate%%", AppUtils.formatFractional( nirEntry.getCant() ) );
        fileItemsEntriesBuffer = fileItemsEntriesBuffer.replace( "%%valoare_fara_tva%%", AppUtils.formatCurrency( nirEntry.getValoareCumparare() ) );
        fileItemsEntriesBuffer = fileItemsEntriesBuffer.replace( "%%pv_cu_tva%%", pvCuTvaStr );
        stringBuffer.append( fileItemsEntriesBuffer + lineEnding );
      }
    }

    // Grouped mode: each key becomes one line with quantity "1", or "-1" for returns, unit "buc",
    // and a description such as "RETUR <article>-<warehouse> TVA 19% ".
    if ( grupareProduse )
    {
      for ( String k : sumLines.keySet() )
      {
        Vector<String> vK = StringUtils.split( k, '\0' );
        String warehouseName = vK.get( 0 );
        String tvaRate = vK.get( 1 );
        String tvaAccount = vK.get( 2 );
        // Fields are read back by position in the order they were joined; the article type id and
        // the two flags are parsed from their text form.
        Integer ingredientTipArticolId = Integer.parseInt( vK.get( 3 ) );
        Boolean isRetur = Boolean.parseBoolean( vK.get( 4 ) );
        Boolean hasPrice = Boolean.parseBoolean( vK.get( 5 ) );
        ArticleType aux_2 = ( ArticleType ) LookupCache.getInstance().resolve( CacheKeys.articleTypeKey, ingredientTipArticolId );

        String articleName = aux_2.name;
        String strIsRetur = "";
        if ( isRetur )
        {
          strIsRetur = "RETUR ";
        }
        String uiPath_desc = strIsRetur + articleName + "-" + warehouseName + " TVA " + tvaRate + "% ";
        String fileItemsEntriesBuffer = FileHelper.readFile( incomingInvoiceEntriesItemsCsv );
        fileItemsEntriesBuffer = fileItemsEntriesBuffer.replace( "%%denumire_articol%%", uiPath_desc );
        fileItemsEntriesBuffer = fileItemsEntriesBuffer.replace( "%%um%%", "buc" );
        fileItemsEntriesBuffer = fileItemsEntriesBuffer.replace( "%%tva%%", tvaRate );

        Double valoare_fara_tva = sumLines.get( k )[0];
        Double valoare_cu_tva = sumLines.get( k )[1];

        fileItemsEntriesBuffer = fileItemsEntriesBuffer.replace( "%%id_factura%%", String.valueOf( idDocument ) );
        fileItemsEntriesBuffer = fileItemsEntriesBuffer.replace( "%%cont_contabil_analitic%%", tvaAccount );
        String cantitate = "1";
        if ( isRetur )
        {
          cantitate = "-1";
        }
        fileItemsEntriesBuffer = fileItemsEntriesBuffer.replace( "%%cantitate%%", cantitate );
        fileItemsEntriesBuffer = fileItemsEntriesBuffer.replace( "%%valoare_fara_tva%%", AppUtils.formatAmount( valoare_fara_tva ) );
        fileItemsEntriesBuffer = fileItemsEntriesBuffer.replace( "%%pv_cu_tva%%", AppUtils.formatAmount( valoare_cu_tva ) );

        stringBuffer.append( fileItemsEntriesBuffer + lineEnding );
      }
    }

  }

  /**
   * Groups the range's payments by a key built from the first half of monetaryKeyFormats, which
   * must contain '=' because the second half is read without a check. Each group needs its own
   * line template named import_monetar_items_<key>.csv under the application folder, or it is
   * skipped with an error. Within a group, payments with equal line keys are merged by summing
   * totals. Each merged item is rendered from that template and placed into import_monetar.csv.
   */
  private void exportMonetary( String export_folder, Date fromDate, Date toDate, Vector<String> erori ) throws IOException
  {
    Hashtable<String, Object> queryDict = new Hashtable<String, Object>();
    queryDict.put( LabelConstants.startDateKey, fromDate );
    queryDict.put( LabelConstants.stopDateKey, toDate );
    String nameFormat = AppConfig3.getInstance().monetaryKeyFormats;
    String headerAndItem[] = nameFormat.split( "=" );
    Vector<WaiterPayment> info = OrderManager.getInstance().getPaymentsByWaiter( queryDict, 2 );
    String linesGroup = headerAndItem[0];
    StringBuffer resultingFile = new StringBuffer( 10240 );

    Map<String, Vector<WaiterPayment>> map = Collections.synchronizedMap( new LinkedHashMap<String, Vector<WaiterPayment>>() );
    for ( WaiterPayment payment : info )
    {
      // The group key uses the payment's promotionName as payment type, product as location and
      // the sale day.
      String key = AlephFormatter.str( linesGroup ).arg( "tipplata", payment.promotionName ).arg( "locatie", payment.product ).arg( "data", DateFormats3.dateFormat.format( payment.saleDate ) ).fmt();
      Vector<WaiterPayment> vector = map.get( key );
      if ( vector == null )
      {
        vector = new Vector<WaiterPayment>();
        map.put( key, vector );
      }
      vector.add( payment );
    }

    String linesPerItem = headerAndItem[1];

    for ( String key : map.keySet() )
    {
      StringBuilder sb3 = new StringBuilder();
      sb3.append( FileHelper.getAppDir() ).append( File.separator ).append( "conf" ).append( File.separator ).append( "export_uipath" ).append( File.separator ).append( "conta" ).append( File.separator )
          .append( "import_monetar_items_" + key + ".csv" );
      String monetaryLinesFile = sb3.toString();
      // This template lives under the application folder, unlike the other templates, which
      // resolve against exportDir.
      if ( !new File( monetaryLinesFile ).exists() )
      {
        erori.add( "Fisierul " + monetaryLinesFile + " nu a fost gasit. Nu exportam monetarul pentru cheia de grupare " + key );
      }
      else
      {
        Vector<WaiterPayment> vector = map.get( key );
        Map<String, Map<String, Object>> map2 = Collections.synchronizedMap( new LinkedHashMap<String, Map<String, Object>>() );
        for ( WaiterPayment payment : vector )
        {
          // The line key adds the payment's quantity as document number, so payments of one type,
          // place, day and number merge into one line.
          String key2 = AlephFormatter.str( linesPerItem ).arg( "tipplata", payment.promotionName ).arg( "locatie", payment.product ).arg( "nrdoc", payment.quantity )
              .arg( "data", DateFormats3.dateFormat.format( payment.saleDate ) ).fmt();
          Map<String, Object> item = map2.get( key2 );
          if ( item == null )
          {
            // The item map is a Hashtable, which rejects null values, so every one of these
            // payment fields must be non-null.
            item = new Hashtable<String, Object>();
            item.put( "tipplata", payment.promotionName );
            item.put( "locatie", payment.product );
            item.put( "nrdoc", payment.quantity );
            item.put( "data", DateFormats3.dateFormat.format( payment.saleDate ) );
            item.put( "linekey", key2 );
            item.put( "value", 0. );
            map2.put( key2, item );
          }
          // Totals of merged payments add up; two payments of 10.5 and 4.5 under one line key give
          // a value of 15.0.
          item.put( "value", ( Double ) item.get( "value" ) + payment.total );
        }

        for ( Map<String, Object> liniiDistincte : map2.values() )
        {
          // The line template file is rendered with the item map as arguments: tipplata, locatie,
          // nrdoc, data, linekey and value.
          String rendered = AlephFormatter.file( monetaryLinesFile ).args( liniiDistincte ).fmt();
          resultingFile.append( rendered + lineEnding );
        }
      }
    }

    String output = FileHelper.readFile( cashCsv );
    output = output.replace( "%%items%%", resultingFile.toString() );
    FileHelper.writeFile( export_folder + File.separator + "import_monetar.csv", output );
  }

  /**
   * Builds outgoing documents from client balances as of dataSold and writes them into a folder
   * named for that date. Receipts of each listed client are loaded from the start of time to
   * dataSold, dated on the balance day and shared out against the balance by allocateStockLines.
   * The results are written as outgoing CSVs, a client export and a DBF file, and the database is
   * committed and released even after a failure.
   */
  public final void exportStockSold( List<AgedDebtorRow> linesFromDb, final Date dataSold )
  {
    StringBuffer stringBuffer;
    stringBuffer = new StringBuffer( 65535 );
    StringBuffer stringBuffer2;
    stringBuffer2 = new StringBuffer( 1310700 );
    Map<Integer, List<Object>> emise;

    emise = new HashMap<Integer, List<Object>>();
    Vector<DocumentHeader2> documente;
    Vector<String> erori;
    erori = new Vector<String>();
    documente = new Vector<DocumentHeader2>();
    String data_soldFormated = DateFormats3.folderDateFormat.format( dataSold );
    StringBuilder sb = new StringBuilder();
    sb.append( FileHelper.getAppDir() ).append( File.separator ).append( AppConfig3.getInstance().exportFolder ).append( File.separator ).append( "uipath_sold_la_" ).append( File.separator ).append( data_soldFormated );
    final String export_folder = sb.toString();
    new File( export_folder ).mkdirs();

    // Rows without a client are skipped here and again in the allocation loop.
    List<Integer> clients_ids = new ArrayList<Integer>();
    for ( AgedDebtorRow line : linesFromDb )
    {
      if ( line.client != null )
        clients_ids.add( line.client.getId() );
    }

    // The receipt query and the allocation run inside SqlUtils.runAction; documente and emise are
    // filled in there and read afterwards.
    SqlUtils.runAction( () -> {
      Hashtable<String, Object> queryDict;
      queryDict = new Hashtable<String, Object>();
      queryDict.put( LabelConstants.startDateKey, DateUtils.epochTimestamp() );
      queryDict.put( LabelConstants.stopDateKey, dataSold );
      queryDict.put( "Agent", -1 );
      queryDict.put( "clients_ids_key", clients_ids );
      List<Integer> tipUri;
      tipUri = new ArrayList<Integer>();
      tipUri.add( 3 );
      tipUri.add( 4 );
      queryDict.put( LabelConstants.documentTypesKey, tipUri );
      Vector<IssuedInvoice> facturi = InvoiceLogic.getInstance().getInvoices( queryDict, 2 );
      Collections.sort( facturi, new ReceiptComparator() );

      // Every receipt gets the balance date as issue and due date, so the generated documents
      // carry that date instead of the original ones.
      facturi.forEach( n -> {
        n.issueDate = new Timestamp( dataSold.getTime() );
        n.dueDate = new Timestamp( dataSold.getTime() );
      } );

      // Receipts are grouped by client id, and the grouping keeps the sorted order so that
      // allocation consumes the newest receipts first.
      Map<Integer, List<IssuedInvoice>> facturi_clienti = facturi.stream().collect( Collectors.groupingBy(
          IssuedInvoice::getClientId, LinkedHashMap::new, Collectors.toList() ) );

      // allocateStockLines reads this map by receipt id to get the items of each receipt.
      Map<Integer, List<ProductRow>> produse_bf_aux = InvoiceLogic.getInstance().getFacturiDao().findItemsByClients( clients_ids );

      for ( AgedDebtorRow line : linesFromDb )
      {
        Client client;
        client = line.client;

        if ( client != null )
        {
          allocateStockLines( line, documente, emise, facturi_clienti.getOrDefault( client.getId(), Collections.emptyList() ), produse_bf_aux );
        }
      }
    } );

    try
    {
      for ( DocumentHeader2 doc : documente )
      {
        appendOutgoingLines( doc, doc.lines, stringBuffer, stringBuffer2 );
      }
      writeOutgoingFiles( export_folder, stringBuffer, stringBuffer2 );

      Vector<Client> platitoriTvaGroups, allIClients;
      Map<Integer, Client> allClients;
      platitoriTvaGroups = ClientManager.getInstance().findClientsByName( "pers_juridice_groups_platitor_tva", -1 );
      allClients = ClientManager.getInstance().getClientsById();
      allIClients = new Vector<Client>();
      for ( Client client : platitoriTvaGroups )
      {
        if ( allClients.get( client.getId() ) != null )
        {
          allIClients.add( client );
        }
      }
      // Holds the client ids recorded by fillInvoiceHeader during allocation, plus key 0 if any
      // receipt lacked a known client.
      List<Integer> bf_no_cnps = new ArrayList<Integer>( emise.keySet() );
      if ( !SagaExporter.getInstance().exportClients( export_folder, dataSold, dataSold, platitoriTvaGroups, bf_no_cnps, null ) )
      {
        erori.add( "Export esuat: clienti" );
      }

      // The start of the balance month and the balance date name the DBF file, as in
      // "IE_<start>_<stop>.dbf".
      Date fromDate = LoggerFactory$1.getStartOfMonth( dataSold );
      String doStartStr = DateFormats3.dateFormat.format( fromDate );
      String doStopStr = DateFormats3.dateFormat.format( dataSold );

      LoggerFactory$1.exportIesiriDBF( documente, export_folder + File.separator + "IE_" + doStartStr + "_" + doStopStr + ".dbf" );
    }
    catch ( SQLException | IOException e1 )
    {
      AppLogger.error( this, e1 );
      erori.add( "Export esuat: " + e1 );
    }
    finally
    {
      // The commit runs even after a failure, so work done inside the allocation step is kept.
      try
      {
        DatabaseManager.getInstance().commit();
      }
      catch ( SQLException e )
      {
        AppLogger.error( this, e );
      }
      DatabaseManager.getInstance().release();
    }

    try
    {
      // The errors file is written after the connection is released; a failure here is only
      // logged.
      writeErrors( export_folder, erori );
    }
    catch ( IOException e1 )
    {
      AppLogger.error( this, e1 );
    }

  }

  /**
   * Turns one balance row into documents, one per receipt in the list, and appends them to
   * documente. Each document's header is filled as an invoice without order receipts, which also
   * records the client in emise. The balance caps the running sum of line values.
   */
  private static void allocateStockLines( AgedDebtorRow line, Vector<DocumentHeader2> documente, Map<Integer, List<Object>> emise, List<IssuedInvoice> vector,
      Map<Integer, List<ProductRow>> vector2 )
  {
    // sold is the budget spread over the client's receipts, in the order the receipts
    // come. Each line takes at most what remains of the budget. For example, a budget of 100 over
    // lines of 60 and 70 gives 60 and then 40, and the loop stops there.
    double alocated = line.sold;
    // The list comes from the receipts grouped by client id. It is empty for a client with no
    // receipts up to the balance date.
    for ( IssuedInvoice bf : vector )
    {
      // A document is added for a receipt even if its first line already uses up the budget, so
      // the last document may hold only part of its receipt.
      DocumentHeader2 currentInvoice = new DocumentHeader2();

      fillInvoiceHeader( bf, currentInvoice, false, emise );

      // Every receipt id in the list is expected to have an entry in the items map.
      for ( ProductRow i : vector2.get( bf.id ) )
      {
        InvoiceItem2 clientInvoiceLine = InvoiceLogic.getInstance().toInvoiceLine( i );
        DocumentLine2 doc = new DocumentLine2();
        // Every line gets quantity 1; unit and line number come from the item's category and store
        // fields, which appendOutgoingLines reads as warehouse and product id.
        doc.amount = 1.;
        doc.unit = clientInvoiceLine.categoryId;
        doc.lineNumber = clientInvoiceLine.storeId;

        // A budget of 0 still yields one document with one zero-value line: the first line's value
        // is capped to 0, the budget stays 0 and the loops stop.
        double discount = clientInvoiceLine.height;

        if ( discount > alocated )
          discount = alocated;

        alocated -= discount;

        // The capped value goes into vat and the item's VAT rate into total, matching how
        // appendOutgoingLines reads those two fields.
        doc.vat = discount;
        doc.total = clientInvoiceLine.supplierVatRate;

        Integer idCategoryByProductId = ( Integer ) LookupCache.getInstance().resolve( CacheKeys.categoryIdByProductIdKey, clientInvoiceLine.storeId );

        Sectie sectieLinie = ( Sectie ) LookupCache.getInstance().resolve( CacheKeys.sectionKey, idCategoryByProductId );
        doc.description = sectieLinie.getName();

        currentInvoice.addLine( doc );

        if ( alocated <= 0 )
          break;

      }
      documente.add( currentInvoice );

      if ( alocated <= 0 )
        break;
    }

  }

  /**
   * Collects sales made by order in the range, groups them by order and makes one document per
   * order, with or without the client's fiscal code. Receipts of types 3 and 4 are then matched to
   * those orders: a matched receipt turns the order documents into invoices, and an unmatched one
   * becomes a document of its own. Order documents without a code are merged per day. Receipt
   * codes are recorded in clientReceiptNos, and CSV, client and DBF output is written.
   */
  private void exportOutgoingInvoices( String export_folder, Date fromDate, Date toDate, Vector<String> erori, Map<Integer, List<Object>> clientReceiptNos, Component parentComponent )
      throws IOException, SQLException
  {
    StringBuffer buffer;
    StringBuffer buffer2;

    buffer = new StringBuffer( 65535 );
    buffer2 = new StringBuffer( 1310700 );

    Map<Integer, Order2> comenziProcesate;
    Map<Order2, DocumentHeader2> comenzi;
    Map<Order2, Vector<SalesLine>> comenziMasa;

    comenziProcesate = Collections.synchronizedMap( new LinkedHashMap<Integer, Order2>() );
    comenziMasa = Collections.synchronizedMap( new LinkedHashMap<Order2, Vector<SalesLine>>() );

    Hashtable<String, Object> queryDict;
    queryDict = new Hashtable<String, Object>();
    queryDict.put( LabelConstants.startDateKey, fromDate );
    queryDict.put( LabelConstants.stopDateKey, toDate );

    queryDict.put( LabelConstants.saleTypeKey, "Dupa comanda" );

    Vector<SalesLine> vanzariTipOrder = OrderManager.getInstance().querySales( queryDict, 2 );

    // A sale key is either a plain order id or "<order id>:<time>"; "123:..." gives order 123,
    // while a key with no usable id leaves -1 and the sale is skipped with a log entry.
    for ( SalesLine linieVanzare : vanzariTipOrder )
    {
      int idOrder = -1;
      String _orderIdAndTerminationDate = linieVanzare.key;
      if ( Validators.correctInteger( _orderIdAndTerminationDate ) )
      {
        idOrder = Integer.parseInt( _orderIdAndTerminationDate );
      }
      else
      {
        Vector<String> orderAndTime = StringUtils.split( _orderIdAndTerminationDate, ':' );
        String orderId = orderAndTime.get( 0 ).trim();
        if ( Validators.correctInteger( orderId ) )
        {
          idOrder = Integer.parseInt( orderId );
        }
      }
      if ( idOrder <= 0 )
      {
        AppLogger.info( this, new StringBuilder().append( "Skiped export for order with id : " ).append( _orderIdAndTerminationDate ).append( " sale : " ).append( linieVanzare.productId ).toString() );
        continue;
      }

      Order2 comanda;
      // Each order is loaded once per run and the loaded object is reused, so the sales of one
      // order land under the same key in comenziMasa.
      comanda = comenziProcesate.get( idOrder );
      if ( comanda == null )
      {
        comanda = OrderManager.getInstance().loadOrder( idOrder );
        comenziProcesate.put( idOrder, comanda );
      }
      Vector<SalesLine> liniiCurente;
      liniiCurente = comenziMasa.get( comanda );
      if ( liniiCurente == null )
      {
        liniiCurente = new Vector<SalesLine>();
        comenziMasa.put( comanda, liniiCurente );
      }
      liniiCurente.add( linieVanzare );

    }

    comenzi = Collections.synchronizedMap( new LinkedHashMap<Order2, DocumentHeader2>() );

    DocumentHeader2 factura;
    for ( Order2 repComanda : comenziMasa.keySet() )
    {
      // Protocol orders get no document.
      if ( repComanda.protocol )
        continue;

      Order2 comandaInv = repComanda;
      factura = new DocumentHeader2();

      // The order's stop time serves as both issue and due date.
      Timestamp _time = new Timestamp( comandaInv.stopTime );

      factura.issueDate = _time;
      factura.dueDate = _time;
      factura.clientId = comandaInv.idClient;
      String codFiscal = comandaInv.codFiscal;
      if ( comandaInv.idClient > 0 )
      {
        Client cliCurent = ( Client ) LookupCache.getInstance().resolve( CacheKeys.clientIdKey, comandaInv.idClient );
        if ( cliCurent instanceof ClientPersJuridica )
        {
          ClientPersJuridica persJur = ( ClientPersJuridica ) cliCurent;
          // The company's own CUI replaces the order's fiscal code only when the order's code is
          // not a valid CNP and the CUI is valid.
          if ( !ClientManager.isCnpValid( codFiscal ) )
          {
            if ( Validators.correctCUI( persJur.getCui() ) )
            {
              codFiscal = persJur.getCui();
            }
          }
        }

      }

      Integer idTable = comandaInv.table;
      RestaurantTable rT;
      rT = ( RestaurantTable ) LookupCache.getInstance().resolve( CacheKeys.tableKey, idTable );
      Integer idLocation = rT.locationId;
      Location lo;
      lo = ( Location ) LookupCache.getInstance().resolve( CacheKeys.locationKey, idLocation );
      factura.series = rT.name;
      factura.locationName = lo.name;
      // A non-empty fiscal code makes the document a receipt with CUI; otherwise it is a receipt
      // without CUI and its code is cleared, which later sends it into the daily consolidation.
      if ( Validators.correctString( codFiscal ) )
      {
        factura.receiptType = ReceiptType.BON_FISCAL_CU_CUI;
        factura.fiscalCode = codFiscal;
      }
      else
      {
        factura.receiptType = ReceiptType.BON_FISCAL_FARA_CUI;
        factura.fiscalCode = null;
      }
      // The number shows the order id; the document id comes from the lookup cache.
      factura.number = "OrderId " + comandaInv.id;

      Integer documentId = ( Integer ) LookupCache.getInstance().resolve( CacheKeys.saleDocumentIdKey, comandaInv.id );
      factura.id = documentId;
      comenzi.put( repComanda, factura );
      RestaurantTable restaurantTable = ( RestaurantTable ) LookupCache.getInstance().resolve( CacheKeys.tableKey, comandaInv.table );
      Location locatie = ( Location ) LookupCache.getInstance().resolve( CacheKeys.locationKey, restaurantTable.locationId );

      Vector<SalesLine> liniiVanzareAux = comenziMasa.get( repComanda );

      for ( SalesLine linieVanzare : liniiVanzareAux )
      {
        DocumentLine2 doc = new DocumentLine2();
        doc.amount = linieVanzare.quantity;

        int idProdus = linieVanzare.productId;

        // The warehouse for the line is the first promotion id found for the product at the
        // order's location, or -1 when none is found. appendOutgoingLines then falls back to the
        // configured default warehouse code.
        List<Integer> categoriiProdus = OrderManager.getInstance().findPromotionIdsCached( idProdus, locatie.id );

        if ( categoriiProdus.size() > 0 )
        {
          doc.unit = categoriiProdus.get( 0 );
        }
        else
        {
          doc.unit = -1;
        }
        doc.lineNumber = linieVanzare.productId;
        // The line total is stored in vat and the VAT rate in total; appendOutgoingLines sums vat
        // as the value and reads the rate from total.
        doc.vat = linieVanzare.total;
        doc.total = linieVanzare.tvaRate;
        Integer idCategoryByProductId = ( Integer ) LookupCache.getInstance().resolve( CacheKeys.categoryIdByProductIdKey, linieVanzare.productId );
        Sectie sectieLinie = ( Sectie ) LookupCache.getInstance().resolve( CacheKeys.sectionKey, idCategoryByProductId );
        doc.description = sectieLinie.getName();
        factura.addLine( doc );
      }
    }

    Vector<IssuedInvoice> receiptsVanzare;
    Hashtable<String, Object> dataIesiri;
    receiptsVanzare = new Vector<IssuedInvoice>();
    // Types 3 and 4 are queried separately and combined, type 3 first.
    dataIesiri = buildQueryParams( fromDate, toDate, 3 );
    receiptsVanzare.addAll( InvoiceLogic.getInstance().getInvoices( dataIesiri, 2 ) );
    dataIesiri = buildQueryParams( fromDate, toDate, 4 );
    receiptsVanzare.addAll( InvoiceLogic.getInstance().getInvoices( dataIesiri, 2 ) );

    Vector<DocumentHeader2> documente;
    documente = new Vector<DocumentHeader2>();
    for ( IssuedInvoice bf : receiptsVanzare )
    {
      // Each order behind a receipt turns that order's document into an invoice backed by
      // receipts. An order not loaded in this range adds an error asking for the data to be fixed
      // so the receipt and its orders fall into one export. If no listed order is found, the
      // receipt is exported on its own.
      boolean getCnpFromOrder = false;
      Vector<Integer> orderIds = bf.orders;
      if ( orderIds == null )
      {
        orderIds = new Vector<Integer>();
      }
      for ( int orderId : orderIds )
      {
        Order2 comandaCurenta;
        comandaCurenta = comenziProcesate.get( orderId );
        if ( comandaCurenta == null )
        {
          erori.add( new StringBuilder().append( "Pentru factura emisa " ).append( bf.getReceiptKey() ).append( " / " ).append( bf.number ).append(
              " , " + "nota cu id-ul " ).append( orderId ).append( " nu a fost gasita in aceeasi perioada de " + "raportare cu factura emisa !  " +
              "Corectati in baza a.i. factura emisa si notele 'suport' sa se regaseasca in acelasi export, " + "APOI repetati operatia" ).toString() );
          continue;
        }

        factura = comenzi.get( comandaCurenta );
        // The same receipt header overwrites each matched order document, so several orders behind
        // one receipt each carry the receipt's number and client.
        fillInvoiceHeader( bf, factura, true, clientReceiptNos );
        getCnpFromOrder = true; // the invoice is backed by order receipts
      }

      if ( !getCnpFromOrder )
      {
        // A receipt with no matched order becomes its own document, built from its stored lines;
        // only these documents are collected in documente.
        factura = new DocumentHeader2();

        fillInvoiceHeader( bf, factura, false, clientReceiptNos );
        Vector<InvoiceItem2> produseFacturate;
        produseFacturate = InvoiceLogic.getInstance().getInvoiceLines( bf.id );
        for ( InvoiceItem2 linieBF : produseFacturate )
        {
          DocumentLine2 doc = new DocumentLine2();
          doc.amount = linieBF.quantity;
          doc.unit = linieBF.categoryId;
          doc.lineNumber = linieBF.storeId;
          // Value comes from the item's height field and the rate from supplierVatRate, in the
          // same vat and total layout used for order lines.
          doc.vat = linieBF.height;
          doc.total = linieBF.supplierVatRate;

          Integer idCategoryByProductId = ( Integer ) LookupCache.getInstance().resolve( CacheKeys.categoryIdByProductIdKey, linieBF.storeId );
          Sectie sectieLinie = ( Sectie ) LookupCache.getInstance().resolve( CacheKeys.sectionKey, idCategoryByProductId );
          doc.description = sectieLinie.getName();
          factura.addLine( doc );

        }
        documente.add( factura );
      }
    }

    Vector<DocumentHeader2> docFilteredBySaga = new Vector<DocumentHeader2>();
    Map<String, DocumentHeader2> bonuriConsolidateByDate = Collections.synchronizedMap( new LinkedHashMap<String, DocumentHeader2>() );
    // Each order document is sorted by its receipt type. Receipts with CUI record their code for
    // the client and are kept, and invoices made from orders are kept as they are. Receipts
    // without CUI are merged into one document per day, and any other type throws.
    for ( Order2 o : comenzi.keySet() )
    {
      DocumentHeader2 docAuxCurent = comenzi.get( o );

      switch ( docAuxCurent.receiptType )
      {
      case BON_FISCAL_CU_CUI:
        addReceiptNumber( clientReceiptNos, docAuxCurent.fiscalCode, docAuxCurent.clientId );
        break;

      case FACTURA_CU_BON_FISCAL:
      case FACTURA_FARA_BON_FISCAL:
        break;

      case BON_FISCAL_FARA_CUI:
      {
        // receipts without CUI are consolidated into one document per day
        Date dataBF = new Date( o.stopTime );
        // Orders closed on the same day share the key "BF_<day>"; the first order of the day
        // creates the merged document.
        String keyDate = DateFormats3.dayKeyFormat.format( dataBF );
        String aux = "BF_" + keyDate;
        DocumentHeader2 docAux = bonuriConsolidateByDate.get( aux );
        if ( docAux == null )
        {

          docAux = new DocumentHeader2();
          // The merged document is dated at the start of its day and takes its document id,
          // location and series from that first order.
          Timestamp _time = new Timestamp( LoggerFactory$1.getStartOfDay( dataBF ).getTime() );

          docAux.issueDate = _time;
          docAux.dueDate = docAux.issueDate;
          docAux.receiptType = ReceiptType.BON_FISCAL_FARA_CUI;
          docAux.fiscalCode = null;
          docAux.number = aux;

          int documentIdForBuporiDeVanzare = OrderManager.getInstance().getStatusField( 3, o.id );
          docAux.id = documentIdForBuporiDeVanzare;
          docAux.locationName = docAuxCurent.locationName;
          docAux.series = docAuxCurent.series;
          bonuriConsolidateByDate.put( aux, docAux );
        }
        // status counts the receipts merged into the day's document; three orders on one day give
        // 3, printed later in %%nr_bonuri%%.
        docAux.status++;
        for ( DocumentLine2 liniebf : docAuxCurent.lines )
        {
          docAux.addLine( liniebf );
        }
        continue;
      }

      default:
        throw new RuntimeException( "Unhandled tipDocument" );
      }
      docFilteredBySaga.add( docAuxCurent );
    }

    // Daily merged documents come after all individual ones, in the order their days first
    // appeared.
    for ( DocumentHeader2 doc : bonuriConsolidateByDate.values() )
    {
      docFilteredBySaga.add( doc );
    }

    for ( DocumentHeader2 fact : docFilteredBySaga )
    {
      appendOutgoingLines( fact, fact.lines, buffer, buffer2 );
    }

    // Standalone receipt documents are rendered into the same buffers after the order-based ones.
    for ( DocumentHeader2 fact : documente )
    {
      appendOutgoingLines( fact, fact.lines, buffer, buffer2 );
    }

    String doStartStr = DateFormats3.dateFormat.format( fromDate );
    String doStopStr = DateFormats3.dateFormat.format( toDate );

    Vector<Client> platitoriTvaGroups, allIClients;
    Map<Integer, Client> allClients;
    platitoriTvaGroups = ClientManager.getInstance().findClientsByName( "pers_juridice_groups_platitor_tva", -1 );
    allClients = ClientManager.getInstance().getClientsById();
    allIClients = new Vector<Client>();
    for ( Client client : platitoriTvaGroups )
    {
      if ( allClients.get( client.getId() ) != null )
      {
        allIClients.add( client );
      }
    }

    // Every client id recorded so far is passed on, including key 0 when codes without a known
    // client were collected.
    List<Integer> bfCnpsFiltered = new ArrayList<Integer>( clientReceiptNos.keySet() );
    Map<String, String> onlyToTheseClients = LoggerFactory$1.buildSagaClientFilterBasedOnClientFileFromSagaExport( parentComponent );
    // Clients are exported into the same folder, limited by the filter built just above.
    SagaExporter.getInstance().exportClients( export_folder, fromDate, toDate, platitoriTvaGroups, bfCnpsFiltered, new MapHolder( onlyToTheseClients ) );
    // Only the standalone receipt documents in documente go into the DBF file.
    LoggerFactory$1.exportIesiriDBF( documente, export_folder + File.separator + "IE_" + doStartStr + "_" + doStopStr + ".dbf" );

    writeOutgoingFiles( export_folder, buffer, buffer2 );

  }

  /**
   * Writes the outgoing header file and the outgoing entries file, each from its header template
   * with %%items%% replaced.
   */
  private void writeOutgoingFiles( String export_folder, StringBuffer buffer, StringBuffer buffer2 ) throws IOException
  {
    String finalOutput = FileHelper.readFile( outgoingInvoicesCsv );
    finalOutput = finalOutput.replace( "%%items%%", buffer.toString() );
    FileHelper.writeFile( export_folder + File.separator + "import_facturi_iesire.csv", finalOutput );

    String linesBufferFinal = FileHelper.readFile( outgoingInvoiceEntriesCsv );
    linesBufferFinal = linesBufferFinal.replace( "%%items%%", buffer2.toString() );
    FileHelper.writeFile( export_folder + File.separator + "import_facturi_iesire_entries.csv", linesBufferFinal );
  }

  /**
   * Records receipt codes per client. A known client id (above 0) gets a one-element list with the
   * latest code, replacing any earlier one. For id 0 or less, a non-empty code is appended to the
   * shared list under key 0, duplicates included; runExport removes those duplicates later.
   */
  private static void addReceiptNumber( Map<Integer, List<Object>> clientReceiptNos, String codeOrTable, int clientId )
  {
    if ( clientId > 0 )
    {
      clientReceiptNos.put( clientId, Collections.singletonList( ( Object ) codeOrTable ) );
    }
    else
    {
      // Empty codes of unknown clients are not recorded.
      if ( Validators.correctString( codeOrTable ) )
      {
        List<Object> list = clientReceiptNos.get( 0 );
        if ( list == null )
        {
          list = new ArrayList<Object>();
          clientReceiptNos.put( 0, list );
        }
        list.add( codeOrTable );
      }
    }
  }

  private static void fillInvoiceHeader( IssuedInvoice bf, DocumentHeader2 docAuxCurent, boolean getCnpFromOrder, Map<Integer, List<Object>> clienti_bf )
  {
    // The flag decides whether the document is an invoice backed by order receipts or a plain
    // invoice.
    docAuxCurent.receiptType = getCnpFromOrder ? ReceiptType.FACTURA_CU_BON_FISCAL : ReceiptType.FACTURA_FARA_BON_FISCAL;
    Integer saleDocumentId = ( Integer ) LookupCache.getInstance().resolve( CacheKeys.issuedInvoiceDocumentIdKey, bf.id );
    docAuxCurent.id = saleDocumentId;
    docAuxCurent.number = bf.getReceiptKey();
    int clientId = bf.getClientId();
    docAuxCurent.clientId = clientId;
    docAuxCurent.dueDate = bf.dueDate;
    docAuxCurent.issueDate = bf.issueDate;
    // The receipt's client name serves both as the code recorded for the client and as the
    // document's fiscal code.
    String partnerName = bf.clientName;
    addReceiptNumber( clienti_bf, partnerName, clientId );
    docAuxCurent.fiscalCode = partnerName;
  }

  /**
   * Renders one outgoing document: a header line into outputHeaderLines and its entries into
   * outputEntryLines, one per line or grouped when groupOutgoingEntries is on. The client column
   * comes from the partner's identity when the client is known, else from the document's fiscal
   * code. Failing both, it comes from an anonymous format built on location and series. No
   * lineEnding is added to the header line here, unlike the entry lines.
   */
  private void appendOutgoingLines( DocumentHeader2 efectiveDoc, Vector<DocumentLine2> documentLines, StringBuffer outputHeaderLines, StringBuffer outputEntryLines ) throws IOException
  {
    StringBuilder sb;
    boolean grupareProduse = AppConfig3.getInstance().groupOutgoingEntries;

    // Persoana Juridica => CUI-ul
    // PF => CNP ... if null, cnp = ""
    String nationalCode = null;

    // The partner is looked up by the document's client id; when the cache returns null, the
    // document's own fiscal code is used.
    Client partener = ( Client ) LookupCache.getInstance().resolve( CacheKeys.clientIdKey, efectiveDoc.clientId );

    if ( partener != null )
    {
      CodeNamePair partnerIdentity = partnerIdentity( partener );

      nationalCode = partnerIdentity.code;
      String computedName = partnerIdentity.name;
      // A code that is neither a valid CUI nor a valid CNP is replaced by the formatted partner
      // name, so the client column is never empty for known partners.
      if ( !Validators.correctCUI( nationalCode ) && !ClientManager.isCnpValid( nationalCode ) )
      {
        nationalCode = computedName;
      }
    }
    else
    {
      nationalCode = efectiveDoc.fiscalCode;
    }
    // A daily merged receipt document has a null fiscal code, so it reaches this branch and gets
    // the anonymous client text.
    if ( nationalCode == null )
    {
      String partenerCui = efectiveDoc.locationName;
      if ( !Validators.correctString( partenerCui ) )
        partenerCui = "";

      String series = efectiveDoc.series;
      if ( !Validators.correctString( series ) )
        series = "";

      nationalCode = AlephFormatter.str( AppConfig3.getInstance().anonymousClientFormat ).arg( "location", partenerCui ).args( "table", series ).fmt();

    }

    String fileItemsBuffer = FileHelper.readFile( outgoingInvoicesItemsCsv );
    fileItemsBuffer = fileItemsBuffer.replace( "%%id_doc_iesire%%", "" + efectiveDoc.id );
    fileItemsBuffer = fileItemsBuffer.replace( "%%nr_doc%%", efectiveDoc.number );
    fileItemsBuffer = fileItemsBuffer.replace( "%%client_cui_nume%%", nationalCode );
    fileItemsBuffer = fileItemsBuffer.replace( "%%data_doc%%", DateFormats3.dateFormat.format( efectiveDoc.issueDate ) );
    fileItemsBuffer = fileItemsBuffer.replace( "%%data_scadenta%%", DateFormats3.dateFormat.format( efectiveDoc.dueDate ) );
    fileItemsBuffer = fileItemsBuffer.replace( "%%tip_document%%", efectiveDoc.receiptType.code );
    // number of receipts, only for consolidated receipts without CUI
    fileItemsBuffer = fileItemsBuffer.replace( "%%nr_bonuri%%", efectiveDoc.receiptType == ReceiptType.BON_FISCAL_FARA_CUI ? "" + efectiveDoc.status : "" );

    // Appended as rendered; any line break must come from the header item template itself.
    outputHeaderLines.append( fileItemsBuffer );

    Map<String, Double> sumDescriereLine = Collections.synchronizedMap( new LinkedHashMap<String, Double>() );
    for ( DocumentLine2 i : documentLines )
    {
      DocumentLine2 documentLine = i;
      int productId = documentLine.lineNumber;

      // A stock id above 0 marks a product tracked as stock; that choice selects the account
      // layout, the unit and the warehouse account below.
      int stockId = ( Integer ) LookupCache.getInstance().resolve( CacheKeys.stocksByProductIdKey, productId );
      Product produs;
      produs = ( Product ) LookupCache.getInstance().resolve( CacheKeys.productsKey, productId );
      double cotaTvaDoc;
      String cotaTva;
      // A rate of 0.09 in the line's total field gives 9.0 and then "9".
      cotaTvaDoc = RoundingUtils.round( documentLine.total, 2 ) * 100;
      cotaTva = AppUtils.fixed( cotaTvaDoc, 0 );
      String um = "buc";

      String cont;
      int aIdTipArticol;
      // Stock products get "<debit account>.<warehouse goods code>.<rate>", e.g. "D.W.9", and
      // their unit label; other products get "<debit account>.<warehouse raw materials code>" and
      // unit "buc". A null debit account is logged and left empty.
      if ( stockId > 0 )
      {
        cont = "%%cont%%.%%codmagazie%%.%%cotatva%%";
        Stock ingredient = ( Stock ) LookupCache.getInstance().resolve( CacheKeys.stocksKey, stockId );
        ArticleType tipARticolIntrare = ( ArticleType ) LookupCache.getInstance().resolve( CacheKeys.articleTypeKey, ingredient.getIdTipArticol() );
        String str = tipARticolIntrare.debitAccount;
        int idUm = ingredient.getIdUnit();
        Unit aux = ( Unit ) LookupCache.getInstance().resolve( CacheKeys.unitsKey, idUm );
        um = aux.label;
        cont = cont.replace( "%%cotatva%%", cotaTva );
        if ( str == null )
        {
          AppLogger.warn( this, "Cont debit null pt produsul " + ingredient + " tip articol " + tipARticolIntrare.name );
          str = "";
        }
        cont = cont.replace( "%%cont%%", str );
        aIdTipArticol = tipARticolIntrare.id;
      }
      else
      {
        cont = "%%cont%%.%%codmagazie%%";
        aIdTipArticol = ( Integer ) LookupCache.getInstance().resolve( CacheKeys.articleTypeIdKey, productId );
        ArticleType tipARticolIntrare = ( ArticleType ) LookupCache.getInstance().resolve( CacheKeys.articleTypeKey, aIdTipArticol );
        String str = tipARticolIntrare.debitAccount;
        if ( str == null )
        {
          AppLogger.warn( this, "Cont debit null pt produsul " + produs.getName() + " tip articol " + tipARticolIntrare.name );
          str = "";
        }
        cont = cont.replace( "%%cont%%", str );
      }

      // A warehouse id above 0 supplies the goods or raw materials code; otherwise the configured
      // default warehouse code is used.
      String codMagazie = "";
      if ( documentLine.unit > 0 )
      {
        Warehouse warehouse = ( Warehouse ) LookupCache.getInstance().resolve( CacheKeys.storehouseKey, documentLine.unit );
        if ( stockId > 0 )
        {
          codMagazie = warehouse.contMarfuri;
        }
        else
        {
          codMagazie = warehouse.contMP;
        }
      }
      else
      {
        codMagazie = AppConfig3.getInstance().defaultWarehouseCode;
      }

      cont = cont.replace( "%%codmagazie%%", codMagazie );

      boolean isReturn = documentLine.isValid();
      // The return flag is taken from documentLine.isValid() and is part of the grouping key, so
      // returns are summed apart from sales.
      if ( grupareProduse )
      {
        sb = new StringBuilder();
        // Each grouping key joins description, VAT rate, account, article type id and return flag
        // with '\0', a character that no stored name or account holds. The grouped output later
        // splits the key on it and reads fields by position.
        sb.append( documentLine.description ).append( '\0' ).append( cotaTva ).append( '\0' ).append( cont ).append( '\0' ).append( aIdTipArticol ).append( '\0' ).append( isReturn );

        String key = sb.toString();

        Double sumCurr = sumDescriereLine.get( key );
        if ( sumCurr == null )
        {
          sumCurr = 0.;
        }
        // Values of return lines are made negative before summing; two lines of 30 and 20 under
        // one key give 50.
        sumCurr += signedValue( documentLine.isValid(), documentLine.vat );

        sumDescriereLine.put( key, sumCurr );
      }
      else
      {

        // Ungrouped mode: one line per document line with the product name upper-cased and
        // sanitized and the formatted quantity.
        String lineEntryBuffer = FileHelper.readFile( outgoingInvoiceEntriesItemsCsv );
        lineEntryBuffer = lineEntryBuffer.replace( "%%id_doc_iesire%%", "" + efectiveDoc.id );
        lineEntryBuffer = lineEntryBuffer.replace( "%%cont_contabil_analitic%%", cont );
        lineEntryBuffer = lineEntryBuffer.replace( "%%denumire_articol%%", DiskLogic.sanitize( produs.getName().toUpperCase() ) );
        lineEntryBuffer = lineEntryBuffer.replace( "%%um%%", DiskLogic.sanitize( um ) );
        lineEntryBuffer = lineEntryBuffer.replace( "%%tva%%", cotaTva );
        lineEntryBuffer = lineEntryBuffer.replace( "%%cantitate%%", AppUtils.formatQuantity( documentLine.amount ) );
        lineEntryBuffer = lineEntryBuffer.replace( "%%valoare_cu_tva%%", AppUtils.formatCurrency( signedValue( documentLine.isValid(), documentLine.vat ) ) );

        outputEntryLines.append( lineEntryBuffer + lineEnding );
      }
    }

    if ( grupareProduse )
    {
      // Grouped mode: one line per key, described as "Vanzari BF <description> - TVA <rate>% -
      // <article type>" with unit "buc".
      for ( String k : sumDescriereLine.keySet() )
      {
        String lineEntryBuffer = FileHelper.readFile( outgoingInvoiceEntriesItemsCsv );
        Vector<String> vK = StringUtils.split( k, '\0' );

        String cont = vK.get( 2 );
        String cota = vK.get( 1 );
        Integer aIdTipArticol = Integer.parseInt( vK.get( 3 ) );
        lineEntryBuffer = lineEntryBuffer.replace( "%%id_doc_iesire%%", "" + efectiveDoc.id );
        lineEntryBuffer = lineEntryBuffer.replace( "%%cont_contabil_analitic%%", cont );
        ArticleType tipARticolIntrare = ( ArticleType ) LookupCache.getInstance().resolve( CacheKeys.articleTypeKey, aIdTipArticol );

        String articleName = tipARticolIntrare.name;

        String description = "Vanzari BF " + vK.get( 0 ) + " - TVA " + cota + "% - " + articleName;
        lineEntryBuffer = lineEntryBuffer.replace( "%%denumire_articol%%", description );
        lineEntryBuffer = lineEntryBuffer.replace( "%%um%%", "buc" );

        lineEntryBuffer = lineEntryBuffer.replace( "%%tva%%", cota );
        Double sumZ = sumDescriereLine.get( k );
        lineEntryBuffer = lineEntryBuffer.replace( "%%valoare_cu_tva%%", AppUtils.formatCurrency( sumZ.doubleValue() ) );

        // Quantity is "-1" when the summed value is negative, as for a group of returns summing to
        // -15, and "1" otherwise.
        String cantitate = "1";
        if ( sumZ < 0 )
          cantitate = "-1";
        lineEntryBuffer = lineEntryBuffer.replace( "%%cantitate%%", cantitate );
        outputEntryLines.append( lineEntryBuffer + lineEnding );
      }
    }

  }

  /**
   * Returns the value negated only when it is a return and positive; 12.5 for a return gives
   * -12.5, while -12.5, 0 and any value on a non-return line are returned unchanged.
   */
  private static double signedValue( boolean isReturn, double vat )
  {
    if ( isReturn )
    {
      if ( vat > 0 )
        vat = -vat;
    }
    return vat;
  }

  /**
   * Builds the query used for one outgoing document type, with client and agent set to -1 and the
   * range passed as given.
   */
  private static Hashtable<String, Object> buildQueryParams( Date dStart, Date dStop, int tipUri )
  {
    Hashtable<String, Object> dataIesiri;
    dataIesiri = new Hashtable<String, Object>();
    dataIesiri.put( LabelConstants.startDateKey, dStart );
    dataIesiri.put( LabelConstants.stopDateKey, dStop );
    dataIesiri.put( LabelConstants.clientKey, -1 );
    dataIesiri.put( "Agent", -1 );
    dataIesiri.put( LabelConstants.documentTypeKey, tipUri );
    return dataIesiri;
  }

}
