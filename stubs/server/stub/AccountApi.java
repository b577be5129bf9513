// Stand-in for the app server's account endpoints: users and passwords, the codes it "sends" by SMS
// or e-mail (kept in Store.codes for the caller to read), login tokens in the "token" cookie.
package stub;

import static stub.StubServer.API;
import static stub.StubServer.fail;
import static stub.StubServer.ok;

import api.ApiConstants;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        Store store = s.store;

        // 发验证码：注册、找回密码时客户端自带 yzm；短信登录、绑定手机时（mobile、type）由服务器生成
        s.on(r -> {
            String account = r.param("phoneNumber") != null ? r.param("phoneNumber") : r.param("email") != null ? r.param("email") : r.param("mobile");
            if (account == null || account.isEmpty()) {
                return fail(1, "請輸入手機號或郵箱");
            }
            store.codes.put(account, r.param("yzm") != null ? r.param("yzm") : String.format("%06d", RANDOM.nextInt(1000000)));
            return ok(null);
        }, API + ApiConstants.SEND_SMS_CODE, API + ApiConstants.SEND_SMS_PATH, API + ApiConstants.SEND_EMAIL_CODE);

        // 注册、找回密码：账号须先收到过验证码（验证码由客户端核对）
        s.on(r -> {
            if (store.userByName(r.param("username")) != null) {
                return fail(1, "用戶已存在");
            }
            if (store.codes.remove(r.param("username")) == null) {
                return fail(1, "請先獲取驗證碼");
            }
            store.addUser(r.param("username"), r.param("password"));
            return ok(null);
        }, API + ApiConstants.REGISTER);
        s.on(r -> {
            Store.User user = store.userByName(r.param("phoneNumber"));
            if (user == null) {
                return fail(1, "用戶不存在");
            }
            if (store.codes.remove(r.param("phoneNumber")) == null) {
                return fail(1, "請先獲取驗證碼");
            }
            user.password = r.param("password");
            return ok(null);
        }, API + ApiConstants.RESET_PASSWORD_PATH);

        // 登录：密码或短信验证码；令牌放在 token Cookie 里
        s.on(r -> {
            Store.User user = store.userByName(r.param("username"));
            if (user == null || !user.password.equals(r.param("password"))) {
                return fail(1, "賬號或密碼錯誤");
            }
            return login(store, user, r);
        }, API + ApiConstants.LOGIN);
        s.on(r -> {
            String mobile = r.param("mobile");
            String code = store.codes.get(mobile);
            if (code == null || !code.equals(r.param("validCode"))) {
                return fail(1, "驗證碼錯誤");
            }
            Store.User user = byMobile(store, mobile);
            if (user == null) {
                return fail(1, "用戶不存在");
            }
            store.codes.remove(mobile);
            return login(store, user, r);
        }, API + ApiConstants.LOGIN_BY_SMS);
        s.on(r -> {
            Api.user(store, r).token = null;
            r.setCookie("token", "", 0);
            return ok(null);
        }, API + ApiConstants.LOGOUT);
        s.on(r -> {
            store.users.remove(Api.user(store, r));
            r.setCookie("token", "", 0);
            return ok(null);
        }, "activity/" + ApiConstants.DESTROY_ACCOUNT_PATH);

        // 资料：昵称（UPDATE_NICKNAME 用 nickname，MODIFY_USER_INFO 用 nickName）、第三方绑定、手机号
        s.on(r -> {
            Store.User user = Api.user(store, r);
            String nickName = r.param("nickname") != null ? r.param("nickname") : r.param("nickName");
            if (nickName == null || nickName.trim().isEmpty()) {
                return fail(1, "昵稱不能爲空");
            }
            user.nickName = nickName;
            return ok(null);
        }, API + ApiConstants.UPDATE_NICKNAME, API + ApiConstants.MODIFY_USER_INFO);
        s.on(r -> {
            Store.User user = Api.user(store, r);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accountType", user.accountType);
            data.put("openId", user.openId);
            return ok(data);
        }, API + ApiConstants.BIND_LIST);
        s.on(r -> {
            Store.User user = Api.user(store, r);
            String mobile = r.param("mobile");
            String code = store.codes.get(mobile);
            if (code == null || !code.equals(r.param("validCode"))) {
                return fail(1, "驗證碼錯誤");
            }
            Store.User other = byMobile(store, mobile);
            if (other != null && other != user) {
                return fail(1, "手機號已被綁定");
            }
            store.codes.remove(mobile);
            user.mobile = mobile;
            return ok(null);
        }, API + ApiConstants.BIND_MOBILE_URL);
        // 头像上传（multipart，字段 file），地址 ApiUrls.getApiUrl("interface/update-avatar.php?id=用户id")
        s.on(r -> {
            Store.User user = store.userById(Long.parseLong(r.param("id")));
            if (user == null || !r.files.containsKey("file")) {
                return fail(1, "上傳失敗");
            }
            user.avatar = r.files.get("file");
            Map<String, Object> body = ok(null);
            body.put("url", avatarUrl(user, r));
            return body;
        }, API + "interface/update-avatar.php");
    }

    private static Store.User byMobile(Store store, String mobile) {
        for (Store.User user : store.users) {
            if (mobile != null && (mobile.equals(user.mobile) || user.mobile == null && mobile.equals(user.username))) {
                return user;
            }
        }
        return null;
    }

    private static String avatarUrl(Store.User user, StubServer.Req r) {
        return user.avatar == null ? "" : "http://" + r.host + "/avatar/" + user.id + ".jpg";
    }

    /** LoginActivity reads phoneNumber, nickname, userid and avatar; SmsCodeInputActivity mobile, nickName, id, headImg and token. */
    private static Map<String, Object> login(Store store, Store.User user, StubServer.Req r) {
        r.setCookie("token", store.login(user), 30 * 24 * 3600);
        String mobile = user.mobile != null ? user.mobile : user.username.contains("@") ? "" : user.username;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", user.id);
        data.put("userid", String.valueOf(user.id));
        data.put("loginId", user.username);
        data.put("mobile", mobile);
        data.put("phoneNumber", mobile);
        data.put("nickName", user.nickName);
        data.put("nickname", user.nickName);
        data.put("avatar", avatarUrl(user, r));
        data.put("headImg", avatarUrl(user, r));
        data.put("token", user.token);
        return ok(data);
    }
}
