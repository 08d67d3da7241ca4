/*
 * Writes a pontaj report to a jxl worksheet, one DailyTimesheet per row, with columns for row
 * number, employee, contract hours, days 1 to 31, total hours and ten per-interval-type hour
 * totals. getRowCount fills a three-line title block from the report's print criteria, getHeaders
 * and getHeaderFormat supply the header row, and writeRow writes each data row. writeRow builds a
 * per-day colour table once and records rows holding interval abbreviations in highlightedRows,
 * which formatSheet later reads to make those rows taller. formatSheet also sets column widths,
 * adds a legend of interval types and switches the page to landscape.
 */
package unnamed;

import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import jxl.CellView;
import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.format.Orientation;
import jxl.format.PageOrientation;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.hrSSM.gui.HrPontajReport;
import ro.ixsanix.hrSSM.pontaj.HrPontajDayType;
import ro.ixsanix.hrSSM.pontaj.HrPontajIntervalType;

/**
 * @body exports a pontaj report to an excel format
 * @prop rowCounter current row index,for showing employees number in the first column
 * @prop dayColours if current day is a work day, saturday, sunday or public
 * holiday this table will contain the corresponding background color for that
 * day as per report standard
 * @see PontajCellRenderer
 */
public final class PontajSheetExporter extends SheetExporter {
    /**
     * Running number written in the first column; it starts at 1, advances once per writeRow call
     * and is never reset, so one exporter numbers rows continuously.
     */
    private int rowCounter=1;
    /**
     * Background colour per day number 1 to 31, built on the first writeRow call and reused for
     * every later row.
     */
    private Map<Integer, Colour> dayColours;

    /**
     * Rows holding at least one interval abbreviation, stored with the row number as both key and
     * value so the map acts as a set; formatSheet makes these rows taller.
     */
    @SuppressWarnings("boxing")
    private Map<Integer,Integer> highlightedRows=new Hashtable<Integer, Integer>();
    /**
     * Source of the print criteria and the day type map; set in the constructor.
     */
    private HrPontajReport report;

    /**
     * @body create an exporter for a pontaj report
     *
     * @param rep the pontaj report to be exported
     */
    public PontajSheetExporter(final HrPontajReport rep){
        super();
        this.report=rep;
    }

    /**
     * A new font and format are built on every call. Columns 0, 2 and 34 to 44 (row number,
     * contract hours, total and interval totals, as writeRow lays them out) get headers rotated 90
     * degrees; the others, such as the employee name and day columns 3 to 33, stay horizontal.
     */
    @Override
    public final WritableCellFormat getHeaderFormat(final int col) throws WriteException {
		final WritableFont headerFont = 
			new WritableFont(WritableFont.ARIAL, 8, 
							 WritableFont.BOLD);

		final WritableCellFormat headerFormat = 
			new WritableCellFormat(headerFont);

		headerFormat.setAlignment(Alignment.CENTRE);
		headerFormat.setOrientation(Orientation.HORIZONTAL);

		switch(col){
			case 0:
            case 2:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
            case 44:
            {
				headerFormat.setOrientation(Orientation.PLUS_90);
            }break;
			default:{
			}
		}

        return headerFormat;
    }

