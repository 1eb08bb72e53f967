package com.drarovo.mansi;

import static com.drarovo.mansi.AppRun.message;
import static com.drarovo.mansi.AppRun.pickDate;
import static com.drarovo.mansi.AppRun.select;
import static com.drarovo.mansi.AppRun.text;
import static com.drarovo.mansi.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.activities.BaseActivity;
import com.drarovo.mansi.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;

/** High-risk newborns and deaths, as the Block Coordinator adds, lists, edits and downloads them. */
@RunWith(RobolectricTestRunner.class)
public class BirthDeathTest {

    private final Backend backend = AppRun.backend;
    private Activity home;

    @Before
    public void signIn() throws Exception {
        // Signing in downloads Home's first-run data, which fills the spinners the forms pick from
        // by position.
        home = AppRun.downloadedHome("bc_ranchi", "bc@123");
    }

    @Test
    public void newbornIsAddedAndTheFormResets() throws Exception {
        Activity form = AppRun.tap(home, R.id.lin_high_risk);
        // Position 2 of the month and year spinners gives March 2018, and volunteer position 1
        // with place position 1 give 102 and Institution, as the stored row below shows.
        select(form, R.id.spinner_month_birth, 2);
        select(form, R.id.spinner_year_birth, 2);
        select(form, R.id.spinner_volunteer, 1);
        select(form, R.id.spinner_place_birth, 1);
        AppRun.type(form, R.id.et_mother_name, "Sita Devi");
        AppRun.type(form, R.id.et_village_birth, "Pithoria");
        AppRun.type(form, R.id.et_weight, "1.9");
        // The month counts from 0, so 2018, 2, 5 is stored as 2018-03-05.
        pickDate(form, R.id.tv_dob, 2018, 2, 5);
        form.findViewById(R.id.rb_female).performClick();
        form.findViewById(R.id.chk_lbw).performClick();
        form.findViewById(R.id.chk_pre_term).performClick();
        form.findViewById(R.id.tv_submit_birth).performClick();
        // Waiting for a stored row and no progress dialog means the add has been answered and its
        // message shown.
        AppRun.waitFor(() -> !backend.table("births").isEmpty() && !AppRun.loading());

        Map<String, Object> row = backend.table("births").get(0);
        assertEquals("March 2018 1 102", row.get("reporting_month") + " " + row.get("reporting_year") + " "
                + row.get("block_id") + " " + row.get("volunteer_id"));
        assertEquals("Sita Devi Pithoria 1.9 2018-03-05 Female Institution", row.get("mother_name") + " "
                + row.get("village") + " " + row.get("weight") + " " + row.get("dob") + " " + row.get("gender")
                + " " + row.get("place_of_delivery"));
        // The delivery-type checkboxes form comma-separated slots, so the checked LBW shows as the
        // last slot.
        assertTrue(row.get("type_of_delivery").toString().endsWith("LBW"));
        assertEquals("Details added successfully", message());
        // A successful add clears the text fields, the date, the checkboxes and the gender choice,
        // as the checks below show.
        assertEquals("", text(form, R.id.et_mother_name) + text(form, R.id.tv_dob) + text(form, R.id.et_weight));
        assertFalse(((CheckBox) form.findViewById(R.id.chk_lbw)).isChecked());
        assertEquals(-1, ((RadioGroup) form.findViewById(R.id.rg_gender)).getCheckedRadioButtonId());

        // BFP alone is checked, and since the reset cleared the date and gender, the validation
        // messages come in order: date first, then gender.
        form.findViewById(R.id.chk_bfp).performClick();
        form.findViewById(R.id.tv_submit_birth).performClick();
        assertEquals("Please enter date of birth", AppRun.ok());
        pickDate(form, R.id.tv_dob, 2018, 2, 6);
        form.findViewById(R.id.tv_submit_birth).performClick();
        assertEquals("Please select gender", AppRun.ok());
        form.findViewById(R.id.rb_male).performClick();
        form.findViewById(R.id.tv_submit_birth).performClick();
        AppRun.waitFor(() -> backend.table("births").size() == 2 && !AppRun.loading());
        row = backend.table("births").get(1);
        // The stored type holds only the BFP slot, ",,BFP,", so the reset really cleared LBW and
        // pre-term.
        assertEquals(",,BFP, Male", row.get("type_of_delivery") + " " + row.get("gender"));
    }

