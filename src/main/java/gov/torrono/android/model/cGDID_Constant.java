/*
 * Gathers the app's shared string keys, limits and int codes in one class so that every reader
 * uses the same literal values. Plain static final fields hold text keys, date patterns and sizes,
 * grouped under regions. Nested enums map named choices to int codes: each enum declares an
 * abstract getValue(), and every constant overrides it with its own hand-picked number. Because
 * the numbers are written out rather than taken from ordinal(), they stay the same whatever order
 * the constants are declared in. Shown model classes draw on this class, using EMPTY as a string
 * default and enumModuleDaskboard or enumQAType as field types.
 */
package gov.torrono.android.model;

/**
 * Has only static members and the implicit public constructor. Every String and int field is a
 * compile-time constant, so javac copies its value into each class that reads it, and changing a
 * value here means recompiling those readers too.
 */
public class cGDID_Constant {


    //region Activity
    public static final String CREATE_DOCUMENT_SCREEN = "create_document_screen";
    public static final String FORGET_PASSWORD_SCREEN = "forget_password_screen";
    public static final String REGISTER_SCREEN = "register_screen";
    public static final String CREATE_Q_AND_A_SCREEN = "create_q_and_a_screen";
    public static final String NOTIFICATION_SCREEN = "notification_screen";
    public static final String CREATE_SUGGETION_SCREEN = "create_suggestion_screen";
    public static final String MY_PENDING_DASHBOARD_SCREEN = "my_pending_dashboard_screen";
    public static final String SCAN_QR_SCREEN = "scan_qr_screen";
    public static final String PROFILE_SCREEN = "profile_screen";
    public static final String CHANGE_PHONE_NUMBER_SCREEN = "change_phone_number_screen";
    public static final String SCAN_IDC_DASHBOARD_SCREEN = "scan_idc_dashboard_screen";
    public static final String VERIFY_IDC_DASHBOARD_SCREEN = "verify_idc_dashboard_screen";
    public static final String AGREE_POLICY_PRIVACY = "agree_policy_privacy";
    //endregion

    //region Shared preferences
    public static final String MY_PREFERENCES = "MyPreferences";
    /**
     * The USER_AS_* role values are lowercase words, while OFFICIAL_USER and NORMAL_USER are
     * uppercase and equal to their own constant names. Any comparison has to keep each one's exact
     * case.
     */
    public static final String USER_AS_ADMIN = "admin";
    public static final String USER_AS_HEAD_DEPARTMENT = "head_department";
    public static final String USER_AS_DEPUTY_DIRECTOR = "deputy_director";
    public static final String USER_AS_DIRECTOR = "director";
    public static final String OFFICIAL_USER = "OFFICIAL_USER";
    public static final String NORMAL_USER = "NORMAL_USER";
    //endregion

    //region KEY VALUE
    public static final int DELAY_AS_MILISECOND = 1000;
    public static final String PHOTOURL = "photo_url";
    public static final String LASTNAME = "last_name";
    public static final String FIRSTNAME = "first_name";
    public static final String GENDER = "gender";
    public static final String TERMINAL = "terminal";
    public static final String DEVICEID = "device_id";
    public static final String DEVICEOS = "device_os";
    public static final String TOKEN = "token";
    public static final String USERID = "user_id";
    public static final String SOCIALID = "social_id";
    public static final String USERNAME = "user_name";
    public static final String PASSWORD = "password";
    public static final String ERROR_CODE = "Error code";
    public static final String INVALID_TOKEN = "INVALID_TOKEN";
    /**
     * MALE and FEMALE are lowercase, so "Male".equals(MALE) is false while
     * "Male".equalsIgnoreCase(MALE) is true.
     */
    public static final String MALE = "male";
    public static final String FEMALE = "female";
    /**
     * Default for string fields in model classes such as cGDID_DeathCertificateInfo. Gson builds
     * those classes through their no-argument constructor, so the initializer runs first and a
     * missing JSON key leaves this value in place. An explicit JSON null overwrites it with a null
     * reference.
     */
    public static final String EMPTY = "";
    public static final String LOCATION_SERVICE = "Location service";
    /**
     * dd is the two-digit day and MM the two-digit month; capital M matters, because lowercase m
     * means minutes. yyyy is the four-digit year, and hyphens join the parts.
     */
    public static final String FORMAT_DATE_MONTH_YEAR = "dd-MM-yyyy";
    /**
     * Same fields as FORMAT_DATE_MONTH_YEAR with the first two swapped. For day 5 of month 3, this
     * pattern starts with 03-05 and the other starts with 05-03, so parsing with the wrong one
     * silently swaps day and month whenever both are 12 or less.
     */
    public static final String FORMAT_MONTH_DATE_YEAR = "MM-dd-yyyy";
    /**
     * The single quotes make T literal text between the date and the time. HH is the hour from 0
     * to 23, so two in the afternoon shows as 14.
     */
    public static final String FORMAT_YEAR_MONTH_DATE_T = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * The leading dot makes this a hidden name on Android's Linux file system, so default
     * directory listings skip the folder. The name also contains a space.
     */
    public static final String FOLDER_GDI_NEWS = ".GDI News";
    /**
     * The four-character word null, for values that arrived as that text. It is not a null
     * reference: "null".equals(null) is false.
     */
    public static final String KEY_STRING_NULL = "null";
    //endregion

