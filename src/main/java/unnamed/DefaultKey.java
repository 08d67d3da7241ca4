package unnamed;

/**
 * Values the contracts import asks the user for when the sheet leaves them out.
 */
public enum DefaultKey {
    DATA_INCETARE_CONTRACT_DETERMINAT_DAR_INCA_ACTIV,
    DATA_INCETARE_IMPLICITA_A_CONTRACTELOR_INCETATE_DEJA,
    DATA_SUSPENDARE_START,
    DATA_SUSPENDARE_STOP,
    ZILE_LUCRATOARE_NOTIFICARE_SUSPENDARE,
    ARTICOL_SUSPENDARE,
    ORE_LUCRU,
    PROGRAM_LUCRU
}
