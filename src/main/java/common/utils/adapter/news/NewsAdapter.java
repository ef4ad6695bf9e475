/*
 * Feeds a RecyclerView news list whose rows are an optional search row, an optional top item, an
 * optional sticky row, and then the news items. Row counts and view types come from
 * getNormalItemCount and getNormalItemViewType. Every index conversion goes through
 * toListPosition, which subtracts whichever header rows are present. Each view type maps to a
 * NewsViewTemplate that builds and binds its holder, and all templates share one layout mode set
 * in the constructor. addItems grows the list with either a full refresh or a ranged insert, and a
 * row tap is logged to QHStatAgent before it reaches the click listener.
 */
package common.utils.adapter.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.sdk.report.QHStatAgent;

import common.utils.model.NewsItemModel;
import common.utils.widget.BaseRVAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 新闻列表
 */
public class NewsAdapter extends BaseRVAdapter {
    /**
     * Backing list of news rows; when it is null, addItems adopts the caller's list object itself
     * as the backing list.
     */
    private List<NewsItemModel> items = new ArrayList<>();
    private Context context;
    private OnNewsClickListener listener;
    private NewsItemModel topItem;
    /**
     * Layout mode handed to every template through initTemplates; the default 2 is overwritten by
     * the constructor.
     */
    private int itemType = 2;
    // 搜索框是否存在的控制
    public boolean showSearchView = true;

    /**
     * Index of the sticky row among content rows (those after the search and top rows); -1 means
     * none, and any value of 0 or more adds one row to the count and shifts later list indices by
     * one.
     */
    private int stickyPosition = -1;

    /**
     * Templates keyed by the view type numbers that getNormalItemViewType returns.
     */
    private Map<Integer, NewsViewTemplate> templates = new HashMap<>();

    private boolean hasMore = false;

    private boolean showFooter = true;

    /**
     * When true, items whose recycleview_module matches no other type are drawn with type 11
     * instead of 3.
     */
    private boolean liveView = false;

    public NewsAdapter(Context context, int itemType, OnNewsClickListener listener) {
        this.context = context;
        this.itemType = itemType;
        this.listener = listener;
        // Registered before initTemplates runs, so this template also receives the layout mode.
        templates.put(11, new NormalLiveVHTemplate());
        initTemplates(itemType);
    }

    @Override
    public int getNormalItemCount() {
        // Adds one for each header row present plus the list size. For example, search row shown,
        // no top item, no sticky row and 5 items give 6.
        int result = 0;
        if (showSearchView) {
            result = result + 1;
        }
        if (topItem != null) {
            result = result + 1;
        }
        if (stickyPosition >= 0) {
            result = result + 1;
        }
        if (items != null) {
            result = result + items.size();
        }

        return result;
    }

    @Override
    public int getNormalItemViewType(int position) {
        int viewType;
        // Type 9 is the top item, at position 0 or, when the search row is shown, at position 1.
        if (topItem != null && (position == 0 || (position == 1 && showSearchView))) {
            viewType = 9;

        } else if (items != null && items.size() > 0 && "1".equals(items.get(0).getIs_focus()) &&
                ((position == 0 && topItem == null && !showSearchView)
                        || (position == 1 && showSearchView && topItem == null)
                        || (position == 1 && !showSearchView && topItem != null)
                        || (position == 2 && showSearchView && topItem != null)
                )
                ) {
            // Type 2 is chosen only when the first news item has is_focus "1" and the row is the
            // first one after the header rows; the four position cases cover each combination of
            // search row and top item.
            viewType = 2;
        } else if (stickyPosition >= 0 && toContentPosition(position) == stickyPosition) {
            // Type 7 marks the sticky row, compared on the content index, which excludes the
            // header rows but not the sticky row itself.
            viewType = 7;
        } else {
            int listPosition = toListPosition(position);
            if (items == null || listPosition < 0 || listPosition >= items.size()) {
                // Rows with no backing item, such as an index outside the list, fall back to type
                // 3.
                viewType = 3;
            } else {
                NewsItemModel model = items.get(listPosition);
                String newsChannel = model.getRecycleview_module();
                // The remaining types follow recycleview_module: "4" or "5" give 5, "3" gives 8,
                // "7" gives 10, and anything else depends on liveView.
                if ("4".equals(newsChannel) || "5".equals(newsChannel)) {
                    viewType = 5;
                } else if ("3".equals(newsChannel)) {
                    viewType = 8;
                } else if ("7".equals(newsChannel)) {
                    viewType = 10;
                } else {
                    // 这里处理列表中所有的直播类型
                    if (liveView) {
                        viewType = 11;
                    } else {
                        viewType = 3;
                    }
                }

            }
        }
        return viewType;
    }


