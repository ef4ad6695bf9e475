/*
 * Fragment that shows a web page whose URL comes from the "url" argument; it inflates a layout
 * whose root is a SimpleWebViewWrapper and destroys that view's controller when the view is
 * destroyed.
 */
package common.utils.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.resources.AppResources;
import common.utils.page.BaseFragment;
import common.utils.browser.wrapper.SimpleWebViewWrapper;

public class WebFragment extends BaseFragment {
    private SimpleWebViewWrapper webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the layout's root view is a SimpleWebViewWrapper.
        webView = (SimpleWebViewWrapper) inflater.inflate(AppResources.Layout.fragment_h5, container, false);
        if (getArguments() != null) {
            String url = getArguments().getString("url");
            // With no arguments or an empty url, nothing is loaded and the page stays blank.
            if (!TextUtils.isEmpty(url))
                webView.getWebViewController().loadUrl(url);
        }
        return webView;
    }

    @Override
    public void refresh(boolean forceRefresh) {

    }

    @Override
    public void onDestroyView() {
        if (webView != null)
            webView.getWebViewController().destroy2();
        super.onDestroyView();
    }
}
