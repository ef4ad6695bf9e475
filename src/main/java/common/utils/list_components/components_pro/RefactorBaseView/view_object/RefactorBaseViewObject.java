/*
 * Abstract themed list view object that holds the public display fields of a news row, such as
 * text, images, counts, tags and read time, for subclasses to fill and bind. It adds no behaviour
 * of its own and only forwards its constructor and setParent to the base class.
 */
package common.utils.list_components.components_pro.RefactorBaseView.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.ThemedViewObjectBase;
import common.utils.model.news.OverImageTag;
import common.utils.model.news.TagList;

import java.util.List;

public abstract class RefactorBaseViewObject<T extends RecyclerView.ViewHolder> extends ThemedViewObjectBase<T> {
    /**
     * Starts at 0 rather than null, so reading it unboxed on a new instance does not throw.
     */
    public Long readTime = 0L;

    public boolean has_del = true; // 是否有删除按钮

    public List<String> pics;

    public String pdate;// 日期

    public String watches;// 浏览数

    public String readers;// 阅读数

    public String author_img;

    public boolean hasVideo;// 是否有视频

    public String title;

    public String summary;

    public String imgUrl;

    public String comment;// 评论数

    public String share;// 分享数

    public String source;

    public List<TagList> tag_list;

    public OverImageTag overImageTag;

    public RefactorBaseViewObject(Context context, Object data, ActionListenerProvider actionDelegateFactory) {
        super(context, data, actionDelegateFactory);
    }

    @Override
    protected void setParent(ViewObject viewObject) {
        super.setParent(viewObject);
    }
}
