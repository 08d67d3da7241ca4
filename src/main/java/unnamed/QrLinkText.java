package unnamed;

/**
 * Builds the text of the links encoded in QR codes: the link kind, the database it belongs to and
 * the value, joined by '/'.
 */
public final class QrLinkText {

    private QrLinkText() {
    }

    public static String getPrefix(String linkType, String databaseId, String value) {
        // A null databaseId leaves an empty middle part, so ("t", null, "5") gives "t//5". A null
        // linkType or value is printed as "null".
        return linkType + "/" + (databaseId == null ? "" : databaseId) + "/" + value;
    }
}
