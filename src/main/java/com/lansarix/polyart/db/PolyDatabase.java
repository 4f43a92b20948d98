/*
 * Wraps one writable SQLiteDatabase, opened through PolyArtDatabaseHelper with the application
 * context, and offers inserts, an update, deletes and queries on polypicture and on tables shaped
 * like svgData or allSvgData. Beans go in through the build*Value methods, which map their fields
 * onto the Table column constants, and come back out by reading cursor columns by the same names.
 * Every data method except updatePoly is synchronized on the instance, and all of them check
 * isOpen first, skipping the work when the database is closed. getmDatabase hands out a lazily
 * created shared instance, though the public constructor can also create more.
 */
package com.lansarix.polyart.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lansarix.MyApplication;
import com.lansarix.polyart.bean.DbPathBean;
import com.lansarix.polyart.bean.DbPolyBean;

import java.util.ArrayList;
import java.util.List;

public class PolyDatabase {
    private PolyArtDatabaseHelper mHelper;
    private SQLiteDatabase mDatabase;

    /**
     * Volatile so that a thread seeing a non-null reference also sees the fully built instance
     * under the double-checked lock below.
     */
    private static volatile PolyDatabase mInstance;

        public static PolyDatabase getmDatabase() {
         // The outer check avoids locking once the instance exists; the inner check stops two
         // threads that both saw null from each building an instance.
         if (mInstance == null) { synchronized (PolyDatabase.class) { if (mInstance == null) {
                    mInstance = new PolyDatabase();}}}
         return mInstance;}

    public PolyDatabase() {
        // getWritableDatabase opens or creates polyart.db, running onCreate on first creation, so
        // this disk work happens on whichever thread first builds the instance, and it throws if
        // the file cannot be opened.
        mHelper = new PolyArtDatabaseHelper(MyApplication.getInstance());
        mDatabase = mHelper.getWritableDatabase();
    }

	/**
	 * Guard for every data method: once closed, writes are skipped silently and queries return an
	 * empty bean or list.
	 */
	public boolean isOpen() {
        return mDatabase.isOpen();
    }

    /**
     * Writes only pid, pType and path, so the named table must have the svgData columns; nothing
     * checks for duplicates, so inserting an equal bean twice adds two rows.
     */
    public synchronized void insertCorrectPath(String tableName, DbPathBean pathBean) {
        if (isOpen()) {
            ContentValues values = buildCorrectPathValue(pathBean);
            mDatabase.insert(tableName, null, values);
        }
    }

    /**
     * Writes all seven layer columns into a table with the allSvgData layout, appending a new row
     * on each call.
     */
    public synchronized void insertAllPath(String tableName, DbPathBean pathBean) {
        if (isOpen()) {
            ContentValues values = buildAllPathValue(pathBean);
            mDatabase.insert(tableName, null, values);
        }
    }

    /**
     * If a row with this id and type already exists, the primary key rejects the insert, insert
     * returns -1 and the old row stays; updatePoly is the way to change it.
     */
    public synchronized void insertPoly(DbPolyBean polyBean) {
        if (isOpen()) {
            ContentValues values = buildPolyValue(polyBean);
            mDatabase.insert(PolyArtDatabaseHelper.Table.PolyPicture.TABLE_NAME, null, values);
        }
    }

    /**
     * Matches on id and type, the table's key. That row receives all of this bean's values.
     */
    public void updatePoly(DbPolyBean polyBean) {
        // Unlike the other data methods this one is not synchronized. When no row has this id and
        // type, nothing changes and no row is added.
        if (isOpen()) {
            // Values bind to the ? placeholders in order: id, then type.
            String[] arg = {String.valueOf(polyBean.getId()), String.valueOf(polyBean.getType())};
            ContentValues values = buildPolyValue(polyBean);
            mDatabase.update(PolyArtDatabaseHelper.Table.PolyPicture.TABLE_NAME, values, PolyArtDatabaseHelper.Table.PolyPicture.ID + "=? and "
                    + PolyArtDatabaseHelper.Table.PolyPicture.TYPE + "=?", arg);
        }
    }

    /**
     * Deletes every row with this pid and pType from the table named by sonName, which must use
     * the svgData column names; the numbers are joined into the SQL text, so for id 5 and type 2
     * on svgData the statement becomes delete from svgData where pid=5 and pType=2.
     */
    public synchronized void onResetAndDeleteCorrectPath(int id, int type, String sonName) {
        if (isOpen()) {
            String sql = "delete from %s where %s=" + id + " and %s=" + type;
            sql = String.format(sql, sonName, PolyArtDatabaseHelper.Table.SvgData.PID,
                    PolyArtDatabaseHelper.Table.SvgData.Ptype);
            mDatabase.execSQL(sql);
        }
    }

