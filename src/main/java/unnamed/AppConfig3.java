/*
 * Keeps one shared, process-wide set of application settings as public fields that other code
 * reads directly. The fields are filled key by key from the store inherited from AppSettings. The
 * first call to getOrCreate builds the single instance: its constructor runs loadSettings and then
 * attaches a SettingsSaveAction to the given AppConfig, while getInstance returns that instance,
 * or null before it exists. loadSettings lets the parent load first, reads each key in a fixed
 * order, turns some raw strings into parsed forms (a token list and MessageFormat patterns) and
 * copies a few values into static fields of other classes. A SQLException stops the remaining
 * reads, and the shared DatabaseManager is committed and released when the method ends.
 */
package unnamed;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.StringTokenizer;
import java.util.Vector;

import ro.ixsanix.restaurant.base.ZeroPriceNotaPrintEnum;
import ro.ixsanix.utils.address.StructuredAddress;

/**
 * Being final means the constructor's call to loadSettings always runs this class's body and no
 * subclass can change it. AppSettings supplies the store field and the base loadSettings, which
 * runs before any key here is read.
 */
public final class AppConfig3 extends AppSettings
{
    /**
     * Assigned only inside the synchronized getOrCreate and never reset in this class, so once
     * construction succeeds every caller shares the same object. If the constructor throws, the
     * field stays null.
     */
    private static AppConfig3 instance = null;

    /**
     * None of these public fields has an accessor or a lock. Each call to loadSettings overwrites
     * them one by one, so a thread reading them while a reload is running can see some new values
     * next to some old ones.
     */
    public boolean nirShowCodProdus;
    public String cantarDibalLineFormat;
    public boolean notaTriggersBon;
    public boolean notaTriggersIncasat;
    public boolean zPrintSales;
    public boolean zPrintStoc;
    public boolean zRaportOspatari;
    public boolean zPrintProtocol;
    public boolean requestPasswordForWaitersSelection;
    public boolean bonNumbering;
    public boolean checkNota;
    public boolean showFidelitateButton;
    public boolean showIntermediaraButton;
    public boolean showProformaButton;
    public boolean showProtocolButton;
    /**
     * An untyped Collection of trimmed String tokens. loadSettings builds a new Vector each time
     * and does not clear the old one, so a caller that kept the previous reference keeps the
     * previous list.
     */
    public Collection smsDestinations;
    public boolean smsSendAtOrderRemoval;
    public boolean smsSendAtSaleRemoval;
    public boolean smsSendAtMarcaj;

    /**
     * An int read through getInt with no fallback argument, unlike the font and page sizes that
     * pass one to getIntOrDefault.
     */
    public int waitersPerLine;
    public boolean printTva;
    public boolean passwordForStergereRetur;
    public boolean printReturStergere;
    public boolean passwordForIncasat;
    public boolean logoutAtNota;
    public boolean logoutAtIncasat;
    public boolean logoutAtMarcaj;
    public boolean passwordForPromo;
    public boolean passwordForReprint;
    public boolean passwordForProtocol;
    public boolean passwordForFidelitate;
    public boolean passwordForAranjareMese;
    public boolean passwordForPret;
    /**
     * Read as a whole number of minutes via getInt, so fractional values cannot be configured
     * here.
     */
    public int ordersReprintableMinutes;
    public boolean printFiscalFromPda;
    public boolean notaPrintMasa;
    public boolean notaPrintOspatar;
    public boolean showAdminButton;
    public boolean showSearaButton;
    public boolean showXButton;
    public boolean showX2Button;
    public int touchSelectorFontSize;
    public int touchKeypadFontSize;
    public int noOfPdas;
    public boolean productieAlert;
    public boolean allowNoteDuplicate;
    public boolean showCorrectionsPanel;
    public boolean showClientEditDialogAtClientSelection;
    public boolean zDetaliiOspatari;
    public boolean keysWaitForEnter;
    public boolean passwordForIntermediara;
    public boolean passwordForTransfer;
    public boolean datecsOnlineCodBare;
    /**
     * Kept as a double read through getDouble, so a fractional setting such as 0.5 survives and is
     * not cut down to whole seconds.
     */
    public double descarcareSleepSeconds;
    public boolean descarcaAllSales;
    public boolean notaPrintDiscount;
    public boolean allowTransferAfterNota;
    public boolean showIncarcaContButtons;
    public boolean productTreeCollapse;
    public boolean showTipsButton;
    /**
     * Loaded with -1 as the fallback argument of getIntOrDefault, so code that uses it must be
     * ready for a negative value as well as a real code.
     */
    public int codProdusTips;
    /**
     * A double from getDouble; nothing in this class checks its range, so a negative or very large
     * percentage is stored as it is.
     */
    public double tipsPercent;
    public boolean showPriceButton;
    public boolean keysShowIncarcaVanzariButton;
    public String smsMysqlHost;
    public int smsMysqlPort;
    public String smsMysqlDB;
    public String smsMysqlUser;
    public String smsMysqlPass;
    public String appTitle;
    public boolean allowStergereAfterNota;
    public boolean allowMarcajAfterNota;
    public boolean bonFiscalAtNota;
    public boolean allowProduseDuplicate;
    public String contaExportDir;
    public boolean showFacturaButton;
    public boolean showPromoButton;
    public boolean showClientButton;
    public boolean showReloadClientiButton;
    public String cantarCmdLine;
    public String cantarDirectory;
    public String cantarExportFile;
    public int cantarTimeoutSeconds;
    public int cantarDistinctChars;
    public int touchTableFontSize;
    public int mouseProductsIncreaseSize;
    public boolean notaPrintPromoName;
    public boolean remizaAutomata;
    public boolean allowProtocolAfterNota;
    public boolean refreshLocation;
    public int refreshLocationSeconds;
    public boolean bonFiscalPrintContDetails;
    /**
     * Nine selector settings, three per level (items per line, lines per page, font size). Each is
     * a plain getInt with no fallback, so every level is configured separately and no level copies
     * another.
     */
    public int selector2Level1ItemsPerLine;
    public int selector2Level1LinesPerPage;
    public int selector2Level1FontSize;
    public int selector2Level2ItemsPerLine;
    public int selector2Level2LinesPerPage;
    public int selector2Level2FontSize;
    public int selector2Level3ItemsPerLine;
    public int selector2Level3LinesPerPage;
    public int selector2Level3FontSize;
    public boolean notaPrintAdresaClient;
    public boolean notaPrintNumeClient;
    public boolean notaPrintTelefonClient;
    public boolean notaPrintContDetails;
    public int notaPrintAdresaClientMaxSize;
    public int notaPrintNumeClientMaxSize;
    public boolean inlocuireNotaLaFacturareDialog;
    public boolean allowStergere;
    public boolean allowRetur;
    public boolean requestNrPersoaneAtNota;
    public boolean piratMode;
    public boolean touch3NotaGotoMese;
    public boolean touch3IncasatGotoMese;
    public boolean hotelPasswordForAsociereCard;
    public boolean hotelPasswordForTransferLaCamera;
    public String hotelTipPlataTransferCamera;
    public String hotelPlataLaCazareCoduri;
    public boolean passwordForProforma;
    public int touch2TablesFontSize;
    public boolean touch2SwitchColors;
    public int touch2LogoutSeconds;
    public boolean touch2InhibitAdminButton;
    public boolean touch2AllowXReportByWaiters;
    public boolean touch2AllowSearaReportByWaiters;
    public boolean touch2ShowFullScreenButton;
    public boolean touch2PasswordForExitFullScreen;
    public boolean touch2PasswordForExit;
    public boolean keysWarningIfProductNotFound;
    /**
     * Minutes used as a step size. It is read without a fallback, and this class does not guard
     * against zero, so any code that divides by it has to do that check.
     */
    public int rezervariStepMinutes;
    public String tipPlataAlimentareCont;
    public boolean passwordForStergereRezervare;
    public String trickyCard1;
    public String trickyCard2;
    public boolean trickySeara;
    /**
     * Stored as a plain int count; no upper or lower limit is applied when it is loaded.
     */
    public int ecrMaxItems;
    public boolean tipPlataDetaliiKeypad;
    public boolean passwordForSchimbareOspatar;
    public boolean abonamenteAutoGenerateCodCard;
    public boolean touch2RequestDetaliiBeforeNota;
    public boolean touch2RequestClientBeforeNota;
    public boolean touch2RequestTipPlataBeforeNota;
    public boolean touch2RequestTipPlataBeforeIncasat;
    public boolean incarcareContAllowStartOnMinus;
    public boolean passwordForIncarcareCont;
    public boolean bonFiscalPrintOspatar;
    public boolean bonFiscalPrintMasa;
    public boolean bonFiscalPrintIstoric;
    public boolean bonFiscalPrintClientName;
    public boolean touch2ModPreparareLiber;
    public boolean dualModeRequestShift;
    public boolean dualModeAllowFullXReport;
    public boolean allowStergereRezervareCuAvans;
    public boolean allowStergereRezervareCuCazare;
    public boolean imparteNotaEnabled;
    public boolean touch2ShowProductsFilter;
    public boolean touch2ShowProductsFilterQuantity;
    public String hotelCategorieTarife;
    public String hotelCategorieMasa;
    public int hotelTaxeCodProdus;
    public double hotelTaxePercent;
    public boolean registruCasaAdaugaIncasareLaInchidereNota;
    public boolean zPrintTotals;
    public String depozitareSectieTarife;
    public boolean touch2FacturaRequestEmitent;
    public boolean passwordForModificareEchipaTouch4;
    public boolean hotelPasswordForCheckoutModifyInMinus;
    public boolean hotelPasswordForCheckInNotToday;
    public boolean hotelPasswordForCheckinModifyDetails;
    public boolean hotelPasswordForGroupModifyDetails;
    public boolean hotelPrintFisaClientAtCheckIn;
    public boolean hotelAddProductAtInchidereZiHoteliera;
    public boolean hotelShowInchidereZiHotelieraButton;
    public boolean allowSchimbareOspatarAfterNota;
    public boolean touch2ProductsFilterPriceEnabled;
    public boolean touch2ProductsFilterShowQuantity;
    public boolean touch2PrintDialogForMarcaj;
    public boolean touch2PrintDialogForNota;
    public boolean touch2BonFiscalLiberShowButton;
    public String touch2BonFiscalLiberOptions;
    public boolean zPrintTotalsForSectieAndLocatie;
    public boolean showMeniuButton;
    public boolean showHotelButtons;
    public boolean showDetaliiNota;
    public int touch2ClientFontSize;
    public String zPrintSalesSectiiFilter;
    public String tableGeneratorNumeLocatie;
    public int livrariWarningMinutes;
    public int livrariUrgentMinutes;
    public boolean livrariNotaTriggersIncasat;
    public boolean livrariPasswordForStergereRetur;
    public boolean notaPrintCodProdus;
    /**
     * These page, grid and picture sizes are loaded together. Page size, lines, items and tables
     * per line have fallbacks in loadSettings, while the picture and category sizes do not.
     */
    public int meniupdaPageHeight;
    public int meniupdaPageWidth;
    public int meniupdaLinesPerPage;
    public int meniupdaItemsPerLine;
    public int meniupdaPictureWidth;
    public int meniupdaPictureHeight;
    public int meniupdaMesePerLine;
    public String meniupdaBlockPassword;
    public int meniupdaCategoriesPerLine;
    public int meniupdaCategoriesLinesPerPage;
    public int clinicaAnalizeChooserItemsPerLine;
    public String virtualkeyboardCommand;
    public String cantardigifontsize;
    public int cantardigicharsperline;
    public boolean requestClientFollowUp;
    public boolean requestClientFollowUpWithTime;
    public String requestClientFollowUpSuggestions;
    public boolean multipleUsersPerOrder;
    public boolean showServireFields;
    public boolean selector2Level3ColorAsLevel2Button;
    public int touch2TotalFontSize;
    public boolean touch2ShowQuickTableBar;
    public boolean notaPrintProductsAsOnScreen;
    public boolean touch2QuickTableBarNameAsDetalii;
    public boolean touch2PrintCutLastBonOnly;
    public String notaValutaText;
    public boolean shopTipPlataShowPromoFields;
    public boolean keysShowProductPicture;
    public int productPictureDx;
    public boolean zUserNewPrintingSystem;
    /**
     * Stored as an int with a -1 fallback, while vanzareAdaosComercial below is a double from
     * getDouble. The two use different types even though their names are alike.
     */
    public int protocolAdaosComercial;
    public double vanzareAdaosComercial;
    public boolean productieUseOrderId;
    public boolean touch6ShowProductiePanel;
    public boolean bonFiscalPrintIdOrder;
    public boolean notaPrintIdOrder;
    public boolean protocolAdaosComercialPrintBF;
    public boolean touchOrder2ShowTotalIncasari;
    public String multiServerInstallClientIps;
    public boolean showRetiparireNoteButton;
    public boolean showLegendaPanel;
    public boolean livrariAddClientPersJuridicaChoice;
    public boolean livrariUseNotaNumberAsBonNumber;
    public boolean bonMarcajPrintMasa;
    public boolean bonFiscalPrintProduseCuZeroAsComments;
    // zero-priced products are left off the fiscal receipt
    public boolean bonFiscalFaraProduseCuZero;
    // the bill's menu offers editing the patient's notes (clinics)
    public boolean showPatientNotes;
    public int touch2NumarScauneDefault;
    public boolean passwordForSeparaProduse;
    public String tipPlataRosu;
    public boolean allowSuperUserOnPDA;
    public int livrariCodProdusFacturare;
    public boolean showKeysReturButton;
    public boolean pricesReportComputePretCostByDefault;
    public boolean bonFiscalPrintCodFiscal;
    public boolean bonFiscalPrintCodFiscalAsComment;
    public boolean bonFiscalPrintClientAddress;
    public boolean bonFiscalPrintClientPhone;
    public boolean livrariAskForLocation;
    public boolean livrariReplaceUserAtNota;
    public boolean livrariUseBarcodePrinter;
    public double notaMaxValue;
    public int productieViewAheadMinutes;
    public boolean calculPretUseCurrentLot;
    public int hotelCodCamereLength;
    public int hotelCodProdusCazare;
    public int hotelCodProdusIntrerupereSejur;
    public String hotelCodProdusServicii;
    public boolean livrariAdresaPopupAtComandaNoua;
    public boolean descarcareSeparareByIdSale;
    public double incarcareContAllowFinishValue;
    public int hotelCodProdusDiferentaRestaurant;
    public int hotelCodProdusAvans;
    public boolean hotelRestaurantAskForRoomNumber;
    public boolean showPlatouButton;
    public boolean scaleUseCantarButton;
    public boolean hotelAddTaxeEnabled;
    public boolean accesShowIncarcaTagButton;
    public String accesIncarcaTagTipAbonament;
    public String accesTipPlataDefault;
    public boolean accesShowImportClientiButton;
    public boolean accesSendEmailAtEvent;
    public boolean accesShowSyncBtn;
    public boolean accesAllowSchimbareAbonament;
    public boolean showProduseRelatedPanel;
    public boolean bonFiscalDublu;
    public boolean nirPriceModificationAskForConfirmation;
    public String hotelCategoriiServicii;
    public boolean printNotaIfBonFiscal;
    public boolean profitabilitateFacturiDetalii;
    public String locatiePerimate;
    public boolean futureStocksEnabled;
    public boolean xComboWaitForEnter;
    public boolean futureStocksEnabledFacturiEmise;
    /**
     * Declared as an int and read with getInt, so it holds a number and not true/false like the
     * other show* settings. Any test on it must compare the value, not treat it as a flag.
     */
    public int showReducereValoricaButton;
    public String facturareSeriiChitante;
    public boolean separareProdPeSectieNotaPlata;
    public boolean recomputePricesBeforeMarcaj;
    public boolean showOptiuniButton;
    public boolean showMeseButton;
    public boolean showLogoutButton;
    public boolean showNotaButton;
    public boolean showIncasatButton;
    public String facturareProdusGeneric;
    public boolean returModifyMode;
    public boolean qtyCheckingsEnabled;
    /**
     * Each of these six formats is null when its *Html key gives null or an empty string, and
     * otherwise holds a MessageFormat compiled from that text. Readers must check for null before
     * calling format.
     */
    public MessageFormat preorderProductLineFormat;
    public MessageFormat orderProductLineFormat;
    public MessageFormat orderQtyFormat;
    public MessageFormat preorderQtyFormat;
    public MessageFormat orderValueFormat;
    public MessageFormat preorderValueFormat;
    public double maxDiscountValuePerDay;
    public boolean bonFiscalIgnoreProduseCuPretZero;
    public boolean quickUserSwitchEnabled;
    public boolean touch6DontShowClientDialog;
    public boolean hotelSaleFacturataBeforeIncasata;
    public int facturareCodProdusDiscount;
    public String eticheteA4UnitateMasura;
    /**
     * Three separate decimal counts (NIR, invoicing, front office), each with its own key and a
     * fallback of 2. Changing one leaves the other two as they were.
     */
    public int nirRoundDecimals;
    public boolean contaExportUseCoduriGenerice;
    public boolean contaExportUseCoduriExterne;
    public String productieSemifabricateQuantityMultiplier;
    public boolean touch2Selector2RedrawAtTableOpen;
    public String productieSemifabricateMagazieProductie;
    public String productieSemifabricateMagazieBonConsum;
    public boolean deleteFacturaFileAfterSave;
    public int touch2ShowQuickTableItemsPerLine;
    public String codUnicDatabase;
    public boolean contClientLocationOnDetalii;
    /**
     * Private copy of the value that loadSettings pushes into the static
     * NumberParser.useThousandsSeparator. All code can see that static; this field only records
     * the last value pushed.
     */
    private boolean numbersUseThousandsSeparator;
    /**
     * Private copy of the value pushed into AppUtils.useAlternateFormat. As with the thousands
     * flag, the static is the copy other classes can see.
     */
    private boolean forceShowAllDecimals;
    public int facturareRoundDecimals;
    public int frontOfficeRoundDecimals;
    public String raportInchiderePreambul;
    public boolean passwordAtStergereClient;
    public boolean clientRequirementOnAsociereCard;
    public boolean addTranzactieClientAtCloseOrder;
    public boolean dataSyncIgnoreRemoteRecipeItems;

