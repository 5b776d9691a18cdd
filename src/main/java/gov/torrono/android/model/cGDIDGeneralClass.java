/*
 * Builds a Retrofit client for iGDID_WebserviceAPI on each call and enqueues one request per
 * public web method, with the caller's Callback getting the result asynchronously; methods given a
 * cGDID_TokenInfo add an Authorization header, the others send none. The same object holds
 * activity-bound helpers: a network check, date conversions between the server form, "dd-MM-yyyy",
 * "MM-dd-yyyy" and Khmer text, Base64 image encoding, offline QR decryption, Gson parsing of
 * scanned records, and image scaling and saving. Its constructor also hands the activity to
 * cGDID_VersionChecker, so the last instance created decides that shared context.
 */
package gov.torrono.android.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Base64;
import android.util.Patterns;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import gov.torrono.android.R;
import gov.torrono.android.activity.cGDID_Activity;
import gov.torrono.android.model.webservice.iGDID_WebserviceAPI;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's web client (iGDID_WebserviceAPI against the api_base_url setting) and shared helpers.
 * Calls given a cGDID_TokenInfo send it as "Authorization: Bearer <token>". Resources are read
 * only when used, because some activities create this before they are attached.
 */
public class cGDIDGeneralClass
{
    /**
     * One OkHttpClient for the whole process; authorized calls derive a client from it with
     * newBuilder, which shares its connection pool and dispatcher instead of starting from
     * scratch.
     */
    private static final OkHttpClient kHttpClient = new OkHttpClient();
    /**
     * Twelve names indexed by Calendar.MONTH, which runs from 0 for January to 11 for December.
     */
    private static final String[] kKhmerMonths = {"មករា", "កុម្ភៈ", "មីនា", "មេសា", "ឧសភា", "មិថុនា",
            "កក្កដា", "សីហា", "កញ្ញា", "តុលា", "វិច្ឆិកា", "ធ្នូ"};

    /**
     * Source of strings, system services and the UI thread; checkPhoneNumberIsValid further needs
     * it to be a cGDID_Activity.
     */
    private Activity mActivity = null;

    public cGDIDGeneralClass(Activity pActivity)
    {
        mActivity = pActivity;
        // A static field: each new instance replaces the context cGDID_VersionChecker holds.
        cGDID_VersionChecker.mContext = pActivity;
    }

