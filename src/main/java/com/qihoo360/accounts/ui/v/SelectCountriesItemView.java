/*
 * A clickable row that shows the stored country's name and dialing code and supplies that
 * country's code and validation pattern. Clicking it asks the enclosing IQihooAccountsParentView's
 * container to show view 9 and registers this row as the country-select callback. onCountryClick
 * then keeps the picked country and persists it. The on-screen text changes only when
 * updateCountryInfo runs.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.accounts.R;
import com.qihoo360.accounts.ui.i.IQihooAccountsParentView;
import com.qihoo360.accounts.ui.model.AddAccountsUtils;
import com.qihoo360.accounts.ui.model.Country;

public class SelectCountriesItemView extends RelativeLayout implements View.OnClickListener, CountrySelectView.OnCountryItemClickListener {

    private ViewParent mParentView;
    private TextView mCountryCode;
    private SharedPreferences sharedPreferences;
    private Country mCountry;

    public SelectCountriesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(this);
    }

    /**
     * A parent set through setParentView takes precedence over the view-tree parent.
     */
    private Object getParentView() {
        return mParentView == null ? getParent() : mParentView;
    }

    private void readCountry() {
        this.mCountry = AddAccountsUtils.getSharedprefrencesCountry(getContext());
    }

    /**
     * 获取国家编码
     */
    public String getCountryCode() {
        // When the row is GONE or INVISIBLE, "+86" is returned without touching mCountry.
        // Otherwise mCountry must already have been loaded by updateCountryInfo.
        return getVisibility() != GONE && getVisibility() != INVISIBLE ? mCountry.getCountryCode() : "+86";
    }

    /**
     * 获取校验正则
     */
    public String getPattern() {
        // The hidden-row fallback accepts optional whitespace followed by eleven digits.
        return getVisibility() != GONE && getVisibility() != INVISIBLE ? mCountry.getPattern() : "\\s*[0-9]{11}";
    }

    @Override
    public void onClick(View v) {
        Object mParentView = getParentView();
        if (mParentView != null && mParentView instanceof IQihooAccountsParentView) {
            IContainer container = ((IQihooAccountsParentView) mParentView).getContainer();
            container.showAddAccountsView(9);
            container.setSelectCountryCallBack(this);
        }
    }

    @Override
    public void onCountryClick(Country country) {
        this.mCountry = country;
        // Saving lets later readCountry calls, and updateCountryInfo, pick up this choice.
        AddAccountsUtils.saveSharedprefrencesCountry(getContext(), mCountry);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so the findViewById lookup works from here.
        updateCountryInfo();
    }

    public void setParentView(ViewParent parentView) {
        this.mParentView = parentView;
    }

    public void updateCountryInfo() {
        readCountry();
        mCountryCode = (TextView) findViewById(R.id.qihoo_accounts_select_country_show);
        // For example, a country named "X" with code "+1" is shown as "X +1".
        mCountryCode.setText(mCountry.getCountryName() + " " + mCountry.getCountryCode());
    }
}
