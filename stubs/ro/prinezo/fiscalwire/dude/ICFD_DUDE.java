/*
 * Stand-in for the COM interface of the Datecs DUDE engine (a Windows component of the device
 * maker), with the calls the DUDE and TCP protocol drivers make.
 */
package ro.prinezo.fiscalwire.dude;

import com4j.Holder;

public interface ICFD_DUDE {

    String rs232_COMPortList();

    void set_RS232(int port, int speed);

    void set_TCPIP(String address, short port);

    int open_Connection();

    int close_Connection();

    int execute_Command(int command, String data, Holder<String> response);

    boolean get_SBit_State(byte statusByte, byte bit);

    void dispose();
}
