/*
 * Integer tags passed with each ApiRequest and handed back to its callback, which chooses its
 * handling by comparing the tag with these fields. Numbered CODE_ values run from 1 to 86, plus
 * 102; the named request codes sit mostly in 201–261 and 290–291, with TIP_HISTORY at 101 and
 * NOTIFICATION_COUNT at 1001. Handlers compare with ==, so two fields holding the same value
 * cannot be told apart by the code alone.
 */
package app.network;

/**
 * The fields are static but not final. They are therefore not constant expressions, cannot serve
 * as switch case labels, and can be reassigned at runtime, which changes what every later
 * comparison against them matches.
 */
public class RequestCodes {
static public int CODE_33 = 33;
static public int CODE_86 = 86;
static public int CODE_34 = 34;
/**
 * Tags the tip history request. The fragment handles its reply in an anonymous callback, not in
 * its shared onResponse.
 */
static public int TIP_HISTORY = 101;
static public int CODE_35 = 35;
static public int CODE_102 = 102;
static public int CODE_36 = 36;
static public int CODE_37 = 37;
static public int CODE_38 = 38;
static public int CODE_39 = 39;
static public int CODE_40 = 40;
static public int CODE_41 = 41;
static public int CODE_42 = 42;
static public int CODE_43 = 43;
static public int CODE_44 = 44;
/**
 * Holds 44, the same value as CODE_44, so a handler testing either field also matches replies
 * tagged with the other.
 */
static public int CODE_44_ALT = 44;
static public int CODE_45 = 45;
static public int CODE_46 = 46;
static public int CODE_47 = 47;
static public int CODE_48 = 48;

static  public  int CODE_49=49;
static public int CODE_50 = 50;
static  public int CODE_51=51;
static  public  int CODE_52=52;
static public int CODE_53 = 53;
static public  int CODE_54=54;
static public int CODE_55 = 55;
static public int CODE_56 = 56;
static  public int CODE_57=57;

  static public int CODE_1=1;
  static public int CODE_58=58;
    static public int CODE_2=2;
    static public  int CODE_59=59;
   static public int CODE_3=3;
    static public  int CODE_60=60;

    static public int CODE_6=6;
    static public int CODE_61=61;
    static public  int CODE_8=8;
    static public  int CODE_62=62;
    static public int CODE_9=9;
    static public int CODE_63=63;
    static public int CODE_11=11;
    static public  int CODE_64=64;


