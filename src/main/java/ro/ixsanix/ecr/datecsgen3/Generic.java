/*
 * Drives a fiscal cash register over a serial port or a TCP socket by turning receipt data into
 * device commands. loadConfig reads the port, speed, device id and discount mode, and onStart
 * calls setFlag, which builds the SerialDriver or SocketDriver and optionally starts it. One
 * printReceipt takes structured rows and payments. The other parses a line-based text in
 * parseBonItems into receipt commands plus standalone report, cash and day-close commands, which
 * are sent afterwards. All methods share ecrConnection, which setFlag replaces while carrying over
 * its dataStore; several methods dereference it without a null check, so setFlag must have run
 * first.
 */
package ro.ixsanix.ecr.datecsgen3;

import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import ro.ixsanix.ecr.datecs.nativeImpl.Bon;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales.PrintFreeFiscalText;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales.Sale;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales.Subtotal;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales.Total;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AmountHolder;
import unnamed.PaymentType;
import unnamed.FeatureManager;
import unnamed.Feature2;
import unnamed.FileHelper;
import unnamed.RoundingUtils;
import unnamed.AppLogger;
import unnamed.NumberParser;
import unnamed.AbstractEcrPrinter;
import unnamed.ReceiptCallback;
import unnamed.EcrManager;
import unnamed.ConfigKey;
import unnamed.Payment;
import unnamed.ReceiptData;
import unnamed.DeviceSession;
import unnamed.EcrModel;
import unnamed.LineParser;
import unnamed.SerialDriver;
import unnamed.SocketDriver;
import unnamed.DialogReportSink;
import unnamed.EcrEventListener;
import unnamed.TransactionList;

public class Generic extends AbstractEcrPrinter
{
	/**
	 * Holds the current device connection; a SocketDriver is also assigned here, so it has the
	 * SerialDriver type. It stays null until setFlag runs.
	 */
	private SerialDriver ecrConnection;
	/**
	 * When this is set on its own, printReceipt sends original unit prices with a zero line
	 * discount.
	 */
	private boolean discountGlobal;
	public boolean errorNotifications;
	/**
	 * Takes precedence over discountGlobal, because loadConfig clears discountGlobal whenever this
	 * is true.
	 */
	private boolean discountPerProduct;
	/**
	 * Filled in this order: every "datecs.ecr.code." property value, then ecrLicenceCode if it is
	 * valid, then a fixed entry. It is never cleared, so repeated loadConfig calls keep appending.
	 */
	private Vector<String> licenceCodes = new Vector<String>();
	private int ecrId = 0;
	/**
	 * Filters are stored without the "/dev/" prefix, so the default list becomes "ttyS.",
	 * "ttyUSB." and "COM.".
	 */
	private Vector<String> ecrPortFilters = new Vector<String>();
	/**
	 * In setFlag, a value starting with "tcp" selects SocketDriver; any other value is opened as a
	 * serial port at ecrSpeed.
	 */
	private String ecrPort = "";
	private int ecrSpeed = 38400;
	/**
	 * Kept here so that connections created later by setFlag receive the same listener.
	 */
	private EcrEventListener ecrListener;
	public Vector<ReceiptCallback> listeners = new Vector<ReceiptCallback>();

	public Generic()
	{
	}

