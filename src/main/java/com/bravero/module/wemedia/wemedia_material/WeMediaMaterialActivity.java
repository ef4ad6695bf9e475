/*
 * Hosts the material screen: a two-tab pager with the image list first and the video list second,
 * plus a toolbar button that uploads a picked file. The button opens a type dialog, and each
 * choice launches a gallery picker with request code 1 for images or 2 for videos.
 * onActivityResult turns the returned content Uri into a file path and hands it to
 * MaterialUploader, directly for images and after a mobile-network prompt for videos. One shared
 * progress dialog tracks each upload. On success the pager selects the matching tab, and a
 * TypeEvent carrying that tab's fragment class name makes that fragment reload.
 */
package com.bravero.module.wemedia.wemedia_material;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;

import com.bravero.base_utilities.ScreenUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.module.wemedia.ResourceIds;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.user.SubscriptionEvents;
import common.utils.utils.MobileNetworkPrompt;
import common.utils.utils.dialog.DialogUtils;
import common.utils.utils.stat.StatReporter;
import common.utils.widget.PagerSlidingTabStrip;
import common.utils.widget.slidingactivity.BaseSlidingActivity;
import common.utils.widget.viewpager.CustomViewPager;

public class WeMediaMaterialActivity extends BaseSlidingActivity {

    private CustomViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private Toolbar toolbar;
    private MaterialPagerAdapter pagerAdapter;
    /**
     * Built once in initProgressDialog and reused for every upload. Its back key offers to cancel,
     * and onDestroy cancels a running upload while the dialog shows.
     */
    private ProgressDialog progressDialog;

