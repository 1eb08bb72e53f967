/*
 * Stands in for the server's case-management uploads that SynchronizationActivity sends:
 * mother/add, children/add-twin, visit/mother-add, visit/child-add and attendance/add.
 * Each record is stored with a new id under the JSON names that mother/view, children/view,
 * visit/mother-view and visit/child-view hand back to the app (MotherListObject, ChildObject,
 * MotherFollowupObject, ChildFollowupObject); a follow-up is linked to its mother or child, whose
 * visit status and next visit date it updates. A mother's or child's Base64 "image" is kept and
 * answered as the thumb_image URL. Attendance is kept per user and day.
 */
package com.drarovo.mansi.backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CaseRoutes {

    /** Request keys answered without their "_id" by the views of mothers, children and mother follow-ups. */
    private static final List<String> PLAIN = List.of("state_id", "district_id", "block_id", "panchayat_id",
            "cluster_id", "village_id", "volunteer_id", "caste_id");

    private CaseRoutes() {
    }

    static void register(Backend b) {
        b.on("mother/add", body -> add(b, "mothers", row(body, true), "Mother added successfully"));
        b.on("children/add-twin", body -> add(b, "children", row(body, true), "Child added successfully"));
        b.on("visit/mother-add", body -> visit(b, "mother_visits", "mothers", "mother", row(body, true)));
        b.on("visit/child-add", body -> visit(b, "child_visits", "children", "child", row(body, false)));
        b.on("attendance/add", body -> attendance(b, body));
    }

    /** The request as a row under the names the view endpoints answer with (state_id as state, woman_id as mother_id ...). */
    private static Map<String, Object> row(Map<String, String> body, boolean plainNames) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : body.entrySet()) {
            String key = e.getKey().equals("woman_id") ? "mother_id" : e.getKey();
            if (plainNames && PLAIN.contains(key)) {
                key = key.substring(0, key.length() - "_id".length());
            }
            row.put(key, e.getValue());
        }
        return row;
    }

    private static Object add(Backend b, String table, Map<String, Object> row, String msg) {
        Map<String, Object> stored = b.insert(table, row);
        stored.put("thumb_image", b.image(table + "/" + stored.get("id") + ".jpg", (String) stored.remove("image")));
        return Backend.reply("status", 1, "msg", msg, "id", stored.get("id"));
    }

    /** A follow-up, linked to the mother or child whose id it carries ("mother_id" / "child_id"). */
    private static Object visit(Backend b, String table, String parents, String parent, Map<String, Object> row) {
        Map<String, Object> parentRow = b.findOne(parents, "id", row.get(parent + "_id"));
        if (parentRow != null) {
            row.put(parent, parentRow.get("fullname"));
            parentRow.put("visit_status", row.get("visit_status"));
            parentRow.put("next_visit_date", row.get("next_visit_date"));
        }
        Map<String, Object> stored = b.insert(table, row);
        return Backend.reply("status", 1, "msg", "Followup added successfully", "id", stored.get("id"));
    }

    /** One record per user and day (the day of checkInTime): a later upload of that day completes it. */
    private static Object attendance(Backend b, Map<String, String> body) {
        String in = body.get("checkInTime") == null ? "" : body.get("checkInTime");
        String day = in.length() >= 10 ? in.substring(0, 10) : in;
        Map<String, Object> stored = null;
        for (Map<String, Object> r : b.find("attendance", "user_id", body.get("user_id"))) {
            if (day.equals(r.get("date"))) {
                stored = r;
            }
        }
        if (stored == null) {
            Map<String, Object> row = new LinkedHashMap<>(body);
            row.put("date", day);
            stored = b.insert("attendance", row);
        } else if (body.get("checkOutTime") != null && !body.get("checkOutTime").isEmpty()) {
            stored.put("checkOutTime", body.get("checkOutTime"));
            stored.put("updated_at", body.get("updated_at"));
        }
        return Backend.reply("status", 1, "msg", "Attendance saved", "checkInTime", stored.get("checkInTime"),
                "checkOutTime", stored.get("checkOutTime"));
    }
}
