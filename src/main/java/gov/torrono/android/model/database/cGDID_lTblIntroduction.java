/*
 * Stores one JSON text per department in the tbl_lookUp table and turns that text back into a list
 * of cGDID_IntroductionInfo entries. insertIntroductionInfo adds a row. updateIntroductionInfo
 * replaces the text of rows already keyed by the department id, so it changes nothing until an
 * insert has created a row. getAllDataOfIntroductionInfo selects on the same department_id column
 * and passes the stored text to convertJsonStringToArrayList, which expects a JSON array of
 * objects. Every database handle comes from the inherited getWritableDatabase.
 */
package gov.torrono.android.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import gov.torrono.android.model.cGDID_IntroductionInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits its database access from cGDID_DataBaseHelper and keeps no instance state of its own,
 * only the key and column constants below.
 */
public class cGDID_lTblIntroduction extends cGDID_DataBaseHelper{

    /**
     * Keys read from each object in the stored JSON array; a key absent from an object leaves the
     * matching value at 0 or the empty string.
     */
    private static final String GDI_NEWS_ID = "gdi_news_id";
    /**
     * JSON key for the department id inside the stored text, distinct from the table column named
     * by COL_DEPARTMENT_ID.
     */
    private static final String DEPARTMENT_ID = "dept_id";
    /**
     * Column of tbl_lookUp that the insert writes and that both the update and the select filter
     * on.
     */
    private static final String COL_DEPARTMENT_ID = "department_id";
    private static final String IMPORTANT_TITLE_KH = "important_title_kh";
    private static final String IMPORTANT_TITLE_EN = "important_title_en";
    private static final String IMPORTANT_KH = "important_kh";
    private static final String IMPORTANT_EN = "important_en";
    private static final String CONDITION_REQUIRE_TITLE_KH = "condition_require_title_kh";
    private static final String CONDITION_REQUIRE_TITLE_EN = "condition_require_title_en";
    private static final String CONDITION_REQUIRE_KH = "condition_require_kh";
    private static final String CONDITION_REQUIRE_EN = "condition_require_en";
    private static final String DOCUMENT_REQUIRE_TITLE_KH = "document_require_title_kh";
    private static final String DOCUMENT_REQUIRE_TITLE_EN = "document_require_title_en";
    private static final String DOCUMENT_REQUIRE_KH = "document_require_kh";
    private static final String DOCUMENT_REQUIRE_EN = "document_require_en";
    private static final String PROCESS_TITLE_KH = "process_title_kh";
    private static final String PROCESS_TITLE_EN = "process_title_en";
    private static final String PROCESS_KH = "process_kh";
    private static final String PROCESS_EN = "process_en";
    private static final String LOCATION_TITLE_KH = "location_title_kh";
    private static final String LOCATION_TITLE_EN = "location_title_en";
    private static final String LOCATION_KH = "location_kh";
    private static final String LOCATION_EN = "location_en";
    private static final String PRICE_TIME_TITLE_KH = "price_time_title_kh";
    private static final String PRICE_TIME_TITLE_EN = "price_time_title_en";
    private static final String PRICE_TIME_KH = "price_time_kh";
    private static final String PRICE_TIME_EN = "price_time_en";
    private static final String QUESTION_ANSWER_TITLE_KH = "question_answer_title_kh";
    private static final String QUESTION_ANSWER_TITLE_EN = "question_answer_title_en";
    private static final String QUESTION_ANSWER_KH = "question_answer_kh";
    private static final String QUESTION_ANSWER_EN = "question_answer_en";
    private static final String DEPARTMENT_NAME_KH= "dept_name_kh";
    private static final String DEPARTMENT_NAME_EN = "dept_name_en";
    private static final String DEPARTMENT_NICK_NAME_KH= "dept_nick_name_kh";
    private static final String DEPARTMENT_NICK_NAME_EN= "dept_nick_name_en";
    private static final String DOCUMENT_TYPE_ID = "document_type_id";
    /**
     * Column holding the whole JSON array as one text value.
     */
    private static final String COL_INTRODUCTION = "introduction";
    /**
     * Unlike the other keys this one is capitalised, and JSONObject.has matches keys
     * case-sensitively.
     */
    private static final String IMAGE_VIDEO = "Image_Video";
    private static final String DOCUMENT_TYPE_NAME_KH= "document_type_name_kh";
    private static final String DOCUMENT_TYPE_NAME_EN= "document_type_name_en";



    /**
     * To adding information to the database in lookup table.
     */
    public cGDID_lTblIntroduction(Context context) {
        // The base helper receives the context; every method below opens the database through it.
        super(context);
    }

