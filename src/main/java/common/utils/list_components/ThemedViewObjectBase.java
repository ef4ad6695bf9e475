/*
 * A base view object that applies the theme to a bound row again only when a tracked setting has
 * changed since that row was last bound. At each bind it reads two values from the settings/config
 * IUserConfigService, keeps them as tags on the item view, and calls ThemeHelper.applyTheme if
 * either differs from its tag.
 */
package common.utils.list_components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.multipletheme.util.ThemeHelper;
import com.bravero.resources.AppResources;
import com.bravero.router.Router;
import com.bravero.service_interface.IUserConfigService;

public abstract class ThemedViewObjectBase<T extends RecyclerView.ViewHolder> extends ViewObject<T> {

    public ThemedViewObjectBase(Context context, Object extraData, ActionListenerProvider actionDelegateFactory) {
        super(context, extraData, actionDelegateFactory);
    }

    @Override
    public void onBindViewHolder(T viewHolder) {
        // Set only when an existing tag is replaced; a first bind, where the tag is still null,
        // stores the value without applying the theme.
        boolean flg = false;
        // The night-mode flag is the boolean returned by isVerified().
        boolean isNightMode = Router.getService("settings","config",IUserConfigService.class).isVerified();
        //检查日夜间模式
        if (viewHolder.itemView.getTag(AppResources.Id.tag_night_mode) == null) {
            viewHolder.itemView.setTag(AppResources.Id.tag_night_mode, isNightMode);
        } else {
            // Compared with equals against the boxed tag: for example, a stored true and a current
            // false do not match, so the tag is overwritten and flg is set.
            if (!viewHolder.itemView.getTag(AppResources.Id.tag_night_mode).equals(isNightMode)) {
                viewHolder.itemView.setTag(AppResources.Id.tag_night_mode, isNightMode);
                flg = true;
            }
        }
        //检查字体设置
        int size = Router.getService("settings","config",IUserConfigService.class).getUserId();
        // The font-size tag holds the int from getUserId(), boxed; for example, a stored 2 and a
        // current 3 set flg.
        if (viewHolder.itemView.getTag(AppResources.Id.tag_font_size) == null) {
            viewHolder.itemView.setTag(AppResources.Id.tag_font_size, size);
        } else {
            if (!viewHolder.itemView.getTag(AppResources.Id.tag_font_size).equals(size)) {
                viewHolder.itemView.setTag(AppResources.Id.tag_font_size, size);
                flg = true;
            }
        }
        if (flg) ThemeHelper.applyTheme(viewHolder.itemView);
    }
}