	/**
	 * Must run before onStart or setFlag, because it sets the port, speed and id the connection is
	 * built from. The booleans are true only for "true" in any letter case, and a non-numeric
	 * ecrId or ecrSpeed makes Integer.parseInt throw NumberFormatException.
	 */
	@Override
	public final void loadConfig(Properties properties)
	{
		// The base class loads its settings first, so the ecrType assignment below is the final
		// value.
		super.loadConfig(properties);
		ecrPort = properties.getProperty("ecrPort");
		for (Enumeration<?> e = properties.propertyNames(); e.hasMoreElements();)
		{
			String key = ((String) e.nextElement());
			// Properties gives no defined enumeration order, so the order of these codes in
			// licenceCodes is not fixed.
			if (key.startsWith("datecs.ecr.code."))
			{
				String value = properties.getProperty(key);
				licenceCodes.add(value);
			}
		}
		String ecrLicenceCode = properties.getProperty("ecrLicenceCode");
		if (Validators.correctString(ecrLicenceCode))
		{
			licenceCodes.add(ecrLicenceCode);
		}
		licenceCodes.add("LICENCE_CODE_PLACEHOLDER");
		discountGlobal = Boolean.parseBoolean(properties.getProperty("discountGlobal", "false"));
		discountPerProduct = Boolean.parseBoolean(properties.getProperty("discountLaProdus", "false"));
		errorNotifications = Boolean.parseBoolean(properties.getProperty("errorNotifications", "true"));
		ecrId = Integer.parseInt(properties.getProperty("ecrId", "0"));
		ecrSpeed = Integer.parseInt(properties.getProperty("ecrSpeed", "38400"));
		// The "/dev/" prefix is stripped before the split, so "/dev/ttyUSB." is stored as
		// "ttyUSB.".
		String portFilters = properties.getProperty("ecrPortFilters", "/dev/ttyS.,/dev/ttyUSB.,COM.").replace("/dev/", "");
		ecrPortFilters = NumberParser.split(portFilters, ',');
		// A comma decimal separator is accepted, so "0,05" is read as 0.05 before it is rounded to
		// two places.
		double correctionMaxValue = Double.parseDouble(properties.getProperty(ConfigKey.correctionMaxValue.toString(),
				"0.05").trim().replace(",", "."));
		correctionMaxValue = RoundingUtils.roundHalfUp(correctionMaxValue, 2);
		if (discountPerProduct)
		{
			discountGlobal = false;
		}
		System.out.println("Filters: " + ecrPortFilters + " ecrId : " + ecrId);
		ecrType = EcrModel.Datecs_DP25;
		// setEcrListener also forwards this default listener to a connection if one already
		// exists.
		setEcrListener(new DialogReportSink(this));
	}

	/**
	 * If no connection exists yet, the listener takes effect when setFlag next builds one from
	 * ecrListener.
	 */
	public final void setEcrListener(EcrEventListener listener)
	{
		ecrListener = listener;
		if (ecrConnection != null)
		{
			ecrConnection.setListener(listener);
		}
	}

	/**
	 * Writes straight into the current connection, so it needs setFlag to have run. setFlag
	 * carries this dataStore over to each replacement connection.
	 */
	@Override
	public final void setReceiptListener(DeviceSession dataStore)
	{
		AppLogger.logConfig(this, "Set EcrSerialNumberReadInterface to " + dataStore);
		(ecrConnection).dataStore = dataStore;
	}

	@Override
	public final boolean isEnabled()
	{
		return false;
	}

	/**
	 * Closes the connection but keeps the reference; a later setFlag replaces it.
	 */
	@Override
	public synchronized final void onStop()
	{
		AppLogger.logConfig(this, "STOPING ECR DRIVER");
		ecrConnection.close();
	}

	/**
	 * Rebuilds the connection on every call, and state only decides whether the new one is
	 * started. The old dataStore is read before close so the new connection keeps it; on the first
	 * call it is null.
	 */
	@Override
	public final synchronized void setFlag(boolean state)
	{
		AppLogger.logConfig(this, "STARTING ECR DRIVER");
		DeviceSession dataStore = ecrConnection != null ? ecrConnection.dataStore : null;
		if (ecrConnection != null)
			ecrConnection.close();
		// For example, a port starting with "tcp" opens a socket, while "COM3" opens a serial port
		// at ecrSpeed.
		if (ecrPort.startsWith("tcp"))
		{
			ecrConnection = new SocketDriver(ecrPort, ecrListener, ecrId);
		}
		else
		{
			ecrConnection = new SerialDriver(ecrPort, ecrSpeed, ecrListener, ecrId);
		}
		ecrConnection.dataStore = dataStore;
		if (state)
		{
			ecrConnection.start();
		}
	}

