/*
 * Collects a feedback message, an optional contact and up to four picked images, then submits them
 * in one request. The message text is kept as a draft in app preferences. The draft is restored
 * when the screen opens, saved on every back press and cleared after a successful submit. The
 * pictures list is shared with the inner adapter, whose trailing tile opens the system picker, and
 * onActivityResult decodes the chosen image and hands it to that adapter. On submit the contact is
 * validated and the images are Base64-encoded into a JSON array; the request then runs off the
 * main thread behind a non-cancelable progress dialog.
 */
package com.bravero.module.settings.activity;

import common.utils.model.ModelBase;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.base_utilities.ScreenUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.module.settings.R;
import com.bravero.module.settings.SettingsApi;

import common.utils.net.ApiClientFactory;
import common.utils.prefs.AppSettings;
import common.utils.utils.ImageUtils;
import common.utils.utils.JsonUtils;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

import rx.Subscriber;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends BaseSlidingActivity {

    private EditText contentInput;
    private LinearLayout contentClearLayout;
    private TextView contentCountView;
    private EditText contactInput;
    private ImageView contactClearButton;

    private RecyclerView pictureList;
    private PictureAdapter pictureAdapter;

    /**
     * Shared by the activity and PictureAdapter. Adapter positions below its size show these
     * bitmaps, and the position equal to its size is the add tile. Its order is the order the
     * images are encoded for upload.
     */
    private List<Bitmap> pictures = new ArrayList<>();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_feedback);

        contentInput = (EditText) findViewById(R.id.et_content);
        contentClearLayout = (LinearLayout) findViewById(R.id.ll_content_clear);
        contentCountView = (TextView) findViewById(R.id.tv_content_num);
        contactInput = (EditText) findViewById(R.id.et_contact);
        contactClearButton = (ImageView) findViewById(R.id.iv_contact_clear_btn);
        pictureList = (RecyclerView) findViewById(R.id.rv_add_picture);

        contentClearLayout.setOnClickListener(this::clearContent);
        contactClearButton.setOnClickListener(this::clearContact);
        findViewById(R.id.btn_feedback_submit).setOnClickListener(this::onSubmitClicked);

        contentInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the clear control's space reserved, so the
                // layout does not shift when text appears.
                contentClearLayout.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                // Shows only the current length against 200, e.g. 57 characters gives "57/200".
                // This watcher does not itself stop input past 200.
                contentCountView.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        contactInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                contactClearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Restores the draft stored by onBackPressed and puts the cursor after its last character.
        // An empty draft leaves the field untouched.
        String content = loadDraft();
        if (!TextUtils.isEmpty(content)) {
            contentInput.setText(loadDraft());
            contentInput.setSelection(content.length());
        }

        initToolbar(R.string.settings_item_feedback);
        initPictureList();
    }

    final void clearContent(View v) {
        contentInput.setText("");
    }

    final void clearContact(View v) {
        contactInput.setText("");
    }

    final void onSubmitClicked(View v) {
        submitFeedback();
    }

    public Toolbar initToolbar(int titleId) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (titleId != 0) {
            toolbar.setTitle(titleId);
        }
        // Routes the navigation icon through onBackPressed, so leaving this way also saves the
        // draft.
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        return toolbar;
    }

    final void onNavigationClick(View v) {
        onBackPressed();
    }

    private void initPictureList() {
        pictureList.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Half of 8dp goes on every side of each tile, so two neighbouring tiles end up a
                // full 8dp apart. If 8dp converts to 24px, each side gets 12px; an odd pixel count
                // loses one pixel to integer division.
                int space = ScreenUtils.dpToPx(8f) / 2;
                outRect.set(space, space, space, space);
            }
        });

        pictureAdapter = new PictureAdapter();
        pictureList.setAdapter(pictureAdapter);
    }

    private void pickImage(int position) {
        // Only the add tile, whose position equals pictures.size(), opens the picker; taps on
        // existing pictures do nothing. The choice returns to onActivityResult under request code
        // 2.
        if (position >= pictures.size()) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            try {
                startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
            } catch (ActivityNotFoundException anfe) {
                ToastUtil.show("没有可以使用的相册");
            }
        }
    }

    private void submitFeedback() {
        final String content = contentInput.getText().toString();
        // The message is required: a blank field stops here with a toast and no request is made.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(R.string.feedback_empty);
            return;
        }

        String contact = contactInput.getText().toString();
        // The contact is optional. Empty passes, while any non-empty value must satisfy at least
        // one of the phone, email or QQ-number checks.
        boolean valid = true;
        if (!TextUtils.isEmpty(contact)) {
            valid = false;
            if (ImageUtils.isPhoneNumber(contact) || ImageUtils.isEmail(contact) || ImageUtils.isQqNumber(contact)) {
                valid = true;
            }
        }
        if (!valid) {
            ToastUtil.show(R.string.feedback_invalid_contact);
            return;
        }

        // The callbacks below reach the dialog through this weak reference and check it for null
        // before dismissing. Non-cancelable keeps the dialog up while the request is pending.
        final WeakReference<ProgressDialog> dialog = new WeakReference<>(new ProgressDialog(this));
        dialog.get().setIndeterminate(true);
        dialog.get().setMessage("正在提交意见反馈...");
        dialog.get().setCancelable(false);
        dialog.get().show();

        // Each bitmap becomes a Base64 string in list order, and the whole list is sent as one
        // JSON array parameter. With no pictures, an empty array is sent.
        List<String> bitmaps = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            bitmaps.add(ImageUtils.bitmapToBase64(pictures.get(i)));
        }

        // The request subscribes on the IO scheduler, callbacks are delivered on the main thread,
        // and bindToLifecycle ties the subscription to this activity.
        ApiClientFactory.getApi(SettingsApi.class)
                .feedback(content, contact, JsonUtils.toJson(bitmaps))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ModelBase>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog closes and a generic error toast appears. Text and
                        // pictures stay in place for a retry.
                        e.printStackTrace();
                        if (dialog.get() != null) {
                            dialog.get().dismiss();
                        }
                        ToastUtil.show(R.string.feedback_neterror);
                    }

                    @Override
                    public void onNext(ModelBase result) {
                        if (result == null) {
                            return;
                        }

                        if (dialog.get() != null) {
                            dialog.get().dismiss();
                        }

                        // errno 0 is success: the draft is cleared, and finish() does not pass
                        // through onBackPressed, so it is not saved again. Any other errno shows
                        // the server's message and keeps the screen open.
                        if (result.errno == 0) {
                            ToastUtil.show(R.string.feedback_thks);
                            saveDraft("");
                            finish();
                        } else {
                            ToastUtil.show(result.getErrmsg());
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Every back press, including the toolbar icon, stores the current text, even an empty
        // one, replacing any older draft.
        String content = contentInput.getText().toString();
        saveDraft(content);

        super.onBackPressed();
    }

    private void saveDraft(String content) {
        AppSettings.getPreferences().putString("feedback_content", content);
    }

    private String loadDraft() {
        return AppSettings.getPreferences().getString("feedback_content", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned Intent with data is treated as a picked image, because requestCode and
        // resultCode are not checked. try-with-resources closes the stream, and an undecodable
        // image (null bitmap) is dropped.
        if (data != null) {
            Uri uri = data.getData();
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    pictureAdapter.addPicture(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Renders the shared pictures list plus a trailing add tile. Every change calls
     * notifyDataSetChanged, so all tiles are rebound with their current positions.
     */
    class PictureAdapter extends RecyclerView.Adapter {

        private void addPicture(Bitmap bitmap) {
            pictures.add(bitmap);
            notifyDataSetChanged();
        }

        private void removePicture(int position) {
            pictures.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(FeedbackActivity.this).inflate(R.layout.layout_item_add_picture, null);
            return new PictureViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PictureViewHolder viewHolder = (PictureViewHolder) holder;

            // Positions at or past the list size are the add tile: dashed background, centred add
            // icon and no delete button. Other positions show their bitmap cropped to fill the
            // tile.
            if (position >= pictures.size()) {
                viewHolder.ivDeletePicture.setVisibility(View.GONE);
                viewHolder.ivAddPicture.setImageResource(R.drawable.icon_picture_add);
                viewHolder.ivAddPicture.setScaleType(ImageView.ScaleType.CENTER);
                viewHolder.itemView.setBackgroundResource(R.drawable.bg_feedback_picture_dash);
            } else {
                viewHolder.ivDeletePicture.setVisibility(View.VISIBLE);
                viewHolder.ivAddPicture.setImageBitmap(pictures.get(position));
                viewHolder.ivAddPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder.itemView.setBackgroundResource(R.drawable.bg_feedback_picture_stroke);
            }

            // The position is captured when the tile is bound. It stays accurate because each add
            // or remove rebinds every tile.
            viewHolder.ivDeletePicture.setOnClickListener(v -> onDeleteClicked(position, v));
            viewHolder.itemView.setOnClickListener(v -> onItemClicked(position, v));
        }

        final void onDeleteClicked(int position, View v) {
            removePicture(position);
        }

        final void onItemClicked(int position, View v) {
            pickImage(position);
        }

        @Override
        public int getItemCount() {
            // One extra slot is allowed for the add tile, capped at four. 0 pictures give 1 tile
            // and 3 give 4 (three pictures plus add). 4 give 4 with no add tile, so the picker can
            // no longer be opened.
            return Math.min(4, pictures.size() + 1);
        }

        class PictureViewHolder extends RecyclerView.ViewHolder {

            ImageView ivAddPicture;
            ImageView ivDeletePicture;

            PictureViewHolder(View itemView) {
                super(itemView);
                ivAddPicture = (ImageView) itemView.findViewById(R.id.iv_add_picture);
                ivDeletePicture = (ImageView) itemView.findViewById(R.id.iv_delete_picture);
            }

        }
    }

}
