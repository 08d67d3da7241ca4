package unnamed;

import java.awt.Color;
import java.awt.event.KeyEvent;

/**
 * Shared captions, colors and shortcut codes; each caption is a reference to the InterfaceStrings
 * value of the same meaning.
 */
public interface LabelConstants {
    /** Keys of a report's criteria (and of its printed header). */
    static final String START_DATE = "Start";
    static final String END_DATE = "Stop";
    static final String USER = "Utilizator";
    static final String OPERATION_TYPE = "Operatie";
    static final String dateStart = START_DATE;
    static final String dateEnd = END_DATE;
    static final String DELEGATE_ID = "Delegat";
    static final String DELEGATE_IDS = "Delegati";
    static final String sectionLabel = InterfaceStrings.sectie;
    static final String userLabel = InterfaceStrings.utilizator;
    static final String startLabel = InterfaceStrings.start;
    static final String stopLabel = InterfaceStrings.stop;
    static final String productLabel = InterfaceStrings.produs;
    static final String protocolLabel = InterfaceStrings.protocol;
    static final String groupingLabel = InterfaceStrings.grupare;
    static final String locationLabel = InterfaceStrings.locatie;
    static final String tableLabel = InterfaceStrings.masa;
    static final String clientLabel = InterfaceStrings.client;
    static final String groupLabel = InterfaceStrings.grup;
    static final String nameLabel = "Nume";
    static final String statusLabel = InterfaceStrings.status;
    /**
     * These three status captions are the same string; they stay separate so each place can change
     * on its own.
     */
    static final String statusFilterLabel = InterfaceStrings.status;
    static final String allLabel = InterfaceStrings.toate;
    static final String statusColumnLabel = InterfaceStrings.status;
    static final String statusesLabel = InterfaceStrings.statuses;
    static final String operationTypeLabel = InterfaceStrings.tipOperatie;
    static final Color greenColor = new Color(151, 243, 52);
    static final Color orangeColor = new Color(230, 93, 25);
    /**
     * F11 and F12 come from KeyEvent; the numeric codes below are used as given.
     */
    static final Integer shortcutA = KeyEvent.VK_F11;
    static final Integer shortcutB = KeyEvent.VK_F12;
    static final Integer shortcutC = 202;
    static final Integer shortcutD = 1;
    static final Integer shortcutE = 2;
    /** Status of an sms_queue row not yet handed out for sending (handed out ones get shortcutE). */
    public static final int SMS_STATUS_PENDING = 1;
    /** Event (SharedListenerRegistry) carrying lines for a new NIR: a Hashtable with "NoteView" and "Furnizor". */
    public static final int addEntries = 95;
    /** Event (SharedListenerRegistry) carrying a Vector of NIR lines to add: the code PreviousDateStockAction sends (shortcutB). */
    public static final int addNotaEntries = KeyEvent.VK_F12;
    static final Integer shortcutF = 211;
    /** Criteria keys under the names the exports and the NIR reports use. */
    static final String startDateKey = dateStart;
    static final String stopDateKey = dateEnd;
    static final String clientKey = "id_client_key";
    /** The sales grouping ("Dupa comanda", "Dupa TVA", ...) is read under groupingLabel. */
    static final String saleTypeKey = groupingLabel;
    static final String tvaMode = groupingLabel;
    /** Document type (one Integer) and document types (a List of Integer) criteria. */
    static final String documentTypeKey = "tip_document_key";
    static final String documentTypesKey = "tipuri_document_key";
}
