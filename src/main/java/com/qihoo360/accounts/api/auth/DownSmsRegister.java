/*
 * Registers an account by phone number in two steps: one request asks the server to text a code to
 * the number, and a second request sends the number, password and that code. The three-argument
 * register checks input, stores the number and password in inherited fields and runs
 * RequestSmsWrapper. When that request succeeds, startListenSMS registers SMSBroadcastReceiver and
 * posts a 30-second timeout on the inherited handler. The receiver passes the code it finds to
 * onCaptchaSMSReceived, which stops listening and runs register(captchaCode) through
 * RegisterWrapper. Results reach the caller only through IDownSmsRegListener callbacks.
 */
package com.qihoo360.accounts.api.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.i.IDownSmsRegListener;
import com.qihoo360.accounts.api.auth.model.UserTokenInfo;
import com.qihoo360.accounts.api.auth.p.ClientAuthKey;
import com.qihoo360.accounts.api.auth.p.UserCenterDownSms;
import com.qihoo360.accounts.api.auth.p.UserCenterRegister;
import com.qihoo360.accounts.api.auth.p.model.DownSmsResultInfo;
import com.qihoo360.accounts.api.auth.p.model.RegisterInfo;
import com.qihoo360.accounts.api.http.IHttpPostHelper;
import com.qihoo360.accounts.api.http.p.AsyncStringPostRequestWrapper;
import com.qihoo360.accounts.api.util.DateCheckUtil;
import com.qihoo360.accounts.api.util.NetCheckUtil;
import com.qihoo360.accounts.base.utils.QihooTextUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownSmsRegister extends BaseSmsRegister {
    private static final String TAG = "ACCOUNT.DownSmsRegister";

    // 30秒等待短信超时时间
    private static final int LISTENING_TIME_OUT = 30 * 1000;

    private static final boolean CONFIG_ABORT_BROADCASE = false;

    // 下发验证码短信的号码
    private static final String SMS_SENDER = "1069000000";

    /**
     * Set by startListenSMS and cleared by every path that unregisters it, so the same receiver is
     * not unregistered twice.
     */
    SMSBroadcastReceiver mSMSBroadcastReceiver = null;

    // 包含注册和绑定
    private static final int CONDITION_TYPE_REG_AND_BIND = 2;

    /**
     * 是否只请求下发短信，不侦听短信
     */
    boolean mRequestSmsOnly = false;

    /**
     * Runs when no usable SMS arrived within LISTENING_TIME_OUT. It stops listening, then reports
     * onRegWaitSmsTimtout. A captured code, destroy, or a restart of listening removes it first.
     */
    private final Runnable mCheckTimeOutRunnable = new Runnable() {

        @Override
        public void run() {
            if (mSMSBroadcastReceiver != null) {
                mContext.unregisterReceiver(mSMSBroadcastReceiver);
                mSMSBroadcastReceiver = null;
            }

            if (mListener != null) {
                mListener.onRegWaitSmsTimtout();
            }
        }
    };

    IDownSmsRegListener mListener;

    public DownSmsRegister(Context context, ClientAuthKey clientAuthKey, IDownSmsRegListener listener) {
        super(context, clientAuthKey);
        mListener = listener;
    }

    /* package */final void onCaptchaSMSReceived(String captchaCode) {
        // Unregister first so a second matching SMS cannot start another registration. Then cancel
        // the timeout so no timeout is reported after a code was found.
        if (mSMSBroadcastReceiver != null) {
            mContext.unregisterReceiver(mSMSBroadcastReceiver);
            mSMSBroadcastReceiver = null;
        }

        mHandler.removeCallbacks(mCheckTimeOutRunnable);

        register(captchaCode);
    }

    /* package */final void startListenSMS() {
        // In request-only mode the caller obtains the code itself and later calls
        // register(captchaCode), so no receiver or timeout is set up.
        if (mRequestSmsOnly) {
            return;
        }

        // Replacing the old receiver and pending timeout means a repeated successful SMS request
        // restarts the window instead of adding receivers. For example, a second request 20 s into
        // the first window gives a fresh 30 s from that moment.
        if (mSMSBroadcastReceiver != null) {
            mContext.unregisterReceiver(mSMSBroadcastReceiver);
        }
        mHandler.removeCallbacks(mCheckTimeOutRunnable);
        mSMSBroadcastReceiver = new SMSBroadcastReceiver(this);
        mContext.registerReceiver(mSMSBroadcastReceiver, mSMSBroadcastReceiver.getIntentFilter());
        mHandler.postDelayed(mCheckTimeOutRunnable, LISTENING_TIME_OUT);
    }

    /**
     * Cancels any listening in progress, so no timeout or captured-SMS callback comes from this
     * object afterwards.
     */
    public void destroy() {
        if (mSMSBroadcastReceiver != null) {
            mContext.unregisterReceiver(mSMSBroadcastReceiver);
            mSMSBroadcastReceiver = null;
        }
        mHandler.removeCallbacks(mCheckTimeOutRunnable);
    }

    /**
     * 用短信验证码完成注册
     */
    public void register(String captchaCode) {
        // Within this class only the three-argument register sets these fields, and only after its
        // checks pass. Calling this first throws instead of reporting through the listener.
        if (mPhoneNumber == null || mPassword == null) {
            throw new ParameterNotSetException();
        }

        // Each failed check notifies the listener, if one is set, and returns before any request
        // is sent.
        if (!NetCheckUtil.isNetworkAvailable(mContext)) {
            if (mListener != null) {
                mListener.onRegError(10002, 20100, null);
            }
            return;
        }

        if (QihooTextUtils.isEmpty(captchaCode)) {
            if (mListener != null) {
                mListener.onRegError(10002, 20015, null);
            }
            return;
        }

        UserCenterRegister op = new UserCenterRegister(mContext, mAuthKey, null);
        op.setMobile(mPhoneNumber, mPassword, captchaCode, null);

        RegisterWrapper registerTask = new RegisterWrapper(this, mContext, op);
        registerTask.execute(new Void[0]);
    }

    /**
     * 注册接口
     */
    public void register(String phone, String password) {
        register(phone, password, false);
    }

    /**
     * All checks run before any field changes, so a rejected call keeps the previous number,
     * password and mode. Only the phone is trimmed, so " 123 " is stored as "123".
     */
    public void register(String phone, String password, boolean requestSmsOnly) {
        if (!NetCheckUtil.isNetworkAvailable(mContext)) {
            if (mListener != null) {
                mListener.onRegError(10002, 20100, null);
            }
            return;
        }

        if (QihooTextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            if (mListener != null) {
                mListener.onRegError(10002, 20015, null);
            }
            return;
        }

        if (!DateCheckUtil.isInCertifacateValidTime()) {
            if (mListener != null) {
                mListener.onRegError(10002, 20012, null);
            }
            return;
        }

        mPhoneNumber = phone.trim();
        mPassword = password;
        mRequestSmsOnly = requestSmsOnly;

        UserCenterDownSms op = new UserCenterDownSms(mContext, mAuthKey, mPhoneNumber, CONDITION_TYPE_REG_AND_BIND);
        RequestSmsWrapper downSmsTask = new RequestSmsWrapper(this, mContext, op);
        downSmsTask.execute(new Void[0]);
    }

    /**
     * 请求下发手机注册短信
     */
    public void requestRegisterSms(String phone, String password) {
        // Runs the same checks and SMS request, but startListenSMS then returns early, so the code
        // must be passed in later through register(captchaCode).
        register(phone, password, true);
    }

    public void setRegisterListener(IDownSmsRegListener listener) {
        mListener = listener;
    }

    /**
     * Turns the final registration response into a UserTokenInfo or an error callback. It reaches
     * the listener and the stored number through owner.
     */
    static class RegisterWrapper extends AsyncStringPostRequestWrapper {
        final DownSmsRegister owner;

        public RegisterWrapper(DownSmsRegister register, Context context, IHttpPostHelper opt) {
            super(context, opt);
            owner = register;
        }

        @Override
        protected void dataArrival(String resultData) {
            // Success needs a parsed body with errno 0, non-null data, a non-empty qid and
            // non-empty Q and T cookies. If any of these is missing, the listener gets
            // onRegError(10002, 20002) instead of a partial token.
            RegisterInfo result = new RegisterInfo();
            if (result.from(resultData) && result.errno == 0) {
                if (result.data == null) {
                    if (owner.mListener != null) {
                        owner.mListener.onRegError(10002, 20002, null);
                    }
                    return;
                }

                UserTokenInfo info = new UserTokenInfo();

                info.u = owner.mPhoneNumber;

                info.qid = result.data.qid;
                info.mUsername = result.data.username;
                info.mLoginEmail = result.data.loginemail;
                info.mSecPhoneNumber = result.data.secmobile.number;
                info.mSecPhoneZone = result.data.secmobile.zone;
                info.mNickname = result.data.nickname;
                info.mAvatorFlag = (result.data.headFlag != 0);
                info.mAvatorUrl = result.data.headPic;
                info.orgInfo = result.data.orgInfo;

                // Cookie Info

                Map<String, String> cookie = getCookie();
                // Missing cookies become empty strings, so one isEmpty check covers both a null
                // map and missing keys.
                String q = (cookie != null && cookie.containsKey("Q")) ? cookie.get("Q") : "";
                String t = (cookie != null && cookie.containsKey("T")) ? cookie.get("T") : "";

                if (TextUtils.isEmpty(q) || TextUtils.isEmpty(t) || TextUtils.isEmpty(info.qid)) {
                    if (owner.mListener != null) {
                        owner.mListener.onRegError(10002, 20002, null);
                    }
                    return;
                }

                info.q = q;
                info.t = t;

                if (owner.mListener != null) {
                    owner.mListener.onRegSuccess(info);
                }
            } else if (result != null && (result.errno == 5010 || result.errno == 5011)) {
                // 需要输入验证码
                if (owner.mListener != null) {
                    // Server errno 5010 and 5011 both reach this single callback, whereas
                    // EmailRegister reports them separately.
                    owner.mListener.onRegNeedCaptcha();
                }
            } else {
                // Any other failure, including an unparsable body, passes on the server errno and
                // errmsg, with errmsg defaulting to "".
                int errno = result != null ? result.errno : 0;
                String errmsg = (result != null && !TextUtils.isEmpty(result.errmsg)) ? result.errmsg : "";

                if (owner.mListener != null) {
                    owner.mListener.onRegError(10000, errno, errmsg);
                }
            }
        }

        @Override
        public void exceptionCaught(int err) {
            // Exceptions from the request arrive here with the wrapper's own code and are reported
            // with 10001, while server errno results use 10000.
            if (owner.mListener != null) {
                owner.mListener.onRegError(10001, err, null);
            }
        }

    }

    /**
     * Handles the SMS request response. Only errno 0 starts listening, so a failed request leaves
     * no receiver or timeout behind.
     */
    static class RequestSmsWrapper extends AsyncStringPostRequestWrapper {
        final DownSmsRegister owner;

        public RequestSmsWrapper(DownSmsRegister register, Context context, IHttpPostHelper opt) {
            super(context, opt);
            owner = register;
        }

        @Override
        protected void dataArrival(String resultData) {
            DownSmsResultInfo info = new DownSmsResultInfo();
            if (!info.from(resultData)) {
                if (owner.mListener != null) {
                    owner.mListener.onRegError(10002, 20001, null);
                }
                return;
            }

            if (info.errno == 0) {
                if (owner.mListener != null) {
                    // The listener is told before listening starts, and the flag tells it whether
                    // the flow stops here (true) or continues automatically.
                    owner.mListener.onSMSRequestSuccess(owner.mRequestSmsOnly);
                }
                // 成功下发短信后才开始侦听
                owner.startListenSMS();
            } else {
                if (owner.mListener != null) {
                    owner.mListener.onRegError(10000, info.errno, info.errmsg);
                }
            }
        }

        @Override
        public void exceptionCaught(int err) {
            if (owner.mListener != null) {
                owner.mListener.onRegError(10001, err, null);
            }
        }
    }

    /**
     * Created only by startListenSMS. It looks for an SMS from SMS_SENDER and hands the first
     * six-digit code it finds to owner.
     */
    static class SMSBroadcastReceiver extends BroadcastReceiver {
        private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
        /**
         * Matches the first run of six digits anywhere in the body: "code 123456 valid 5 min"
         * gives "123456", and "12345678" gives "123456".
         */
        private final Pattern pattern = Pattern.compile("(\\d{6})");
        final DownSmsRegister owner;

        SMSBroadcastReceiver(DownSmsRegister register) {
            this.owner = register;
        }

        public IntentFilter getIntentFilter() {
            IntentFilter filter = new IntentFilter(ACTION);
            filter.setPriority(10000);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            return filter;
        }

        @Override
        public void onReceive(Context context, Intent i) {

            if (!ACTION.equals(i.getAction())) {
                return;
            }

            Bundle bundle = i.getExtras();
            if (bundle != null) {
                Object[] pdus = (Object[]) bundle.get("pdus");
                SmsMessage[] msgs = new SmsMessage[pdus.length];
                for (int j = 0; j < msgs.length; j++) {
                    msgs[j] = SmsMessage.createFromPdu((byte[]) pdus[j]);
                }

                for (SmsMessage msg : msgs) {
                    String msgBody = msg.getMessageBody();

                    String address = msg.getOriginatingAddress();

                    // Messages from other senders are skipped, so unrelated SMS never end the
                    // wait.
                    if (!SMS_SENDER.equals(address)) {
                        continue;
                    }

                    Matcher matcher = pattern.matcher(msgBody);
                    if (matcher.find()) {
                        String capthca = matcher.group();

                        if (capthca != null) {
                            // Returning after the first code stops later messages in the same
                            // broadcast from starting a second registration.
                            owner.onCaptchaSMSReceived(capthca);
                            return;
                        }
                    } else {
                        // A message from the sender with no six digits reports an error, but
                        // scanning goes on and the receiver and timeout stay active.
                        if (owner.mListener != null) {
                            owner.mListener.onRegError(10002, 20003, null);
                        }
                    }
                }

            }
        }
    }

}
