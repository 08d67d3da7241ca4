/*
 * Catalogue of supported cash-register models. Each constant fixes, at construction, its driver
 * class name, department limit, report and pricing capabilities, preferred serial library and
 * speed, card payment type and discount algorithm. A static initializer runs once after all
 * constants exist. It maps every model to a table of its payment types, keyed by each type's
 * one-character code, with models of one family sharing one table, and it stores setup notices for
 * seven models. getPaymentTypes reads that table for the model it is called on.
 */
package unnamed;

import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import ro.ixsanix.ecr.SerialLibraryType;

public enum EcrModel
{
    /**
     * Arguments are positional and follow the constructor's parameter order. For this row they
     * read: driver datecsgen4.Generic, 99 departments, X and Z reports on, serial library RxTx at
     * 115200 baud, card type WP50_CARD_SI_AVANS_NUMERAR, total-if-paid-in-full off, negative
     * prices allowed, XML and periodic reports and PC date setting all on, discount DATECS_GEN4.
     * The eight rows below repeat it exactly, so only the constant differs.
     */
    Datecs_NOI_2018_DP_05("datecsgen4.Generic", 99, true, true, SerialLibraryType.RxTx, 115200, FiscalPaymentType.WP50_CARD_SI_AVANS_NUMERAR, false, true, true, true, true, DiscountAlgorithm.DATECS_GEN4),
    Datecs_NOI_2018_DP_150("datecsgen4.Generic", 99, true, true, SerialLibraryType.RxTx, 115200, FiscalPaymentType.WP50_CARD_SI_AVANS_NUMERAR, false, true, true, true, true, DiscountAlgorithm.DATECS_GEN4),
    Datecs_NOI_2018_DP_25("datecsgen4.Generic", 99, true, true, SerialLibraryType.RxTx, 115200, FiscalPaymentType.WP50_CARD_SI_AVANS_NUMERAR, false, true, true, true, true, DiscountAlgorithm.DATECS_GEN4),
    Datecs_NOI_2018_DP_35("datecsgen4.Generic", 99, true, true, SerialLibraryType.RxTx, 115200, FiscalPaymentType.WP50_CARD_SI_AVANS_NUMERAR, false, true, true, true, true, DiscountAlgorithm.DATECS_GEN4),
    Datecs_NOI_2018_WP_50("datecsgen4.Generic", 99, true, true, SerialLibraryType.RxTx, 115200, FiscalPaymentType.WP50_CARD_SI_AVANS_NUMERAR, false, true, true, true, true, DiscountAlgorithm.DATECS_GEN4),
    Datecs_NOI_2018_WP_500("datecsgen4.Generic", 99, true, true, SerialLibraryType.RxTx, 115200, FiscalPaymentType.WP50_CARD_SI_AVANS_NUMERAR, false, true, true, true, true, DiscountAlgorithm.DATECS_GEN4),
    Datecs_NOI_2018_FP_650("datecsgen4.Generic", 99, true, true, SerialLibraryType.RxTx, 115200, FiscalPaymentType.WP50_CARD_SI_AVANS_NUMERAR, false, true, true, true, true, DiscountAlgorithm.DATECS_GEN4),
    Datecs_NOI_2018_FP_700("datecsgen4.Generic", 99, true, true, SerialLibraryType.RxTx, 115200, FiscalPaymentType.WP50_CARD_SI_AVANS_NUMERAR, false, true, true, true, true, DiscountAlgorithm.DATECS_GEN4),
    Datecs_NOI_2018_FP_800("datecsgen4.Generic", 99, true, true, SerialLibraryType.RxTx, 115200, FiscalPaymentType.WP50_CARD_SI_AVANS_NUMERAR, false, true, true, true, true, DiscountAlgorithm.DATECS_GEN4),
    
