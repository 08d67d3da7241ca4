package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import ro.ixsanix.facturi.efactura.EFacturaStatusIncarcareEnum;
import ro.ixsanix.facturi.efactura.UploadResponse;

/**
 * The e-invoice status check as InvoiceLogic runs it: the pending upload references go to the
 * service's status address and its answer is read back per reference (service stand-in on
 * 127.0.0.1).
 */
public class EInvoiceStatusTest {

    @Test
    public void statusIsReadBackPerReference() throws Exception {
        try (EInvoiceServiceStandIn service = new EInvoiceServiceStandIn(0)) {
            service.reject("ref-2");
            StringBuffer buffer = new StringBuffer();
            EFacturaStatusClient.requestStatus(Arrays.asList("ref-1", "ref-2"), service.getStatusUrl(),
                    "yyyy-MM-dd HH:mm:ss.SSS", new HashMap(), buffer, Long.valueOf(55000L));
            Map responses = (Map) NumberParser.fromJson(buffer.toString(), new UploadResponseType().getType());
            assertEquals(2, responses.size());
            assertEquals(EFacturaStatusIncarcareEnum.OK, ((UploadResponse) responses.get("ref-1")).getStatus());
            assertEquals(EFacturaStatusIncarcareEnum.NOK, ((UploadResponse) responses.get("ref-2")).getStatus());
        }
    }
}
