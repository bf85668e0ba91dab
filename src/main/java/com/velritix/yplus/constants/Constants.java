/*
 * Groups the app's fixed codes: order, card, course, goods and pay-type values, event identifiers
 * and Bundle keys. The nested classes hold only compile-time constants, so their values can serve
 * as switch labels, as OrderModel does with OrderStatus and PayType. A static block fills
 * EventDescs with names for a few event types, and getEventDesc looks a type up there with a
 * fallback string.
 */
package com.velritix.yplus.constants;

import android.util.SparseArray;

public class Constants {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APPID = "YOUR_ALIPAY_APP_ID";

    public static final String PHOTO_PATH = "Yplus/Photos/";//相片保存路径
    public static final String CROPPED_PHOTO_PATH = "Yplus/CroppedPhotos/";

    public static final String PHONE = "400-000-0000";


    //会员卡类型 不激活、激活、冻结、到期、转让、作废
    public class CardStatus {
        public static final int INACTIVATED = 0; //不激活
        public static final int USING = 1; //激活
        public static final int FROZEN = 2; //冻结
        public static final int EXPIRED = 3; //到期
        public static final int TRANSFERRED = 4; //转让
        public static final int OBSOLETE = 5; //作废
    }

    //卡类型 年卡 计次 体验
    public class CardType {
        /**
         * Card types are strings, not ints, so they must be compared with equals rather than ==.
         */
        public static final String ANNUAL_CARD = "1"; //年卡
        public static final String MEASURED_CARD = "2"; //计次
        public static final String RIGHTS_CARD = "3";//体验
    }

    //课程表状态 all预约 signedIn 已签到 notSign 未签到 subscribe预约 取消预约
    public class CourseStatus {
        public static final int ALL = 0;
        public static final int APPOINTMENT = 1;//预约
        public static final int SIGNED_IN = 2;//已签到
        public static final int NOT_SIGN = 3; //未签到
        public static final int SUBSCRIBE = 4; //取消预约
    }

    //用户是否设置或者选择会员卡 setCard 设置成功 chooseCard要去选择会员卡  启动activity有返回值 根据返回值有效的type
    public class SetOrChoose {
        public static final String setCard = "set";
        public static final String chooseCard = "choose";
    }

    //1:俱乐部session 2:课程 3:活动 4:商品  跳转详情页时有用 activity 课程没有状态 活动分类有状态 goods 商品没有状态
    public class GoodsType {
        public static final int TYPE_CLUB_CARD = 1;
        public static final int TYPE_COURSE_CARD = 2;
        public static final int TYPE_ACTIVITY = 3;
        public static final int TYPE_PRODUCT = 4;
    }

    //2：微信支付，1：支付宝支付，
    public class PayType {
        /**
         * OrderModel.getPayTypeDesc switches on these values; any other pay_type falls to its
         * default label.
         */
        public static final int weChat = 2;//微信支付
        public static final int aliPay = 1;//支付宝支付
    }

    //协议ID
    public class AgreementID {
        public static final int guide_agreement = 1;
        public static final int member_agreement = 2;
        public static final int user_agreement = 3;
        public static final int club_agreement = 4;
        public static final int college_agreement = 5;
        public static final int workplace_agreement = 6;
        public static final int questions = 7;
    }


    //all全部 1：待付款2：待发货 3:已发货订单 4取消了的订单 没有支付 5申请退款 6退款完成 7退款失败
    public class OrderStatus {
        /**
         * OrderModel.getStatusDesc has one case for each of these eight codes; a status not listed
         * here yields an empty description.
         */
        public static final int ALL = 0;
        public static final int PENDING_PAY = 1;
        public static final int PENDING_SHIPEMNT = 2;
        public static final int SHIPPED = 3;
        public static final int CANCEL = 4;
        public static final int REFUNDED = 5;
        public static final int OBLIGATION = 6;
        public static final int REFUSE = 7;
    }

    //1：日常课2：大学堂3：就业班
    public class SchoolType {
        public static final int TYPE_SMALL_CLASS = 1;//少儿班
        public static final int TYPE_TEACHER_TRAIN = 2;//教师
        public static final int TYPE_WORKPLACE = 3;//求职
    }