    @Test
    public void newbornsListByMonthAndAnEditShowsInTheList() throws Exception {
        // Two births are seeded in different months, so the March filter must leave out the April
        // one.
        birth("Sita Devi", "March");
        birth("Gita Oraon", "April");
        Activity list = AppRun.tap(AppRun.tap(home, R.id.lin_high_risk), R.id.iv_list);
        RecyclerView rows = list(list, R.id.rv_birth_list);
        assertEquals("Name: Sita Devi", row(rows));
        // The filter request sends staff as 1 for this coordinator.
        assertEquals("1", backend.received("mpr/mpr-filter-birth").get(0).get("staff"));

        rows.getChildAt(0).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        String shown = String.join("\n", texts(details.findViewById(R.id.ll_detail)));
        // The dialog shows the date of birth as dd MMM yyyy and a name that the seeded row does
        // not hold.
        assertTrue(shown, shown.contains("05 Mar 2018") && shown.contains("Sunita Devi"));
        // The edit screen gets the record through the birthDetail extra, so it opens filled in.
        Activity edit = edit(details, list, "birthDetail");
        AppRun.type(edit, R.id.et_mother_name, "Sita Munda");
        edit.findViewById(R.id.chk_bfp).performClick();
        edit.findViewById(R.id.tv_submit_birth).performClick();
        // The edit screen finishes itself once the update is answered.
        AppRun.waitFor(edit::isFinishing);

        // The update changes row 1 in place instead of adding a row, so there are still two
        // births.
        assertEquals(2, backend.table("births").size());
        Map<String, Object> row = backend.findOne("births", "id", 1);
        assertEquals("Sita Munda 2018-03-05 March", row.get("mother_name") + " " + row.get("dob") + " "
                + row.get("reporting_month"));
        assertTrue(row.get("type_of_delivery").toString().contains("BFP"));
        // Submitting the filter again reloads the list, which now shows the new mother's name.
        list.findViewById(R.id.tv_submit).performClick();
        AppRun.waitFor(() -> backend.received("mpr/mpr-filter-birth").size() == 2 && !AppRun.loading());
        assertEquals("Name: Sita Munda", row(rows));
    }

    @Test
    public void newbornSheetIsSavedAndOpened() throws Exception {
        birth("Sita Devi", "March");
        Activity list = AppRun.tap(AppRun.tap(home, R.id.lin_high_risk), R.id.iv_list);
        // The CSV quotes every field, and the seeded row's month, year, volunteer and mother
        // appear in that order.
        String csv = download(list, "High_Risk_Births_March_2018.csv");
        assertTrue(csv, csv.contains("\"March\",\"2018\",\"101\",\"Sita Devi\""));
    }

    @Test
    public void motherDeathIsConfirmedAddedAndTheFormResets() throws Exception {
        Activity form = AppRun.tap(home, R.id.lin_death_details);
        form.findViewById(R.id.tv_child_death).performClick();
        // The child death form needs a birth date. The month and year spinners are left unchanged,
        // so the stored reporting year is the current year.
        pickDate(form, R.id.tv_birth_date, 2018, 1, 1);
        form.findViewById(R.id.tv_submit_death).performClick();
        // Death submits first ask for confirmation, and the positive button sends the add.
        AppRun.clickButton(DialogInterface.BUTTON_POSITIVE);
        AppRun.waitFor(() -> !backend.table("deaths").isEmpty() && !AppRun.loading());
        String thisYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // The stored year is checked against the clock's year instead of a fixed value.
        assertEquals(thisYear, backend.table("deaths").get(0).get("reporting_year"));
        form.findViewById(R.id.tv_mother_death).performClick();
        select(form, R.id.spinner_month_death, 2);
        select(form, R.id.spinner_year_death, 2);
        select(form, R.id.spinner_category_mother, 1);
        AppRun.type(form, R.id.et_dead_name, "Mina Toppo");
        AppRun.type(form, R.id.et_village, "Pithoria");
        AppRun.type(form, R.id.et_death_cause, "PPH");
        pickDate(form, R.id.tv_death_day, 2018, 2, 9);
        form.findViewById(R.id.tv_submit_death).performClick();
        // The confirmation title names the chosen type, here Mother.
        assertEquals("Submit for Mother?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        AppRun.clickButton(DialogInterface.BUTTON_POSITIVE);
        AppRun.waitFor(() -> backend.table("deaths").size() == 2 && !AppRun.loading());

        Map<String, Object> row = backend.table("deaths").get(1);
        // A mother's death stores type mother and a null dob, since only the child form has a
        // birth date.
        assertEquals("mother March 2018 1 101 High Risk Pregnant Woman Mina Toppo PPH 2018-03-09 null",
                row.get("type") + " " + row.get("reporting_month") + " " + row.get("reporting_year") + " "
                + row.get("block_id") + " " + row.get("volunteer_id") + " " + row.get("category") + " "
                + row.get("name") + " " + row.get("cause_of_death") + " " + row.get("date_of_death") + " "
                + row.get("dob"));
        assertEquals("", text(form, R.id.et_dead_name) + text(form, R.id.tv_death_day) + text(form, R.id.et_death_cause));
        // After the reset, the year spinner goes back to the current year, not to the 2018 picked
        // before.
        assertEquals(thisYear, ((Spinner) form.findViewById(R.id.spinner_year_death)).getSelectedItem());
    }

    @Test
    public void deathsListByTypeAndAChildsIsEdited() throws Exception {
        // The child death is seeded first, so it gets id 1, which the edit check below looks up.
        death("Baby of Mina", "child");
        death("Mina Toppo", "mother");
        Activity list = AppRun.tap(AppRun.tap(home, R.id.lin_death_details), R.id.iv_list);
        RecyclerView rows = list(list, R.id.rv_death_list);
        // The death list filters on type as well as month. Its default type shows only the mother,
        // so there is a single row.
        assertEquals("1 Name: Mina Toppo", rows.getAdapter().getItemCount() + " " + row(rows));
        rows.getChildAt(0).performClick();
        assertTrue(String.join("\n", texts(ShadowDialog.getLatestDialog().findViewById(R.id.ll_detail))).contains("09 Mar 2018"));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_cross).performClick();

        // Type position 1 switches the filter to child deaths, and a second filter request is
        // awaited.
        select(list, R.id.spinner_death_type, 1);
        list.findViewById(R.id.tv_submit).performClick();
        AppRun.waitFor(() -> backend.received("mpr/mpr-filter-death").size() == 2 && !AppRun.loading());
        assertEquals("1 Name: Baby of Mina", rows.getAdapter().getItemCount() + " " + row(rows));
        rows.getChildAt(0).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        String shown = String.join("\n", texts(details.findViewById(R.id.ll_detail)));
        // A child's details show the date of death, the date of birth and the category.
        assertTrue(shown, shown.contains("09 Mar 2018") && shown.contains("01 Feb 2018") && shown.contains("Neonate"));
        Activity edit = edit(details, list, "deathDetail");
        AppRun.type(edit, R.id.et_death_cause, "Sepsis");
        edit.findViewById(R.id.tv_submit_death).performClick();
        AppRun.waitFor(edit::isFinishing);

        // The edit updates the child's row in place: there are still two deaths, and row 1 keeps
        // its dates, category and type while the cause changes.
        assertEquals(2, backend.table("deaths").size());
        Map<String, Object> row = backend.findOne("deaths", "id", 1);
        assertEquals("Sepsis 2018-03-09 2018-02-01 Neonate child", row.get("cause_of_death") + " "
                + row.get("date_of_death") + " " + row.get("dob") + " " + row.get("category") + " " + row.get("type"));
    }

