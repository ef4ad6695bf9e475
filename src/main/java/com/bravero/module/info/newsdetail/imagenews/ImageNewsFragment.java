/*
 * Shows an image news item as a swipeable photo pager with a caption, a position counter and the
 * title, and adds a grid of recommended photos as an extra last page once they arrive.
 * bindNewsDetail splits the detail content into image URLs and per-image captions, builds
 * PhotoPagerAdapter and a page listener, then requests recommendations and pushes the result into
 * that same adapter. The page listener keeps currentPosition and maxViewedPosition up to date;
 * downloadImages and onDestroyView read them. onResume and onPause add up visible time, which
 * onDestroyView reports together with the furthest image reached.
 */
package com.bravero.module.info.newsdetail.imagenews;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.base_utilities.ScreenUtils;
import com.bravero.module.info.R;
import com.bravero.module.info.api.NewsApi;
import com.bravero.module.info.model.NewsDetail;
import com.bravero.module.info.newsdetail.BaseNewsDetailFragment;
import com.bumptech.glide.Glide;

import common.utils.model.ModelBase;
import common.utils.model.news.Comment;
import common.utils.model.news.NewsContent;
import common.utils.model.news.RecommendPhotosResult;
import common.utils.net.ApiClientFactory;
import common.utils.utils.ImageUtils;
import common.utils.utils.stat.StatReporter;
import common.utils.widget.share.ShareMenu;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImageNewsFragment extends BaseNewsDetailFragment {

    /**
     * Captions keyed by the image's index in imageUrls, not by its index in the content list.
     * Images without a caption have no entry, so updateSummary gets null for them.
     */
    private SparseArray<String> summaries = new SparseArray();
    private int currentPosition = 0;
    private ArrayList<String> imageUrls;
    private int imageCount;

    ViewPager viewPager;
    TextView newsTitleView;
    TextView newsSummaryView;
    View photoSummaryLayout;
    TextView sumCountView;
    TextView currentPositionView;
    private PhotoPagerAdapter photoAdapter;
    private String title;
    private RecyclerView recommendRecyclerView;
    private int summaryVisibility;
    private NewsDetail newsDetail;
    private String gid;
    /**
     * Highest image index selected so far. It stays 0 until the user swipes, and onDestroyView
     * turns it into a count.
     */
    private int maxViewedPosition;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Start of the current visible span, or 0 while paused. onResume only sets it when it is 0, so
     * a repeated resume keeps the earlier start.
     */
    private volatile long resumeTime;
    private volatile long viewDuration;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Turns the index into a count of images reached. Example: furthest index 4 of 10 images
        // gives 5, so viewedPage is 0.5.
        maxViewedPosition++;

        float viewedPage = 0;
        // Avoids dividing by zero when the content held no images.
        if (imageCount > 0) {
            viewedPage = maxViewedPosition * 1f / imageCount;
        }
        // newsDetail is only set in bindNewsDetail, so nothing is reported if no detail was ever
        // bound.
        if (newsDetail != null) {
            StatReporter.reportDetail(newsDetail.getS_log(), gid, viewDuration, viewedPage, maxViewedPosition);
        }

    }

    private void initViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        newsTitleView = (TextView) view.findViewById(R.id.news_title);
        newsSummaryView = (TextView) view.findViewById(R.id.news_summary);
        photoSummaryLayout = view.findViewById(R.id.layout_photo_summary);
        sumCountView = (TextView) view.findViewById(R.id.sum_count);
        currentPositionView = (TextView) view.findViewById(R.id.current_position);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeTime == 0)
            resumeTime = System.currentTimeMillis();

    }

    @Override
    public void onPause() {
        super.onPause();

        // Adds the span since onResume. Resetting to 0 lets the next onResume start a fresh span.
        viewDuration += System.currentTimeMillis() - resumeTime;
        resumeTime = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_news, null);
        initViews(view);
        // The fragment must be created with an arguments bundle, because it is read here without a
        // null check.
        readArguments();
        return view;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        title = bundle.getString("title");
        gid = bundle.getString("GID");
    }

    @Override
    public void setZanStatus(boolean autoAdd) {
    }

    @Override
    public void downloadImages() {
        // Picks the URL from the page index that the page listener keeps.
        ImageUtils.openImage(getActivity(), imageUrls.get(currentPosition));
    }

    @Override
    public void onLevelChanged(int level) {
    }

    @Override
    public void onShareTypeChanged(int type) {
    }

    @Override
    public void bindNewsDetail(NewsDetail detail, boolean isPreView) {
        super.bindNewsDetail(detail, isPreView);
        loadImageContents(detail);

        newsDetail = detail;
        // The callback showRecommendPhotos writes into photoAdapter, which only exists if
        // loadImageContents reached the point where it builds the adapter.
        loadRecommendPhotos(detail);
    }

    private void loadImageContents(NewsDetail detail) {
        // Missing or empty content leaves the previous pages and captions as they were.
        if (detail == null || detail.getContent() == null || detail.getContent().size() == 0)
            return;
        summaries.clear();
        currentPosition = 0;
        imageUrls = new ArrayList<>();
        ArrayList<NewsContent> contents = detail.getContent();
        int contentCount = contents.size();
        for (int i = 0; i < contentCount; i++) {
            NewsContent content = contents.get(i);
            String type = content.getType();
            String value = content.getValue();

            // Only "img" entries become pages. Other entries are skipped unless they were taken as
            // a caption below.
            if (!"img".equals(type))
                continue;

            imageUrls.add(value);
            // an image may be followed by its caption text
            if ((i + 1) < contentCount) {
                NewsContent nextContent = contents.get(i + 1);
                String nextType = nextContent.getType();
                String nextValue = nextContent.getValue();
                String nextSubType = nextContent.getSubtype();
                // Only a following "txt" entry with subtype "img_title" counts as a caption.
                // Anything else is left for the loop to look at next.
                if (!"txt".equals(nextType) || !"img_title".equals(nextSubType))
                    continue;

                // The key is the index of the image just added, and i++ skips the consumed
                // caption. Example: [img A, txt/img_title "a", img B] gives imageUrls [A, B] and
                // summaries {0: "a"}.
                summaries.put(imageUrls.size() - 1, nextValue);
                i++;

            }
        }

        imageCount = imageUrls.size();
        // With no images, or with views not yet created, no pager is set up.
        if (imageCount == 0 || viewPager == null)
            return;

        updateSummary(currentPosition);
        ShareMenu.downloadEnabled = true;
        // Stores the caption visibility the user chose, so it can be restored after leaving the
        // recommendation page.
        summaryVisibility = photoSummaryLayout.getVisibility();
        photoAdapter = new PhotoPagerAdapter(imageUrls);
        viewPager.setAdapter(photoAdapter);
        // Removing the previous listener stops listeners from piling up when a detail is bound
        // again.
        if (pageChangeListener != null)
            viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                currentPosition = position;

                // The position < imageCount check keeps the recommendation page out of the viewing
                // statistics.
                if (maxViewedPosition < position && position < imageCount)
                    maxViewedPosition = position;

                if (photoAdapter.hasRecommendPhotos()) {
                    // The recommendation page is always the last page, at index imageCount.
                    boolean isRecommendPhotosView = position + 1 == photoAdapter.getCount();
                    if (isRecommendPhotosView) {
                        photoSummaryLayout.setVisibility(View.GONE);
                        ShareMenu.downloadEnabled = false;
                    } else {
                        photoSummaryLayout.setVisibility(summaryVisibility);
                        ShareMenu.downloadEnabled = true;
                    }

                }

                updateSummary(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(currentPosition);
    }

    private void loadRecommendPhotos(NewsDetail detail) {
        // Runs the request on an io scheduler and delivers results on the main thread, tied to the
        // fragment lifecycle. Responses with a non-zero errno are dropped, and errors are only
        // printed.
        ApiClientFactory.getApiByType(8, NewsApi.class)
                .getRecommendPhotos(detail.getNews_id(), detail.getChannel_parents(), "6")
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .filter(m -> isErrnoOk(m))
                .map(m -> m.getData())
                .subscribe(this::showRecommendPhotos, Throwable::printStackTrace);

    }

    private static Boolean isErrnoOk(ModelBase m) {
        return m.getErrno() == 0;
    }

    private void showRecommendPhotos(RecommendPhotosResult result) {
        photoAdapter.setRecommendPhotos(result.getData());
    }

    private View createRecommendView(List<RecommendPhotosResult.RecommendPhotos> photos) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_recommend_photos, null);

        recommendRecyclerView = (RecyclerView) view.findViewById(R.id.rv_recommend_photos);

        // Two-column grid. GridSpaceDecoration splits the 5dp gap between the two columns and adds
        // it below each item.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recommendRecyclerView.setLayoutManager(gridLayoutManager);

        recommendRecyclerView.addItemDecoration(new GridSpaceDecoration(ScreenUtils.dpToPx(5)));

        RecommendPhotosAdapter adapter = new RecommendPhotosAdapter(getContext());
        adapter.setPhotos(photos);

        recommendRecyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * The counter is one-based. Title and total are rewritten on every page change.
     */
    private void updateSummary(int position) {
        String summary = summaries.get(position);
        newsSummaryView.setText(summary); //content could be empty
        currentPositionView.setText(String.valueOf(position + 1));
        sumCountView.setText("" + imageCount);
        newsTitleView.setText(TextUtils.isEmpty(title) ? "" : "" + title);
    }

    /**
     * Flips the layout relative to the stored state, then reads it back, so summaryVisibility
     * follows the user's toggles.
     */
    final void toggleSummaryVisibility() {
        if (summaryVisibility != View.VISIBLE) {
            photoSummaryLayout.setVisibility(View.VISIBLE);
        } else {
            photoSummaryLayout.setVisibility(View.GONE);
        }
        summaryVisibility = photoSummaryLayout.getVisibility();
    }

    @Override
    public void onCommentAdded(Comment comment) {

    }

    @Override
    public void onReplyAdded(Comment comment) {

    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        // Uses the same empty-to-"" formatting as updateSummary.
        newsTitleView.setText(TextUtils.isEmpty(title) ? "" : "" + title);
    }

    /**
     * One page per image URL, plus one grid page at the end once recommendations are set.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        private ArrayList<String> imageUrls;

        private List<RecommendPhotosResult.RecommendPhotos> recommendPhotos = new ArrayList<>();

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createItemView(container, position);
        }

        public List<RecommendPhotosResult.RecommendPhotos> getRecommendPhotos() {
            return recommendPhotos;
        }

        public void setRecommendPhotos(List<RecommendPhotosResult.RecommendPhotos> recommendPhotos) {
            this.recommendPhotos = recommendPhotos;
            // notifyDataSetChanged makes ViewPager call getCount again, so the extra page appears
            // without rebuilding the adapter.
            notifyDataSetChanged();
        }

        public boolean hasRecommendPhotos() {
            return !ImageUtils.isListEmpty(getRecommendPhotos());
        }

        public PhotoPagerAdapter(ArrayList<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            // Example: 5 images with recommendations give 6 pages, where index 5 is the grid.
            return hasRecommendPhotos() ? imageUrls.size() + 1 : imageUrls.size();
        }

        public View createItemView(ViewGroup container, int position) {
            View view;

            // Only the last page becomes the grid, and only when recommendations exist. Otherwise
            // the position is treated as a photo.
            if (position + 1 == getCount()) {

                if (hasRecommendPhotos()) {
                    view = createRecommendView(getRecommendPhotos());
                    container.addView(view);
                    return view;
                }
            }

            final String imgUrl = imageUrls.get(position);
            PhotoView photoView = new PhotoView(container.getContext());
            // CENTER_INSIDE keeps the placeholder at its own size until the real image loads.
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            loadPhoto(photoView, imgUrl);

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        private void loadPhoto(PhotoView photoView, final String imgUrl) {
            com.bumptech.glide.DrawableTypeRequest<String> request = Glide.with(getActivity()).load(imgUrl);
            request.error(R.drawable.placeholder_img_load_err);
            request.placeholder(R.mipmap.loading_img);
            request.dontAnimate();
            request.listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                @Override
                public boolean onException(Exception exception, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                    // tap to retry after a failed load
                    photoView.setOnPhotoTapListener((view, x, y) -> loadPhoto(photoView, imgUrl));
                    // Returning false lets Glide go on and show the error drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // On success, the view switches to FIT_CENTER and the retry tap is replaced
                    // with the caption toggle. A long press opens the share menu.
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    photoView.setOnPhotoTapListener((view, x, y) -> toggleSummaryVisibility());
                    photoView.setOnLongClickListener(view -> {
                        getController().showShareMenu(0);
                        return false;
                    });
                    return false;
                }
            });
            // URLs containing ".gif" are loaded as animated GIFs and cache only the source data.
            // All others load as bitmaps and cache both source and result.
            if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains(".gif")) {
                request.asGif();
                request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
            } else {
                request.asBitmap();
                request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            }
            request.into(photoView);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object returned by instantiateItem is the page view itself, so removal and
            // isViewFromObject compare that view directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
