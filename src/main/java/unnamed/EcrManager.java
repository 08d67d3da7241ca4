/*
 * Keeps one shared ECR manager that create replaces, together with a per-day quota of bons. The
 * constructor loads a VAT mapping from a file in the temp directory and builds the printer handler
 * through EcrFactory. ecrConfig is taken from that handler. tryConsumeBon spends from the quota.
 * updateDate sets the quota on its first call and resets it whenever the calendar day changes. The
 * bonLimit300Disabled feature bypasses the quota in both methods.
 */
package unnamed;

import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

public class EcrManager {

    private static EcrManager instance;

    public AbstractEcrPrinter ecrHandler;
    public boolean flagEnabled;

    public EcrModel ecrConfig;
    /**
     * Starts at 300 until updateDate first receives a date. It never goes below 0, because
     * tryConsumeBon only decrements while it is positive.
     */
    private int remainingBons = 300;
    public Date currentDate = null;
    public Map<String,String> stringMap = new Hashtable();

    public Map<Double, Integer> doubleToIntMap;
    public Map<Integer, Double> tvaMapping;

    public Map<Integer, Boolean> intToBoolMap;
    private EcrManager(String tipEcr, RowSource ecrDataPersisistor) {
        // Any failure here, such as a missing or unreadable file, is swallowed and leaves
        // tvaMapping null.
        try {
            String tvaDbFile = FileHelper.getTempDir() + File.separator + "tva_mapping.bin";
            tvaMapping = (Map<Integer, Double>) FileHelper.readObject2(tvaDbFile);

        } catch (Exception ex) {
        }
        ecrHandler = EcrFactory.createEcr(tipEcr, ecrDataPersisistor, false);

        // The factory may return null, and then ecrConfig stays null.
        if (ecrHandler != null) {
            ecrConfig = ecrHandler.ecrType;
        }
    }

    /**
     * Each call builds a fresh manager and overwrites the shared one. The ECR type comes from the
     * -ecrType argument, with null as the default.
     */
    public static synchronized EcrManager create(String[] inArgs, RowSource eds) {
        String tipEcr = AppUtils.lookupOrDefault("-ecrType", inArgs, null);
        instance = new EcrManager(tipEcr, eds);
        return instance;
    }

    public static synchronized EcrManager getInstance() {
        return instance;
    }

    public static int bonCounter = 0;

    /**
     * Returns true and spends one bon while the quota is positive. At 0 it returns false and
     * spends nothing. With the feature present it returns true and leaves the quota untouched.
     */
    public final boolean tryConsumeBon() {
        boolean res = true;
        if (FeatureManager.getInstance().hasFeature(Feature2.bonLimit300Disabled)) {
            return true;
        }

        if (remainingBons > 0) {
            remainingBons--;
        } else {
            res = false;
        }
        return res;
    }

    public final void updateDate(Date verificationDate) {
        long n = new Date().getTime() ;
        long v = verificationDate.getTime();

        long diffMs = Math.abs(n - v);

        // Reads the shared instance's ecrConfig, which stays null when no handler was
        // created.
        EcrModel sharedConfig = EcrManager.getInstance().ecrConfig;
        boolean posTimeMs = sharedConfig != null && sharedConfig.canSetDateFromPc;
        if (this.currentDate == null) {
            this.currentDate = verificationDate;
            if (!FeatureManager.getInstance().hasFeature(Feature2.bonLimit300Disabled)) {
                // bons allowed for the rest of the day, proportional to the time left until midnight
                double t = (DateUtils.startOfDay(DateUtils.addDays(verificationDate, 1)).getTime() - verificationDate.getTime());

                // Example: a verification date 12 hours before the next midnight gives t =
                // 43,200,000 ms, so 225 bons.
                remainingBons = (int) (5.208333333333333e-06 * t);
            }
        } else if (!DateUtils.isSameCalendarDay(verificationDate, this.currentDate)) {
            this.currentDate = verificationDate;
            remainingBons = 300;
            if (!FeatureManager.getInstance().hasFeature(Feature2.bonLimit300Disabled)) {
                System.out.println("Schimbare de data: " + verificationDate + " available bons " + remainingBons);
            }
        }

    }

}
