/*
 * Registers an account by email and password, either finishing in one request or asking the server
 * to send an activation mail. Both public entry points use getUserCenterRegister for local checks
 * and request building, then run an anonymous AsyncStringPostRequestWrapper whose response
 * handling only posts messages to LocalHandler. LocalHandler runs on the Looper given to the
 * constructor, so every listener callback, local-check failures included, runs on that looper's
 * thread. Each message carries a type, two codes and an optional object, which handleMessage maps
 * onto IRegisterListener methods, or onto IEmailRegisterListener for the activation result.
 */
package com.qihoo360.accounts.api.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.i.IEmailRegisterListener;
import com.qihoo360.accounts.api.auth.i.IRegisterListener;
import com.qihoo360.accounts.api.auth.model.UserTokenInfo;
import com.qihoo360.accounts.api.auth.p.CaptchaInfo;
import com.qihoo360.accounts.api.auth.p.ClientAuthKey;
import com.qihoo360.accounts.api.auth.p.UserCenterRegister;
import com.qihoo360.accounts.api.auth.p.model.EmailActiveRegisterInfo;
import com.qihoo360.accounts.api.auth.p.model.RegisterInfo;
import com.qihoo360.accounts.api.http.p.AsyncStringPostRequestWrapper;
import com.qihoo360.accounts.api.util.DateCheckUtil;
import com.qihoo360.accounts.api.util.NetCheckUtil;

import java.util.Map;

public class EmailRegister {
    private static final String TAG = "ACCOUNT.EmailRegister";
    /**
     * LocalHandler does not null-check this, so it must be non-null whenever a posted message is
     * handled.
     */
    IRegisterListener mListener;
    private final Context mContext;

    private final ClientAuthKey mAuthKey;
    final LocalHandler mHandler;

    /**
     * Message what values. For each one, arg1 and arg2 carry the two error codes, and obj carries
     * the token, the error message or the mail URL.
     */
    private static final int MSG_REGISTER_SUCCESS = 0;

    private static final int MSG_REGISTER_FAIL = 1;

    private static final int MSG_REGISTER_NEED_ACTIVE_EMAIL = 2;

    private static final int MSG_REGISTER_NEED_CAPTCHA = 11;

    private static final int MSG_LOGIN_WRONG_CAPTCHA = 12;

    public EmailRegister(Context context, ClientAuthKey clientAuthKey, Looper looper, IRegisterListener listener) {
        this.mContext = context;
        this.mAuthKey = clientAuthKey;
        this.mHandler = new LocalHandler(this, looper);
        this.mListener = listener;
    }

    /**
     * Returns null after posting MSG_REGISTER_FAIL when the network is unavailable, a field is
     * empty or DateCheckUtil rejects the current time. Because the failure is already posted, the
     * caller only has to stop.
     */
    private final UserCenterRegister getUserCenterRegister(String userName, String password, String captchaKey, String captchaValue,
                                                           boolean needActiveEmail) {
        if (!NetCheckUtil.isNetworkAvailable(mContext)) {
            mHandler.obtainMessage(MSG_REGISTER_FAIL, 10001, 20100).sendToTarget();
            return null;
        }

        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            mHandler.obtainMessage(MSG_REGISTER_FAIL, 10002, 20015)
                    .sendToTarget();
            return null;
        }

        if (!DateCheckUtil.isInCertifacateValidTime()) {
            mHandler.obtainMessage(MSG_REGISTER_FAIL, 10002, 20012)
                    .sendToTarget();
            return null;
        }

        CaptchaInfo captcha = null;
        // A captcha is attached only when key and value are both non-empty; a half-filled pair is
        // dropped and the request goes without one.
        if (!TextUtils.isEmpty(captchaKey) && !TextUtils.isEmpty(captchaValue)) {
            captcha = new CaptchaInfo(captchaKey, captchaValue);
        }

        UserCenterRegister op = new UserCenterRegister(mContext, mAuthKey, captcha);
        op.setEmail(userName, password, needActiveEmail, "");

