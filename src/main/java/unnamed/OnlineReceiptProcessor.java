/*
 * Background thread that follows one register's receipt file BON_ECR<n>.DAT and transaction file
 * TRAN_ECR<n>.DAT. It turns each receipt, with its payment lines and item lines, into a
 * ReceiptRecord and imports it through ReceiptSaver, recording the key in the database so the
 * receipt is not imported twice. On start it looks up the highest stored key and moves the receipt
 * file past it. It then reads records in a loop, pulling the lines with the matching key from the
 * transaction file, and sleeps a second whenever no record is read. It also writes the register's
 * PLU file.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import ro.ixsanix.ecronline.db.EcrOnlineDao;

public final class OnlineReceiptProcessor extends Thread implements PluFileWriter {

	/**
	 * Chooses between barcode and numeric code, both for imported lines and for the PLU file.
	 */
	private boolean 	  useBarcodes;
	private ReceiptSaver  saver;
	private int    		  ecrNumber;
	private DatabaseManager databaseManager;
	
	/**
	 * Reads the keys decimal, cotaTva and windowsMachine from conf/online.properties, defaulting
	 * to "3", "1" and "true" when a key is absent. The field initializers below run before this
	 * body despite their position, so loaded values are kept. If the file can't be read, the
	 * fields keep "3", "1" and false.
	 */
	public OnlineReceiptProcessor( ReceiptSaver saver, int ecrNumber, boolean useBarcodes ) {
		databaseManager = DatabaseManager.getInstance();
		
		this.saver = saver;
		this.ecrNumber = ecrNumber;
		this.useBarcodes = useBarcodes;

		try {
			Properties properties = new Properties();
			properties.load( new FileInputStream( "conf/online.properties" ) );

			decimalPlaces = properties.getProperty( "decimal", "3" );
			vatRate = properties.getProperty( "cotaTva", "1" );

			windowsMachine = Boolean.parseBoolean( properties.getProperty( "windowsMachine", "true" ) );
		} catch (NumberFormatException e) {
			AppLogger.logException( this, e );
		} catch (FileNotFoundException e) {
			AppLogger.logException( this, e );
		} catch (IOException e) {
			AppLogger.logException( this, e );
		}
	}

	/**
	 * Opened read-only by run and read sequentially. The helpers seek back so that the line ending
	 * a group is read again by the next call.
	 */
	private RandomAccessFile bonFile;
	private RandomAccessFile tranFile;

	private String      decimalPlaces = "3";
	private String      vatRate = "1";
	private boolean     windowsMachine = false;

	@Override
	public final void run() {
		try {
			String fileName = "BON_ECR" + ecrNumber + ".DAT";
			
			bonFile = new RandomAccessFile( fileName, "r" );
			tranFile = new RandomAccessFile( "TRAN_ECR" + ecrNumber + ".DAT", "r" );

			String maxPrinted = null;
			EcrOnlineDao dao = getDao();
			// Highest stored key in number_series form. It is split on '_', and its first part is
			// passed to seekAfter as the series and its second part as the number.
			ResultSet resultSet = dao.selectMaxBon.executeQuery();
			if (resultSet.next()) {
				maxPrinted = resultSet.getString( 1 );
			}
			resultSet.close();

			String series = null;
			String number = null;

			if ( maxPrinted != null ) {
				Vector chunks = NumberParser.split( maxPrinted, '_' );
				series = ( String ) chunks.get( 0 );
				number = ( String ) chunks.get( 1 );
			}

			if ( series != null && number != null ) {
				seekAfter( series, number );
			}

			// The loop has no exit, so the thread ends only when an exception escapes it. I/O and
			// SQL errors are caught and logged outside the loop.
			while ( true ) {
				ReceiptRecord parsedRecord = readRecord();

				if ( parsedRecord != null ) {
					Collection<ReceiptLine> items = collectLines( parsedRecord );
					parsedRecord.items = items;

					dao = getDao();
					dao.selectBon.setString(1, parsedRecord.key);
					int count = 0;
					resultSet = dao.selectBon.executeQuery();
					if (resultSet.next()) {
						count++;
					}
					resultSet.close();

					// Only a key absent from the database is saved. The key is then inserted and
					// committed, so a later pass or a restart skips it.
					if ( count == 0 ) {
						saver.save( parsedRecord );

						dao = getDao();
						dao.insertBon.setString(1, parsedRecord.key);
						dao.insertBon.execute();

						databaseManager.commit();
						databaseManager.release();
						
						AppLogger.logFine( OnlineReceiptProcessor.this, "Am procesat: " + parsedRecord.toString() );
					} else {
						AppLogger.logFine( OnlineReceiptProcessor.this, "Bon deja procesat: " + parsedRecord.toString() );
					}


				} else {
					// No record was read: wait a second and read again from the same pointer,
					// since the file may grow.
					try { Thread.sleep( 1000 ); } 
					catch ( InterruptedException e ) { }
				}
			}
		} catch ( FileNotFoundException e ) {
			AppLogger.logException( this, e );
		} catch ( IOException e ) {
			AppLogger.logException( this, e );
		} catch (SQLException e) {
			AppLogger.logException( this, e );
		}
	}

	/**
	 * Returns the DAO for the current connection, reloading it and retrying until the manager
	 * returns one. run calls this again before each query instead of keeping one DAO.
	 */
	private synchronized EcrOnlineDao getDao() {
		EcrOnlineDao dao = null;
		DbConnection connection = databaseManager.getConnection();
		while (dao == null) {
			if ((dao = (EcrOnlineDao)databaseManager.getDao( EcrOnlineDao.class, connection)) == null) {
				databaseManager.reloadDao( EcrOnlineDao.class.getName(), connection);
			}
		}
		return dao;
	}
	
	/**
	 * Reads transaction lines from the current pointer and keeps those whose number_series key
	 * equals the record's key. Lines with a smaller key are passed over. The first line with a
	 * larger key rewinds the pointer to that line's start so the next record reads it. Keys
	 * compare as text, so "10_A" sorts before "9_A".
	 */
	private Collection<ReceiptLine> collectLines( ReceiptRecord parsedRecord ) throws IOException {
		Vector<ReceiptLine> lines = new Vector<ReceiptLine>();

		String read;

		long position = tranFile.getFilePointer();

		while ( ( read = tranFile.readLine() ) != null ) {
			if ( !read.matches( null ) ) {
				position = tranFile.getFilePointer();
				continue;
			}

			// The comma fields used are: 3rd series, 4th article code, 5th total, 7th price and
			// 11th number. A line with fewer fields throws NoSuchElementException, which neither
			// this method nor run catches.
			StringTokenizer st = new StringTokenizer( read, "," );

			st.nextToken();
			st.nextToken();

			String series = st.nextToken();
			String articleCode = st.nextToken();
			String total = st.nextToken();
			st.nextToken();
			String price = st.nextToken();

			st.nextToken();
			st.nextToken();

			st.nextToken();
			String nextNumber = st.nextToken();

			ReceiptLine line = new ReceiptLine();

			// Lines with code 9999999999999 take the total field as the amount and get a zero
			// product code. Other lines use the price divided by 1000, so 12500 gives 12.5.
			if ( articleCode.equals( "9999999999999" ) ) {
				line.amount = NumberParser.parseDouble( total );

				if ( useBarcodes ) {
					line.productCode = "0000000000000";
				} else {
					line.numericCode = 0;
				}
			} else {
				line.amount = NumberParser.parseDouble( price ) / 1000.00;

				if ( useBarcodes ) {
					line.productCode = articleCode;
				} else {
					line.numericCode = Integer.valueOf( articleCode );
				}
			}

			line.series = series;
			line.number = nextNumber;
			line.key = line.number + "_" + line.series;

			if ( line.key.compareTo( parsedRecord.key ) >= 0 ) {
				if ( line.key.compareTo( parsedRecord.key ) <= 0 ) {
					lines.add( line );

				} else {
					tranFile.seek( position );
					break;
				}
			}
			
			position = tranFile.getFilePointer();
		}

		return lines;
	}

	/**
	 * Returns the next receipt. The first line gives the record and its first payment, and each
	 * following line with the same key (case ignored) adds another payment. The first line with
	 * another key rewinds the pointer to that line's start. Returns null at end of file.
	 */
	private ReceiptRecord readRecord() throws IOException {
		String read;

		ReceiptRecord lastParsedRecord = null;

		if ( ( read = bonFile.readLine() ) != null ) {
			if ( read.matches( null ) ) {

				lastParsedRecord = parseRecord( read );

				Vector<ReceiptItem> lines = new Vector<ReceiptItem>();

				ReceiptItem firstLine = new ReceiptItem();
				firstLine.amount = lastParsedRecord.amount;
				firstLine.paymentTypeId = lastParsedRecord.paymentTypeId;

				lines.add( firstLine );

				long position = bonFile.getFilePointer();

				while ( ( read = bonFile.readLine() ) != null ) {
					if ( !read.matches( null ) ) {
						continue;
					}

					final ReceiptRecord parsedRecord = parseRecord( read );

					if ( parsedRecord.key.equalsIgnoreCase( lastParsedRecord.key ) ) {
						ReceiptItem line = new ReceiptItem();
						line.amount = parsedRecord.amount;
						line.paymentTypeId = parsedRecord.paymentTypeId;

						lines.add( line );
					} else {
						bonFile.seek( position );
						break;
					}

					position = bonFile.getFilePointer();
				}

				lastParsedRecord.lines = lines;

				return lastParsedRecord;
			}
		}

		return lastParsedRecord;
	}

	/**
	 * Rewinds to the start and skips the leading run of lines whose columns 70–74 equal series2
	 * and whose columns 8–11 equal number2, ignoring case. The first line that differs puts the
	 * pointer just after that run, which is offset 0 if the first line already differs. Each line
	 * checked must be at least 75 characters long.
	 */
	private void seekAfter( String series2, String number2 ) throws IOException {
		bonFile.seek( 0 );

		long position = 0;

		String read;

		while ( ( read = bonFile.readLine() ) != null ) {
			if ( !read.matches( null ) ) continue;

			String series = read.substring( 70, 75 );
			String number = read.substring( 8, 12 );

			if ( series.equalsIgnoreCase( series2 ) && number.equalsIgnoreCase( number2 ) ) {
				position = bonFile.getFilePointer();
			} else {
				bonFile.seek( position );
				return;
			}
		}
	}

	/**
	 * The comma fields used are: 3rd series, 4th payment name, 7th total, 8th decimals, 10th time,
	 * 11th date and 12th number.
	 */
	private ReceiptRecord parseRecord( String read ) {
		ReceiptRecord record = new ReceiptRecord();

		try {
			StringTokenizer st = new StringTokenizer( read, "," );
			st.nextToken();
			st.nextToken();
			final String series = st.nextToken();
			final String paymentCode = st.nextToken();
			st.nextToken();
			st.nextToken();
			final String totalString = st.nextToken();

			final int decimals = Integer.parseInt( st.nextToken() );

			// Scales the total by 10^(decimals−1): a total of 12345 with decimals 3 gives 12345 /
			// 100 = 123.45.
			final double total = NumberParser.parseDouble( totalString ) / Math.pow( 10, decimals - 1 );

			st.nextToken();

			String timeString = st.nextToken();
			final String dateString = st.nextToken();
			final String nextXXX = st.nextToken();

			record.series = series;
			record.number = nextXXX;

			PaymentType foundPayment = 	TipPlataService.getInstance().findByName( paymentCode );

			if ( foundPayment != null ) {
				int paymentTypeId = foundPayment.id;
				record.paymentTypeId = paymentTypeId;
			} else {
				// -1 marks a payment name that the service did not find.
				record.paymentTypeId = -1;
			}

			record.amount = total;
			record.timeMillis = DateUtils.parseDate( dateString + "-" + timeString, DateFormats3.shortSlashDateTimeFormat ).getTime();
			record.key = record.number + "_" + record.series;
		}
		catch ( NumberFormatException e ) {
			e.printStackTrace();
			AppLogger.logFine( this, e.getMessage() );
		} catch ( NoSuchElementException e ) {
			e.printStackTrace();
			AppLogger.logFine( this, e.getMessage() );
		} 

		return record;
	}

	/**
	 * Overwrites PLU.DAT in the working directory with one line per PluEntry: identifier, group,
	 * VAT rate, price, decimal places and description, separated by commas. Returns the file's
	 * absolute path, or null after logging an I/O error.
	 */
	@Override
	public final String writePluFile( Vector json ) {
		try {
			File tempFile = new File( "PLU.DAT" );

			FileWriter writer = new FileWriter( tempFile );

			for ( Iterator iterator = json.iterator() ; iterator.hasNext() ; ) {
				PluEntry groupEntry = ( PluEntry ) iterator.next();

				// The identifier is the barcode when barcodes are in use, otherwise the numeric
				// code.
				String identificator = "";
				if ( useBarcodes ) {
					identificator += groupEntry.barcode;
				} else {
					identificator += groupEntry.code;
				}

				String identificator20 = NumberParser.pad( 13, identificator, 	 new Character( '0' ), true );

				String group15      = NumberParser.pad(  2,  "" + groupEntry.group, new Character( '0' ), true );
				// The price is in cents and rounded to the nearest cent, so 1.999 gives 200.
				String price      = NumberParser.pad(  8,  String.valueOf( ( int ) Math.round( groupEntry.price * 100 ) ), new Character( '0' ), true );
				// Commas become spaces so the description cannot add a field to the line.
				String description      = NumberParser.pad(  40, groupEntry.description, new Character( ' ' ), false ).replace( ',', ' ' );

				StringBuilder builder = new StringBuilder();

				String record = identificator20 + "," + group15 + "," + vatRate + "," + price + "," + decimalPlaces + "," + description;
				// Puts \r before the \n appended below, giving CRLF line ends.
				if ( windowsMachine ) {
					record += "\r";
				}

				builder.append( record )
				.append( '\n' );

				writer.write( builder.toString() );
			}

			writer.flush();
			writer.close();

			return tempFile.getAbsolutePath();
		} catch ( IOException e ) {
			AppLogger.logException( this, e );

			return null;
		}
	}
}
