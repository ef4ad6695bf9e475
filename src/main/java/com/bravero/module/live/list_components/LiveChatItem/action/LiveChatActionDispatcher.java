/*
 * Handles actions raised by chat rows. Only the profile-dialog action id is acted on: it shows a
 * viewer info dialog built from the message's sender and room id.
 */
package com.bravero.module.live.list_components.LiveChatItem.action;

import android.content.Context;

import com.bravero.common.imsdk.model.ChatMsg;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.live.LiveRes;
import com.bravero.module.live.video_player.ViewerInfoDialog;

public class LiveChatActionDispatcher {

  public static void dispatch(final Context context, final int actionId, final ChatMsg chatMsg, final ViewObject<?> viewObject) {
    if (actionId == LiveRes.id.vo_action_id_show_profile_dialog) {
      // The final false is passed through unchanged. Any other action id falls through with no
      // effect.
      ViewerInfoDialog viewerDialog = new ViewerInfoDialog(context, chatMsg.getSender(), chatMsg.getRoom_id(), false);
      viewerDialog.showDialog();
    }
  }

}
