/*
 * COM enum mapping serial and TCP/IP connection kinds to numeric values.
 */
package unnamed;

import com4j.ComEnum;

public enum ConnectionType implements ComEnum{
 ctc_RS232(1),ctc_TCPIP(2);
 private final int value;
 private ConnectionType(int value){this.value=value;}
 public final int comEnumValue(){return value;}
}