    /**
     * These three rows match the group above except for the driver name datecsgen4.Dude and the
     * DuDe serial library type.
     */
    Datecs_NOI_2018_FP_650_DUDE("datecsgen4.Dude", 99, true, true, SerialLibraryType.DuDe, 115200, FiscalPaymentType.WP50_CARD_SI_AVANS_NUMERAR, false, true, true, true, true, DiscountAlgorithm.DATECS_GEN4),
    Datecs_NOI_2018_FP_700_DUDE("datecsgen4.Dude", 99, true, true, SerialLibraryType.DuDe, 115200, FiscalPaymentType.WP50_CARD_SI_AVANS_NUMERAR, false, true, true, true, true, DiscountAlgorithm.DATECS_GEN4),
    Datecs_NOI_2018_FP_800_DUDE("datecsgen4.Dude", 99, true, true, SerialLibraryType.DuDe, 115200, FiscalPaymentType.WP50_CARD_SI_AVANS_NUMERAR, false, true, true, true, true, DiscountAlgorithm.DATECS_GEN4),
    
    /**
     * Unlike the next three rows, this one turns X and Z reports off, uses RxTx_ForceDTR instead
     * of PureJava, disallows negative prices and takes MP55_CARD as its card type. All four share
     * the NewMP55 driver, 9600 baud and total-if-paid-in-full.
     */
    Datecs_MP55("datecs.NewMP55", 9, false, false, SerialLibraryType.RxTx_ForceDTR, 9600, FiscalPaymentType.MP55_CARD, true, false, false, false, false, DiscountAlgorithm.DATECS_MP55),
    /**
     * This row and the MP55_B row allow only 4 departments, against 9 for the L_LD row.
     */
    Datecs_DP50_D("datecs.NewMP55", 4, true, true, SerialLibraryType.PureJava, 9600, FiscalPaymentType.MP55B_CARD, true, true, false, false, false, DiscountAlgorithm.DATECS_MP55),
    Datecs_MP55_L_LD("datecs.NewMP55", 9, true, true, SerialLibraryType.PureJava, 9600, FiscalPaymentType.MP55B_CARD, true, true, false, false, false, DiscountAlgorithm.DATECS_MP55),
    Datecs_MP55_B("datecs.NewMP55", 4, true, true, SerialLibraryType.PureJava, 9600, FiscalPaymentType.MP55B_CARD, true, true, false, false, false, DiscountAlgorithm.DATECS_MP55),
    /**
     * The four rows of this family are identical: gen3 driver, 9 departments, PureJava at 38400
     * baud, DP25_CARD_NATIVE card type, negative prices allowed, and no XML reports, periodic
     * reports or PC date setting.
     */
    Datecs_DP25("datecsgen3.Generic", 9, true, true, SerialLibraryType.PureJava, 38400, FiscalPaymentType.DP25_CARD_NATIVE, false, true, false, false, false, DiscountAlgorithm.DATECS_GEN3),
    Datecs_DP45("datecsgen3.Generic", 9, true, true, SerialLibraryType.PureJava, 38400, FiscalPaymentType.DP25_CARD_NATIVE, false, true, false, false, false, DiscountAlgorithm.DATECS_GEN3),
    Datecs_DP05("datecsgen3.Generic", 9, true, true, SerialLibraryType.PureJava, 38400, FiscalPaymentType.DP25_CARD_NATIVE, false, true, false, false, false, DiscountAlgorithm.DATECS_GEN3),
    Datecs_MP55KL("datecsgen3.Generic", 9, true, true, SerialLibraryType.PureJava, 38400, FiscalPaymentType.DP25_CARD_NATIVE, false, true, false, false, false, DiscountAlgorithm.DATECS_GEN3);
    