    public static void start(Context context) {
        Intent starter = new Intent(context, WeMediaMaterialActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onAfterInit() {
        // Relies on initContent having already set the layout and assigned tabStrip, viewPager and
        // toolbar, which every step below dereferences.
        super.onAfterInit();
        styleTabStrip();
        setupViewPager();
        setupToolbar();
        initProgressDialog();
    }

    @Override
    protected void initContent() {
        setContentView(ResourceIds.Layout.activity_wemedia_material);
        viewPager = (CustomViewPager)findViewById(ResourceIds.Id.view_pager);
        toolbar = (Toolbar) findViewById(ResourceIds.Id.toolbar);
        tabStrip = (PagerSlidingTabStrip)findViewById(ResourceIds.Id.tab_strip);
    }

    private void styleTabStrip(){
        tabStrip.setIndicatorHeight(ScreenUtils.dpToPx(2.0F));
        tabStrip.setIndicatorColor(getResources().getColor(ResourceIds.Color.color1));
        tabStrip.setTabPaddingLeftRight(10);
        tabStrip.setTextSize(17);
        tabStrip.setTextColor(getResources().getColor(ResourceIds.Color.color4));
        tabStrip.setSelectedTabTextColor(getResources().getColor(ResourceIds.Color.color1));
        tabStrip.setSelectedTabTextSize(17);
        tabStrip.setUnderlineColor(getResources().getColor(ResourceIds.Color.color1));
        tabStrip.setUnderlineHeight(0);
        tabStrip.setDividerColor(0);
        tabStrip.setFullIndicatorWidth(false);
    }

    private void initProgressDialog(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("素材上传");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Touching outside cannot close the dialog, and back is intercepted by handleBackKey, so
        // an upload can be stopped only through the cancel confirmation.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener((di, i, event) -> handleBackKey(di, i, event));
        // An empty number format hides the numeric counter. With max 100, a reported progress of
        // 42.7 sets the bar to 42 after the int cast in the listeners.
        progressDialog.setProgressNumberFormat("");
        progressDialog.setMax(100);
    }

    private boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the ACTION_UP of back is consumed. Returning true keeps the dialog's own back
        // handling from cancelling it, so it closes only through the confirmation. Other keys, and
        // the ACTION_DOWN of back, return false and get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            DialogUtils.showConfirmDialog(WeMediaMaterialActivity.this,
                    "素材正在上传中，确定要中断吗？",
                    getString(ResourceIds.StringRes.dialog_button_confirm),
                    o -> dismissDialogs(dialog, o),
                    getString(ResourceIds.StringRes.dialog_button_cancel),
                    o -> o.dismiss());
            handled = true;
        }
        return handled;
    }

    /**
     * dialog1 is the progress dialog and dialog2 the confirmation; both close before the current
     * upload is cancelled.
     */
    static void dismissDialogs(DialogInterface dialog1, DialogInterface dialog2){
        dialog2.dismiss();
        dialog1.dismiss();
        MaterialUploader.getInstance().cancel();
    }

    private void setupToolbar() {
        toolbar.inflateMenu(ResourceIds.Menu.menu_media_material_activity);
        findViewById(ResourceIds.Id.menu_add_material).setOnClickListener(v -> onAddMaterialClick(v));
        toolbar.setNavigationOnClickListener(v -> onBackClick(v));
    }

    private void onAddMaterialClick(View v) {
        StatReporter.reportActionWithField("me_material_page", "btn_add", "1");
        showPickDialog();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void setupViewPager(){
        pagerAdapter = new MaterialPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so both tab fragments keep their views and event-bus
        // registrations while the other tab is shown. This lets the reload event posted after an
        // upload reach them.
        viewPager.setOffscreenPageLimit(pagerAdapter.pages.length);
        viewPager.addOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the image tab and 1 the video tab, matching the order of
                // pagerAdapter.pages. Any other position reports nothing.
                switch (position) {
                    case 0:
                        StatReporter.reportActionWithField("me_material_page", "img_page", "1");
                        break;
                    case 1:
                        StatReporter.reportActionWithField("me_material_page", "video_page", "1");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Bound after setAdapter so the strip can build its tabs from the adapter's page titles.
        tabStrip.setViewPager(viewPager);
    }


    @Override
    protected void onDestroy() {
        // A showing progress dialog marks a running upload, so the dialog is dismissed and the
        // upload cancelled before the activity is torn down.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            MaterialUploader.getInstance().cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers are ignored, as are results without a data Uri and any Uri for which
        // the resolver returns no cursor.
        if (resultCode != Activity.RESULT_CANCELED) {
            Uri uri = data == null ? null : data.getData();
            if (uri != null) {
                // MediaStore.Images.Media.DATA is the shared MediaColumns data column, so the same
                // projection reads a file path for video Uris too.
                Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                if (cursor != null) {
                    String found = null;
                    // The cursor is closed in finally even if getColumnIndexOrThrow throws because
                    // the column is missing. When moveToFirst fails on an empty result, found
                    // stays null.
                    try {
                        final int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        if (cursor.moveToFirst()) {
                            found = cursor.getString(column_index);
                        }
                    } finally {
                        cursor.close();
                    }
                    final String path = found;
                    // A null path covers both an empty result and a row whose path is null; either
                    // way the failure toast is shown and no upload starts.
                    if (path == null) {
                        ToastUtil.show(getString(ResourceIds.StringRes.material_upload_failed));
                    } else if (requestCode == 1) {
                        uploadImage(path);
                    }else{
                        MobileNetworkPrompt.show(this, getResources().getString(ResourceIds.StringRes.dialog_use_mobile_net_upload), () -> onVideoUploadConfirmed(path));
                    }

                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    final void onVideoUploadConfirmed(String path){
        uploadVideo(path);
    }

    private void uploadImage(String path){
        // The message is set before show, and the progress is reset to 0 afterwards, since the
        // same dialog may still hold the final value of an earlier upload.
        progressDialog.setMessage("图片上传中...");
        progressDialog.show();
        progressDialog.setProgress(0);
        MaterialUploader.getInstance().upload(path, new MaterialUploader.UploadListener() {
            @Override
            public void onProgress(float progress) {
                progressDialog.setProgress((int) progress);
            }

            @Override
            public void onSuccess() {
                progressDialog.dismiss();
                // The image tab is selected first, so getCurrentItem below returns 0 and the event
                // names MaterialListFragment, the class whose handler reloads on it.
                viewPager.setCurrentItem(0);
                StatReporter.reportActionWithField("me_material_page", "succ_num", "1");
                QEventBus.getEventBus().post(new SubscriptionEvents.TypeEvent(pagerAdapter.pages[viewPager.getCurrentItem()].fragmentClass.getName()));
                ToastUtil.show("上传成功");
            }

            @Override
            public void onFailure() {
                progressDialog.dismiss();
                ToastUtil.show(getString(ResourceIds.StringRes.material_upload_failed));
            }
        });
    }

    private void uploadVideo(String path){
        progressDialog.setMessage("视频上传中...");
        progressDialog.show();
        progressDialog.setProgress(0);
        // Videos go through uploadFile rather than upload. The listener otherwise mirrors the
        // image one but selects tab 1, so the event names the video tab's fragment class.
        MaterialUploader.getInstance().uploadFile(path, new MaterialUploader.UploadListener() {
            @Override
            public void onProgress(float progress) {
                progressDialog.setProgress((int) progress);
            }

            @Override
            public void onSuccess() {
                progressDialog.dismiss();
                viewPager.setCurrentItem(1);
                StatReporter.reportActionWithField("me_material_page", "succ_num", "1");
                QEventBus.getEventBus().post(new SubscriptionEvents.TypeEvent(pagerAdapter.pages[viewPager.getCurrentItem()].fragmentClass.getName()));
                ToastUtil.show("上传成功");
            }

            @Override
            public void onFailure() {
                progressDialog.dismiss();
                ToastUtil.show(getString(ResourceIds.StringRes.material_upload_failed));
            }
        });
    }

    private void showPickDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传素材");
        // The order of items in the array resource sets which: 0 picks an image and 1 a video in
        // onPickTypeSelected.
        builder.setItems(ResourceIds.Array.pick_material, (dialog, which) -> onPickTypeSelected(dialog, which));
        AlertDialog d = builder.create();
        d.show();
    }

    private void onPickTypeSelected(DialogInterface dialog, int which) {
        //选择图片
        switch (which) {
            case 0: {
                // 从相册获得
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                try {
                    // Request code 1 tells onActivityResult to upload an image. If starting the
                    // chooser throws ActivityNotFoundException, a toast is shown instead.
                    startActivityForResult(Intent.createChooser(intentFromGallery, "选择图片"), 1);
                } catch (ActivityNotFoundException anf) {
                    ToastUtil.show("没有可以使用的相册");
                }
                break;
            }
            //选择视频
            case 1: {
                // 从相册获得
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                intentFromGallery.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                try {
                    // Request code 2 sends the result through the video branch.
                    startActivityForResult(Intent.createChooser(intentFromGallery, "选择视频"), 2);
                } catch (ActivityNotFoundException anf) {
                    ToastUtil.show("没有可以使用的相册");
                }
                break;
            }
        }
    }

    private class MaterialPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Array order is the tab order, and the upload callbacks select tabs by index: 0 for
         * images, 1 for videos.
         */
        public final PageInfo[] pages = new PageInfo[]{
                new PageInfo("图片", MaterialListFragment.class),
                new PageInfo("视频", WemediaMaterialFragment.class),
        };

        /**
         * Caches one fragment per page, created lazily in getItem and reused on later calls.
         */
        private Fragment[] fragments;

        public MaterialPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new Fragment[pages.length];
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments[position] == null) {
                try {
                    // Reflection needs a no-argument constructor on each page class. The created
                    // fragment is stored, so it is built once per position.
                    fragments[position] = (Fragment) pages[position].fragmentClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each call attaches a fresh empty Bundle, so the fragments get no arguments from this
            // adapter.
            Bundle args = new Bundle();
            fragments[position].setArguments(args);
            return fragments[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every item as gone when notifyDataSetChanged
            // runs, so it rebuilds the pages instead of keeping them.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }

        public CharSequence getPageTitle(int position) {
            return pages[position].title;
        }

        /**
         * Pairs a tab title with the fragment class that getItem instantiates and whose name the
         * upload callbacks post.
         */
        private class PageInfo{
            public CharSequence title;
            public Class fragmentClass;
            PageInfo(CharSequence title, Class fragmentClass){
                this.title = title;
                this.fragmentClass = fragmentClass;
            }
        }
    }
}