    //region Constant Value
    public static final String KEY_HOUSE_OWNER_URL = "HouseOwnerURL";
    public static final String KEY_BYTE_ARRAY_IMAGE = "byte_array_image";
    public static final String KEY_FORM = "Form";
    public static final String KEY_DOCUMENT_TYPE_ID = "document_type_id";

    //upload maximum media
    public static final int MAXIMUM_IMAGE_SELECTED = 2;
    //endregion

    //region bundle extra Key
    public static final String KEY_SERVICE_LOCATION = "service_location";
    public static final String PERMISSION_TYPE = "permission_type";
    /**
     * PRIVATE and PUBLIC are uppercase and equal to their own constant names, unlike the lowercase
     * snake_case keys around them.
     */
    public static final String PRIVATE = "PRIVATE";
    public static final String PUBLIC = "PUBLIC";
    public static final String KEY_TOKEN_INFO = "token_info";
    public static final String KEY_LIST_Q_AND_A_INFO = "list_q_and_a_info";
    public static final String KEY_Q_AND_A_INFO = "q_and_a_info";
    public static final String KEY_USER_LEVEL = "user_level";
    public static final String KEY_LIST_PROVINCE_INFO = "list_province_info";
    public static final String KEY_LIST_DISTRICT_INFO = "list_district_info";
    public static final String KEY_LIST_COMMUNE_INFO = "list_commune_info";
    public static final String KEY_LOST_FOUND_ID = "lost_found_id";
    public static final String KEY_LIST_SERVICE_INFO = "list_service_info";
    public static final String KEY_DOCUMENT_INFO = "document_info";
    public static final String KEY_PARENT_SCREEN = "parent_screen";
    public static final String KEY_ACCOUNT_INFO = "account_info";
    public static final String KEY_LIST_DOCUMENT_TYPE_INFO = "list_document_type_info";
    public static final String KEY_LIST_CONTACT_INFO = "list_contact_info";
    public static final String KEY_MAXIMUM_IMAGE = "maximum_image";
    public static final String KEY_SERVICE_LOCATIONINFO = "service_location_info";
    public static final String KEY_TEMP_RS_INFO = "document_info";
    public static final String KEY_QRCODE_RESULT = "qrcode_result";
    public static final String KEY_BARCODE_RESULT = "barcode_result";
    public static final String KEY_IMAGE_FULL_SCREEN_PATH = "image_full_screen";
    public static final String KEY_CONTACT_INFO = "contact_info";
    public static final String KEY_VERIFY_POST_SMS_CODE_INFO = "sms_code_info";
    public static final String KEY_E_WALLET_INFO = "e_wallet_info";
    public static final String KEY_COMMENT_ID = "comment_id";
    public static final String KEY_PROFILE_INFO = "profile_info";
    public static final String KEY_DC_LOST_FOUND_INFO = "document_lost_found_info";
    public static final String KEY_IMAGE_INFO = "image_info";
    public static final String KEY_MESSAGE_INFO = "message_info";
    public static final String KEY_MAP_INFO = "key_map_info";
    public static final String KEY_REPLY_COMMENT_INFO = "reply_comment_info";
    public static final String KEY_LIST_IDENTIFICATION_INFO = "identification_info";
    public static final String KEY_ID_CARD_INFO = "id_card_info";
    public static final String KEY_LIST_PP_NORMAL_INFO = "list_passport_normal_info";
    public static final String KEY_LIST_PP_WORKER_INFO = "list_passport_worker_info";
    public static final String KEY_FAMILY_BOOK_INFO = "family_book_info";
    public static final String KEY_IDC_INFO = "idc_info";
    public static final String KEY_MEMBER_INFO = "member_info";
    public static final String KEY_CRVS_DEATH_INFO = "crvs_death_info";
    public static final String KEY_CRVS_WEDDING_INFO = "crvs_wedding_info";
    public static final String KEY_CRVS_BIRTH_INFO = "crvs_birth_info";
    public static final String KEY_STRUCTURE_INFO = "structure_info";
    public static final String KEY_RESIDENCE_MEMBER_INFO = "residence_member_info";
    public static final String KEY_FAMILY_MEMBER_INFO = "family_member_info";
    public static final String KEY_LIST_BIRTH_INFO = "list_birth_info";
    public static final String KEY_TD_INFO = "td_info";
    public static final String KEY_PHONE_NUMBER = "phone_number";
    public static final String KEY_INTRO_INFO = "intro_info";
    public static final String KEY_POST_REGISTER_INFO = "post_register_info";
    public static final String KEY_LIST_FAMILY_MEMBER_INFO = "list_family_member_info";
    public static final String KEY_LIST_FAMILY_BOOK_INFO = "list_family_book_info";
    public static final String KEY_RESIDENCE_BOOK_INFO = "residence_book_info";
    public static final String KEY_LIST_RESIDENCE_MEMBER_INFO = "list_residence_member_info";
    public static final String KEY_LIST_DEPARTMENT_INFO = "list_department_info";
    public static final String KEY_LIST_MEMBER_INFO = "list_member_info";
    public static final String KEY_LIST_MY_PENDING_INFO ="list_my_pending_info";
    public static final String KEY_LIST_DOCUMENT_LOSTING_INFO = "list_document_losting_info";
    public static final String KEY_LIST_DOCUMENT_FOUNDING_INFO = "list_document_founding_info";
    public static final String KEY_LIST_STAYING_BOOK_INFO = "list_staying_book_info";
    public static final String KEY_LIST_HEADPHONE = "list_head_phone";
    public static final String KEY_LIST_HOT_NEWS_INFO = "list_hot_news_info";
    public static final String KEY_LIST_DEATH_INFO = "list_death_info";
    public static final String KEY_LIST_WEDDING_INFO = "list_wedding_info";
    public static final String KEY_LIST_NOTIFICATION_INFO = "list_notification_info";
    public static final String KEY_HOT_NEWS_INFO = "hot_news_info";
    /**
     * The codes ID, PN and PW never equal IDC, PPN or PPW below ("idc", "pp_n", "pp_w"), not even
     * under equalsIgnoreCase.
     */
    public static final String IDENTEIFICATION = "ID";
    public static final String PASSPORT_NORMAL = "PN";
    public static final String PASSPORT_WORKER = "PW";
    public static final String RS_PROVISOIRE = "rs_provisoire";
    /**
     * rs_fidc and rs_hidc differ by a single letter, so a one-character slip switches between
     * RS_FAMILY_BOOK and RS_RESIDENTIAL_BOOK.
     */
    public static final String RS_FAMILY_BOOK = "rs_fidc";
    public static final String RS_RESIDENTIAL_BOOK = "rs_hidc";
    public static final String CRVS_DEATH = "crvs_death";
    public static final String CRVS_BIRTH = "crvs_birth";
    public static final String CRVS_MARRIED = "crvs_married";
    public static final String HR_DOCUMENT = "hr_docs";
    public static final String RB = "rb";
    public static final String FB = "fb";
    public static final String IDC = "idc";
    public static final String PPW = "pp_w";
    public static final String PPN = "pp_n";
    public static final String DC = "dc";
    /**
     * FOUND and LOST are lowercase. FOUND_CAPITAL and LOST_CAPITAL in the PARAMS region hold the
     * uppercase forms, and String.equals treats the two spellings as different values.
     */
    public static final String FOUND = "found";
    public static final String LOST = "lost";
    public static final String WC = "wc";
    public static final String BC = "bc";
    public static final String KN = "kn";
    public static final String TD = "td";
    public static final String POLICY_PRIVACY = "policy_privacy";
    //endregion

