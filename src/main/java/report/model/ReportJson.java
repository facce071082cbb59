/*
 * A ReportData that also exposes its content as a JSONObject.
 */
package report.model;

import org.json.JSONObject;

public interface ReportJson extends ReportData {
    JSONObject getJson();
}
