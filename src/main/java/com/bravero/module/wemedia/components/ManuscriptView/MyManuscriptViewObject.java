/*
 * Displays one manuscript row in a RecyclerView list. ManuscriptViewObjectFactory fills the public
 * fields, and onBindViewHolder writes them into the holder and wires the click listeners. Tab 1
 * shows an edit bar; other tabs show a status area instead. Publish and delete each go through a
 * confirmation dialog before raising an action with the model. The overflow icon opens a menu
 * whose first item leads to a revoke confirmation. Preview and row taps pass openurl to UriRouter.
 * The small static listener classes only forward clicks to this object's package-private methods.
 */
package com.bravero.module.wemedia.components.ManuscriptView;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.base_utilities.DateUtils;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.module.wemedia.R;
import com.bravero.module.wemedia.model.ManuscriptData;

import common.utils.list_components.ThemedViewObjectBase;
import common.utils.uri_handler.UriRouter;
import common.utils.utils.dialog.DialogUtils;
import common.utils.utils.stat.StatReporter;
import common.utils.widget.GlideControl.GlideImageView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MyManuscriptViewObject extends ThemedViewObjectBase<MyManuscriptViewObject.ManuscriptViewVH>{
    /**
     * A single formatter is shared by all rows, with the pattern month-day hour:minute in the
     * device locale; only onBindViewHolder uses it.
     */
    public final static SimpleDateFormat DateFormat_yMdHm = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    /**
     * The display fields below are set by bindModel before binding; any of them stays null if the
     * factory leaves it unset.
     */
    public String id;
    public String image;
    public String title;
    public String time;
    public String stateText;
    public String stateColor;
    public String reasonText;
    public String reasonColor;
    /**
     * Review status code from the check_status JSON. Status 11 allows the overflow icon, and 11 or
     * 0 makes row taps open the manuscript.
     */
    public String status_id;
    public String openurl;
    /**
     * Label shown before the time. bindModel chooses it from the tab type and status.
     */
    public String tiem_preText;
    public String tabType; //页签类型
    public String is_revoke;//撤回状态

    public MyManuscriptViewObject(Context context, Object data, ActionListenerProvider actionListenerProvider) {
        super(context, data, actionListenerProvider);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_manuscriptview;
    }

    /**
     * Because RecyclerView reuses holders, every visibility and text is set on each bind so that
     * an earlier row's state can't show through.
     */
    @Override
    public void onBindViewHolder(ManuscriptViewVH viewHolder) {
        super.onBindViewHolder(viewHolder);
        // getData() returns the record given to the constructor; the cast holds because the
        // factory passes a ManuscriptData.
        ManuscriptData model = (ManuscriptData) getData();
        viewHolder.title.setText(title);
        viewHolder.imageView.loadImage(image, (request, view) -> request.into(view));

        viewHolder.time_text.setText(tiem_preText);
        // time is the raw string from the model; DateUtils formats it with the shared pattern.
        viewHolder.time.setText(DateUtils.formatTimeString(time,DateFormat_yMdHm));
        // tabType must be non-null here. Tab 1 shows the publish/delete/preview bar and hides the
        // description, state and overflow icon; every other tab does the reverse.
        if (tabType.equals("1")){
            viewHolder.descriptionView.setVisibility(View.GONE);
            viewHolder.operation_bar.setVisibility(View.VISIBLE);
            viewHolder.stateText.setVisibility(View.GONE);
            viewHolder.operation_img.setVisibility(View.GONE);
        }else{
            viewHolder.descriptionView.setVisibility(View.VISIBLE);
            viewHolder.operation_bar.setVisibility(View.GONE);
            viewHolder.stateText.setVisibility(View.VISIBLE);
            if ("11".equals(status_id)) {//发布状态 展示右上角点点点 否则隐藏
                // A null or empty is_revoke also hides the icon. Only status 11 together with
                // is_revoke "0" shows it.
                if (!TextUtils.isEmpty(is_revoke) && is_revoke.equals("0")) { //展示
                    viewHolder.operation_img.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.operation_img.setVisibility(View.GONE);
                }
            }else {
                viewHolder.operation_img.setVisibility(View.GONE);
            }
        }
        viewHolder.stateText.setText(stateText != null ? stateText : "");
        // Color.parseColor throws on a null, empty or unknown string. The exception is logged, and
        // the view keeps whatever color it had last, possibly one set for an earlier row that used
        // this holder.
        try {
            viewHolder.stateText.setTextColor(Color.parseColor(stateColor));
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            viewHolder.reasonText.setTextColor(Color.parseColor(reasonColor));
        }catch (Exception e){
            e.printStackTrace();
        }
        viewHolder.reasonText.setText(!TextUtils.isEmpty(reasonText) ? reasonText : "");
        //发布
        viewHolder.publish.setOnClickListener(r ->
                DialogUtils.showConfirmDialog(viewHolder.publish.getContext(),
                        "确定发布稿件\n《" + title + "》",
                            "发布",  dialog -> {
                    // The dialog is dismissed first. raiseAction then gets R.id.publish and the
                    // model as the action to report.
                    dialog.dismiss();
                    raiseAction(R.id.publish, model);
                },  "取消", dialog -> dialog.dismiss()));
       //删除
        viewHolder.delete.setOnClickListener(ManuscriptItemClickListener.create(this,viewHolder,model));
        //预览
        viewHolder.preview.setOnClickListener(ManuscriptViewHolderClickListener.create(this,viewHolder));
        //item 点击事件
        viewHolder.itemView.setOnClickListener(ManuscriptSecondaryClickListener.create(this,viewHolder));
        // Tapping the overflow icon opens the more-actions menu through onImageClick. The delete,
        // preview and row listeners above forward to onDeleteClick, onPreviewClick and
        // onItemClick. Each bind creates new listener objects, which replace the previous ones on
        // the holder's views.
        viewHolder.operation_img.setOnClickListener(ManuscriptDataClickListener.create(this,model));
    }

    /**
     * Shows an untitled list dialog with the items from R.array.pick_manuscript_more. A tap sends
     * its index to onPickPictureItem.
     */
    private void doPickPicture(ManuscriptData model){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("");
            builder.setItems(R.array.pick_manuscript_more, PickPictureDialogClickListener.create(this,model));
            AlertDialog dialog = builder.create();
            dialog.show();
    }


    /**
     * Confirms a revoke. The revoke button goes to onRevocationConfirm; the other button only
     * closes the dialog.
     */
    private void revocation_operate(ManuscriptData model){
        DialogUtils.showConfirmDialog(getContext(),
                "撤回稿件后读者将不能看到，确定撤回吗？",
                "取消", dialog -> dialog.dismiss(),
                "撤回稿件", dialog -> onRevocationConfirm(model, dialog));
    }

    /**
     * Raises the action under the overflow icon's ID, R.id.operation_img, with the model, and then
     * dismisses the dialog.
     */
    void onRevocationConfirm(ManuscriptData model, DialogInterface dialog){
        raiseAction(R.id.operation_img, model);
        dialog.dismiss();
    }

    /**
     * Sends row taps, with the holder, to onItemClick.
     */
    private static class ManuscriptSecondaryClickListener implements View.OnClickListener {
        MyManuscriptViewObject viewObject;
        ManuscriptViewVH  viewHolder;

        ManuscriptSecondaryClickListener(MyManuscriptViewObject viewObject, ManuscriptViewVH viewHolder) {
            this.viewObject = viewObject;
            this.viewHolder = viewHolder;
        }

        public static ManuscriptSecondaryClickListener create(MyManuscriptViewObject viewObject, ManuscriptViewVH viewHolder) {
            return new ManuscriptSecondaryClickListener(viewObject, viewHolder);
        }

        @Override
        public void onClick(View v) {
            viewObject.onItemClick(viewHolder,v);
        }
    }

    /**
     * Sends preview button taps, with the holder, to onPreviewClick.
     */
    private static class ManuscriptViewHolderClickListener implements View.OnClickListener {
        MyManuscriptViewObject viewObject;
        ManuscriptViewVH  viewHolder;

        ManuscriptViewHolderClickListener(MyManuscriptViewObject viewObject, ManuscriptViewVH viewHolder) {
            this.viewObject = viewObject;
            this.viewHolder = viewHolder;
        }

        public static ManuscriptViewHolderClickListener create(MyManuscriptViewObject viewObject, ManuscriptViewVH viewHolder) {
            return new ManuscriptViewHolderClickListener(viewObject, viewHolder);
        }

        @Override
        public void onClick(View v) {
            viewObject.onPreviewClick(viewHolder,v);
        }
    }
    /**
     * Sends delete button taps, with the holder and bound model, to onDeleteClick.
     */
    private static class ManuscriptItemClickListener implements View.OnClickListener {
        MyManuscriptViewObject viewObject;
        ManuscriptViewVH  viewHolder;
        ManuscriptData dataModel;

        ManuscriptItemClickListener(MyManuscriptViewObject viewObject, ManuscriptViewVH viewHolder,ManuscriptData dataModel) {
            this.viewObject = viewObject;
            this.viewHolder = viewHolder;
            this.dataModel = dataModel;
        }

        public static ManuscriptItemClickListener create(MyManuscriptViewObject viewObject, ManuscriptViewVH viewHolder,ManuscriptData dataModel) {
            return new ManuscriptItemClickListener(viewObject, viewHolder,dataModel);
        }

        @Override
        public void onClick(View v) {
            viewObject.onDeleteClick(viewHolder,dataModel,v);
        }
    }
    /**
     * Sends overflow icon taps, with the bound model, to onImageClick.
     */
    private static class ManuscriptDataClickListener implements View.OnClickListener {
        MyManuscriptViewObject viewObject;
        ManuscriptData dataModel;

        ManuscriptDataClickListener(MyManuscriptViewObject viewObject, ManuscriptData dataModel) {
            this.viewObject = viewObject;
            this.dataModel = dataModel;
        }

        public static ManuscriptDataClickListener create(MyManuscriptViewObject viewObject,ManuscriptData dataModel) {
            return new ManuscriptDataClickListener(viewObject, dataModel);
        }

        @Override
        public void onClick(View v) {
            viewObject.onImageClick(dataModel,v);
        }
    }

    /**
     * Passes the tapped menu index to onPickPictureItem.
     */
    private static class PickPictureDialogClickListener implements DialogInterface.OnClickListener {
        MyManuscriptViewObject viewObject;
        ManuscriptData model;

        PickPictureDialogClickListener(MyManuscriptViewObject viewObject, ManuscriptData model) {
            this.viewObject = viewObject;
            this.model = model;
        }

        public static PickPictureDialogClickListener create(MyManuscriptViewObject viewObject, ManuscriptData model) {
            return new PickPictureDialogClickListener(viewObject, model);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            viewObject.onPickPictureItem(model, dialog, which);
        }
    }

    /**
     * Only index 0 acts, by starting the revoke confirmation; other indexes are ignored and leave
     * the menu to close by itself.
     */
    void onPickPictureItem(ManuscriptData model,DialogInterface dialog,int which){
        switch (which){
            case 0:
                revocation_operate(model);
                break;
            default:break;
        }
    }

    /**
     * Confirming reports the dialog_yes stat, dismisses, and then raises R.id.delete with the
     * model; cancelling only dismisses. The title in the message is read when the button is
     * tapped.
     */
    void onDeleteClick(ManuscriptViewVH viewHolder,ManuscriptData model,View view){
        DialogUtils.showConfirmDialog(viewHolder.delete.getContext(),
                "确定删除稿件\n《" + title + "》",
                "删除",  dialog -> {
                    StatReporter.reportActionWithField("me_script_page", "dialog_yes", "1");
                    dialog.dismiss();
                    raiseAction(R.id.delete, model);
                },  "取消", dialog -> dialog.dismiss());
    }

    /**
     * Reports the preview stat, then routes openurl through UriRouter with title and pic as extra
     * parameters. Errors on the returned stream are printed and otherwise ignored.
     */
    void onPreviewClick(ManuscriptViewVH viewHolder,View view){
        StatReporter.reportSimpleActionAlt("me_preview_page");
        Map<String,String> params = new HashMap<>();
        params.put("title",title);
        params.put("pic",image);
        UriRouter.getInstance().handle(viewHolder.itemView.getContext(),openurl,params)
                .subscribe(it -> {}, throwable -> throwable.printStackTrace());
    }

    /**
     * Opens openurl only for status 11 or 0; rows in any other status ignore taps, and so do rows
     * whose status_id is null.
     */
    void onItemClick(ManuscriptViewVH viewHolder,View view){
        if ("11".equals(status_id)||"0".equals(status_id)){
            Map<String,String> params = new HashMap<>();
            params.put("title",title);
            params.put("pic",image);
            UriRouter.getInstance().handle(viewHolder.itemView.getContext(),openurl,params)
                    .subscribe(it -> {}, throwable -> throwable.printStackTrace());
        }
    }

    void onImageClick(ManuscriptData model,View view){
        this.doPickPicture(model);
    }

    /**
     * Looks up each child view once per holder. An ID missing from layout_manuscriptview leaves
     * the matching field null.
     */
    public static class ManuscriptViewVH extends RecyclerView.ViewHolder {
         private TextView title;
         private GlideImageView imageView;
         private TextView time;
         private TextView time_text;
         private TextView stateText;
         private TextView reasonText;
         private View descriptionView;

         private TextView preview;
         private TextView publish;
         private TextView delete;
         private View operation_bar;
         private ImageView operation_img;

        public ManuscriptViewVH(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_txt);
            imageView = (GlideImageView) itemView.findViewById(R.id.iv_photo);
            time = (TextView) itemView.findViewById(R.id.time);
            time_text = (TextView) itemView.findViewById(R.id.time_text);
            stateText = (TextView) itemView.findViewById(R.id.state);
            reasonText = (TextView) itemView.findViewById(R.id.reason);
            descriptionView = itemView.findViewById(R.id.description);
            operation_bar = itemView.findViewById(R.id.operation_bar);
            preview = (TextView) itemView.findViewById(R.id.preview);
            publish = (TextView) itemView.findViewById(R.id.publish);
            delete = (TextView) itemView.findViewById(R.id.delete);
            operation_img = (ImageView) itemView.findViewById(R.id.operation_img);
        }
    }
}
