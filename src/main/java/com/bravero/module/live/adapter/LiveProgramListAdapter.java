/*
 * Shows live programs in a RecyclerView and lets the user book or unbook programs whose is_live is
 * "0". Binding picks each row's status label, color and icon from the is_live and is_book strings.
 * A click on an is_live "0" row either opens login or sends reserveLive with the flipped booking
 * state on an IO thread. The response comes back on the main thread through BookResultCallback,
 * which on errno 0 runs BookCallback to flip the local is_book and redraw. Binding, click handling
 * and toggling all index the same programs list by adapter position.
 */
package com.bravero.module.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.videosdk.model.LiveProgram;
import com.bravero.module.live.LiveApi;
import com.bravero.module.live.LiveRes;
import com.bravero.router.Router;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.events.live.BookStateChangedEvent;
import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;
import common.utils.widget.BaseRVAdapter;

import java.util.List;

public class LiveProgramListAdapter extends BaseRVAdapter {
    /**
     * Null until setPrograms runs; getNormalItemCount reports zero then, so no row is bound
     * against it.
     */
    private List<LiveProgram> programs;
    private Context context;

    public LiveProgramListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int getNormalItemCount() {
        return programs == null ? 0 : programs.size();
    }

    @Override
    protected RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent, int contentViewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(LiveRes.layout.live_program_item, parent, false));
    }

    @Override
    protected void bindNormalViewHolder(RecyclerView.ViewHolder contentViewHolder, int position) {
        ViewHolder holder = (ViewHolder)contentViewHolder;
        holder.tvDate.setText(programs.get(position).getStart_time());
        holder.tvName.setText(programs.get(position).getColumn_name());
        // is_live is compared as a string: "0" shows the booking state, "1" the live label and "2"
        // the playback label. Any other value sets none of the status views, so a reused holder
        // keeps whatever it showed before.
        if (String.valueOf(0).equals(programs.get(position).getIs_live())) {
            // Here is_book "0" shows the book label in color4 with the btn_book_n icon, and "1"
            // shows booked in color10 with btn_book_p. Other values leave these views unchanged.
            if ("0".equals(programs.get(position).getIs_book())) {
                holder.tvStatus.setText(context.getString(LiveRes.string.book));
                holder.tvStatus.setTextColor(context.getResources().getColor(LiveRes.color.color4));
                holder.ivStatus.setImageDrawable(context.getResources().getDrawable(LiveRes.drawable.btn_book_n));
            } else if ("1".equals(programs.get(position).getIs_book())) {
                holder.tvStatus.setText(context.getString(LiveRes.string.booked));
                holder.tvStatus.setTextColor(context.getResources().getColor(LiveRes.color.color10));
                holder.ivStatus.setImageDrawable(context.getResources().getDrawable(LiveRes.drawable.btn_book_p));
            }
        } else if (String.valueOf(1).equals(programs.get(position).getIs_live())) {
            // setText with a resource id resolves the string itself, whereas the booking labels
            // above go through context.getString.
            holder.tvStatus.setText(LiveRes.string.living);
            holder.tvStatus.setTextColor(context.getResources().getColor(LiveRes.color.color11));
            holder.ivStatus.setImageDrawable(context.getResources().getDrawable(LiveRes.drawable.zb_icon_live));
        } else if (String.valueOf(2).equals(programs.get(position).getIs_live())) {
            holder.tvStatus.setText(LiveRes.string.playback);
            holder.tvStatus.setTextColor(context.getResources().getColor(LiveRes.color.color4));
            holder.ivStatus.setImageDrawable(context.getResources().getDrawable(LiveRes.drawable.zb_icon_playback));
        }
        // A new listener is made on every bind and captures the position as bound now.
        holder.itemView.setOnClickListener(ProgramClickListener.create(this, position));
    }

    /**
     * Only rows whose is_live is "0" react to clicks; the "1" and "2" branches do nothing. A
     * logged-out user is sent to login. Otherwise a booking request starts whose success callback
     * toggles this same position.
     */
    private void handleItemClick(int position, View v) {
        if (String.valueOf(0).equals(programs.get(position).getIs_live())) {
            // 预约
            if (UserSession.isLoggedOut()) {
                // This branch only opens the login page and starts no booking request, so the user
                // has to tap again after logging in.
                Router.startActivity(context, "settings", "login", null);
            } else {
                requestBook(programs.get(position), BookCallback.create(this, position));
            }
        } else if (String.valueOf(1).equals(programs.get(position).getIs_live())) {
        } else if (String.valueOf(2).equals(programs.get(position).getIs_live())) {
        }
    }

    /**
     * Flips is_book locally: "0" becomes "1" and "1" becomes "0". Any other value becomes the
     * empty string, which matches neither booking branch in binding.
     */
    private void toggleBook(int position) {
        String status = "";
        if ("0".equals(programs.get(position).getIs_book())) {
            status = "1";
        } else if ("1".equals(programs.get(position).getIs_book())) {
            status = "0";
        }
        programs.get(position).setIs_book(status);
        // notifyDataSetChanged redraws every row, not only the toggled one.
        notifyDataSetChanged();
    }

    /**
     * Sends the opposite of the current is_book, so a program at "0" is requested with "1"; any
     * other value sends "". The program is not changed here and is flipped only later by
     * toggleBook after a successful response.
     */
    private void requestBook(LiveProgram program, rx.functions.Action0 callback) {
        String status = "";
        if ("0".equals(program.getIs_book())) {
            status = "1";
        } else if ("1".equals(program.getIs_book())) {
            status = "0";
        }
        // The request runs on the IO scheduler and both callbacks on the Android main thread,
        // which the toasts and notifyDataSetChanged inside them need.
        ApiClientFactory.getApi(LiveApi.class).reserveLive(program.getLive_id(), "", status)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                BookResultCallback.create(callback, program),
                BookErrorCallback.getInstance());
    }

    /**
     * 预约结果回调
     */
    static void onBookResult(rx.functions.Action0 callback, LiveProgram program, ModelBase modelBase) {
        // On errno 0, callback.call() runs first and, through toggleBook, flips is_book on the
        // program at the captured position. When that is this same object, the checks below read
        // the new value. For example, a program that was "1" is now "0" and gets the book_cancel
        // toast.
        if (modelBase.getErrno() == 0) {
            callback.call();
            if ("0".equals(program.getIs_book())) {
                ToastUtil.show(LiveRes.string.book_cancel);
            } else if ("1".equals(program.getIs_book())) {
                ToastUtil.show(LiveRes.string.book_success);
            }
        } else {
            ToastUtil.show(LiveRes.string.book_failed);
        }
        // Posted after both success and failure responses. Network errors go to onBookError
        // instead and post no event.
        QEventBus.getEventBus().post(new BookStateChangedEvent());
    }

    private static void onBookError(Throwable e) {
        // Prints the stack trace and shows a generic network-error toast; the local booking state
        // stays as it was.
        e.printStackTrace();
        ToastUtil.show(LiveRes.string.net_error);
    }

    /**
     * The list is stored by reference, so toggleBook writes into the caller's LiveProgram objects.
     * Passing null brings the item count back to zero.
     */
    public void setPrograms(List<LiveProgram> list) {
        programs = list;
        notifyDataSetChanged();
    }

    /**
     * These package-level static entry points let the callback classes reach the adapter's private
     * methods.
     */
    static void dispatchToggleBook(LiveProgramListAdapter adapter, int position) {
        adapter.toggleBook(position);
    }

    static void dispatchItemClick(LiveProgramListAdapter adapter, int position, View view) {
        adapter.handleItemClick(position, view);
    }

    static void dispatchBookError(Throwable e) {
        onBookError(e);
    }

    /**
     * Holds the four row views, looked up once when the holder is created, so binding does not
     * search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate;
        TextView tvName;
        TextView tvStatus;
        ImageView ivStatus;

        public ViewHolder(View itemView) {
            super(itemView);

            tvDate = (TextView)itemView.findViewById(LiveRes.id.tv_date);
            tvName = (TextView)itemView.findViewById(LiveRes.id.tv_name);
            tvStatus = (TextView)itemView.findViewById(LiveRes.id.tv_status);
            ivStatus = (ImageView)itemView.findViewById(LiveRes.id.iv_status);
        }

    }

}
