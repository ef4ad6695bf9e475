/*
 * Binds a list row to the web view of a browser controller that is taken from a pool by the item's
 * gid. On bind it checks the URL for the row's mode, moves the controller's web view out of any
 * other parent into this row's container, and sets its height from the screen width and a
 * proportion. It then binds the controller and loads either a template or a plain URL. The factory
 * fills the public fields before binding, and the holder is kept out of recycling.
 */
package common.utils.list_components.components.RecyclableWebView.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;

import com.bravero.resources.AppResources;
import com.bravero.base_utilities.BTimeUtils;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.browser.controller.BrowserController;
import common.utils.browser.controller.ControllerPool;
import common.utils.browser.controller.TemplateType;
import common.utils.list_components.ThemedViewObjectBase;
import common.utils.model.RefactorNewsItemModel;

public class RecyclableWebViewObject extends ThemedViewObjectBase<RecyclableWebViewObject.ViewHolder> {
    /**
     * Decides which URL field is validated on bind and whether loadTemplate or loadUrl runs.
     */
    public TemplateType type;
    public String commonTemplateUrl;
    public String commonTemplateSign;
    public String templateUrl;
    public String templateSign;
    /**
     * Width divided by height, as a decimal string. When it is empty, onBindViewHolder neither
     * attaches nor loads the web view.
     */
    public String templateProportion;
    public String templateData;
    /**
     * Key used to fetch this row's controller from ControllerPool.
     */
    public String gid;
    public String url;

    public RecyclableWebViewObject(TemplateType type, Context context, String gid, Object extraData, ActionListenerProvider actionHandler) {
        super(context, extraData, actionHandler);
        this.type = type;
        this.gid = gid;
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.rv_webview;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        super.onBindViewHolder(holder);
        // When the URL for the current mode fails URLUtil.isValidUrl, binding stops here and the
        // container keeps whatever it already holds.
        if ((type == TemplateType.COMMON && !URLUtil.isValidUrl(url))
                || (type == TemplateType.TEMPLATE && !URLUtil.isValidUrl(templateUrl))) {
            return;
        }
        // Only rows whose extra data is a RefactorNewsItemModel get a web view.
        if (getData() instanceof RefactorNewsItemModel) {
            // get controller
            if (!TextUtils.isEmpty(templateProportion)) {
                BrowserController controller = ControllerPool.getInstance().getController(getContext(), gid);
                // A view can have only one parent, so the web view is first detached from another
                // row's container. If it already sits in this holder it is left where it is.
                if (controller.getWebView().getParent() != null) {
                    if (controller.getWebView().getParent() != holder.layout) {
                        ViewGroup group = (ViewGroup) controller.getWebView().getParent();
                        group.removeView(controller.getWebView());
                    }
                }
                if (controller.getWebView().getParent() == null) {
                    holder.layout.addView(controller.getWebView());
                }
                int realWidth;
                if (!TextUtils.isEmpty(templateProportion)) {
                    double pxHeightProportion;
                    try {
                        // An unparsable proportion becomes 0, which skips the resize below and
                        // keeps the current height.
                        pxHeightProportion = Double.parseDouble(templateProportion);
                    } catch (NumberFormatException e) {
                        pxHeightProportion = 0;
                    }
                    int pxWidth = BTimeUtils.ObserverSupportHolder.getScreenWidth();
                    ViewGroup.LayoutParams layoutParams = controller.getWebView().getLayoutParams();
                    if (pxHeightProportion > 0) {
                        // Height is the screen width divided by the proportion, truncated by the
                        // cast. On a 1080 px wide screen, "1.5" gives 1080 / 1.5 = 720 px.
                        realWidth = (int) (pxWidth / pxHeightProportion);
                        layoutParams.height = realWidth;
                        controller.getWebView().setLayoutParams(layoutParams);
                    }
                }
                // init WebView
                controller.bindWebView(this);
                // load template
                if (type == TemplateType.TEMPLATE) {
                    // Template mode passes the controller's template host, both URL and signature
                    // pairs, and the raw template data.
                    controller.loadTemplate(controller.getTemplateHost(), templateUrl, templateSign,
                            commonTemplateUrl, commonTemplateSign, templateData);
                } else {
                    controller.loadUrl(url);
                }
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            // RecyclerView keeps this holder out of its recycle pool.
            setIsRecyclable(false);
            // This container is the parent the pooled web view is added to and removed from.
            layout = (RelativeLayout) itemView.findViewById(AppResources.Id.container);
        }
    }
}
