package gov.torrono.android.model.webservice;

import gov.torrono.android.model.cGDID_AboutInfo;
import gov.torrono.android.model.cGDID_AccountInfo;
import gov.torrono.android.model.cGDID_BaseAddressInfo;
import gov.torrono.android.model.cGDID_BaseAttachmentInfo;
import gov.torrono.android.model.cGDID_BaseChangePasswordInfo;
import gov.torrono.android.model.cGDID_BaseChangePhoneNumberInfo;
import gov.torrono.android.model.cGDID_BaseCountHotNewsInfo;
import gov.torrono.android.model.cGDID_BaseCountLFBDocumentInfo;
import gov.torrono.android.model.cGDID_BaseCountNotificationInfo;
import gov.torrono.android.model.cGDID_BaseCountQAInfo;
import gov.torrono.android.model.cGDID_BaseCountSuggestionInfo;
import gov.torrono.android.model.cGDID_BaseDocumentTypeInfo;
import gov.torrono.android.model.cGDID_BaseForgetPasswordInfo;
import gov.torrono.android.model.cGDID_BaseHotNewsInfo;
import gov.torrono.android.model.cGDID_BaseImageSlideInfo;
import gov.torrono.android.model.cGDID_BaseIntroductionInfo;
import gov.torrono.android.model.cGDID_BaseLFBDocDetailInfo;
import gov.torrono.android.model.cGDID_BaseLFBDocumentInfo;
import gov.torrono.android.model.cGDID_BaseLocationInfo;
import gov.torrono.android.model.cGDID_BaseLoginInfo;
import gov.torrono.android.model.cGDID_BaseNewPasswordInfo;
import gov.torrono.android.model.cGDID_BaseNotificationInfo;
import gov.torrono.android.model.cGDID_BasePendingInfo;
import gov.torrono.android.model.cGDID_BasePostLFBDocumentInfo;
import gov.torrono.android.model.cGDID_BasePostNotificationInfo;
import gov.torrono.android.model.cGDID_BasePostQAndAInfo;
import gov.torrono.android.model.cGDID_BasePostSuggestionInfo;
import gov.torrono.android.model.cGDID_BaseQADetailInfo;
import gov.torrono.android.model.cGDID_BaseQAndAInfo;
import gov.torrono.android.model.cGDID_BaseResponsePostRegisterInfo;
import gov.torrono.android.model.cGDID_BaseSMSCode;
import gov.torrono.android.model.cGDID_BaseServiceDepartmentInfo;
import gov.torrono.android.model.cGDID_BaseServiceLocationInfo;
import gov.torrono.android.model.cGDID_BaseStructureInfo;
import gov.torrono.android.model.cGDID_BaseSuggestionInfo;
import gov.torrono.android.model.cGDID_BaseUserProfileInfo;
import gov.torrono.android.model.cGDID_BaseVerifySMSCodeInfo;
import gov.torrono.android.model.cGDID_BaseVersionInfo;
import gov.torrono.android.model.cGDID_BirthCertificateInfo;
import gov.torrono.android.model.cGDID_ChangePasswordInfo;
import gov.torrono.android.model.cGDID_DeathCertificateInfo;
import gov.torrono.android.model.cGDID_FamilyBookInfo;
import gov.torrono.android.model.cGDID_FamilyMemberInfo;
import gov.torrono.android.model.cGDID_ForgetPasswordInfo;
import gov.torrono.android.model.cGDID_IdentificationInfo;
import gov.torrono.android.model.cGDID_IdentificationLimitDateInfo;
import gov.torrono.android.model.cGDID_LostFoundDocumentInfo;
import gov.torrono.android.model.cGDID_NewPasswordInfo;
import gov.torrono.android.model.cGDID_NotificationInfo;
import gov.torrono.android.model.cGDID_OAuthTokenInfo;
import gov.torrono.android.model.cGDID_PhoneNumberInfo;
import gov.torrono.android.model.cGDID_PostPhoneNumberInfo;
import gov.torrono.android.model.cGDID_PostRegisterInfo;
import gov.torrono.android.model.cGDID_PostSMSCodeInfo;
import gov.torrono.android.model.cGDID_PostUserProfileInfo;
import gov.torrono.android.model.cGDID_QAndAInfo;
import gov.torrono.android.model.cGDID_ResidenceBookInfo;
import gov.torrono.android.model.cGDID_ResidenceMemberInfo;
import gov.torrono.android.model.cGDID_SignupInfo;
import gov.torrono.android.model.cGDID_SuggestionInfo;
import gov.torrono.android.model.cGDID_TerminalInfo;
import gov.torrono.android.model.cGDID_TestingOAuthInfo;
import gov.torrono.android.model.cGDID_UserLoginInfo;
import gov.torrono.android.model.cGDID_VerifyEmailInfo;
import gov.torrono.android.model.cGDID_VerifyIDCInfo;
import gov.torrono.android.model.cGDID_WeddingCertificateInfo;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the app's web API. Every path here starts with "/", so Retrofit resolves it
 * from the root of the base URL's host and drops any path segment the base URL carries. Each
 * method returns a Call that can run only once; a retry needs a clone of the Call.
 */