    /**
     * Field initialisers run right after super(config) returns and before the constructor body, so
     * the constructor's loadSettings call overwrites these empty strings and false values. They
     * survive only when a SQLException stops the reads before these keys are reached.
     */
    public String clientName = "";
    public String productIdBdId = "";
    public String cui = "";
    public boolean bonConsumNrDocManual = false;

    public boolean forceAllMenuOptions = false;
    public String winmentorMagaziiExcluse = "";
    public boolean selectMultipleMagazii = false;
    public String anafGsonServerConf = "";
    public int touchProductSelectionDelayMillis;

    public String fidelitatePuncteLaNota;
    public boolean showImportJsonOrdersButton = false;
    public boolean zPrintSplitProduseByCategorie;
    public boolean touch2ShowInchideComenziButton;
    public boolean contaNirTotaluriPerTipProdus;
    public String tombolaCurentaName;
    public String tombolaCurentaExpireDate;
    public String fidelityAllLocationsList;
    public boolean retetarShowFontCombo;
    public boolean adminPanelsUseRights;
    /**
     * An int divisor read through getInt with no fallback. Zero is not rejected here, so any code
     * that divides by it must check for it.
     */
    public int etichetePretKgDivisor;
    public boolean lotBarcodeStripChecksum;
    public boolean barcodePrinterManagesMultipleCopies;
    public String barcodeInternalDefaultPrefix;
    public int barcodePictureMaxWidth;
    public int barcodePictureMaxHeight;
    public boolean meniuriMultipleSelectionAllowed;
    public boolean livrariMarcajAfterMeniuAdd;
    public boolean touchMarcajAfterMeniuAdd;
    public String tipPlataFixedValues;
    public double incarcaCasaMaxValue;
    public String terminalInventariereCatalogFormat;
    public String terminalInventariereCatalogCodInterPrefix;
    public String terminalInventariereCatalogMateriiPrimePrefix;
    // accounting (robot) export: folder, line ending, grouping and the name/code templates
    public String exportFolder;
    public String lineEnding;
    public boolean groupIncomingEntries;
    public boolean groupOutgoingEntries;
    public String monetaryKeyFormats;
    public String pfNameFormat;
    public String pjNameFormat;
    public String pjNoCuiNameFormat;
    public String anonymousClientFormat;
    public String defaultWarehouseCode;
    public String terminalInventariereScanFormat;
    public String csvSeparator;
    public boolean lotNrRequired;
    public String lotBarcodePrefix;
    public int lotExpirareZileCritical;
    public int lotExpirareZileWarning;
    public boolean hotelPasswordForCheckinSuplimentar;
    public boolean requireCheckoutAuth;
    public boolean confirmInvoiceStockDischarge;
    public boolean marcajUseForcedPrinter;
    public boolean lotExpirareRequired;
    public boolean requestCardAtNota;
    public boolean confirmareNrPersoaneAtNota;
    public boolean addClientIfNotFound;
    /**
     * Eighteen size limits (preferred, maximum and minimum width and height for three levels), all
     * plain getInt reads. Only the three font styles below pass a fallback of 0.
     */
    public int selector2Level3PrefWidth;
    public int selector2Level2PrefWidth;
    public int selector2Level1PrefWidth;
    public int selector2Level3PrefHeight;
    public int selector2Level2PrefHeight;
    public int selector2Level1PrefHeight;
    public int selector2Level1FontStyle;
    public int selector2Level2FontStyle;
    public int selector2Level3FontStyle;
    public int selector2Level3MaxWidth;
    public int selector2Level2MaxWidth;
    public int selector2Level1MaxWidth;
    public int selector2Level3MaxHeight;
    public int selector2Level2MaxHeight;
    public int selector2Level1MaxHeight;
    public int selector2Level3MinWidth;
    public int selector2Level2MinWidth;
    public int selector2Level1MinWidth;
    public int selector2Level3MinHeight;
    public int selector2Level2MinHeight;
    public int selector2Level1MinHeight;
    public String selector2Level1FontName;
    public String selector2Level2FontName;
    public String selector2Level3FontName;
    public boolean showComandaAprovizionareButton;
    public String gdprKeyHash;
    public String tvaPerLocatiiRewriteCota;
    public String tvaPerLocatiiRewriteDepartment;