    /**
     * Removes only the polypicture row for this id and type; layer rows stored in other tables for
     * the same picture stay in place.
     */
    public synchronized void onDeleteMyWorkPoly(int id, int type) {
        if (isOpen()) {
            String sql = "delete from %s where %s=" + id + " and %s=" + type;
            sql = String.format(sql, PolyArtDatabaseHelper.Table.PolyPicture.TABLE_NAME,
                    PolyArtDatabaseHelper.Table.PolyPicture.ID,
                    PolyArtDatabaseHelper.Table.PolyPicture.TYPE);
            mDatabase.execSQL(sql);
        }
    }

    /**
     * Filters on id alone, so when rows of several types share the id, each pass overwrites the
     * same bean and the last row the cursor returns wins. With no match or a closed database it
     * returns a fresh bean with zero ints and null strings, never null.
     */
    public synchronized DbPolyBean getPolyBeanByID(int id) {
        DbPolyBean dbPolyBean = new DbPolyBean();
        if (isOpen()) {
            String sql = "SELECT * FROM %s WHERE %s=" + id;
            sql = String.format(sql, PolyArtDatabaseHelper.Table.PolyPicture.TABLE_NAME, PolyArtDatabaseHelper.Table.PolyPicture.ID);
            Cursor cursor = mDatabase.rawQuery(sql, null);
            try {
                while (cursor.moveToNext()) {
                    dbPolyBean.setId(cursor.getInt(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.PolyPicture.ID)));
                    dbPolyBean.setType(cursor.getInt(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.PolyPicture.TYPE)));
                    dbPolyBean.setState(cursor.getInt(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.PolyPicture.STATE)));
                    dbPolyBean.setIsCompelete(cursor.getInt(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.PolyPicture.ISCOMPLETE)));
                    dbPolyBean.setSonName(cursor.getString(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.PolyPicture.SONNAME)));
                    dbPolyBean.setSvgUrl(cursor.getString(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.PolyPicture.SVGURL)));
                    dbPolyBean.setLocalpreviewUrl(cursor.getInt(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.PolyPicture.LOCALPREVIEWURL)));
                    dbPolyBean.setPreviewUrl(cursor.getString(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.PolyPicture.PREVIEWURL)));
                    dbPolyBean.setBgId(cursor.getInt(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.PolyPicture.BGID)));
                }
            } finally {
                cursor.close();
            }
        }
        return dbPolyBean;
    }

    /**
     * Reads only pid, pType and path, so color, transform, viewBox and blockId stay null or 0 in
     * the returned beans; no match gives an empty list.
     */
    public synchronized ArrayList<DbPathBean> getCorrectPathList(String tableName, int pid, int pType) {
        ArrayList<DbPathBean> list = new ArrayList<DbPathBean>();
        if (isOpen()) {
            String sql = "SELECT * FROM %s WHERE %s=" + pid + " and %s=" + pType;
            sql = String.format(sql, tableName,
                    PolyArtDatabaseHelper.Table.SvgData.PID,
                    PolyArtDatabaseHelper.Table.SvgData.Ptype);
            // Logs the full statement at error level on every call.
            Log.e("polyDatabase", "sql=" + sql);
            Cursor cursor = mDatabase.rawQuery(sql, null);
            try {
                while (cursor.moveToNext()) {
                    DbPathBean dbPathBean = new DbPathBean();
                    dbPathBean.setPid(cursor.getInt(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.SvgData.PID)));
                    dbPathBean.setpType(cursor.getInt(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.SvgData.Ptype)));
                    dbPathBean.setPath(cursor.getString(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.SvgData.PATH)));
                    list.add(dbPathBean);
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Same filter as getCorrectPathList, but it also reads the four drawing columns, so the named
     * table must have the allSvgData columns.
     */
    public synchronized ArrayList<DbPathBean> getAllPathList(String tableName, int pid, int pType) {
        ArrayList<DbPathBean> list = new ArrayList<DbPathBean>();
        if (isOpen()) {
            String sql = "SELECT * FROM %s WHERE %s=" + pid + " and %s=" + pType;
            sql = String.format(sql, tableName,
                    PolyArtDatabaseHelper.Table.AllSvgData.PID,
                    PolyArtDatabaseHelper.Table.AllSvgData.Ptype);
            Log.e("polyDatabase", "sql=" + sql);
            Cursor cursor = mDatabase.rawQuery(sql, null);
            try {
                while (cursor.moveToNext()) {
                    DbPathBean dbPathBean = new DbPathBean();
                    dbPathBean.setPid(cursor.getInt(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.AllSvgData.PID)));
                    dbPathBean.setpType(cursor.getInt(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.AllSvgData.Ptype)));
                    dbPathBean.setPath(cursor.getString(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.AllSvgData.PATH)));
                    dbPathBean.setColor(cursor.getString(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.AllSvgData.COLOR)));
                    dbPathBean.setTransform(cursor.getString(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.AllSvgData.TRANSFORM)));
                    dbPathBean.setViewBox(cursor.getString(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.AllSvgData.VIEWBOX)));
                    dbPathBean.setBlockId(cursor.getInt(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.AllSvgData.BLOCKID)));
                    list.add(dbPathBean);
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns every polypicture row, unsorted, in the order SQLite yields them; an empty table
     * gives an empty list.
     */
    public synchronized List<DbPolyBean> getAllPicture() {
        List<DbPolyBean> mList = new ArrayList<DbPolyBean>();
        if (isOpen()) {
            String sql = "select * from %s";
            sql = String.format(sql, PolyArtDatabaseHelper.Table.PolyPicture.TABLE_NAME);
            Cursor cursor = mDatabase.rawQuery(sql, null);
            try {
                while (cursor.moveToNext()) {
                    DbPolyBean dbPolyBean = new DbPolyBean();
                    dbPolyBean.setId(cursor.getInt(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.PolyPicture.ID)));
                    dbPolyBean.setType(cursor.getInt(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.PolyPicture.TYPE)));
                    dbPolyBean.setBgId(cursor.getInt(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.PolyPicture.BGID)));
                    dbPolyBean.setState(cursor.getInt(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.PolyPicture.STATE)));
                    dbPolyBean.setIsCompelete(cursor.getInt(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.PolyPicture.ISCOMPLETE)));
                    dbPolyBean.setSonName(cursor.getString(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.PolyPicture.SONNAME)));
                    dbPolyBean.setPreviewUrl(cursor.getString(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.PolyPicture.PREVIEWURL)));
                    dbPolyBean.setLocalpreviewUrl(cursor.getInt(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.PolyPicture.LOCALPREVIEWURL)));
                    dbPolyBean.setSvgUrl(cursor.getString(cursor.getColumnIndex(PolyArtDatabaseHelper.Table.PolyPicture.SVGURL)));
                    mList.add(dbPolyBean);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return mList;
    }

    /**
     * Only the three svgData columns; the bean's other fields are left out.
     */
    private ContentValues buildCorrectPathValue(DbPathBean pathBean) {
        ContentValues value = new ContentValues();
        value.put(PolyArtDatabaseHelper.Table.SvgData.PID, pathBean.getPid());
        value.put(PolyArtDatabaseHelper.Table.SvgData.Ptype, pathBean.getpType());
        value.put(PolyArtDatabaseHelper.Table.SvgData.PATH, pathBean.getPath());
        return value;
    }

    /**
     * ContentValues accepts null strings, which are stored as SQL NULL and come back as null from
     * the queries.
     */
    private ContentValues buildAllPathValue(DbPathBean pathBean) {
        ContentValues value = new ContentValues();
        value.put(PolyArtDatabaseHelper.Table.AllSvgData.PID, pathBean.getPid());
        value.put(PolyArtDatabaseHelper.Table.AllSvgData.Ptype, pathBean.getpType());
        value.put(PolyArtDatabaseHelper.Table.AllSvgData.PATH, pathBean.getPath());
        value.put(PolyArtDatabaseHelper.Table.AllSvgData.COLOR, pathBean.getColor());
        value.put(PolyArtDatabaseHelper.Table.AllSvgData.TRANSFORM, pathBean.getTransform());
        value.put(PolyArtDatabaseHelper.Table.AllSvgData.VIEWBOX, pathBean.getViewBox());
        value.put(PolyArtDatabaseHelper.Table.AllSvgData.BLOCKID, pathBean.getBlockId());
        return value;
    }

    /**
     * Includes id and type, so updatePoly writes the key columns back unchanged.
     */
    private ContentValues buildPolyValue(DbPolyBean polyBean) {
        ContentValues value = new ContentValues();
        value.put(PolyArtDatabaseHelper.Table.PolyPicture.ID, polyBean.getId());
        value.put(PolyArtDatabaseHelper.Table.PolyPicture.TYPE, polyBean.getType());
        value.put(PolyArtDatabaseHelper.Table.PolyPicture.BGID, polyBean.getBgId());
        value.put(PolyArtDatabaseHelper.Table.PolyPicture.STATE, polyBean.getState());
        value.put(PolyArtDatabaseHelper.Table.PolyPicture.ISCOMPLETE, polyBean.getIsCompelete());
        value.put(PolyArtDatabaseHelper.Table.PolyPicture.SONNAME, polyBean.getSonName());
        value.put(PolyArtDatabaseHelper.Table.PolyPicture.PREVIEWURL, polyBean.getPreviewUrl());
        value.put(PolyArtDatabaseHelper.Table.PolyPicture.LOCALPREVIEWURL, polyBean.getLocalpreviewUrl());
        value.put(PolyArtDatabaseHelper.Table.PolyPicture.SVGURL, polyBean.getSvgUrl());
        // Runs for both insertPoly and updatePoly, logging sonName and previewUrl at error level
        // each time.
        Log.e("dbtag", "sonname" + polyBean.getSonName() + "pore" + polyBean.getPreviewUrl());
        return value;
    }
}