    //region Header Name
    public static final String TOKEN_EXPIRED = "TOKEN_EXPIRED";
    public static final String PLEASE_COMPLETE_INFORMATION = "PLEASE_COMPLETE_INFORMATION";
    public static final String UPDATE_APP = "UPDATE_APP";
    //endregion

    //region PARAMS
    public static final String LOST_AND_FOUND = "LOST_AND_FOUND";
    public static final String PROCEDURE = "PROCEDURE";
    /**
     * BROKEN_CAPITAL holds "BROKEN", and the plain BROKEN field further down holds "broken". This
     * matches the case pairing of the FOUND and LOST constants.
     */
    public static final String BROKEN_CAPITAL = "BROKEN";
    public static final String FOUND_CAPITAL = "FOUND";
    public static final String LOST_CAPITAL = "LOST";
    //endregion

    public static final String COMMENT_CAPITAL = "COMMENT";
    public static final String COMMENT = "COMMENT";
    public static final String BROKEN = "broken";
    public static final String UPDATE_PROFILE = "UPDATE_PROFILE";
    public static final String PLEASE_UPDATE_PROFILE = "PLEASE_UPDATE_PROFILE";
    /**
     * 1024000 is 1000 × 1024, a little below 1024 × 1024 = 1048576. Whatever it is compared with
     * must be measured in the same unit.
     */
    public static final int MAXIMUM_IMAGE_SIZE = 1024000;
    public static final int PERMISSIONS_REQUEST_GPS = 111;
    /**
     * Read as a limit and offset pair, 50 and 0 select items 0 through 49. PENDING_LIMIT_ITEM is
     * twenty times LIMIT_ITEM.
     */
    public static final int LIMIT_ITEM = 50;
    public static final int OFFSET_ITEM = 0;
    public static final int PENDING_LIMIT_ITEM = 1000;

