/*
 * Parses the fields of one reply: data[0] is the code, and the remaining fields are read according
 * to type.
 */
package unnamed;

/**
 * Answer in an XML report download: error code, the step answered and, by step, the file name and size (HEADER) or a base64 chunk of the file (DOWNLOAD).
 */
public final class ReceiptResponse extends BaseResponse {
    public String code = "";
    public XmlReportType type;
    public String fileName;
    public int size;
    public String content;

    public ReceiptResponse(XmlReportType type, String[] data, boolean ok) {
        super(ok);
        this.type = type;
        if (data.length > 0) {
            code = data[0];
        }
        switch (type) {
            case HEADER:
                if (data.length > 2) {
                    fileName = data[1];
                    // Needs at least three fields; with fewer, fileName stays null and size stays
                    // 0. For {"0", "r.xml", " 1024"} the trimmed size is 1024, while a non-numeric
                    // size throws NumberFormatException.
                    size = Integer.parseInt(data[2].trim());
                }
                break;
            case DOWNLOAD:
                content = data.length > 1 ? data[1] : "";
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return "ReceiptResponse " + type + " code " + code + " file " + fileName + " size " + size;
    }
}
