package unnamed;

import ro.ixsanix.hrSSM.HrStatusContract;

/**
 * Maps enum ordinals to switch case numbers 1, 2, 3, and so on for four enums.
 */
final class HrContractSwitchMaps {
    static final int[] $SwitchMap$unnamed$ContractState;
    static final int[] $SwitchMap$unnamed$ContractParameter;
    static final int[] $SwitchMap$unnamed$ContractDurationType;
    /**
     * Arrays are sized by the current enum length so every ordinal has a slot; unlisted constants
     * stay 0 and fall to the default case.
     */
    static final int[] $SwitchMap$ro$ixsanix$hrSSM$HrStatusContract = new int[HrStatusContract.values().length];

    static {
        try {
            // Each entry is guarded, so a constant missing at runtime leaves its slot at 0 rather
            // than failing class initialization.
            $SwitchMap$ro$ixsanix$hrSSM$HrStatusContract[HrStatusContract.Activ.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ro$ixsanix$hrSSM$HrStatusContract[HrStatusContract.Suspendat.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ro$ixsanix$hrSSM$HrStatusContract[HrStatusContract.Incetare.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // Sized here, after the status table, from the duration enum's current values.
        $SwitchMap$unnamed$ContractDurationType = new int[ContractDurationType.values().length];
        try {
            $SwitchMap$unnamed$ContractDurationType[ContractDurationType.Nedeterminata.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$ContractDurationType[ContractDurationType.Determinata.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        // Seven parameter constants get cases 1 to 7 in the listed order.
        $SwitchMap$unnamed$ContractParameter = new int[ContractTemplateKind.values().length];
        try {
            $SwitchMap$unnamed$ContractParameter[ContractTemplateKind.DATA_INCETARE_IMPLICITA_A_CONTRACTELOR_INCETATE_DEJA.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$ContractParameter[ContractTemplateKind.DATA_SUSPENDARE_START.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$ContractParameter[ContractTemplateKind.DATA_SUSPENDARE_STOP.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$ContractParameter[ContractTemplateKind.ZILE_LUCRATOARE_NOTIFICARE_SUSPENDARE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$ContractParameter[ContractTemplateKind.ARTICOL_SUSPENDARE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$ContractParameter[ContractTemplateKind.ORE_LUCRU.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$ContractParameter[ContractTemplateKind.PROGRAM_LUCRU.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        // Case numbers follow the listed order, terminated first, not the enum's declaration
        // order.
        $SwitchMap$unnamed$ContractState = new int[EmploymentStatus.values().length];
        try {
            $SwitchMap$unnamed$ContractState[EmploymentStatus.Incetat.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$ContractState[EmploymentStatus.Suspendat.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$ContractState[EmploymentStatus.Activ.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
