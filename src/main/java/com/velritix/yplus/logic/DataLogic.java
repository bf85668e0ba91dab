/*
 * Keeps the signed-in user's profile, ID card and course-hour data, plus several standalone
 * settings, in one private SharedPreferences file. The settings are the access token, pay type,
 * first-launch flag, and the bound club and course card numbers and titles. Each save method opens
 * an editor, writes and commits; each getter reads with a default of an empty string, 0 or true
 * when the key is absent. saveUser and getUser map a UserModel onto flat keys and back, and
 * clearUser overwrites most keys with the getters' own defaults. All members are static and share
 * only the stored file, so BaseApp.context() must be ready before any call.
 */
package com.velritix.yplus.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.velritix.yplus.bean.IDCard;
import com.velritix.yplus.bean.MyCourse;
import com.velritix.yplus.bean.User;
import com.velritix.yplus.bean.model.UserModel;
import com.rl.commons.BaseApp;
import com.rl.commons.utils.DateUtil;

public class DataLogic {

    /**
     * Name of the single preferences file behind every method here; all the keys below live in it.
     */
    private static final String PREFERENCE_USER = "preference.user";
    /**
     * The save, get and clearUser methods share these key strings, so changing one leaves values
     * already stored under the old key unreadable by the new code.
     */
    private static final String USER_ID = "user_id";
    private static final String NICK_NAME = "nick_name";
    private static final String PHONE = "phone";
    private static final String AVATAR = "profile_image_url";
    private static final String SEX = "gender";
    private static final String BIRTHDAY = "birth";
    private static final String EMAIL = "email";
    private static final String CERTIFICATE_NAME = "certificate_name";
    private static final String CARD_TYPE = "card_type";
    private static final String CARD_NAME = "card_name";
    private static final String CARD_NUMBER = "card_number";
    private static final String CARD_AUTHENTICATION = "card_authentication";
    private static final String COURSE_TIME_TOTAL = "course_time_total";
    private static final String BOOKING_TIME_WEEK_CURRENT = "booking_time_week_current";
    private static final String BOOKING_TIME_WEEK_NEXT = "booking_time_week_next";
    private static final String ACCESS_TOKEN = "access_Token";
    private static final String IS_FIR = "is_first";
    private static final String PAY_TYPE = "pay_type";
    private static final String CLUB_CARD_NUMBER = "club_card_number";
    private static final String CLUB_CARD_TITLE = "club_card_title";
    private static final String COURSE_CARD_NUMBER = "course_card_number";
    private static final String COURSE_CARD_TITLE = "course_card_title";

    /**
     * Fetched again on every call through BaseApp.context(), so it works only once that context is
     * set. Android returns the same underlying file for the same name, and MODE_PRIVATE keeps it
     * to this app.
     */
    private static SharedPreferences getUserPreference() {
        return BaseApp.context().getSharedPreferences(PREFERENCE_USER, Context.MODE_PRIVATE);
    }

    /**
     * 保存用户信息
     *
     * @param user
     */
    public static void saveUser(UserModel user) {
        // A null model writes nothing and leaves every stored value as it was.
        if (user != null) {
            SharedPreferences preferences = getUserPreference();
            SharedPreferences.Editor editor = preferences.edit();
            User userInfo = user.getUser();
            // Each section (user, ID card, course hours) is written only when present, so a model
            // lacking one keeps that section's earlier stored values rather than clearing them.
            if (userInfo != null) {
                editor.putString(USER_ID, userInfo.getUserId());
                editor.putString(NICK_NAME, userInfo.getNickName());
                editor.putString(PHONE, userInfo.getUserPhone());
                editor.putString(AVATAR, userInfo.getAvatar());
                editor.putString(SEX, userInfo.getUserGender());
                // A birth value containing a dash goes through DateUtil.getDateMills and is stored
                // as the decimal string of the returned long; any other value is stored unchanged.
                // So a string like 1990-01-01 is converted, a value with no dash passes straight
                // through, and getUser later returns the converted string, not the original text.
                if (userInfo.getBirth().contains("-")) {
                    long birth = DateUtil.getDateMills(userInfo.getBirth(), true);
                    editor.putString(BIRTHDAY, String.valueOf(birth));
                } else
                    editor.putString(BIRTHDAY, userInfo.getBirth());
                editor.putString(EMAIL, userInfo.getUserEmail());
                editor.putString(CERTIFICATE_NAME, userInfo.getUserName());
            }
            IDCard cardInfo = user.getIdCard();
            if (cardInfo != null) {
                editor.putString(CARD_TYPE, cardInfo.getCardType());
                editor.putString(CARD_NAME, cardInfo.getCardName());
                editor.putString(CARD_NUMBER, cardInfo.getCardNumber());
                // Stored as an int to match getInt in getUser and the 0 written by clearUser;
                // storing another type under this key would make getInt throw.
                editor.putInt(CARD_AUTHENTICATION, cardInfo.getCardAuthority());
            }
            MyCourse myCourse = user.getMyCourse();
            if (myCourse != null) {
                editor.putInt(COURSE_TIME_TOTAL, myCourse.getTotalTime());
                editor.putInt(BOOKING_TIME_WEEK_CURRENT, myCourse.getCurWeekTime());
                editor.putInt(BOOKING_TIME_WEEK_NEXT, myCourse.getNextWeekTime());
            }
            // commit writes synchronously on the calling thread and applies all the puts above
            // together.
            editor.commit();
        }
    }

