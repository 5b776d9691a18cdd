/*
 * Caches the document-type list as one JSON text value in tbl_documentType and rebuilds
 * cGDID_DocumentTypeInfo objects from it. Writers use insertDocumentType for the first save and
 * updateDocumentType afterwards, because update changes only rows that already exist.
 * getAllDataOfDocumentTypeInfo reads the stored text back and hands it to the private parser,
 * which maps document_type_id and the two name keys onto each object.
 */
package gov.torrono.android.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import gov.torrono.android.model.cGDID_DocumentTypeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class cGDID_lTblDocumentType extends cGDID_DataBaseHelper {
    private static final String COL_DOCUMENT_TYPE = "document_type";
    private static final String DOCUMENT_TYPE_ID = "document_type_id";
    private static final String DEPARTMENT_ID = "dept_id";
    private static final String DOCUMENT_TYPE_NAME_KH = "document_type_name_kh";
    private static final String DOCUMENT_TYPE_NAME_EN = "document_type_name_en";

    public cGDID_lTblDocumentType(Context context) {
        super(context);
    }

    /**
     * Each successful call adds another row rather than replacing the previous one. A null or
     * empty string, or a missing table, returns false without writing; SQLiteDatabase.insert
     * reports its own failure as -1.
     */
    public boolean insertDocumentType(String jsonString) {
        if (jsonString == null) {
            return false;
        }
        if (jsonString.length() == 0) {
            return false;
        }
        if (!checkTableIsExist(TABLE_DOCUMENT_TYPE)) {
            return false;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_DOCUMENT_TYPE, jsonString);
        long id = db.insert(TABLE_DOCUMENT_TYPE, null, contentValues);
        return (id != -1);
    }

    /**
     * With no where clause this overwrites the text in every row. On an empty table it changes 0
     * rows and returns false, so the first save must go through insertDocumentType; after two
     * inserts, one update rewrites both rows and returns true.
     */
    public boolean updateDocumentType(String jsonString) {
        if (jsonString == null) {
            return false;
        }
        if (jsonString.length() == 0) {
            return false;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_DOCUMENT_TYPE, jsonString);
        int rows = db.update(TABLE_DOCUMENT_TYPE, contentValues, null, null);
        return (rows > 0);
    }

    /**
     * A missing table, or a table with no rows, gives an empty list rather than null.
     */
    public ArrayList getAllDataOfDocumentTypeInfo() {
        ArrayList arrayList = new ArrayList();
        if (checkTableIsExist(TABLE_DOCUMENT_TYPE) == false) {
            return arrayList;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_DOCUMENT_TYPE, null);
        String jsonString = "";
        int documentTypeColumnIndex = res.getColumnIndex(COL_DOCUMENT_TYPE);
        // Only the value from the row the cursor visits last survives this loop; earlier rows left
        // by repeated inserts are read and discarded.
        while (res.moveToNext()) {
            jsonString = res.getString(documentTypeColumnIndex);
        }
        res.close();
        if (jsonString.length() > 0) {
            arrayList = convertJsonDocumentTypeToArrayList(jsonString);
        }
        return arrayList;
    }

    /**
     * A JSONException stops parsing and returns the items built before it; causes include an
     * element that is not an object or a non-integer document_type_id. For example, with three
     * elements where the second holds "abc" as its id, the list holds only the first item.
     */
    private ArrayList convertJsonDocumentTypeToArrayList(String documentTypeString) {
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(documentTypeString);
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                int documentTypeId = 0;
                String documentNameKh = "";
                String documentNameEn = "";
                if (jsonObject.has(DOCUMENT_TYPE_ID)) {
                    documentTypeId = jsonObject.getInt(DOCUMENT_TYPE_ID);
                }
                if (jsonObject.has(DEPARTMENT_ID)) {
                    // read but not stored; fails the parse if not an integer
                    jsonObject.getInt(DEPARTMENT_ID);
                }
                if (jsonObject.has(DOCUMENT_TYPE_NAME_KH)) {
                    documentNameKh = jsonObject.getString(DOCUMENT_TYPE_NAME_KH);
                }
                if (jsonObject.has(DOCUMENT_TYPE_NAME_EN)) {
                    documentNameEn = jsonObject.getString(DOCUMENT_TYPE_NAME_EN);
                }
                cGDID_DocumentTypeInfo documentTypeInfo = new cGDID_DocumentTypeInfo();
                // An id of 0 or below, including an absent key, leaves the object's own default id
                // in place.
                if (documentTypeId > 0) {
                    documentTypeInfo.mDocumentTypeId = documentTypeId;
                }
                if (documentNameKh != null) {
                    documentTypeInfo.mDocumentTypeNameKh = documentNameKh;
                }
                if (documentNameEn != null) {
                    documentTypeInfo.mDocumentTypeNameEn = documentNameEn;
                }
                arrayList.add(documentTypeInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }
}
