package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 1. The Header Record Terminator is right after the last Field Descriptor Array
 * 2. Each record position is preceded by an empty space for the "deleted" flag 0x20
 */
final class DbfHeader
{
	private byte version = 3; // dBASE III without memo
	private byte lastUpdateYear;
	private byte lastUpdateMonth;
	private byte lastUpdateDay;
	int recordCount;
	private short headerLength;
	private short recordLength;
	DbfField[] fields;
	private byte headerTerminator = 13; // 0x0D

	/**
	 * Writes the dBASE III header; recordCount must be set beforehand, and each field name must be
	 * at most 11 bytes or the padding array size goes negative.
	 */
	final void writeTo(final DataOutput out)
		throws IOException
	{
		out.writeByte(version);
		final GregorianCalendar now = new GregorianCalendar();
		lastUpdateYear = (byte)(now.get(Calendar.YEAR) - 1900);
		lastUpdateMonth = (byte)(now.get(Calendar.MONTH) + 1);
		lastUpdateDay = (byte)(now.get(Calendar.DAY_OF_MONTH));
		out.writeByte(lastUpdateYear);
		out.writeByte(lastUpdateMonth);
		out.writeByte(lastUpdateDay);

		// Overwrites the field with its byte-swapped value, so recordCount is reversed after every
		// call.
		recordCount = LoggerFactory$1.littleEndian(recordCount);
		out.writeInt(recordCount);

		// 32 fixed bytes, 32 per field, and 1 terminator; 3 fields give 32 + 96 + 1 = 129.
		headerLength = (short)(32
									// usual fixed length
							+ 32 * fields.length // field descriptors
							// the length of the header should be the position of the 1st actual data field
							+ 1);  // field descriptor terminator
		out.writeShort(LoggerFactory$1.littleEndian(headerLength));
		recordLength = computeRecordLength();
		out.writeShort(LoggerFactory$1.littleEndian(recordLength));
		out.writeShort(LoggerFactory$1.littleEndian((short)0));          // (pos. 12-13) reserved, filled with zeros
		out.writeByte((byte)0);     // (pos. 14)
		out.writeByte((byte)0);     // (pos. 15)
		int reserved = 0;
		out.writeInt(LoggerFactory$1.littleEndian(reserved)); // 16
		out.writeInt(LoggerFactory$1.littleEndian(reserved)); // 20 ...
		out.writeInt(LoggerFactory$1.littleEndian(reserved)); // 24
		// 28, 29, 30, 31
		out.writeByte((byte)0);
		out.writeByte((byte)0);

		// The short closes the 32-byte fixed header at offsets 30 and 31.
		out.writeShort(LoggerFactory$1.littleEndian((short)reserved));

		// Every descriptor is 32 bytes: 11 name, 1 type, 4 zero, 1 length, 1 decimals, then 14
		// zero bytes.
		for (int i=0; i< fields.length; i++)
		{
			final DbfField f = fields[i];

			out.write(f.name);
			out.write(new byte[11 - f.name.length]);    // pad with zeroes
			out.writeByte(f.type);
			out.writeInt(0);
			out.writeByte(f.length);
			out.writeByte(f.decimalCount);
			out.writeShort(0);
			out.writeByte(0);
			out.writeShort(0);
			out.writeByte(0);
			out.write(new byte[7]);
			out.writeByte(0);
		}

		out.writeByte(headerTerminator);
	}

	private short computeRecordLength()
	{
		int recordLength = 0;
		for (int i=0; i<fields.length; i++)
		{
			recordLength += fields[i].length;
		}
		// One extra byte for the deleted flag ahead of each record; fields of 10 and 5 give 16.
		recordLength++;  // record separator flag (e.g. deleted)
		return (short)recordLength;
	}
}