    @Override
    protected RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent, int contentViewType) {
        NewsViewTemplate contentVHTemplate = templates.get(contentViewType);
        return contentVHTemplate != null ? contentVHTemplate.createViewHolder(parent) : null;
    }


    @Override
    protected void bindNormalViewHolder(RecyclerView.ViewHolder contentViewHolder, final int position) {
        // Type and list index are recomputed from the position, so binding relies on the same
        // header state that was used when the type was chosen.
        int viewType = getNormalItemViewType(position);
        int listPosition = toListPosition(position);

        // data stays null when the index falls outside the list, and the list-backed types are
        // then left unbound.
        NewsItemModel data = null;
        if (items != null && listPosition < items.size() && listPosition >= 0) {
            data = items.get(listPosition);
        }

        NewsViewTemplate template = templates.get(viewType);
        switch (viewType) {
            case 2:
            case 3:
            case 5:
            case 8:
            case 10:
                if (template != null && data != null) {
                    template.bindViewHolder(contentViewHolder, data);
                }
                break;
            case 9:
                // The top row binds topItem rather than a list entry.
                template.bindViewHolder(contentViewHolder, topItem);
                break;
            case 11:
                if (template != null && data != null) {
                    template.bindViewHolder(contentViewHolder, data);
                }
                break;
            default:
                break;
        }

        // The listener captures the position passed to this bind, so a tap reports that position
        // until the row is bound again.
        contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportItemClick(position, v);
            }
        });
    }


    // 上报点击事件
    private void reportItemClick(int position, View v) {
        // Logs a "newsclick" event whose label is the row's view type as a string and whose count
        // is 1, then forwards the view and the raw adapter position to the listener.
        QHStatAgent.onEvent(context, "newsclick", getNormalItemViewType(position) + "", 1);
        listener.onItemClick(v, position);
    }

    /**
     * @param listPosition 内容条目的位置
     * @param subList      子列表
     */
    public void addItems(int listPosition, List<NewsItemModel> subList) {
        // Null or empty input changes nothing.
        if (subList == null || subList.size() == 0) {
            return;
        }
        // With no list yet, the given list becomes the backing list and the whole view refreshes.
        if (items == null) {
            items = subList;
            notifyDataSetChanged();
        } else {
            // Position 0 means a prepend; whether the current first item is a focused sticky item
            // decides where the new rows go.
            if (listPosition == 0) {
                NewsItemModel firstItem = subList.get(0);
                // If the incoming first row is focused and has the same nid as the current sticky
                // first row, the old copy is removed and the new rows take its place.
                if (hasFocusedStick() && "1".equals(firstItem.getIs_focus()) && getStickyItem() != null && getStickyItem().getNid().equals(firstItem.getNid())) {
                    items.remove(0);
                    items.addAll(listPosition, subList);
                } else if (!"1".equals(firstItem.getIs_focus()) && hasFocusedStick()) {
                    items.addAll(listPosition + 1, subList);
                } else {
                    items.addAll(listPosition, subList);
                }
                notifyDataSetChanged();
            } else {
                // Any other position appends at the end, and listPosition only feeds the insert
                // notification. For example, listPosition 10 with the search row shown, no top
                // item and no sticky row reports subList.size() rows inserted at 11.
                items.addAll(subList);
                if (showSearchView) {
                    listPosition++;
                }
                if (topItem != null) {
                    listPosition++;
                }

                if (stickyPosition >= 0) {
                    listPosition++;
                }

                notifyNormalItemsInserted(listPosition, subList.size());
            }
        }
    }

    public void setShowSearchView(boolean showSearchView) {
        this.showSearchView = showSearchView;
    }

    public void setLiveView(boolean liveView) {
        this.liveView = liveView;
    }

    /**
     * The first item counts as sticky when its news_stick is "1"; otherwise, or for an empty list,
     * null is returned.
     */
    public NewsItemModel getStickyItem() {
        if (items == null || items.size() == 0) {
            return null;
        }
        NewsItemModel model = items.get(0);
        return "1".equals(model.getNews_stick()) ? model : null;
    }

    public List<NewsItemModel> getItems() {
        return items;
    }


    /**
     * Every registered template receives the same value, which is the constructor's itemType
     * rather than a row view type.
     */
    private void initTemplates(int viewType) {
        Iterator<Map.Entry<Integer, NewsViewTemplate>> iterator = templates.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, NewsViewTemplate> next = iterator.next();
            NewsViewTemplate value = next.getValue();
            value.setViewType(viewType);
        }
    }

    /**
     * Maps an adapter position to an index in items by removing each header row present and, at or
     * past the sticky row, one more. Example: with the search row shown, a top item set and
     * stickyPosition 2, position 5 becomes 4, then 3, and since 3 is at least 2, finally 2. Header
     * rows map to negative results.
     */
    public int toListPosition(int position) {
        int listPosition = position;
        if (showSearchView) {
            listPosition--;
        }
        if (topItem != null) {
            listPosition--;
        }
        if (stickyPosition >= 0 && listPosition >= stickyPosition) {
            listPosition--;
        }

        return listPosition;
    }

    /**
     * Like toListPosition, but removes only the search and top rows, so the sticky row keeps its
     * own index.
     */
    public int toContentPosition(int position) {
        int contentPosition = position;
        if (showSearchView) {
            contentPosition--;
        }
        if (topItem != null) {
            contentPosition--;
        }
        return contentPosition;
    }

    /**
     * True only when the first item is both focused and sticky, each flagged by "1".
     */
    public boolean hasFocusedStick() {
        if (items != null && items.size() > 0) {
            NewsItemModel model = items.get(0);
            return "1".equals(model.getIs_focus()) && "1".equals(model.getNews_stick());
        }
        return false;
    }


    /**
     * Receives the view and adapter position of a tapped row after the tap is logged.
     */
    public interface OnNewsClickListener {
        public void onItemClick(View view, int position);
    }
}
