/*
 * Lists error conditions, each paired with a Romanian message kept in roText. The conditions cover
 * file and request checks, device registration and licensing, and exchanges with a card-payment
 * device. Declaration order fixes each constant's ordinal() and its position in values().
 */
package unnamed;

public enum ErrorCode2 {
    /**
     * Message: the method is not allowed.
     */
    METHOD_NOT_ALLOWE("Metoda nu este permisa"),
    FILE_NOT_FOUND("Fisierul nu a fost gasit"),
    FILE_NOT_SAVED("Fisierul nu a fost salvat"),
    FILE_CONTENT_NOT_VALID("Continutul fisierului nu este valid"),
    REQUEST_NOT_VALID("Request invalid"),
    /**
     * Message: the content is not valid JSON.
     */
    REQUEST_CONTENT_NOT_JSON("Continutul nu este JSON valid"),
    VALIDATION_ERROR("Continutul nu este valid"),
    DEVICE_UUID_NOT_VALID("Identificatorul de echipament nu este valid"),
    DEVICE_UUID_ALREADY_EXIST("Identificatorul de echipament exista deja"),
    DEVICE_PORT_ALREADY_EXIST("Portul de echipament exista deja"),
    DEVICE_UUID_NOT_FOUND("Identificatorul de echipament nu a fost gasit"),
    /**
     * Message: the currency was not given as a query parameter.
     */
    CURRENCY_PARAM_NOT_FOUND("Moneda nu a fost specificata in query param"),
    /**
     * Message: the device licence is invalid or has expired.
     */
    DEVICE_LICENCE_NOT_VALID_OR_EXPIRED("Licenta de echipament nu este valida sau este expirata"),
    DEVICE_CONNECTION_ERROR("Conexiunea cu acest echipament nu se poate realiza"),
    DEVICE_TYPE_NOT_FOUND("Tipul de echipament nu a fost gasit"),
    TRANSACTION_INDEX_NOT_FOUND("Indexul de tranzactie nu a fost gasit"),
    /**
     * The message asks the caller to try again later because the device is already handling a
     * call.
     */
    POS_IS_PROCESSING_OTHER_REQUEST("Echipamentul deja prelucreaza un apel. Te rog sa incerci din nou mai tarziu!"),
    GENERIC_ERROR("Eroare generica"),
    COMMUNICATION_TO_CARDS_HOST_ERROR("Comunicarea cu banca emitenta a cardului are probleme"),
    TRANSACTION_MISSING_IN_CURRENT_BATCH_ERROR("Tranzactia lipseste din lista de tranzactii"),
    INVALID_INPUT_PARAMETERS_ERROR("Parametrii de intrare incorecti"),
    INVALID_POS_TERMINAL_PARAMETERS_ERROR("Parametrii de intrare POS incorecti"),
    MISSING_PIN_ENCRYPTION_KEY_ERROR("Lipseste cheia de criptare pentru PIN"),
    /**
     * Both cash-back constants exist: one message says the service is allowed, and the other says
     * it is not.
     */
    CASHBACK_SERVICE_ALLOWED_ERROR("Serviciu de Cash back permis"),
    CASHBACK_SERVICE_NOT_ALLOWED_ERROR("Serviciu de Cash back nepermis"),
    CANCEL_KEY_PRESSED_ERROR("A fost apasata tasta Cancel de pe echipament (anulare client)"),
    COMMAND_CRC_NOT_VALID_ERROR("Cheia de control a comenzii trimisa catre echipament nu este valida"),
    CONNECTION_READ_WRITE_ERROR("Problema citire/scriere echipament"),
    COMMAND_NOT_VALID_ERROR("Comanda trimisa catre echipament nu este valida"),
    RESPONSE_COMMAND_NOT_VALID_ERROR("Comanda de raspuns primita de la echipament nu este valida"),
    RESPONSE_CONTENT_NOT_VALID_ERROR("Continutul comenzii de raspuns primita de la echipament nu este valid"),
    /**
     * This is a separate constant from REQUEST_NOT_VALID, with its own message, so code matching
     * on one does not catch the other.
     */
    REQUEST_NOT_VALID_ERROR("Cererea nu este valida"),
    /**
     * The message says the amount is zero or less.
     */
    AMOUNT_NOT_VALID_ERROR("Valoare mai mica sau egala cu 0"),
    CURRENCY_NOT_VALID_ERROR("Moneda nu este valida"),
    CURRENCY_NOT_FOUND_ERROR("Moneda nu a fost gasita"),
    NO_CARD_INSERTED_ERROR("Cardul nu a fost introdus"),
    RECEIPT_NUMBER_NOT_VALID_ERROR("Numar de chitanta invalid"),
    /**
     * The message sets the limit for the unique transaction id at 25 characters.
     */
    TRANSACTION_UUID_LENGTH_NOT_VALID_ERROR("Numarul maxim de caractere permis pentru id-ul unic de tranzactie este de 25 de caractere"),
    RETURN_REFERENCE_NUMBER_NOT_VALID_ERROR("Numar RRN invalid"),
    AUTHORIZATION_CODE_NOT_VALID_ERROR("Cod de autorizare invalid"),
    COMMAND_ENCODING_ERROR("Encodarea comenzii a esuat"),
    COMMAND_SENDING_ERROR("Trimiterea comenzii a esuat"),
    COMMAND_TIMEOUT_ERROR("Trimiterea comenzii a expirat"),
    COMMAND_CREATION_ERROR("Crearea comenzii a esuat"),
    DEVICE_NOT_VALID_ERROR("Echipamentul nu este valid"),
    DEVICE_PARAMS_NOT_VALID_ERROR("Informatiile de echipament nu sunt valide"),
    SALE_TRANSACTION_INDEX_NOT_VALID_ERROR("Indexul tranzactiei nu este corect"),
    OPERATION_NOT_SUPPORTED_ERROR("Procedura nu este suportata pe acest echipament"),
    OPERATION_NOT_IMPLEMENTED_ERROR("Procedura nu este inca implementata pe acest echipament"),
    /**
     * The message covers either an interruption by the customer or no card being presented.
     */
    CANCEL_KEY_PRESSED_OR_NO_CARD_INSERTED_ERROR("Procedura intrerupta de client sau nu s-a prezentat card");

    /**
     * Package-private and set only by the constructor.
     */
    String roText;

    ErrorCode2(String roText) {
        this.roText = roText;
    }
}
