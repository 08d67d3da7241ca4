/*
 * Splits one timestamp field of a device reply into a date string and an hour string.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost;

import ro.prinezo.utils.noarch.ProguardKeepMethods;

import unnamed.BaseResponse;

public class ReadingDateResponse extends BaseResponse implements ProguardKeepMethods {

    private String date;
    private String hour;

    public ReadingDateResponse(String[] splittedResponse, boolean zero) {
        super( zero );
        if( splittedResponse.length > 0 ) {
            // A leading "0" field is taken as a status, so the timestamp comes from the next
            // field. The date is characters 0 to 7, and the hour is everything from index 9, so
            // index 8 is skipped.
            if (splittedResponse[0].equals("0")) {
                date = splittedResponse[1].substring(0,8);
                hour = splittedResponse[1].substring(9);
            } else {
                date = splittedResponse[0].substring(0,8);
                hour = splittedResponse[0].substring(9);
            }
        }
    }

    public String getDate() {
        return date;
    }

    public String getHour() {
        return hour;
    }
}
