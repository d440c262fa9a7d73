/*
 * Holds the server base address and the relative path of each endpoint. ApiBk.serve or config
 * appends a path to BASE_URl, while ApiBk.uploadFile uses UPLOAD directly. Most paths pair a
 * resource segment with an action segment, such as bmi/ with index, info, create or delete. MODE
 * is sent as a request header.
 */
package com.alrora.rhmajor.api;

/**
 * Every member is a compile-time constant, so the compiler copies its value into each class that
 * uses it.
 */
public class ApiConfig {

    /**
     * Sent as the mode header on every ApiBk POST and GET; uploadFile does not send it.
     */
    public static final String MODE = "";
    public static final int PAGE_SIZE = 20;

    //请求域名
    public static final String HOST = "https://health-service.example/";
    /**
     * The paths below have no leading slash, so this must keep its trailing slash. HOST holds the
     * same address without api/ as a separate literal, and ApiServe.BASE_SERVE is another copy, so
     * editing one does not change the others.
     */
    public static final String BASE_URl = "https://health-service.example/api/";

    //登录
    public static final String GET_CODE = "login/getCode";
    /**
     * These share the login/ prefix. A reply with code 50014 or 50008 from any path clears the
     * saved token.
     */
    public static final String LOGIN = "login/login";
    public static final String GET_LOGIN = "login/getLogin";
    public static final String AGREEMENTDTL = "login/agreementdtl";


    //系统
    public static final String INDEX = "index/index";
    /**
     * These use the organ/ prefix even though they are listed under the system heading.
     */
    public static final String ORGAN_GET_NAME = "organ/getName";
    public static final String ORGAN_BE_FK = "organ/beFk";
    public static final String VERSION = "publics/version";
    public static final String WARNING = "publics/warning";
    public static final String LOG = "publics/log";
    public static final String NOTIFY = "publics/notify";
    /**
     * Used only by ApiBk.uploadFile, which posts a multipart form here rather than JSON.
     */
    public static final String UPLOAD = "publics/upload";

    //首页
    public static final String INDEX_BANNER = "index/banner";
    public static final String INDEX_ABOUT = "index/about";


    /**
     * banner/index here and index/banner above are different paths, so keep BANNER and
     * INDEX_BANNER apart.
     */
    public static final String BANNER = "banner/index";
    public static final String DOCTOR = "doctor/index";

    //用户
    public static final String USER = "user/index";
    public static final String USER_INFO = "user/info";
    public static final String USER_CREATE = "user/create";
    public static final String USER_UPDATE = "user/update";
    public static final String USER_SIG = "user/sig";
    public static final String USER_SOC = "user/soc";
    /**
     * The constant name and the action segment differ: USER_SWITCH maps to switchUser.
     */
    public static final String USER_SWITCH = "user/switchUser";
    public static final String USER_CAPITAL = "user/capital";
    public static final String USER_WITHDRAWAL = "user/withdrawal";
    public static final String USER_WITHDRAWAL_LOG = "user/withdrawalLog";
    public static final String USER_MONEY = "user/money";
    public static final String USER_RATING = "user/rating";
    /**
     * Action segments are camelCase and some first segments use underscores (blood_sugar,
     * psy_consult). URL paths are case-sensitive, so each literal must match the server exactly.
     */
    public static final String USER_SWITCH_DIRECT_CLASS = "user/switchDirectClass";
    public static final String USER_DEVICE = "user/device";
    public static final String USER_DEVICE_SAVE = "user/deviceSave";

    //朋友
    public static final String FRIEND = "friend/index";
    public static final String FRIEND_USER = "friend/user";
    public static final String FRIEND_CREATE = "friend/create";
    /**
     * Uses the friend/ prefix even though its name lacks FRIEND.
     */
    public static final String DESTROY_GROUP = "friend/destroyGroup";


    //用户成员
    public static final String MEMBER = "member/index";
    public static final String MEMBER_INFO = "member/info";
    public static final String MEMBER_DELETE = "member/delete";
    public static final String MEMBER_PUSH = "member/push";
    public static final String MEMBER_PUSH_AUDIT = "member/pushAudit";
    public static final String MEMBER_SAVE_ALL_TAG = "member/saveAllTag";


    //文章
    public static final String ARTICLE = "article/index";
    public static final String ARTICLE_INFO = "article/info";
    public static final String ARTICLE_SAVE = "article/save";
    public static final String ARTICLE_GET_CONFIG = "article/getConfig";

    //归档
    public static final String ARCHIVAL = "archival/index";
    public static final String ARCHIVAL_SAVE = "archival/save";