public interface iGDID_WebserviceAPI {
    String API_OAUTH_PROTECTED = "/resource/api/protected";
    /**
     * postLogInWithOauth2 sends to this path as a form-encoded body, not JSON. The field names
     * "UserName", "Password", "grant_type" and "client_id" go out exactly as written, so their
     * spelling and case must match what the server reads.
     */
    String API_OAUTH_TOKEN = "/auth/oauth2/token";
    String API_NEWS_INTRODUCTION = "/api/v1/service";
    /**
     * The query part is fixed and sent as written, so getServiceLocation takes no parameters and
     * always asks for the same set.
     */
    String API_SERVICE_LOCATION = "/api/v2/communeaddress?all&{'month':'all'}";
    String API_PENDING = "/api/v1/pendingObject";
    /**
     * One path serves two verbs: GET lists notifications with the caller's query map, and POST
     * marks a notification as read. Changing it moves both.
     */
    String API_NOTIFICATION = "/api/v1/notification_screen";
    String API_COUNT_NOTIFICATION = "/api/v1/notification_screen?count";
    /**
     * This path has no count marker of its own, so for getCountLFBDocumentInfo only the caller's
     * query map shapes the request.
     */
    String API_COUNT_LOSTFOUN_DOCUMENT = "/api/v1/lfdocument";
    /**
     * Hot news list, paged by limit and offset.
     */
    String API_HOT_NEWS = "/api/v1/hotnews";
    String API_COUNT_HOT_NEWS = "/api/v1/hotnews?count";
    /**
     * Same path as API_HOT_NEWS. getHotNewsToday and getHotNewsInfo differ only in the query
     * values they send.
     */
    String API_HOT_NEWS_TODAY = "/api/v1/hotnews";
    String API_GET_LOSTFOUN_DOCUMENT = " /api/v1/lfdocument";
    String API_USER_ROLE = "/api/v1/role";
    String API_ALL_DOCUMENT_TYPE = "/api/v1/documenttype?all";
    String API_SERVICE_DEPARTMENT = "/api/v1/department?all";
    /**
     * Delete for comments uses v1. Posting uses API_POST_COMMENT (v2) and reading uses the v3
     * paths. Each verb has its own version, so keep them apart when changing one.
     */
    String API_COMMENT = "/api/v1/comment";
    /**
     * Carries "?all", so getListQuestionAndAnswer sends no paging values.
     */
    String API_ALL_COMMENT = "/api/v3/comment?all";
    String API_DELETE_DOCUMENT_LOSING = "/api/gdinews/lostdelete/";
    String API_DELETE_DOCUMENT_FOUNDING = "/api/gdinews/founddelete/";
    String API_CHANGE_PASSWORD = "/api/v1/change_password";
    String API_FORGET_PASSWORD = "/api/v1/forget_password/send_code";
    String API_FORGET_PASSWORD_VERIFY_SMS_CODE = "/api/v1/forget_password/verify_code";
    String API_NEW_PASSWORD = "/api/v1/forget_password/submit_password";
    String API_USER_LOGIN = "/api/v1/user";
    String API_GET_ACCOUNT = "/api/gdinews/getvisitoraccountitem/";
    String API_UPDATE_PROFILE = "/api/gdinews/updatevisitoraccount";
    String API_SEND_SMS_CODE = "/api/v1/register_resend_code";
    String API_REGISTER_VERIFY_SMS_CODE = "/api/v1/register_verify_code";
    /**
     * Used for GET, which reads the profile, and for POST, which updates it.
     */
    String API_PROFILE = "/api/v1/user/info";
    /**
     * API_COUNT_QUESTION_ANSWER, API_GET_COMMENT and the count and list calls all reach
     * /api/v3/comment. Only the query values tell the requests apart.
     */
    String API_COUNT_QUESTION_ANSWER = "/api/v3/comment";
    String API_GET_QUESTION_ANSWER = " /api/v3/comment";
    String API_GET_COMMENT = "/api/v3/comment";
    String API_COUNT_COMMENT = "/api/v3/comment?count";
    String API_SIGNUP = "/api/gdinews/visitoraccountsignup";
    String API_VERIFY_EMAIL = "/api/gdinews/verifyemail";
    String API_HOT_NEWS_FILTER = "/api/v2/hotnews";
    /**
     * Shared by the filtered suggestion list (GET), the filtered count (GET) and saving a
     * suggestion (POST).
     */
    String API_SUGGESTION_FILTER = "/api/v2/feedback";
    String API_LOGIN = "/api/v1/login";
    String API_REGISTER_USER = "/api/v2/register";
    /**
     * Aliases, so the count and list requests for each filtered feed always hit the same path.
     * Editing API_HOT_NEWS_FILTER or API_SUGGESTION_FILTER moves both calls.
     */
    String API_COUNT_HOT_NEWS_FILTER = API_HOT_NEWS_FILTER;
    String API_COUNT_SUGGESTION_FILTER = API_SUGGESTION_FILTER;
    String API_ABOUT = "/api/gdinews/getByType/aboutus";
    /**
     * The v1 lost/found path is used for DELETE and saveDocumentLosingFoundingInfo. The v3 path
     * below serves listing and postDocumentLosing, so the two saves go to different versions.
     */
    String API_LOSING_FOUNDING_DOCUMENT = "/api/v1/lfdocument";
    /**
     * "?count" is part of the path, as with the other count endpoints.
     */
    String API_COUNT_LOST_FOUND_DOCUMENT = "/api/v3/lfdocument?count";
    String API_GET_LOSING_FOUNDING_DOCUMENT = "/api/v3/lfdocument";
    /**
     * Attachments are looked up by the parent document's id, sent as "referId".
     */
    String API_LOSING_FOUNDING_ATTACHMENT = "/api/v3/attachement";
    String API_POST_LOST_FOUND_DOCUMENT = "/api/v3/lfdocument";
    String API_MY_DOCUMENT_PENDING = "/api/v3/pendingObject";
    String API_COMPLETE_USER_INFORMATION = "/api/v2/update_information";
    String API_CHECK_APP_UPDATE = "/api/v4/update_app";
    String API_HEADPHONE_NUMBER = "/api/v4/headphone";
    String API_POST_COMMENT = "/api/v2/comment";
    String API_CHANGE_PHONE_NUMBER = "/api/v1/request_change_phone_number";
    String API_CHANGE_PHONE_NUMBER_VERIFY = "/api/v1/request_change_phone_number/verify";
    /**
     * One path serves provinces, districts and communes. The "type" query picks the level, and
     * "code" names the parent province or district.
     */
    String API_LOCATION = "/api/v1/place";
    String API_CONTACT_LIST = "/api/v2/location";
    /**
     * The trailing "/" is needed because the annotation appends "{bookID}" directly. For example,
     * with bookID 12 the request is /api/residentmember/12. Without the slash the id would join
     * the last segment.
     */
    String API_RESIDENCE_MEMBER = "/api/residentmember/";
    /**
     * Same trailing-slash rule: bookID 12 gives /api/resident/12.
     */
    String API_RESIDENCE_BOOK = "/api/resident/";
    /**
     * Same trailing-slash rule. getFamilyMemberInfo and getFamilyMemberInfoEncrypt both build from
     * this.
     */
    String API_FAMILY_MEMBER = "/api/familymember/";
    /**
     * Same trailing-slash rule: bookID 12 gives /api/family/12.
     */
    String API_FAMILY_BOOK = "/api/family/";
    /**
     * The identification id is a String path value. Retrofit percent-encodes it, so a "/" inside
     * the id cannot add a path segment.
     */
    String API_GET_IDENTIFICATION = "/api/id/getId/";
    /**
     * Same rule as API_GET_IDENTIFICATION: the id is appended after the slash and percent-encoded.
     */
    String API_VERIFY_IDENTIFICATION = "/api/id/verifyID/";
    /**
     * Takes no id and returns a list.
     */
    String API_GET_LIMIT_IDENTIFICATION_LAST_UPDATE = "/api/setting/getLastUpdateDate";
    /**
     * Called with GET and a single "cnid" query.
     */
    String API_TERMINAL_LOGIN = "/api/v1/notify_terminal";
    /**
     * The numeric certificate id is appended after the trailing slash, for example 7 gives
     * /api/DeathDB/GetDeathFromView/7.
     */
    String API_GET_DEATH_CERTIFICATE_INFO = "/api/DeathDB/GetDeathFromView/";
    /**
     * Trailing slash kept so an id can be appended the same way as the other item paths.
     */
    String API_GET_MEMBER = "/api/house/GetHouseMember/";
    String API_GET_HOUSE = "/api/house/getitem/";
    /**
     * Same append-after-slash rule, with an int certificate id.
     */
    String API_GET_WEDDING_CERTIFICATE_INFO = "/api/MarriedDB/GetMarridFromView/";
    /**
     * Same append-after-slash rule, with an int certificate id.
     */
    String API_GET_BIRTH_CERTIFICATE_INFO = "/api/BirthDB/GetBirthFromView/";
    /**
     * Looks up by a String kid code instead of the numeric id. The code is percent-encoded when
     * appended.
     */
    String API_GET_BIRTH_CERTIFICATE_INFO_BY_KIDCODE = "/api/BirthDB/GetBirthFromViewKIDCode/";
    /**
     * "?all" is part of the path, so getImageSlideInfo takes no parameters.
     */
    String API_GET_IMAGE_SLIDE_INFO = "/api/v1/slide?all";

