/*
 * Classifies an account string by regex as a mainland mobile, a Hong Kong/Macau mobile or an
 * email. The toast-showing validators are built on that classification. The SMS code and invite
 * code checks use their own patterns, and several methods are alias names that forward unchanged.
 */
package com.ralrara.framework.util;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * 账号（手机号/邮箱）、验证码与邀请码校验。
 * 账号类型：0 无效，1 内地手机号（1 开头 11 位），2 港澳手机号（8 位），3 邮箱。
 */
public class InputValidator {

    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
     */
    private static final Pattern MAINLAND_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Eight digits with the first from 4 to 9, so it never overlaps the eleven-digit mainland
     * form.
     */
    private static final Pattern HK_MACAU_MOBILE = Pattern.compile("^[4-9]\\d{7}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern SMS_CODE = Pattern.compile("^\\d{6}$");
    private static final Pattern INVITE_CODE = Pattern.compile("^[A-Za-z0-9]+$");

    public static int checkAccountType(Context context, String account) {
        if (account == null) {
            return 0;
        }
        // Leading and trailing spaces are ignored, but any inner space still fails every pattern.
        account = account.trim();
        if (MAINLAND_MOBILE.matcher(account).matches()) {
            return 1;
        } else if (HK_MACAU_MOBILE.matcher(account).matches()) {
            return 2;
        } else if (EMAIL.matcher(account).matches()) {
            return 3;
        }
        return 0;
    }

    public static int getAccountType(Context context, String account) {
        return checkAccountType(context, account);
    }

    /**
     * 手机号或邮箱有效时为 true，否则提示后返回 false。
     */
    public static boolean validateAccount(Context context, String account) {
        if (checkAccountType(context, account) == 0) {
            ToastHelper.showSafeLongTextToast(context, "手機號或郵箱出錯,請重新輸入");
            return false;
        }
        return true;
    }

    public static boolean checkAccount(Context context, String account) {
        return validateAccount(context, account);
    }

    /**
     * 手机号（内地或港澳）有效时为 true，否则提示后返回 false。
     */
    public static boolean checkMobile(Context context, String mobile) {
        int type = checkAccountType(context, mobile);
        // An email, which classifies as 3, is rejected here and gets the mobile-specific message.
        if (type != 1 && type != 2) {
            ToastHelper.showSafeLongTextToast(context, "手機號出錯,請重新輸入");
            return false;
        }
        return true;
    }

    /**
     * 验证码为 6 位数字。
     */
    public static boolean checkSmsCode(Context context, String code) {
        return code != null && SMS_CODE.matcher(code.trim()).matches();
    }

    public static boolean validateSmsCode(Context context, String code) {
        return checkSmsCode(context, code);
    }

    public static boolean isValidCode(String code) {
        // Unlike checkSmsCode, this does not trim the code, so a leading or trailing space fails;
        // an empty string also fails because of the +.
        return code != null && INVITE_CODE.matcher(code).matches();
    }
}