    //化验
    public static final String ASSAY = "assay/index";
    public static final String ASSAY_CREATE = "assay/create";

    //实务
    public static final String PRACTICE = "practice/index";
    public static final String PRACTICE_SAVE = "practice/save";
    /**
     * Maps to getConfig, the same action segment as ARTICLE_GET_CONFIG under a different prefix.
     */
    public static final String PRACTICE_CONFIG = "practice/getConfig";

    //MMPT
    public static final String MMPT_QUESTION = "mmpt_question/index";
    /**
     * The first segment is mmpt_question, not the MMPT used in the constant names.
     */
    public static final String MMPT_QUESTION_INFO = "mmpt_question/info";
    public static final String MMPT_QUESTION_SAVE = "mmpt_question/save";
    public static final String MMPT_QUESTION_AREA = "mmpt_question/area";

    //诊断
    public static final String DIAGNOSE = "diagnose/index";
    public static final String DIAGNOSE_CREATE = "diagnose/create";

    //运动
    public static final String SPORT = "sport/index";
    public static final String SPORT_CREATE = "sport/create";

    //医嘱
    public static final String ADVICE = "advice/index";
    public static final String ADVICE_SAVE = "advice/save";

    /**
     * The PHYSICA, POD and SKIP groups follow the same prefix and action layout without a heading
     * comment.
     */
    public static final String PHYSICA = "physica/index";
    public static final String PHYSICA_CREATE = "physica/create";

    public static final String POD = "pod/index";
    public static final String POD_INFO = "pod/info";
    public static final String POD_CREATE = "pod/create";
    public static final String POD_DELETE = "pod/delete";

    //体温
    public static final String TEM = "tem/index";
    public static final String TEM_CREATE = "tem/create";
    public static final String TEM_DELETE = "tem/delete";

    public static final String SKIP = "skip/index";
    public static final String SKIP_INFO = "skip/info";
    public static final String SKIP_CREATE = "skip/create";
    public static final String SKIP_DELETE = "skip/delete";

    //诊疗记录
    public static final String MEDICAL = "medical/index";
    public static final String MEDICAL_CREATE = "medical/create";

    //病历文件
    public static final String MEDICAL_FILE = "medical_file/index";
    public static final String MEDICAL_FILE_SAVE = "medical_file/save";
    public static final String MEDICAL_FILE_DELETE = "medical_file/delete";

    //手术
    public static final String OPERATION = "operation/index";
    public static final String OPERATION_CREATE = "operation/create";

    //影像检查
    public static final String IMAGING = "imaging/index";
    public static final String IMAGING_CREATE = "imaging/create";

    //血糖
    public static final String BLOOD_SUGAR = "blood_sugar/index";
    public static final String BLOOD_SUGAR_CREATE = "blood_sugar/create";
    public static final String BLOOD_SUGAR_DELETE = "blood_sugar/delete";
    /**
     * The CGM paths share the blood_sugar/ prefix with the plain blood sugar paths.
     */
    public static final String BLOOD_SUGAR_CGM = "blood_sugar/cgm";
    public static final String BLOOD_SUGAR_CGM_DATE = "blood_sugar/cgmDate";
    public static final String BLOOD_SUGAR_UPD_CGM_SP = "blood_sugar/updCgmSp";

    //BMI
    public static final String BMI = "bmi/index";
    public static final String BMI_CREATE = "bmi/create";
    public static final String BMI_INFO = "bmi/info";
    public static final String BMI_DELETE = "bmi/delete";

    //胆固醇
    public static final String CHOL = "chol/index";
    public static final String CHOL_INFO = "chol/info";
    public static final String CHOL_CREATE = "chol/create";
    public static final String CHOL_DELETE = "chol/delete";

    //血尿酸
    public static final String BLOOD_UA = "blood_ua/index";
    public static final String BLOOD_UA_INFO = "blood_ua/info";
    public static final String BLOOD_UA_CREATE = "blood_ua/create";
    public static final String BLOOD_UA_DELETE = "blood_ua/delete";

    //血脂
    public static final String BLOOD_FAT = "blood_fat/index";
    public static final String BLOOD_FAT_INFO = "blood_fat/info";
    public static final String BLOOD_FAT_CREATE = "blood_fat/create";
    public static final String BLOOD_FAT_DELETE = "blood_fat/delete";