    /*NOTE: begin get image slide info from web service*/
    @GET(API_GET_IMAGE_SLIDE_INFO)
    Call<cGDID_BaseImageSlideInfo> getImageSlideInfo();
    /*NOTE: end get image slide info from web service*/

    /*NOTE: begin get all commune info from web service*/
    @GET(API_LOCATION)
    Call<cGDID_BaseLocationInfo> getAllCommuneInfoByDisctrictID(@Query("type") String type, @Query("code") String districtID);
    /*NOTE: end get all commune info from web service*/

    /*NOTE: begin get all district info from web service*/
    @GET(API_LOCATION)
    Call<cGDID_BaseLocationInfo> getAllDistrictInfoByProvinceID(@Query("type") String type, @Query("code") String provinceID);
    /*NOTE: end get all district info from web service*/

    /*NOTE: begin get all province info from web service*/
    @GET(API_LOCATION)
    Call<cGDID_BaseLocationInfo> getAllProvinceInfo(@Query("type")String type);
    /*NOTE: end get all province info from web service*/


    /*NOTE: begin get wedding certificate info by ID from web service*/
    @GET(API_GET_WEDDING_CERTIFICATE_INFO + "{weddingCertificateID}")
    Call<cGDID_WeddingCertificateInfo> getWeddingCertificateInfoByID(@Path("weddingCertificateID") int weddingCertificateID);