    /**
     * Kept as text, so the compiler does not check that it names an existing class.
     */
    private String driverClass;
    /**
     * The public fields here are not final. Assigning one, for example maxDepartments, changes it
     * for every user of that constant until the JVM exits, because each constant is a single
     * shared instance.
     */
    public int maxDepartments;
    public boolean supportsX;
    public boolean supportsZ;
    private SerialLibraryType preferedSerialLibraryTypeWindows;
    /**
     * Baud rate: 115200, 38400 or 9600 in the rows above.
     */
    private int preferredSpeed;
    /**
     * Card payment type for the model, held apart from the table that getPaymentTypes returns.
     */
    private FiscalPaymentType tipPlataCardEnum;
    public boolean permitTotalIfPaidInFull;
    public boolean allowNegativePrice;
    private boolean supportsXmlReports;
    private boolean supportsPeriodicReports;
    /**
     * Package-private, unlike the public capability flags, so only code in this package can read
     * it directly.
     */
    boolean canSetDateFromPc;
    private boolean supportsCopieBon;
    // one of the DiscountAlgorithm int constants
    private int discountAlgorithm;
    
    /**
     * Enum constructors run once per constant during class initialization, before the static maps
     * below are assigned, so this body must not touch paymentTypes or instructionsPerEcrType.
     */
    EcrModel(
        String driverClass,
        int maxDepartments,
        boolean supportsX,
        boolean supportsZ,
        SerialLibraryType preferedSerialLibraryTypeWindows,
        int preferredSpeed,
        FiscalPaymentType tipPlataCardEnum,
        boolean permitTotalIfPaidInFull,
        boolean allowNegativePrice,
        boolean supportsXmlReports,
        boolean supportsPeriodicReports,
        boolean canSetDateFromPc,
        int discountAlgorithm) {
        this.driverClass = driverClass;
        this.maxDepartments = maxDepartments;
        this.supportsX = supportsX;
        this.supportsZ = supportsZ;
        this.preferedSerialLibraryTypeWindows = preferedSerialLibraryTypeWindows;
        this.preferredSpeed = preferredSpeed;
        this.tipPlataCardEnum = tipPlataCardEnum;
        this.permitTotalIfPaidInFull = permitTotalIfPaidInFull;
        this.allowNegativePrice = allowNegativePrice;
        this.supportsXmlReports = supportsXmlReports;
        this.supportsPeriodicReports = supportsPeriodicReports;
        this.canSetDateFromPc = canSetDateFromPc;
        // No parameter feeds supportsCopieBon, so every model gets true.
        supportsCopieBon = true;
        this.discountAlgorithm = discountAlgorithm;
    }
    
    /**
     * Maps each model to its payment types, with each inner map keyed by the type's code
     * character. The synchronized wrapper guards single calls, and the LinkedHashMap keeps
     * insertion order when iterated.
     */
    private static Map<EcrModel, Map<Character, FiscalPaymentType>> paymentTypes = Collections
        .synchronizedMap(new LinkedHashMap<EcrModel, Map<Character, FiscalPaymentType>>());
    