    /**
     * @body write an object on the excel sheet
     * 
     * @param o the object to be written
     * @param ws current worksheet
     * @param rn current row
     * @condition o must be of type {@link DailyTimesheet}
     * @algorithm
     * <ol>
     *  <li>if not done so, initialize the day colors map
     *  <li>write the object's elements on the corresponding column
     *  <li>mark the current row as highlighted, if a day cell holds an
     *  interval type abbreviation
     * </ol>
     */
    @Override
    public final void writeRow(final Object o,final WritableSheet ws,final int rn){
        try{
            // The day colours depend only on the report's day type map, so they are computed once,
            // on the first row, and cached; later changes to that map are not seen by this
            // exporter.
            if(this.dayColours==null){
                this.dayColours=new Hashtable<Integer,Colour>();

                for(int i=1;i<=31;i++){
                    final HrPontajDayType type;
                    Colour c=Colour.WHITE;

                    PontajGenerator.getInstance();
                    // The day type is looked up in the day type map under day number i; when it is
                    // null, the colour stays white.
                    if((type=PontajGenerator.getDayType((Date)HrPontajReport.
                                                                getDayTypeMap
                                                                (this.report).get(Integer.valueOf(i))))!=null){
                        // Unlike the on-screen renderer, which uses interval colours, the sheet
                        // uses fixed jxl colours: grey for weekends, orange for public holidays
                        // and white otherwise.
                        switch(type){
                            case ZI_LUCRU:{
                                c=Colour.WHITE;
                            }break;
                            case WE:{
                                c=Colour.GRAY_25;
                            }break;
                            case SarbatoareLegala:{
                                c=Colour.ORANGE;
                            }break;
                            default:{
                                c=Colour.WHITE;
                            }
                        }
                    }

                    this.dayColours.
                        put(Integer.valueOf(i),
                            c);
                }
            }

            final DailyTimesheet timesheet = (DailyTimesheet)o;

            // col starts at -1 and is incremented before each cell, giving columns 0 (number), 1
            // (employee), 2 (contract hours), 3 to 33 (days 1 to 31), 34 (total) and 35 to 44
            // (interval totals).
            int col=-1;

            /*
             * Nr. Crt
             */
            ++col;
            // The number is written as text; the post-increment means the first row shows 1 and
            // the next shows 2.
            ws.addCell(new Label(0,rn,
                                 new StringBuilder().
                                     append(this.rowCounter++).
                                     toString(),
                                 HrPontajReport.
                                     createCellFormat(Colour.WHITE)));

            /*
             * Angajat
             */
            ++col;
			ws.addCell(new Label(col,rn,
								 timesheet.contract.
                                     getAngajat().
                                     toString(),
								 HrPontajReport.
                                     createCellFormat(Colour.WHITE)));

            /*
             * Ore Contract
             */
            ++col;
			ws.addCell(new Number(col,rn,
								  timesheet.contract.
                                      getOre(),
								  HrPontajReport.
                                      createCellFormat(Colour.WHITE)));

            /*
             * Days 1-31
             */

            for(int i=1;i<=31;i++){
                // Day i's label from the timesheet goes into column i+2, for example day 1 into
                // column 3.
                final String cellData = timesheet.getDayLabel(i);
                boolean markRow=false;

                // When the label is an interval type abbreviation, the cell is rotated 90 degrees
                // and the row is recorded for formatSheet to enlarge; otherwise the orientation
                // passed is null.
                if(HrPontajIntervalType.getByAbbreviation(cellData)!=null){
                    markRow=true;
                    this.highlightedRows.put(Integer.valueOf(rn),
                                             Integer.valueOf(rn));
                }

                ++col;
                ws.addCell(new Label(col,rn,
                                     cellData,
                                     HrPontajReport.
                                         createCellFormat(this.dayColours.
                                                              get(Integer.
                                                                      valueOf(i)),
                                                          markRow?Orientation.PLUS_90:null)));
			}

            /*
             * Total Ore
             */
            ++col;
			// Total hours and then each interval type's hours are written as numbers passed
			// through valueOrZero, and each interval total uses that type's cell format.
			ws.addCell(new Number(col,rn,
								  HrPontajReport.
                                      valueOrZero(timesheet.getTotalHours()),
								  HrPontajReport.
                                      createCellFormat(Colour.WHITE)));

            /*
             * Ore Lucrate
             */
            ++col;
			// The ten interval columns 35 to 44 follow the same order as the renderer's colour
			// columns 34 to 43.
			ws.addCell(new Number(col,rn,
								  HrPontajReport.
                                      valueOrZero(timesheet.
                                                      getHours(HrPontajIntervalType.
                                                                   ORE_LUCRATE_PROGRAM_NORMAL)),
								  HrPontajReport.
                                      intervalCellFormat(HrPontajIntervalType.
                                                             ORE_LUCRATE_PROGRAM_NORMAL)));

            /*
             * Ore Lucrate Sambata Si Duminica
             */
            ++col;
			ws.addCell(new Number(col,rn,
								  HrPontajReport.
                                      valueOrZero(timesheet.
                                                      getHours(HrPontajIntervalType.
                                                                   ORE_LUCRATE_SAMBATA_SI_DUMINICA)),
								  HrPontajReport.
                                      intervalCellFormat(HrPontajIntervalType.
                                                             ORE_LUCRATE_SAMBATA_SI_DUMINICA)));

            /*
             * Ore Lucrate Sarbatori Legale
             */
            ++col;
			ws.addCell(new Number(col,rn,
								  HrPontajReport.
                                      valueOrZero(timesheet.
                                                      getHours(HrPontajIntervalType.
                                                                   ORE_LUCRATE_SARBATORI_LEGALE)),
								  HrPontajReport.
                                      intervalCellFormat(HrPontajIntervalType.
                                                             ORE_LUCRATE_SARBATORI_LEGALE)));

            /*
             * Concediu Odihna
             */
            ++col;
			ws.addCell(new Number(col,rn,
								  HrPontajReport.
                                      valueOrZero(timesheet.
                                                      getHours(HrPontajIntervalType.
                                                                   CONCEDIU_ODIHNA)),
								  HrPontajReport.
                                      intervalCellFormat(HrPontajIntervalType.
                                                             CONCEDIU_ODIHNA)));

            /*
             * Liber Platit
             */
            ++col;
			ws.addCell(new Number(col,rn,
								  HrPontajReport.
                                      valueOrZero(timesheet.
                                                      getHours(HrPontajIntervalType.
                                                                   LIBER_PLATIT)),
								  HrPontajReport.
                                      intervalCellFormat(HrPontajIntervalType.
                                                             LIBER_PLATIT)));

            /*
             * Concediu Medical
             */
            ++col;
			ws.addCell(new Number(col,rn,
								  HrPontajReport.
                                      valueOrZero(timesheet.
                                                      getHours(HrPontajIntervalType.
                                                                   CONCEDIU_MEDICAL)),
								  HrPontajReport.
                                      intervalCellFormat(HrPontajIntervalType.
                                                             CONCEDIU_MEDICAL)));

            /*
             * Concediu Fara Salariu
             */
            ++col;
			ws.addCell(new Number(col,rn,
								  HrPontajReport.
                                      valueOrZero(timesheet.
                                                      getHours(HrPontajIntervalType.
                                                                   CONCEDIU_FARA_SALARIU)),
                                  HrPontajReport.intervalCellFormat(HrPontajIntervalType.CONCEDIU_FARA_SALARIU)));        

            /*
             * Nemotivat
             */
            ++col;
			ws.addCell(new Number(col,rn,
								  HrPontajReport.
                                      valueOrZero(timesheet.
                                                      getHours(HrPontajIntervalType.NEMOTIVAT)),
								  HrPontajReport.
                                      intervalCellFormat(HrPontajIntervalType.
                                                             NEMOTIVAT)));

            /*
             * Concediu Crestere Copil
             */
            ++col;
			ws.addCell(new Number(col,rn,
								  HrPontajReport.
                                      valueOrZero(timesheet.
                                                      getHours(HrPontajIntervalType.
                                                                   CONCEDIU_CRESTERE_COPIL)),
								  HrPontajReport.
                                      intervalCellFormat(HrPontajIntervalType.
                                                             CONCEDIU_CRESTERE_COPIL)));

            /*
             * Somaj Tehnic
             */
            ++col;
			ws.addCell(new Number(col,rn,
								  HrPontajReport.
                                      valueOrZero(timesheet.
                                                      getHours(HrPontajIntervalType.
                                                                   SOMAJ_TEHNIC)),
								  HrPontajReport.
                                      intervalCellFormat(HrPontajIntervalType.
                                                             SOMAJ_TEHNIC)));
        }catch(RowsExceededException ree){
            // Write failures are logged and end the row early: cells after the failing one are
            // skipped, while rowCounter has already advanced.
            AppLogger.logException(this,
                                   ree);
        }catch(WriteException we){
            AppLogger.logException(this,
                                   we);
        }
    }