	/**
	 * Sends one receipt whose parts run in this order: one Sale per row, one Total per unflagged
	 * payment, then the text lines framed by blank lines. If the computed sale total and the paid
	 * total differ, a closing 'P' Total with no amount is appended.
	 */
	@Override
	public final void printReceipt(Vector receiptList, double receiptTotal, Vector payments, PaymentType paymentType,
			Vector textLines, String operatorName, int operatorId, String extra1, String extra2, String extra3)
	{
		Vector<Sale> sales = new Vector<Sale>();
		Vector<Total> paymentLines = new Vector<Total>();
		Vector<PrintFreeFiscalText> textParts = new Vector<PrintFreeFiscalText>();
		Double salesTotal = 0.0;
		for (ReceiptData row : (Vector<ReceiptData>) receiptList)
		{
			String productName = NumberParser.pad(30, row.product.toUpperCase(), null, false);
			double quantity = row.quantity;
			// With either discount mode on, the original unit price is sent. Otherwise the already
			// discounted price is sent with no separate discount.
			double price = discountGlobal || discountPerProduct ? row.ppuOriginal : row.ppuDupaDiscount;
			double unitDiscount = discountPerProduct ? row.discountUnitar : 0;
			// The VAT letter is the first character of codTva in upper case; an empty codTva
			// throws StringIndexOutOfBoundsException.
			Character vatCode = row.codTva.toUpperCase().charAt(0);
			// The line discount is negative. For example, a unit discount of 1.5 and a quantity of
			// 2 give -3.00.
			Double discountLine = RoundingUtils.roundHalfUp(-unitDiscount * quantity, 2);
			// For a negative quantity both signs are flipped and no discount is sent. For example,
			// price 10 with quantity -2 is sent as price -10 with quantity 2.
			if (quantity >= 0)
				sales.add(new Sale(productName, null, vatCode, price, quantity, discountLine));
			else
				sales.add(new Sale(productName, null, vatCode, -price, -quantity, 0.0));
			// Uses the original signed quantity. For example, price 10, quantity 3 and a discount
			// of -3.00 add 27.00.
			salesTotal += RoundingUtils.roundHalfUp(price * quantity, 2) + discountLine;
		}
		// The opening and closing blank lines are added only when there is at least one text line.
		if (textLines.size() > 0)
			textParts.add(new PrintFreeFiscalText(" "));
		for (int i = 0; i < textLines.size(); i++)
		{
			String line = (String) textLines.elementAt(i);
			// Invalid or empty lines become a single space, so they still print as a blank line.
			if (!Validators.correctString(line))
			{
				line = " ";
			}
			// Each line is upper-cased and passed to NumberParser.splitText with width 22, and
			// each resulting piece prints as its own text line.
			String[] wrappedLines = NumberParser.splitText(line.toUpperCase(), 22);
			for (String wrappedLine : wrappedLines)
			{
				textParts.add(new PrintFreeFiscalText(wrappedLine));
			}
		}
		if (textLines.size() > 0)
			textParts.add(new PrintFreeFiscalText(" "));
		double paidTotal = 0.0;
		// With null or empty payments no Total lines are sent and paidTotal stays 0. Flagged
		// payments are skipped and left out of paidTotal.
		if (payments != null && payments.size() != 0)
			for (Payment payment : (Vector<Payment>) payments)
				if (!payment.flagged)
				{
					Double amount = payment.amount;
					paymentLines.add(new Total(payment.note, null, payment.paymentType.toUpperCase().charAt(0),
							amount));
					paidTotal += amount;
				}
		Vector allParts = new Vector();
		allParts.addAll(sales);
		allParts.addAll(paymentLines);
		allParts.addAll(textParts);
		// For example, sales of 27.00 against payments of 25.00 give a difference of 2.00. If
		// NumberParser.hasDifference accepts it, a 'P' Total without an amount closes the receipt
		// after the text.
		double totalDiff = salesTotal - paidTotal;
		if (NumberParser.hasDifference(totalDiff))
		{
			AppLogger.logWarning(this, "FORCING TOTAL : " + "TotalValoare = " + salesTotal + " " + "totalPlatit = "
					+ paidTotal);
			allParts.add(new Total(null, null, 'P', null));
		}
		// Passes operatorName as the second argument, whereas the text-based printReceipt passes
		// bonId.
		ecrConnection.sendReceipt(allParts, operatorName);
	}

