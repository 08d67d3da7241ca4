/*
 * Holds a process id and its start text, which Gson fills from the PID file in
 * PidFileUtil.checkSingleInstance; toString formats both for logging.
 */
package unnamed;

import java.io.Serializable;

public class ProcessInfo  implements Serializable {
	protected Integer processId;
	protected String startedAt;
	public Integer getProcessId() {
		return processId;
	}
	public void setProcessId(Integer processId) {
		this.processId = processId;
	}
	public String getStartedAt() {
		return startedAt;
	}
	public void setStartedAt(String startedAt) {
		this.startedAt = startedAt;
	}
	@Override
	public String toString() {
		return "{ProcessId=" + processId + " startedAt='" + startedAt + "\'"+"}";
	}
}