    /**
     * Headers are the report's column names shifted right by one, with Nr.Crt inserted first, so
     * the table's column k becomes sheet column k+1.
     */
    @Override
    public final String[] getHeaders() {
        final String[] headers = new String[HrPontajReport.
                                                getColumnNames().length+1];

        headers[0]="Nr.Crt";

		System.arraycopy(HrPontajReport.
                            getColumnNames(),0,
                         headers,1,
                         HrPontajReport.
                            getColumnNames().length);

        return headers;
    }

    @Override
    public final String getSheetName() {
        // The sheet name joins 'Pontaj ', the Companie print criterion, ' - ', the start
        // criterion, '-' and the stop criterion.
        return new StringBuilder().
            append("Pontaj ").
            append(HrPontajReport.
                       getPrintCriteria(this.report).get("Companie")).
            append(" - ").
            append(HrPontajReport.
                       getPrintCriteria(this.report).get(InterfaceStrings.start)).
            append("-").
            append(HrPontajReport.
                       getPrintCriteria(this.report).get(InterfaceStrings.stop)).
            toString();
    }

    @Override
    public final int getRowCount(final WritableSheet ws){
		// Writes a three-line title into column 2 of rows 0 to 2 and returns 3, the number of rows
		// it has filled.
		try{
			ws.addCell(new Label(2,0,
								 "Foaie colectiva de prezenta",
								 HrPontajReport.
                                     createCellFormat(Colour.WHITE)));

            // The Companie criterion must be a ClientPersJuridica, or the cast throws
            // ClassCastException; its toString and getCui values form the second line.
            final ClientPersJuridica company=(ClientPersJuridica)HrPontajReport.
                                                                 getPrintCriteria(this.report).get("Companie");

			ws.addCell(new Label(2,1,
								 company.toString()+
                                     " - "+company.getCui(),
								 HrPontajReport.
                                     createCellFormat(Colour.WHITE)));

			// The start and stop criteria are cast to String and joined with ' - '.
			ws.addCell(new Label(2,2,
								 new StringBuilder().
                                     append((String)HrPontajReport.
                                              getPrintCriteria(this.report).get(InterfaceStrings.start)).
                                     append(" - ").
                                     append((String)HrPontajReport.
                                              getPrintCriteria(this.report).get(InterfaceStrings.stop)).
                                     toString(),
								 HrPontajReport.
                                     createCellFormat(Colour.WHITE)));

		}catch(WriteException we){
			// A write failure only prints a stack trace; 3 is still returned.
			we.printStackTrace();
		}        

        return 3;
    }

