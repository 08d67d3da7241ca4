/*
 * Lists the four contract operation kinds as plain enum constants with no codes.
 */
package ro.ixsanix.contracte;

public enum ContracteTipOperatie {
    ContractNou, ActAditional, Incetare, Suspendare
}
