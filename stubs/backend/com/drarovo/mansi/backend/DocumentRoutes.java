/*
 * Stands in for the server's documents/* API (trainings, visits, success stories): keeps each
 * record for the user who created it, answers the lists from what it holds (dates as a DATE
 * column gives them back, yyyy-MM-dd), stores the Base64 photos image1..3 and serves them at
 * the thumb_image/original_image URLs it lists ("" for an empty slot).
 */
package com.drarovo.mansi.backend;

import java.util.List;
import java.util.Map;

final class DocumentRoutes {

    private static final List<String> DATES = List.of("start_date", "end_date", "date_of_visit", "date_of_birth");

    private DocumentRoutes() {
    }

    static void register(Backend b) {
        kind(b, "training", "add-training", "edit-training", "document_trainings", "document_training");
        kind(b, "visit", "add-visits", "edit-visits", "document_visits", "document_visit");
        kind(b, "success", "add-success", "edit-success", "document_success_stories", "document_success_story");
    }

    private static void kind(Backend b, String name, String add, String edit, String table, String listKey) {
        b.on("documents/" + name + "-list", body -> Backend.reply(listKey, b.find(table, "created_by", body.get("created_by"))));
        b.on("documents/" + add, body -> {
            Map<String, Object> row = b.insert(table, Map.of());
            save(b, table, row, body);
            return Backend.reply("status", 1, "msg", "Saved successfully");
        });
        b.on("documents/" + edit, body -> {
            Map<String, Object> row = b.findOne(table, "id", body.get("id"));
            if (row == null) {
                return Backend.reply("status", 0, "msg", "No such record");
            }
            save(b, table, row, body);
            return Backend.reply("status", 1, "msg", "Updated successfully");
        });
    }

    /** Copies the sent fields into the row; a photo replaces its slot only when one is sent. */
    private static void save(Backend b, String table, Map<String, Object> row, Map<String, String> body) {
        for (Map.Entry<String, String> e : body.entrySet()) {
            String key = e.getKey();
            String value = e.getValue();
            if (key.equals("id") || key.startsWith("image")) {
                continue;
            }
            if (DATES.contains(key) && value != null) {
                value = value.replace('/', '-');
            }
            row.put(key, key.equals("no_of_partcipants") ? (Object) parseInt(value) : value);
        }
        for (int i = 1; i <= 3; i++) {
            String url = b.image(table + "/" + row.get("id") + "_" + i + ".jpg", body.get("image" + i));
            if (!url.isEmpty()) {
                row.put("original_image" + i, url);
                row.put("thumb_image" + i, url);
            }
            row.putIfAbsent("original_image" + i, "");
            row.putIfAbsent("thumb_image" + i, "");
        }
    }

    private static Integer parseInt(String value) {
        try {
            return Integer.valueOf(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