    /*NOTE: end get wedding certificate info by ID from web service*/
    /*NOTE: begin get birth certificate info by kid code from web service*/
    @GET(API_GET_BIRTH_CERTIFICATE_INFO_BY_KIDCODE + "{kidCode}")
    Call<cGDID_BirthCertificateInfo> getBirthCertificateInfoByKidCode(@Path("kidCode") String kidCode);
    /*NOTE: end get birth certificate info by kid code from web service*/

    /*NOTE: begin get birth certificate info by ID from web service*/
    @GET(API_GET_BIRTH_CERTIFICATE_INFO + "{birthCertificateID}")
    Call<cGDID_BirthCertificateInfo> getBirthCertificateInfoByID(@Path("birthCertificateID") int birthCertificateID);

    /*NOTE: end get birth certificate info by ID from web service*/
    /*NOTE: begin get death certificate info by ID from web service*/
    @GET(API_GET_DEATH_CERTIFICATE_INFO + "{deathCertificateID}")
    Call<cGDID_DeathCertificateInfo> getDeathCertificateInfoByID(@Path("deathCertificateID") int deathCertificateID);
    /*NOTE: end get death certificate info by ID from web service*/

    /*NOTE: begin verify identification number with web service*/
    @GET(API_VERIFY_IDENTIFICATION + "{identificationID}")
    Call<cGDID_VerifyIDCInfo> verifyIdentificationNumber(@Path("identificationID") String identificationID);
    /*NOTE: end verify identification number with web service*/

    /*NOTE: begin get identification last update date with web service*/
    @GET(API_GET_LIMIT_IDENTIFICATION_LAST_UPDATE)
    Call<List<cGDID_IdentificationLimitDateInfo>> getIdentificationLimitDateInfo();
    /*NOTE: end get identification last update date with web service*/

    /*NOTE: begin get contact list info with web service*/
    @GET(API_CONTACT_LIST)
    Call<cGDID_BaseAddressInfo> getAddressInfo(@QueryMap Map<String, String> param);
    /*NOTE: end get contact list info with web service*/