    //血压
    public static final String BLOOD_PRESSURE = "blood_pressure/index";
    public static final String BLOOD_PRESSURE_CREATE = "blood_pressure/create";
    /**
     * createAll is a separate action from create under the same prefix.
     */
    public static final String BLOOD_PRESSURE_CREATE_ALL = "blood_pressure/createAll";
    public static final String BLOOD_PRESSURE_DELETE = "blood_pressure/delete";

    //心电
    public static final String ECG = "ecg/index";
    public static final String ECG_INFO = "ecg/info";
    public static final String ECG_CREATE = "ecg/create";
    public static final String ECG_DELETE = "ecg/delete";

    //监控
    public static final String MONITOR = "monitor/index";

    //MED
    public static final String MED = "med/index";
    public static final String MED_CREATE = "med/create";

    //饮食
    public static final String DIET = "diet/index";
    public static final String DIET_CREATE = "diet/create";

    //食物
    public static final String FOOD = "food/index";
    public static final String FOOD_INFO = "food/info";
    public static final String FOOD_CREATE = "food/create";
    public static final String FOOD_DELETE = "food/delete";
    public static final String FOOD_CATEGORY = "food/category";
    public static final String FOOD_CUSTOM = "food/custom";

    //营养
    public static final String NUTRITION = "nutrition/index";
    public static final String NUTRITION_INFO = "nutrition/info";
    public static final String NUTRITION_CREATE = "nutrition/create";
    public static final String NUTRITION_DELETE = "nutrition/delete";

    //睡眠
    public static final String SLEEP = "sleep/index";
    public static final String SLEEP_CREATE = "sleep/create";

    //工作
    public static final String WORK = "work/index";
    public static final String WORK_INFO = "work/info";
    public static final String WORK_CREATE = "work/create";
    public static final String WORK_DELETE = "work/delete";
    public static final String WORK_UPDATE_STATUS = "work/updateStatus";
    public static final String WORK_IS = "work/is";

    //心理咨询
    public static final String PSY_CONSULT = "psy_consult/index";
    public static final String PSY_CONSULT_INFO = "psy_consult/info";
    public static final String PSY_CONSULT_SAVE = "psy_consult/save";
    public static final String PSY_CONSULT_DELETE = "psy_consult/delete";
    public static final String PSY_CONSULT_UPDATE_STATUS = "psy_consult/updateStatus";

    //随访
    public static final String FOLLOW_UP = "follow_up/index";
    public static final String FOLLOW_UP_SAVE = "follow_up/save";
    public static final String FOLLOW_UP_INFO = "follow_up/info";
    public static final String FOLLOW_UP_DELETE = "follow_up/delete";
    /**
     * Maps to updateStatus, the same action segment as WORK_UPDATE_STATUS and
     * PSY_CONSULT_UPDATE_STATUS.
     */
    public static final String FOLLOW_UP_STATUS = "follow_up/updateStatus";


    //可穿戴
    public static final String WATCH = "watch/index";
    public static final String WATCH_SAVE = "watch/save";
    public static final String WATCH_SLEEP = "watch/sleep";
    public static final String WATCH_TEM = "watch/tem";
    public static final String WATCH_HR = "watch/hr";
    public static final String WATCH_BP = "watch/bp";
    public static final String WATCH_STEP = "watch/step";
    public static final String WATCH_SPO = "watch/spo";


    //获取评分详情
    public static final String RATING_INFO = "rating/info";
    //问诊
    public static final String CONSULT = "consult/index";
    /**
     * replyCreate is an action under consult/, not a separate reply/ prefix.
     */
    public static final String CONSULT_INFO = "consult/info";
    public static final String CONSULT_REPLY_CREATE = "consult/replyCreate";


    //服务
    public static final String SERVICE = "service/index";
    public static final String SERVICE_SAVE_ROLE = "service/saveRole";
    public static final String SERVICE_UPDATE_PRICE = "service/updatePrice";
    //订单
    public static final String ORDER_SERVICE = "order/service";
    /**
     * The action segment of ORDER_SERVICE is service, which is distinct from the service/ prefix
     * that SERVICE uses.
     */
    public static final String ORDER_UPDATE_SERVICE_STATUS = "order/updateServiceStatus";
    //医院
    public static final String HOSPITAL = "hospital/index";
    /**
     * The two paths after this start with v1/. Passed to serve, they resolve under api/, for
     * example BASE_URl followed by v1/chat/completions.
     */
    public static final String HOSPITAL_SERVE = "hospital/serve";


    //openAi
    public static final String CHAT_COMPLETIONS = "v1/chat/completions";

    /**
     * 保存 IM 会话记录
     */
    public static final String SAVE_HISTORY = "v1/im/saveHistory";


}
