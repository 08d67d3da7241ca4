/*
 * Marks a balance as the one at the start or at the end; the constants carry no data.
 */
package unnamed;

public enum BalanceType {

    BEGIN_BALANCE,
    END_BALANCE;
}