        return op;
    }

    public final void register(String userName, String password, String captchaKey, String captchaValue) {
        // userName must be non-null because it is trimmed before the empty check, and the trimmed
        // value is what the token records as u.
        userName = userName.trim();

        UserCenterRegister op = getUserCenterRegister(userName, password, captchaKey, captchaValue, false);
        if (op == null) {
            return;
        }

        final String finalName = userName;
        AsyncStringPostRequestWrapper task = new AsyncStringPostRequestWrapper(mContext, op) {
            @Override
            protected void dataArrival(String resultData) {
                RegisterInfo info = new RegisterInfo();
                boolean parsed = info.from(resultData);

                // Errno 5011 becomes MSG_LOGIN_WRONG_CAPTCHA with the server message, and 5010
                // becomes MSG_REGISTER_NEED_CAPTCHA. Every other failure, including an unparsable
                // body, becomes MSG_REGISTER_FAIL with 10000, the errno and an errmsg defaulting
                // to "".
                if (!parsed || info.errno != 0) {
                    if (finalName != null && info.errno == 5011) {
                        mHandler.obtainMessage(MSG_LOGIN_WRONG_CAPTCHA, 10000, info.errno,
                                info.errmsg).sendToTarget();
                    } else if (finalName != null && info.errno == 5010) {
                        mHandler.obtainMessage(MSG_REGISTER_NEED_CAPTCHA).sendToTarget();
                    } else {
                        int errno = finalName != null ? info.errno : 0;

                        String errmsg = (finalName != null && !TextUtils.isEmpty(info.errmsg)) ? info.errmsg : "";
                        mHandler.obtainMessage(MSG_REGISTER_FAIL, 10000, errno, errmsg)
                                .sendToTarget();
                    }
                    return;
                }

                // Missing cookies become empty strings. Success needs non-empty Q and T cookies,
                // non-null data and a non-empty qid; otherwise MSG_REGISTER_FAIL with 10002/20002
                // is posted instead of a partial token.
                Map<String, String> cookie = getCookie();
                String q = (cookie != null && cookie.containsKey("Q")) ? cookie.get("Q") : "";
                String t = (cookie != null && cookie.containsKey("T")) ? cookie.get("T") : "";

                if (TextUtils.isEmpty(q) || TextUtils.isEmpty(t) || info.data == null || TextUtils.isEmpty(info.data.qid)) {
                    mHandler.obtainMessage(MSG_REGISTER_FAIL, 10002,
                            20002, null).sendToTarget();
                    return;
                }

                String qid = info.data.qid;

                UserTokenInfo ui = new UserTokenInfo();
                ui.u = finalName;
                ui.mUsername = info.data.username;
                ui.mLoginEmail = info.data.loginemail;
                ui.qid = qid;
                ui.q = q;
                ui.t = t;
                ui.mNickname = info.data.nickname;
                ui.mAvatorFlag = (info.data.headFlag != 0);
                ui.mAvatorUrl = info.data.headPic;
                ui.orgInfo = info.data.orgInfo;
                // The token travels as msg.obj and is unpacked in handleMessage on the handler's
                // looper.
                mHandler.obtainMessage(MSG_REGISTER_SUCCESS, ui).sendToTarget();
            }

            @Override
            public void exceptionCaught(int err) {
                // Exceptions from the request keep the wrapper's own code as arg2, with 10001 as
                // arg1.
                mHandler.obtainMessage(MSG_REGISTER_FAIL, 10001, err, null).sendToTarget();
            }
        };

        task.execute(new Void[0]);
    }

    /**
     * 需要邮件激活，返回邮箱登录的链接
     */
    public final void registerNeedActiveEmail(String userName, String password, String captchaKey, String captchaValue) {
        // Uses the same checks and error mapping as register, but asks for email activation.
        // Success yields only the mail host URL, with no token or cookies.
        userName = userName.trim();

        UserCenterRegister op = getUserCenterRegister(userName, password, captchaKey, captchaValue, true);
        if (op == null) {
            return;
        }

        final String finalName = userName;
        AsyncStringPostRequestWrapper task = new AsyncStringPostRequestWrapper(mContext, op) {
            @Override
            protected void dataArrival(String resultData) {
                EmailActiveRegisterInfo info = new EmailActiveRegisterInfo();
                boolean parsed = info.from(resultData);

                if (!parsed || info.errno != 0) {
                    if (finalName != null && info.errno == 5011) {
                        mHandler.obtainMessage(MSG_LOGIN_WRONG_CAPTCHA, 10000, info.errno,
                                info.errmsg).sendToTarget();
                    } else if (finalName != null && info.errno == 5010) {
                        mHandler.obtainMessage(MSG_REGISTER_NEED_CAPTCHA).sendToTarget();
                    } else {
                        int errno = finalName != null ? info.errno : 0;

                        String errmsg = (finalName != null && !TextUtils.isEmpty(info.errmsg)) ? info.errmsg : "";
                        mHandler.obtainMessage(MSG_REGISTER_FAIL, 10000, errno, errmsg)
                                .sendToTarget();
                    }
                    return;
                }

                String mailHrl = info.mailHostUrl;
                // A null URL reaches the listener as null, since handleMessage keeps obj only when
                // it is a String.
                mHandler.obtainMessage(MSG_REGISTER_NEED_ACTIVE_EMAIL, mailHrl).sendToTarget();
            }

            @Override
            public void exceptionCaught(int err) {
                mHandler.obtainMessage(MSG_REGISTER_FAIL, 10001, err, null).sendToTarget();
            }
        };

        task.execute(new Void[0]);
    }

    /**
     * Moves request results onto the caller's looper and dispatches each message by what to the
     * matching listener method.
     */
    static class LocalHandler extends Handler {
        final EmailRegister owner;

        LocalHandler(EmailRegister register, Looper looper) {
            super(looper);
            owner = register;
        }

        @Override
        public void handleMessage(Message msg) {
            String errmsg;

            switch (msg.what) {
            case MSG_REGISTER_SUCCESS:
                UserTokenInfo ut = (UserTokenInfo) msg.obj;
                owner.mListener.onRegSuccess(ut);
                break;

            case MSG_REGISTER_FAIL:
                // obj is used only if it is a String, so an absent message arrives as null instead
                // of failing a cast.
                errmsg = (msg.obj != null && msg.obj instanceof String) ? (String) msg.obj : null;
                owner.mListener.onRegError(msg.arg1, msg.arg2, errmsg);
                break;

            case MSG_REGISTER_NEED_ACTIVE_EMAIL:
                errmsg = (msg.obj != null && msg.obj instanceof String) ? (String) msg.obj : null;
                // The cast is unchecked, so callers of registerNeedActiveEmail must pass a
                // listener that implements IEmailRegisterListener.
                IEmailRegisterListener listener = (IEmailRegisterListener) owner.mListener;
                listener.onRegSuccess(errmsg);
                break;

            case MSG_REGISTER_NEED_CAPTCHA:
                owner.mListener.onRegNeedCaptcha();
                break;

            case MSG_LOGIN_WRONG_CAPTCHA:
                errmsg = (msg.obj != null && msg.obj instanceof String) ? (String) msg.obj : null;
                owner.mListener.onRegWrongCaptcha(msg.arg1, msg.arg2, errmsg);
                break;

            default:
            }
            // Unknown what values fall through the switch and only reach the base Handler.
            super.handleMessage(msg);
        }
    }

}
