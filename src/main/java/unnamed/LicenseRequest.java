/*
 * Carries the license values that LicenseSubmitListener has already checked, as the LicenseInfo
 * handed to LicenseManager2.buildLicense. Expiry, product, email and the text buffers are captured
 * when it is built. Modules, hardware id, sequence and main version are read from the panel
 * through owner.form each time their getter runs, so they reflect the form as it is at that
 * moment.
 */
package unnamed;

import java.util.Date;
import java.util.Vector;

final class LicenseRequest implements LicenseInfo {

    @Override
    public Date getExpiryDate() {
        return expiryDate;
    }

    @Override
    public String getProductName() {
        return product.name;
    }

    @Override
    public Vector<String> getModules() {
        // Joins the checked items' text with commas, for example "A,B" for two items, and then
        // hands that string to NumberParser.split with ',' as the separator.
        Vector modulesSelected = owner.form.modulesMultichoiceCombo.getCheckedItems();
        String modules = "";
        for (int i = 0; i < modulesSelected.size(); i++) {
            NamedSelection sel = (NamedSelection) modulesSelected.elementAt(i);
            modules = modules + sel;
            if (i < modulesSelected.size() - 1) {
                modules = modules + ",";
            }
        }
        return NumberParser.split(modules, ',');
    }

    @Override
    public String getBrand() {
        return brand.toString();
    }

    @Override
    public String getSocietate() {
        return societate.toString();
    }

    @Override
    public String getCui() {
        return cui.toString();
    }

    @Override
    public String getBdId() {
        return bdId.toString();
    }

    @Override
    public String getClientName() {
        return clientName.toString();
    }

    @Override
    public String getHddId() {
        return owner.form.hddId.getText();
    }

    @Override
    public int getSequence() {
        // Integer.parseInt throws NumberFormatException if the field no longer holds an integer
        // when this is called.
        return Integer.parseInt(owner.form.sequence.getText());
    }

    @Override
    public String getMainVersion() {
        return owner.form.mainVersion.getText();
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getMobile() {
        return mobile.toString();
    }

    private Date expiryDate;
    private NamedSelection product;
    /**
     * The buffers are stored by reference, and their getters call toString on each call.
     */
    private StringBuffer brand;
    private StringBuffer societate;
    private StringBuffer cui;
    private StringBuffer bdId;
    private StringBuffer clientName;
    private String email;
    private StringBuffer mobile;
    private LicenseSubmitListener owner;

    LicenseRequest(LicenseSubmitListener owner, Date expiryDate, NamedSelection product, StringBuffer brand, StringBuffer societate, StringBuffer cui, StringBuffer bdId, StringBuffer clientName, String email, StringBuffer mobile) {
        this.owner = owner;
        this.expiryDate = expiryDate;
        this.product = product;
        this.brand = brand;
        this.societate = societate;
        this.cui = cui;
        this.bdId = bdId;
        this.clientName = clientName;
        this.email = email;
        this.mobile = mobile;
    }
}