    /**
     * Loaded from the key facturareAddLaDocumente, not a key spelled like the field. Search for
     * that string to trace where the value is written.
     */
    public boolean addInvoicesToDocuments;
    /**
     * facturareActions and soldActions are comma lists. Their fallback names several entries, most
     * of them starting with "!". Both lists are kept as raw strings and not split in this class.
     */
    public String facturareActions;
    public String facturareEmailCC;
    public String facturareEmailSbj;
    public String facturareEmailBody;
    public String facturareEmailSoldLine;
    public String facturareSmsBody;
    public String facturareSmsSoldLine;

    public String soldActions;
    public String soldEmailCC;
    public String soldEmailSbj;
    public String soldEmailBody;
    public String soldSmsBody;

    /**
     * Kept as the name of a ZeroPriceNotaPrintEnum constant; the fallback is
     * NONZERO_ORIGINAL_PRICE.name(). Turning it back into the enum with valueOf needs an exact,
     * case-sensitive match.
     */
    public String notaPrintZeroPriceFilter;

    /**
     * societateaNoastraPlatitorTva and the later societateaNoastraPlatitorTVA are two separate
     * fields with two separate keys that differ only in the case of TVA. Make sure you choose the
     * right one when reading or setting either.
     */
    public boolean societateaNoastraTvaLaIncasare;
    public boolean societateaNoastraPlatitorTva;

    public boolean showSupraPromoButton;

    /**
     * Human-resources settings: text templates, defaults kept as strings (hours as text, a program
     * file name) and a comma list. They are stored unparsed, so a malformed value shows up only
     * where it is used.
     */
    public String hrSSMzileSarbatoriLegale;
    public String hrSSMzileSarbatoriLegaleFormat;
    public String hrSSMArticolSuspedareDefault;
    public String hrSSMNotificareSuspendareTextFormat;
    public String hrSSMNotificareCustomTextFormat;
    public String hrSSMImportDefaultOre;
    public String hrSSMImportDefaultProgram;
    public boolean hrSSMTestingMode;
    public String hrSSMRegNoConsumedFor;
    public String hrRaportLunarFormatAngajat;
    public String facturareExportXlsFileDirectory;
    public String touch6TransferAvailableTypes;
    public String transferDetaliiLotFormat;
    public boolean saleByLotOnly;
    public boolean productieByLotOnly;
    public String alegeLotFormat;

    public String contaExportUiPathIesiriFallbackMagazieCod;
    public String contaExportUiPathExportMonetarFilenameGrupareKey;
    public String contaExportUiPathLineTerminator;
    public boolean contaExportUiPathGrupeazaIesiri;
    public boolean contaExportUiPathGrupeazaIntrari;

    public String hrArticoleSomajTehnic;

    public String bonFiscalPrintProduseCuZeroPrefix;
    public String agedDebtorsSmsSoldLine;
    public String raportNoteFirstColumnFormat;
    public String raportMonetarFirstColumnFormat;
    public String extrasContFacturiClientiBeanFormat;
    public String uipathExportPersFizicaDenumireFormat;
    public String uipathExportPersJuridicaInvalidCUIDenumireFormat;
    public String uipathExportPersJuridicaValidCUIDenumireFormat;
    public String contaExportUiPathDenumireCasaMonetar;

    public boolean societateaNoastraPlatitorTVA;
    public String societateaNoastraCodTara;
    public String societateaNoastraCodJudet;
    public String societateaNoastraOras;
    public String societateaNoastraStrada;
    public String societateaNoastraIbanEfactura;

    /**
     * Static and never assigned by loadSettings, so a reload does not change it. All code in the
     * process shares this one flag.
     */
    public static boolean debugMode = false;

    // settings read by the screens under their own names
    public String agedDebtorsSmsTemplate;
    public boolean alwaysPrintReceipt;
    public boolean applyDiscountOnPrint;
    public int authCodeLength;
    public boolean authLevel;
    public boolean authPassword;
    public boolean authRight;
    public boolean authRoleName;
    public String bdId;
    public String bg;
    public String brand;
    public int calculatorFontSize;
    public int cardCodeLength;
    public int cardReaderMode;
    public int codeLength;
    public boolean colorProductsByCategory;
    public String company;
    public String companyName;
    public boolean confirmPriceChange;
    public boolean deleteInvoiceFileAfterSave;
    public String facturareEmailFrom;
    public String facturareSendModes;
    public boolean filterOwnClients;
    public boolean groupByClassifier;
    public boolean includeTvaInCost;
    public boolean includeVat;
    public boolean loginPassword;
    public double minAccountBalance;
    public String nirColumnSettings;
    public boolean operatorPassword;
    public boolean password;
    public boolean passwordForAuth;
    public boolean passwordForLogin;
    public boolean passwordMode;
    public boolean passwordsAllowed;
    public boolean paymentPasswordRight;
    public boolean printOperatorDetails;
    public boolean printPerUserReport;
    public boolean printRangeReports;
    public boolean printSectionSales;
    public boolean printStockOnClose;
    public int roundingDecimals;
    public String salesSections;
    public boolean trimEan13;
    public boolean virtualPrint;
    public boolean waiterLoginOption;

    // === singleton implementation ================================================================
    public static synchronized AppConfig3 getOrCreate(AppConfig config)
    {
        // The check and the assignment happen under the class lock, so two threads racing here
        // still build only one instance. The config argument is used only on the first call; later
        // calls return the existing object and ignore what they pass.
        if (instance == null) {
            // If construction throws, the assignment does not happen and instance stays null, so
            // the next call tries again with its own config.
            instance = new AppConfig3(config);
        }

        return instance;
    }

    /**
     * Returns null until getOrCreate has finished once. It takes the same class lock, so a thread
     * calling it sees the instance that getOrCreate published.
     */
    public static synchronized AppConfig3 getInstance() { return instance; }


    /**
     * Private, so getOrCreate is the only way to create an instance and the single-instance rule
     * holds.
     */
    private AppConfig3(AppConfig config)
    {
        // The parent constructor gets config first; the store that loadSettings reads from is
        // inherited from AppSettings and has to be usable once this call returns.
        super(config);
        // Loading comes before the listener is registered, so a save action is attached only after
        // a load that did not throw. A SQLException is caught inside loadSettings, so it still
        // leads to registration. An unchecked exception, such as one from a malformed
        // MessageFormat pattern, aborts construction before registration.
        loadSettings();   // load settings from database

        // register a settings save action on the parent config module
        config.addListener(new SettingsSaveAction(this), 101);
    }