    private iGDID_WebserviceAPI getWebservice(cGDID_TokenInfo pTokenInfo)
    {
        // Without a token the shared client is used unchanged and no Authorization header is sent.
        OkHttpClient lClient = kHttpClient;
        if (null != pTokenInfo)
        {
            // The token is captured when this client is built, so a request keeps the token it was
            // made with even if a newer one is saved afterwards.
            final String kAuthorization = "Bearer " + pTokenInfo.mToken;
            lClient = kHttpClient.newBuilder().addInterceptor(new Interceptor()
            {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException
                {
                    // header replaces any Authorization value already on the request rather than
                    // adding a second one.
                    return chain.proceed(chain.request().newBuilder()
                            .header(getAttibuteAuthentication(), kAuthorization).build());
                }
            }).build();
        }
        // A new Retrofit and service proxy per call; the base URL is read from resources at call
        // time, so the activity must be attached by the first web call. Retrofit requires that
        // base URL to end with "/".
        Retrofit lRetrofit = new Retrofit.Builder()
                .baseUrl(mActivity.getString(R.string.api_base_url))
                .client(lClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return lRetrofit.create(iGDID_WebserviceAPI.class);
    }

    //region Web service
    public void loginAsNormalUser(cGDID_UserLoginInfo pInfo, Callback<cGDID_BaseLoginInfo> pCallback)
    {
        // enqueue runs the request on OkHttp's threads and, on Android, Retrofit delivers
        // onResponse or onFailure to the callback on the main thread.
        getWebservice(null).logInAsNormalUser(pInfo).enqueue(pCallback);
    }

    public void registerUser(cGDID_PostRegisterInfo pInfo, Callback<cGDID_BaseResponsePostRegisterInfo> pCallback)
    {
        getWebservice(null).registerUser(pInfo).enqueue(pCallback);
    }

    public void completeUserInformation(cGDID_TokenInfo pTokenInfo, cGDID_PostRegisterInfo pInfo, Callback<cGDID_BaseResponsePostRegisterInfo> pCallback)
    {
        // Methods taking a token send it only when pTokenInfo is non-null; with null the same
        // request goes out without the header.
        getWebservice(pTokenInfo).completeUserInformation(pInfo).enqueue(pCallback);
    }

    public void getVerifySMSCodeWithRegister(cGDID_TokenInfo pTokenInfo, cGDID_PostSMSCodeInfo pInfo, Callback<cGDID_BaseVerifySMSCodeInfo> pCallback)
    {
        getWebservice(pTokenInfo).verifySMSCodeInfoWithRegister(pInfo).enqueue(pCallback);
    }

    public void sendSMSCode(cGDID_TokenInfo pTokenInfo, Callback<cGDID_BaseSMSCode> pCallback)
    {
        getWebservice(pTokenInfo).sendSMSCode().enqueue(pCallback);
    }

    public void forgetPasswordInfo(cGDID_ForgetPasswordInfo pInfo, Callback<cGDID_BaseForgetPasswordInfo> pCallback)
    {
        getWebservice(null).forgetPassword(pInfo).enqueue(pCallback);
    }

    public void getVerifySMSCodeByForgetPassword(cGDID_PostSMSCodeInfo pInfo, Callback<cGDID_BaseVerifySMSCodeInfo> pCallback)
    {
        getWebservice(null).verifySMSCodeInfoWithForgetPassword(pInfo).enqueue(pCallback);
    }

    public void newPasswordInfo(cGDID_NewPasswordInfo pInfo, Callback<cGDID_BaseNewPasswordInfo> pCallback)
    {
        getWebservice(null).newPassword(pInfo).enqueue(pCallback);
    }

    public void changePasswordInfo(cGDID_TokenInfo pTokenInfo, cGDID_ChangePasswordInfo pInfo, Callback<cGDID_BaseChangePasswordInfo> pCallback)
    {
        getWebservice(pTokenInfo).changePassword(pInfo).enqueue(pCallback);
    }

    public void changePhoneNumber(cGDID_TokenInfo pTokenInfo, cGDID_PostPhoneNumberInfo pInfo, Callback<cGDID_BaseVerifySMSCodeInfo> pCallback)
    {
        getWebservice(pTokenInfo).changePhoneNumber(pInfo).enqueue(pCallback);
    }

    public void verifySMSWithChangePhone(cGDID_TokenInfo pTokenInfo, cGDID_PostSMSCodeInfo pInfo, Callback<cGDID_BaseChangePhoneNumberInfo> pCallback)
    {
        getWebservice(pTokenInfo).verifySMSCodeWithChangePhone(pInfo).enqueue(pCallback);
    }

    public void getUserProfileinfo(cGDID_TokenInfo pTokenInfo, Callback<cGDID_BaseUserProfileInfo> pCallback)
    {
        getWebservice(pTokenInfo).getNormalUserInfo().enqueue(pCallback);
    }

    public void updateProfileInformation(cGDID_TokenInfo pTokenInfo, cGDID_PostUserProfileInfo pInfo, Callback<cGDID_BaseUserProfileInfo> pCallback)
    {
        getWebservice(pTokenInfo).updateProfileInfo(pInfo).enqueue(pCallback);
    }

    public void postSignUpInfo(cGDID_SignupInfo pInfo, Callback<Void> pCallback)
    {
        getWebservice(null).postSignupInfo(pInfo).enqueue(pCallback);
    }

    public void sendEmailInfo(cGDID_VerifyEmailInfo pInfo, Callback<Void> pCallback)
    {
        getWebservice(null).verifyEmailInfo(pInfo).enqueue(pCallback);
    }

    public void terminalLogin(cGDID_TokenInfo pTokenInfo, String pTerminalID, Callback<cGDID_TerminalInfo> pCallback)
    {
        getWebservice(pTokenInfo).terminalLogin(pTerminalID).enqueue(pCallback);
    }

    public void checkAppUpdateInfo(Callback<cGDID_BaseVersionInfo> pCallback)
    {
        getWebservice(null).getAppUpdate().enqueue(pCallback);
    }

    public void getHeadPhoneNumberInfo(Callback<cGDID_PhoneNumberInfo> pCallback)
    {
        getWebservice(null).getPhoneNumberInfo().enqueue(pCallback);
    }

    public void getAllProvince(Callback<cGDID_BaseLocationInfo> pCallback)
    {
        // The three location methods differ by the literal passed first, "province", "district" or
        // "commune", with the two lower levels also sending the parent's id.
        getWebservice(null).getAllProvinceInfo("province").enqueue(pCallback);
    }

    public void getAllDistrictByProvinceID(String pProvinceID, Callback<cGDID_BaseLocationInfo> pCallback)
    {
        getWebservice(null).getAllDistrictInfoByProvinceID("district", pProvinceID).enqueue(pCallback);
    }

    public void getAllCommuneByDisctictID(String pDistrictID, Callback<cGDID_BaseLocationInfo> pCallback)
    {
        getWebservice(null).getAllCommuneInfoByDisctrictID("commune", pDistrictID).enqueue(pCallback);
    }

    public void getDocumentTypeInfo(Callback<cGDID_BaseDocumentTypeInfo> pCallback)
    {
        getWebservice(null).getDocumentTypeInfo().enqueue(pCallback);
    }

    public void getServiceInfo(Callback<cGDID_BaseServiceDepartmentInfo> pCallback)
    {
        getWebservice(null).getServiceDepartmentInfo().enqueue(pCallback);
    }

    public void getServiceLocationInfo(Callback<cGDID_BaseServiceLocationInfo> pCallback)
    {
        getWebservice(null).getServiceLocation().enqueue(pCallback);
    }

    public void getAddressInfo(Map<String, String> pParams, Callback<cGDID_BaseAddressInfo> pCallback)
    {
        getWebservice(null).getAddressInfo(pParams).enqueue(pCallback);
    }

    public void getGDINewsInformation(String pDocumentTypeID, Callback<cGDID_BaseIntroductionInfo> pCallback)
    {
        getWebservice(null).getGDINewsInformation(pDocumentTypeID).enqueue(pCallback);
    }

    public void getCorrectProcedureInfo(String pDocumentTypeID, Callback<cGDID_BaseIntroductionInfo> pCallback)
    {
        // Unlike getGDINewsInformation, this sends the fixed cGDID_Constant.PROCEDURE value along
        // with the document type id.
        getWebservice(null).getCorrectionProcedure(pDocumentTypeID, cGDID_Constant.PROCEDURE).enqueue(pCallback);
    }

    public void getHotNewsToday(String pStartDate, Callback<cGDID_BaseHotNewsInfo> pCallback)
    {
        getWebservice(null).getHotNewsToday(pStartDate).enqueue(pCallback);
    }

    public void getHotNewsFilterInfo(Map<String, String> pParams, Callback<cGDID_BaseHotNewsInfo> pCallback)
    {
        getWebservice(null).getHotNewsFilterInfo(pParams).enqueue(pCallback);
    }

    public void getCountHotNewsFilterInfo(Map<String, String> pParams, Callback<cGDID_BaseCountHotNewsInfo> pCallback)
    {
        getWebservice(null).getCountHotNewsFilterInfo(pParams).enqueue(pCallback);
    }

    public void getSuggestionFilterInfo(Map<String, String> pParams, Callback<cGDID_BaseSuggestionInfo> pCallback)
    {
        getWebservice(null).getSuggestionFilterInfo(pParams).enqueue(pCallback);
    }

    public void getCountSuggestionFilterInfo(Map<String, String> pParams, Callback<cGDID_BaseCountSuggestionInfo> pCallback)
    {
        getWebservice(null).getCountSuggestionFilterInfo(pParams).enqueue(pCallback);
    }

    public void getQuestionAnswerFilterInfo(Map<String, String> pParams, Callback<cGDID_BaseQAndAInfo> pCallback)
    {
        getWebservice(null).getQuestionAnswerInfo(pParams).enqueue(pCallback);
    }

    public void getCountQuestionAnswerFilterInfo(Map<String, String> pParams, Callback<cGDID_BaseCountQAInfo> pCallback)
    {
        getWebservice(null).getCountQuestionAnswerInfo(pParams).enqueue(pCallback);
    }

    public void getQADetailInfo(cGDID_TokenInfo pTokenInfo, String pID, Callback<cGDID_BaseQADetailInfo> pCallback)
    {
        getWebservice(pTokenInfo).getQADetailInfo(pID).enqueue(pCallback);
    }

    public void saveCommentInfo(cGDID_TokenInfo pTokenInfo, cGDID_QAndAInfo pInfo, Callback<cGDID_BasePostQAndAInfo> pCallback)
    {
        getWebservice(pTokenInfo).saveCommentInfo(pInfo).enqueue(pCallback);
    }

    public void deleteQAndAInfo(cGDID_TokenInfo pTokenInfo, cGDID_QAndAInfo pInfo, Callback<cGDID_BasePostQAndAInfo> pCallback)
    {
        // Only the comment id of pInfo is sent, and pInfo must not be null.
        getWebservice(pTokenInfo).deleteQAndA(pInfo.mCommentID).enqueue(pCallback);
    }

    public void saveSuggestionInfo(cGDID_TokenInfo pTokenInfo, cGDID_SuggestionInfo pInfo, Callback<cGDID_BasePostSuggestionInfo> pCallback)
    {
        getWebservice(pTokenInfo).saveSuggestionInfo(pInfo).enqueue(pCallback);
    }

    public void getAboutInfo(Callback<List<cGDID_AboutInfo>> pCallback)
    {
        getWebservice(null).getAboutInfo().enqueue(pCallback);
    }

    public void getLFBFilterInfo(Map<String, String> pParams, Callback<cGDID_BaseLFBDocumentInfo> pCallback)
    {
        getWebservice(null).getLFBDocumentInfo(pParams).enqueue(pCallback);
    }

    public void getCountLFBFilterInfo(Map<String, String> pParams, Callback<cGDID_BaseCountLFBDocumentInfo> pCallback)
    {
        getWebservice(null).getCountLFBDocumentInfo(pParams).enqueue(pCallback);
    }

    public void getLostingFoundingDocumentInfo(int pLimit, int pOffset, Callback<cGDID_BaseLFBDocumentInfo> pCallback)
    {
        getWebservice(null).getLosingFoundingDocumentInfo(pLimit, pOffset).enqueue(pCallback);
    }

    public void getCountLostingDocumentInfo(Callback<cGDID_BaseCountLFBDocumentInfo> pCallback)
    {
        getWebservice(null).getCountLosingDocumentInfo().enqueue(pCallback);
    }

    public void getLostFoundDocumentDetailInfo(cGDID_TokenInfo pTokenInfo, String pID, Callback<cGDID_BaseLFBDocDetailInfo> pCallback)
    {
        getWebservice(pTokenInfo).getLostFoundDocDetailInfo(pID).enqueue(pCallback);
    }

    public void getAttachmentDocumentInfo(String pReferID, Callback<cGDID_BaseAttachmentInfo> pCallback)
    {
        getWebservice(null).getLosingFoundingAttachmentInfo(pReferID).enqueue(pCallback);
    }

    public void postDocumentLostFound(cGDID_TokenInfo pTokenInfo, cGDID_LostFoundDocumentInfo pInfo, Callback<cGDID_BasePostLFBDocumentInfo> pCallback)
    {
        getWebservice(pTokenInfo).postDocumentLosing(pInfo).enqueue(pCallback);
    }

    public void deleteLostFoundDocument(cGDID_TokenInfo pTokenInfo, cGDID_LostFoundDocumentInfo pInfo, Callback<cGDID_BasePostLFBDocumentInfo> pCallback)
    {
        // Only pInfo.mID goes to the server; the rest of the object is not sent.
        getWebservice(pTokenInfo).deleteLostFoundDocument(pInfo.mID).enqueue(pCallback);
    }

    public void getMyPendingDocument(Map<String, String> pParams, cGDID_TokenInfo pTokenInfo, Callback<cGDID_BasePendingInfo> pCallback)
    {
        getWebservice(pTokenInfo).getMyPendingDocumentInfo(pParams).enqueue(pCallback);
    }

    public void getListNotification(cGDID_TokenInfo pTokenInfo, Map<String, String> pParams, Callback<cGDID_BaseNotificationInfo> pCallback)
    {
        getWebservice(pTokenInfo).getNotificationInfo(pParams).enqueue(pCallback);
    }

    public void getCountNotificationInfo(cGDID_TokenInfo pTokenInfo, Callback<cGDID_BaseCountNotificationInfo> pCallback)
    {
        getWebservice(pTokenInfo).getCountNotificationInfo().enqueue(pCallback);
    }

    public void updatetNotification(cGDID_TokenInfo pTokenInfo, cGDID_NotificationInfo pInfo, Callback<cGDID_BasePostNotificationInfo> pCallback)
    {
        getWebservice(pTokenInfo).readNotificationInfo(pInfo).enqueue(pCallback);
    }

    public void getIdentificationInfo(cGDID_IdentificationInfo pInfo, Callback<List<cGDID_IdentificationInfo>> pCallback)
    {
        // Only the barcode id of pInfo is sent.
        getWebservice(null).getIdentificationInfo(pInfo.mBarcodeID).enqueue(pCallback);
    }

    public void getIdentificationLimitDateInfo(Callback<List<cGDID_IdentificationLimitDateInfo>> pCallback)
    {
        getWebservice(null).getIdentificationLimitDateInfo().enqueue(pCallback);
    }

    public void verifyIdentificationNumber(String pIdentificationID, Callback<cGDID_VerifyIDCInfo> pCallback)
    {
        getWebservice(null).verifyIdentificationNumber(pIdentificationID).enqueue(pCallback);
    }

    public void getBirthCertificateInfoByKidCode(String pKidCode, Callback<cGDID_BirthCertificateInfo> pCallback)
    {
        getWebservice(null).getBirthCertificateInfoByKidCode(pKidCode).enqueue(pCallback);
    }

    public void getBirthCertificateInfoByID(cGDID_BirthCertificateInfo pInfo, Callback<cGDID_BirthCertificateInfo> pCallback)
    {
        // The three certificate lookups by id send only mID from the passed object and get a full
        // record back.
        getWebservice(null).getBirthCertificateInfoByID(pInfo.mID).enqueue(pCallback);
    }

    public void getWeddingCertificateInfoByID(cGDID_WeddingCertificateInfo pInfo, Callback<cGDID_WeddingCertificateInfo> pCallback)
    {
        getWebservice(null).getWeddingCertificateInfoByID(pInfo.mID).enqueue(pCallback);
    }

    public void getDeathCertificateInfoByID(cGDID_DeathCertificateInfo pInfo, Callback<cGDID_DeathCertificateInfo> pCallback)
    {
        getWebservice(null).getDeathCertificateInfoByID(pInfo.mID).enqueue(pCallback);
    }

    public void getFamilyBookInfoByBookID(int pBookID, Callback<cGDID_FamilyBookInfo> pCallback)
    {
        getWebservice(null).getFamilyBookInfoByBookID(pBookID).enqueue(pCallback);
    }

    public void getFamilyMemberInfoByBookID(int pBookID, Callback<List<cGDID_FamilyMemberInfo>> pCallback)
    {
        getWebservice(null).getFamilyMemberInfo(pBookID).enqueue(pCallback);
    }

    public void getResidenceBookInfoByBookID(int pBookID, Callback<cGDID_ResidenceBookInfo> pCallback)
    {
        getWebservice(null).getResidenceBookInfoByBookID(pBookID).enqueue(pCallback);
    }

    public void getResidenceMemberInfoByBookID(int pBookID, Callback<List<cGDID_ResidenceMemberInfo>> pCallback)
    {
        getWebservice(null).getResidenceMemberInfo(pBookID).enqueue(pCallback);
    }
    //endregion

    //region Helpers
    public boolean checkInternetConnection()
    {
        // getActiveNetworkInfo returns null when no network is active, which counts as offline; a
        // network still connecting also counts as offline because isConnected is false.
        ConnectivityManager lManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo lNetworkInfo = null != lManager ? lManager.getActiveNetworkInfo() : null;
        return null != lNetworkInfo && lNetworkInfo.isConnected();
    }

    /**
     * Only the cGDID_Activity screens check phone numbers; the prefixes are the ones they saved.
     */
    public boolean checkPhoneNumberIsValid(String pHeadPhone)
    {
        // The cast throws ClassCastException for any other activity. A prefix list never saved
        // gives false, so every number is refused until prefixes are loaded; with a saved ["012",
        // "097"], "012" passes and "0123" fails, since contains compares whole strings.
        ArrayList<String> lList = ((cGDID_Activity) mActivity).getListHeadPhoneNumber(cGDID_Constant.KEY_LIST_HEADPHONE);
        return null != lList && lList.contains(pHeadPhone);
    }

    public boolean isValidEmail(String pEmail)
    {
        // Matches the whole string against Android's built-in email pattern; a null argument
        // throws.
        return Patterns.EMAIL_ADDRESS.matcher(pEmail).matches();
    }

    /**
     * True when the "MM-dd-yyyy" date is not later than today.
     */
    public boolean isBiggerCurrentDate(String pMonthDayYear)
    {
        try
        {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over into the
            // next month or year instead of throwing.
            Date lDate = new SimpleDateFormat(cGDID_Constant.FORMAT_MONTH_DATE_YEAR).parse(pMonthDayYear);
            // Compares with this instant including the time of day: today's date parses to
            // midnight, which is not after now, so today gives true.
            return false == lDate.after(new Date());
        }
        catch (ParseException e)
        {
            // Text that doesn't parse gives false, the same answer as a future date.
            return false;
        }
    }

    /**
     * Server date "yyyy-MM-dd'T'HH:mm:ss" to "dd-MM-yyyy"; any other text is returned as it is.
     */
    public String getDayMonthYear(String pDate)
    {
        try
        {
            Date lDate = new SimpleDateFormat(cGDID_Constant.FORMAT_YEAR_MONTH_DATE_T).parse(pDate);
            // Example: "2020-03-15T10:30:00" becomes "15-03-2020"; parse(String) stops at the end
            // of the pattern, so trailing text after the seconds is ignored.
            return new SimpleDateFormat(cGDID_Constant.FORMAT_DATE_MONTH_YEAR).format(lDate);
        }
        catch (ParseException e)
        {
            // Unparseable text comes back unchanged so it can still be shown.
            return pDate;
        }
    }

    /**
     * "dd-MM-yyyy" to "MM-dd-yyyy"; "" when the text is not such a date.
     */
    public String getMonthDayYear(String pDayMonthYear)
    {
        try
        {
            Date lDate = new SimpleDateFormat(cGDID_Constant.FORMAT_DATE_MONTH_YEAR).parse(pDayMonthYear);
            // Example: "15-03-2020" becomes "03-15-2020", the form isBiggerCurrentDate expects.
            return new SimpleDateFormat(cGDID_Constant.FORMAT_MONTH_DATE_YEAR).format(lDate);
        }
        catch (ParseException e)
        {
            // Unlike getDayMonthYear, a failure gives "" rather than the input.
            return "";
        }
    }

    /**
     * "dd-MM-yyyy" to Khmer digits and month name, e.g. "០១ មករា ១៩៩០"; other text is returned as it is.
     */
    public String getKhmerDayMonthYear(String pDayMonthYear)
    {
        Calendar lCalendar = Calendar.getInstance();
        try
        {
            lCalendar.setTime(new SimpleDateFormat(cGDID_Constant.FORMAT_DATE_MONTH_YEAR).parse(pDayMonthYear));
        }
        catch (ParseException e)
        {
            // Unparseable text is returned without any digit conversion.
            return pDayMonthYear;
        }
        // The day is zero-padded to two digits and the year printed as is; 5 March 1990 gives
        // "05", the name at kKhmerMonths[2], then "1990" before the digit swap.
        String lDate = String.format("%02d", lCalendar.get(Calendar.DAY_OF_MONTH)) + " "
                + kKhmerMonths[lCalendar.get(Calendar.MONTH)] + " " + lCalendar.get(Calendar.YEAR);
        StringBuilder lKhmerDate = new StringBuilder();
        for (char c : lDate.toCharArray())
        {
            // Each ASCII digit is shifted into the Khmer digit block, which holds zero to nine in
            // order, so '7' maps to the Khmer seven; spaces and the month name pass through.
            lKhmerDate.append(c >= '0' && c <= '9' ? (char) ('០' + c - '0') : c);
        }
        return lKhmerDate.toString();
    }

    public String convertImageToBase64String(Bitmap pBitmap)
    {
        if (null == pBitmap)
        {
            return "";
        }
        ByteArrayOutputStream lOutputStream = new ByteArrayOutputStream();
        // JPEG at quality 90; NO_WRAP leaves out the line breaks Base64.DEFAULT would insert every
        // 76 characters.
        pBitmap.compress(Bitmap.CompressFormat.JPEG, 90, lOutputStream);
        return Base64.encodeToString(lOutputStream.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Ends where the query begins: callers append "id=<id>&format=<format>".
     */
    public String getImageAPI()
    {
        // With a base URL ending in "/", this yields that base plus "api/v1/image?", so the query
        // can be appended directly.
        return mActivity.getString(R.string.api_base_url) + "api/v1/image?";
    }

    public String getCurrentNewsUrl()
    {
        return mActivity.getString(R.string.api_base_url);
    }

    public String getAttibuteAuthentication()
    {
        // The header name the interceptor in getWebservice sets on token calls.
        return "Authorization";
    }

    public String getKeyAuthentication()
    {
        // Read from resources on each call, like the other getters here, so the activity's
        // resources must be available.
        return mActivity.getString(R.string.image_auth_key);
    }

    public String getQRCodeOffline()
    {
        return mActivity.getString(R.string.qr_code_offline_key);
    }

    /**
     * Offline QR text: Base64 of AES/ECB/PKCS5Padding with the first 16 bytes of SHA-256(key).
     * Returns "" when the text can't be decrypted.
     */
    public String decrypt(String pData, String pKey)
    {
        try
        {
            // SHA-256 gives 32 bytes; keeping the first 16 makes an AES-128 key, so a key string
            // of any length yields a valid key.
            byte[] lKey = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(pKey.getBytes("UTF-8")), 16);
            Cipher lCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            lCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(lKey, "AES"));
            // Base64.DEFAULT decoding tolerates line breaks in pData; the decrypted bytes are read
            // back as UTF-8.
            return new String(lCipher.doFinal(Base64.decode(pData, Base64.DEFAULT)), "UTF-8");
        }
        catch (Exception e)
        {
            // Any failure, such as bad Base64, a padding error or null input, gives "", so callers
            // can't tell a failure from an empty plaintext.
            return "";
        }
    }

    private <T> T getInfoFromJSONData(String pData, Class<T> pClass)
    {
        try
        {
            // A new Gson per call; malformed JSON gives null instead of throwing, and a null pData
            // also gives null.
            return new Gson().fromJson(pData, pClass);
        }
        catch (JsonSyntaxException e)
        {
            return null;
        }
    }

    private String getHouseOwnerUrl(String pData)
    {
        try
        {
            // optString returns "" when the key is absent, and invalid JSON also ends in "".
            return new JSONObject(pData).optString(cGDID_Constant.KEY_HOUSE_OWNER_URL);
        }
        catch (JSONException e)
        {
            return "";
        }
    }

    public cGDID_FamilyBookInfo getFamilyBookInfoFromJSONData(String pData)
    {
        cGDID_FamilyBookInfo lInfo = getInfoFromJSONData(pData, cGDID_FamilyBookInfo.class);
        if (null != lInfo)
        {
            // Overwrites whatever Gson put in mPhotoUrl with the value under KEY_HOUSE_OWNER_URL,
            // or "" when that key is missing.
            lInfo.mPhotoUrl = getHouseOwnerUrl(pData);
        }
        return lInfo;
    }

    public cGDID_ResidenceBookInfo getResidentialBookInfoFromJSONData(String pData)
    {
        cGDID_ResidenceBookInfo lInfo = getInfoFromJSONData(pData, cGDID_ResidenceBookInfo.class);
        if (null != lInfo)
        {
            lInfo.mPhotoUrl = getHouseOwnerUrl(pData);
        }
        return lInfo;
    }

    public cGDID_BirthCertificateInfo getBirthCertificateInfo(String pData)
    {
        return getInfoFromJSONData(pData, cGDID_BirthCertificateInfo.class);
    }

    public cGDID_WeddingCertificateInfo getWeddingCertificateInfo(String pData)
    {
        return getInfoFromJSONData(pData, cGDID_WeddingCertificateInfo.class);
    }

    public cGDID_DeathCertificateInfo getDeathCertificateInfo(String pData)
    {
        return getInfoFromJSONData(pData, cGDID_DeathCertificateInfo.class);
    }

    public cGDID_DocumentInfo getHRDocumentInfo(String pData)
    {
        return getInfoFromJSONData(pData, cGDID_DocumentInfo.class);
    }

    public cGDID_TempRSCertificateInfo getTemRSCertificateInfo(String pData)
    {
        return getInfoFromJSONData(pData, cGDID_TempRSCertificateInfo.class);
    }

    public cGDID_TDInfo getTDInfo(String pData)
    {
        return getInfoFromJSONData(pData, cGDID_TDInfo.class);
    }

    /**
     * Scales the picked image down to about MAXIMUM_IMAGE_SIZE pixels, saves it as
     * Pictures/<folder>/<name>.jpg and hands the saved path and bitmap to the listener on the
     * main thread. Callers run this from a background task.
     */
    public void saveImageToExternalStorage(String pImagePath, String pFolderName, String pImageName, final iGetImagePathListener pListener)
    {
        BitmapFactory.Options lOptions = new BitmapFactory.Options();
        lOptions.inJustDecodeBounds = true;
        // This first pass only reads the size into outWidth and outHeight; no pixels are
        // allocated.
        BitmapFactory.decodeFile(pImagePath, lOptions);
        int lSampleSize = 1;
        // Doubles the sample size until the sampled pixel count fits, with a long product to avoid
        // int overflow. For a limit of 1,000,000, a 4000x3000 image tries 2 (3,000,000 pixels) and
        // stops at 4 (1000x750). An unreadable file leaves both sizes at -1, so the loop doesn't
        // run.
        while ((long) (lOptions.outWidth / lSampleSize) * (lOptions.outHeight / lSampleSize) > cGDID_Constant.MAXIMUM_IMAGE_SIZE)
        {
            lSampleSize *= 2;
        }
        lOptions = new BitmapFactory.Options();
        // Decoders round inSampleSize down to a power of two, which the doubling already gives.
        lOptions.inSampleSize = lSampleSize;
        final Bitmap kBitmap = BitmapFactory.decodeFile(pImagePath, lOptions);
        if (null == kBitmap)
        {
            // When decoding fails, no file is written and the listener is never called; the same
            // holds after an IOException below.
            return;
        }
        File lFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), pFolderName);
        // The mkdirs result is ignored: an existing folder is fine, and a real failure shows up as
        // an IOException when the file is opened.
        lFolder.mkdirs();
        // An existing file with the same name is overwritten.
        final File kFile = new File(lFolder, pImageName + ".jpg");
        try
        {
            FileOutputStream lOutputStream = new FileOutputStream(kFile);
            kBitmap.compress(Bitmap.CompressFormat.JPEG, 90, lOutputStream);
            lOutputStream.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return;
        }
        // The listener is called on the main thread, so it can update views while this method
        // itself runs on a background thread.
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                pListener.setImagePath(kFile.getAbsolutePath(), kBitmap);
            }
        });
    }

    public void deleteFolderFromDirectory(File pFile)
    {
        // listFiles returns null for a plain file, which ends the recursion; folders are emptied
        // depth-first because File.delete can't remove a non-empty directory.
        File[] lFiles = pFile.listFiles();
        if (null != lFiles)
        {
            for (File lFile : lFiles)
            {
                deleteFolderFromDirectory(lFile);
            }
        }
        // The delete result is ignored, so a folder with a child that can't be deleted stays
        // behind without any error.
        pFile.delete();
    }
    //endregion
}
