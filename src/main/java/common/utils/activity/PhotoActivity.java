/*
 * Full-screen image viewer. The static launchers pack an image URL list, a start index, share info
 * and an orientation into intent extras. initContent and onAfterInit read these back to set the
 * orientation, bind the toolbar and a ViewPager of zoomable PhotoViews, and keep the visible page
 * in currentIndex. The toolbar's more item and a long press open a share menu whose download
 * action saves the current image. A tap on a loaded photo closes the viewer, and a tap on a failed
 * one retries the load, while a HackyViewPager's lock flag is kept across instance-state saves
 * under the key isLocked.
 */
package common.utils.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.account.user.ShareInfo;
import com.bravero.resources.AppResources;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;

import common.utils.page.ThemedActivity;
import common.utils.utils.ImageUtils;
import common.utils.widget.HackyViewPager;
import common.utils.widget.image.SaveBitmapTransformation;
import common.utils.widget.image.SaveDrawableTransformation;
import common.utils.widget.share.ShareMenu;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

public class PhotoActivity extends ThemedActivity {

    /**
     * Reads a JSON object with an index number and an imgArr string array:
     * {"index":2,"imgArr":["a","b","c"]} opens on the third image. A missing key gives index 0 or
     * an empty list, and JSON that fails to parse still launches with an empty list.
     */
    public static void launchFromJson(Context context, String json, ShareInfo shareInfo) {
        int index = 0;
        ArrayList<String> imgArr = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            index = jsonObject.optInt("index");
            JSONArray array = jsonObject.optJSONArray("imgArr");
            if (array != null && array.length() > 0) {

                for (int i = 0; i < array.length(); i++) {
                    imgArr.add(array.optString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        launchAt(context, imgArr, index, shareInfo);
    }

    /**
     * Opens at the first image with no share info, so the toolbar gets no more menu and a long
     * press shows nothing.
     */
    public static void launch(Context context, ArrayList<String> imgUrls) {
        launchAt(context, imgUrls, 0, null);
    }

    public static void launchAt(Context context, ArrayList<String> imgUrls, int index, ShareInfo shareInfo) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("img_list", imgUrls);
        intent.putExtra("share_info", shareInfo);

        // Orientation 1 equals ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, which is also the default
        // that initContent falls back to.
        launchWithOrientation(context, imgUrls, index, shareInfo, 1);
    }

    /**
     * Only ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE selects the full-screen landscape mode; any
     * other value ends up portrait in onAfterInit.
     */
    public static void launchWithOrientation(Context context, ArrayList<String> imgUrls, int index, ShareInfo shareInfo, int screenOrientation) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("img_list", imgUrls);
        intent.putExtra("share_info", shareInfo);
        intent.putExtra("screen_orientation", screenOrientation);

        context.startActivity(intent);
    }

    ViewPager viewPager;
    /**
     * Index of the page on screen: onPageSelected keeps it in step, and the share menu and long
     * press read it.
     */
    int currentIndex = 0;
    ArrayList<String> imgUrls;
    Toolbar toolbar;
    TextView positionText;
    TextView countText;
    View indicator;
    private ShareInfo shareInfo;
    /**
     * Requested orientation taken from the screen_orientation extra; onAfterInit checks it again
     * after the layout is set.
     */
    int screenOrientation;

    @Override
    protected void initContent() {

        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if(getIntent() != null){
            screenOrientation = getIntent().getIntExtra("screen_orientation", 1);
        }

        // The no-title and full-screen window features are requested before setContentView,
        // because Android rejects requestWindowFeature once content has been added.
        if(screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(AppResources.Layout.activity_photo);
    }

    @Override
    public View initPage() {
        return findViewById(AppResources.Id.root);
    }

    @Override
    protected void onAfterInit() {
        super.onAfterInit();

        // Any orientation other than landscape is forced to portrait here.
        if(screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The view fields must be bound before the toolbar and pager below are touched, or they
        // are still null.
        flushUsage();

        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(AppResources.Color.btime_gray_19)));

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(AppResources.Drawable.ic_actionbar_white_back);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);

        int index = 0;

        if (getIntent() != null) {
            shareInfo = getIntent().getParcelableExtra("share_info");
            index = getIntent().getIntExtra("index", 0);
            imgUrls = getIntent().getStringArrayListExtra("img_list");
            if (imgUrls == null) {
                imgUrls = new ArrayList<>();
            }
        }
        // A list of zero or one image hides the position indicator.
        if(imgUrls.size() <= 1){
            indicator.setVisibility(View.GONE);
        }

        // A start index out of range falls back to the first page. For example, index 5 with three
        // URLs opens page 0, showing position 1 and count 3.
        if (index < 0 || index >= imgUrls.size()) {
            index = 0;
        }
        currentIndex = index;
        countText.setText(String.valueOf(imgUrls.size()));
        positionText.setText(String.valueOf(index + 1));

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(imgUrls);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // Displayed positions are one-based: page 0 shows 1.
                positionText.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Set after the listener is attached, so a start page other than 0 also passes through
        // onPageSelected.
        viewPager.setCurrentItem(index);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private boolean onMenuItemSelected(MenuItem item) {
        boolean handle = false;
        int menuId = item.getItemId();
        // The more item opens the share menu for the page held in currentIndex.
        if (menuId == AppResources.Id.menu_more) {
            showMoreMenu(currentIndex);
        }

        return handle;
    }

    /**
     * Binds the view fields from the layout set in initContent; onAfterInit calls this before
     * using any of them.
     */
    private void flushUsage() {
        viewPager = (ViewPager) findViewById(AppResources.Id.view_pager);
        toolbar = (Toolbar) findViewById(AppResources.Id.toolbar);
        positionText = (TextView) findViewById(AppResources.Id.current_position);
        countText = (TextView) findViewById(AppResources.Id.sum_count);
        indicator = findViewById(AppResources.Id.indicator);
    }


    /**
     * Nothing is shown without share info. The download action saves the image at the index
     * captured when the menu opened, even if the page changes while it is open.
     */
    private void showMoreMenu(final int index) {
        if(shareInfo != null)
            new ShareMenu.Builder(this, shareInfo)
                    .setDownloadCallback(() -> saveImage(index))
                    .build()
                    .showDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handle = false;
        // With share info, the more menu is inflated, its icon is swapped for the white variant,
        // and true is returned so it is displayed; otherwise the default menu handling decides.
        if (shareInfo != null) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(AppResources.Menu.menu_news_detail_more, menu);
            super.onCreateOptionsMenu(menu);
            MenuItem moreItem = menu.findItem(AppResources.Id.menu_more);
            if (moreItem != null) {
                moreItem.setIcon(AppResources.Drawable.ic_menu_more_white);
            }
            handle = true;
        }else{
            handle = super.onCreateOptionsMenu(menu);
        }
        return handle;
    }

