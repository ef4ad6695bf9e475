/*
 * Shows a dialog that introduces one guide channel. The dialog is built on the first showGuide
 * call from an inflated layout filled with the channel's picture, title, content and button text,
 * and later calls show the same dialog again. The add button subscribes the guide's channel, posts
 * a ChannelChangedEvent with that channel's subscription index, shows a toast and closes the
 * dialog. The close button only dismisses it.
 */
package common.utils.channelgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bravero.base_utilities.ToastUtil;
import com.bravero.resources.AppResources;

import common.utils.channel.ChannelManager;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.news.NewsEvents;
import common.utils.model.news.GuideChannel;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.share.BaseDialog;

public class ChannelGuide {

    private Context context;
    private GuideChannel channel;
    private BaseDialog popup;
    private GlideImageView banner;
    private TextView titleView;
    private TextView contentView;
    private TextView addButton;

    public ChannelGuide(Context context, GuideChannel channel) {
        this.context = context;
        this.channel = channel;
    }


    public BaseDialog showGuide() {
        if (popup == null) {
            // Inflated through the application context with no parent; the dialog itself is built
            // with the context passed in.
            View mView = LayoutInflater.from(context.getApplicationContext()).inflate(AppResources.Layout.layout_new_channel_guide, null);
            banner = (GlideImageView) mView.findViewById(AppResources.Id.giv_channel_banner);
            titleView = (TextView) mView.findViewById(AppResources.Id.tv_channel_title);
            contentView = (TextView) mView.findViewById(AppResources.Id.tv_channel_content);
            addButton = (TextView) mView.findViewById(AppResources.Id.tv_add_channel);

            banner.setImageUrl(channel.getPic());
            titleView.setText(channel.getTitle());
            contentView.setText(channel.getContent());
            addButton.setText(channel.getBtn());
            mView.findViewById(AppResources.Id.iv_new_channel_guide_close).setOnClickListener(CloseClickListener.create(this));
            mView.findViewById(AppResources.Id.tv_add_channel).setOnClickListener(AddClickListener.create(this));

            popup = new BaseDialog(context, mView);
        }
        popup.setWrapHeight(true);
        popup.setCanceledOnTouchOutside(false);
        popup.show();

        return popup;
    }

    final void onAddClick(View v) {
        ChannelManager.addSubscribed(channel.getChannel());
        // The index is read after addSubscribed, so it is -1 when the channel was neither added
        // nor already subscribed, for example when the stored subscription list is empty.
        int index = ChannelManager.indexOfChannel(channel.getChannel().getCid());
        QEventBus.getEventBus().post(new NewsEvents.ChannelChangedEvent(true, index));
        ToastUtil.show("添加成功");
        dismissGuide();
    }

    final void onCloseClick(View v) {
        dismissGuide();
    }

    /**
     * Requires showGuide to have run first, since popup is null until then.
     */
    private void dismissGuide() {
        popup.dismiss();
    }
}