    /**
     * Public and final: the constructor calls it once, and any later call reloads every key and
     * reassigns every field. Derived objects such as smsDestinations and the MessageFormat fields
     * are replaced, not updated in place.
     */
    @Override
    public final void loadSettings() {
        // The parent's keys load first, so whatever AppSettings sets is in place before this class
        // reads its own keys.
        super.loadSettings();

        // All reads share one try block, so the first SQLException skips every key after it.
        // Fields read before the failure hold new values, later fields keep what the previous load
        // or the field initialisers left, and the static copies near the end are not refreshed.
        try {
            store.getString(  "saveLocation");        // unused config key
            store.getString(  "loadLocation");        // unused config key

            // Boolean keys go through plain getBoolean with no fallback argument. Only some
            // integer and string keys further down pass one, through getIntOrDefault or
            // getStringOrDefault.
            notaPrintMasa =     store.getBoolean(   "notaPrintMasa");

            agedDebtorsSmsTemplate = store.getString(   "agedDebtorsSmsTemplate");
            alwaysPrintReceipt = store.getBoolean(   "alwaysPrintReceipt");
            applyDiscountOnPrint = store.getBoolean(   "applyDiscountOnPrint");
            authCodeLength = store.getInt(   "authCodeLength");
            authLevel = store.getBoolean(   "authLevel");
            authPassword = store.getBoolean(   "authPassword");
            authRight = store.getBoolean(   "authRight");
            authRoleName = store.getBoolean(   "authRoleName");
            bdId = store.getString(   "bdId");
            bg = store.getString(   "bg");
            brand = store.getString(   "brand");
            calculatorFontSize = store.getInt(   "calculatorFontSize");
            cardCodeLength = store.getInt(   "cardCodeLength");
            cardReaderMode = store.getInt(   "cardReaderMode");
            codeLength = store.getInt(   "codeLength");
            colorProductsByCategory = store.getBoolean(   "colorProductsByCategory");
            company = store.getString(   "company");
            companyName = store.getString(   "companyName");
            confirmPriceChange = store.getBoolean(   "confirmPriceChange");
            deleteInvoiceFileAfterSave = store.getBoolean(   "deleteInvoiceFileAfterSave");
            facturareEmailFrom = store.getString(   "facturareEmailFrom");
            facturareSendModes = store.getString(   "facturareSendModes");
            filterOwnClients = store.getBoolean(   "filterOwnClients");
            groupByClassifier = store.getBoolean(   "groupByClassifier");
            includeTvaInCost = store.getBoolean(   "includeTvaInCost");
            includeVat = store.getBoolean(   "includeVat");
            loginPassword = store.getBoolean(   "loginPassword");
            minAccountBalance = store.getDouble(   "minAccountBalance");
            nirColumnSettings = store.getString(   "nirColumnSettings");
            operatorPassword = store.getBoolean(   "operatorPassword");
            password = store.getBoolean(   "password");
            passwordForAuth = store.getBoolean(   "passwordForAuth");
            passwordForLogin = store.getBoolean(   "passwordForLogin");
            passwordMode = store.getBoolean(   "passwordMode");
            // The key name differs from the field name here: the value comes from allowPasswords,
            // not from a key called passwordsAllowed.
            passwordsAllowed = store.getBoolean(   "allowPasswords");
            paymentPasswordRight = store.getBoolean(   "paymentPasswordRight");
            printOperatorDetails = store.getBoolean(   "printOperatorDetails");
            printPerUserReport = store.getBoolean(   "printPerUserReport");
            printRangeReports = store.getBoolean(   "printRangeReports");
            printSectionSales = store.getBoolean(   "printSectionSales");
            printStockOnClose = store.getBoolean(   "printStockOnClose");
            roundingDecimals = store.getInt(   "roundingDecimals");
            salesSections = store.getString(   "salesSections");
            trimEan13 = store.getBoolean(   "trimEan13");
            virtualPrint = store.getBoolean(   "virtualPrint");
            waiterLoginOption = store.getBoolean(   "waiterLoginOption");
            
            store.getBoolean(   "exports");         // unused config key

            notaTriggersBon =           store.getBoolean(   "notaTriggersBon");
            
            store.getBoolean(   "reportsAllowed");  // unused config key

            zPrintSales =               store.getBoolean(   "zPrintSales");
            zPrintStoc =                store.getBoolean(   "zPrintStoc");
            zRaportOspatari =           store.getBoolean(   "zRaportOspatari");
            zPrintProtocol =            store.getBoolean(   "zPrintProtocol");
            requestPasswordForWaitersSelection = store.getBoolean(   "requestPasswordForWaitersSelection");

            // A fresh Vector is made on every load before the key is read, so entries from an
            // earlier load never linger when the key is now absent or empty.
            smsDestinations =   new Vector();

            String pSmsDest;
            // The assignment inside the condition fetches the value and tests it at once. A null
            // string skips tokenising and leaves the new collection empty.
            if ((pSmsDest = store.getString(  "smsDestinations")) != null) {
                // StringTokenizer treats runs of commas as one separator, so "alpha,,beta" gives
                // two tokens, not three. A token made only of spaces becomes an empty string after
                // trim and is still added, so "alpha, ,beta" gives "alpha", "" and "beta".
                StringTokenizer tokenizer = new StringTokenizer(pSmsDest, ",");

                while (tokenizer.hasMoreTokens()) {
                    // Spaces around each entry are trimmed, so "alpha , beta" stores "alpha" and
                    // "beta". Entries keep the input order, and repeated entries are kept as
                    // repeats.
                    String token = tokenizer.nextToken().trim();
                    smsDestinations.add(token);
                }
            }

            smsSendAtOrderRemoval =     store.getBoolean(   "smsSendAtOrderRemoval");
            smsSendAtSaleRemoval =      store.getBoolean(   "smsSendAtSaleRemoval");
            smsSendAtMarcaj =           store.getBoolean(   "smsSendAtMarcaj");


            store.getString(  "ronFormat");      //unused config key
            store.getString(  "rolFormat");      //unused config key
            store.getString(  "stockFormat");    //unused config key
            store.getString(  "defaultLanguage");    //unused config key

            store.getBoolean(   "initializeStockValues"); //unused config key


            waitersPerLine =        store.getInt(   "waitersPerLine");
            printTva =              store.getBoolean(   "printTva");
            passwordForStergereRetur = store.getBoolean(   "passwordForStergereRetur");
            printReturStergere =    store.getBoolean(   "printReturStergere");
            ordersReprintableMinutes = store.getInt(   "ordersReprintableMinutes");
            passwordForIncasat =    store.getBoolean(   "passwordForIncasat");
            store.getBoolean(   "recordRetur");      //unused config key
            logoutAtNota =          store.getBoolean(   "logoutAtNota");
            passwordForPromo =      store.getBoolean(   "passwordForPromo");
            passwordForReprint =    store.getBoolean(   "passwordForReprint");
            printFiscalFromPda =    store.getBoolean(   "printFiscalFromPda");
            bonNumbering =          store.getBoolean(   "bonNumbering");
            store.getBoolean(   "mouseShowPlatouButton");  //unused config key
            store.getBoolean(   "mouseShowFidelitateButton");  //unused config key
            showIntermediaraButton =    store.getBoolean(   "showIntermediaraButton");

            store.getBoolean(   "mouseShowBonFiscalButton");  //unused config key

            store.getBoolean(   "touchShowCategoriesInSelector");   // unused config key
            touchSelectorFontSize =     store.getInt(   "touchSelectorFontSize");
            touchKeypadFontSize =       store.getInt(   "touchKeypadFontSize");
            store.getInt(   "touchSelectorItemsPerLine"); //unused config key
            store.getInt(   "touchSelectorLinesPerPage"); //unused config key

            checkNota =             store.getBoolean(   "checkNota");
            showAdminButton =          store.getBoolean(   "showAdminButton");
            showSearaButton =          store.getBoolean(   "showSearaButton");
            showXButton =          store.getBoolean(   "showXButton");
            showX2Button =          store.getBoolean(   "showX2Button");
            store.getInt(   "app_number");

            store.getBoolean(   "selectorShowStartButton");  //unused config key
            noOfPdas =            store.getInt(   "noOfPdas");
            productieAlert =        store.getBoolean(   "productieAlert");
            logoutAtIncasat   =     store.getBoolean(   "logoutAtIncasat");
            allowNoteDuplicate =    store.getBoolean(   "allowNoteDuplicate");
            showCorrectionsPanel =  store.getBoolean(   "showCorrectionsPanel");
            store.getInt(   "touchDecimals"); //unused config key
            showClientEditDialogAtClientSelection = store.getBoolean(   "showClientEditDialogAtClientSelection");

            passwordForProtocol =   store.getBoolean(   "passwordForProtocol");
            passwordForFidelitate =  store.getBoolean(   "passwordForFidelitate");
            store.getBoolean(   "selectorHtmlButtons");  //unused config key
            zDetaliiOspatari =      store.getBoolean(   "zDetaliiOspatari");

            keysWaitForEnter =      store.getBoolean(   "keysWaitForEnter");
            passwordForIntermediara =    store.getBoolean(   "passwordForIntermediara");
            passwordForTransfer =   store.getBoolean(   "passwordForTransfer");
            datecsOnlineCodBare =   store.getBoolean(   "datecsOnlineCodBare");
            store.getBoolean(   "checkEnoughStock");  //unused config key
            descarcareSleepSeconds =    store.getDouble(   "descarcareSleepSeconds");
            descarcaAllSales =      store.getBoolean(   "descarcaAllSales");
            store.getBoolean(   "descarcarePartiala"); // unused config key

            notaPrintDiscount =     store.getBoolean(   "notaPrintDiscount");
            allowTransferAfterNota =    store.getBoolean(   "allowTransferAfterNota");
            showIncarcaContButtons =    store.getBoolean(   "showIncarcaContButtons");
            productTreeCollapse =   store.getBoolean(   "productTreeCollapse");
            showProtocolButton = store.getBoolean(   "showProtocolButton");
            showTipsButton =        store.getBoolean(   "showTipsButton");
            // Unlike most integer keys, this one passes -1 to getIntOrDefault, which gives callers
            // a value that no positive code can be mistaken for.
            codProdusTips =         store.getIntOrDefault(   "codProdusTips", -1);
            tipsPercent =     store.getDouble(   "tipsPercent");
            showPriceButton =             store.getBoolean(   "showPriceButton");
            store.getBoolean(   "notaIfFiscalBon"); //unused config key
            smsMysqlHost =          store.getString(  "smsMysqlHost");
            smsMysqlPort =          store.getInt(   "smsMysqlPort");
            smsMysqlDB =            store.getString(  "smsMysqlDB");
            smsMysqlUser =          store.getString(  "smsMysqlUser");
            smsMysqlPass =          store.getString(  "smsMysqlPass");

            keysShowIncarcaVanzariButton = store.getBoolean(   "keysShowIncarcaVanzariButton");
            appTitle =          store.getString(  "appTitle");
            allowStergereAfterNota = store.getBoolean(   "allowStergereAfterNota");
            allowMarcajAfterNota =  store.getBoolean(   "allowMarcajAfterNota");
            notaTriggersIncasat =   store.getBoolean(   "notaTriggersIncasat");
            bonFiscalAtNota =       store.getBoolean(   "bonFiscalAtNota");
            allowProduseDuplicate = store.getBoolean(   "allowProduseDuplicate");
            contaExportDir =        store.getString(  "contaExportDir");

            store.getBoolean(   "verificaPlati"); //unused config key

            showFacturaButton =     store.getBoolean(   "showFacturaButton");
            showPromoButton =       store.getBoolean(   "showPromoButton");
            showClientButton =      store.getBoolean(   "showClientButton");

            cantarCmdLine =         store.getString(  "cantarCmdLine");
            cantarDirectory =       store.getString(  "cantarDirectory");
            cantarExportFile =      store.getString(  "cantarExportFile");
            cantarTimeoutSeconds = store.getInt(   "cantarTimeoutSeconds");
            passwordForPret =        store.getBoolean(   "passwordForPret");

            store.getBoolean(   "pretRecipeDialog");  //unused config key
            // The table font size passes 30 as the getIntOrDefault fallback, and the next integer
            // key, mouseProductsIncreaseSize, passes 0.
            touchTableFontSize =    store.getIntOrDefault(   "touchTableFontSize", 30);
            notaPrintPromoName =    store.getBoolean(   "notaPrintPromoName");
            logoutAtMarcaj =        store.getBoolean(   "logoutAtMarcaj");
            mouseProductsIncreaseSize = store.getIntOrDefault(   "mouseProductsIncreaseSize", 0);
            remizaAutomata =        store.getBoolean(   "remizaAutomata");
            allowProtocolAfterNota = store.getBoolean(   "allowProtocolAfterNota");

            refreshLocation =       store.getBoolean(   "refreshLocation");
            refreshLocationSeconds = store.getInt(   "refreshLocationSeconds");

            store.getBoolean(   "alterPretInGestiune"); // unused config key
            bonFiscalPrintContDetails = store.getBoolean(   "bonFiscalPrintContDetails");
            passwordForAranjareMese =       store.getBoolean(   "passwordForAranjareMese");
            store.getBoolean(   "mouseShowDetaliiMasa"); // unused config key

            selector2Level1ItemsPerLine = store.getInt(   "selector2Level1ItemsPerLine");
            selector2Level1LinesPerPage =   store.getInt(   "selector2Level1LinesPerPage");
            selector2Level1FontSize =     store.getInt(   "selector2Level1FontSize");
            selector2Level2ItemsPerLine = store.getInt(   "selector2Level2ItemsPerLine");
            selector2Level2LinesPerPage =   store.getInt(   "selector2Level2LinesPerPage");
            selector2Level2FontSize =     store.getInt(   "selector2Level2FontSize");
            selector2Level3ItemsPerLine = store.getInt(   "selector2Level3ItemsPerLine");
            selector2Level3LinesPerPage =   store.getInt(   "selector2Level3LinesPerPage");
            selector2Level3FontSize =     store.getInt(   "selector2Level3FontSize");

            store.getInt(   "webServerPort");

            notaPrintAdresaClient = store.getBoolean(   "notaPrintAdresaClient");
            notaPrintNumeClient = store.getBoolean(   "notaPrintNumeClient");

            store.getBoolean(   "zDoBackup");
            inlocuireNotaLaFacturareDialog = store.getBoolean(   "inlocuireNotaLaFacturareDialog");
            store.getBoolean(   "excelFormule"); // unused config key
            allowStergere =             store.getBoolean(   "allowStergere");
            allowRetur =            store.getBoolean(   "allowRetur");
            requestNrPersoaneAtNota = store.getBoolean(   "requestNrPersoaneAtNota");
            piratMode =             store.getBoolean(   "piratMode");
            touch3NotaGotoMese =    store.getBoolean(   "touch3NotaGotoMese");
            touch3IncasatGotoMese = store.getBoolean(   "touch3IncasatGotoMese");

            hotelPasswordForAsociereCard = store.getBoolean(   "hotelPasswordForAsociereCard");
            hotelPasswordForTransferLaCamera = store.getBoolean(   "hotelPasswordForTransferLaCamera");
            hotelTipPlataTransferCamera = store.getString(  "hotelTipPlataTransferCamera");
            hotelPlataLaCazareCoduri = store.getString(  "hotelPlataLaCazareCoduri");
            store.getString(  "clientPersFizicaRights");

            showProformaButton =    store.getBoolean(   "showProformaButton");
            passwordForProforma =   store.getBoolean(   "passwordForProforma");

            // The touch2 tables font passes a fallback of 12. touch2LogoutSeconds, a few lines
            // down, passes -1, so code using the logout delay must handle a negative number.
            touch2TablesFontSize = store.getIntOrDefault(   "touch2TablesFontSize", 12);
            store.getBoolean(   "touch2ConfirmRetur");
            touch2SwitchColors =    store.getBoolean(   "touch2SwitchColors");
            touch2LogoutSeconds =   store.getIntOrDefault(   "touch2LogoutSeconds", -1);
            touch2InhibitAdminButton = store.getBoolean(   "touch2InhibitAdminButton");
            touch2AllowXReportByWaiters = store.getBoolean(   "touch2AllowXReportByWaiters");
            touch2AllowSearaReportByWaiters = store.getBoolean(   "touch2AllowSearaReportByWaiters");
            touch2ShowFullScreenButton = store.getBoolean(   "touch2ShowFullScreenButton");
            store.getBoolean(   "fullscreenAtStartup");
            touch2PasswordForExitFullScreen = store.getBoolean(   "touch2PasswordForExitFullScreen");
            touch2PasswordForExit = store.getBoolean(   "touch2PasswordForExit");
            keysWarningIfProductNotFound = store.getBoolean(   "keysWarningIfProductNotFound");

            store.getBoolean(   "showFiltruCamereButton");
            store.getBoolean(   "showRezervariButton");

            rezervariStepMinutes =  store.getInt(   "rezervariStepMinutes");
            tipPlataAlimentareCont = store.getString(  "tipPlataAlimentareCont");
            passwordForStergereRezervare = store.getBoolean(   "passwordForStergereRezervare");

            notaPrintTelefonClient = store.getBoolean(   "notaPrintTelefonClient");
            trickyCard1 =           store.getString(  "trickyCard1");
            trickyCard2 =           store.getString(  "trickyCard2");
            trickySeara =           store.getBoolean(   "trickySeara");

            store.getBoolean(   "fisaStocProcessLaInchidereZi"); //unused config key
            ecrMaxItems =           store.getInt(   "ecrMaxItems");
            tipPlataDetaliiKeypad = store.getBoolean(   "tipPlataDetaliiKeypad");
            passwordForSchimbareOspatar = store.getBoolean(   "passwordForSchimbareOspatar");
            abonamenteAutoGenerateCodCard = store.getBoolean(   "abonamenteAutoGenerateCodCard");
            store.getInt(   "abonamenteCheckInSeconds");

            touch2RequestTipPlataBeforeNota = store.getBoolean(   "touch2RequestTipPlataBeforeNota");
            touch2RequestTipPlataBeforeIncasat = store.getBoolean(   "touch2RequestTipPlataBeforeIncasat");
            incarcareContAllowStartOnMinus = store.getBoolean(   "incarcareContAllowStartOnMinus");
            passwordForIncarcareCont = store.getBoolean(   "passwordForIncarcareCont");
            bonFiscalPrintOspatar =   store.getBoolean(   "bonFiscalPrintOspatar");
            bonFiscalPrintMasa =      store.getBoolean(   "bonFiscalPrintMasa");
            touch2ModPreparareLiber =      store.getBoolean(   "touch2ModPreparareLiber");
            dualModeRequestShift = store.getBoolean(   "dualModeRequestShift");
            dualModeAllowFullXReport = store.getBoolean(   "dualModeAllowFullXReport");

            allowStergereRezervareCuAvans = store.getBoolean(   "allowStergereRezervareCuAvans");
            allowStergereRezervareCuCazare = store.getBoolean(   "allowStergereRezervareCuCazare");

            store.getBoolean(   "notaIfCasaConnected"); // unused config key
            bonFiscalPrintIstoric =   store.getBoolean(   "bonFiscalPrintIstoric");

            imparteNotaEnabled = store.getBoolean(   "imparteNotaEnabled");
            touch2ShowProductsFilter = store.getBoolean(   "touch2ShowProductsFilter");

            hotelCategorieTarife = store.getString(  "hotelCategorieTarife");
            hotelCategorieMasa = store.getString(  "hotelCategorieMasa");
            hotelTaxeCodProdus = store.getInt(   "hotelTaxeCodProdus");
            hotelTaxePercent = store.getDouble(   "hotelTaxePercent");
            store.getBoolean(   "hotelShowDateInProducts");
            store.getString(  "hotelApplyTaxInDay"); //unused config key

            registruCasaAdaugaIncasareLaInchidereNota = store.getBoolean(   "registruCasaAdaugaIncasareLaInchidereNota");
            zPrintTotals = store.getBoolean(   "zPrintTotals");

            depozitareSectieTarife = store.getString(  "depozitareSectieTarife");
            touch2RequestDetaliiBeforeNota = store.getBoolean(   "touch2RequestDetaliiBeforeNota");
            touch2RequestClientBeforeNota = store.getBoolean(   "touch2RequestClientBeforeNota");
            touch2FacturaRequestEmitent = store.getBoolean(   "touch2FacturaRequestEmitent");
            passwordForModificareEchipaTouch4 = store.getBoolean(   "passwordForModificareEchipaTouch4");
            hotelPasswordForCheckoutModifyInMinus = store.getBoolean(   "hotelPasswordForCheckoutModifyInMinus");
            hotelPasswordForCheckInNotToday = store.getBoolean(   "hotelPasswordForCheckInNotToday");
            hotelPasswordForCheckinModifyDetails = store.getBoolean(   "hotelPasswordForCheckinModifyDetails");
            hotelPrintFisaClientAtCheckIn = store.getBoolean(   "hotelPrintFisaClientAtCheckIn");
            notaPrintContDetails = store.getBoolean(   "notaPrintContDetails");
            store.getString(  "softGratuitTipPachet"); // unused config key

            allowSchimbareOspatarAfterNota = store.getBoolean(   "allowSchimbareOspatarAfterNota");
            touch2ProductsFilterPriceEnabled = store.getBoolean(   "touch2ProductsFilterPriceEnabled");

            touch2PrintDialogForMarcaj = store.getBoolean(   "touch2PrintDialogForMarcaj");
            touch2PrintDialogForNota = store.getBoolean(   "touch2PrintDialogForNota");
            touch2BonFiscalLiberShowButton = store.getBoolean(   "touch2BonFiscalLiberShowButton");
            touch2BonFiscalLiberOptions = store.getString(  "touch2BonFiscalLiberOptions");
            bonFiscalPrintClientName = store.getBoolean(   "bonFiscalPrintClientName");
            zPrintTotalsForSectieAndLocatie = store.getBoolean(   "zPrintTotalsForSectieAndLocatie");
            showFidelitateButton = store.getBoolean(   "showFidelitateButton");
            showMeniuButton = store.getBoolean(   "showMeniuButton");

            showHotelButtons = store.getBoolean(   "showHotelButtons");
            showDetaliiNota = store.getBoolean(   "showDetaliiNota");
            showReloadClientiButton = store.getBoolean(   "showReloadClientiButton");
            // The client font size passes a fallback of 20. It is independent of
            // touchTableFontSize and touch2TablesFontSize, which have their own keys and
            // fallbacks.
            touch2ClientFontSize = store.getIntOrDefault(   "touch2ClientFontSize", 20);
            hotelAddProductAtInchidereZiHoteliera = store.getBoolean(   "hotelAddProductAtInchidereZiHoteliera");
            hotelShowInchidereZiHotelieraButton = store.getBoolean(   "hotelShowInchidereZiHotelieraButton");
            zPrintSalesSectiiFilter = store.getString(  "zPrintSalesSectiiFilter");
            store.getBoolean(   "zBackupZipFiles");   // unused config key
            notaPrintAdresaClientMaxSize = store.getInt(   "notaPrintAdresaClientMaxSize");
            notaPrintNumeClientMaxSize = store.getInt(   "notaPrintNumeClientMaxSize");
            touch2ProductsFilterShowQuantity = store.getBoolean( "touch2ProductsFilterShowQuantity" );

            tableGeneratorNumeLocatie = store.getString(  "tableGeneratorNumeLocatie");

            livrariWarningMinutes = store.getInt(   "livrariWarningMinutes");
            livrariUrgentMinutes = store.getInt(   "livrariUrgentMinutes");

            store.getString(  "asteriskUser");
            store.getString(  "asteriskIp");
            store.getString(  "asteriskPassword");

            livrariNotaTriggersIncasat = store.getBoolean(   "livrariNotaTriggersIncasat");
            livrariPasswordForStergereRetur = store.getBoolean(   "livrariPasswordForStergereRetur");

            notaPrintCodProdus = store.getBoolean(   "notaPrintCodProdus");

            store.getInt(   "numarFisaTratament"); // unused config key
            // Fallbacks for this page: height 750, width 380, 1 line per page, 2 items per line
            // and 5 tables per line. The picture and category sizes that follow use plain getInt,
            // with no fallback.
            meniupdaPageHeight = store.getIntOrDefault(   "meniupdaPageHeight", 750);
            meniupdaPageWidth = store.getIntOrDefault(   "meniupdaPageWidth", 380);
            meniupdaLinesPerPage = store.getIntOrDefault(   "meniupdaLinesPerPage", 1);
            meniupdaItemsPerLine = store.getIntOrDefault(   "meniupdaItemsPerLine", 2);
            meniupdaPictureWidth	= store.getInt(   "meniupdaPictureWidth");
            meniupdaPictureHeight	= store.getInt(   "meniupdaPictureHeight");
            meniupdaMesePerLine			 = store.getIntOrDefault(   "meniupdaMesePerLine", 5);
            meniupdaBlockPassword		 = store.getStringOrDefault(   "meniupdaBlockPassword", "1234");
            meniupdaCategoriesPerLine		  = store.getInt(   "meniupdaCategoriesPerLine");
            meniupdaCategoriesLinesPerPage = store.getInt(   "meniupdaCategoriesLinesPerPage");
            clinicaAnalizeChooserItemsPerLine = store.getInt(   "clinicaAnalizeChooserItemsPerLine");

            virtualkeyboardCommand = store.getString(  "virtualkeyboardCommand");

            store.getInt(   "erpsalesWarningMinutes"); // unused config key
            store.getInt(   "erpsalesUrgentMinutes"); // unused config key

            cantardigifontsize = store.getString(  "cantardigifontsize");
            cantardigicharsperline = store.getInt(   "cantardigicharsperline");
            
            requestClientFollowUp = store.getBoolean(   "requestClientFollowUp");
            requestClientFollowUpWithTime = store.getBoolean(   "requestClientFollowUpWithTime");
            requestClientFollowUpSuggestions = store.getString(  "requestClientFollowUpSuggestions");

            multipleUsersPerOrder = store.getBoolean(   "multipleUsersPerOrder");
            touch2ShowProductsFilterQuantity = store.getBoolean(   "touch2ShowProductsFilterQuantity");
            showServireFields = store.getBoolean(   "showServireFields");
            store.getString ( "documentGeneratorTemplatesPath" ); // unused config key

            selector2Level3ColorAsLevel2Button = store.getBoolean(   "selector2Level3ColorAsLevel2Button");
            touch2TotalFontSize = store.getInt(   "touch2TotalFontSize");
            touch2ShowQuickTableBar = store.getBoolean(   "touch2ShowQuickTableBar");
            notaPrintProductsAsOnScreen = store.getBoolean(   "notaPrintProductsAsOnScreen");
            touch2QuickTableBarNameAsDetalii = store.getBoolean(   "touch2QuickTableBarNameAsDetalii");
            touch2PrintCutLastBonOnly = store.getBoolean(   "touch2PrintCutLastBonOnly");
            notaValutaText = store.getString( "notaValutaText" );
            shopTipPlataShowPromoFields = store.getBoolean( "shopTipPlataShowPromoFields" );
            keysShowProductPicture = store.getBoolean( "keysShowProductPicture" );
            // Passes a fallback of 100. The picture switch just above is a separate boolean, so
            // this offset is loaded whether or not pictures are shown.
            productPictureDx = store.getIntOrDefault( "productPictureDx", 100 );
            store.getBoolean(   "keysPricePopup"); // unused config key
            zUserNewPrintingSystem = store.getBoolean(   "zUserNewPrintingSystem");
            // The -1 fallback gives this int the same negative-number case as codProdusTips. Its
            // double-valued counterpart, vanzareAdaosComercial, is read later with getDouble and
            // no fallback.
            protocolAdaosComercial = store.getIntOrDefault(   "protocolAdaosComercial", -1);
            productieUseOrderId = store.getBoolean(   "productieUseOrderId");
            touch6ShowProductiePanel = store.getBoolean(   "touch6ShowProductiePanel");
            bonFiscalPrintIdOrder = store.getBoolean(   "bonFiscalPrintIdOrder");
            notaPrintIdOrder = store.getBoolean( "notaPrintIdOrder" );
            protocolAdaosComercialPrintBF = store.getBoolean( "protocolAdaosComercialPrintBF" );
            touchOrder2ShowTotalIncasari = store.getBoolean( "touchOrder2ShowTotalIncasari" );

            multiServerInstallClientIps = store.getString( "multiServerInstallClientIps" );
            showRetiparireNoteButton = store.getBoolean(   "showRetiparireNoteButton");

            showLegendaPanel = store.getBoolean(   "showLegendaPanel");
            livrariAddClientPersJuridicaChoice = store.getBoolean(   "livrariAddClientPersJuridicaChoice");
            livrariUseNotaNumberAsBonNumber = store.getBoolean(   "livrariUseNotaNumberAsBonNumber");
            bonMarcajPrintMasa = store.getBoolean(   "bonMarcajPrintMasa");
            notaPrintOspatar = store.getBoolean(   "notaPrintOspatar");
            bonFiscalPrintProduseCuZeroAsComments = store.getBoolean( "bonFiscalPrintProduseCuZeroAsComments");
            bonFiscalFaraProduseCuZero = store.getBoolean( "bonFiscalFaraProduseCuZero");
            showPatientNotes = store.getBoolean( "showPatientNotes");
            bonFiscalPrintProduseCuZeroPrefix = store.getStringOrDefault(   "bonFiscalPrintProduseCuZeroPrefix", "");
            // The number of seats passes 10 as its fallback. passwordForSeparaProduse, next, is a
            // plain boolean read.
            touch2NumarScauneDefault = store.getIntOrDefault( "touch2NumarScauneDefault", 10 );
            passwordForSeparaProduse = store.getBoolean( "passwordForSeparaProduse" );
            vanzareAdaosComercial = store.getDouble( "vanzareAdaosComercial" );
            tipPlataRosu = store.getString( "tipPlataRosu" );
            allowSuperUserOnPDA = store.getBoolean( "allowSuperUserOnPDA" );

            store.getBoolean( "showStergereButtons" ); // unused config key
            livrariCodProdusFacturare = store.getInt( "livrariCodProdusFacturare" );
            showKeysReturButton = store.getBoolean( "showKeysReturButton" );
            pricesReportComputePretCostByDefault = store.getBoolean( "pricesReportComputePretCostByDefault" );

            store.getBoolean( "ctrlEnabled" );

            bonFiscalPrintCodFiscal = store.getBoolean( "bonFiscalPrintCodFiscal" );

            bonFiscalPrintClientAddress = store.getBoolean( "bonFiscalPrintClientAddress" );
            bonFiscalPrintClientPhone = store.getBoolean( "bonFiscalPrintClientPhone" );
            livrariAskForLocation = store.getBoolean( "livrariAskForLocation" );
            livrariReplaceUserAtNota = store.getBoolean( "livrariReplaceUserAtNota" );
            livrariUseBarcodePrinter = store.getBoolean( "livrariUseBarcodePrinter" );
            // notaMaxValue is a double with no fallback and no range check, so zero or a negative
            // stored value reaches callers exactly as stored.
            notaMaxValue = store.getDouble( "notaMaxValue" );

            productieViewAheadMinutes = store.getInt( "productieViewAheadMinutes" );

            store.getBoolean( "blockedStocksEnabled" ); // unused config key

            calculPretUseCurrentLot = store.getBoolean( "calculPretUseCurrentLot" );

            hotelCodCamereLength = store.getInt( "hotelCodCamereLength" );
            store.getBoolean( "hotelShowTiparesteFisaTratamentButton" ); // unused config key
            store.getBoolean( "hotelShowTiparesteLegitimatieMasaButton" ); // unused config key
            hotelCodProdusCazare = store.getInt( "hotelCodProdusCazare" );
            hotelCodProdusServicii = store.getString( "hotelCodProdusServicii" );
            hotelCodProdusIntrerupereSejur = store.getInt( "hotelCodProdusIntrerupereSejur" );

            livrariAdresaPopupAtComandaNoua = store.getBoolean( "livrariAdresaPopupAtComandaNoua" );
            descarcareSeparareByIdSale = store.getBoolean( "descarcareSeparareByIdSale" );
            incarcareContAllowFinishValue = store.getDouble( "incarcareContAllowFinishValue" );

            // Like codProdusTips, this product code falls back to -1, while hotelCodProdusAvans
            // and the other hotel product codes are plain getInt reads.
            hotelCodProdusDiferentaRestaurant = store.getIntOrDefault( "hotelCodProdusDiferentaRestaurant", -1 );
            hotelRestaurantAskForRoomNumber = store.getBoolean( "hotelRestaurantAskForRoomNumber" );

            showPlatouButton = store.getBoolean( "showPlatouButton" );
            scaleUseCantarButton = store.getBoolean( "scaleUseCantarButton" );

            hotelAddTaxeEnabled = store.getBoolean( "hotelAddTaxeEnabled" );

            accesShowIncarcaTagButton = store.getBoolean( "accesShowIncarcaTagButton" );
            accesIncarcaTagTipAbonament = store.getString( "accesIncarcaTagTipAbonament" );
            accesTipPlataDefault = store.getString( "accesTipPlataDefault" );
            accesShowImportClientiButton = store.getBoolean( "accesShowImportClientiButton" );
            accesSendEmailAtEvent = store.getBoolean( "accesSendEmailAtEvent" );
            accesShowSyncBtn = store.getBoolean( "accesShowSyncBtn" );
            accesAllowSchimbareAbonament = store.getBoolean( "accesAllowSchimbareAbonament" );

            store.getBoolean( "accesAllowModificareZile" ); // unused config key
            store.getBoolean( "accesAllowSetareDataStop" ); // unused config key

            showProduseRelatedPanel = store.getBoolean( "showProduseRelatedPanel" );

            hotelCodProdusAvans = store.getInt( "hotelCodProdusAvans" );

            bonFiscalDublu = store.getBoolean( "bonFiscalDublu" );

            store.getBoolean( "contaWinmentorExportEnabled" );

            nirPriceModificationAskForConfirmation = store.getBoolean( "nirPriceModificationAskForConfirmation" );

            store.getBoolean( "asciiPrinterIgnoreLprError" );

            hotelCategoriiServicii =	store.getStringOrDefault( "hotelCategoriiServicii", "");

            printNotaIfBonFiscal = store.getBoolean( "printNotaIfBonFiscal" );

            profitabilitateFacturiDetalii = store.getBoolean( "profitabilitateFacturiDetalii" );
            locatiePerimate = store.getString( "locatiePerimate" );
            futureStocksEnabled = store.getBoolean( "futureStocksEnabled" );

            xComboWaitForEnter = store.getBoolean( "xComboWaitForEnter" );

            futureStocksEnabledFacturiEmise = store.getBoolean( "futureStocksEnabledFacturiEmise" );

            // Read with getInt despite the show prefix, so the setting can take more than two
            // values.
            showReducereValoricaButton = store.getInt( "showReducereValoricaButton" );

            store.getString( "facturareSerii" );
            facturareSeriiChitante = store.getStringOrDefault( "facturareSeriiChitante", "" );

            separareProdPeSectieNotaPlata = store.getBoolean( "separareProdPeSectieNotaPlata" );
            recomputePricesBeforeMarcaj = store.getBoolean( "recomputePricesBeforeMarcaj" );
            showOptiuniButton = store.getBoolean( "showOptiuniButton" );
            showMeseButton = store.getBoolean( "showMeseButton" );
            showLogoutButton = store.getBoolean( "showLogoutButton" );
            showNotaButton = store.getBoolean( "showNotaButton" );

            store.getBoolean( "showTransferIntreMagaziiButton" ); // unused config key

            facturareProdusGeneric = store.getString( "facturareProdusGeneric" );

            // The value is copied into the static NumberParser.useThousandsSeparator right after
            // it is read, so all code reading that static sees the change as soon as a reload
            // reaches this line. If an earlier read throws, the static keeps its previous value.
            numbersUseThousandsSeparator = store.getBoolean( "numbersUseThousandsSeparator" );
            NumberParser.useThousandsSeparator = numbersUseThousandsSeparator;

            store.getIntOrDefault( "ordersReportingLimit", 48000 );

            returModifyMode = store.getBoolean( "returModifyMode" );

            // The same copy-into-static step as the thousands flag above, this time setting
            // AppUtils.useAlternateFormat from forceShowAllDecimals.
            forceShowAllDecimals = store.getBoolean( "forceShowAllDecimals" );
            AppUtils.useAlternateFormat = forceShowAllDecimals;

            facturareRoundDecimals = store.getIntOrDefault( "facturareRoundDecimals", 2 );

            raportInchiderePreambul = store.getStringOrDefault( "raportInchiderePreambul", "" );

            qtyCheckingsEnabled = store.getBoolean( "qtyCheckingsEnabled" );

            String plh;
            // isNotEmpty treats null and "" the same, and either gives a null format. Any other
            // text is compiled straight away, so a malformed pattern, such as an unclosed brace,
            // throws IllegalArgumentException. That is not a SQLException, so it leaves
            // loadSettings after the finally block. Example: "<b>{0}</b>" formatted with "Soup"
            // gives "<b>Soup</b>"; a single quote starts quoted text, so "it's" must be written
            // "it''s".
            if (StringUtils.isNotEmpty( plh = store.getString( "preorderProductLineHtml" ) )) preorderProductLineFormat = new MessageFormat( plh );
            else preorderProductLineFormat = null;

            // The five patterns below follow the same null-or-compile rule and are read in this
            // order. An empty key clears only its own field, but a malformed pattern stops every
            // read after it.
            String olh;
            if (StringUtils.isNotEmpty( olh = store.getString( "orderProductLineHtml" ) )) orderProductLineFormat = new MessageFormat( olh );
            else orderProductLineFormat = null;

            String oqh;
            if (StringUtils.isNotEmpty( oqh = store.getString( "orderQtyHtml" ) )) orderQtyFormat = new MessageFormat( oqh );
            else orderQtyFormat = null;

            String qh;
            if (StringUtils.isNotEmpty( qh = store.getString( "preorderQtyHtml" ) )) preorderQtyFormat = new MessageFormat( qh );
            else preorderQtyFormat = null;

            String ovh;
            if (StringUtils.isNotEmpty( ovh = store.getString( "orderValueHtml" ) )) orderValueFormat = new MessageFormat( ovh );
            else orderValueFormat = null;

            String vh;
            if (StringUtils.isNotEmpty( vh = store.getString( "preorderValueHtml" ) )) preorderValueFormat = new MessageFormat( vh );
            else preorderValueFormat = null;

            maxDiscountValuePerDay = store.getDouble( "maxDiscountValuePerDay" );

            store.getInt( "maxDiscountOrdersNoPerDay" ); // unused config key

            bonFiscalIgnoreProduseCuPretZero = store.getBoolean( "bonFiscalIgnoreProduseCuPretZero" );
            quickUserSwitchEnabled = store.getBoolean( "quickUserSwitchEnabled" );
            touch6DontShowClientDialog = store.getBoolean( "touch6DontShowClientDialog" );
            // The front-office decimals fall back to 2, the same fallback as invoicing and NIR,
            // but each reads its own key.
            frontOfficeRoundDecimals = store.getIntOrDefault( "frontOfficeRoundDecimals", 2 );
            hotelSaleFacturataBeforeIncasata = store.getBoolean( "hotelSaleFacturataBeforeIncasata" );

            facturareCodProdusDiscount = store.getInt( "facturareCodProdusDiscount" );

            // The label unit falls back to the text "100gr" and is kept as a string; it is not
            // split into an amount and a unit here.
            eticheteA4UnitateMasura = store.getStringOrDefault( "eticheteA4UnitateMasura", "100gr" );

            nirRoundDecimals = store.getIntOrDefault( "nirRoundDecimals", 2 );

            contaExportUseCoduriGenerice = store.getBoolean( "contaExportUseCoduriGenerice" );
            contaExportUseCoduriExterne = store.getBoolean( "contaExportUseCoduriExterne" );

            productieSemifabricateQuantityMultiplier = store.getString( "productieSemifabricateQuantityMultiplier" );

            touch2Selector2RedrawAtTableOpen = store.getBoolean( "touch2Selector2RedrawAtTableOpen" );

            productieSemifabricateMagazieProductie = store.getString( "productieSemifabricateMagazieProductie" );
            productieSemifabricateMagazieBonConsum = store.getString( "productieSemifabricateMagazieBonConsum" );

            deleteFacturaFileAfterSave = store.getBoolean( "deleteFacturaFileAfterSave" );

            // Items per line for the quick table bar pass a fallback of 4; the bar's on/off switch
            // is a separate boolean read earlier.
            touch2ShowQuickTableItemsPerLine = store.getIntOrDefault( "touch2ShowQuickTableItemsPerLine", 4 );

            // The only key in this method fetched with getRawString instead of getString.
            codUnicDatabase = store.getRawString( "codUnicDatabase" );

            contClientLocationOnDetalii = store.getBoolean( "contClientLocationOnDetalii" );
            passwordAtStergereClient = store.getBoolean( "passwordAtStergereClient" );

            store.getBoolean( "jsonLicensing" ); // unused config key
            clientRequirementOnAsociereCard = store.getBoolean( "clientRequirementOnAsociereCard" );
            addTranzactieClientAtCloseOrder = store.getBoolean( "addTranzactieClientAtCloseOrder" );

            store.getString( PromptType.partnerName.name() );
            dataSyncIgnoreRemoteRecipeItems = store.getBoolean( "dataSyncIgnoreRemoteRecipeItems" );

            // The key is the enum constant's name(), so these reads use keys spelled exactly like
            // the PromptType constants. Renaming a constant changes which stored key is read.
            clientName = store.getString( PromptType.clientName.name() );
            // PromptType.bdId.name() is "bdId", the same key the bdId field read near the top of
            // the method. So bdId and productIdBdId both take that key's value, read at two points
            // in the sequence.
            productIdBdId = store.getString( PromptType.bdId.name() );

            cui = store.getString( "cui" );

            bonConsumNrDocManual = store.getBoolean( "bonConsumNrDocManual" );

            forceAllMenuOptions = store.getBoolean( "forceAllMenuOptions" );

            winmentorMagaziiExcluse = store.getString( "winmentorMagaziiExcluse" );
            selectMultipleMagazii = store.getBoolean( "selectMultipleMagazii" );

            anafGsonServerConf = store.getString( "anafGsonServerConf" );

            touchProductSelectionDelayMillis = store.getInt( "touchProductSelectionDelayMillis" );

            fidelitatePuncteLaNota = store.getStringOrDefault( "fidelitatePuncteLaNota", "" );

            showImportJsonOrdersButton = store.getBoolean( "showImportJsonOrdersButton" );

            nirShowCodProdus = store.getBoolean( "nirShowCodProdus" );
            zPrintSplitProduseByCategorie = store.getBoolean( "zPrintSplitProduseByCategorie" );

            touch2ShowInchideComenziButton = store.getBoolean( "touch2ShowInchideComenziButton" );

            contaNirTotaluriPerTipProdus = store.getBoolean( "contaNirTotaluriPerTipProdus" );
            
            tombolaCurentaName = store.getString( "tombolaCurentaName" );
            tombolaCurentaExpireDate = store.getString( "tombolaCurentaExpireDate" );
            
            fidelityAllLocationsList = store.getString( "fidelityAllLocationsList" );
            
            retetarShowFontCombo = store.getBoolean( "retetarShowFontCombo" );
            adminPanelsUseRights = store.getBoolean( "adminPanelsUseRights" );
            etichetePretKgDivisor = store.getInt( "etichetePretKgDivisor" );
            lotBarcodeStripChecksum = store.getBoolean( "lotBarcodeStripChecksum" );

            barcodePrinterManagesMultipleCopies = store.getBoolean( "barcodePrinterManagesMultipleCopies" );
            barcodeInternalDefaultPrefix = store.getString( "barcodeInternalDefaultPrefix" );
            // Barcode picture bounds pass fallbacks of 226 by 50, and cantarDistinctChars passes
            // 27.
            barcodePictureMaxWidth = store.getIntOrDefault( "barcodePictureMaxWidth", 226 );
            barcodePictureMaxHeight = store.getIntOrDefault( "barcodePictureMaxHeight", 50 );
            barcodePictureMaxHeight = store.getIntOrDefault( "barcodePictureMaxHeight", 50 );
            cantarDistinctChars = store.getIntOrDefault( "cantarDistinctChars", 27 );
            meniuriMultipleSelectionAllowed = store.getBoolean( "meniuriMultipleSelectionAllowed" );

            store.getBoolean( "livrariShowSectiiInSelector" );
            livrariMarcajAfterMeniuAdd = store.getBoolean( "livrariMarcajAfterMeniuAdd" );
            touchMarcajAfterMeniuAdd = store.getBoolean( "touchMarcajAfterMeniuAdd" );

            tipPlataFixedValues = store.getStringOrDefault( "tipPlataFixedValues", "" );
            incarcaCasaMaxValue = store.getDouble( "incarcaCasaMaxValue" );
            store.getBoolean( "clientPersFiziceAllowSameNameAndBirthDay" ); // unused config key
            // Both inventory formats fall back to "barcode;name;qty", a semicolon-separated field
            // order. The two prefixes fall back to "CI" and "MP". All four are stored as raw
            // strings.
            terminalInventariereCatalogFormat = store.getStringOrDefault( "terminalInventariereCatalogFormat", "barcode;name;qty" );
            terminalInventariereCatalogCodInterPrefix = store.getStringOrDefault( "terminalInventariereCatalogCodInterPrefix", "CI" );
            terminalInventariereCatalogMateriiPrimePrefix = store.getStringOrDefault( "terminalInventariereCatalogMateriiPrimePrefix", "MP" );
            // The folder falls back to the bare name "export", with no path separators. The line
            // ending falls back to CRLF ("\r\n").
            exportFolder = store.getStringOrDefault( "exportFolder", "export" );
            lineEnding = store.getStringOrDefault( "lineEnding", "\r\n" );
            groupIncomingEntries = store.getBoolean( "groupIncomingEntries" );
            groupOutgoingEntries = store.getBoolean( "groupOutgoingEntries" );
            // The fallback is one left=right pair. Both sides are built from #{...} placeholders,
            // and the right side joins them with underscores. The text is stored without
            // expansion.
            monetaryKeyFormats = store.getStringOrDefault( "monetaryKeyFormats", "#{tipplata}=#{tipplata}_#{locatie}_#{nrdoc}_#{data}" );
            // Separate name templates for natural persons, companies with and without a CUI, and
            // anonymous clients, each with its own key and fallback. Editing one leaves the others
            // unchanged.
            pfNameFormat = store.getStringOrDefault( "pfNameFormat", "#{lastname} #{firstname}" );
            pjNameFormat = store.getStringOrDefault( "pjNameFormat", "#{companyname}" );
            pjNoCuiNameFormat = store.getStringOrDefault( "pjNoCuiNameFormat", "#{companyname}" );
            anonymousClientFormat = store.getStringOrDefault( "anonymousClientFormat", "#{location}" );
            defaultWarehouseCode = store.getStringOrDefault( "defaultWarehouseCode", "" );
            // Read through getStringOrElse rather than getStringOrDefault, with "barcode;name;qty"
            // as its second argument.
            terminalInventariereScanFormat = store.getStringOrElse( "terminalInventariereScanFormat", "barcode;name;qty" );
            csvSeparator = store.getStringOrElse( ";", ";" );
            store.getIntOrDefault( "lotPrintEticheteAtNir", 0 ); // unused config key
            lotNrRequired = store.getBoolean( "lotNrRequired" );
            lotBarcodePrefix = store.getString( "lotBarcodePrefix" );
            // The prefix is copied into the static AppUtils.lotBarcodePrefix right after it is
            // read, so all code reading that static follows each reload.
            AppUtils.lotBarcodePrefix = lotBarcodePrefix;
            // Two separate day thresholds, both read with plain getInt. This class does not check
            // that one is smaller than the other.
            lotExpirareZileCritical = store.getInt( "lotExpirareZileCritical" );
            lotExpirareZileWarning = store.getInt( "lotExpirareZileWarning" );

            hotelPasswordForGroupModifyDetails = store.getBoolean( "hotelPasswordForGroupModifyDetails" );
            hotelPasswordForCheckinSuplimentar = store.getBoolean( "hotelPasswordForCheckinSuplimentar" );
            requireCheckoutAuth = store.getBoolean( "requireCheckoutAuth" );
            confirmInvoiceStockDischarge = store.getBoolean( "confirmInvoiceStockDischarge" );
            marcajUseForcedPrinter = store.getBoolean( "marcajUseForcedPrinter" );

            lotExpirareRequired = store.getBoolean( "lotExpirareRequired" );

            store.getBoolean( "productSearchPanelPasswordForPret" ); // unused config key
            requestCardAtNota = store.getBoolean( "requestCardAtNota" );
            confirmareNrPersoaneAtNota = store.getBoolean( "confirmareNrPersoaneAtNota" );
            tipPlataFixedValues = store.getStringOrDefault( "tipPlataFixedValues", "" );

            addClientIfNotFound = store.getBoolean( "addClientIfNotFound" );

            selector2Level3PrefWidth = store.getInt( "selector2Level3PrefWidth" );
            selector2Level2PrefWidth = store.getInt( "selector2Level2PrefWidth" );
            selector2Level1PrefWidth = store.getInt( "selector2Level1PrefWidth" );
            selector2Level3PrefHeight = store.getInt( "selector2Level3PrefHeight" );
            selector2Level2PrefHeight = store.getInt( "selector2Level2PrefHeight" );
            selector2Level1PrefHeight = store.getInt( "selector2Level1PrefHeight" );

            // The three font styles pass a fallback of 0, while the size limits around them are
            // plain getInt reads.
            selector2Level1FontStyle = store.getIntOrDefault( "selector2Level1FontStyle", 0 );
            selector2Level2FontStyle = store.getIntOrDefault( "selector2Level2FontStyle", 0 );
            selector2Level3FontStyle = store.getIntOrDefault( "selector2Level3FontStyle", 0 );

            selector2Level3MaxWidth = store.getInt( "selector2Level3MaxWidth" );
            selector2Level2MaxWidth = store.getInt( "selector2Level2MaxWidth" );
            selector2Level1MaxWidth = store.getInt( "selector2Level1MaxWidth" );
            selector2Level3MaxHeight = store.getInt( "selector2Level3MaxHeight" );
            selector2Level2MaxHeight = store.getInt( "selector2Level2MaxHeight" );
            selector2Level1MaxHeight = store.getInt( "selector2Level1MaxHeight" );

            selector2Level3MinWidth = store.getInt( "selector2Level3MinWidth" );
            selector2Level2MinWidth = store.getInt( "selector2Level2MinWidth" );
            selector2Level1MinWidth = store.getInt( "selector2Level1MinWidth" );
            selector2Level3MinHeight = store.getInt( "selector2Level3MinHeight" );
            selector2Level2MinHeight = store.getInt( "selector2Level2MinHeight" );
            selector2Level1MinHeight = store.getInt( "selector2Level1MinHeight" );

            // Font names are read as plain strings with no fallback, one per selector level.
            selector2Level1FontName = store.getString( "selector2Level1FontName" );
            selector2Level2FontName = store.getString( "selector2Level2FontName" );
            selector2Level3FontName = store.getString( "selector2Level3FontName" );

            showComandaAprovizionareButton = store.getBoolean( "showComandaAprovizionareButton" );

            gdprKeyHash = store.getString( "gdprKeyHash" );

            // Both rewrite settings fall back to "" and are stored as raw strings.
            tvaPerLocatiiRewriteCota = store.getStringOrDefault( "tvaPerLocatiiRewriteCota", "" );
            tvaPerLocatiiRewriteDepartment = store.getStringOrDefault( "tvaPerLocatiiRewriteDepartment", "" );

            // The fallback is a comma list in which every entry after view starts with "!".
            // soldActions below uses the same fallback text.
            facturareActions = store.getStringOrDefault( "facturareActions", "view,!pdf,!signedpdf,!email,!sms" );
            addInvoicesToDocuments = store.getBoolean( "facturareAddLaDocumente" );
            facturareEmailCC = store.getString( "facturareEmailCC" );
            facturareEmailSbj = store.getString( "facturareEmailSbj" );
            facturareEmailBody = store.getString( "facturareEmailBody" );
            facturareEmailSoldLine = store.getString( "facturareEmailSoldLine" );
            facturareSmsBody = store.getString( "facturareSmsBody" );
            facturareSmsSoldLine = store.getString( "facturareSmsSoldLine" );

            soldActions = store.getStringOrDefault( "soldActions", "view,!pdf,!signedpdf,!email,!sms" );
            soldEmailCC = store.getString( "soldEmailCC" );
            soldEmailSbj = store.getString( "soldEmailSbj" );
            soldEmailBody = store.getString( "soldEmailBody" );
            soldSmsBody = store.getString( "soldSmsBody" );

            // The fallback comes from the enum constant's name(), so renaming
            // NONZERO_ORIGINAL_PRICE changes the fallback text.
            notaPrintZeroPriceFilter = store.getStringOrDefault( "notaPrintZeroPriceFilter", ZeroPriceNotaPrintEnum.NONZERO_ORIGINAL_PRICE.name() );

            store.getStringOrDefault( "winmentorExportFacturiTipCodFurnizor", "id" ); // unused config key

            societateaNoastraTvaLaIncasare = store.getBoolean( "societateaNoastraTvaLaIncasare" );
            societateaNoastraPlatitorTva = store.getBoolean( "societateaNoastraPlatitorTva" );
            showSupraPromoButton = store.getBoolean( "showSupraPromoButton" );

            hrSSMzileSarbatoriLegale = store.getString( "hrSSMzileSarbatoriLegale" );
            hrSSMzileSarbatoriLegaleFormat = store.getString( "hrSSMzileSarbatoriLegaleFormat" );
            hrSSMArticolSuspedareDefault = store.getString( "hrSSMArticolSuspedareDefault" );
            hrSSMNotificareSuspendareTextFormat = store.getString( "hrSSMNotificareSuspendareTextFormat" );
            hrSSMNotificareCustomTextFormat = store.getString( "hrSSMNotificareCustomTextFormat" );
            // Hours fall back to the text "8" and the program to a .json file name. Both are kept
            // as strings, not parsed.
            hrSSMImportDefaultOre = store.getStringOrDefault( "hrSSMImportDefaultOre", "8" );
            hrSSMImportDefaultProgram = store.getStringOrDefault( "hrSSMImportDefaultProgram", "luni-vineri-8h.json" );
            hrSSMTestingMode = store.getBoolean( "hrSSMTestingMode" );
            // The fallback is a comma list of entry names, one of them starting with "!".
            hrSSMRegNoConsumedFor = store.getStringOrDefault( "hrSSMRegNoConsumedFor",
                    "act_aditional,incetare,suspendare,!angajare,documentGenerat,incetare_suspendare,corectie" );

            // The fallback is a slash-separated template of #{...} placeholders, stored as
            // written.
            hrRaportLunarFormatAngajat = store.getStringOrDefault( "hrRaportLunarFormatAngajat",
                    "#{nume}/#{prenume}/#{ciSerie}/#{cnp}/#{ciNumar}/#{adresa} #{oras}/ #{ciEliberatDe} #{ciEliberatLa}" );

            facturareExportXlsFileDirectory = store.getStringOrDefault( "facturareExportXlsFileDirectory", "export_facturi" );

            touch6TransferAvailableTypes = store.getString( "touch6TransferAvailableTypes" );
            transferDetaliiLotFormat = store.getString( "transferDetaliiLotFormat" );

            saleByLotOnly = store.getBoolean( "saleByLotOnly" );

            store.getString( "productieInTags" );  // unused config key
            store.getString( "productieOutTags" );  // unused config key
            productieByLotOnly = store.getBoolean( "productieByLotOnly" );

            bonFiscalPrintCodFiscalAsComment = store.getBoolean( "bonFiscalPrintCodFiscalAsComment" );

            // The fallback mixes fixed text with the #{nr}, #{expira} and #{furnizor}
            // placeholders.
            alegeLotFormat = store.getStringOrDefault( "alegeLotFormat", "LOT/PN #{nr} = Expira #{expira} #{furnizor}" );

            showIncasatButton = store.getBoolean( "showIncasatButton" );

            contaExportUiPathIesiriFallbackMagazieCod = store.getString( "contaExportUiPathIesiriFallbackMagazieCod" );
            contaExportUiPathExportMonetarFilenameGrupareKey = store.getString( "contaExportUiPathExportMonetarFilenameGrupareKey" );

            // This CRLF fallback belongs to its own key and is independent of lineEnding read
            // earlier. Changing one terminator leaves the other as it was.
            contaExportUiPathLineTerminator = store.getStringOrDefault( "contaExportUiPathLineTerminator", "\r\n" );
            contaExportUiPathGrupeazaIesiri = store.getBoolean( "contaExportUiPathGrupeazaIesiri" );
            contaExportUiPathGrupeazaIntrari = store.getBoolean( "contaExportUiPathGrupeazaIntrari" );

            hrArticoleSomajTehnic = store.getString( "hrArticoleSomajTehnic" );

            cantarDibalLineFormat = store.getString( "cantarDibalLineFormat" );
            store.getString( "cantarCASLineFormat" ); // unused config key
            agedDebtorsSmsSoldLine = store.getString( "agedDebtorsSmsSoldLine" );

            // Both report column formats share the same fallback text but read different keys, so
            // each can be changed alone.
            raportNoteFirstColumnFormat = store.getStringOrDefault( "raportNoteFirstColumnFormat", "#{orderdetails},#{user},#{total}" );
            raportMonetarFirstColumnFormat = store.getStringOrDefault( "raportMonetarFirstColumnFormat", "#{orderdetails},#{user},#{total}" );

            extrasContFacturiClientiBeanFormat = store.getString( "extrasContFacturiClientiBeanFormat" );

            store.getString( "extrasContFacturiFurnizoriBeanFormat" ); // unused config key

            // Three name templates chosen by client kind: a natural person, a company with an
            // invalid CUI, and a company with a valid CUI. Only the valid-CUI fallback leaves out
            // #{id}.
            uipathExportPersFizicaDenumireFormat = store.getStringOrDefault( "uipathExportPersFizicaDenumireFormat", "#{id} #{lastname} #{firstname}" );
            uipathExportPersJuridicaInvalidCUIDenumireFormat = store.getStringOrDefault( "uipathExportPersJuridicaInvalidCUIDenumireFormat", "#{id} #{companyname}" );
            uipathExportPersJuridicaValidCUIDenumireFormat = store.getStringOrDefault( "uipathExportPersJuridicaValidCUIDenumireFormat", "#{companyname}" );

            // Falls back to "CASA" and is stored as plain text.
            contaExportUiPathDenumireCasaMonetar = store.getStringOrDefault( "contaExportUiPathDenumireCasaMonetar", "CASA" );

            // This key ends in upper-case TVA and is separate from societateaNoastraPlatitorTva
            // read earlier. The five address and IBAN strings after it have no fallback.
            societateaNoastraPlatitorTVA = store.getBoolean( "societateaNoastraPlatitorTVA" );
            societateaNoastraCodTara = store.getString( "societateaNoastraCodTara" );
            societateaNoastraCodJudet = store.getString( "societateaNoastraCodJudet" );
            societateaNoastraOras = store.getString( "societateaNoastraOras" );
            societateaNoastraStrada = store.getString( "societateaNoastraStrada" );
            societateaNoastraIbanEfactura = store.getString( "societateaNoastraIbanEfactura" );

            store.getBoolean( "clientSaveWarnAtUnstructuredAddresses" );     // unused config key
            
            // This static is set last, so any earlier SQLException leaves the previous formatter
            // in place. The fallback template uses upper-case #{...} placeholders separated by
            // fixed labels and punctuation.
            ro.ixsanix.utils.address.StructuredAddress.defaultFormatter =
                    store.getStringOrDefault( "structuredDeliveryAddressToStringFormat", "#{STREETTYPE} #{STREETNAME}, nr #{HOUSENO}, #{BUILDINGTYPE} #{BUILDINGNO} , sc #{ENTRANCE} , etaj #{FLOOR}, ap. #{APARTMENTNO}, interfon #{ACCESSCODE} ; Oras #{CITY}" );

        } catch (SQLException sqe) {
            // The exception is logged and not rethrown, so getOrCreate still returns an instance
            // that holds only the values read before the failure, and the constructor still
            // registers the save action.
            AppLogger.logException(this, sqe);
        } finally {
            // This runs whether the reads finished, hit a SQLException or threw something else. A
            // failure in commit is only logged, and release runs after it.
            DatabaseManager dm = DatabaseManager.getInstance();
            try {
                // The commit is called through getInstance() again and not through the local dm;
                // release at the end goes through dm.
                DatabaseManager.getInstance().commit();
            } catch (SQLException sqe) {
                AppLogger.logException(this, sqe);
            }
            // release comes after the commit attempt, whether the commit succeeded or its
            // SQLException was logged.
            dm.release();
        }
    }
}
