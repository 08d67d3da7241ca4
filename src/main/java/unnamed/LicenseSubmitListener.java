/*
 * Checks the license request form one field at a time in a fixed order when submit is pressed. On
 * an invalid value, or a confirmation the user declines, most checks show a dialog, put back the
 * value passed to the constructor or a default, and return. The dialog stays open so the user can
 * correct the field and submit again. Once every check passes, it wraps the values in a
 * LicenseRequest, stores LicenseManager2.buildLicense's result in form.resultLicense and disposes
 * the dialog.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

import ro.prinezo.utils.noarch.Validators;

final class LicenseSubmitListener implements ActionListener {

    /**
     * Package-visible so that LicenseRequest can read the live form fields through its owner.
     */
    final LicenseRequestPanel form;
    private Component parentComponent;
    /**
     * These original values are what a field is reset to after its entry is rejected.
     */
    private String originalHddId;
    private int originalSequence;
    private String originalEmail;
    private String originalCui;
    private String originalMobile;
    private String originalBdId;
    private String originalBrand;
    private String originalSocietate;
    private String originalClientName;

    LicenseSubmitListener(LicenseRequestPanel form, Component parentComponent, String originalHddId, String originalEmail, int originalSequence, String originalCui, String originalMobile, String originalBdId, String originalBrand, String originalSocietate, String originalClientName) {
        this.form = form;
        this.parentComponent = parentComponent;
        this.originalHddId = originalHddId;
        this.originalEmail = originalEmail;
        this.originalSequence = originalSequence;
        this.originalCui = originalCui;
        this.originalMobile = originalMobile;
        this.originalBdId = originalBdId;
        this.originalBrand = originalBrand;
        this.originalSocietate = originalSocietate;
        this.originalClientName = originalClientName;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (!Validators.correctString(form.hddId.getText())) {
            LoggerFactory$1.errorDialog(parentComponent, "Identificator hardware incorect", InterfaceStrings.nuPotContinua);
            form.hddId.setText(originalHddId);
            return;
        }
        String emailTxt = form.emailAddress.getText();
        if (!Validators.correctString(emailTxt)) {
            LoggerFactory$1.errorDialog(parentComponent, "Adresa email incorecta", InterfaceStrings.nuPotContinua);
            form.emailAddress.setText(originalEmail);
            return;
        }
        // An email that passed the first check but fails the format check is still accepted if the
        // user confirms it.
        if (!NumberParser.isValidEmail(emailTxt)) {
            if (!LoggerFactory$1.confirmDialog(parentComponent, "Confirmati ca adresa \"" + emailTxt + "\" este corecta", InterfaceStrings.confirmare)) {
                form.emailAddress.setText(originalEmail);
                return;
            }
        }
        if (!Validators.correctInteger(form.sequence.getText())) {
            LoggerFactory$1.errorDialog(parentComponent, "Secventa incorecta", InterfaceStrings.nuPotContinua);
            form.sequence.setText(originalSequence + "");
            return;
        }
        int introducedSequence = Integer.parseInt(form.sequence.getText());
        // A lower sequence is allowed only after confirmation. For example, with 12 as the
        // original, entering 10 asks the user, while 12 or 13 passes silently.
        if (introducedSequence < originalSequence) {
            if (!LoggerFactory$1.confirmDialog(parentComponent, "Secventa introdusa " + introducedSequence + " este mai mica decat ultima secventa " + originalSequence + " . Doriti sa continuati ", InterfaceStrings.confirmare)) {
                form.sequence.setText(originalSequence + "");
                return;
            }
        }
        int zileValabilitate = 0;
        // Today plus maxLicenseDays. This is the value the expiry field is reset to when the date
        // is declined or cannot be parsed.
        final Date maxExpiryDate = DateUtils.addDays(new Date(), form.maxLicenseDays);
        Date dataExp;
        try {
            dataExp = DateFormats3.isoDateFormat.parse(form.dataExpirare.getText());
            Date maxli = DateUtils.addDays(new Date(), form.maxLicenseDays);
            // An expiry past the limit is clamped to it once confirmed. For example, with
            // maxLicenseDays of 30, a date 40 days away becomes 30 days from now.
            if (dataExp.after(maxli)) {
                if (LoggerFactory$1.confirmDialog(parentComponent, "Licenta se acorda pe maxim " + form.maxLicenseDays + " zile, adica pana la " + DateFormats3.isoDateFormat.format(maxli) + " . Folosim aceasta data ", InterfaceStrings.confirmare)) {
                    dataExp = maxli;
                } else {
                    form.dataExpirare.setText(DateFormats3.isoDateFormat.format(maxExpiryDate));
                    return;
                }
            }
        } catch (ParseException e1) {
            LoggerFactory$1.errorDialog(parentComponent, "Data expirare incorecta", InterfaceStrings.nuPotContinua);
            form.dataExpirare.setText(DateFormats3.isoDateFormat.format(maxExpiryDate));
            return;
        }
        // The validity is the size of the list DateUtils.listDaysBetween returns from now to the
        // expiry date. A count of 0 stops here and leaves the field as the user typed it.
        zileValabilitate = DateUtils.listDaysBetween(new Date(), dataExp).size();
        if (zileValabilitate <= 0) {
            LoggerFactory$1.errorDialog(parentComponent, "Zero zile valabilitate ! Corectati data de expirare !", InterfaceStrings.eroare);
            return;
        }
        // Declining here returns without resetting any field.
        if (!LoggerFactory$1.confirmDialog(parentComponent, "Licenta va fi valabila pentru " + zileValabilitate + " zile ! Confirmati ", InterfaceStrings.confirmare)) {
            return;
        }
        final Date expiryDate = dataExp;
        // The version is checked only after the date confirmations, so a retry after this error
        // goes through the date dialogs again. An invalid version resets the field to "2018".
        if (!Validators.correctString(form.mainVersion.getText())) {
            LoggerFactory$1.errorDialog(parentComponent, "Versiune majora incorecta", InterfaceStrings.nuPotContinua);
            form.mainVersion.setText("2018");
            return;
        }
        NamedSelection chosenApp = (NamedSelection) form.chosenApp.getSelectedItem();
        // An entry whose selected flag is set is rejected, per the message, as a product category
        // rather than a product.
        if (chosenApp.selected) {
            LoggerFactory$1.errorDialog(parentComponent, "Alegeti un produs nu o categorie de produse", InterfaceStrings.nuPotContinua);
            return;
        }
        final StringBuffer cui = new StringBuffer();

        // The CUI is always required, because no form flag relaxes this check.
        if (!Validators.correctString(form.cui.getText())) {
            LoggerFactory$1.errorDialog(parentComponent, "CUI incorect", InterfaceStrings.nuPotContinua);
            form.cui.setText(originalCui);
            return;
        } else {
            cui.append(form.cui.getText());
        }

        final StringBuffer mobile = new StringBuffer();
        // The optional fields below share one rule. When the form's request flag is set, an
        // invalid value is an error. Otherwise it is recorded as "-".
        if (!Validators.correctString(form.mobileNumber.getText())) {
            if (form.requestMobileNumber) {
                LoggerFactory$1.errorDialog(parentComponent, "Numar mobil incorect", InterfaceStrings.nuPotContinua);
                form.mobileNumber.setText(originalMobile);
                return;
            } else {
                mobile.append("-");
            }
        } else {
            mobile.append(form.mobileNumber.getText());
        }
        final StringBuffer bdId = new StringBuffer();
        if (!Validators.correctString(form.bdID.getText())) {
            if (form.requestLocatiePunctLucru) {
                LoggerFactory$1.errorDialog(parentComponent, "Identificator baza incorect", InterfaceStrings.nuPotContinua);
                form.bdID.setText(originalBdId);
                return;
            } else {
                bdId.append("-");
            }
        } else {
            bdId.append(form.bdID.getText());
        }
        final StringBuffer brand = new StringBuffer();
        if (!Validators.correctString(form.brand.getText())) {
            if (form.requestBrand) {
                LoggerFactory$1.errorDialog(parentComponent, "Brand incorect", InterfaceStrings.nuPotContinua);
                form.brand.setText(originalBrand);
                return;
            } else {
                brand.append("-");
            }
        } else {
            brand.append(form.brand.getText());
        }
        final StringBuffer societate = new StringBuffer();
        if (!Validators.correctString(form.societate.getText())) {
            if (form.requestSocietate) {
                LoggerFactory$1.errorDialog(parentComponent, "Societate incorecta", InterfaceStrings.nuPotContinua);
                form.societate.setText(originalSocietate);
                return;
            } else {
                societate.append("-");
            }
        } else {
            societate.append(form.societate.getText());
        }
        final StringBuffer clientName = new StringBuffer();
        if (!Validators.correctString(form.clientName.getText())) {
            if (form.requestClientGrupServisant) {
                LoggerFactory$1.errorDialog(parentComponent, "Client / Grup / Servisant incorect", InterfaceStrings.nuPotContinua);
                form.clientName.setText(originalClientName);
                return;
            } else {
                // Unlike the other optional fields, an invalid client name falls back to the
                // hardware id text rather than "-".
                clientName.append(form.hddId.getText());
            }
        } else {
            clientName.append(form.clientName.getText());
        }

        // Passing this listener lets the request read modules, hardware id, sequence and main
        // version from the form when buildLicense asks for them.
        LicenseRequest li = new LicenseRequest(this, expiryDate, chosenApp, brand, societate, cui, bdId, clientName, emailTxt, mobile);
        // resultLicense is assigned only on this path. Every earlier return leaves it as it was.
        form.resultLicense = LicenseManager2.buildLicense(
                li
                , form.pcNameInterface
        );
        form.dialog.dispose();
    }
}
