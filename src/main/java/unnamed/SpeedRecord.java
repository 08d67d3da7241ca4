/*
 * Serializable pair of a port name and a speed, printed as "name, speed".
 */
package unnamed;

import java.io.Serializable;

public final class SpeedRecord implements Serializable {	
	String name;	
	int speed;		
	public SpeedRecord(String name,int speed){
		this.name=name;
		this.speed=speed;
	}	
	public SpeedRecord(){		
	}
	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj == null) || (obj.getClass() != this.getClass())) {
			return false;
		}
		SpeedRecord rec = (SpeedRecord) obj;
		// Needs a non-null name on this record; compares the name with equals and the speed by
		// value, so ("COM1", 9600) differs from ("COM1", 19200).
		if(this.name.equals(rec.name) && this.speed == rec.speed)
			return true;
		return false;			
	}
	@Override
	public final String toString() {
		return name+", "+speed;
	}	
}
