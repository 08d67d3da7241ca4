/*
 * Builds four lookup tables, each indexed by an enum constant's ordinal, that turn the listed
 * constants into case numbers starting at 1. The static block runs once, when the class is first
 * used. It fills the status table, then allocates and fills the duration, parameter and state
 * tables in that order. Each table is sized from its enum's values() at that moment, so an ordinal
 * never falls outside its table. A constant that is not listed reads 0.
 */
package unnamed;

import ro.ixsanix.hrSSM.HrStatusContract;

/**
 * Maps enum ordinals to switch case numbers 1, 2, 3, and so on for four enums.
 */
final class HrContractSwitchMaps {
    /**
     * Indexed by EmploymentStatus ordinal: Incetat gives 1, Suspendat 2 and Activ 3. The field is
     * a blank final assigned once in the static block, and the allocation sits outside every try,
     * so the field is always set even if each entry fails.
     */
    static final int[] contractStateCases;
    /**
     * Indexed by ContractTemplateKind ordinal.
     * DATA_INCETARE_IMPLICITA_A_CONTRACTELOR_INCETATE_DEJA gives 1 and PROGRAM_LUCRU gives 7.
     */
    static final int[] contractParameterCases;
    /**
     * Indexed by ContractDurationType ordinal: Nedeterminata gives 1 and Determinata gives 2.
     */
    static final int[] contractDurationTypeCases;
    /**
     * Arrays are sized by the current enum length so every ordinal has a slot; unlisted constants
     * stay 0 and fall to the default case.
     */
    static final int[] hrStatusContractCases = new int[HrStatusContract.values().length];

    static {
        try {
            // Each entry is guarded, so a constant missing at runtime leaves its slot at 0 rather
            // than failing class initialization.
            hrStatusContractCases[HrStatusContract.Activ.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            hrStatusContractCases[HrStatusContract.Suspendat.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            hrStatusContractCases[HrStatusContract.Incetare.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // Sized here, after the status table, from the duration enum's current values.
        contractDurationTypeCases = new int[ContractDurationType.values().length];
        try {
            contractDurationTypeCases[ContractDurationType.Nedeterminata.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Reading contractDurationTypeCases[ContractDurationType.Determinata.ordinal()] after
            // initialization gives 2.
            contractDurationTypeCases[ContractDurationType.Determinata.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        // Seven parameter constants get cases 1 to 7 in the listed order.
        contractParameterCases = new int[ContractTemplateKind.values().length];
        try {
            contractParameterCases[ContractTemplateKind.DATA_INCETARE_IMPLICITA_A_CONTRACTELOR_INCETATE_DEJA.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            contractParameterCases[ContractTemplateKind.DATA_SUSPENDARE_START.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            contractParameterCases[ContractTemplateKind.DATA_SUSPENDARE_STOP.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            contractParameterCases[ContractTemplateKind.ZILE_LUCRATOARE_NOTIFICARE_SUSPENDARE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            contractParameterCases[ContractTemplateKind.ARTICOL_SUSPENDARE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            contractParameterCases[ContractTemplateKind.ORE_LUCRU.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            contractParameterCases[ContractTemplateKind.PROGRAM_LUCRU.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        // Case numbers follow the listed order, terminated first, not the enum's declaration
        // order.
        contractStateCases = new int[EmploymentStatus.values().length];
        try {
            contractStateCases[EmploymentStatus.Incetat.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            contractStateCases[EmploymentStatus.Suspendat.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            contractStateCases[EmploymentStatus.Activ.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
