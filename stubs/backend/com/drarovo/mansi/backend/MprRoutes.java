/*
 * Stands in for the server's monthly progress report (MPR) endpoints under mpr/: the month's
 * header (add-mpr, mpr-master-list), each Sahiyya's MPR (add-mpr-details, mpr-filter,
 * edit-mpr-details), outcome indicators and monthly narratives (add, -view, edit-), and the
 * three sheets (file, outcome-indicator-file, monthly-narrative-report-file), each made as a CSV
 * from the records held for the filter and served under /files/. Records are kept by block,
 * month and year (and volunteer); a user's block comes from the users table.
 */
package com.drarovo.mansi.backend;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MprRoutes {

    private MprRoutes() {
    }

    static void register(Backend b) {
        b.on("mpr/add-mpr", body -> {
            Map<String, Object> row = b.findOne("mpr_headers", "block_id", body.get("block_id"),
                    "reporting_month", body.get("reporting_month"), "reporting_year", body.get("reporting_year"));
            if (row == null) {
                row = b.insert("mpr_headers", body);
            } else {
                row.putAll(body);
            }
            return Backend.reply("status", 1, "msg", "MPR saved successfully", "mpr_id", row.get("id"));
        });
        b.on("mpr/mpr-master-list", body -> {
            Map<String, Object> row = b.findOne("mpr_headers", "id", body.get("mpr_id"), "created_by", body.get("created_by"));
            if (row == null) {
                return Backend.reply("status", 0, "msg", "No MPR found");
            }
            Map<String, Object> role = b.findOne("users", "role_id", row.get("designation"));
            Map<String, Object> answer = new LinkedHashMap<>(row);
            answer.put("status", 1);
            answer.put("mpr_id", row.get("id"));
            answer.put("designation_name", role == null ? "" : role.get("role_display_name"));
            return answer;
        });
        b.on("mpr/add-mpr-details", body -> {
            Map<String, Object> header = b.findOne("mpr_headers", "id", body.get("mpr_id"));
            if (header == null) {
                return Backend.reply("status", 0, "msg", "Please submit the MPR first");
            }
            Map<String, Object> row = b.findOne("mpr_details", "mpr_id", body.get("mpr_id"), "volunteer_id", body.get("volunteer_id"));
            if (row == null) {
                row = b.insert("mpr_details", body);
            } else {
                row.putAll(body);
            }
            for (String key : new String[] {"block_id", "reporting_month", "reporting_year"}) {
                row.put(key, header.get(key));
            }
            return Backend.reply("status", 1, "msg", "MPR of the Sahiyya saved successfully");
        });
        b.on("mpr/mpr-filter", body -> {
            Map<String, Object> row = b.findOne("mpr_details", "block_id", block(b, body.get("user_id")), "reporting_month",
                    body.get("month"), "reporting_year", body.get("year"), "volunteer_id", body.get("volunteer_id"));
            if (row == null) {
                return Backend.reply("status", 0, "msg", "No MPR found");
            }
            Map<String, Object> answer = new LinkedHashMap<>(row);
            answer.put("status", 1);
            return answer;
        });
        b.on("mpr/edit-mpr-details", body -> edit(b.findOne("mpr_details", "mpr_id", body.get("mpr_id"),
                "volunteer_id", body.get("volunteer_id")), body));
        b.on("mpr/file", body -> {
            String volunteer = body.get("volunteer_id");
            List<Map<String, Object>> rows = b.find("mpr_details", "block_id", block(b, body.get("staff")),
                    "reporting_month", body.get("month"), "reporting_year", body.get("year"));
            rows.removeIf(row -> !"0".equals(volunteer) && !Backend.same(row.get("volunteer_id"), volunteer));
            return sheet(b, "MPR", rows, body.get("month"), body.get("year"), volunteer);
        });
        records(b, "outcome-indicator", "mpr_outcomes", "outcome_indicator", "Outcome_Indicator");
        records(b, "monthly-narrative-report", "mpr_narratives", "monthly_narrative_report", "Monthly_Narrative");
    }

    /** mpr/NAME (add), mpr/NAME-view, mpr/edit-NAME and mpr/NAME-file over one table of the block's monthly records. */
    private static void records(Backend b, String name, String table, String listKey, String sheet) {
        b.on("mpr/" + name, body -> {
            b.insert(table, body).put("created_at",
                    LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            return Backend.reply("status", 1, "msg", "Saved successfully");
        });
        b.on("mpr/" + name + "-view", body -> Backend.reply("status", 1, listKey, b.find(table,
                "block_id", block(b, body.get("user_id")), "reporting_month", body.get("reporting_month"),
                "reporting_year", body.get("reporting_year"))));
        b.on("mpr/edit-" + name, body -> edit(b.findOne(table, "id", body.get("id")), body));
        b.on("mpr/" + name + "-file", body -> sheet(b, sheet, b.find(table, "block_id", block(b, body.get("staff")),
                "reporting_month", body.get("month"), "reporting_year", body.get("year")), body.get("month"), body.get("year")));
    }

    private static Object edit(Map<String, Object> row, Map<String, String> body) {
        if (row == null) {
            return Backend.reply("status", 0, "msg", "Record not found");
        }
        row.putAll(body);
        return Backend.reply("status", 1, "msg", "Updated successfully");
    }

    /** The rows as a CSV of every column any of them holds, named by kind and filter. */
    private static Object sheet(Backend b, String kind, List<Map<String, Object>> rows, String... filter) {
        Set<String> columns = new LinkedHashSet<>();
        rows.forEach(row -> columns.addAll(row.keySet()));
        return b.sheet(kind + "_" + String.join("_", filter) + ".csv", columns, rows);
    }

    private static Object block(Backend b, String userId) {
        Map<String, Object> user = b.findOne("users", "id", userId);
        return user == null ? "" : user.get("block_id");
    }
}
