/*
 * Parses a device configuration XML with SAX, building one KitchenOrderState from the attributes
 * of a device element and attaching an EmptyMarker for each color element. startElement fills
 * deviceConfig and remembers the status of the current color. endElement stores that marker under
 * its status, and when the device element closes it passes the finished state to
 * NewProductieLogic.registerConfiguration under the name given to the constructor. Color elements
 * must come after an opened device element, because closing a color writes into deviceConfig.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.productie.NewProductieLogic;
import ro.prinezo.android.kitchendroid.KitchenDroidStatus;
import ro.prinezo.utils.noarch.Validators;

public final class ConfigXmlHandler extends DefaultHandler {

	// Used to maintain the current element in the XML being processed.
	private KitchenOrderState deviceConfig = null;
	/**
	 * colorConfig and currentStatus carry one color element from its start tag to its end tag,
	 * where they are paired in statusInfo.
	 */
	private EmptyMarker colorConfig = null;
	private String deviceName = null;
	private KitchenDroidStatus currentStatus = null;

	public ConfigXmlHandler(NewProductieLogic logic, String deviceName) {
		// The name is copied into the state's note and used as the registration key.
		this.deviceName = deviceName;
	}

	/**
	 * Element names are matched case-insensitively, so "Device" or "COLOR" are handled too; any
	 * other element is ignored.
	 */
	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		// F1 - Whole Device
		if (qName.equalsIgnoreCase("device")) {
			deviceConfig = new KitchenOrderState();
			deviceConfig.note = deviceName;
			// Boolean.valueOf yields true only for "true" in any letter case, so an absent
			// attribute gives false.
			deviceConfig.active = Boolean.valueOf(attributes.getValue("byProduct"));
			// Display settings that are read (and parsed) but not kept here.
			Boolean.valueOf(attributes.getValue("confirmAction"));
			Boolean.valueOf(attributes.getValue("showHeader"));
			Boolean.valueOf(attributes.getValue("showOptions"));
			Boolean.valueOf(attributes.getValue("showOperator"));
			Boolean.valueOf(attributes.getValue("showNrBon"));
			Boolean.valueOf(attributes.getValue("showTable"));
			Integer.valueOf(attributes.getValue("headerFontSize"));
			Integer.valueOf(attributes.getValue("optionsFontSize"));
			Integer.valueOf(attributes.getValue("productFontSize"));
			Integer.valueOf(attributes.getValue("refreshSeconds"));
			// alertMinutes, criticalMinutes and autoModifyMinutes are stored in tableNumber,
			// priority and orderCount; if any of them is missing, Integer.valueOf(null) throws
			// NumberFormatException and the parse stops.
			deviceConfig.tableNumber = Integer.valueOf(attributes.getValue("alertMinutes"));
			deviceConfig.priority = Integer.valueOf(attributes.getValue("criticalMinutes"));
			Integer.valueOf(attributes.getValue("columns"));
			deviceConfig.orderCount = Integer.valueOf(attributes.getValue("autoModifyMinutes"));
			deviceConfig.printed = Boolean.valueOf(attributes.getValue("oldestFirst"));
			attributes.getValue("criticalColor");
			attributes.getValue("alertColor");
			Integer.valueOf(attributes.getValue("productLineHeight"));
			Integer.valueOf(attributes.getValue("optionsLineHeight"));
			attributes.getValue("headerTextColor");
			attributes.getValue("headerBgColor");
			deviceConfig.comment = attributes.getValue("headerFormat");
			// F2 - Sections
			Vector<String> sections = NumberParser.split(attributes.getValue("sections"), ',');
			// Section names are added to pendingProducts in the order they are listed.
			Iterator sectionIt = sections.iterator();
			String section;
			while (sectionIt.hasNext() == true) {
				section = (String)sectionIt.next();
				deviceConfig.pendingProducts.add(section);
			}
			// F3 - Locations
			Vector locations = NumberParser.split(attributes.getValue("locations"), ',');
			// Location names are added to doneProducts in the same way.
			Iterator locationIt = locations.iterator();
			String location;
			while (locationIt.hasNext() == true) {
				location = (String)locationIt.next();
				deviceConfig.doneProducts.add(location);
			}
			// F4 - Writing Status
			Vector<String> writeStatusNames = NumberParser.split(attributes.getValue("writeStatusList"), ',');
			Iterator writeIt = writeStatusNames.iterator();
			String writeStatusName;
			KitchenDroidStatus writeStatus = null;
			while (writeIt.hasNext() == true) {
				writeStatusName = (String)writeIt.next();
				// Each name in writeStatusList becomes a status in lateStatuses, and each name in
				// readStatusList below goes into readyStatuses.
				writeStatus = KitchenDroidStatus.valueOf(writeStatusName);
				deviceConfig.lateStatuses.add(writeStatus);
			}
			// F5 - Reading Status
			Vector<String> readStatusNames = NumberParser.split(attributes.getValue("readStatusList"), ',');
			Iterator readIt = readStatusNames.iterator();
			String readStatusName;
			KitchenDroidStatus readStatus = null;
			while (readIt.hasNext() == true) {
				readStatusName = (String)readIt.next();
				readStatus = KitchenDroidStatus.valueOf(readStatusName);
				deviceConfig.readyStatuses.add(readStatus);
			}
			// F6 - Status Map
			Map<KitchenDroidStatus, KitchenDroidStatus> statusOrder = Collections.synchronizedMap(new LinkedHashMap<KitchenDroidStatus, KitchenDroidStatus>());
			String statusOrderValue = attributes.getValue("statusOrder");
			// A missing or empty statusOrder falls back to a single transition from NEW to
			// DELIVERED.
			if ((statusOrderValue == null) || (statusOrderValue.length() == 0)) {
				statusOrderValue = "NEW->DELIVERED";
			}
			Vector<String> transitions = NumberParser.split(statusOrderValue, ',');
			Iterator transitionIt = transitions.iterator();
			String transition;
			KitchenDroidStatus fromStatus = null;
			KitchenDroidStatus toStatus = null;
			while (transitionIt.hasNext() == true) {
				transition = (String)transitionIt.next();
				// Each entry is split on "->" into a from and a to status, so "NEW->DELIVERED"
				// maps NEW to DELIVERED. If a from status appears twice, the later target replaces
				// the earlier one, while the map keeps the position of the first insertion.
				String[] parts = transition.split("->");
				String fromName = parts[0];
				String toName = parts[1];
				fromStatus = KitchenDroidStatus.valueOf(fromName);
				toStatus = KitchenDroidStatus.valueOf(toName);
				statusOrder.put(fromStatus, toStatus);
			}
			deviceConfig.statusTransitions = statusOrder;
			// F7 - Notification Map
			Map<KitchenDroidStatus, String> notificationTexts = Collections.synchronizedMap(new LinkedHashMap<KitchenDroidStatus, String>());
			Map<KitchenDroidStatus, Long> notificationDelays = Collections.synchronizedMap(new LinkedHashMap<KitchenDroidStatus, Long>());
			String notificationValue = attributes.getValue("notificationMap");
			if (notificationValue != null) {
				Vector<String> notifications = NumberParser.split(notificationValue, ',');
				Iterator notificationIt = notifications.iterator();
				String notification;
				KitchenDroidStatus status = null;
				String text = null;
				while (notificationIt.hasNext() == true) {
					notification = (String)notificationIt.next();
					// Entry format: STATUS=text[=delay]
					String[] parts = notification.split("=");
					status = KitchenDroidStatus.valueOf(parts[0]);
					text = parts[1];
					// The default is 30 * 60 = 1800. It is stored only when an entry has a third
					// part, so "S=text=90" stores 90, "S=text=x" stores 1800, and "S=text" stores
					// no delay at all.
					long delay = 30 * 60l;
					if (parts.length > 2) {
						String delayText = parts[2];
						if (Validators.correctInteger(delayText) == true) delay = Long.parseLong(delayText);
						notificationDelays.put(status, delay);
					}
					notificationTexts.put(status, text);
				}
			}
			// Both maps are set even when notificationMap is absent, and in that case they are
			// empty.
			deviceConfig.statusLabels = notificationTexts;
			deviceConfig.statusTimes = notificationDelays;
		}
		// C1 - Colors
		if (qName.equalsIgnoreCase("color")) {
			// read attributes
			currentStatus = KitchenDroidStatus.valueOf(attributes.getValue("status"));
			attributes.getValue("headerBgColor");
			attributes.getValue("headerFgColor");
			attributes.getValue("hourBgColor");
			attributes.getValue("hourFgColor");
			attributes.getValue("optionsBgColor");
			attributes.getValue("optionsFgColor");
			attributes.getValue("productBgColor");
			attributes.getValue("productFgColor");
			attributes.getValue("quantityBgColor");
			attributes.getValue("quantityFgColor");
			colorConfig = new EmptyMarker();
		}
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		if (qName.equalsIgnoreCase("device")) {
			NewProductieLogic.registerConfiguration(deviceName, deviceConfig);
		}
		if (qName.equalsIgnoreCase("color")) {
			// The marker is keyed by the status read at the matching color start; a later color
			// element with the same status replaces it.
			deviceConfig.statusInfo.put(currentStatus, colorConfig);
		}
	}
}
