/*
 * Picks a command by operating system and runs it. The serial is the first non-blank output line
 * that is not the SerialNumber header. The process exit code is checked only after all output has
 * been read.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the serial number of this machine's first disk, which ties a licence to the machine.
 */
public final class HddIdentifier {
	private HddIdentifier() {
	}

	/**
	 * The first disk's serial number, or null when the disk reports none (virtual and SD card
	 * drives). Throws IOException when the system tool that lists disks cannot be run.
	 */
	public static String getDiskId() throws IOException {
		String[] command;
		switch (OperatingSystem.current()) {
		case WINDOWS:
			// wmic prints a SerialNumber header line first, and the loop skips it by name.
			command = new String[] { "wmic", "diskdrive", "get", "SerialNumber" };
			break;
		case MAC:
			// On macOS the platform serial number is read through a shell pipeline instead of a
			// disk serial.
			command = new String[] { "/bin/sh", "-c",
					"ioreg -rd1 -c IOPlatformExpertDevice | awk -F'\"' '/IOPlatformSerialNumber/{print $4}'" };
			break;
		default:
			command = new String[] { "lsblk", "-dno", "SERIAL" };
			break;
		}
		// Error output is merged into standard output, so one reader drains everything and the
		// process cannot stall on a full error pipe.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		String serial = null;
		try {
			String line;
			// Reading continues past the first match, so the output is fully drained before
			// waitFor.
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (serial == null && !line.isEmpty() && !line.equalsIgnoreCase("SerialNumber")) {
					serial = line;
				}
			}
		} finally {
			reader.close();
		}
		try {
			if (process.waitFor() != 0) {
				// A nonzero exit throws even when a serial was read.
				throw new IOException("disk list failed: " + String.join(" ", command));
			}
		} catch (InterruptedException e) {
			// An interrupt while waiting is rethrown as an IOException.
			throw new IOException(e);
		}
		return serial;
	}

	/**
	 * The Mercury driver's licence key check. The key scheme belongs to the driver's vendor and is
	 * not part of this program, so no key is accepted.
	 */
	public static boolean verifyLicense(final String licenseKey) {
		return false;
	}
}