    /**
     * 374 by 227 is a width-to-height ratio of about 1.65. Scaling an image of another shape to
     * both exact values stretches it, unless one side is derived from the other.
     */
    public static final int IMAGE_WIDTH_SIZE = 374;
    public static final int IMAGE_HEIGHT_SIZE = 227;

    /**
     * Written in six-digit #RRGGBB form with no alpha part; Android's Color.parseColor reads this
     * form as fully opaque.
     */
    public static final String DEFAULT_COLOR = "#0c1d96";
    //region Enum Constant class

    public enum enumScanCodeType {
        SCAN_QRCODE_AND_BARCODE {
            @Override
            public int getValue() {
                return 0;
            }
        },
        SCAN_IDC_BARCODE {
            @Override
            public int getValue() {
                return 1;
            }
        },
        SCAN_CRVS_BARCODE {
            @Override
            public int getValue() {
                return 2;
            }
        },
        SCAN_RS_BARCODE {
            @Override
            public int getValue() {
                return 3;
            }
        },
        SCAN_PP_BARCODE {
            @Override
            public int getValue() {
                return 4;
            }
        },
        ;

        /**
         * Because getValue() is abstract, a new constant without an overriding body fails to
         * compile, so every constant here carries an explicit code.
         */
        public abstract int getValue();
    }

    /**
     * Codes run from 11 to 18 in declaration order, so getValue() equals ordinal() + 11;
     * BIRTH_SECTION has ordinal 0 and value 11. The same range is used by enumModuleDaskboard, so
     * an int alone cannot show which of the two enums it came from.
     */
    public enum enumGDISection {
        BIRTH_SECTION {
            @Override
            public int getValue() {
                return 11;
            }
        },
        WEDDING_SECTION {
            @Override
            public int getValue() {
                return 12;
            }
        },
        DEATH_SECTION {
            @Override
            public int getValue() {
                return 13;
            }
        },
        FAMILY_BOOK_SECTION {
            @Override
            public int getValue() {
                return 14;
            }
        },
        STAYING_BOOK_SECTION {
            @Override
            public int getValue() {
                return 15;
            }
        },
        IDENTIFICATION_SECTION {
            @Override
            public int getValue() {
                return 16;
            }
        },
        PASSPORT_SECTION_NORMAL {
            @Override
            public int getValue() {
                return 17;
            }
        },
        PASSPORT_SECTION_WORKER {
            @Override
            public int getValue() {
                return 18;
            }
        },
        ;

        public abstract int getValue();
    }

    /**
     * Codes 20–23 overlap no other enum in this class. The HOT_NEWS constant here (23) is a
     * different value from the HOT_NEWS in enumDocumentType (32) and in enumModuleDaskboard (17).
     */
    public enum enumLocationScreen {
        FIND_LOCATION_SCREEN {
            @Override
            public int getValue() {
                return 20;
            }
        },
        CREATE_LOST_FOUND_DOCUMENT_SCREEN {
            @Override
            public int getValue() {
                return 21;
            }
        },
        /**
         * Inside this enum the name refers to the enum constant and shadows the outer String field
         * of the same name. Write cGDID_Constant.CREATE_Q_AND_A_SCREEN to reach the string.
         */
        CREATE_Q_AND_A_SCREEN {
            @Override
            public int getValue() {
                return 22;
            }
        },
        HOT_NEWS {
            @Override
            public int getValue() {
                return 23;
            }
        },
        ;

        public abstract int getValue();
    }