    /*NOTE: begin change phone number with verify code with web service*/
    @POST(API_CHANGE_PHONE_NUMBER)
    Call<cGDID_BaseVerifySMSCodeInfo> changePhoneNumber(@Body cGDID_PostPhoneNumberInfo phoneNumberInfo);
    /*NOTE: end change phone number with verify code with web service*/

    /*NOTE: begin verify sms code with web service*/
    @POST(API_CHANGE_PHONE_NUMBER_VERIFY)
    Call<cGDID_BaseChangePhoneNumberInfo> verifySMSCodeWithChangePhone(@Body cGDID_PostSMSCodeInfo smsCodeInfo);
    /*NOTE: end verify sms code with web service*/

    /*NOTE: begin verify sms code with web service*/
    @POST(API_REGISTER_VERIFY_SMS_CODE)
    Call<cGDID_BaseVerifySMSCodeInfo> verifySMSCodeInfoWithRegister(@Body cGDID_PostSMSCodeInfo smsCodeInfo);
    /*NOTE: end verify sms code with web service*/

    /*NOTE: begin get question and answer detail with web service*/
    @GET(API_GET_QUESTION_ANSWER)
    Call<cGDID_BaseQADetailInfo> getQADetailInfo(@Query("id")String id);
    /*NOTE: end get question and answer detail with web service*/

    /*NOTE: begin save question and answer info with web service*/
    @POST(API_POST_COMMENT)
    Call<cGDID_BasePostQAndAInfo> saveCommentInfo(@Body cGDID_QAndAInfo qAndAInfo);
    /*NOTE: end save question and answer info with web service*/
    /*NOTE: begin complete user information with web service*/
    @POST(API_COMPLETE_USER_INFORMATION)
    Call<cGDID_BaseResponsePostRegisterInfo> completeUserInformation(@Body cGDID_PostRegisterInfo registerInfo);
    /*NOTE: end complete user information with web service*/

    /*NOTE: begin register user information with web service*/
    @POST(API_REGISTER_USER)
    Call<cGDID_BaseResponsePostRegisterInfo> registerUser(@Body cGDID_PostRegisterInfo registerInfo);
    /*NOTE: end register user information with web service*/

    /*NOTE: begin get phone number info with web service*/
    @GET(API_HEADPHONE_NUMBER)
    Call<cGDID_PhoneNumberInfo> getPhoneNumberInfo();
    /*NOTE: end get phone number info with web service*/

    /*NOTE: begin get app update info with web service*/
    @GET(API_CHECK_APP_UPDATE)
    Call<cGDID_BaseVersionInfo> getAppUpdate();
    /*NOTE: end get app update info with web service*/

    /*NOTE: begin delete lost document info with web service*/
    @DELETE(API_LOSING_FOUNDING_DOCUMENT)
    Call<cGDID_BasePostLFBDocumentInfo> deleteLostFoundDocument(@Query("id") String id);
    /*NOTE: end delete lost document info with web service*/

    /*NOTE: begin get list identification with web service*/
    @GET(API_GET_IDENTIFICATION + "{identificationID}")
    Call<List<cGDID_IdentificationInfo>> getIdentificationInfo(@Path("identificationID") String identificationID);
    /*NOTE: end get list identification with web service*/

    /*NOTE: begin get list family book by bookID with web service*/
    @GET(API_FAMILY_BOOK + "{bookID}")
    Call<cGDID_FamilyBookInfo> getFamilyBookInfoByBookID(@Path("bookID") int bookID);
    /*NOTE: end get list family book by bookID with web service*/

    /*NOTE: begin get list family member with web service*/
    @GET(API_FAMILY_MEMBER + "{bookID}")
    Call<List<cGDID_FamilyMemberInfo>> getFamilyMemberInfo(@Path("bookID") int bookID);

    /**
     * Same request as getFamilyMemberInfo, but the body is returned raw instead of being converted
     * to a member list. The caller does its own parsing and must close the ResponseBody to free
     * the connection.
     */
    @GET(API_FAMILY_MEMBER + "{bookID}")
    Call<ResponseBody> getFamilyMemberInfoEncrypt(@Path("bookID") int bookID);
    /*NOTE: end get list family member with web service*/

    /*NOTE: begin get list residence book by bookID with web service*/
    @GET(API_RESIDENCE_BOOK + "{bookID}")
    Call<cGDID_ResidenceBookInfo> getResidenceBookInfoByBookID(@Path("bookID") int bookID);
    /*NOTE: end get list residence book by bookID with web service*/