    static public int CODE_13=13;
    static public  int CODE_65=65;
    /**
     * Tags like requests. The article list answers them by updating one row's like state and
     * count.
     */
    static public int LIKE=14;
    static public  int CODE_66=66;
    static public int CODE_15=15;
    static public int CODE_67=67;
    static public int CODE_16=16;
    static public  int CODE_69=69;
    static public  int CODE_17=17;
    static public int CODE_70=70;
static public int CODE_18=18;
static public  int CODE_71=71;
    static public int CODE_19=19;
    static public  int CODE_72=72;
    static public  int CODE_20=20;
    static public int CODE_73=73;
    static public int CODE_21=21;
    static public int CODE_74=74;
     static public  int CODE_22=22;
    static public int CODE_75=75;
    /**
     * Tags the recent-articles request, whose reply replaces the article list wholesale.
     */
    static public int RECENT_ARTICLES=23;
    static public int CODE_76=76;
    static public int CODE_24=24;
    static public  int CODE_77=77;
    static public int CODE_25=25;
    static public  int CODE_78=78;
    static public  int CODE_26=26;
    static public int CODE_79=79;
    static public int CODE_28=28;
    static public  int CODE_80=80;
    static public  int CODE_29=29;
    static public int CODE_81=81;
    static public int CODE_30=30;
    static public  int CODE_82=82;
    static public  int CODE_31=31;
    static public int CODE_83=83;
    /**
     * Tags the single-article reload, whose reply replaces one entry in the article list.
     */
    static public int ARTICLE_DETAIL=32;
    static public int CODE_85=85;
    // Tags for the requests named by what they do; any distinct values outside ApiRequest's special codes, but
    // VALIDATE_TWO_FACTOR = 11 so a wrong code at two-factor login is not taken for an expired session.
    static public int ADD_COMMENT = 201;
    static public int ADD_DEVICE_TOKEN = 202;
    static public int ARTICLE_EARNING = 203;
    static public int BLOCK_USER = 204;
    static public int CHANGE_PASSWORD = 205;
    static public int COIN_ACCOUNTS = 206;
    static public int COMMENTS = 207;
    static public int CONVERSATIONS = 208;
    static public int CREATE_PAYMENT = 209;
    static public int DELETE_CHAT = 210;
    static public int DELETE_COMMENT = 211;
    static public int DELETE_EVENT = 212;
    static public int DELETE_MESSAGE = 213;
    static public int DELETE_POST = 214;
    static public int EDIT_COMMENT = 215;
    static public int EVENT_CATEGORIES = 216;
    static public int EVENT_DETAIL = 217;
    static public int EVENT_LIST = 218;
    static public int FEED = 219;
    static public int FEED_NEXT_PAGE = 220;
    static public int FOLLOWING_EVENTS = 221;
    static public int FOLLOW_USER = 222;
    static public int GET_ACCOUNT_SETTINGS = 223;
    static public int GET_BLOCKED_USERS = 224;
    static public int GET_COMMENTS = 225;
    static public int GET_EVENT = 226;
    static public int GET_MESSAGES = 227;
    static public int GET_MESSAGE_SETTINGS = 228;
    static public int GET_NOTIFICATION_SETTINGS = 229;
    static public int GET_POST = 230;
    static public int GET_POST_DETAILS = 231;
    static public int GET_PRICE_LIST = 232;
    /** The conversation list HubActivity.fetchMessages asks for (MessangerActivity's name of CONVERSATIONS). */
    static public int GET_UNREAD_MESSAGES = CONVERSATIONS;
    static public int IDENTITY_REVIEW = 234;
    static public int IS_USER_BLOCKED = 235;
    static public int LOAD_MORE = 236;
    static public int MESSAGES = 237;
    /** Request code of HubActivity.fetchNotifications; not CODE_52, so NotificationNewActivity's paging is not fed. */
    static public int NOTIFICATION_COUNT = 1001;
    static public int POST_DETAIL = 238;
    static public int PUBLISH_ARTICLE = 239;
    static public int PUSH_SETTINGS = 240;
    static public int READ_MESSAGES = 241;
    static public int REQUEST_ABOUT = 242;
    static public int REQUEST_DOWNLOADS = 243;
    static public int REQUEST_DOWNLOADS_CHANGED = 244;
    static public int REQUEST_DOWNLOAD_DELETE = 245;
    static public int SAVE_DRAFT = 246;
    static public int SAVE_EVENT = 247;
    static public int SAVE_MESSAGE_SETTINGS = 248;
    static public int SAVE_NOTIFICATION_SETTINGS = 249;
    static public int SAVE_PROFILE = 250;
    static public int SAVE_PROFILE_DETAILS = 251;
    static public int SEARCH_COINS = 252;
    static public int SET_PUSH_SETTINGS = 253;
    static public int UNBLOCK_USER = 254;
    static public int UPDATE_ACCOUNT_SETTINGS = 255;
    static public int UPDATE_COMMENT = 256;
    static public int USER_ABOUT = 257;
    static public int USER_DETAILS = 258;
    static public int USER_POSTS = 259;
    /**
     * Holds 11, the same value as CODE_11, so a handler testing CODE_11 also catches two-factor
     * validation replies.
     */
    static public int VALIDATE_TWO_FACTOR = 11;
    static public int WATCHING_EVENTS = 260;
    static public int WATCH_EVENT = 261;
    /**
     * Draft requests start at 290, apart from the consecutive 201–261 block.
     */
    static public int GET_DRAFTS = 290;
    static public int DELETE_DRAFT = 291;
}