    /**
     * Maps a model to operator notice text; only seven models get an entry, and the rest have
     * none.
     */
    private static Map<EcrModel, String> instructionsPerEcrType = Collections
        .synchronizedMap(new LinkedHashMap<EcrModel, String>());
    static {
        // Runs after every constant is built, so constants can serve as keys. A Hashtable put with
        // a code already present replaces the earlier type, so each code maps to at most one type.
        Hashtable<Character, FiscalPaymentType> mp55PaymentTypes = new Hashtable<Character, FiscalPaymentType>();
        mp55PaymentTypes.put(FiscalPaymentType.MP55_CASH.code, FiscalPaymentType.MP55_CASH);
        mp55PaymentTypes.put(FiscalPaymentType.MP55_CARD.code, FiscalPaymentType.MP55_CARD);
        mp55PaymentTypes.put(FiscalPaymentType.MP55_TICKET.code, FiscalPaymentType.MP55_TICKET);
        mp55PaymentTypes.put(FiscalPaymentType.MP55_CEC.code, FiscalPaymentType.MP55_CEC);
        paymentTypes.put(EcrModel.Datecs_MP55, mp55PaymentTypes);
        Hashtable<Character, FiscalPaymentType> mp55PaymentTypesB = new Hashtable<Character, FiscalPaymentType>();
        mp55PaymentTypesB.put(FiscalPaymentType.MP55B_CASH.code, FiscalPaymentType.MP55B_CASH);
        mp55PaymentTypesB.put(FiscalPaymentType.MP55B_CARD.code, FiscalPaymentType.MP55B_CARD);
        mp55PaymentTypesB.put(FiscalPaymentType.MP55B_TICKET.code, FiscalPaymentType.MP55B_TICKET);
        // This table also takes MP55_TICKET from the other family's types; if its code equals
        // MP55B_TICKET's, this put replaces that entry.
        mp55PaymentTypesB.put(FiscalPaymentType.MP55_TICKET.code, FiscalPaymentType.MP55_TICKET);
        
        // The same Hashtable object serves all three models, so a change made through one model's
        // getPaymentTypes result shows up for the others.
        paymentTypes.put(EcrModel.Datecs_DP50_D, mp55PaymentTypesB);
        paymentTypes.put(EcrModel.Datecs_MP55_L_LD, mp55PaymentTypesB);
        paymentTypes.put(EcrModel.Datecs_MP55_B, mp55PaymentTypesB);
        
        Hashtable<Character, FiscalPaymentType> dp25PaymentTypes = new Hashtable<Character, FiscalPaymentType>();
        dp25PaymentTypes.put(FiscalPaymentType.DP25_CASH.code, FiscalPaymentType.DP25_CASH);
        dp25PaymentTypes.put(FiscalPaymentType.DP25_CARD.code, FiscalPaymentType.DP25_CARD);
        dp25PaymentTypes.put(FiscalPaymentType.DP25_CEC.code, FiscalPaymentType.DP25_CEC);
        dp25PaymentTypes.put(FiscalPaymentType.DP25_CREDIT.code, FiscalPaymentType.DP25_CREDIT);
        dp25PaymentTypes.put(FiscalPaymentType.DP25_TICHET.code, FiscalPaymentType.DP25_TICHET);
        dp25PaymentTypes.put(FiscalPaymentType.DP25_CUPON.code, FiscalPaymentType.DP25_CUPON);
        
        paymentTypes.put(EcrModel.Datecs_DP25, dp25PaymentTypes);
        paymentTypes.put(EcrModel.Datecs_DP45, dp25PaymentTypes);
        paymentTypes.put(EcrModel.Datecs_DP05, dp25PaymentTypes);
        paymentTypes.put(EcrModel.Datecs_MP55KL, dp25PaymentTypes);
        
        Hashtable<Character, FiscalPaymentType> wp50PaymentTypes = new Hashtable<Character, FiscalPaymentType>();
        wp50PaymentTypes.put(FiscalPaymentType.WP50_CASH.code, FiscalPaymentType.WP50_CASH);
        wp50PaymentTypes.put(FiscalPaymentType.WP50_CARD.code, FiscalPaymentType.WP50_CARD);
        wp50PaymentTypes.put(FiscalPaymentType.WP50_CREDIT.code, FiscalPaymentType.WP50_CREDIT);
        wp50PaymentTypes.put(FiscalPaymentType.WP50_TICHET_MASA.code, FiscalPaymentType.WP50_TICHET_MASA);
        wp50PaymentTypes.put(
            FiscalPaymentType.WP50_TICHET_VALORIC.code,
            FiscalPaymentType.WP50_TICHET_VALORIC);
        wp50PaymentTypes.put(FiscalPaymentType.WP50_VOUCHER.code, FiscalPaymentType.WP50_VOUCHER);
        wp50PaymentTypes.put(FiscalPaymentType.WP50_PLATA_MODERNA.code, FiscalPaymentType.WP50_PLATA_MODERNA);
        wp50PaymentTypes.put(FiscalPaymentType.WP50_CARD_SI_AVANS_NUMERAR.code, FiscalPaymentType.WP50_CARD_SI_AVANS_NUMERAR);
        wp50PaymentTypes.put(FiscalPaymentType.WP50_ALTA.code, FiscalPaymentType.WP50_ALTA);
        wp50PaymentTypes.put(FiscalPaymentType.WP50_VALUTA.code, FiscalPaymentType.WP50_VALUTA);
        
        paymentTypes.put(EcrModel.Datecs_NOI_2018_DP_05, wp50PaymentTypes);
        paymentTypes.put(EcrModel.Datecs_NOI_2018_DP_25, wp50PaymentTypes);
        paymentTypes.put(EcrModel.Datecs_NOI_2018_DP_35, wp50PaymentTypes);
        paymentTypes.put(EcrModel.Datecs_NOI_2018_DP_150, wp50PaymentTypes);
        paymentTypes.put(EcrModel.Datecs_NOI_2018_WP_50, wp50PaymentTypes);
        paymentTypes.put(EcrModel.Datecs_NOI_2018_WP_500, wp50PaymentTypes);
        paymentTypes.put(EcrModel.Datecs_NOI_2018_FP_650, wp50PaymentTypes);
        paymentTypes.put(EcrModel.Datecs_NOI_2018_FP_700, wp50PaymentTypes);
        paymentTypes.put(EcrModel.Datecs_NOI_2018_FP_800, wp50PaymentTypes);
        paymentTypes.put(EcrModel.Datecs_NOI_2018_FP_650_DUDE, wp50PaymentTypes);
        paymentTypes.put(EcrModel.Datecs_NOI_2018_FP_700_DUDE, wp50PaymentTypes);
        paymentTypes.put(EcrModel.Datecs_NOI_2018_FP_800_DUDE, wp50PaymentTypes);

        // Seven notices in all: one for each of the three _DUDE rows, one for each of the three
        // matching non-DUDE FP rows, and one for the DP_25 row.
        instructionsPerEcrType.put(
            Datecs_NOI_2018_DP_25,
            "ATENTIE !! Se recomanda setarea comunicatiei PC pe COM2 , IN CASA DE MARCAT !!!!");
        instructionsPerEcrType.put(
            Datecs_NOI_2018_FP_800_DUDE,
            "Este necesara instalarea DUDE (versiunea avizata este 1.0.0.0) !");
        instructionsPerEcrType.put(
            Datecs_NOI_2018_FP_700_DUDE,
            "Este necesara instalarea DUDE (versiunea avizata este 1.0.0.0) !");
        instructionsPerEcrType.put(
            Datecs_NOI_2018_FP_650_DUDE,
            "Este necesara instalarea DUDE (versiunea avizata este 1.0.0.1) !");
        instructionsPerEcrType.put(
            Datecs_NOI_2018_FP_650,
            "ATENTIE !! Pentru imprimante fiscale exista aviz doar prin DUDE momentan ! Folositi varianta cu DUDE ! ");
        instructionsPerEcrType.put(
            Datecs_NOI_2018_FP_700,
            "ATENTIE !! Pentru imprimante fiscale exista aviz doar prin DUDE momentan ! Folositi varianta cu DUDE ! ");
        instructionsPerEcrType.put(
            Datecs_NOI_2018_FP_800,
            "ATENTIE !! Pentru imprimante fiscale exista aviz doar prin DUDE momentan ! Folositi varianta cu DUDE ! ");
        

    }
    
    /**
     * Returns the stored table itself, not a copy. Every constant was given a table above, so the
     * result is never null, while looking up a code absent from the table yields null.
     */
    public final Map<Character, FiscalPaymentType> getPaymentTypes() {
        return paymentTypes.get(this);
    }
    
}
