/*
 * ListView adapter for a list of ExtendInfo items that chooses a row class by each item's v_t
 * value. getItemViewType maps v_t to a view type. AbstractAdapter.getView uses that type to create
 * or reuse a holder, and the binder for the same type fills it, passing the activity, the "daily"
 * label and REQUEST_DAILY_DETAIL_CODE. Values 16 and 11 both use RowJuHeDaily, 17 uses
 * RowShenDuDaily, and any other value falls back to RowNone.
 */
package com.so.news.kandian.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.so.news.kandian.model.ExtendInfo;
import com.so.news.kandian.row.RowJuHeDaily;
import com.so.news.kandian.row.RowNone;
import com.so.news.kandian.row.RowShenDuDaily;

import java.util.ArrayList;
import java.util.List;

public class DailyAdapter extends AbstractAdapter<BaseViewHolder> {

    /**
     * Starts empty, so getCount is 0 until setList is called.
     */
    private List<ExtendInfo> list = new ArrayList<ExtendInfo>();
    private Activity mActivity;

    /**
     * Request code handed to the row binders with every daily row.
     */
    public static final int REQUEST_DAILY_DETAIL_CODE = 1;

    public DailyAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // For example, v_t 17 gives type 1, which creates and binds a RowShenDuDaily row; a value
        // such as 5 gives -1 and a RowNone row.
        switch (list.get(position).getV_t()) {
            case 16:
                type = 0;
                break;
            case 17:
                type = 1;
                break;
            case 11:
                type = 2;
                break;
            default:
                type = -1;
        }
        return type;
    }

    /**
     * Returns the live list, so changes made through it appear on the next refresh.
     */
    public List<ExtendInfo> getList() {
        return list;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder viewHolder, int position, int type) {
        // Uses the same mapping as onCreateViewHolder, so each holder is bound by the row class
        // that created it.
        switch (type) {
            case 0:
                RowJuHeDaily.bindViewHolder(mActivity, viewHolder, position, list.get(position), "daily", REQUEST_DAILY_DETAIL_CODE);
                break;
            case 1:
                RowShenDuDaily.bindViewHolder(mActivity, viewHolder, position, list.get(position), "daily", REQUEST_DAILY_DETAIL_CODE);
                break;
            case 2:
                RowJuHeDaily.bindViewHolder(mActivity, viewHolder, position, list.get(position), "daily", REQUEST_DAILY_DETAIL_CODE);
                break;
            default:
                RowNone.bindViewHolder(viewHolder);
        }
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        BaseViewHolder holder;
        switch (type) {
            case 0:
                holder = RowJuHeDaily.createViewHolder(parent.getContext());
                break;
            case 1:
                holder = RowShenDuDaily.createViewHolder(parent.getContext());
                break;
            case 2:
                holder = RowJuHeDaily.createViewHolder(parent.getContext());
                break;
            default:
                holder = RowNone.createViewHolder(parent.getContext());
        }
        return holder;
    }

    /**
     * Replaces the list reference without notifying; the view changes only after
     * notifyDataSetChanged is called.
     */
    public void setList(List<ExtendInfo> data) {
        this.list = data;
    }
}
