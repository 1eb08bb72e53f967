/*
 * Stores cluster records in the tbl_clusters SQLite table and reads them back by block or by id,
 * using the database from the application's mDbHelper. insertClusters writes a whole batch in one
 * transaction, getClusters and getClusterName filter on block_id and id, and clearDB empties the
 * table.
 */
package com.drarovo.mansi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarovo.mansi.application.MansiApplication;
import com.drarovo.mansi.objects.ClusterObject;

import java.util.ArrayList;
import java.util.List;

/**
 * To store and get the cluster list data
 */

public class TableClusters {
    public static final String tbl_clusters = "tbl_clusters";
    public static String id = "id";
    public static String name = "name";
    public static String block_id = "block_id";
    private Context mContext;
    private MansiApplication mansiApplication;

    /**
     * The application context must be a MansiApplication; otherwise the cast throws.
     */
    public TableClusters(Context context) {
        this.mContext = context;
        if (mansiApplication == null) {
            mansiApplication = (MansiApplication) mContext.getApplicationContext();
        }
    }

    /*******
     * To insert the clusters into database********
     *****/
    public synchronized boolean insertClusters(List<ClusterObject> clusters) {
        boolean returnCode = false;
        // INSERT OR REPLACE lets a row that conflicts on a uniqueness constraint replace the
        // stored one; the three placeholders are bound in the order id, name, block_id.
        String insertQuery = "INSERT OR REPLACE INTO " + tbl_clusters + " ( " + id + "," + name + "," + block_id + ") VALUES (?, ?, ?)";
        SQLiteStatement insertStmt;
        try {
            mansiApplication.mDbHelper.getDB().beginTransaction();
            insertStmt = mansiApplication.mDbHelper.getDB().compileStatement(insertQuery);
            for (int i = 0; i < clusters.size(); i++) {
                ClusterObject clusterObject = clusters.get(i);
                // Missing or empty values are bound as empty strings because bindString rejects
                // null; an id stored as an empty string later fails the integer parse in
                // getClusters.
                if (clusterObject.getId() != null && !clusterObject.getId().equals(""))
                    insertStmt.bindString(1, String.valueOf(clusterObject.getId()));
                else
                    insertStmt.bindString(1, "");
                if (clusterObject.getName() != null && !clusterObject.getName().equals(""))
                    insertStmt.bindString(2, clusterObject.getName());
                else
                    insertStmt.bindString(2, "");
                if (clusterObject.getBlockId() != null && !clusterObject.getBlockId().equals(""))
                    insertStmt.bindString(3, clusterObject.getBlockId());
                else
                    insertStmt.bindString(3, "");
                insertStmt.execute();
            }
            insertStmt.clearBindings();
            // Reached only if every row executed; otherwise endTransaction rolls the whole batch
            // back and false is returned.
            mansiApplication.mDbHelper.getDB().setTransactionSuccessful();
            returnCode = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mansiApplication.mDbHelper.getDB().endTransaction();
        }
        return returnCode;
    }

    /******
     * ********To get clusters according to the blockId**********
     *******/

    public synchronized List<ClusterObject> getClusters(String blockId) {
        // Returns every cluster whose block_id equals blockId, or an empty list when none match or
        // the query fails.
        List<ClusterObject> clusterObjectList = new ArrayList<>();
        String query = "SELECT * FROM " + tbl_clusters + " WHERE " + block_id + " = ?";
        Cursor cursor = null;
        try {
            cursor = mansiApplication.mDbHelper.getDB().rawQuery(query, new String[]{String.valueOf(blockId)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    ClusterObject clusterObject = new ClusterObject();
                    // The id text is parsed with Integer.valueOf, so an id stored as an empty
                    // string throws NumberFormatException, and the catch then returns only the
                    // clusters read before that row.
                    clusterObject.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(id))));
                    clusterObject.setName(cursor.getString(cursor.getColumnIndex(name)));
                    clusterObject.setBlockId(cursor.getString(cursor.getColumnIndex(block_id)));
                    clusterObjectList.add(clusterObject);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return clusterObjectList;
    }

    /******
     * ********To get cluster name according to the cluster id**********
     *******/
    public synchronized String getClusterName(String clusterId) {
        String cluster_Name = "";
        String query = "SELECT " + name + " FROM " + tbl_clusters + " WHERE " + id + " = ?";
        Cursor cursor = null;
        try {
            cursor = mansiApplication.mDbHelper.getDB().rawQuery(query, new String[]{String.valueOf(clusterId)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    // If several rows share the id, each one overwrites cluster_Name, so the last
                    // row read wins; with no match the empty string is returned.
                    cluster_Name = cursor.getString(cursor.getColumnIndex(name));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cluster_Name;
    }

    /*****
     * *******To clear the database entry****
     *********/
    public boolean clearDB() {
        if (mansiApplication != null) {
            mansiApplication.mDbHelper.getDB().delete(tbl_clusters, null, null);
        }
        // Always returns false, even after rows were deleted, so the result does not signal
        // success.
        return false;
    }
}
