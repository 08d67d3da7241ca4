/*
 * Plain data holder for one appointment slot, filled elsewhere and read by the schedule print and
 * patient history listeners.
 */
package unnamed;

public final class ScheduleEntry {
  public int clientId;
  
  public int hour;
  public String time;
  
  public int doctorId;
  public String doctorName;
  
  public String specialization;
  
  public String patientName;
  
  public String consultation;
}
