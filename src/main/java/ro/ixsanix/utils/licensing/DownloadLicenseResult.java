/*
 * Outcome of a license download: success, a failure that requires closing, or a failure after
 * which work can continue.
 */
package ro.ixsanix.utils.licensing;

public enum DownloadLicenseResult {
	DOWNLOADED_OK, DOWNLOADED_FAIL_MUST_CLOSE, DOWNLOADED_FAIL_CAN_CONTINUE;
}
