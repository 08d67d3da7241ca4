/*
 * Two callbacks a driver uses to report an error and to ask a yes/no question, with true meaning
 * yes.
 */
package ro.ixsanix.ecr.datecsgen4;

/**
 * Where the 2018 Datecs driver shows its messages: chosen by the "headless" setting, a desktop dialog
 * (DisplayTypeDesktopImpl) or the log only (DisplayTypeHeadlessImpl).
 */
public interface DisplayTypeInterface {

    void showError(String text);

    boolean askConfirm(String text);
}