	@Override
	public final void printXReport()
	{
		ecrConnection.send(SerialDriver.xReport());
	}

	@Override
	public final void printZReport()
	{
		ecrConnection.send(SerialDriver.zReport());
	}

	/**
	 * Only the value reaches the device; the operator argument is not used.
	 */
	@Override
	public final void cashMovement(double value, String operator)
	{
		ecrConnection.send(SerialDriver.cashMovement(value));
	}

	@Override
	public final boolean hasPendingReceipt()
	{
		return true;
	}

	/**
	 * The base class starts first, then args decides whether the new connection is started.
	 */
	@Override
	public final void onStart(boolean args)
	{
		super.onStart(args);
		setFlag(args);
	}

	@Override
	public final void flush()
	{
	}

	/**
	 * Only when printerListener is set, it closes the connection, waits two seconds, then rebuilds
	 * and starts a new one. An interrupt during the wait is logged and the reconnect still goes
	 * ahead.
	 */
	@Override
	public final void onClose()
	{
		if (printerListener != null)
		{
			onStop();
			try
			{
				Thread.sleep(2000);
			}
			catch (InterruptedException ex)
			{
				AppLogger.logException(this, ex);
			}
			setFlag(true);
		}
	}

	@Override
	public final void onError(String msg)
	{
	}

	@Override
	public final void onReset()
	{
		ecrConnection.feedbackList.clearOrders();
	}

	/**
	 * Looks up the code in the connection's feedback list. The result is "code|Z|bon|explain"
	 * joined with '|' when found, or "code|NOT_FOUND" when not.
	 */
	@Override
	public final String mapPaymentType(String paymentCode)
	{
		Bon feedback = ecrConnection.feedbackList.findOrder(paymentCode);
		if (feedback != null)
		{
			return paymentCode + "|" + feedback.getCasaZ() + "|" + feedback.getCasaBon() + "|"
					+ feedback.getCasaExplain().toString();
		}
		else
		{
			return paymentCode + "|NOT_FOUND";
		}
	}

