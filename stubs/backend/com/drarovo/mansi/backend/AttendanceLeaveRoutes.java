/*
 * Stands in for the server's attendance and leave API. leave/add stores a user's request in table
 * "leaves" (dates kept as yyyy-MM-dd, status "pending"); leave/list answers a user's leaves and the
 * balance: the user's "allowance" (users) less the days of the leaves held that are not rejected.
 * attendance/list answers a user's month, one entry per day up to today, from the rows that
 * attendance/add stored in table "attendance" (keys as Sync sends them: user_id, checkInTime,
 * checkOutTime as yyyy/MM/dd kk:mm:ss) and from the user's approved leaves.
 */
package com.drarovo.mansi.backend;

import java.time.LocalDate;
import java.time.Month;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AttendanceLeaveRoutes {

    private AttendanceLeaveRoutes() {
    }

    static void register(Backend b) {
        b.on("leave/add", body -> addLeave(b, body));
        b.on("leave/list", body -> Backend.reply("leave_count", String.valueOf(balance(b, body.get("id"))),
                "leave_list", b.find("leaves", "user_id", body.get("id"))));
        b.on("attendance/list", body -> month(b, body));
    }

    /** POST user_id, designation, reason_for_leave, from_date, to_date (yyyy/MM/dd ...), no_of_days, created_*, updated_*. */
    private static Object addLeave(Backend b, Map<String, String> body) {
        LocalDate from = day(body.get("from_date"));
        LocalDate to = day(body.get("to_date"));
        if (b.findOne("users", "id", body.get("user_id")) == null || from == null || to == null) {
            return Backend.reply("status", 0, "msg", "Invalid leave request");
        }
        Map<String, Object> row = new LinkedHashMap<>(body);
        row.remove("id");
        row.put("from_date", from.toString());
        row.put("to_date", to.toString());
        row.put("status", "pending");
        b.insert("leaves", row);
        return Backend.reply("status", 1, "msg", "Leave applied");
    }

    private static long balance(Backend b, String userId) {
        Map<String, Object> user = b.findOne("users", "id", userId);
        long left = user == null ? 0 : Long.parseLong(String.valueOf(user.get("allowance")));
        for (Map<String, Object> leave : b.find("leaves", "user_id", userId)) {
            if (!"rejected".equals(leave.get("status"))) {
                left -= ChronoUnit.DAYS.between(day(leave.get("from_date")), day(leave.get("to_date"))) + 1;
            }
        }
        return left;
    }

    /** POST user_id, month ("January".."December"), year: {"attendance": {"1": {date, check_in, check_out, leave}, ...}}. */
    private static Object month(Backend b, Map<String, String> body) {
        String userId = body.get("user_id");
        LocalDate first = LocalDate.of(Integer.parseInt(body.get("year")),
                Month.valueOf(body.get("month").toUpperCase(Locale.ROOT)), 1);
        List<Map<String, Object>> rows = b.find("attendance", "user_id", userId);
        List<Map<String, Object>> leaves = b.find("leaves", "user_id", userId);
        Map<String, Object> days = new LinkedHashMap<>();
        for (LocalDate d = first; d.getMonth() == first.getMonth() && !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
            String in = "", out = "", leave = "";
            for (Map<String, Object> row : rows) {
                if (d.equals(day(row.get("checkInTime")))) {
                    in = in.isEmpty() ? time(row.get("checkInTime")) : in;
                    out = out.isEmpty() ? time(row.get("checkOutTime")) : out;
                }
            }
            for (Map<String, Object> l : leaves) {
                if ("approved".equals(l.get("status"))
                        && !d.isBefore(day(l.get("from_date"))) && !d.isAfter(day(l.get("to_date")))) {
                    leave = "1";
                }
            }
            days.put(String.valueOf(d.getDayOfMonth()),
                    Backend.reply("date", d.toString(), "check_in", in, "check_out", out, "leave", leave));
        }
        return Backend.reply("status", 1, "attendance", days);
    }

    /** The date at the start of "yyyy/MM/dd ..." or "yyyy-MM-dd ..."; null if there is none. */
    private static LocalDate day(Object value) {
        String s = value == null ? "" : value.toString().trim();
        try {
            return LocalDate.parse(s.substring(0, Math.min(10, s.length())).replace('/', '-'));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The time after the date in "yyyy/MM/dd kk:mm:ss"; "" if there is none. */
    private static String time(Object value) {
        String s = value == null ? "" : value.toString().trim();
        return s.indexOf(' ') < 0 ? "" : s.substring(s.indexOf(' ') + 1);
    }
}
