/*
 * Handles a tap on one search tab: if the tab is not already selected, it builds that tab's
 * results URL from the text now in the activity's search box, adds the same uid, token and from
 * parameters as the activity, loads it, clears history and marks the tab selected. It works
 * directly on the activity's package-visible fields.
 */
package com.so.news.activity;

import android.net.Uri;
import android.view.View;

import com.so.news.R;
import com.so.news.net.UrlBuilder;

class TabTextViewOnClickListener implements View.OnClickListener {

    /**
     * Index passed to setChecked; it must name the same tab as the view id switched on below.
     */
    private int tabIndex;

    final MobileWebActivity activity;

    public TabTextViewOnClickListener(MobileWebActivity activity,int index) {
        this.activity = activity;
        tabIndex = index;
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab already selected does nothing, so it never reloads the page.
        if(!v.isSelected()){
            activity.isLoadError = false;
            int id=v.getId();
            // Uses whatever the user has typed in the box, which may differ from the activity's
            // keywords field.
            String keywords = Uri.encode(activity.search_content.getText().toString());
            String url = "https://m.search.example/s?src=newsapp&mso_app=1&offset=0&q=" + keywords;
            switch (id){
                case R.id.search_news:{
                    url = "https://m.news.search.example/ns?src=newsapp&pn=1&app=1&offset=0&q=" + keywords;
                    break;
                }
                case R.id.search_wenda:{
                    url = "https://m.wenda.search.example/search/?src=newsapp&offset=0&q=" + keywords;
                    break;
                }
                case R.id.search_web:{
                    url = "https://m.search.example/s?src=newsapp&mso_app=1&offset=0&q=" + keywords;
                    break;
                }
            }
            String processUrl = url + "&uid=" + UrlBuilder.getUid(activity.getApplicationContext())
                    +"&token="+ UrlBuilder.getToken(activity.getApplicationContext());
            String processUrl_temp = processUrl + "&from=" + activity.from;
            activity.mWebView.loadUrl(processUrl_temp);
            activity.mWebView.clearHistory();
            activity.setChecked(tabIndex);

        }
    }
}
