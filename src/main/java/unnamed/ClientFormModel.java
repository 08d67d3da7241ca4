/*
 * Collects one imported row into fields and, when the row ends, creates a person client through
 * the ClientManager. onStart clears the per-row fields, and onItem stores each cell by its column:
 * 0 is the code, 1 the company CUI, 2 the full name. onFinish then builds the client from what was
 * stored. When a company CUI is present, the person is linked to the legal entity with that CUI,
 * and that entity is created first if the search finds none. onError and onCancel do nothing.
 */
package unnamed;

import java.util.Date;
import java.util.Vector;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.prinezo.utils.noarch.Validators;

public final class ClientFormModel implements ImportCallback {
    private String surname;
    private String givenNames;
    private String address;
    private String city;
    private String bank;
    private String iban;
    private String phone;
    private String email;
    private String website;
    private String notes;
    private String description;
    private Date creationDate;
    private ClientManager manager;
    private String code;
    private Date expiryDate;
    private String companyCui;

    /**
     * Every String starts empty rather than null, so the givenNames + s append in onItem never
     * produces a leading "null".
     */
    public ClientFormModel(ClientManager manager) {
        this.manager = manager;
        code = "";
        surname = "";
        givenNames = "";
        address = "";
        city = "";
        bank = "";
        iban = "";
        phone = "";
        email = "";
        website = "";
        notes = "";
        description = "";
        creationDate = new Date();
        // expiryDate is set only here, so onStart does not clear it between
        // rows.
        expiryDate = new Date();
        companyCui = "";
    }

    @Override
    public final void onStart() {
        code = "";
        surname = "";
        givenNames = "";
        address = "";
        city = "";
        bank = "";
        iban = "";
        phone = "";
        email = "";
        website = "";
        notes = "";
        description = "";
        creationDate = new Date();
        companyCui = "";
    }

    @Override
    public final void onError(String matrixErrorMessage) {

    }

    @Override
    public final void onFinish() {
        // adaug un client, in functie de validitatea surname si givenNames
        if (Validators.correctString(surname) && Validators.correctString(givenNames)) {
            // -1 is passed on as the company reference when the row has no usable CUI.
            int personJuridicaRef = -1;
            if (Validators.correctString(companyCui)) {
                Vector juridices = manager.searchPersJuridiceQuietly(companyCui);
                if (juridices.size() > 0) {
                    // When the search finds several matches, the first one returned is used.
                    ClientPersJuridica juridica = (ClientPersJuridica)juridices.get(0);
                    personJuridicaRef = juridica.getIdPersJuridica();
                } else {
                    // trebuie sa-l adaug
                    int clientId = manager.addPersJuridicaWithSms(companyCui, companyCui, "", "", 1, "", "", "", "", "", "", "", "", "", "", 0.0, -1, "", 0, 0.0, "2", "", "", "", "", "", "", true, 1);
                    ClientPersJuridica clientJuridica = (ClientPersJuridica)manager.getClientQuietly(clientId);
                    personJuridicaRef = clientJuridica.getIdPersJuridica();
                }
            }
            manager.addPersFizicaAndNotify(surname,
                                   givenNames,
                                   address,
                                   1,
                                   city,
                                   -1,
                                   -1,
                                   personJuridicaRef,
                                   code,
                                   bank,
                                   iban,
                                   phone,
                                   email,
                                   website,
                                   notes,
                                   description,
                                   creationDate,
                                   "",
                                   "2",
                                   expiryDate,
                                   "", 1);
        }
    }

    @Override
    public final void onItem(int index, int item, String element) {
        // item selects the column and index is not used; columns other than 0, 1 and 2 are
        // ignored.
        switch (item) {
        case 0:
            code = element;
            return;
        case 2:
            // extrag numele/prenumele clientului din elementul curent
            if (Validators.correctString(element)) {
                // Example: if the split of "Pop Ion Maria" yields Pop, Ion and Maria, surname
                // becomes Pop and givenNames becomes "Ion Maria " with a trailing space.
                Vector vect = NumberParser.split(element, ' ');
                // primul element e surname
                surname = (String)vect.get(0);
                // celelalte se concateneaza
                for (int i = 1; i < vect.size(); ++i) {
                    String s = (String)vect.elementAt(i);
                    givenNames = givenNames + s + " ";
                }
                return;
            }
            // fara return: un nume invalid ajunge in cazul 1
        case 1:
            companyCui = element;
            return;
        }
    }

    @Override
    public final void onCancel() {
    }
}
