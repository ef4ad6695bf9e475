/*
 * List row for a show-more label: it inflates the show-more layout, shows the footer text and,
 * when tapped, routes its open URL through the Btime URI handler with the title as a parameter.
 * The factory fills the fields before binding, and they are read at bind time and at click time.
 */
package common.utils.list_components.components_pro.ShowMoreLabel.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravero.app.R;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.ThemedViewObjectBase;
import common.utils.uri_handler.btime.BtimeUriHandler;

import java.util.HashMap;

public class ShowMoreLabelViewObject extends ThemedViewObjectBase<ShowMoreLabelViewObject.ShowMoreLabelViewObjectVH> {

    public String title;

    public String footer;

    public String open_url;


    public ShowMoreLabelViewObject(Context context, Object data, ActionListenerProvider actionDelegateFactory) {
        super(context, data, actionDelegateFactory);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_showmorelabel;
    }

    @Override
    public void onBindViewHolder(ShowMoreLabelViewObjectVH viewHolder) {
        super.onBindViewHolder(viewHolder);
        // An empty or null footer clears the text view's text.
        if (!TextUtils.isEmpty(footer)) {
            viewHolder.footer.setText(footer);
        } else {
            viewHolder.footer.setText("");
        }
        // The listener reads title and open_url when tapped, not when bound, so later field
        // changes affect the click without a rebind.
        viewHolder.itemView.setOnClickListener(v -> {
            final HashMap<String, String> parm = new HashMap<>();
            parm.put("title", title);
            BtimeUriHandler.getInstance().handle(getContext(), open_url, parm);
        });
    }

    public static class ShowMoreLabelViewObjectVH extends RecyclerView.ViewHolder {
        /**
         * Only the footer view is looked up, so the title field is not displayed by this holder.
         */
        private TextView footer;

        public ShowMoreLabelViewObjectVH(View itemView) {
            super(itemView);
            footer = (TextView) itemView.findViewById(R.id.footer);
        }
    }
}
