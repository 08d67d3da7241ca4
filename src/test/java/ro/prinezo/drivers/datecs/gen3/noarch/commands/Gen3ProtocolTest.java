package ro.prinezo.drivers.datecs.gen3.noarch.commands;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.dailyClosure.RaportX;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.ReadingDate2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.Total2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.dailyClosure.Raport;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.ReadingDateResponse;

import unnamed.AppLogger;
import unnamed.BaseResponse;
import unnamed.CrcCalculator;
import unnamed.ErrorMessage;
import unnamed.TotalResponse;

/**
 * Datecs frames with their checksum, and replies parsed into answer objects.
 */
public class Gen3ProtocolTest {

    private static final byte[] NO_STATUS = new byte[8];

    @BeforeClass
    public static void openLog() throws java.io.IOException {
        AppLogger.open(6, java.io.File.createTempFile("gen3", ".log").getPath());
    }

    @Test
    public void request2018IsFramedWithNibbleLengthCommandAndChecksum() {
        byte[] frame = new ReadingDate2018().getBytes(1);
        // 01 LEN(002A) SEQ(21) CMD(003E) 05 BCC(01C3) 03
        assertArrayEquals(new byte[] {0x01, 0x30, 0x30, 0x32, 0x3A, 0x21, 0x30, 0x30, 0x33, 0x3E, 0x05,
                0x30, 0x31, 0x3C, 0x33, 0x03}, frame);
    }

    @Test
    public void oldProtocolRequestCarriesCommandByteInItsData() {
        byte[] frame = new RaportX().getBytes(0);
        // 01 LEN(25) SEQ(20) 45 32 05 BCC(00C1) 03
        assertArrayEquals(new byte[] {0x01, 0x25, 0x20, 0x45, 0x32, 0x05, 0x30, 0x30, 0x3C, 0x31, 0x03}, frame);
    }

    @Test
    public void totalWithAmountIsSentAsPayModeAndAmountFields() {
        Total2018 total = new Total2018('0', 40.5);
        assertEquals("0\t40.50\t", new String(total.buildData()));
        byte[] frame = total.getBytes(5);
        byte[] crc = new byte[4];
        System.arraycopy(frame, frame.length - 5, crc, 0, 4);
        assertTrue(CrcCalculator.verify(CrcCalculator.compute(frame), crc));

        Total2018 corrected = new Total2018('1', 0.0);
        assertEquals("\t\t", new String(corrected.buildData()));
        corrected.setSumAmount(12.0);
        assertEquals("1\t12.00\t", new String(corrected.buildData()));
    }

    @Test
    public void replyDataBecomesTheAnswerOfItsCommand() {
        Response2018 date = new Response2018("0\t12-12-26 13:05:00".getBytes(), NO_STATUS, 0x3E);
        BaseResponse parsed = date.buildResponse(date.getData());
        assertEquals("12-12-26", ((ReadingDateResponse) parsed).getDate());
        assertEquals("13:05:00", ((ReadingDateResponse) parsed).getHour());

        Response2018 z = new Response2018("0\t15\t100.00\t9.50\t0.00\t0.00\t0.00\t0.00\t0.00\t200.00\t19.00".getBytes(),
                NO_STATUS, 0x45);
        Raport raport = (Raport) z.buildResponse(z.getData());
        assertEquals(Integer.valueOf(15), raport.getClosure());
        assertEquals(Double.valueOf(100.0), raport.getSumsByTax().get('A'));

        Response2018 total = new Response2018("-111064".getBytes(), NO_STATUS, 0x35);
        TotalResponse answer = (TotalResponse) total.buildResponse(total.getData());
        assertFalse(answer.isOk());
        assertEquals(unnamed.ErrorCode.TIP_PLATA_FARA_REST_SI_SUMA_MAI_MARE, answer.response);
    }

    @Test
    public void statusBitsAreSortedIntoErrorsWarningsAndInfos() {
        byte[] status = new byte[8];
        status[0] = 0x01; // syntax error
        status[1] = 0x04; // 24 hours since the last Z report
        status[2] = 0x08 | 0x10; // fiscal receipt open (info), journal nearly full (warning)
        Response2018 r = new Response2018(new byte[0], status, 0x31);
        assertEquals(2, r.getErrors().size());
        assertTrue(r.getErrors().contains(ErrorMessage.msg00_SYNTAX_ERROR));
        assertTrue(r.getErrors().contains(ErrorMessage.msg12_24_hours_since_last_report));
        assertEquals(1, r.getWarnings().size());
        assertTrue(r.getInfos().contains(ErrorMessage.msg23_FISCAL_RECEIPT_OPEN));
    }
}
