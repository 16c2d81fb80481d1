/*
 * Declares sending one report now and resending stored reports, each returning a boolean.
 */
package app.error;

import reporting.Reporter;

public interface ReportSubmitter {

    boolean submit(Reporter reporter);

    boolean resendStored();
}