	/**
	 * Handles one record per line, chosen by its first character after LineParser.parseLine; the
	 * fields are the text after the first ';'. Sale, discount, payment and text records append to
	 * commands, while report, cash and day-close records append to feedbacks. runningTotal,
	 * paidTotal, lastAmount, currentSale and inTrailer carry state from one line to the next.
	 */
	private void parseBonItems(String rawItems, Vector<Command> commands,
			Vector<ro.prinezo.drivers.datecs.gen3.noarch.Bon> feedbacks, Map<String, String> taxRuleMap)
	{
		// CRLF, CR and LF all become "\n" through an "&&&" marker, so a literal "&&&" in the input
		// also ends a line.
		rawItems = rawItems.replaceAll("\\r\\n|\\r|\\n", "&&&");
		rawItems = rawItems.replaceAll("&&&", "\n");
		Sale currentSale = null;
		boolean inTrailer = false;
		boolean lastWasSale = false;
		boolean hasPayment = false;
		double paidTotal = 0;
		double runningTotal = 0;
		double lastAmount = 0;
		Vector lines = NumberParser.split(rawItems, '\n');
		for (Object lineObj : lines)
		{
			String line = LineParser.parseLine((String) lineObj);
			// A line with no ';' gives indexOf -1, so data is the whole line.
			String data = line.substring(line.indexOf(";") + 1);
			if (line.startsWith("P") || line.startsWith("K"))
			{
				Vector<String> lineBits = NumberParser.split(data, ';');
				for (String textItem : lineBits)
				{
					if (textItem != null && textItem.length() > 0)
					{
						// only the fiscal code feature enables printing of these lines
						boolean printThisLine = false;
						if (FeatureManager.getInstance().hasFeature(Feature2.printCodFiscalEnabled))
						{
							printThisLine = true;
						}
						else if (lastWasSale)
						{
							Vector<String> textSplit = NumberParser.split(textItem, ' ');
							for (String w : textSplit)
							{
								if (w.replaceAll("[^\\d.]", "").length() > 5)
								{
									printThisLine = false;
									break;
								}
							}
						}
						if (printThisLine)
						{
							String finalText = "";
							if (line.startsWith("K"))
								finalText = "CUI: ";
							commands.add(new PrintFreeFiscalText(finalText + textItem));
						}
					}
				}
				lastWasSale = false;
			}
			else if (line.startsWith("S"))
			{
				lastWasSale = true;
				Vector<String> lineBits = NumberParser.split(data, ';');
				// Sale fields are: 0 for the description, 1 for the price, 2 for the quantity and
				// 5 for the VAT code. A line with fewer than six fields throws an index exception.
				String salePriceStr = lineBits.get(1);
				if (this.priceForcedDigits > 0)
				{
					salePriceStr = NumberParser.formatDecimals(salePriceStr, this.priceForcedDigits);
				}
				Double salePrice = NumberParser.parseDouble(salePriceStr);
				salePrice = RoundingUtils.roundPlaces(salePrice, 2);
				Double saleQuantity = NumberParser.parseDouble(lineBits.get(2));
				saleQuantity = RoundingUtils.roundPlaces(saleQuantity, 3);
				String saleVatCode = lineBits.get(5);
				// A valid mapping in taxRuleMap replaces the VAT code, and the result must parse
				// as an integer.
				String mappedVat = taxRuleMap.get(saleVatCode);
				if (Validators.correctString(mappedVat))
				{
					saleVatCode = mappedVat;
				}
				Integer vatIndex = Integer.parseInt(saleVatCode);
				String descText = lineBits.get(0);
				String desc0 = null;
				String desc1 = null;
				Vector<String> descLines = NumberParser.split(descText, '|');
				if (descLines.size() > 0)
				{
					desc0 = descLines.get(0);
					if (descLines.size() > 1)
					{
						desc1 = descLines.get(1);
					}
				}
				// Maps the VAT index to a letter, so 1 gives 'A', 2 gives 'B' and 3 gives 'C'.
				currentSale = new Sale(desc0, desc1, (char) ('A' + vatIndex - 1), salePrice, saleQuantity, null, null);
				commands.add(currentSale);
				// For example, price 12.50 and quantity 2 give 25.00. That value is kept as
				// lastAmount for a following C line and added to runningTotal.
				Double saleTotal = salePrice * saleQuantity;
				saleTotal = RoundingUtils.roundHalfUp(saleTotal, 2);
				lastAmount = saleTotal;
				runningTotal = RoundingUtils.roundHalfUp(runningTotal + saleTotal, 2);
			}
			else if (line.startsWith("C"))
			{
				lastWasSale = false;
				Vector<String> lineBits = NumberParser.split(data, ';');
				double discountPercent = RoundingUtils.roundPlaces(NumberParser.parseDouble(lineBits.get(1)), 2);
				if (lineBits.get(0).equals("1"))
				{
					discountPercent = -discountPercent;
				}
				int discountTypeInt;
				if (!inTrailer)
				{
					if (currentSale != null)
						currentSale.setReducerePercent(discountPercent);
				}
				else
				{
					commands.add(new Subtotal(true, true, discountPercent, 0));
				}
				// After T;4 the percent applies to the whole running total instead of the last
				// sale.
				Double lastAmountTemp = lastAmount;
				if (inTrailer)
				{
					lastAmountTemp = runningTotal;
				}
				Double adjustedAmount = lastAmountTemp;
				Double discountOrAddition = -discountPercent;
				discountTypeInt = Integer.parseInt(lineBits.get(0));
				// Trace with base 25.00 and percent 10: type 1 gives -10*25/100 = -2.50, so 22.50;
				// type 2 gives (100-10)*25/100 = 22.50. Any other type leaves the amount
				// unchanged.
				switch (discountTypeInt)
				{
					case 1:
						Double discountCurrency = -discountOrAddition * lastAmountTemp / 100;
						discountCurrency = RoundingUtils.roundHalfUp(discountCurrency, 2);
						adjustedAmount = RoundingUtils.roundHalfUp(lastAmountTemp + discountCurrency, 2);
						break;
					case 2:
						Double additionalCurrency = (100 + discountOrAddition) * lastAmountTemp / 100;
						adjustedAmount = RoundingUtils.roundHalfUp(additionalCurrency, 2);
						break;
				}
				// Both branches add the signed difference between the adjusted amount and its base
				// to runningTotal.
				if (adjustedAmount > lastAmountTemp)
				{
					runningTotal += adjustedAmount - lastAmountTemp;
				}
				else
				{
					runningTotal -= lastAmountTemp - adjustedAmount;
				}
				runningTotal = RoundingUtils.roundHalfUp(runningTotal, 2);
			}
			else if (line.startsWith("T"))
			{
				lastWasSale = false;
				if (!hasPayment)
				{
					EcrManager.getInstance();
					if (Validators.correctString(null))
					{
						commands.add(new PrintFreeFiscalText(null));
						EcrManager.getInstance();
					}
				}
				Vector<String> lineBits = NumberParser.split(data, ';', '_');
				if (lineBits.size() > 0)
				{
					// A non-numeric id leaves 0, which is paid as 'P'.
					int trailerId = 0;
					try
					{
						trailerId = Integer.parseInt(lineBits.get(0));
					}
					catch (NumberFormatException ex)
					{
						ex.printStackTrace();
					}
					char paymentTypeChar = 'P';
					boolean forceExtra = false;
					switch (trailerId)
					{
						case 1:
							paymentTypeChar = 'N';
							break;
						case 2:
							paymentTypeChar = 'C';
							break;
						case 3:
							paymentTypeChar = 'D';
							break;
						case 4:
							inTrailer = true;
							paymentTypeChar = 'P';
							forceExtra = true;
							break;
						case 5:
							paymentTypeChar = 'I';
							break;
						case 6:
							paymentTypeChar = 'J';
							break;
						case 8:
							ro.prinezo.drivers.datecs.gen3.noarch.Bon dayClose = SerialDriver.closeDay();
							feedbacks.add(dayClose);
							return;
					}
					if (!forceExtra)
					{
						Double totalPayChange = null;
						// An amount containing '_' or failing correctDouble becomes null, and a
						// null amount is replaced by the unpaid remainder. For example, a running
						// total of 50.00 with 20.00 already paid gives a Total of 30.00.
						if (lineBits.size() > 1)
						{
							String totalPayChangeStr = lineBits.get(1);
							if (totalPayChangeStr.contains("_"))
							{
								totalPayChange = null;
							}
							else
							{
								if (Validators.correctDouble(totalPayChangeStr))
								{
									if (this.paymentForcedDigits > 0)
									{
										totalPayChangeStr = NumberParser.formatDecimals(totalPayChangeStr,
												this.paymentForcedDigits);
									}
									Double totalPay = NumberParser.parseDouble(totalPayChangeStr);
									totalPayChange = RoundingUtils.roundHalfUp(totalPay, 2);
								}
								else
								{
									totalPayChange = null;
								}
							}
						}
						if (totalPayChange == null)
						{
							totalPayChange = runningTotal - paidTotal;
						}
						Total total = new Total(null, null, paymentTypeChar, totalPayChange);
						commands.add(total);
						if (totalPayChange != null)
						{
							paidTotal += totalPayChange;
						}
					}
				}
				else
				{
					// A T line with no fields closes with an amountless 'P' Total when the total
					// is not yet covered or no payment has been seen, then treats everything as
					// paid.
					if (runningTotal > paidTotal || !hasPayment)
					{
						Total total = new Total(null, null, 'P', null);
						commands.add(total);
						paidTotal = runningTotal;
					}
				}
				hasPayment = true;
			}
			else if (line.startsWith("I"))
			{
				lastWasSale = false;
				Vector<String> dataSplitArray = NumberParser.split(data, ';', '_');
				// Needs an integer type and a numeric value, otherwise the line is skipped. Type 1
				// sends the value as negative.
				if (dataSplitArray.size() >= 2)
				{
					String inTypeStr = dataSplitArray.get(0);
					String inValueStr = dataSplitArray.get(1);
					if (Validators.correctInteger(inTypeStr) && Validators.correctDouble(inValueStr))
					{
						if (this.incarcaForcedDigits > 0)
						{
							inValueStr = NumberParser.formatDecimals(inValueStr, this.incarcaForcedDigits);
						}
						Double value = NumberParser.parseDouble(inValueStr);
						int inType;
						inType = Integer.valueOf(Integer.parseInt(inTypeStr));
						if (inType == 1)
							value = -value;
						ro.prinezo.drivers.datecs.gen3.noarch.Bon fp = SerialDriver.cashMovement(value);
						feedbacks.add(fp);
					}
				}
			}
			else if (line.startsWith("X"))
			{
				lastWasSale = false;
				ro.prinezo.drivers.datecs.gen3.noarch.Bon xReport = SerialDriver.xReport();
				feedbacks.add(xReport);
			}
			else if (line.startsWith("Z"))
			{
				// Any '0' in a Z line produces an X report instead of a Z report.
				if (line.contains("0"))
				{
					lastWasSale = false;
					ro.prinezo.drivers.datecs.gen3.noarch.Bon xReport = SerialDriver.xReport();
					feedbacks.add(xReport);
				}
				else
				{
					lastWasSale = false;
					ro.prinezo.drivers.datecs.gen3.noarch.Bon zReport = SerialDriver.zReport();
					feedbacks.add(zReport);
				}
			}
			else if (line.startsWith("A"))
			{
				// A line containing 'Z' is checked first, so a line with both letters gives a Z
				// report, and one with neither adds nothing.
				if (line.contains("Z"))
				{
					lastWasSale = false;
					ro.prinezo.drivers.datecs.gen3.noarch.Bon zReport = SerialDriver.zReport();
					feedbacks.add(zReport);
				}
				else if (line.contains("X"))
				{
					lastWasSale = false;
					ro.prinezo.drivers.datecs.gen3.noarch.Bon xReport = SerialDriver.xReport();
					feedbacks.add(xReport);
				}
			}
			else if (line.startsWith("D"))
			{
				lastWasSale = false;
				ro.prinezo.drivers.datecs.gen3.noarch.Bon closeDay = SerialDriver.closeDay();
				feedbacks.add(closeDay);
			}
		}
	}