    /**
     * Codes 30–35 follow declaration order, so getValue() equals ordinal() + 30; NOTIFICATION, the
     * sixth constant, gives 35.
     */
    public enum enumDocumentType {
        LOSE_FOUND_DOCUMENT {
            @Override
            public int getValue() {
                return 30;
            }
        },
        QUESTION_AND_ANSWER {
            @Override
            public int getValue() {
                return 31;
            }
        },
        HOT_NEWS {
            @Override
            public int getValue() {
                return 32;
            }
        },
        MY_PENDING {
            @Override
            public int getValue() {
                return 33;
            }
        },
        SUGGESTION {
            @Override
            public int getValue() {
                return 34;
            }
        },
        NOTIFICATION {
            @Override
            public int getValue() {
                return 35;
            }
        },
        ;

        public abstract int getValue();
    }

    /**
     * GPS_SCREEN gives 40 and NONE_GPS_SCREEN gives 41, whereas ordinal() would give 0 and 1.
     */
    public enum enumGPSType {
        GPS_SCREEN {
            @Override
            public int getValue() {
                return 40;
            }
        },
        NONE_GPS_SCREEN {
            @Override
            public int getValue() {
                return 41;
            }
        },
        ;

        public abstract int getValue();
    }

    /**
     * Codes run from 50 (ALL) to 54. enumItemType reuses the names CRVS, IDC, PP and RS with codes
     * 60–63 and in a different order, so converting between the two enums has to go through
     * name(), not through the code or ordinal.
     */
    public enum enumQAType {
        ALL {
            @Override
            public int getValue() {
                return 50;
            }
        },
        IDC {
            @Override
            public int getValue() {
                return 51;
            }
        },
        RS {
            @Override
            public int getValue() {
                return 52;
            }
        },
        CRVS {
            @Override
            public int getValue() {
                return 53;
            }
        },
        PP {
            @Override
            public int getValue() {
                return 54;
            }
        },
        ;

        public abstract int getValue();
    }

    public enum enumItemType {
        CRVS {
            @Override
            public int getValue() {
                return 60;
            }
        },
        IDC {
            @Override
            public int getValue() {
                return 61;
            }
        },
        PP {
            @Override
            public int getValue() {
                return 62;
            }
        },
        RS {
            @Override
            public int getValue() {
                return 63;
            }
        };

        public abstract int getValue();
    }

    /**
     * Eighteen constants, each with getValue() equal to ordinal() + 1. These codes overlap
     * enumScanCodeType at 1–4 and enumGDISection at 11–18. Java serialization writes enum
     * constants by name, so serialized cGDID_DaskboardInfo objects survive code changes here but
     * not renames.
     */
    public enum enumModuleDaskboard {
        QR_CODE_MODULE {
            @Override
            public int getValue() {
                return 1;
            }
        },
        IDC_MODULE {
            @Override
            public int getValue() {
                return 2;
            }
        },
        PS_MODULE {
            @Override
            public int getValue() {
                return 3;
            }
        },
        CRVS_MODULE {
            @Override
            public int getValue() {
                return 4;
            }
        },
        RS_MODULE {
            @Override
            public int getValue() {
                return 5;
            }
        },
        ETHIC_MODULE {
            @Override
            public int getValue() {
                return 6;
            }
        },
        HR_MODULE {
            @Override
            public int getValue() {
                return 7;
            }
        },
        DC_MODULE {
            @Override
            public int getValue() {
                return 8;
            }
        },
        SETTING_MODULE {
            @Override
            public int getValue() {
                return 9;
            }
        },
        LOST_FOUND_DOCUMENT {
            @Override
            public int getValue() {
                return 10;
            }
        },
        FIND_LOCATION {
            @Override
            public int getValue() {
                return 11;
            }
        },
        SCAN_BARCODE_IDC {
            @Override
            public int getValue() {
                return 12;
            }
        },
        SCAN_QRCODE {
            @Override
            public int getValue() {
                return 13;
            }
        },
        LOST_DOCUMENT {
            @Override
            public int getValue() {
                return 14;
            }
        },
        FOUND_DOCUMENT {
            @Override
            public int getValue() {
                return 15;
            }
        },
        QUEST_AND_ANSWER {
            @Override
            public int getValue() {
                return 16;
            }
        },
        HOT_NEWS {
            @Override
            public int getValue() {
                return 17;
            }
        },
        STRUCTURE {
            @Override
            public int getValue() {
                return 18;
            }
        },
        ;

        /**
         * To turn a code back into a constant, loop over values() and compare getValue(). While
         * the order is unchanged, values()[code - 1] gives the same result; for example, code 17
         * yields HOT_NEWS.
         */
        public abstract int getValue();
    }
    //endregion

}
