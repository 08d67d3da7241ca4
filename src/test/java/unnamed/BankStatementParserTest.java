/*
 * Writes a small camt.053 statement to a temporary file and parses it with BankStatementParser,
 * passing the account the statement must belong to. The first test checks that a credit entry
 * becomes an INCASARE_OP movement with its sum, debtor name, debtor IBAN and unstructured
 * remittance text. It also checks that a debit whose sub-family code is CHRG becomes
 * COMISION_INTERN. The second test checks that naming another account yields no movements and
 * exactly one error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import org.junit.Test;

public class BankStatementParserTest {

	private static final String IBAN = "RO49AAAA1B31007593840000";

	/**
	 * The statement holds an opening balance and two entries, and its own account is the IBAN
	 * constant, so the parser accepts it only when that constant is passed as the expected
	 * account.
	 */
	private static File statement() throws Exception {
		String xml = "<?xml version=\"1.0\"?><Document xmlns=\"urn:iso:std:iso:20022:tech:xsd:camt.053.001.02\"><BkToCstmrStmt><Stmt>"
				+ "<Acct><Id><IBAN>" + IBAN + "</IBAN></Id></Acct>"
				+ "<Bal><Tp><CdOrPrtry><Cd>OPBD</Cd></CdOrPrtry></Tp><Amt Ccy=\"RON\">100.00</Amt><CdtDbtInd>CRDT</CdtDbtInd><Dt><Dt>2026-03-01</Dt></Dt></Bal>"
				+ "<Ntry><Amt Ccy=\"RON\">250.50</Amt><CdtDbtInd>CRDT</CdtDbtInd><BookgDt><Dt>2026-03-02</Dt></BookgDt><AcctSvcrRef>R1</AcctSvcrRef>"
				+ "<NtryDtls><TxDtls><RltdPties><Dbtr><Nm>Client SRL</Nm></Dbtr><DbtrAcct><Id><IBAN>RO02BBBB</IBAN></Id></DbtrAcct></RltdPties>"
				+ "<RmtInf><Ustrd>Factura FX 12</Ustrd></RmtInf></TxDtls></NtryDtls></Ntry>"
				+ "<Ntry><Amt Ccy=\"RON\">3.00</Amt><CdtDbtInd>DBIT</CdtDbtInd><BookgDt><Dt>2026-03-02</Dt></BookgDt><AcctSvcrRef>R2</AcctSvcrRef>"
				+ "<BkTxCd><Domn><Fmly><SubFmlyCd>CHRG</SubFmlyCd></Fmly></Domn></BkTxCd></Ntry>"
				+ "</Stmt></BkToCstmrStmt></Document>";
		File f = File.createTempFile("otp_extras", ".xml");
		// Each call creates a new file, marked for deletion when the JVM exits, so repeated calls
		// do not share or overwrite a file.
		f.deleteOnExit();
		FileOutputStream out = new FileOutputStream(f);
		out.write(xml.getBytes("UTF-8"));
		out.close();
		return f;
	}

	@Test
	public void creditsAreIncomingTransfersAndChargesCommissions() throws Exception {
		// Parser messages are collected here rather than thrown, so an empty vector after parsing
		// means the statement was accepted.
		Vector errors = new Vector();
		ExtrasContainer c = new BankStatementParser().parse(statement(), errors, IBAN);
		assertTrue(errors.isEmpty());
		assertEquals(2, c.movements.size());
		Movement in = c.movements.get(0);
		assertEquals(MovementType.INCASARE_OP, in.type);
		assertEquals(250.50, in.sum, 0.001);
		assertEquals("Client SRL", in.partnerName);
		assertEquals("RO02BBBB", in.partnerIban);
		assertEquals("Factura FX 12", in.transactionDescription);
		assertEquals(MovementType.COMISION_INTERN, c.movements.get(1).type);
	}

	@Test
	public void statementOfAnotherAccountIsRefused() throws Exception {
		Vector errors = new Vector();
		// Refusal shows up as one entry in errors and an empty container, not as an exception.
		ExtrasContainer c = new BankStatementParser().parse(statement(), errors, "RO66BACX0000001234567890");
		assertEquals(0, c.movements.size());
		assertEquals(1, errors.size());
	}
}
