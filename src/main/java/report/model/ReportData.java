package report.model;

import java.util.Map;

/**
 * SDK日志模型
 */
public interface ReportData {
    /**
     * Implementations supply a report name, extra fields and optional headers.
     */
    String name();

    void addField(String key, String value);

    Map<String, String> headers();
}
