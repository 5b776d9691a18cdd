/*
 * Opens the app's SQLite file and, on first use, creates two tables: one holding document-type
 * data in a single text column, and one holding introduction text per department id. Subclasses
 * reuse it for their table access and call checkTableIsExist before reading or writing.
 * convertJSONArrayToString turns a list into JSON text suited to storing in such a text column.
 */
package gov.torrono.android.model.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.util.ArrayList;

public class cGDID_DataBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "GDINews.db";
    /**
     * Raising this value makes SQLiteOpenHelper run onUpgrade on devices whose database was
     * created at an older version.
     */
    private static final Integer DATABASE_VERSION = 1;
    public static final String TABLE_DOCUMENT_TYPE = "tbl_documentType";
    private static final String CREATE_TABLE_DOCUMENT_TYPE =
            "create table " + TABLE_DOCUMENT_TYPE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,document_type TEXT)";
    public static final String TABLE_LOOKUP = "tbl_lookUp";
    private static final String CREATE_TABLE_INTRODUCTION_LOOKUP =
            "create table " + TABLE_LOOKUP + " (id INTEGER PRIMARY KEY AUTOINCREMENT,department_id INTEGER,introduction TEXT)";

    public cGDID_DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        //code to create table
        database.execSQL(CREATE_TABLE_DOCUMENT_TYPE);
        database.execSQL(CREATE_TABLE_INTRODUCTION_LOOKUP);
    }

    /**
     * There is no migration: both tables are dropped and then rebuilt by onCreate, so any stored
     * rows are lost on a version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // We will drop older table if existed
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_DOCUMENT_TYPE);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_LOOKUP);
        //Create table again
        onCreate(database);
    }

    /**
     * Opening the writable database first may create the file and run onCreate, so both tables
     * declared here exist after that step. A full select on any other name throws, is logged with
     * the name as tag, and yields false; on success the cursor is closed at once.
     */
    public boolean checkTableIsExist(String tableName) {
        boolean processResult = false;
        SQLiteDatabase db = this.getWritableDatabase();
        try { //querying the table throws if it doesn't exist
            db.query(tableName, null, null, null, null, null, null).close();
            processResult = true;
        } catch (Exception e) {
            //here will mean your table doesn't exists
            Log.d(tableName, " doesn't exist ");
        }
        return processResult;
    }

    /**
     * Gson serializes each list element by its fields into a JSON array, e.g. two objects yield
     * text like [{...},{...}]. A null or empty list gives an empty string instead of [], so
     * passing that result to insertDocumentType, which rejects empty text, stores nothing.
     */
    public String convertJSONArrayToString(ArrayList jsonArrayObject) {
        if (jsonArrayObject == null) {
            return "";
        }
        if (jsonArrayObject.size() == 0) {
            return "";
        }
        Gson gson = new GsonBuilder().create();
        if (gson == null) {
            return "";
        }
        JsonArray replaceJsonArray = gson.toJsonTree(jsonArrayObject).getAsJsonArray();
        if (replaceJsonArray == null) {
            return "";
        }
        if (replaceJsonArray.size() == 0) {
            return "";
        }
        return replaceJsonArray.toString();
    }
}
