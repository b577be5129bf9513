package api;

import com.android.core.ApiUrls;

/**
 * 接口路径：相对路径由调用方用 ApiUrls.getApiUrl 等拼接；直接当地址用的常量在此由 ApiUrls 拼成完整地址
 */
public class ApiConstants {

    // 启动页、频道、新闻
    public static final String START_PAGE = "startPage";
    public static final String CHANNEL_LIST = "channel/lst";
    public static final String RECOMMEND_NEWS = "news";
    public static final String RECOMMEND_PATH = "news";
    public static final String NEWS_DETAIL = "news/detail";
    public static final String NEWS_DETAIL_URL = "news/detail";
    public static final String NEWS_DETAILS_PATH = "news/detail";
    public static final String NEWS_FLASH_LIST = "news/flash";
    public static final String HOT_TOPIC_PATH = "subject";
    public static final String RECOMMEND_VIDEO_LIST = "video";
    public static final String SONG_LIST_PATH = "voice";
    public static final String SEARCH = "search";
    public static final String HOT_SEARCH = "search/hot";
    public static final String HOT_LABEL = "label/hot";
    public static final String MY_LABEL = "label/my";
    public static final String VERSION_PATH = "version";

    // 用户
    public static final String LOGIN = "user/login";
    public static final String LOGIN_BY_SMS = "user/smsLogin";
    public static final String REGISTER = "user/register";
    public static final String LOGOUT = "user/logout";
    public static final String RESET_PASSWORD_PATH = "user/resetPassword";
    public static final String MODIFY_USER_INFO = "user/modify";
    public static final String UPDATE_NICKNAME = "user/nickname";
    public static final String BIND_LIST = "user/bindList";
    public static final String BIND_THIRD_PARTY = "user/bindThird";
    public static final String BIND_MOBILE_URL = "user/bindMobile";
    public static final String DESTROY_ACCOUNT_PATH = "user/destroy";

    // 验证码
    public static final String SEND_SMS_CODE = "code/sms";
    public static final String SEND_SMS_CODE_URL = "code/sms";
    public static final String VERIFY_PHONE_PATH = "code/sms";
    public static final String SEND_SMS_PATH = "code/phone";
    public static final String VERIFY_PHONE_CODE = "code/phone";
    public static final String SEND_EMAIL_CODE = "code/email";
    public static final String SEND_EMAIL_CODE_PATH = "code/email";

    // 收藏、评论
    public static final String ADD_COLLECTION = "collection/add";
    public static final String CANCEL_COLLECTION = "collection/cancel";
    public static final String CHECK_COLLECTION = "collection/check";
    public static final String COLLECTION_LIST = "collection/lst";
    public static final String ADD_COMMENT = "comment/add";
    public static final String COMMENT_COUNT = "comment";
    public static final String DELETE_COMMENT = "comment/delete";
    public static final String MY_COMMENT_LIST = "comment/my";
    public static final String COMMENT_DELETED = "comment/deleted";

    // 号（PGC 作者）与订阅
    public static final String PGC_NEWEST_LIST = "pgc/newest";
    public static final String PGC_DYNAMIC_LIST = "pgc/dynamic";
    public static final String SUBSCRIBE_LIST = "pgc/subscribe";
    public static final String AUTHOR_INFO_PATH = "pgc/author";
    public static final String AUTHOR_ARTICLES_PATH = "pgc/author";
    public static final String PGC_AUTHOR = "pgc/author";
    public static final String SUBSCRIBE_PATH = "pgc/author";
    public static final String PGC_FOLLOW = "pgc/author";

    // 网页（拼在 getBaseUrl、getShenxueApiUrl、getActivityApiUrl 之后）
    public static final String AGREEMENT_PATH = "agreement.html";
    public static final String INTEGRAL_RULES = "integralRules.html";
    public static final String SUBJECT_PATH = "subject.html?id=";
    public static final String SUBJECT_PAGE_PATH = "subject.html?id=";
    public static final String ACTIVITY_PATH = "detail.html?id=";
    public static final String H5_CONFIG = "h5/config.json";
    public static final String USER_AGREEMENT_URL = ApiUrls.getBaseUrl() + AGREEMENT_PATH;
    public static final String PRIVACY_POLICY_URL = ApiUrls.getBaseUrl() + "privacy.html";
    public static final String MALL_PRODUCT_DETAIL_URL = ApiUrls.getBaseUrl() + "product.html?id=";

    // 图片
    public static final String IMAGE_SUFFIX = "?x-oss-process=image/resize,w_480";
    public static final String IMAGE_URL_SUFFIX = IMAGE_SUFFIX;
    public static final String IMAGE_BASE_URL = ApiUrls.getBaseUrl() + "images/pgc/";
    public static final String PGC_IMAGE_URL = IMAGE_BASE_URL;
    public static final String PGC_AVATAR_URL_PREFIX = IMAGE_BASE_URL;

    // 积分、商城、邀请（活动服务）
    public static final String INTEGRAL_TOTAL_URL = ApiUrls.getEducationActivityUrl("/integral");
    public static final String INTEGRAL_TASK_LIST_URL = ApiUrls.getEducationActivityUrl("/integral/task");
    public static final String INTEGRAL_TASK_EARN_URL = INTEGRAL_TASK_LIST_URL;
    public static final String MALL_PRODUCT_URL = ApiUrls.getEducationActivityUrl("/mall/product");
    public static final String MY_EXCHANGE_LIST = ApiUrls.getEducationActivityUrl("/mall/exchange");
    public static final String INVITE_CODE_URL = ApiUrls.getEducationActivityUrl("/invite/code");
    public static final String INVITE_RECORDS = ApiUrls.getEducationActivityUrl("/invite/records");
    public static final String QUERY_INVITED_STATE = ApiUrls.getEducationActivityUrl("/invite/state");
    public static final String SUBMIT_INVITE_CODE = ApiUrls.getEducationActivityUrl("/invite/submit");
}