    /*NOTE: begin get list residence member with web service*/
    @GET(API_RESIDENCE_MEMBER + "{bookID}")
    Call<List<cGDID_ResidenceMemberInfo>> getResidenceMemberInfo(@Path("bookID") int bookID);
    /*NOTE: end get list residence member with web service*/

    /*NOTE: begin get about info with web service*/
    @GET(API_ABOUT)
    Call<List<cGDID_AboutInfo>> getAboutInfo();

    /*NOTE: end get about info with web service*/
    /*NOTE: begin verify email with web service*/
    @POST(API_VERIFY_EMAIL)
    Call<Void> verifyEmailInfo(@Body cGDID_VerifyEmailInfo verifyEmailInfo);
    /*NOTE: end verify email with web service*/
    /*NOTE: begin get account info with web service*/
    @GET(API_GET_ACCOUNT + "{accountID}")
    Call<cGDID_AccountInfo> getAccountInfo(@Path("accountID") int accountID);

    /*NOTE: end get account info with web service*/
    /*NOTE: begin update profile info with web service*/
    @PUT(API_UPDATE_PROFILE)
    Call<cGDID_AccountInfo> updateProfile(@Body cGDID_AccountInfo accountInfo);
    /*NOTE: end update profile info with web service*/
    @FormUrlEncoded
    @POST(API_OAUTH_TOKEN)
    Call<cGDID_OAuthTokenInfo> postLogInWithOauth2(@Field("UserName") String userName, @Field("Password") String password, @Field("grant_type") String grantType, @Field("client_id") String clientId);
    @GET(API_OAUTH_PROTECTED)
    Call<List<cGDID_TestingOAuthInfo>> getOauthTesting(@Header("Authorization") String token);


    /*NOTE: begin push signup info to web with web service*/
    @POST(API_SIGNUP)
    Call<Void> postSignupInfo(@Body cGDID_SignupInfo signupInfo);
    /*NOTE: end push signup info to web with web service*/

    /*NOTE: begin get news introduction info with web service*/
    @GET(API_NEWS_INTRODUCTION)
    Call<cGDID_BaseIntroductionInfo> getGDINewsInformation(
            @Query("documentTypeId") String documentTypeId /*NOTE: document type ID of news introduction*/);
    @GET(API_NEWS_INTRODUCTION)
    Call<cGDID_BaseIntroductionInfo> getCorrectionProcedure(
            @Query("documentTypeId") String documentTypeId /*NOTE: document type ID*/,
            @Query("types") String types /*NOTE: type of document type*/);
    /*NOTE: end get news introduction info with web service*/

    /*NOTE: begin get count hot news filter information with web service*/
    @GET(API_COUNT_HOT_NEWS_FILTER)
    Call<cGDID_BaseCountHotNewsInfo> getCountHotNewsFilterInfo(@QueryMap Map<String, String> params);
    /*NOTE: end get count hot news filter information with web service*/

    /*NOTE: begin get service location information with web service*/
    @GET(API_SERVICE_LOCATION)
    Call<cGDID_BaseServiceLocationInfo> getServiceLocation();
    /*NOTE: end get service location information with web service*/

    /*NOTE: begin get pending information with web service*/
    @GET(API_PENDING)
    Call<cGDID_BasePendingInfo> getMyPending();
    /*NOTE: end get pending information with web service*/

    @GET(API_ALL_DOCUMENT_TYPE)
    Call<cGDID_BaseDocumentTypeInfo> getDocumentTypeInfo();

    /**
     * "?all" is in the path, so every department is returned in one response with no paging.
     */
    @GET(API_SERVICE_DEPARTMENT)
    Call<cGDID_BaseServiceDepartmentInfo> getServiceDepartmentInfo();

    /**
     * Reads the API_USER_ROLE path and converts the response as cGDID_BaseStructureInfo. The path
     * and the result type must stay in step if either changes.
     */
    @GET(API_USER_ROLE)
    Call<cGDID_BaseStructureInfo> getStrucutreInfo();


    /*NOTE: begin get notification information with web service*/
    @GET(API_NOTIFICATION)
    Call<cGDID_BaseNotificationInfo> getNotificationInfo(@QueryMap Map<String, String> params);
    /*NOTE: end get notification information with web service*/



    /*NOTE: begin read notification information with web service*/
    @POST(API_NOTIFICATION)
    Call<cGDID_BasePostNotificationInfo> readNotificationInfo(@Body cGDID_NotificationInfo notificationInfo);
    /*NOTE: end read notification information with web service*/

    /*NOTE: begin count notification information with web service*/
    @GET(API_COUNT_NOTIFICATION)
    Call<cGDID_BaseCountNotificationInfo> getCountNotificationInfo();
    /*NOTE: end count notification information with web service*/


