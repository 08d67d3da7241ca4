/*
 * Runs the reports defined in an XML report configuration while a SAX parser reads it. An xreport
 * or zreport element, whichever matches xMode, adds its comma-separated names to the shared
 * selectedReports vector. Each later reportdef element whose name is selected and whose access
 * rule the user passes is run at once. Users and locations are resolved, possibly through chooser
 * dialogs, and the report is shown, broadcast, sent or exported according to its attributes. The
 * selection element must therefore come before the reportdef elements it selects.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import jxl.write.WriteException;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;
import ro.prinezo.utils.noarch.Validators;

final class ReportXmlHandler extends DefaultHandler {

	private boolean xMode;
	private Vector selectedReports;
	private boolean superUser;
	private boolean  operator;
	private Component parent;
	private UserRecord currentItem;
	private int reportIndex;
	private ComboItem dateRange;
	private String title;
	private OrderManager owner;

	/**
	 * selectedReports is the caller's vector and is filled in place; currentItem supplies the user
	 * id when the user attribute is "login", and title is the base for every report header.
	 */
	ReportXmlHandler(OrderManager xorderlogic, boolean xMode,
					 Vector selectedReports, boolean xIsSuperUser, boolean xIsOperator,
					 Component component, UserRecord dialogid, int reportindex, ComboItem daterange,
					 String xtitle) {
		super();
		owner = xorderlogic;
		this.xMode = xMode;
		this.selectedReports = selectedReports;
		superUser = xIsSuperUser;
		operator = xIsOperator;
		parent = component;
		currentItem = dialogid;
		reportIndex = reportindex;
		dateRange = daterange;
		title = xtitle;
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		try {
			// Selections add up: several matching elements extend the same vector, and duplicate
			// names are kept.
			if (qName.equalsIgnoreCase("xreport")&& xMode) {
				String xreportlist = attributes.getValue("selected");
				Vector vectorOfIds = NumberParser.
					split(xreportlist, ',');
				selectedReports.addAll(vectorOfIds);
			}
			if (qName.equalsIgnoreCase("zreport") && !xMode) {
				String xreportlist = attributes.getValue("selected");
				Vector vectorOfIds = NumberParser.
					split(xreportlist, ',');
				selectedReports.addAll(vectorOfIds);
			}
			if (qName.equalsIgnoreCase("reportdef")) {
				String reportname = attributes.getValue("name");
				// Names are compared exactly, so a reportdef whose name differs from the selection
				// in case or spacing is skipped.
				if (!selectedReports.contains(reportname)) {
					return;
				}
				// The acces attribute must be "superuser" or "operator"; a superuser passes both,
				// an operator only the second, and any other value skips the report.
				String access = attributes.getValue("acces");
				if (access.equals("superuser")) {
					if (!superUser) {
						return;
					}
				} else if (access.equals("operator")) {
					if (!operator) {
						if (!superUser) {
							return;
						}
					}
				} else {
					return;
				}
				int mediumCode = 0;
				// Only "sms" selects text delivery (mediumCode 1); every other medium, such as
				// "excel", keeps 0 and counts as on-screen for the confirmation and totalvenue
				// steps.
				String medium = attributes.getValue("medium");
				if (medium.equals("sms")) {
					mediumCode = 1;
				}
				boolean askForConfirmation = false;
				String xcnf = attributes.getValue("askForConfirmation");
				if (Validators.correctBoolean(xcnf)) {
					askForConfirmation = Boolean.parseBoolean(xcnf);
				}
				// Confirmation is asked only for on-screen reports; declining skips the whole
				// reportdef.
				if (mediumCode == 0) {
					if (askForConfirmation) {
						boolean accept = LoggerFactory$1.confirmDialog(parent, "Tiparim \""
								+ reportname + "\"",
								InterfaceStrings.confirmare);
						if (!accept) {
							return;
						}
					}
				}
				String userreport = attributes.getValue("reporttype");
				String location = attributes.getValue("location");
				String xlocorder = "";
				String user1 = attributes.getValue("user");
				String userorder = attributes.getValue("userorder");
				String locationorder = attributes.getValue("locationorder");
				Vector<Integer> vectorOfIds = new Vector<Integer>();
				// User resolution: "ask" falls back to "all" when the chooser is cancelled,
				// "login" uses the current user, and "all" adds -1 for one combined report, or
				// every user's id when userorder is "onebyone"; any other userorder leaves the
				// list empty and nothing is produced.
				if (user1.equals("ask")) {
					UserRecord useriteminitialdata = (UserRecord) LoggerFactory$1
							.getItemChooserDialog(owner.loadAll(), 4,
									true);
					if (useriteminitialdata != null) {
						vectorOfIds.add(new Integer(useriteminitialdata.id));
					} else {
						user1 = "all";
					}
				} else if (user1.equals("login")) {
					vectorOfIds.add(new Integer(currentItem.id));
				}
				if (user1.equals("all")) {
					if (userorder.equals("allatonce")) {
						vectorOfIds.add(new Integer(-1));
					} else if (userorder.equals("onebyone")) {
						Vector sessioniste1 = owner.loadAll();
						for (int k = 0; k < sessioniste1.size(); k++) {
							UserRecord session = (UserRecord) sessioniste1
									.elementAt(k);
							vectorOfIds.add(new Integer(session.id));
						}
					}
				}
				Vector locationIds = new Vector();
				// Location resolution mirrors users: "ask" offers the locations named in
				// TouchMain2.locationList, or all locations when that list is empty, and falls
				// back to "start" on cancel; "ask-all" offers all locations and falls back to
				// "all".
				if (location.equals("ask")) {
					Vector locations = new Vector();
					for (String name0 : (Vector<String>) TouchMain2.locationList) {
						Locatie loc = owner.getLocationByNameSafe(name0);
						locations.add(loc);
					}
					if (locations.size() == 0) {
						locations = owner.findLocations(-1);
					}
					Locatie locations2 = (Locatie) LoggerFactory$1
							.getItemChooserDialog(locations, 4,
									true);
					if (locations2 != null) {
						xlocorder = locations2.name;
						locationIds.add(new Integer(locations2.id));
					} else {
						location = "start";
					}
				} else if (location.equals("ask-all")) {
					Locatie option2 = (Locatie) LoggerFactory$1
							.getItemChooserDialog(owner
									.findLocations(-1), 4, true);
					if (option2 != null) {
						xlocorder = option2.name;
						locationIds.add(new Integer(option2.id));
					} else {
						location = "all";
					}
				}
				// For "start" every name in TouchMain2.locationList becomes an id, and the header
				// label collects the names with a trailing comma, e.g. names A and B give "A,B,";
				// a null or empty list falls back to "all".
				if (location.equals("start")) {
					Vector xlocations = TouchMain2.locationList;
					if (xlocations != null) {
						int k = 0;
						while (k < xlocations.size()) {
							String name0 = (String) xlocations
									.elementAt(k);
							Locatie loc = owner
									.getLocationByNameSafe(name0);
							locationIds.add(new Integer(loc.id));
							xlocorder = xlocorder + loc.name + ",";
							k++;
						}
					}
					if (xlocations == null || xlocations.size() == 0) {
						location = "all";
					}
				}

				if (location.equals("all")) {
					// The id -1 stands for all locations at once, with a fixed header label;
					// "onebyone" adds each location id instead and leaves the label as it was.
					if (locationorder.equals("allatonce")) {
						locationIds.add(new Integer(-1));
						xlocorder = "Toate locatiile";
					} else if (locationorder.equals("onebyone")) {
						Vector l = owner.findLocations(-1);
						for (Object aL : l) {
							Locatie loc = (Locatie) aL;
							locationIds.add(new Integer(loc.id));
						}
					}
				}
				// One report per location and user pair, e.g. two locations and three users give
				// six reports.
				if (userreport.equals("totalvenue")) {
					for (Object locationObj : locationIds) {
						Integer loci = (Integer) locationObj;
						Locatie location2 = owner.findLocation(loci);
						for (Object aVector : vectorOfIds) {
							Integer userid = (Integer) aVector;
							// nod[0] is the on-screen text and nod[1] the text sent to
							// owner.mailRecipients for sms; every pair is broadcast to listeners
							// with code 1007 whatever the medium.
							String nod[] = owner.buildReportText(userid, reportIndex, location2, true, xMode);
							String operator = "Toti Operatorii";
							if (userid != -1) {
								UserRecord useriteminitialdata = AuthService
										.getInstance()
										.findUser(userid);
								operator = useriteminitialdata.displayName;
							}
							// The locals title and operator shadow the fields of the same name;
							// this.title passes the field as the header base.
							String title = OrderManager.buildTitledHeader(dateRange, reportname, operator,
											xlocorder, this.title);
							Map nodemap = OrderManager.buildNodeMap(
									title, new String[]{nod[0]});
							SharedListenerRegistry.getInstance().notifyObjectListeners(1007, nodemap);
							if (mediumCode != 0) {
								if (nod[1].length() > 0) {
									owner.documentLogic.accept(nod[1], owner.mailRecipients);
								}

							} else {
								if (nod[0].length() > 0) {
									owner.dialogs.showReport(title,
											nod[0]);
								}

							}
						}
					}
				} else if (userreport.equals("products")) {
					Hashtable hashParameters = new Hashtable();
					// The period runs from owner.clock.getTimestamp(1) to now rather than from
					// dateRange, which only feeds the header.
					Timestamp start = owner.clock.getTimestamp(1);
					Date stop = new Date();
					hashParameters.put(LabelConstants.startLabel, start);
					hashParameters.put(LabelConstants.stopLabel, stop);
					hashParameters.put("tip_produs_key", "All");
					boolean xonlyonthehouse;
					// onthehouseonly adds the filter as "true" and also restricts the receipt
					// lines, paidonly adds it as "false", and any other value leaves the filter
					// out.
					String onthehousefilter = attributes.getValue("onTheHouseFilter");
					if (onthehousefilter.equals("onthehouseonly")) {
						hashParameters.put("Tip protocol", "true");
						xonlyonthehouse = true;
					} else xonlyonthehouse = false;
					if (onthehousefilter.equals("paidonly")) {
						hashParameters.put("Tip protocol", "false");
					}
					for (Object locationObj : locationIds) {
						Integer loci = (Integer) locationObj;
						Locatie location2 = owner.findLocation(loci);
						// When findLocation returns null, the header keeps the previous location
						// label.
						if (location2 != null) {
							xlocorder = location2.name;
						}
						for (Object aVector : vectorOfIds) {
							Integer userid = (Integer) aVector;
							String operator = "Toti Operatorii";
							UserRecord useriteminitialdata = null;
							if (userid != -1) {
								useriteminitialdata = AuthService
										.getInstance()
										.findUser(userid);
								operator = useriteminitialdata.displayName;
							}
							File fout = new File(FileHelper
									.getUserDir()
									+ File.separator + reportname + ".xls");
							// The user and location filters are added only for a specific user or
							// a positive location id.
							if (useriteminitialdata != null) {
								hashParameters.put(LabelConstants.userLabel, useriteminitialdata.id);
							}
							if (loci > 0) {
								hashParameters.put(LabelConstants.locationLabel, loci);
							}
							Vector items = owner.findItems(hashParameters, reportIndex);
							// Excel export happens whenever the medium attribute is "excel",
							// independently of the on-screen output below.
							if (attributes.getValue("medium").equals("excel")) {
								try {
									LoggerFactory$1.writeExcel(fout, items, new SalesReportSheet(), new Hashtable());
								} catch (IOException ioexception) {
									AppLogger.logException(this, ioexception);
								} catch (WriteException writeexception) {
									AppLogger.logException(this, writeexception);
								}
							}
							// Sorted by section, product, then unit price before formatting; an empty
							// result skips output after the Excel file is already written.
							Collections.sort(items, new ReportRowComparator());
							if (items.size() == 0) {
								continue;
							}
							StringBuffer buff;
							boolean split = AppConfig3.getInstance().zPrintSplitProduseByCategorie;
							String splitSections = AppConfig3.getInstance().zPrintSalesSectiiFilter;
							// A non-empty section filter list in AppConfig3 produces one report
							// per comma-separated filter, each shown and broadcast; otherwise a
							// single unfiltered report is built.
							if (Validators.correctString(splitSections)) {
								Vector l = NumberParser.split(splitSections, ',');
								for (int i = 0; i < l.size(); i++) {
									String filter = (String) l.elementAt(i);
									buff = OrderManager.buildReceiptLines(items, filter,xonlyonthehouse, split);
									String title = OrderManager.buildTitledHeader(dateRange, reportname + " " + filter, operator, xlocorder, this.title);
									Map nodemap = OrderManager.buildNodeMap(title, new String[]{buff.toString()});
									SharedListenerRegistry.getInstance().notifyObjectListeners(1007, nodemap);
									owner.dialogs.showReport(title, buff.toString());
								}
							} else {
								buff = OrderManager.buildReceiptLines(items, null,xonlyonthehouse, split);
								String title = OrderManager.buildTitledHeader(dateRange, reportname, operator, xlocorder, this.title);
								Map nodemap = OrderManager.buildNodeMap(title, new String[]{buff.toString()});
								SharedListenerRegistry.getInstance().notifyObjectListeners(1007, nodemap);
								owner.dialogs.showReport(title, buff.toString());
							}

						}
					}
				} else if (userreport.equals("corrections")) {
					// Corrections use dateRange for both the query and the header texts and
					// produce one report, independent of the users and locations resolved above.
					Hashtable hashParameters = new Hashtable();
					hashParameters.put(LabelConstants.startLabel, dateRange.startDate);
					hashParameters.put(LabelConstants.stopLabel, dateRange.endDate);
					Vector corrections = owner.getCorrections(hashParameters);
					double totalvalue = 0;
					for (Object correction : corrections) {
						totalvalue += ((CorrectionRow) correction).value;
					}
					Hashtable params = new Hashtable();
					params.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(dateRange.startDate));
					params.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(dateRange.endDate));
					ResourceSource source = new CorrectionsReport(totalvalue, params);
					ReportPrinter printer = ReportPrinter.getInstance();
					// The report is printed first, then rendered again as text for the broadcast,
					// titled with the table name and the current time.
					printer.printReport(parent, source, source, corrections);
					String report = printer.renderText(corrections, source);
					Map nodemap = OrderManager.buildNodeMap(source.getTableName() + " " + DateFormats3.underscoreDateTimeFormat.format(new Date()), new String[]{report});
					SharedListenerRegistry.getInstance().notifyObjectListeners(1007, nodemap);
				} else if (userreport.equals("stocks")) {
					String warehouses = attributes.getValue("magazii");
					String magaziiorder = attributes.getValue("magaziiorder");
					String exportMedium = attributes.getValue("medium");
					Vector warehouseVector = owner.stockLogic.getWarehouses();
					// A magazii value of "*" exports every warehouse, as one call with a null
					// warehouse for "allatonce" or one call each otherwise; any other value is a
					// comma-separated list of names matched exactly, exported in warehouse list
					// order.
					if (warehouses.equalsIgnoreCase("*")) {
						if (magaziiorder.equalsIgnoreCase("allatonce")) {
							owner.exportStock(null, exportMedium, dateRange);
						} else {
							for (int k = 0; k < warehouseVector.size(); k++) {
								Warehouse warehouse = (Warehouse) warehouseVector.elementAt(k);
								owner.exportStock(warehouse, exportMedium, dateRange);
							}
						}
					} else {
						Vector selectedNames = NumberParser.split(
								warehouses, ',');
						for (int k = 0; k < warehouseVector.size(); k++) {
							Warehouse warehouse = (Warehouse) warehouseVector.elementAt(k);
							if (selectedNames.contains(warehouse.name)) {
								owner.exportStock(warehouse, exportMedium, dateRange);
							}
						}
					}
				}
			}
		} catch (SQLException sqlexception) {
			// A database failure ends processing of this element only; the parser goes on with the
			// next element, and outputs already produced stand.
			AppLogger.logException(this, sqlexception);
		}
	}

}