    //1:资讯 2:课程 3:部落(俱乐部) 4:活动
    public class ComDataType {
        public static final int TYPE_HOME_NEWS = 1;
        public static final int TYPE_HOME_COURSE = 2;
        public static final int TYPE_HOME_CLUB = 3;
        public static final int TYPE_HOME_ACTIVITY = 4;
    }

    public static final String UNKNOWN_STR = "Unknown";
    /**
     * Shared mutable map from event type to a descriptive name, keyed by EdwinEventType values.
     */
    public static SparseArray<String> EventDescs = new SparseArray<>();

    static {
        // Only three event types are registered here; every other EdwinEventType value has no
        // entry.
        EventDescs.clear();
        EventDescs.put(EdwinEventType.EVENT_USER_INFO_UPDATE, "event_dev_add");
        EventDescs.put(EdwinEventType.EVENT_GOTO_BACKGROUND, "event_goto_background");
        EventDescs.put(EdwinEventType.EVENT_GOTO_FOREGROUND, "event_goto_foreground");
    }

    public static String getEventDesc(int eventType) {
        // The default argument makes any unregistered key return UNKNOWN_STR. Example:
        // getEventDesc(110) gives "event_dev_add", while getEventDesc(120) gives "Unknown".
        return EventDescs.get(eventType, UNKNOWN_STR);
    }
    public class EdwinEventType {
        /**
         * Base offset for every event code; private, yet readable anywhere in Constants because
         * nested members share access.
         */
        private static final int EVENT_BEGIN = 100;

        /**
         * Codes are 100 plus an offset, 110 here. They are not in declaration order, since
         * CLUBCARD is 210 and CHOOSE_CARD_DELAY is 200, so a new code must be checked against all
         * of them to stay unique.
         */
        public static final int EVENT_USER_INFO_UPDATE = EVENT_BEGIN + 10;
        public static final int EVENT_GOTO_TAB_COURSE = EVENT_BEGIN + 20;
        public static final int EVENT_GOTO_TAB_COMMODITY = EVENT_BEGIN + 30;
        public static final int EVENT_GOTO_TAB_COMMODITY_ACTIVITY = EVENT_BEGIN + 40;
        public static final int EVENT_GOTO_TAB_COMMODITY_COURSE = EVENT_BEGIN + 50;
        public static final int EVENT_GOTO_TAB_COMMODITY_CLUBCARD = EVENT_BEGIN + 110;
        public static final int EVENT_MEMBER_CARD_ID = EVENT_BEGIN + 60;
        public static final int EVENT_MEMBER_CARD_TITLE = EVENT_BEGIN + 70;
        public static final int EVENT_COURSE_APPOINT = EVENT_BEGIN + 80;
        public static final int EVENT_COURSE_APPOINT_CANCEL = EVENT_BEGIN + 90;
        public static final int EVENT_CHOOSE_CARD_DELAY = EVENT_BEGIN + 100;

        /**
         * Background and foreground events sit at 400 and 410, apart from the 110 to 210 range
         * used above.
         */
        public static final int EVENT_GOTO_BACKGROUND = EVENT_BEGIN + 300;
        public static final int EVENT_GOTO_FOREGROUND = EVENT_BEGIN + 310;
    }

    /**
     * Keys for extras carried in a Bundle; each string is distinct, so values put under different
     * keys never overwrite one another.
     */
    public class BundleKey {
        public static final String KEY_PHOTO_PATH = "key_photo_path";
        public static final String KEY_COMMON_DATA = "key_common_data";
        public static final String KEY_USER_INFO = "key_user_info";
        public static final String KEY_CLUB_CARD_INFO = "key_club_card_info";
        public static final String KEY_TEACHER_INFO = "key_teacher_info";
        public static final String KEY_COURSE_INFO = "key_course_info";
        public static final String KEY_COURSE_CARD_INFO = "key_course_card_info";
        public static final String KEY_GOODS_INFO = "key_goods_info";
        public static final String KEY_USER_CARD = "key_user_card";
        public static final String KEY_ORDER_NUM = "key_order_num";
        public static final String KEY_REGISTER_PHONE = "key_register_phone";
        public static final String KEY_REGISTER_PWD = "key_register_pwd";
        public static final String KEY_ORDER_INFO = "key_order_info";
        public static final String KEY_TITLE = "key_title";
        public static final String KEY_AGREEMENT_ID = "key_agreement_id";
    }
}