    /**
     * 获取用户信息
     *
     * @return 如果未曾保存过用户信息，则所有字段皆默认为空字符串或0
     */
    public static UserModel getUser() {
        SharedPreferences preferences = getUserPreference();
        // Never returns null and always attaches newly built User, IDCard and MyCourse objects, so
        // callers need no null checks on the three sections.
        UserModel user = new UserModel();
        //基本信息的获取
        User userInfo = new User();
        userInfo.setUserId(preferences.getString(USER_ID, ""));
        userInfo.setNickName(preferences.getString(NICK_NAME, ""));
        userInfo.setUserPhone(preferences.getString(PHONE, ""));
        userInfo.setAvatar(preferences.getString(AVATAR, ""));
        userInfo.setUserGender(preferences.getString(SEX, ""));
        // Returns the birthday as stored, which after saveUser is the millisecond string for
        // dashed dates rather than a formatted date.
        userInfo.setBirth(preferences.getString(BIRTHDAY, ""));
        userInfo.setUserEmail(preferences.getString(EMAIL, ""));
        userInfo.setUserName(preferences.getString(CERTIFICATE_NAME, ""));
        user.setUser(userInfo);
        //证件信息的获取
        IDCard idCard = new IDCard();
        idCard.setCardType(preferences.getString(CARD_TYPE, ""));
        idCard.setCardName(preferences.getString(CARD_NAME, ""));
        idCard.setCardNumber(preferences.getString(CARD_NUMBER, ""));
        idCard.setCardAuthority(preferences.getInt(CARD_AUTHENTICATION, 0));
        user.setIdCard(idCard);
        //我的课时的获取
        MyCourse myCourse = new MyCourse();
        myCourse.setTotalTime(preferences.getInt(COURSE_TIME_TOTAL, 0));
        myCourse.setCurWeekTime(preferences.getInt(BOOKING_TIME_WEEK_CURRENT, 0));
        myCourse.setNextWeekTime(preferences.getInt(BOOKING_TIME_WEEK_NEXT, 0));
        user.setMyCourse(myCourse);

        return user;
    }