    /*NOTE: begin get lost foundation document information with web service*/
    @GET(API_GET_LOSING_FOUNDING_DOCUMENT)
    Call<cGDID_BaseLFBDocumentInfo> getLosingFoundingDocumentInfo(
            @Query("limit") int limit /*NOTE: limit doc*/,
            @Query("offset") int offset /*NOTE: offset*/);
    /*NOTE: end get lost foundation document information with web service*/

    /*NOTE: begin get lost foundation attachment information with web service*/
    @GET(API_LOSING_FOUNDING_ATTACHMENT)
    Call<cGDID_BaseAttachmentInfo> getLosingFoundingAttachmentInfo(
            @Query("referId") String refId /*NOTE: ref doc id*/);
    /*NOTE: end get lost foundation attachment information with web service*/

    @POST(API_POST_LOST_FOUND_DOCUMENT)
    Call<cGDID_BasePostLFBDocumentInfo> postDocumentLosing(@Body cGDID_LostFoundDocumentInfo lostFoundDocumentInfo);


    /*NOTE: begin count lost foundation document information with web service*/
    @GET(API_COUNT_LOST_FOUND_DOCUMENT)
    Call<cGDID_BaseCountLFBDocumentInfo> getCountLosingDocumentInfo();
    /*NOTE: end count lost foundation document information with web service*/

    /*NOTE: begin count filtered lost foundation document information with web service*/
    @GET(API_COUNT_LOSTFOUN_DOCUMENT)
    Call<cGDID_BaseCountLFBDocumentInfo> getCountLFBDocumentInfo(@QueryMap Map<String, String> params);
    /*NOTE: end count filtered lost foundation document information with web service*/

    @GET(API_COUNT_HOT_NEWS)
    Call<cGDID_BaseCountHotNewsInfo> getCoundHotNewsInfo();

    /*NOTE: begin get my document pending information with web service*/
    @GET(API_MY_DOCUMENT_PENDING)
    Call<cGDID_BasePendingInfo> getMyPendingDocumentInfo(@QueryMap Map<String, String> param);

    /*NOTE: end get my document pending information with web service*/

    /*NOTE: begin get count comment information with web service*/
    @GET(API_COUNT_COMMENT)
    Call<cGDID_BaseCountQAInfo> getCountCommentInfo();
    /*NOTE: end get count comment information with web service*/

    /*NOTE: begin get count question and answer information with web service*/
    @GET(API_COUNT_QUESTION_ANSWER)
    Call<cGDID_BaseCountQAInfo> getCountQuestionAnswerInfo(@QueryMap Map<String, String> params);
    /*NOTE: end get count question and answer information with web service*/

    /*NOTE: begin get count suggestion filter information with web service*/
    @GET(API_COUNT_SUGGESTION_FILTER)
    Call<cGDID_BaseCountSuggestionInfo> getCountSuggestionFilterInfo(@QueryMap Map<String, String> params);
    /*NOTE: end get count suggestion filter information with web service*/

    @GET(API_HOT_NEWS_TODAY)
    Call<cGDID_BaseHotNewsInfo> getHotNewsToday(
            @Query("startDate") String startDate /*NOTE: starting date*/);


    /*NOTE: begin get question and answer information with web service*/
    @GET(API_GET_QUESTION_ANSWER)
    Call<cGDID_BaseQAndAInfo> getQuestionAnswerInfo(@QueryMap Map<String, String> params);
    /*NOTE: end get question and answer information  with web service*/

    @DELETE(API_COMMENT)
    Call<cGDID_BasePostQAndAInfo> deleteQAndA(@Query("id") String id);

    /*NOTE: begin change password with web service*/
    @POST(API_CHANGE_PASSWORD)
    Call<cGDID_BaseChangePasswordInfo> changePassword(@Body cGDID_ChangePasswordInfo changePasswordInfo);
    /*NOTE: end change password with web service*/

    /*NOTE: begin log in as normal user with web service*/
    @POST(API_LOGIN)
    Call<cGDID_BaseLoginInfo> logInAsNormalUser(@Body cGDID_UserLoginInfo userLoginInfo);
    /*NOTE: end log in as normal user with web service*/

    /*NOTE: begin forget password with web service*/
    @POST(API_FORGET_PASSWORD)
    Call<cGDID_BaseForgetPasswordInfo> forgetPassword(@Body cGDID_ForgetPasswordInfo forgetPasswordInfo);
    /*NOTE: end forget password with web service*/

