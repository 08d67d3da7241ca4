/*
 * Reconciles one bank credit from a card-payment gateway with the gateway's per-invoice detail
 * spreadsheet. getMovementBeansForThisWrapperBean asks the user for an XLS detail file and parses
 * it into a map of movements, using the prefix from getCodFacturarePrefix.
 * verifySumAgainstPaymentFile finds the invoice code in the bank description with
 * detectInvoiceForCurrentPaymentBean and looks up that code's detail movements in a map. It then
 * checks the expected net amount against the amount the bank actually credited.
 */
package ro.ixsanix.contabilitate.extrascont;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.read.biff.BiffException;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLogger;
import unnamed.MovementParser;
import unnamed.Movement;
import unnamed.NumberParser;
import unnamed.RoundingUtils;

public class EuPlatescRoPaymentGatewayImpl implements ProguardKeepMethods{

	public String getCodFacturarePrefix() {
		return "A";
	}

	/**
	 * Returns the first match of FPS followed by 8 to 10 digits in the raw description, or null
	 * when there is none. For example, 'plata FPS123456789 card' gives FPS123456789; with 11
	 * digits only the first 10 are kept.
	 */
	public String detectInvoiceForCurrentPaymentBean(Movement bean) {
		String result = null;
		Pattern invoicePattern = Pattern.compile("(FPS[0-9]{8,10})");
		Matcher matcher = invoicePattern.matcher(bean.descriptionRaw);
		if ( matcher.find() ) {
			result = matcher.group(1);
		}
		return result;
	}

	/**
	 * Adds up every detail movement for the detected invoice and multiplies the summed fees by
	 * 1.19. It rounds both totals to cents, subtracts, and compares the result with the bank
	 * amount. It adds one summary line to lines, plus a refund line when the bank movement has a
	 * positive fee, and returns the NumberParser.isBalanced verdict on the rounded difference.
	 */
	public boolean verifySumAgainstPaymentFile(Movement bean, Map<String, List<Movement>> movementsByAccount, List<String> lines) {
		String factura = detectInvoiceForCurrentPaymentBean(bean);
		List<Movement> faccturiList = movementsByAccount.get(factura);
		double totalLaPlatit = 0;
		double totalComision = 0 ;
		for (Movement plata : faccturiList ) {
			totalLaPlatit+= plata.sum ;
			totalComision+= plata.fee;			
		}
		// Example: sums of 100.00 with fees of 2.00 give a fee of 2.38 and an expected net of
		// 97.62, so a bank sum of 97.62 yields a diff of 0.0.
		totalComision = totalComision * 1.19;
		
		totalLaPlatit = RoundingUtils.roundHalfUp( totalLaPlatit, 2 );		
		totalComision = RoundingUtils.roundHalfUp( totalComision, 2 );		

		double deIncasatConformFisier = totalLaPlatit - totalComision;		
		
		
		// Rounded again because subtracting doubles can leave tiny binary remainders that would
		// otherwise show up in the diff.
		double diff = RoundingUtils.roundHalfUp( deIncasatConformFisier - bean.sum, 2);	
		lines.add("PAYMENTGATEWAY : TOTAL TRANZACTII (detaliere) : "+totalLaPlatit + " , COMISION (detaliere) : "+ totalComision +
			" DE INCASAT (detaliere) : "+deIncasatConformFisier +", INCASAT EFECTIV (banca) : "+bean.sum + " DIFF (calcul) :"+ diff +" ; original bank tranzaction "+bean );
		
		if (bean.fee > 0) {
			lines.add("PAYMENTGATEWAY : REFUND : "+ bean.fee + " ; original bank tranzaction "+bean );
		}
		
		if (NumberParser.isBalanced(diff )) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Shows an informational dialog naming the current payment, then a file chooser filtered to
	 * xls. It returns null when the chosen path fails Validators.correctString, and otherwise
	 * parses the workbook through MovementParser into an insertion-ordered synchronized map. Read
	 * and format errors are only logged, so the caller can get an empty or partly filled map
	 * instead of an exception.
	 */
	public Map<String, List<Movement>> getMovementBeansForThisWrapperBean(Movement bean, List<String> movementsAsLines, Component owner) {
		String codFacturarePrefix = getCodFacturarePrefix();
		String currentDescriptionLine = bean.descriptionRaw;
		String xlsFile;
		Vector detailsMsg = new Vector();
		detailsMsg.add("Alegeti fisierul de detaliere euPlatesc, FORMAT XLS NU XLSX !! ");
		detailsMsg.add("Pentru plata / factura : ");
		detailsMsg.add(currentDescriptionLine);
		LoggerFactory$1.bulletedOKDialog(owner, detailsMsg, "Fisierul de detaliere este necesar ! ");
		// The assignment inside the condition captures the chosen path; only the failure branch
		// does anything.
		if ( Validators.correctString(xlsFile = LoggerFactory$1.getLoadDialogLocation(owner, "Alegeti fisierul de detaliere euPlatesc, FORMAT XLS NU XLSX !! ", "xls")) ) {	
		}
		else {
			return null;
		}
		
		Map<String, List<Movement>> bucati = Collections.synchronizedMap( new LinkedHashMap<String, List<Movement>>());
		try {
			LoggerFactory$1.readExcel( new File(xlsFile), new MovementParser(bucati, codFacturarePrefix, bean), 1 );
		} catch (IOException e) {
			AppLogger.logException(this, e);
		} catch (BiffException e) {
			AppLogger.logException(this, e);
		}
		return bucati;
	}

}
