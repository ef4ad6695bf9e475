/*
 * Login form for phone numbers that carry a country dialing code. It shows the country selector
 * inherited from LoginView and restricts the account field to phone input of at most 20
 * characters, with no auto-complete. The number pattern comes from the selected country. The
 * submitted username is the selected country code followed by the typed number, and validation
 * checks the typed account against that pattern. It also exposes its container to child views
 * through IQihooAccountsParentView.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import com.qihoo360.accounts.R;
import com.qihoo360.accounts.base.utils.InputChecker;
import com.qihoo360.accounts.ui.i.IQihooAccountsParentView;
import com.qihoo360.accounts.ui.model.AddAccountsUtils;

/**
 * 登录框 用手机号码 电话号码包含国家区号
 * 
 */
public class OverseaLoginView extends LoginView implements IQihooAccountsParentView {

    public OverseaLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public IContainer getContainer() {
        return mContainer;
    }

    @Override
    protected String getNumberPattern() {
        return mCountryItemView.getPattern();
    }

    /**
     * Concatenates without a separator: a code of 1 and input 5550100 give 15550100.
     */
    @Override
    protected String getUsername() {
        final String name = super.getUsername();
        return mCountryItemView.getCountryCode() + name;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showCountryItemView();
        title.setText(R.string.qihoo_accounts_login_oversea_title);
        mAccountEdit.setHintText(R.string.qihoo_accounts_oversea_login_account_hint);

        // 海外登陆, 手机号码输入, 不需要自动补全
        mAccountEdit.setEnableAutoComplete(false);
        // 设置输入类型为电话号码
        mAccountEdit.setInputType(InputType.TYPE_CLASS_PHONE);

        mAccountEdit.setMaxTextLength(20);
    }

    /**
     * Prefills only a name that passes the pattern of the country stored in shared preferences.
     * Any non-zero result from InputChecker drops the name without notice.
     */
    @Override
    protected void setAccountText(String name) {
        final String pattern = AddAccountsUtils.getSharedprefrencesCountry(getContext()).getPattern();
        final int verifyRet = InputChecker.isPhoneNumberValid(name, pattern);
        if (verifyRet != 0) {
            return;
        }
        super.setAccountText(name);
    }

    @Override
    protected boolean validateUserName(Context context, final String account) {
        final boolean ret = AddAccountsUtils.isPhoneNumberValidNoToast(context, account, mCountryItemView.getPattern());
        if (!ret) {
            // A blank account and a non-matching one get different toasts.
            Toast.makeText(context, TextUtils.isEmpty(account) ? context.getString(R.string.qihoo_accounts_valid_phone_error_blankspace) : context
                    .getString(R.string.qihoo_accounts_valid_phone_error_no_number), Toast.LENGTH_SHORT).show();
        }
        return ret;
    }

}
