/*
 * Stand-in for the account server (/user/*) and the settings endpoints of the host app, with a real user store in
 * memory: register creates a user, login checks the password, image captchas and SMS codes are issued and checked,
 * logout ends the session, getinfo answers for a live session (also for the host's seeded users, see HostApi, who sign
 * in with the password host.json gives them),
 * authlogin creates or links a third-party user. Requests of the account API carry u_sign/u_salt as the app signs them
 * (digest of the sorted parameters and the app secret); one whose signature does not match is refused. Passwords are
 * kept in the form the app sends them (see sentForm): the server holds no private key. There is no phone: an
 * SMS is printed and kept in lastSms. Also plays the 360 OAuth page that the 360 login opens
 * (/oauth2/authorize), which grants at once with a stand-in 360 account. Seed data: stubs/resources/stubs/server/account.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public final class AccountApi implements StandInServer.Api {
    static final int ERR_SIGN = 1001;
    static final int ERR_PARAM = 1002;
    static final int ERR_CAPTCHA = 1003;
    static final int ERR_SMS_CODE = 1004;
    static final int ERR_MOBILE_TAKEN = 1005;
    static final int ERR_NO_SUCH_MOBILE = 1006;
    static final int ERR_PASSWORD = 1007;
    static final int ERR_SESSION = 50010;
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    /** A user of the store. */
    static final class Account {
        String id;
        String mobile;
        String password;
        String uname;
        String summary = "";
        byte[] avatar;
        String thirdParty;
    }

    private static final class Captcha {
        String text;
        String rtime;
        String mobile;
        long expires;
    }

    private static final class SmsCode {
        String code;
        long expires;
    }

    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();
    private static final Map<String, Captcha> captchas = new ConcurrentHashMap<>();
    private static final Map<String, SmsCode> smsCodes = new ConcurrentHashMap<>();
    private static final Map<String, String> sentSms = new ConcurrentHashMap<>();
    private static final Map<String, String> qh360Codes = new ConcurrentHashMap<>();
    private static final List<String> usedWeChatCodes = new ArrayList<>();
    private static final List<Map<String, String>> feedbacks = new ArrayList<>();
    /** The passwords (in the form sent) the host's seeded users set through findpwd or changePasswd, by mobile. */
    private static final Map<String, String> seededPasswords = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static String appSecret = "";
    private static String publicKey = "";
    private static int nextId = 20001;

    @Override
    public void register(StandInServer server) {
        JsonObject seed = server.seed("account").getAsJsonObject();
        appSecret = seed.get("app_secret").getAsString();
        publicKey = seed.get("rsa_public_key").getAsString();
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            Account account = newAccount(user.get("mobile").getAsString(), sentForm(user.get("password").getAsString(), publicKey));
            account.uname = user.get("uname").getAsString();
            account.summary = user.get("summary").getAsString();
        }
        server.on("/user/rimgcode", signed(AccountApi::imageCode));
        server.on("/user/rcode", signed(AccountApi::sendSmsCode));
        server.on("/user/reg", signed(AccountApi::registerUser));
        server.on("/user/login", signed(AccountApi::login));
        server.on("/user/findpwd", signed(r -> resetPassword(r, "findpwd")));
        server.on("/user/changePasswd", signed(r -> resetPassword(r, "passwd_change")));
        server.on("/user/logout", signed(AccountApi::logout));
        server.on("/user/getinfo", signed(AccountApi::userInfo));
        server.on("/user/authlogin", signed(AccountApi::authLogin));
        server.on("/user/getCheckingStatus", AccountApi::checkingStatus);
        server.on("/user/avatar/*", AccountApi::avatar);
        server.on("/media/editUserChannel", AccountApi::editProfile);
        server.on("/api/feedback", AccountApi::feedback);
        server.on("/oauth2/authorize", AccountApi::qh360Authorize);
        server.on("/oauth2/oob", request -> "<html><body>授权完成</body></html>");
    }

    /** The SMS last sent to a mobile (there is no phone to receive it). */
    public static String lastSms(String mobile) {
        return sentSms.get(mobile);
    }

    /** The text an image captcha shows, for a reader that cannot see the picture. */
    public static String captchaText(String imgcode) {
        Captcha captcha = captchas.get(imgcode);
        return captcha == null ? null : captcha.text;
    }

    /** The profile of a user of the store (uid, nickname, summary, icon, mobile), or null: what a channel page shows. */
    public static Map<String, String> profile(String uid) {
        Account account = uid == null ? null : accounts.get(uid);
        if (account == null) return null;
        Map<String, String> profile = new LinkedHashMap<>();
        profile.put("uid", account.id);
        profile.put("nickname", account.uname);
        profile.put("summary", account.summary);
        profile.put("icon", account.avatar == null ? "" : StandInServer.url() + "/user/avatar/" + account.id + ".jpg");
        profile.put("mobile", account.mobile == null ? "" : account.mobile);
        return profile;
    }

    /** The user whose session a request carries (parameter sid), here or among the host's seeded users; or null. */
    public static String sessionUser(StandInServer.Request request) {
        String sid = request.param("sid");
        if (sid == null) return null;
        if (sessions.containsKey(sid)) return sessions.get(sid);
        JsonObject seeded = HostApi.sessionUser(sid);
        return seeded == null ? null : seeded.get("uid").getAsString();
    }

    /** Feedback received so far (content, connect, feedback_img). */
    public static List<Map<String, String>> feedbacks() {
        return feedbacks;
    }

    // ---- signing ----

    private static StandInServer.Handler signed(StandInServer.Handler handler) {
        return request -> signatureValid(request.params) ? handler.handle(request) : result(ERR_SIGN, "签名错误", null);
    }

    /** u_sign is the digest of the sorted parameters (u_salt among them, u_sign not) and the app secret, then u_salt. */
    static boolean signatureValid(Map<String, String> params) {
        String sign = params.get("u_sign");
        String salt = params.get("u_salt");
        if (sign == null || salt == null || !sign.endsWith(salt)) return false;
        TreeMap<String, String> sorted = new TreeMap<>(params);
        sorted.remove("u_sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (text.length() > 0) text.append('&');
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        text.append('&').append(appSecret);
        return md5(text.toString()).equalsIgnoreCase(sign.substring(0, sign.length() - salt.length()));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- captcha and SMS ----

    private static Object imageCode(StandInServer.Request request) throws Exception {
        Captcha captcha = new Captcha();
        captcha.text = String.format("%04d", random.nextInt(10000));
        captcha.rtime = String.valueOf(System.currentTimeMillis() / 1000);
        captcha.expires = System.currentTimeMillis() + CODE_LIFETIME_MS;
        String imgcode = UUID.randomUUID().toString().replace("-", "");
        captchas.put(imgcode, captcha);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rtime", captcha.rtime);
        data.put("imgcode", imgcode);
        data.put("result", Base64.getEncoder().encodeToString(drawDigits(captcha.text)));
        return result(0, "", data);
    }

    /** Digits as seven-segment shapes, dark on light, as a PNG. */
    private static byte[] drawDigits(String digits) throws Exception {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        BufferedImage image = new BufferedImage(24 * digits.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x222266));
        for (int i = 0; i < digits.length(); i++) {
            int on = segments[digits.charAt(i) - '0'];
            int x = 6 + 24 * i;
            int[][] bars = {{x + 3, 4, 12, 3}, {x + 15, 7, 3, 12}, {x + 15, 22, 3, 12}, {x + 3, 34, 12, 3},
                    {x, 22, 3, 12}, {x, 7, 3, 12}, {x + 3, 19, 12, 3}};
            for (int s = 0; s < 7; s++) {
                if ((on & (1 << s)) != 0) g.fillRect(bars[s][0], bars[s][1], bars[s][2], bars[s][3]);
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /**
     * Checks the captcha a step sends (rtime null: the step sends none); a solved one stays bound to its mobile, so
     * that a resend may use it again.
     */
    private static boolean captchaSolved(String imgcode, String rtime, String vcode, String mobile) {
        Captcha captcha = imgcode == null ? null : captchas.get(imgcode);
        if (captcha == null || captcha.expires < System.currentTimeMillis() || !captcha.text.equals(vcode)
                || (rtime != null && !captcha.rtime.equals(rtime)) || (captcha.mobile != null && !captcha.mobile.equals(mobile))) {
            if (captcha != null && captcha.mobile == null) captchas.remove(imgcode);
            return false;
        }
        captcha.mobile = mobile;
        return true;
    }

    private static Object sendSmsCode(StandInServer.Request request) {
        String mobile = request.param("mobile", "");
        String action = request.param("ac", "");
        if (!mobile.matches("1\\d{10}")) return result(ERR_PARAM, "手机号格式不正确", null);
        if (!captchaSolved(request.param("imgcode"), request.param("rtime"), request.param("vcode"), mobile)) {
            return result(ERR_CAPTCHA, "图形验证码错误", null);
        }
        boolean registered = byMobile(mobile) != null || HostApi.userByMobile(mobile) != null;
        if (action.equals("reg") && registered) return result(ERR_MOBILE_TAKEN, "该手机号已注册", null);
        if ((action.equals("findpwd") || action.equals("passwd_change")) && !registered) {
            return result(ERR_NO_SUCH_MOBILE, "该手机号未注册", null);
        }
        if (!action.equals("reg") && !action.equals("findpwd") && !action.equals("passwd_change")) {
            return result(ERR_PARAM, "未知的操作", null);
        }
        SmsCode code = new SmsCode();
        code.code = String.format("%06d", random.nextInt(1000000));
        code.expires = System.currentTimeMillis() + CODE_LIFETIME_MS;
        smsCodes.put(mobile + "/" + action, code);
        String text = "【示例资讯】验证码 " + code.code + "，10分钟内有效。";
        sentSms.put(mobile, text);
        System.out.println("(SMS to " + mobile + ": " + text + ")");
        return result(0, "验证码已发送", null);
    }

    /** An SMS code is good once, for the mobile and the action it was sent for, within its lifetime. */
    private static boolean smsCodeValid(String mobile, String action, String code) {
        SmsCode sent = smsCodes.get(mobile + "/" + action);
        if (sent == null || sent.expires < System.currentTimeMillis() || !sent.code.equals(code)) return false;
        smsCodes.remove(mobile + "/" + action);
        return true;
    }

    // ---- users and sessions ----

    private static Object registerUser(StandInServer.Request request) {
        String mobile = request.param("mobile", "");
        String password = password(request);
        if (password.isEmpty()) return result(ERR_PARAM, "请输入密码", null);
        if (byMobile(mobile) != null) return result(ERR_MOBILE_TAKEN, "该手机号已注册", null);
        if (!smsCodeValid(mobile, "reg", request.param("code"))) return result(ERR_SMS_CODE, "短信验证码错误", null);
        return result(0, "", startSession(newAccount(mobile, password)));
    }

    private static Object login(StandInServer.Request request) {
        String mobile = request.param("mobile", "");
        if (!request.param("imgcode", "").isEmpty()
                && !captchaSolved(request.param("imgcode"), null, request.param("vcode"), mobile)) {
            return result(ERR_CAPTCHA, "图形验证码错误", null);
        }
        Account account = byMobile(mobile);
        if (account == null) return seededLogin(mobile, password(request));
        if (account.password == null || !account.password.equals(password(request))) {
            return result(ERR_PASSWORD, "手机号或密码错误", null);
        }
        return result(0, "", startSession(account));
    }

    /**
     * A seeded user of the host stand-in signs in with the password host.json gives it (or the one it set since), into
     * a session there.
     */
    private static Object seededLogin(String mobile, String password) {
        JsonObject user = HostApi.userByMobile(mobile);
        String kept = user == null || !user.has("password") ? null
                : seededPasswords.getOrDefault(mobile, sentForm(user.get("password").getAsString(), publicKey));
        if (kept == null || !kept.equals(password)) {
            return result(ERR_PASSWORD, "手机号或密码错误", null);
        }
        return HostApi.envelope(0, "", HostApi.sessionUser(HostApi.openSession(user.get("uid").getAsString())));
    }

    /**
     * findpwd (signed out) and changePasswd (the session's own mobile): a new password on an SMS code, for a user of
     * this store or a seeded user of the host stand-in (as the SMS step counts both), whose session is the host's.
     */
    private static Object resetPassword(StandInServer.Request request, String action) {
        String mobile = request.param("mobile", "");
        String password = password(request);
        Account account = byMobile(mobile);
        JsonObject seeded = account == null ? HostApi.userByMobile(mobile) : null;
        if (account == null && seeded == null) return result(ERR_NO_SUCH_MOBILE, "该手机号未注册", null);
        if (password.isEmpty()) return result(ERR_PARAM, "请输入密码", null);
        String sid = request.param("sid", "");
        String id = account == null ? seeded.get("uid").getAsString() : account.id;
        if (action.equals("passwd_change") && !id.equals(sessionUser(request))) {
            return result(ERR_SESSION, "登录已失效，请重新登录", null);
        }
        if (!smsCodeValid(mobile, action, request.param("code"))) return result(ERR_SMS_CODE, "短信验证码错误", null);
        if (seeded != null) {
            seededPasswords.put(mobile, password);
            return HostApi.envelope(0, "", HostApi.sessionUser(action.equals("passwd_change") ? sid : HostApi.openSession(id)));
        }
        account.password = password;
        return result(0, "", action.equals("passwd_change") ? user(account, sid) : startSession(account));
    }

    private static Object logout(StandInServer.Request request) {
        sessions.remove(request.param("sid", ""));
        HostApi.closeSession(request.param("sid", ""));
        return result(0, "", null);
    }

    /** A live session answers with its user (a session of the host's seeded users as HostApi answers it). */
    private static Object userInfo(StandInServer.Request request) {
        String sid = request.param("sid", "");
        String id = sessions.get(sid);
        if (id == null) {
            JsonObject seeded = HostApi.sessionUser(sid);
            return seeded == null ? result(ERR_SESSION, "登录已失效，请重新登录", null) : HostApi.envelope(0, "", seeded);
        }
        if (!id.equals(request.param("real_uid"))) return result(ERR_SESSION, "登录已失效，请重新登录", null);
        return result(0, "", user(accounts.get(id), sid));
    }

    /** from: 1 Weibo (fuid, access_token), 2 WeChat (code "account_nonce"), 4 QQ (openid as fuid, token), 5 360 (code). */
    private static Object authLogin(StandInServer.Request request) {
        String from = request.param("from", "");
        String fuid = request.param("fuid", "");
        String token = request.param("access_token", "");
        String code = request.param("code", "");
        String name;
        switch (from) {
            case "1":
            case "4":
                if (fuid.isEmpty() || token.isEmpty()) return result(ERR_PARAM, "授权失败", null);
                name = from.equals("1") ? "微博用户" : "QQ用户";
                break;
            case "2":
                synchronized (usedWeChatCodes) {
                    if (!code.contains("_") || usedWeChatCodes.contains(code)) return result(ERR_PARAM, "授权失败", null);
                    usedWeChatCodes.add(code);
                }
                fuid = code.substring(0, code.indexOf('_'));
                name = "微信用户";
                break;
            case "5":
                fuid = qh360Codes.remove(code);
                if (fuid == null) return result(ERR_PARAM, "授权失败", null);
                name = "360用户";
                break;
            default:
                return result(ERR_PARAM, "不支持的登录方式", null);
        }
        String key = from + ":" + fuid;
        Account account = null;
        for (Account each : accounts.values()) {
            if (key.equals(each.thirdParty)) account = each;
        }
        if (account == null) {
            account = newAccount(null, null);
            account.thirdParty = key;
            account.uname = name + account.id.substring(account.id.length() - 4);
        }
        return result(0, "", startSession(account));
    }

    /** The 360 sign-in page: grants at once for the stand-in 360 account of the app and links to oob?code=... */
    private static Object qh360Authorize(StandInServer.Request request) {
        String code = UUID.randomUUID().toString().replace("-", "");
        qh360Codes.put(code, "qh" + md5(request.param("client_id", "")).substring(0, 12));
        return "<html><body><a id=\"authorize\" href=\"oob?code=" + code + "\">授权并登录</a></body></html>";
    }

    // ---- settings ----

    private static Object checkingStatus(StandInServer.Request request) {
        if (sessionUser(request) == null) return result(ERR_SESSION, "登录已失效，请重新登录", null);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String field : new String[]{"nick_name", "head_img", "description"}) {
            Map<String, String> status = new LinkedHashMap<>();
            status.put("notice", "");
            status.put("status", "0");
            status.put("can_update", "1");
            data.put(field, status);
        }
        return result(0, "", data);
    }

    /** Edits the signed-in user's own profile: nick_name, description (at most 30 characters), head_img (base64 JPEG). */
    private static Object editProfile(StandInServer.Request request) {
        String id = sessionUser(request);
        Account account = id == null ? null : accounts.get(id);
        if (account == null || !id.equals(request.param("id"))) return result(ERR_SESSION, "登录已失效，请重新登录", null);
        String description = request.param("description", "");
        if (description.codePointCount(0, description.length()) > 30) return result(ERR_PARAM, "签名不能超过30个字", null);
        if (!request.param("nick_name", "").trim().isEmpty()) account.uname = request.param("nick_name").trim();
        if (!description.isEmpty()) account.summary = description;
        if (!request.param("head_img", "").isEmpty()) {
            account.avatar = Base64.getMimeDecoder().decode(request.param("head_img"));
        }
        return result(0, "", profile(id));
    }

    private static Object avatar(StandInServer.Request request) {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        Account account = accounts.get(name.replace(".jpg", ""));
        if (account == null || account.avatar == null) {
            request.status = 404;
            return "no avatar";
        }
        request.replyType = "image/jpeg";
        return account.avatar;
    }

    /** content is required; feedback_img is a JSON array of base64 pictures. */
    private static Object feedback(StandInServer.Request request) {
        String content = request.param("content", "").trim();
        if (content.isEmpty()) return result(ERR_PARAM, "请输入反馈内容", null);
        String images = request.param("feedback_img", "[]");
        JsonArray pictures;
        try {
            pictures = JsonParser.parseString(images).getAsJsonArray();
        } catch (RuntimeException e) {
            return result(ERR_PARAM, "图片格式错误", null);
        }
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("content", content);
        entry.put("connect", request.param("connect", ""));
        entry.put("feedback_img", images);
        synchronized (feedbacks) {
            feedbacks.add(entry);
        }
        return result(0, "感谢您的反馈", null);
    }

    // ---- helpers ----

    private static synchronized Account newAccount(String mobile, String password) {
        Account account = new Account();
        account.id = String.valueOf(nextId++);
        account.mobile = mobile;
        account.password = password;
        account.uname = mobile == null ? "用户" + account.id : "用户" + mobile.substring(mobile.length() - 4);
        accounts.put(account.id, account);
        return account;
    }

    private static Account byMobile(String mobile) {
        for (Account account : accounts.values()) {
            if (mobile != null && mobile.equals(account.mobile)) return account;
        }
        return null;
    }

    /**
     * The form in which the app sends a password: RSA without padding (as Android's "RSA" cipher
     * does) under the app's public key, in base64. The server keeps no private key: a password is
     * kept and compared in this form.
     */
    static String sentForm(String password, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The password as the app sends it (base64 with line breaks), compared without the breaks. */
    private static String password(StandInServer.Request request) {
        return request.param("password", "").replaceAll("\\s", "");
    }

    private static Map<String, Object> startSession(Account account) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, account.id);
        return user(account, sid);
    }

    private static Map<String, Object> user(Account account, String sid) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("sid", sid);
        user.put("real_uid", account.id);
        user.put("uid", account.id);
        user.put("uname", account.uname);
        user.put("token", md5(sid + account.id));
        user.put("mobile", account.mobile == null ? "" : account.mobile);
        return user;
    }

    private static Map<String, Object> result(int errno, String errmsg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("errno", errno);
        result.put("errmsg", errmsg);
        result.put("data", data);
        return result;
    }
}
