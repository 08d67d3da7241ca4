/*
 * Lists the two duration kinds a labour contract can have.
 */
package unnamed;

public enum ContractDurationType {
    Nedeterminata, Determinata;
}