    @Override
    public final void formatSheet(final WritableSheet ws,final int srn,final int ern,final int col){
		// jxl column widths are in 1/256 of a character, so these views are 2, 19 and 3 characters
		// wide.
		final CellView wcv = new CellView();
		wcv.setSize(2*256);

		final CellView hcv = new CellView();
		hcv.setSize(19*256);

		final CellView tcv = new CellView();
		tcv.setSize(3*256);

		// Column 0 (number) and column 2 (contract hours) are narrow, and column 1 holds the
		// employee name.
		ws.setColumnView(0,wcv);
		ws.setColumnView(1,hcv);
		ws.setColumnView(2,wcv);

        // Day columns 3 to 33 get the 2-character width.
        for(int i=1;i<=31;i++){
            ws.setColumnView(i+2,wcv);
        }

        // Row heights are in twentieths of a point, so each highlighted row becomes 32 points tall
        // to fit its rotated labels; only rows recorded by writeRow calls made before this method
        // are affected, and rows past the sheet limit are skipped without notice.
        for(final Integer row:this.highlightedRows.keySet()){
            try{
                ws.setRowView(row.intValue(),32*20);
            }catch(RowsExceededException ree){
            }
        }

		// The total and interval columns 34 to 44 are 3 characters wide.
		ws.setColumnView(34,tcv);
		ws.setColumnView(35,tcv);
		ws.setColumnView(36,tcv);
		ws.setColumnView(37,tcv);
		ws.setColumnView(38,tcv);
		ws.setColumnView(39,tcv);
		ws.setColumnView(40,tcv);
		ws.setColumnView(41,tcv);
		ws.setColumnView(42,tcv);
		ws.setColumnView(43,tcv);
        ws.setColumnView(44,tcv);

		try{
			// The row two above ern is set to 60 points tall.
			ws.setRowView(ern-2,60*20);
		}catch(RowsExceededException ree){
			ree.printStackTrace();
		}

        // legend of the interval types, below the data rows
        final AtomicInteger rn=new AtomicInteger(srn+2);

        Arrays.asList(HrPontajIntervalType.values()).stream().forEach(hct->{
			try{
				// Each legend label reads the abbreviation, '=', and the enum constant's name, in
				// that type's cell format; a failing entry is printed and skipped.
				ws.addCell(new Label(1,rn.getAndIncrement(),
										 hct.getAbrv()+
										 "="+hct.name(),
										 HrPontajReport.
                                             intervalCellFormat(hct)));
			}catch(WriteException we){
				we.printStackTrace();
			}
        });

		ws.setPageSetup(PageOrientation.LANDSCAPE);
    }
}
