/*
 * Builds RecyclableWebViewObject list items from a news item model in one of two modes. Template
 * mode carries template URLs, signatures and data, while common mode carries a plain URL. Both
 * modes read an optional height proportion from the item's JSON meta string through a shared
 * helper. Each builder returns null when the item or its data is null, so callers must cope with a
 * null view object.
 */
package common.utils.list_components.components.RecyclableWebView.factory;

import android.content.Context;
import android.text.TextUtils;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.browser.controller.TemplateType;
import common.utils.list_components.components.RecyclableWebView.view_object.RecyclableWebViewObject;
import common.utils.model.RefactorNewsItemModel;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclableWebViewFactory {

    /**
     * Copies the five template fields from the item's data. The gid passed to the constructor is
     * the key RecyclableWebViewObject later uses to fetch its browser controller from the pool.
     */
    public static ViewObject createTemplateViewObject(RefactorNewsItemModel item, Context context, ActionListenerProvider actionDelegate) {
        RecyclableWebViewObject templateViewObject = null;
        if (item != null && item.getData() != null) {
            templateViewObject = new RecyclableWebViewObject(TemplateType.TEMPLATE, context, item.getGid(), item, actionDelegate);
            templateViewObject.templateData = item.getData().getTemplate_data();
            templateViewObject.templateUrl = item.getData().getTemplate_url();
            templateViewObject.commonTemplateUrl = item.getData().getTemplate_common_url();
            templateViewObject.templateSign = item.getData().getTemplate_url_sign();
            templateViewObject.commonTemplateSign = item.getData().getTemplate_common_url_sign();
            templateViewObject.templateProportion = extractTemplateProportion(item);
        }
        return templateViewObject;
    }

    /**
     * The common mode sets only url and the proportion, leaving every template field null.
     */
    public static ViewObject createCommonViewObject(RefactorNewsItemModel item, Context context, ActionListenerProvider actionDelegate) {
        RecyclableWebViewObject webView = null;
        if (item != null && item.getData() != null) {
            webView = new RecyclableWebViewObject(TemplateType.COMMON, context, item.getGid(), item, actionDelegate);
            webView.url = item.getData().getUrl();
            webView.templateProportion = extractTemplateProportion(item);
        }
        return webView;
    }

    /**
     * Callers have already checked that item and its data are non-null. For example, meta
     * {"template_proportion":"1.5"} gives "1.5". An empty meta, invalid JSON or a missing key all
     * give "", because optString returns "" when the key is absent.
     */
    private static String extractTemplateProportion(RefactorNewsItemModel item) {
        String templateProportion = "";
        if (!TextUtils.isEmpty(item.getData().getMeta())) {
            try {
                templateProportion = new JSONObject(item.getData().getMeta())
                        .optString("template_proportion");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return templateProportion;
    }
}
