/*
 * Builds the server endpoint URLs as plain strings by joining a host, one of two API path prefixes
 * and an endpoint path. The host comes from the system property yplus.host when set, otherwise
 * from the online or debug constant picked by isOnline. Every public method rebuilds the whole
 * string on each call, so a host change takes effect on the next call. Callers get only the URL,
 * with no request logic.
 */
package com.velritix.yplus.net;

public class NetUrl {
    private static String HOST_DEBUG = "http://192.168.0.129:8080/";
    private static String HOST_ONLINE = "http://203.0.113.10/";

    /**
     * Picks the online constant when true; consulted only when the yplus.host property is absent.
     */
    private static boolean isOnline = true;

    private static String getDefaultHost() {
        // The property wins over isOnline. Its value must end with a slash, because getBaseUrl and
        // getNewBaseUrl append the yoa path directly, so a host without one runs straight into the
        // path.
        return System.getProperty("yplus.host", isOnline ? HOST_ONLINE : HOST_DEBUG);
    }

    private static String getBaseUrl() {
        // Prefix for the endpoints ending in .jsp and for a few others such as teacher/upgrade.
        return getDefaultHost() + "yoa/api/v1/";
    }

    private static String getNewBaseUrl() {
        // Prefix for the login, booking, card lookup, card extension and order list endpoints.
        return getDefaultHost() + "yoa/api/manager/";
    }

    public static String loginUser() {
        return getNewBaseUrl() + "login";
    }

    public static String registerUser() {
        return getBaseUrl() + "user/register.jsp";
    }

    public static String getSmsCode() {
        return getBaseUrl() + "user/sms_code.jsp";
    }

    public static String pwdReset() {
        return getBaseUrl() + "user/pwd_reset.jsp";
    }

    public static String pwdUpdate() {
        return getBaseUrl() + "user/pwd_update.jsp";
    }

    public static String phoneUpdate() {
        return getBaseUrl() + "user/phone_update.jsp";
    }

    public static String userUpdate() {
        return getBaseUrl() + "user/user_update.jsp";
    }

    public static String getAgreement() {
        return getBaseUrl() + "user/agreement_get.jsp";
    }

    public static String feedBack() {
        return getBaseUrl() + "user/feedback.jsp";
    }

    public static String getUserClubCard() {
        return getNewBaseUrl() + "getUserClubCard";
    }

    public static String getCertificateList() {
        return getBaseUrl() + "user/certificate_list.jsp";
    }

    public static String getUserCourseCard() {
        return getNewBaseUrl() + "getUserCourseCard";
    }

    public static String getUserDelayCardList() {
        return getBaseUrl() + "user/list_delay_card.jsp";
    }

    public static String cardDelay() {
        return getBaseUrl() + "user/card_delay.jsp";
    }

    public static String delayCard() {
        return getNewBaseUrl() + "extendNumber";
    }

    public static String getClubList() {
        return getBaseUrl() + "course/club_list.jsp";
    }

    public static String getCourseList() {
        return getBaseUrl() + "course/course_list.jsp";
    }

    public static String getCourseAppoint() {
        return getBaseUrl() + "course/list_order.jsp";
    }

    public static String courseSubmit() {
        // booking/submit and cancelCourse's booking/cancel share the manager prefix, unlike the
        // course listing pages built on the v1 prefix.
        return getNewBaseUrl() + "booking/submit";
    }

    public static String cancelCourse() {
        return getNewBaseUrl() + "booking/cancel";
    }

    public static String getGoodsListType() {
        return getBaseUrl() + "goods/list_type.jsp";
    }

    public static String getActivityList() {
        return getBaseUrl() + "activity/list.jsp";
    }

    public static String getClubCardList() {
        return getBaseUrl() + "goods/list_club_card.jsp";
    }

    public static String getCourseCardList() {
        return getBaseUrl() + "goods/list_course_card.jsp";
    }

    public static String getGoodsList() {
        return getBaseUrl() + "goods/list_goods.jsp";
    }

    public static String getCourseCardType() {
        return getBaseUrl() + "goods/list_course_card_by_type.jsp";
    }

    public static String goodsSubmit() {
        return getBaseUrl() + "goods/goods_submit.jsp";
    }

    public static String orderPay() {
        return getBaseUrl() + "goods/order_pay.jsp";
    }

    public static String cancelOrder() {
        return getBaseUrl() + "goods/order_cancel.jsp";
    }

    public static String orderStatusUpdate() {
        return getBaseUrl() + "goods/order_status_update.jsp";
    }

    public static String getMyInfo() {
        // Same URL as userUpdate, so both calls reach one endpoint.
        return getBaseUrl() + "user/user_update.jsp";
    }

    public static String getOderList() {
        return getNewBaseUrl() + "my/orders";
    }

    public static String upGrade() {
        return getBaseUrl() + "teacher/upgrade";
    }

    public static String getHomePage() {
        return getBaseUrl() + "top/top_list.jsp";
    }

    public static String getCurWeekCourse() {
        return getBaseUrl() + "course/order_list.jsp";
    }

    public static String SearchCourse() {
        // Same course directory as getCourseList, pointing at the search variant of that page.
        return getBaseUrl() + "course/course_list_search.jsp";
    }

}