    @Test
    public void deathSheetIsSavedAndOpened() throws Exception {
        // Only a mother's death is seeded, matching the type that the sheet's file name carries.
        death("Mina Toppo", "mother");
        Activity list = AppRun.tap(AppRun.tap(home, R.id.lin_death_details), R.id.iv_list);
        String csv = download(list, "Deaths_mother_March_2018.csv");
        assertTrue(csv, csv.contains("\"mother\",\"High Risk Mother\",\"Mina Toppo\""));
    }

    @Test
    public void newbornFormWithoutInternetSendsNothing() throws Exception {
        Activity form = AppRun.tap(home, R.id.lin_high_risk);
        AppRun.type(form, R.id.et_mother_name, "Sita Devi");
        // With no active network, submit stops before sending and shows the no-internet message.
        shadowOf(form.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        form.findViewById(R.id.tv_submit_birth).performClick();
        assertEquals(form.getString(R.string.no_internet), message());
        assertTrue(backend.received("mpr/add-mpr-birth-details").isEmpty());
        // The typed name is kept, so nothing was reset without an add.
        assertEquals("Sita Devi", text(form, R.id.et_mother_name));
    }

    // ---------------------------------------------------------------- helpers

    /** A newborn of Sahiyya 101 as the add endpoint stores it, for 2018. */
    private void birth(String mother, String month) {
        // Seeds a row with the fields the add endpoint stores, dated 2018-03-05 with an LBW
        // delivery type, to be listed under the given month.
        backend.insert("births", Backend.reply("reporting_month", month, "reporting_year", "2018", "block_id", "1",
                "volunteer_id", "101", "mother_name", mother, "village", "Pithoria", "hsc", "", "dob", "2018-03-05",
                "gender", "Female", "weight", "1.9", "place_of_delivery", "Home", "birth_place_name", "",
                "type_of_delivery", ",,,LBW"));
    }

    /** A death in March 2018 of Sahiyya 101 as the add endpoint stores it. */
    private void death(String name, String type) {
        // Only a child death has a date of birth and the Neonate category; a mother's death has a
        // null dob.
        boolean child = type.equals("child");
        backend.insert("deaths", Backend.reply("reporting_month", "March", "reporting_year", "2018", "block_id", "1",
                "volunteer_id", "101", "type", type, "category", child ? "Neonate" : "High Risk Mother", "name", name,
                "village", "Pithoria", "date_of_death", "2018-03-09", "day_of_death", "", "cause_of_death", "PPH",
                "dob", child ? "2018-02-01" : null, "place_of_death", "Home", "death_place_name", "",
                "place_of_delivery", ""));
    }

    /** Chooses March 2018 on a list screen, submits, and returns its list once answered. */
    private RecyclerView list(Activity list, int id) throws Exception {
        // March 2018 is position 2 of both spinners, as in the form tests.
        select(list, R.id.spinner_month, 2);
        select(list, R.id.spinner_year, 2);
        list.findViewById(R.id.tv_submit).performClick();
        RecyclerView rows = list.findViewById(id);
        // A laid-out row means the filter answer has been bound.
        AppRun.waitFor(() -> rows.getChildCount() > 0);
        return rows;
    }

    /** Downloads March 2018's sheet from a list screen, checks it is saved and opened; returns its text. */
    private String download(Activity list, String name) throws Exception {
        // The download needs storage permissions, granted here before the click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        select(list, R.id.spinner_month, 2);
        select(list, R.id.spinner_year, 2);
        list.findViewById(R.id.tv_download).performClick();
        // The download ends with this message, whose OK opens the file.
        AppRun.waitFor(() -> "Download Complete. Click ok to open document".equals(message()));
        // The sheet is written under BaseActivity.downloadDirectory in external storage, with a
        // name built from the filter, such as High_Risk_Births_March_2018.csv.
        File file = new File(Environment.getExternalStorageDirectory(), BaseActivity.downloadDirectory + "/" + name);
        String csv = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);

        AppRun.clickButton(DialogInterface.BUTTON_POSITIVE);
        // The started intent wraps the view intent as EXTRA_INTENT, as a chooser does. The inner
        // intent must view the saved file as application/xls.
        Intent view = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW + " application/xls " + file.getAbsolutePath(),
                view.getAction() + " " + view.getType() + " " + view.getData().getPath());
        return csv;
    }

    /** Clicks a details dialog's Edit and opens the edit screen it starts, carrying the record as extra. */
    private static Activity edit(Dialog details, Activity list, String extra) throws Exception {
        // Edit starts the edit screen from the list activity, so the intent is taken from the
        // list's started activities.
        details.findViewById(R.id.tv_edit).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertTrue(intent.hasExtra(extra));
        return AppRun.open(intent);
    }

    private static String row(RecyclerView rows) {
        // The first laid-out row's name line, tv_date.
        return text(rows.getChildAt(0), R.id.tv_date);
    }

    @Test
    public void newbornWithAnUnreadableReplyKeepsTheForm() throws Exception {
        Activity form = AppRun.tap(home, R.id.lin_high_risk);
        AppRun.type(form, R.id.et_mother_name, "Sita Devi");
        pickDate(form, R.id.tv_dob, 2018, 2, 5);
        form.findViewById(R.id.rb_female).performClick();
        // A reply with only a status, which the screen cannot read, makes it toast parse_error and
        // keep the typed form.
        backend.on("mpr/add-mpr-birth-details", body -> Backend.reply("status", "ok"));
        form.findViewById(R.id.tv_submit_birth).performClick();
        AppRun.answered("mpr/add-mpr-birth-details", 1);
        assertEquals(form.getString(R.string.parse_error), ShadowToast.getTextOfLatestToast());
        assertEquals("Sita Devi", text(form, R.id.et_mother_name));
    }

    @Test
    public void listsShowAnUnreadableReplyAndDownloadAfterAFailedRequest() throws Exception {
        birth("Sita Devi", "March");
        death("Mina Toppo", "mother");
        int[] tiles = {R.id.lin_high_risk, R.id.lin_death_details};
        String[][] paths = {{"mpr/mpr-filter-birth", "High_Risk_Births_March_2018.csv"},
                {"mpr/mpr-filter-death", "Deaths_mother_March_2018.csv"}};
        for (int i = 0; i < tiles.length; i++) {
            Activity list = AppRun.tap(AppRun.tap(home, tiles[i]), R.id.iv_list);
            backend.on(paths[i][0], body -> Backend.reply("status", "ok"));
            list.findViewById(R.id.tv_submit).performClick();
            AppRun.answered(paths[i][0], 1);
            assertEquals(list.getString(R.string.parse_error), ShadowToast.getTextOfLatestToast());
            backend.unreachable(true);
            try {
                list.findViewById(R.id.tv_submit).performClick();
                AppRun.waitFor(() -> list.getString(R.string.response_timeout).equals(ShadowToast.getTextOfLatestToast()));
            } finally {
                backend.unreachable(false);
            }
            download(list, paths[i][1]);
        }
    }
}