    /**
     * 保存是否首次启动的标记
     *
     * @param isFir 默认为true
     */
    public static void saveIsFir(boolean isFir) {
        SharedPreferences preferences = getUserPreference();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(IS_FIR, isFir);
            editor.commit();
        }
    }

    /**
     * Defaults to true, so a launch before any saveIsFir call reads as the first one; clearUser
     * leaves this key alone, so the flag survives logout.
     */
    public static boolean getIsFir() {
        SharedPreferences preferences = getUserPreference();
        return preferences.getBoolean(IS_FIR, true);
    }

    /**
     * 保存登录之后获得的accessToken
     *
     * @param accessToken 在没有登录/已清除登录之后,为空字符串
     */
    public static void saveAccessToken(String accessToken) {
        SharedPreferences preferences = getUserPreference();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            // Stored as given; on Android, putting null removes the key, so getAccessToken then
            // returns the empty-string default.
            editor.putString(ACCESS_TOKEN, accessToken);
            editor.commit();
        }
    }

    /**
     * 获取存储在本地的accessToken
     *
     * @return 如果未曾设置,默认为空字符串
     */
    public static String getAccessToken() {
        SharedPreferences preferences = getUserPreference();
        // An empty string, not null, stands for no token, both before any save and after
        // clearUser.
        return preferences.getString(ACCESS_TOKEN, "");
    }

    /**
     * 保存选择的支付方式
     *
     * @param payType 默认为0
     */
    public static void savePayType(int payType) {
        SharedPreferences preferences = getUserPreference();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(PAY_TYPE, payType);
            editor.commit();
        }
    }

    /**
     * 获取本地存储的支付方式
     *
     * @return 如果未曾设置,默认为0
     */
    public static int getPayType() {
        SharedPreferences preferences = getUserPreference();
        // clearUser writes 0 here too, so a cleared value and one never set both read as 0.
        return preferences.getInt(PAY_TYPE, 0);
    }

    /**
     * 保存当前用户绑定的会籍卡号
     *
     * @param clubCardNumber 默认为空字符串
     */
    public static void saveClubCardNumber(String clubCardNumber) {
        SharedPreferences preferences = getUserPreference();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(CLUB_CARD_NUMBER, clubCardNumber);
            editor.commit();
        }
    }

    /**
     * 获取本地存储的会籍卡卡号
     *
     * @return 如果未曾设置,默认为空字符串
     */
    public static String getClubCardNumber() {
        SharedPreferences preferences = getUserPreference();
        return preferences.getString(CLUB_CARD_NUMBER, "");
    }

    /**
     * 保存当前用户绑定的会籍卡名字
     *
     * @param clubCardTitle 默认为空字符串
     */
    public static void saveClubCardTitle(String clubCardTitle) {
        SharedPreferences preferences = getUserPreference();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(CLUB_CARD_TITLE, clubCardTitle);
            editor.commit();
        }
    }

    /**
     * 获取保存在本地的会籍卡名字
     *
     * @return 如果未曾设置,默认为空字符串
     */
    public static String getClubCardTitle() {
        SharedPreferences preferences = getUserPreference();
        return preferences.getString(CLUB_CARD_TITLE, "");
    }

    /**
     * 保存当前用户绑定的课程卡卡号
     *
     * @param courseCardNumber 默认为空字符串
     */
    public static void saveCourseCardNumber(String courseCardNumber) {
        SharedPreferences preferences = getUserPreference();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(COURSE_CARD_NUMBER, courseCardNumber);
            editor.commit();
        }
    }

    /**
     * 获取本地存储的课程卡卡号
     *
     * @return 如果未曾设置,默认为空字符串
     */
    public static String getCourseCardNumber() {
        SharedPreferences preferences = getUserPreference();
        // Like the other card getters, returns an empty string after clearUser as well as before
        // any save.
        return preferences.getString(COURSE_CARD_NUMBER, "");
    }

    /**
     * 保存当前用户绑定的课程卡名字
     *
     * @param courseCardTitle 默认为空字符串
     */
    public static void saveCourseCardTitle(String courseCardTitle) {
        SharedPreferences preferences = getUserPreference();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(COURSE_CARD_TITLE, courseCardTitle);
            editor.commit();
        }
    }

    /**
     * 获取保存在本地的课程卡名字
     *
     * @return 如果未曾设置,默认为空字符串
     */
    public static String getCourseCardTitle() {
        SharedPreferences preferences = getUserPreference();
        return preferences.getString(COURSE_CARD_TITLE, "");
    }

    /**
     * 清除本地保存的用户信息,包括:登录时拿到的accessToken
     */
    public static void clearUser() {
        SharedPreferences preferences = getUserPreference();
        // Overwrites keys with the getters' own defaults instead of removing them, all through one
        // editor and one commit, so the cleared keys read back exactly as if never saved. The
        // first-launch flag is not touched.
        preferences.edit().putString(ACCESS_TOKEN, "")
                .putInt(PAY_TYPE, 0)
                .putString(USER_ID, "")
                .putString(NICK_NAME, "")
                .putString(SEX, "")
                .putString(BIRTHDAY, "")
                .putString(AVATAR, "")
                .putString(EMAIL, "")
                .putString(CERTIFICATE_NAME, "")
                .putString(CARD_TYPE, "")
                .putString(CARD_NAME, "")
                .putString(CARD_NUMBER, "")
                .putInt(CARD_AUTHENTICATION, 0)
                .putInt(COURSE_TIME_TOTAL, 0)
                .putInt(BOOKING_TIME_WEEK_CURRENT, 0)
                .putInt(BOOKING_TIME_WEEK_NEXT, 0)
                .putString(CLUB_CARD_NUMBER, "")
                .putString(CLUB_CARD_TITLE, "")
                .putString(COURSE_CARD_NUMBER, "")
                .putString(COURSE_CARD_TITLE, "")
                .commit();
    }
}
