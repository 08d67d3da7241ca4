/*
 * Turns a list of sold items, two address maps, bank accounts and invoice header values into an
 * e-invoice object built with the imported builders. buildInvoice first builds the supplier (party
 * plus IBAN accounts) and the customer through buildParty. It then makes one invoice line per item
 * while adding up the taxable value and tax per VAT percent and overall. Finally it makes one VAT
 * line per percent and puts everything into the Invoice. Amounts are in RON.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import ro.prinezo.efactura.api.Address;
import ro.prinezo.efactura.api.Customer;
import ro.prinezo.efactura.api.Iban;
import ro.prinezo.efactura.api.Invoice;
import ro.prinezo.efactura.api.InvoiceLine;
import ro.prinezo.efactura.api.Party;
import ro.prinezo.efactura.api.Person;
import ro.prinezo.efactura.api.Supplier;
import ro.prinezo.efactura.api.VatLine;

public final class EfacturaInvoiceFactory {
	
	/**
	 * factory is a ~singleton
	 */
	private static EfacturaInvoiceFactory instance;
	
	private EfacturaInvoiceFactory() {
		
	}
	
	/**
	 * Lazily creates the single factory on the first call; synchronized so that two threads
	 * calling at once still share one instance.
	 */
	public synchronized static EfacturaInvoiceFactory getInstance() {
		if (instance == null) {
			instance = new EfacturaInvoiceFactory();
		}
		return instance;
	}
	
	public static Invoice buildInvoice(final Vector<InvoiceItem2> productsSold,
									   final Map<AddressField, String> supplierPartyAddressFieldStringMap,
									   final Map<AddressField, String> customerPartyAddressFieldStringMap,
									   final String invoiceID,
									   final Date invoiceDate,
									   final Date dueDate,
									   final String kind,
									   final String nrSeq,
									   final Map<String, String> bankAccountIbans) {
		
		/*============= Supplier party build =============*/
		
		List<Iban> companyAccounts = new ArrayList<Iban>();
		
		// Each key is taken as an IBAN and its mapped value as the bank name; an empty map gives a
		// supplier with no accounts.
		for (String iban : bankAccountIbans.keySet()) {
			final String currBank = bankAccountIbans.get(iban);
			companyAccounts.add(Iban.builder().setIban(iban).setBank(currBank).build());
		}

		Supplier supplierCompany = Supplier.builder()
										   .setParty(buildParty(supplierPartyAddressFieldStringMap))
										   .setAccounts(companyAccounts).build();

		/*============= Customer party build =============*/
		final Party customerParty = buildParty(customerPartyAddressFieldStringMap);
		final Customer customer = Customer.builder().setParty(customerParty).build();
		
		/*============= Invoice lines build =============*/
		int index = 1;
		double totalTaxAmount = 0d;
		double totalValueNoVAT = 0d;
		
		// Both maps are keyed by the rounded VAT percent, so items with the same rate, e.g. two
		// lines at 19.0, add into one entry and later yield one VAT line.
		Map<Double, Double> taxablePerVat = new HashMap<Double, Double>();
		Map<Double, Double> taxPerVat = new HashMap<Double, Double>();
		
		List<InvoiceLine> invoiceLines = new ArrayList<InvoiceLine>(); 
		
		for (final InvoiceItem2 productSold : productsSold) {
			// The rate is multiplied by 100 and rounded to two decimals, so a rate of 0.19 becomes
			// the percent 19.0 that serves as the line's VAT percent and as the map key.
			final double vatPercent = RoundingUtils.round((productSold.supplierVatRate * 100), 2);
			
			InvoiceLine invoiceLine = InvoiceLine.builder().setIndex(index++)
											 	 .setPrice(RoundingUtils.round(productSold.costPrice, 2))
											 	 .setCurrencyCode("RON")
											 	 .setProductName(productSold.productName)
											 	 .setUnitCode("EA")
											 	 .setQuantity(RoundingUtils.round(productSold.quantity, 3))
											 	 .setVatPercent(vatPercent)
											 	 .setValue(RoundingUtils.round(productSold.weight, 2))
											 	 .setDetails(productSold.getFormattedNote()).build();
			
			Double vatSumPerCurrentVATPercent = taxPerVat.get(vatPercent);
			
			if (vatSumPerCurrentVATPercent == null) {
				vatSumPerCurrentVATPercent = 0d;
			}
			
			// Each item's volume is rounded before it is added, so the per-rate and total tax are
			// sums of already rounded two-decimal amounts; weight is handled the same way for the
			// taxable value.
			vatSumPerCurrentVATPercent += RoundingUtils.round(productSold.volume,2);
			totalTaxAmount += RoundingUtils.round(productSold.volume,2);
			taxPerVat.put(vatPercent, vatSumPerCurrentVATPercent);
						
			Double taxablePerCurrentVATPercent = taxablePerVat.get(vatPercent);
			
			if (taxablePerCurrentVATPercent == null) {
				taxablePerCurrentVATPercent = 0d;
			}
			
			taxablePerCurrentVATPercent += RoundingUtils.round(productSold.weight,2);
			totalValueNoVAT += RoundingUtils.round(productSold.weight,2);
			taxablePerVat.put(vatPercent, taxablePerCurrentVATPercent);
			
			invoiceLines.add(invoiceLine);
		}
		
		// The running totals are rounded again after the loop because adding many doubles can
		// leave small binary fractions; the per-rate sums in the maps are not rounded a second
		// time.
		totalValueNoVAT = RoundingUtils.round(totalValueNoVAT,2);
		totalTaxAmount = RoundingUtils.round(totalTaxAmount,2);
		
		final double totalValueIncludingVAT = RoundingUtils.round(totalValueNoVAT + totalTaxAmount, 2);
				
		List<VatLine> vatLines = new ArrayList<VatLine>();
		
		// A HashMap keyed by Double has no defined iteration order, so the VAT lines may come out
		// in any order of percents.
		for (final Double vatPercent : taxPerVat.keySet()) {
			VatLine vatLine = VatLine.builder()
									 .setCurrencyCode("RON")
									 .setTaxableAmount(taxablePerVat.get(vatPercent))
									 .setTaxAmount(taxPerVat.get(vatPercent))
									 .setVatPercent(vatPercent).build();
									 
			vatLines.add(vatLine);
		}
		
		
		// The invoice note joins kind and nrSeq with a single space, and the total including VAT
		// is the rounded sum of the two rounded totals.
		Invoice efacturaInvoice = Invoice.builder()
										 .setCustomer(customer)
										 .setSupplier(supplierCompany)
										 .setInvoiceLines(invoiceLines)
										 .setVatLines(vatLines)
										 .setTotalTaxAmount(totalTaxAmount)
										 .setInvoiceCurrencyCode("RON")
										 .setInvoiceDate(invoiceDate)
										 .setDueDate(dueDate)
										 .setInvoiceId(invoiceID)
										 .setInvoiceNote(kind + " " + nrSeq)
										 .setInvoiceTypeCode("380")
										 .setTotalValueIncludingVAT(totalValueIncludingVAT)
										 .setTotalValueNoVAT(totalValueNoVAT).build();
		
		return efacturaInvoice;
	}
	
	/**
	 * Build a {@link Party} object instance
	 * @param addressFieldStringMap map with details to use when building the {@link Party} instance
	 * @return built {@link Party} instance
	 */
	private static Party buildParty(final Map<AddressField, String> addressFieldStringMap) {
		Address customerAddress = Address.builder().setStreet(addressFieldStringMap.get(AddressField.STREET_NAME))
												   .setCity(addressFieldStringMap.get(AddressField.CITY))
												   .setCountyCode(addressFieldStringMap.get(AddressField.COUNTY_CODE))
												   .setCountryCode(addressFieldStringMap.get(AddressField.COUNTRY_CODE)).build();
		
		Party.PartyBuilder partyBuilder = Party.builder().setRegistrationName(addressFieldStringMap.get(AddressField.COMPANY_NAME))
													   .setPostalAddress(customerAddress);
		
		// Boolean.parseBoolean gives true only for the text true in any case, so a missing or
		// other IS_COMPANY value makes the party be treated as a private person.
		final boolean isCompany = Boolean.parseBoolean(addressFieldStringMap.get(AddressField.IS_COMPANY));
		
		if (isCompany) {
			partyBuilder.setCompanyID(addressFieldStringMap.get(AddressField.COMPANY_ID))
						.setVat(Boolean.valueOf(addressFieldStringMap.get(AddressField.COMPANY_VAT_ENABLED)));
		} else {
			// For a person the registration name set above is replaced by last name, space, first
			// name, and the PF_CNP value is used both as the party's company ID and in the Person
			// record.
			final String personLastName = addressFieldStringMap.get(AddressField.PF_LASTNAME);
			final String personFirstName = addressFieldStringMap.get(AddressField.PF_FIRSTNAME);
			final String cui = addressFieldStringMap.get(AddressField.PF_CNP);
			partyBuilder.setRegistrationName(personLastName + " " + personFirstName)
						.setCompanyID(cui);
			
			Person person = Person.builder().setNume(personLastName).setPrenume(personFirstName).setCnp(cui).build();
			partyBuilder.setPersoanaFizica(person);
		}
		return partyBuilder.build();
	}
}