    /**
     * Returns false without opening the database when the text is null or the department id is 0;
     * otherwise it returns true only when SQLite reports a new row id.
     */
    public boolean insertIntroductionInfo(
                                          int intDepartmentId ,
                                          String introduction

                                        ) {
        boolean blnOperationSuccess = false;
        if (introduction != null && intDepartmentId != 0) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_DEPARTMENT_ID, intDepartmentId);
            contentValues.put(COL_INTRODUCTION, introduction);
            // insert returns -1 on failure and the new row id otherwise, and that is the only
            // result checked.
            long lResult = db.insert("tbl_lookUp", null, contentValues);
            if (lResult != -1) {
                blnOperationSuccess = true;
            }
        }
        return blnOperationSuccess;

    }

    /**
     * Overwrites the text on every row whose department_id equals the given id and returns true
     * when at least one row changed, so false means no row exists yet and insertIntroductionInfo
     * is needed first. Unlike the insert, a null text is not checked here and is written as SQL
     * NULL.
     */
    public boolean updateIntroductionInfo(int intDepartmentId, String introduction) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        String[] whereargs = null;
        cv.put(COL_INTRODUCTION, introduction);
        // The id is put into the where clause as a quoted literal, e.g. id 7 gives department_id =
        // '7', and no bound arguments are passed.
        return db.update("tbl_lookUp", cv, COL_DEPARTMENT_ID + " = '" + intDepartmentId + "'", whereargs) > 0;

    }

    /**
     * Returns an empty list when no row matches or the stored text is empty; the raw ArrayList
     * holds cGDID_IntroductionInfo entries.
     */
    public ArrayList getAllDataOfIntroductionInfo(int intDepartmentID)  {
        ArrayList<cGDID_IntroductionInfo> introductionInfoList = new ArrayList<>();
        //Retrieve the stored introduction of the department
        SQLiteDatabase db = this.getWritableDatabase();
        String departmentID = "" + intDepartmentID ;
        // Builds the same quoted-literal clause as the update, so reads and writes address the
        // same rows.
        String mSQLCommand = "select * from " + "tbl_lookUp" + " where " + COL_DEPARTMENT_ID + " = '" + departmentID + "'";
        Cursor mCursor = db.rawQuery(mSQLCommand, null);
        String strIntroductionInfo = "";
        // The column index is looked up once before the loop because it is the same for every row.
        int indexIntroductionInfo = mCursor.getColumnIndex(COL_INTRODUCTION);
        // Each matching row overwrites the text, so when several rows share the department id only
        // the last one the cursor returns is used.
        while(mCursor.moveToNext()){
            if (indexIntroductionInfo > 0) {
                strIntroductionInfo = mCursor.getString(indexIntroductionInfo);
            }
        }
        // The cursor is closed before parsing because only the copied string is needed from here
        // on.
        mCursor.close();
        //Convert to array list
        if (strIntroductionInfo.length() > 0) {
            introductionInfoList = convertJsonStringToArrayList(strIntroductionInfo);
        }
        return introductionInfoList;
    }
    /**
     * Parses the text as a JSON array and builds one entry per element, in array order. A
     * JSONException is raised by malformed text, by an element that is not an object, or by a
     * value that getInt cannot turn into a number. It is printed and ends the loop, but the
     * entries built before it are still returned. For example, an array of three objects whose
     * second has gdi_news_id set to "abc" returns a list holding only the first entry.
     */
    private ArrayList convertJsonStringToArrayList(String strIntroductionInfo) {
        ArrayList<cGDID_IntroductionInfo> listIntroductionInfo = new ArrayList<>();
        //Convert the string to array list
        try {

            JSONArray newsJsonArray = new JSONArray(strIntroductionInfo);
            for (int newsIndex = 0; newsIndex < newsJsonArray.length(); newsIndex++) {
                JSONObject immoNewsJsonObject = newsJsonArray.getJSONObject(newsIndex);

                // gdi_news_id is read as an integer and later stored in string form, so 12 becomes
                // "12" and a missing key gives "0".
                int intNewsId = 0;
                if (immoNewsJsonObject.has(GDI_NEWS_ID)) {
                    intNewsId = immoNewsJsonObject.getInt(GDI_NEWS_ID);
                }

                int intDepartmentID = 0;

                if (immoNewsJsonObject.has(DEPARTMENT_ID)) {
                    intDepartmentID = immoNewsJsonObject.getInt(DEPARTMENT_ID);

                }

                // The text fields are read with getString, which returns a number or boolean value
                // in its text form rather than failing.
                String strImportantTitleKh = "";

                if (immoNewsJsonObject.has(IMPORTANT_TITLE_KH)) {
                    strImportantTitleKh = immoNewsJsonObject.getString(IMPORTANT_TITLE_KH);

                }

                String strImportantTitleEn = "";

                if (immoNewsJsonObject.has(IMPORTANT_TITLE_EN)) {
                    strImportantTitleEn = immoNewsJsonObject.getString(IMPORTANT_TITLE_EN);

                }


                String strImportantkh = "";

                if (immoNewsJsonObject.has(IMPORTANT_KH)) {
                    strImportantkh = immoNewsJsonObject.getString(IMPORTANT_KH);

                }


                String strImportantEn = "";
                if (immoNewsJsonObject.has(IMPORTANT_EN)) {
                    strImportantEn = immoNewsJsonObject.getString(IMPORTANT_EN);

                }


                String strConditionRequireKh = "";
                if (immoNewsJsonObject.has(CONDITION_REQUIRE_TITLE_KH)) {
                    strConditionRequireKh = immoNewsJsonObject.getString(CONDITION_REQUIRE_TITLE_KH);

                }

                String strConditionRequireEn = "";
                if (immoNewsJsonObject.has(CONDITION_REQUIRE_TITLE_EN)) {
                    strConditionRequireEn = immoNewsJsonObject.getString(CONDITION_REQUIRE_TITLE_EN);

                }

                String sttConReqKh = "";
                if (immoNewsJsonObject.has(CONDITION_REQUIRE_KH)) {
                    sttConReqKh = immoNewsJsonObject.getString(CONDITION_REQUIRE_KH);

                }

                String strConditionRequireKhEn = "";
                if (immoNewsJsonObject.has(CONDITION_REQUIRE_EN)) {
                    strConditionRequireKhEn = immoNewsJsonObject.getString(CONDITION_REQUIRE_EN);

                }


                String strDocumentRequireTitleKh="";
                if (immoNewsJsonObject.has(DOCUMENT_REQUIRE_TITLE_KH)) {
                    strDocumentRequireTitleKh = immoNewsJsonObject.getString(DOCUMENT_REQUIRE_TITLE_KH);

                }

                String strDocumentRequireTitleEn = "";
                if (immoNewsJsonObject.has(DOCUMENT_REQUIRE_TITLE_EN)) {
                    strDocumentRequireTitleEn = immoNewsJsonObject.getString(DOCUMENT_REQUIRE_TITLE_EN);

                }

                String strDocumentRequireKh = "";
                if (immoNewsJsonObject.has(DOCUMENT_REQUIRE_KH)) {
                    strDocumentRequireKh = immoNewsJsonObject.getString(DOCUMENT_REQUIRE_KH);

                }

                String strDocumentRequireEn = "";

                if (immoNewsJsonObject.has(DOCUMENT_REQUIRE_EN)) {
                    strDocumentRequireEn = immoNewsJsonObject.getString(DOCUMENT_REQUIRE_EN);

                }



                String strProcessTitleKh = "";
                if (immoNewsJsonObject.has(PROCESS_TITLE_KH)) {
                    strProcessTitleKh = immoNewsJsonObject.getString(PROCESS_TITLE_KH);

                }

                String strProcessTitleEn = "";
                if (immoNewsJsonObject.has(PROCESS_TITLE_EN)) {
                    strProcessTitleEn = immoNewsJsonObject.getString(PROCESS_TITLE_EN);

                }



                String strProcessKh = "";
                if (immoNewsJsonObject.has(PROCESS_KH)) {
                    strProcessKh = immoNewsJsonObject.getString(PROCESS_KH);

                }

                String strProcessEn = "";
                if (immoNewsJsonObject.has(PROCESS_EN)) {
                    strProcessEn = immoNewsJsonObject.getString(PROCESS_EN);

                }

                String strLocationTitleKh = "";

                if (immoNewsJsonObject.has(LOCATION_TITLE_KH)) {
                    strLocationTitleKh = immoNewsJsonObject.getString(LOCATION_TITLE_KH);

                }


                String strLocationTitleEn = "";

                if (immoNewsJsonObject.has(LOCATION_TITLE_EN)) {
                    strLocationTitleEn = immoNewsJsonObject.getString(LOCATION_TITLE_EN);

                }

                String strLocationKh = "";

                if (immoNewsJsonObject.has(LOCATION_KH)) {
                    strLocationKh = immoNewsJsonObject.getString(LOCATION_KH);

                }


                String strLocationEn = "";
                if (immoNewsJsonObject.has(LOCATION_EN)) {
                    strLocationEn = immoNewsJsonObject.getString(LOCATION_EN);

                }

                String strPriceTitleTimeKh = "";

                if (immoNewsJsonObject.has(PRICE_TIME_TITLE_KH)) {
                    strPriceTitleTimeKh = immoNewsJsonObject.getString(PRICE_TIME_TITLE_KH);

                }



                String strPriceTitleTimeEn = "";
                if (immoNewsJsonObject.has(PRICE_TIME_TITLE_EN)) {
                    strPriceTitleTimeEn = immoNewsJsonObject.getString(PRICE_TIME_TITLE_EN);

                }

                String strPriceTimeKh = "";
                if (immoNewsJsonObject.has(PRICE_TIME_KH)) {
                    strPriceTimeKh = immoNewsJsonObject.getString(PRICE_TIME_KH);

                }

                String strPriceTimeEn = "";
                if (immoNewsJsonObject.has(PRICE_TIME_EN)) {
                    strPriceTimeEn = immoNewsJsonObject.getString(PRICE_TIME_EN);

                }


                String strQuestionTitleKh = "";

                if (immoNewsJsonObject.has(QUESTION_ANSWER_TITLE_KH)) {
                    strQuestionTitleKh = immoNewsJsonObject.getString(QUESTION_ANSWER_TITLE_KH);

                }

                String strQuestionTitleEn = "";

                if (immoNewsJsonObject.has(QUESTION_ANSWER_TITLE_EN)) {
                    strQuestionTitleEn = immoNewsJsonObject.getString(QUESTION_ANSWER_TITLE_EN);

                }


                String strQuestionKh = "";

                if (immoNewsJsonObject.has(QUESTION_ANSWER_KH)) {
                    strQuestionKh = immoNewsJsonObject.getString(QUESTION_ANSWER_KH);

                }

                String strQuestionEn = "";

                if (immoNewsJsonObject.has(QUESTION_ANSWER_EN)) {
                    strQuestionEn = immoNewsJsonObject.getString(QUESTION_ANSWER_EN);

                }




                String strDeptNameKh = "";

                if (immoNewsJsonObject.has(DEPARTMENT_NAME_KH)) {
                    strDeptNameKh = immoNewsJsonObject.getString(DEPARTMENT_NAME_KH);

                }



                String strDeptNameEn = "";
                if (immoNewsJsonObject.has(DEPARTMENT_NAME_EN)) {
                    strDeptNameEn = immoNewsJsonObject.getString(DEPARTMENT_NAME_EN);

                }

                String strDeptNickNameKh = "";
                if (immoNewsJsonObject.has(DEPARTMENT_NICK_NAME_KH)) {
                    strDeptNickNameKh = immoNewsJsonObject.getString(DEPARTMENT_NICK_NAME_KH);

                }

                String strDeptNickNameEn = "";
                if (immoNewsJsonObject.has(DEPARTMENT_NICK_NAME_EN)) {
                    strDeptNickNameEn = immoNewsJsonObject.getString(DEPARTMENT_NICK_NAME_EN);

                }

                // Read with getInt like the two ids above; a non-numeric value raises a
                // JSONException and ends the parsing.
                int strDocumentTypeID = 0;
                if (immoNewsJsonObject.has(DOCUMENT_TYPE_ID)) {
                    strDocumentTypeID = immoNewsJsonObject.getInt(DOCUMENT_TYPE_ID);

                }

                String strImageVideo = "";
                if (immoNewsJsonObject.has(IMAGE_VIDEO)) {
                    strImageVideo = immoNewsJsonObject.getString(IMAGE_VIDEO);

                }

                String strDocumentTypeNameKh = "";
                if (immoNewsJsonObject.has(DOCUMENT_TYPE_NAME_KH)) {
                    strDocumentTypeNameKh = immoNewsJsonObject.getString(DOCUMENT_TYPE_NAME_KH);

                }


                String strDocumentTypeNameEn = "";
                if (immoNewsJsonObject.has(DOCUMENT_TYPE_NAME_EN)) {
                    strDocumentTypeNameEn = immoNewsJsonObject.getString(DOCUMENT_TYPE_NAME_EN);

                }

               // Each entry gets the news id as a string, the department id and the document type
               // id, and is appended in array order.
               cGDID_IntroductionInfo immoNews = new  cGDID_IntroductionInfo();
               immoNews.mID = "" + intNewsId;
               immoNews.mDepartmentID = intDepartmentID;
               immoNews.mDocumentTypeID = strDocumentTypeID;
               listIntroductionInfo.add(immoNews);



            }

        } catch (JSONException jsonException) {
            // The error is only printed, so callers get the partial list and no failure signal.
            jsonException.printStackTrace();
        }
        return listIntroductionInfo;
    }

}
