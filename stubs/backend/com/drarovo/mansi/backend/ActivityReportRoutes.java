/*
 * Stands in for the server's activity-report endpoints (activity-report/add, edit, list and
 * activity-view-all): one day's plan and achievements per user and date, kept in table
 * "activity_reports" under the names the app's ActivityReportGetObject / ActivityReportGetPrevious
 * read, the date as "yyyy-MM-dd" (the app posts "yyyy/MM/dd").
 */
package com.drarovo.mansi.backend;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ActivityReportRoutes {

    private static final String TABLE = "activity_reports";

    private ActivityReportRoutes() {
    }

    static void register(Backend b) {
        b.on("activity-report/add", body -> {
            String date = day(body.get("activity_date"));
            if (report(b, body.get("user_id"), date) != null) {
                return Backend.reply("status", 0, "msg", "Activity report already added for this date");
            }
            Map<String, Object> row = new LinkedHashMap<>(body);
            row.put("activity_date", date);
            b.insert(TABLE, row);
            return Backend.reply("status", 1, "msg", "Activity report added successfully");
        });
        b.on("activity-report/edit", body -> {
            Map<String, Object> row = b.findOne(TABLE, "id", body.get("activity_id"));
            if (row == null || !String.valueOf(row.get("user_id")).equals(body.get("user_id"))) {
                return Backend.reply("status", 0, "msg", "Activity report not found");
            }
            body.forEach((key, value) -> {
                if (!key.equals("activity_id")) {
                    row.put(key, value);
                }
            });
            return Backend.reply("status", 1, "msg", "Activity report updated successfully");
        });
        b.on("activity-report/list", body -> {
            Map<String, Object> row = report(b, body.get("user_id"), day(body.get("activity_date")));
            if (row == null) {
                return Backend.reply("status", 0, "msg", "No activity report for this date");
            }
            Map<String, Object> answer = new LinkedHashMap<>(row);
            answer.put("status", 1);
            return answer;
        });
        b.on("activity-report/activity-view-all", body -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : b.find(TABLE, "user_id", body.get("user_id"))) {
                LocalDate date = LocalDate.parse(String.valueOf(row.get("activity_date")));
                if (String.valueOf(date.getYear()).equals(body.get("year"))
                        && date.getMonth().getDisplayName(TextStyle.FULL, Locale.US).equals(body.get("month"))) {
                    rows.add(row);
                }
            }
            return Backend.reply("status", 1, "activity_report", rows);
        });
    }

    /** "yyyy/MM/dd" (as posted) to the stored "yyyy-MM-dd". */
    private static String day(String posted) {
        return posted == null ? null : posted.replace('/', '-');
    }

    private static Map<String, Object> report(Backend b, String userId, String date) {
        for (Map<String, Object> row : b.find(TABLE, "user_id", userId)) {
            if (String.valueOf(row.get("activity_date")).equals(date)) {
                return row;
            }
        }
        return null;
    }
}
