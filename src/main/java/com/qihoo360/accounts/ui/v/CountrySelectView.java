/*
 * Shows a selectable list of countries and reports the chosen one. After inflation it fills
 * mCountries from the JSON list cached in shared preferences, then binds an adapter that reads
 * that same list directly. Once setContainer supplies the IContainer, an empty cache triggers an
 * RPC for the state list. A successful reply is parsed into mCountries and only then written back
 * to the cache. Tapping a row hands the Country to the registered listener and asks the container
 * to return to the add-accounts view, so setContainer must be called before any row is clicked or
 * the list is refreshed.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.accounts.R;
import com.qihoo360.accounts.api.CoreConstant.ResponseDataType;
import com.qihoo360.accounts.api.auth.QucRpc;
import com.qihoo360.accounts.api.auth.i.IQucRpcListener;
import com.qihoo360.accounts.api.auth.p.model.RpcResponseInfo;
import com.qihoo360.accounts.ui.model.AddAccountsUtils;
import com.qihoo360.accounts.ui.model.Country;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountrySelectView extends LinearLayout implements IQucRpcListener {

    /**
     * Adapter with no copy of its own: count, items and rows come straight from the outer view's
     * mCountries, so notifyDataSetChanged must follow every change to that list.
     */
    private static class CountrySelectAdapter extends BaseAdapter {

        private final CountrySelectView countrySelectView;

        CountrySelectAdapter(CountrySelectView countrySelectView) {
            this.countrySelectView = countrySelectView;
        }

        @Override
        public int getCount() {
            return countrySelectView.mCountries.size();
        }

        @Override
        public Object getItem(int i) {
            return countrySelectView.mCountries.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses recycled rows via the ViewHolder kept in the tag. The click listener is set again
         * on every bind, so a recycled row reports the country it now shows, not the one it was
         * first inflated for.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(countrySelectView.getContext()).inflate(R.layout.qihoo_accounts_country_item_view, viewGroup, false);
                viewHolder = new ViewHolder(countrySelectView);
                viewHolder.countryName = (TextView) convertView.findViewById(R.id.qihoo_accounts_country_name);
                viewHolder.countryCode = (TextView) convertView.findViewById(R.id.qihoo_accounts_country_code);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final Country country = countrySelectView.mCountries.get(position);
            // Name and code are trimmed for display only; the Country passed to clickItem keeps
            // its untrimmed values.
            viewHolder.countryName.setText(country.getCountryName().trim());
            viewHolder.countryCode.setText(country.getCountryCode().trim());
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    countrySelectView.clickItem(country);
                }
            });
            return convertView;
        }
    }

    public static interface OnCountryItemClickListener {
        public void onCountryClick(Country country);
    }

    private static class ViewHolder {
        final CountrySelectView countrySelectView;
        TextView countryName;
        TextView countryCode;

        ViewHolder(CountrySelectView countrySelectView) {
            this.countrySelectView = countrySelectView;
        }
    }

    private ListView mSelectCountryListView;
    private TextView mTitle;
    private CountrySelectAdapter mAdapter;
    private Context mContext;
    private IContainer mContainer;
    /**
     * Package-private so the nested adapter can read it. It is created in initDatas and afterwards
     * only cleared and refilled, never replaced, so the adapter always reads the current list.
     */
    List<Country> mCountries;
    private OnCountryItemClickListener mOnCountryItemClickListener;

    public CountrySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is optional, but mContainer is used unconditionally, so the container must
     * already be set.
     */
    final void clickItem(Country country) {
        if (mOnCountryItemClickListener != null)
            mOnCountryItemClickListener.onCountryClick(country);
        mContainer.backAddAccountsView();
    }

    /**
     * Runs before initView, so mAdapter is still null here and parseCountryInfo skips the notify.
     * A JSONException from the cached text is printed and leaves the list as it was, which is
     * empty on first inflate.
     */
    private void initDatas() {
        if (mCountries == null)
            mCountries = new ArrayList<Country>();
        String countries = "";
        try {
            countries = AddAccountsUtils.getSharedprefrencesCounties(getContext());
            parseCountryInfo(countries);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.qihoo_accounts_top_title);
        mTitle.setText(R.string.qihoo_accounts_select_countrys_top_title);
        mSelectCountryListView = (ListView) findViewById(R.id.qihoo_accounts_select_country_list);
        mAdapter = new CountrySelectAdapter(this);
        mSelectCountryListView.setAdapter(mAdapter);
    }

    /**
     * Each array element must carry string fields state, zone and pattern, mapped to name, code
     * and pattern; a missing field throws. Parsing fills a temporary list first, so a throw midway
     * leaves mCountries untouched. For example, an array of two objects replaces whatever was
     * shown with exactly those two countries.
     */
    private void parseCountryInfo(final String cities) throws JSONException {
        final List<Country> countries = new ArrayList<Country>();
        final JSONArray cityList = new JSONArray(cities);
        for (int i = 0; i < cityList.length(); i++) {
            JSONObject jsonObject = cityList.getJSONObject(i);
            Country entity = new Country(jsonObject.getString("state"), jsonObject.getString("zone"), jsonObject.getString("pattern"));
            countries.add(entity);
        }
        mCountries.clear();
        mCountries.addAll(countries);
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContext = getContext();
        initDatas();
        initView();
    }

    /**
     * Errors are not acted on, so the list and the cache stay as they were.
     */
    @Override
    public void onRpcError(final int step, final int errorCode, final String errorMsg, final RpcResponseInfo rpcResInfo) {

    }

    /**
     * A parse failure is logged and the cache write is skipped, so only text that parsed is
     * stored.
     */
    @Override
    public void onRpcSuccess(final RpcResponseInfo rpcResInfo) {
        Log.d("TAG", "rpcResInfo:" + rpcResInfo);
        final String city = rpcResInfo.getString();
        try {
            parseCountryInfo(city);
            AddAccountsUtils.setSharedprefrencesCounties(getContext(), city);
        } catch (Exception e) {
            Log.e("TAG", "parse country list failed", e);
        }

    }

    /**
     * Fetches from the server only when no cached list exists. When a cache exists, the list
     * loaded in onFinishInflate stays until updateStateListDatas is called explicitly.
     */
    public void setContainer(IContainer container) {
        this.mContainer = container;
        // 本地没有缓存的国家列表时从服务器获取
        final String city = AddAccountsUtils.getSharedprefrencesCounties(getContext());
        if (TextUtils.isEmpty(city)) {
            updateStateListDatas();
        }
    }

    public void setOnCountryItemClickListener(OnCountryItemClickListener listener) {
        mOnCountryItemClickListener = listener;
    }

    /**
     * Needs mContext from onFinishInflate and mContainer from setContainer, since the request uses
     * the container's client auth key and looper. Sends the app's language string with a string
     * response type and the key "data"; the reply arrives in onRpcSuccess.
     */
    public void updateStateListDatas() {
        final QucRpc rpc = new QucRpc(mContext.getApplicationContext(), mContainer.getClientAuthKey(), mContainer.getLooper(), this);
        final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        final String lang = getContext().getString(R.string.language);
        params.add(new BasicNameValuePair("language", lang));
        rpc.request("CommonAccount.getStateList", params, null, null, ResponseDataType.RESPONSE_STRING, "data");

    }
}
