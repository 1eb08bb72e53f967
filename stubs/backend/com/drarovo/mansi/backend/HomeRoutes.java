/*
 * Stands in for the server's endpoints behind Home and the top-bar menu: the profile picture
 * upload (the image is kept and served under /files/), logout, change password
 * (checked against and stored in table "users") and the help manual (stubs/HelpManual.pdf).
 */
package com.drarovo.mansi.backend;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Map;

final class HomeRoutes {

    static final String HELP_MANUAL = "stubs/HelpManual.pdf";

    private HomeRoutes() {
    }

    static void register(Backend b) {
        // POST id, image (Base64 JPEG): ProfileImageObject
        b.on("user/profile-picture", body -> {
            Map<String, Object> user = b.findOne("users", "id", body.get("id"));
            String image = body.get("image");
            if (user == null || image == null || image.trim().isEmpty()) {
                return Backend.reply("status", 0, "msg", "Profile picture not updated");
            }
            String name = "profile_" + user.get("id") + "_" + System.nanoTime() + ".jpg";
            user.put("thumb_image", b.file(name, Base64.getMimeDecoder().decode(image.trim())));
            return Backend.reply("status", 1, "msg", "Profile picture updated successfully",
                    "thumb_image", user.get("thumb_image"));
        });
        // POST id (+ device_token): status "1" or msg
        b.on("user/logout", body -> b.findOne("users", "id", body.get("id")) == null
                ? Backend.reply("status", "0", "msg", "User not found")
                : Backend.reply("status", "1", "msg", "Logged out successfully"));
        // POST id, old_password, new_password (both Base64): msg
        b.on("user/change-password", body -> {
            Map<String, Object> user = b.findOne("users", "id", body.get("id"));
            String oldPassword = Backend.decodeBase64(body.get("old_password"));
            String newPassword = Backend.decodeBase64(body.get("new_password"));
            if (user == null || !String.valueOf(user.get("password")).equals(oldPassword)) {
                return Backend.reply("status", 0, "msg", "Current password is incorrect");
            }
            if (newPassword == null || newPassword.isEmpty()) {
                return Backend.reply("status", 0, "msg", "New password is required");
            }
            user.put("password", newPassword);
            return Backend.reply("status", 1, "msg", "Password changed successfully");
        });
        // GET: MPRDownloadObject for the help manual
        b.on("mpr/help", body -> {
            String name = Paths.get(HELP_MANUAL).getFileName().toString();
            return Backend.reply("status", 1, "path", b.file(name, Files.readAllBytes(Paths.get(HELP_MANUAL))),
                    "document_name", name);
        });
    }
}
