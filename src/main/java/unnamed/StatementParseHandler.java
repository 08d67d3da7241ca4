/*
 * Builds statement rows from parser callbacks and hands them to a StatementRowSink. onItem stores
 * fields by index and validates them. onStart then either reports the record as skipped or
 * computes two derived amounts and adds the row. The valid flag begins false and only onFinish
 * sets it true, so every record seen before the first onFinish goes to skipRow. Field values
 * persist between records, and only discount is reset, by onFinish.
 */
package unnamed;

import ro.prinezo.utils.noarch.Validators;

public final class StatementParseHandler implements ImportCallback {
	
	private StatementRowSink sink;
	private boolean skipping;
	private boolean valid;
	private String docNumber;
	private String date;
	private String account;
	private String counterparty;
	private String description;
	private double amount;
	private double unitPrice;
	private double discount;
	private double vatRate;
	private int lineCount;
	
	private double rate;
	private double total;
	private double rateBase;
	private double factor;
	
	/**
	 * Discount and VAT rate start at -1 so that rows built before those fields arrive carry -1.
	 */
	public StatementParseHandler(StatementRowSink sink, double total, double rate, double rateBase, double factor)
	{		
		this.discount = -1.0D;
		this.vatRate = -1.0D;
		
		this.lineCount = 0;
		this.sink = sink;
		this.total = total;
		this.rate = rate;
		this.rateBase = rateBase;
		this.factor = factor;
	}

	@Override
	public final void onStart()
	{
		// lineCount is incremented before it is used, so the first record reports 1.
		this.lineCount += 1;
		if (!this.skipping)
		{
			if (!this.valid)
			{
				this.sink.skipRow(this.lineCount);
				return;
			}
			// The stored price is scaled in place by factor, and the scaled value is the one
			// passed to the sink.
			this.unitPrice *= this.factor;
			double d1 = 0.0D;
			double d2 = 0.0D;
			if (this.rate != 0.0D)
			{
				// Example: unit price 10, amount 2, rate 5 and total 105 give 10*2*5/(105-5) = 1.
				// With rate 0 both derived values stay 0.
				d1 = this.unitPrice * this.amount * this.rate / (this.total - this.rate);
				if (this.rateBase != 0.0D)
				{
					// Continuing the example, rateBase 19 gives 19*1/5 = 3.8. A zero rateBase
					// keeps this 0.
					d2 = this.rateBase * d1 / this.rate;
				}
			}
			
			this.sink.addRow(this.docNumber, this.date, 
					this.account, this.counterparty, this.description, 
					this.amount, this.unitPrice, this.discount, this.lineCount, this.vatRate, d1, d2);
		}
	}

	@Override
	public final void onFinish()
	{
		// The discount is reset to 0, and that value is used when index 8 is absent or not a
		// number.
		this.valid = true;
		this.discount = 0.0D;
	}

	@Override
	public final void onError(String error)
	{
	}

	@Override
	public final void onItem(int type, int index, String value)
	{
		// An item of type 0 marks the record as skipped, so the next onStart neither adds a row
		// nor reports one.
		if (type == 0)
		{
			this.skipping = true;
			return;
		}
		this.skipping = false;
		
		// Once a field fails validation, later items of the record are ignored until onFinish
		// restores validity.
		if (!this.valid)
		{
			return;
		}
		switch (index)
		{
		case 0:
			if (Validators.correctString(value))
			{
				this.docNumber = value;
			}
			else
			{
				this.valid = false;
			}
			break;
		case 1:
			if (Validators.correctString(value))
			{
				this.date = value;
			}
			else
			{
				this.valid = false;
			}
			break;
		case 2:
			if (Validators.correctString(value))
			{
				this.account = value;
			}
			else
			{
				this.valid = false;
			}
			break;
		case 3:
			if (Validators.correctString(value))
			{
				this.counterparty = value;
			}
			else
			{
				this.valid = false;
			}
			break;
		case 4:
			if (Validators.correctString(value))
			{
				this.description = value;
			}
			else
			{
				this.valid = false;
			}
			break;
		case 5:
			if (Validators.correctDouble(value))
			{
				this.amount = NumberParser.parse(value);
			}
			else
			{
				this.valid = false;
			}
			break;
		case 6:
			if (Validators.correctDouble(value))
			{
				this.unitPrice = NumberParser.parse(value);
			}
			else
			{
				this.valid = false;
			}
			break;
		case 7:
			if (Validators.correctDouble(value))
			{
				this.vatRate = NumberParser.parse(value);
			}
			else
			{
				this.valid = false;
			}
			break;
		// An unparsable discount does not reject the row; the previous discount value is kept.
		case 8:
			if (Validators.correctDouble(value))
			{
				this.discount = NumberParser.parse(value);
			}
			break;
		default:
			return;
		}
	}

	@Override
	public final void onCancel()
	{
	}
}
