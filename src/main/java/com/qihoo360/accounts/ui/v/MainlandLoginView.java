/*
 * Mainland login form built on LoginView. It adds an optional link to the oversea login and a
 * quick-register entry, and hides the country selector. onClick handles those two ids and forwards
 * every other click to LoginView.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.accounts.R;

/**
 * 登录框
 * 
 */
public class MainlandLoginView extends LoginView {
    private TextView mOverseaLogin;
    private boolean mShowOverseaLogin=true;
    
    public MainlandLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView(){
        mOverseaLogin = (TextView)(findViewById(R.id.qihoo_accounts_login_oversea));
        updateView();
    }
    
    /**
     * mOverseaLogin is set only after inflation, so setSupportOversea must be called after
     * onFinishInflate.
     */
    private void updateView(){
        if(mShowOverseaLogin){
            mOverseaLogin.setVisibility(VISIBLE);
            mOverseaLogin.setOnClickListener(this);
        }else{
            mOverseaLogin.setVisibility(GONE);
        }
    }
    
    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        if(id==R.id.qihoo_accounts_login_oversea){
            mContainer.showAddAccountsView(10);
        }
        else if (id == R.id.login_quick_register) {
            // Picks view 2 when getIsNeedUpSmsRegister is true, otherwise view 3.
            if (mContainer.getIsNeedUpSmsRegister()) {
                mContainer.showAddAccountsView(2);
            } else {
                mContainer.showAddAccountsView(3);
            }
        }
        else
            super.onClick(view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        findViewById(R.id.login_quick_register).setOnClickListener(this);
        hidenCountyrItemView();
    }
    
    public void setSupportOversea(boolean enable){
        mShowOverseaLogin = enable;
        updateView();
    }
}
