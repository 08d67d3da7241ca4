/*
 * Reads the tax registration number, and sometimes a short comment, from a device reply.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost;

import ro.prinezo.utils.noarch.ProguardKeepMethods;

import unnamed.BaseResponse;

public class TaxRegistrationNumber extends BaseResponse implements ProguardKeepMethods{

    private String registrationNumber;
    private String comment;

    public TaxRegistrationNumber(String[] splittedResponse, boolean zero) {
        super( zero );
        // With two fields, the second is the number and comment stays null. Otherwise the first
        // field is split: its first four characters become the comment and the text from index 5
        // on becomes the number, skipping index 4. With no fields, both stay null.
        if( splittedResponse.length == 2 ) {
            registrationNumber = splittedResponse[1];
        } else {
            if( splittedResponse.length > 0 ) {
                registrationNumber = splittedResponse[0].substring( 5 );
                comment = splittedResponse[0].substring( 0, 4 );
            }
        }
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public String getComment() {
        return comment;
    }
}