    /*NOTE: begin new password with web service*/
    @POST(API_NEW_PASSWORD)
    Call<cGDID_BaseNewPasswordInfo> newPassword(@Body cGDID_NewPasswordInfo newPasswordInfo);
    /*NOTE: end new password with web service*/

    /*NOTE: begin verify sms code with web service*/
    @POST(API_FORGET_PASSWORD_VERIFY_SMS_CODE)
    Call<cGDID_BaseVerifySMSCodeInfo> verifySMSCodeInfoWithForgetPassword(@Body cGDID_PostSMSCodeInfo smsCodeInfo);
    /*NOTE: end verify sms code with web service*/

    /*NOTE: begin send sms code with web service*/
    @GET(API_SEND_SMS_CODE)
    Call<cGDID_BaseSMSCode> sendSMSCode();
    /*NOTE: end send sms code with web service*/

    /*NOTE: begin get hot news information with web service*/
    @GET(API_HOT_NEWS)
    Call<cGDID_BaseHotNewsInfo> getHotNewsInfo(
            /*NOTE: limited for hot news*/
            @Query("limit") int limit,
            /*NOTE: offset for hot news*/
            @Query("offset") int offset);
    /*NOTE: end get hot news information with web service*/

    /*NOTE: begin get lostFounding document detail information with web service*/
    @GET(API_GET_LOSTFOUN_DOCUMENT)
    Call<cGDID_BaseLFBDocDetailInfo> getLostFoundDocDetailInfo(
            @Query("id") String documentID);
    /*NOTE: end get lostFounding document detail information with web service*/

    /*NOTE: begin get lostFounding document information with web service*/
    @GET(API_GET_LOSTFOUN_DOCUMENT)
    Call<cGDID_BaseLFBDocumentInfo> getLFBDocumentInfo(
            @QueryMap Map<String, String> param);
    /*NOTE: end get lostFounding document information with web service*/

    /*NOTE: begin get hot news filter information with web service*/
    @GET(API_HOT_NEWS_FILTER)
    Call<cGDID_BaseHotNewsInfo> getHotNewsFilterInfo(@QueryMap Map<String, String> params);
    /*NOTE: end get hot news filter information with web service*/

    /*NOTE: begin get suggestion filter information with web service*/
    @GET(API_SUGGESTION_FILTER)
    Call<cGDID_BaseSuggestionInfo> getSuggestionFilterInfo(@QueryMap Map<String, String> params);
    /*NOTE: end get suggestion filter information with web service*/

    /*NOTE: begin get question and answer information with web service*/
    @GET(API_GET_COMMENT)
    Call<cGDID_BaseQAndAInfo> getQuestionandAndAnswerInfo(
            /*NOTE: limited for question and answer*/
            @Query("limit") int limit,
            /*NOTE: offset for question and answer*/
            @Query("offset") int offset);
    /*NOTE: end get question and answer  information with web service*/

    /*NOTE: begin get comment information with web service*/
    @GET(API_ALL_COMMENT)
    Call<cGDID_BaseQAndAInfo> getListQuestionAndAnswer();
    /*NOTE: end get comment information  with web service*/

    /*NOTE: begin save submit suggestion information with web service*/
    @POST(API_SUGGESTION_FILTER)
    Call<cGDID_BasePostSuggestionInfo> saveSuggestionInfo(@Body cGDID_SuggestionInfo suggestionInfo);
    /*NOTE: end save submit suggestion information with web service*/

    /*NOTE: begin save submit lostFounding document information with web service*/
    @POST(API_LOSING_FOUNDING_DOCUMENT)
    Call<cGDID_BaseLFBDocumentInfo> saveDocumentLosingFoundingInfo(@Body cGDID_LostFoundDocumentInfo lfbDcoumentInfo);
    /*NOTE: end save submit lostFounding document information with web service*/

    /*NOTE: begin profile info with web service*/
    @GET(API_PROFILE)
    Call<cGDID_BaseUserProfileInfo> getNormalUserInfo();
    /*NOTE: end profile info with web service*/

    /*NOTE: begin profile info with web service*/
    @POST(API_PROFILE)
    Call<cGDID_BaseUserProfileInfo> updateProfileInfo(@Body cGDID_PostUserProfileInfo message);
    /*NOTE: end profile info with web service*/

    /*NOTE: begin terminal info with web service*/
    @GET(API_TERMINAL_LOGIN)
    Call<cGDID_TerminalInfo> terminalLogin(
        /*NOTE: cnid code*/
        @Query("cnid") String cnid);
    /*NOTE: end terminal info with web service*/

}
