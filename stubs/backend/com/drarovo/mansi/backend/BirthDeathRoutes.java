/*
 * Stands in for the server's high-risk newborn and death endpoints (mpr/add-mpr-birth-details,
 * mpr/edit-mpr-birth-details, mpr/mpr-filter-birth, mpr/mpr-birth-file and the same four for deaths).
 * Records are kept in tables "births" and "deaths" as the app sends them, with their reporting month,
 * year and block; dates are kept as yyyy-MM-dd and empty dates as null, as a DATE column returns them.
 * The filters and sheets take the records of the asking staff's block for a month and year (and a
 * Sahiyya, "0" = all; and a type for deaths); a sheet is a CSV of those records, made by Backend.sheet().
 */
package com.drarovo.mansi.backend;

import static com.drarovo.mansi.backend.Backend.reply;
import static com.drarovo.mansi.backend.Backend.same;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BirthDeathRoutes {

    private static final List<String> BIRTH_COLUMNS = List.of("reporting_month", "reporting_year", "volunteer_id",
            "mother_name", "village", "hsc", "dob", "gender", "weight", "place_of_delivery", "birth_place_name",
            "type_of_delivery");
    private static final List<String> DEATH_COLUMNS = List.of("reporting_month", "reporting_year", "volunteer_id",
            "type", "category", "name", "village", "date_of_death", "day_of_death", "cause_of_death", "dob",
            "place_of_death", "death_place_name", "place_of_delivery");

    private BirthDeathRoutes() {
    }

    static void register(Backend b) {
        b.on("mpr/add-mpr-birth-details", body -> add(b, "births", body));
        b.on("mpr/edit-mpr-birth-details", body -> edit(b, "births", body));
        b.on("mpr/mpr-filter-birth", body -> reply("status", 1, "birth_details", matching(b, "births", body)));
        b.on("mpr/mpr-birth-file", body -> sheet(b, "births", body, "High_Risk_Births", BIRTH_COLUMNS));
        b.on("mpr/add-mpr-death-details", body -> add(b, "deaths", body));
        b.on("mpr/edit-mpr-death-details", body -> edit(b, "deaths", body));
        b.on("mpr/mpr-filter-death", body -> reply("status", 1, "death_details", matching(b, "deaths", body)));
        b.on("mpr/mpr-death-file", body -> sheet(b, "deaths", body, "Deaths", DEATH_COLUMNS));
    }

    private static Object add(Backend b, String table, Map<String, String> body) {
        Map<String, Object> row = dated(body);
        row.remove("id");
        b.insert(table, row);
        return reply("status", 1, "msg", "Details added successfully");
    }

    private static Object edit(Backend b, String table, Map<String, String> body) {
        Map<String, Object> row = b.findOne(table, "id", body.get("id"));
        if (row == null) {
            return reply("status", 0, "msg", "Record not found");
        }
        Map<String, Object> changes = dated(body);
        changes.remove("id");
        row.putAll(changes);
        return reply("status", 1, "msg", "Details updated successfully");
    }

    /** The records of the staff's block for month and year, of the Sahiyya unless "0", of the type if one is sent. */
    private static List<Map<String, Object>> matching(Backend b, String table, Map<String, String> body) {
        Map<String, Object> staff = b.findOne("users", "id", body.get("staff"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : b.find(table, "reporting_year", body.get("year"))) {
            String volunteer = body.get("volunteer_id");
            if (staff != null && same(row.get("block_id"), staff.get("block_id"))
                    && same(row.get("reporting_month"), body.get("month"))
                    && (volunteer == null || volunteer.equals("0") || same(row.get("volunteer_id"), volunteer))
                    && (body.get("type") == null || same(row.get("type"), body.get("type")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static Object sheet(Backend b, String table, Map<String, String> body, String title, List<String> columns) {
        String name = title + (body.get("type") == null ? "" : "_" + body.get("type")) + "_"
                + body.get("month") + "_" + body.get("year") + ".csv";
        return b.sheet(name, columns, matching(b, table, body));
    }

    /** The body with its dates as yyyy-MM-dd, or null when empty. */
    private static Map<String, Object> dated(Map<String, String> body) {
        Map<String, Object> row = new LinkedHashMap<>(body);
        for (String key : List.of("dob", "date_of_death")) {
            String date = body.get(key);
            if (row.containsKey(key)) {
                row.put(key, date == null || date.isEmpty() ? null : date.replace('/', '-'));
            }
        }
        return row;
    }
}
