/*
 * Keeps illness categories as id and name pairs in tbl_illness_categories, through the database
 * supplied by MansiApplication's mDbHelper. insertIllnessCategories stores a batch in one
 * transaction, getCategories lists a fixed subset of ids, getCategoryName looks up one name by id,
 * and clearDB deletes them all.
 */
package com.drarovo.mansi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarovo.mansi.application.MansiApplication;
import com.drarovo.mansi.objects.IlnessCategoryObject;

import java.util.ArrayList;
import java.util.List;

public class TableIllnessCategories {
    public static final String tbl_illness_categories = "tbl_illness_categories";
    public static String id = "id";
    public static String name = "name";

    private Context mContext;
    private MansiApplication mansiApplication;

    /**
     * The application context must be a MansiApplication, because mDbHelper on it provides the
     * database for every call.
     */
    public TableIllnessCategories(Context contextt) {
        this.mContext = contextt;
        if (mansiApplication == null) {
            mansiApplication = (MansiApplication) mContext.getApplicationContext();
        }
    }


    /**
     * Writes the categories in one transaction and returns true only after every row executed; any
     * exception prints its trace, rolls the whole batch back and returns false. An empty list
     * returns true without writing.
     */
    public synchronized boolean insertIllnessCategories(List<IlnessCategoryObject> illnessCategories) {
        String INSERT_TABLE_Categories_Sql = "INSERT OR REPLACE INTO " + tbl_illness_categories + " ( " + id + "," + name + ") VALUES (?, ?)";

        boolean inserted = false;
        SQLiteStatement insertStmt;

        try {
            mansiApplication.mDbHelper.getDB().beginTransaction();
            insertStmt = mansiApplication.mDbHelper.getDB().compileStatement(INSERT_TABLE_Categories_Sql);

            for (int i = 0; i < illnessCategories.size(); i++) {

                IlnessCategoryObject ilnessCategory = illnessCategories.get(i);

                // Null or empty values go in as empty strings, since bindString refuses null, and
                // a conflicting row on a unique or primary key is replaced by OR REPLACE.
                if (ilnessCategory.getId() != null && !ilnessCategory.getId().equals("")) {
                    insertStmt.bindString(1, String.valueOf(ilnessCategory.getId()));
                } else {
                    insertStmt.bindString(1, "");
                }
                if (ilnessCategory.getName() != null && !ilnessCategory.getName().equals("")) {
                    insertStmt.bindString(2, ilnessCategory.getName());
                } else {
                    insertStmt.bindString(2, "");
                }

                insertStmt.execute();
            }
            insertStmt.clearBindings();

            mansiApplication.mDbHelper.getDB().setTransactionSuccessful();
            inserted = true;
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Always runs; it commits only when setTransactionSuccessful was reached before it.
            mansiApplication.mDbHelper.getDB().endTransaction();
        }

        return inserted;

    }

    /**
     * Builds an object for each stored category whose id is one of the three listed in the query,
     * so categories with other ids are never returned here even though getCategoryName can still
     * resolve them.
     */
    public synchronized List<IlnessCategoryObject> getCategories() {
        List<IlnessCategoryObject> illnessCategoryObjectList = new ArrayList<>();
        Cursor c = null;
        String SELECT_TABLE_IllnessCategory_Sql = "SELECT * FROM " + tbl_illness_categories + " WHERE " + id + " in(1,2,3)";


        try {
            c = mansiApplication.mDbHelper.getDB().rawQuery(SELECT_TABLE_IllnessCategory_Sql, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    IlnessCategoryObject ilnessCategory = new IlnessCategoryObject();
                    // A non-numeric id throws, so the catch returns just the categories read
                    // before that row.
                    ilnessCategory.setId(Integer.valueOf(c.getString(c.getColumnIndex(id))));
                    ilnessCategory.setName(c.getString(c.getColumnIndex(name)));
                    illnessCategoryObjectList.add(ilnessCategory);
                    c.moveToNext();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return illnessCategoryObjectList;
    }

    /**
     * Resolves one category name by id; with duplicate ids the last row read wins, and no match or
     * a failed query yields an empty string.
     */
    public synchronized String getCategoryName(String ID) {
        String categoryName = "";
        Cursor c = null;
        String SELECT_TABLE_IllnessCategory_Sql = "SELECT " + name + " FROM " + tbl_illness_categories + " WHERE " + id + " = ?";


        try {
            c = mansiApplication.mDbHelper.getDB().rawQuery(SELECT_TABLE_IllnessCategory_Sql, new String[]{String.valueOf(ID)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    categoryName = c.getString(c.getColumnIndex(name));
                    c.moveToNext();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return categoryName;

    }

    /**
     * Empties the table via a null where clause and, unlike the other methods, takes no lock on
     * this instance.
     */
    public boolean clearDB() {
        if (mansiApplication != null) {
            mansiApplication.mDbHelper.getDB().delete(tbl_illness_categories, null, null);
        }
        return false;
    }

}
