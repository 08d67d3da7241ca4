/*
 * Resolves a price for a promotion: a percentOff of zero or more is returned as it is, otherwise
 * OrderManager supplies the price for the given index. resolvePrice wraps that lookup with
 * logging, then commits and releases the shared database session in every case.
 */
package unnamed;

import java.sql.SQLException;

public final class CostCalculator
{
    private static CostCalculator instance;
    private DatabaseManager sessionManager;
    
    private CostCalculator() {
        super();
        this.sessionManager = DatabaseManager.getInstance();
    }
    
    public static synchronized CostCalculator getInstance() {
        if (CostCalculator.instance == null) {
            CostCalculator.instance = new CostCalculator();
        }
        return CostCalculator.instance;
    }
    
    public static double getPrice(final PromotionDetails promotionDetails, final int index) throws SQLException {
        final double percentOff;
        if ((percentOff = promotionDetails.percentOff) >= 0.0) {
            return percentOff;
        }
        return OrderManager.getInstance().priceFor(index);
    }
    
    public final double resolvePrice(final PromotionDetails promotionDetails, final int n) {
        try {
            return getPrice(promotionDetails, n);
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            // -1.0 marks a failed lookup; the finally block still commits and releases the session
            // on this path.
            return -1.0;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex2) {
                AppLogger.logException(this, ex2);
            }
            this.sessionManager.release();
        }
    }
}