	/**
	 * Does nothing unless EcrManager grants a bon; a granted bon is consumed even when there is no
	 * connection. The stripped bonId is only logged, and the full bonId goes to sendReceipt.
	 */
	@Override
	public final void printReceipt(String bonText, String bonId, int withPay, EcrModel ecrModel, String serieFiscala,
			Map<String, String> mapVatRule, TransactionList transactionsList)
	{
		boolean allow = EcrManager.getInstance().tryConsumeBon();
		if (!allow)
			return;
		String[] parts = FileHelper.splitExtension(bonId);
		String bonIdBase = parts[0];
		boolean forceLeva = FeatureManager.getInstance().hasFeature(Feature2.correctBonEnabled);
		AmountHolder totalLevaRef = new AmountHolder();
		AmountHolder totalPlata = new AmountHolder();
		System.out.println("Received bonId \"" + bonIdBase + "\" " + "items \"" + bonText + "\" " + "ecrType : "
				+ ecrModel + " serieFiscala : " + serieFiscala);
		if (ecrConnection != null)
		{
			Vector<Command> commands = new Vector<Command>();
			Vector<ro.prinezo.drivers.datecs.gen3.noarch.Bon> feedbacks =
					new Vector<ro.prinezo.drivers.datecs.gen3.noarch.Bon>();
			parseBonItems(bonText, commands, feedbacks, mapVatRule);
			// The parsed receipt goes first, and only if it has commands. Feedback commands are
			// then sent one by one in parse order, so an X line placed before sales still prints
			// after the receipt.
			if (commands.size() > 0)
				ecrConnection.sendReceipt(commands, bonId);
			for (ro.prinezo.drivers.datecs.gen3.noarch.Bon fp : feedbacks)
			{
				ecrConnection.send(fp);
			}
		}
	}

	@Override
	public final void setReceiptCallback(ReceiptCallback l)
	{
		listeners.add(l);
	}

	/**
	 * Starts the existing connection, so setFlag must have built it first.
	 */
	@Override
	public final boolean startPrinting()
	{
		ecrConnection.start();
		return true;
	}
}