    /**
     * An index outside imgUrls saves nothing. Callers pass currentIndex.
     */
    final void saveImage(int index) {
        if (index >= 0 && index < imgUrls.size()) {
            ImageUtils.saveToAlbum(this, imgUrls.get(index));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Android calls this two-argument onCreate only for activities declared persistable; it
        // reapplies the saved pager lock flag.
        super.onCreate(savedInstanceState, persistentState);
        if (savedInstanceState != null && isHackyPager()) {
            boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
            ((HackyViewPager) viewPager).setLocked(isLocked);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the lock flag written by onSaveInstanceState; isHackyPager skips a pager that
        // is null or of another class.
        super.onRestoreInstanceState(savedInstanceState);
        if (isHackyPager()) {
            ((HackyViewPager) viewPager).setLocked(savedInstanceState.getBoolean("isLocked", false));
        }
    }

    public void onClickSave(View v) {
        // Takes the URL of the pager's current item and runs a Glide load whose transformation
        // receives the decoded image together with that URL. GIF URLs use the drawable
        // transformation, and all others use the bitmap one.
        int currentItem = viewPager.getCurrentItem();

        String bigImageUrl = imgUrls.get(currentItem);

        com.bumptech.glide.DrawableTypeRequest<String> glideRequest = Glide.with(PhotoActivity.this).load(bigImageUrl);
        final boolean gifImage = isGifUrl(bigImageUrl);
        if (gifImage) {
            // Integer.MIN_VALUE for both sizes is Glide's original-size request, so the image
            // reaches the transformation without downscaling.
            glideRequest.asGif()
                    .transform(new com.bumptech.glide.load.Transformation[]{new SaveDrawableTransformation(getApplicationContext(), bigImageUrl)})
                    .into(Integer.MIN_VALUE, Integer.MIN_VALUE);
        } else {
            glideRequest.asBitmap()
                    .transform(new com.bumptech.glide.load.Transformation[]{new SaveBitmapTransformation(getApplicationContext(), bigImageUrl)})
                    .into(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }

    private boolean isGifUrl(String bigImageUrl) {
        // A URL containing .gif anywhere counts, e.g. a.gif?w=100; a null or empty URL gives
        // false.
        return !TextUtils.isEmpty(bigImageUrl) && bigImageUrl.contains(".gif");
    }

    private boolean isHackyPager() {
        return viewPager != null && viewPager instanceof HackyViewPager;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (isHackyPager()) {
            // Written before super so the flag becomes part of the saved bundle;
            // onRestoreInstanceState reads it back.
            outState.putBoolean("isLocked", ((HackyViewPager) viewPager).isLocked());
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Builds a PhotoView page on demand for each URL in the list reference it is given; each page
     * object is its own view.
     */
    class PhotoPagerAdapter extends PagerAdapter {

        private ArrayList<String> imgUrls;

        public PhotoPagerAdapter(ArrayList<String> imgUrls) {
            this.imgUrls = imgUrls;
        }

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so an identity check is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the PhotoView that createPage added, so removing it drops the page the
            // pager no longer keeps.
            container.removeView(((View) object));
        }

        public View createPage(final ViewGroup container, int position) {
            String imgUrl = imgUrls.get(position);
            PhotoView photoView = new PhotoView(container.getContext());
            // Starts centered without upscaling while loading; the load listener switches to
            // FIT_CENTER once the image arrives.
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            loadImage(photoView, imgUrl);

            photoView.setOnLongClickListener(this::onPhotoLongClick);

            // Added to the container here because PagerAdapter expects instantiateItem to attach
            // the page view before returning it.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        final boolean onPhotoLongClick(View v) {
            // Uses currentIndex rather than this page's position, since the long-pressed page is
            // the one on screen; returning true consumes the long press.
            showMoreMenu(currentIndex);
            return true;
        }

        private void loadImage(PhotoView photoView, String imgUrl) {
            // The error and loading drawables and the no-animation setting apply to every load.
            // GIF URLs get SOURCE disk caching and all others get ALL. The retry tap calls this
            // again, which starts a fresh request with a new listener on the same view.
            com.bumptech.glide.DrawableTypeRequest<String> glideRequest = Glide.with(PhotoActivity.this).load(imgUrl);
            glideRequest.error(AppResources.Drawable.placeholder_img_load_err);
            glideRequest.placeholder(AppResources.Mipmap.loading_img);
            glideRequest.dontAnimate();
            // The listener holds the view only through a SoftReference, so a pending request does
            // not keep a discarded page alive.
            glideRequest.listener(new PhotoLoadListener(new SoftReference<>(photoView)));
            if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains(".gif")) {
                glideRequest.asGif();
                glideRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);

            } else {
                glideRequest.asBitmap();
                glideRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            }

            glideRequest.into(photoView);
        }

        class PhotoLoadListener implements com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> {

            /**
             * When the referent has been cleared, both callbacks leave the page unchanged.
             */
            SoftReference<PhotoView> photoRef;

            public PhotoLoadListener(SoftReference<PhotoView> photoRef) {
                this.photoRef = photoRef;
            }

            @Override
            public boolean onException(Exception e, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {

                // After a failure, a tap on the photo reloads the same URL; returning false lets
                // Glide show the error drawable.
                final PhotoView photoView = photoRef.get();
                if (photoView != null) {
                    photoView.setOnPhotoTapListener((view, x, y) -> onPhotoTap(photoView, model, view, x, y));
                }

                return false;
            }

            void onPhotoTap(PhotoView photoView, String model, View view, float x, float y) {
                loadImage(photoView, model);
            }

            @Override
            public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                // After a success, a tap closes the viewer and the image is fit to the view;
                // returning false lets Glide set the image itself.
                final PhotoView photoView = photoRef.get();
                if (photoView != null) {
                    photoView.setOnPhotoTapListener(this::onPhotoTapExit);
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }

                return false;
            }

            final void onPhotoTapExit(View view, float x, float y) {
                finish();
            }
        }

    }
}
