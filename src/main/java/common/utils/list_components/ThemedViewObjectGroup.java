/*
 * The same bind-time theme check as ThemedViewObjectBase, here for ViewObjectGroup subclasses.
 * Each bind compares the current config values with tags cached on the item view and applies the
 * theme again only on a change.
 */
package common.utils.list_components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObjectGroup;
import com.bravero.multipletheme.util.ThemeHelper;
import com.bravero.resources.AppResources;
import com.bravero.router.Router;
import com.bravero.service_interface.IUserConfigService;

public abstract class ThemedViewObjectGroup<T extends RecyclerView.ViewHolder> extends ViewObjectGroup<T> {

    public ThemedViewObjectGroup(Context context, Object extraData, ActionListenerProvider actionDelegateFactory) {
        super(context, extraData, actionDelegateFactory);
    }

    @Override
    public void onBindViewHolder(T viewHolder) {
        // Stays false on a first bind, since a null tag is only filled in, so a new row is not
        // themed again here.
        boolean flg = false;
        // The night-mode value comes from isVerified() of the settings/config service.
        boolean isNightMode = Router.getService("settings","config",IUserConfigService.class).isVerified();
        //检查日夜间模式
        if (viewHolder.itemView.getTag(AppResources.Id.tag_night_mode) == null) {
            viewHolder.itemView.setTag(AppResources.Id.tag_night_mode, isNightMode);
        } else {
            // The tag is a boxed Boolean, so equals compares values: a stored false and a current
            // true count as a change.
            if (!viewHolder.itemView.getTag(AppResources.Id.tag_night_mode).equals(isNightMode)) {
                viewHolder.itemView.setTag(AppResources.Id.tag_night_mode, isNightMode);
                flg = true;
            }
        }
        //检查字体设置
        int size = Router.getService("settings","config",IUserConfigService.class).getUserId();
        // Holds the int from getUserId(), boxed; a stored 1 against a current 2 sets flg and
        // updates the tag.
        if (viewHolder.itemView.getTag(AppResources.Id.tag_font_size) == null) {
            viewHolder.itemView.setTag(AppResources.Id.tag_font_size, size);
        } else {
            if (!viewHolder.itemView.getTag(AppResources.Id.tag_font_size).equals(size)) {
                viewHolder.itemView.setTag(AppResources.Id.tag_font_size, size);
                flg = true;
            }
        }
        // One applyTheme call covers either change, or both.
        if (flg) ThemeHelper.applyTheme(viewHolder.itemView);
    }
}
