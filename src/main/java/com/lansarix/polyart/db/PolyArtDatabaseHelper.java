/*
 * Creates the app's SQLite schema in polyart.db at version 1 through SQLiteOpenHelper. onCreate
 * runs when the file does not exist yet and creates four tables: polypicture keyed on id and type,
 * svgData for correct layer paths, allSvgData for every layer with its drawing attributes, and
 * sunCount. Column names come from the nested Table constants, which PolyDatabase also reads, so
 * renaming a constant changes both the schema and the queries. onUpgrade is empty, so raising the
 * version leaves existing tables as they are.
 */
package com.lansarix.polyart.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PolyArtDatabaseHelper extends SQLiteOpenHelper {
    private static final java.lang.String DATABASE_NAME = "polyart.db";
    private static final int DATABASE_VERSION = 1;
    private static final int PHOTO_MAX_NUMBER = 200;
    public static final String CLICKSONTABLE = "clicksontable";

    public PolyArtDatabaseHelper(Context context) {
        // A null cursor factory selects the default cursor; the file is opened only when a
        // readable or writable database is first requested.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createPolyPicture(db);
        // These literal names equal the TABLE_NAME constants of SvgData, AllSvgData and SunCount
        // and must stay equal to them.
        createSvgData(db, "svgData");
        createAllSvgData(db, "allSvgData");
        createSonCount(db,"sunCount");
    }

	/**
	 * Each row gets an autoincrement _id, a text sonName and an integer count; nothing prevents
	 * two rows with the same sonName.
	 */
	private void createSonCount(SQLiteDatabase db ,String sonTableName) {
		String sql = "CREATE TABLE IF NOT EXISTS %s(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "%s VARCHAR,"
				+ "%s INTEGER)";
		// Placeholders are filled in order: table name, then the sonName and count column names.
		sql = String.format(sql, sonTableName, Table.SunCount.SONNAME, Table.SunCount.COUNT);
		db.execSQL(sql);
	}
	private void createPolyPicture(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS %s(" +
                "%s INTEGER," +
                "%s INTEGER," +
                "%s INTEGER," +
                "%s INTEGER," +
                "%s INTEGER," +
                "%s VARCHAR," +
                "%s VARCHAR," +
                "%s INTEGER," +
                "%s VARCHAR," +
                "PRIMARY KEY(%s,%s))";
        // Arguments fill the placeholders in order, so the column list and argument list must keep
        // the same order, and the last two repeat ID and TYPE for the composite primary key. A
        // second row with the same id and type breaks that key; SQLiteDatabase.insert then returns
        // -1 instead of throwing.
        sql = String.format(sql, Table.PolyPicture.TABLE_NAME,
                Table.PolyPicture.ID,
                Table.PolyPicture.TYPE,
                Table.PolyPicture.BGID,
                Table.PolyPicture.STATE,
                Table.PolyPicture.ISCOMPLETE,
                Table.PolyPicture.SONNAME,
                Table.PolyPicture.PREVIEWURL,
                Table.PolyPicture.LOCALPREVIEWURL,
                Table.PolyPicture.SVGURL,
                Table.PolyPicture.ID,
                Table.PolyPicture.TYPE);
        db.execSQL(sql);
    }

    /**
     * 保存正确的图层数据
     **/
    public void createSvgData(SQLiteDatabase db, String sonTableName) {
        // Only _id is unique, so inserting the same pid, pType and path twice stores two rows; the
        // table name comes from the caller, so other tables with this layout can be made under
        // other names.
        String sql = "CREATE TABLE IF NOT EXISTS %s(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "%s INTEGER,"
                + "%s INTEGER,"
                + "%s VARCHAR)";
        sql = String.format(sql, sonTableName, Table.SvgData.PID,
                Table.SvgData.Ptype, Table.SvgData.PATH);
        db.execSQL(sql);
    }

    /**
     * 所有的图层数据
     **/
    public void createAllSvgData(SQLiteDatabase db, String sonTableName) {
        // Columns in order: integer pid and pType, text path, color, transform and viewBox, then
        // integer blockId; as in svgData, only _id is unique.
        String sql = "CREATE TABLE IF NOT EXISTS %s(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "%s INTEGER,"
                + "%s INTEGER,"
                + "%s VARCHAR,"
                + "%s VARCHAR,"
                + "%s VARCHAR,"
                + "%s VARCHAR,"
                + "%s INTEGER)";
        sql = String.format(sql, sonTableName, Table.AllSvgData.PID,
                Table.AllSvgData.Ptype, Table.AllSvgData.PATH, Table.AllSvgData.COLOR,
                Table.AllSvgData.TRANSFORM, Table.AllSvgData.VIEWBOX, Table.AllSvgData.BLOCKID);
        db.execSQL(sql);
    }

    /**
     * Empty, so a higher DATABASE_VERSION would open the old file without changing any table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Protected nested constants, reachable from this package, which includes PolyDatabase, and
     * from subclasses.
     */
    protected static class Table {
        protected static class PolyPicture {
            public static final String TABLE_NAME = "polypicture";
            public static final String ID = "id";
            public static final String TYPE = "type";
            public static final String BGID = "bgId";
            public static final String STATE = "state";
            public static final String ISCOMPLETE = "isComplete";
            public static final String SONNAME = "sonName";
            public static final String PREVIEWURL = "previewUrl";
            public static final String LOCALPREVIEWURL = "localpreviewUrl";
            public static final String SVGURL = "svgurl";
        }

        protected static class SvgData {
            public static final String TABLE_NAME = "svgData";
            public static final String PID = "pid";
            public static final String Ptype = "pType";
            public static final String PATH = "path";
        }

        protected static class AllSvgData {
            public static final String TABLE_NAME = "allSvgData";
            public static final String PID = "pid";
            public static final String Ptype = "pType";
            public static final String PATH = "path";
            public static final String COLOR = "color";
            public static final String TRANSFORM = "transform";
            public static final String VIEWBOX = "viewBox";
            public static final String BLOCKID = "blockId";
        }

        protected static class SunCount{
        	public static final String TABLE_NAME = "sunCount";
        	public static final String ID = "id";
        	public static final String SONNAME = "sonName";
        	public static final String COUNT = "count";
        }
    }
}
