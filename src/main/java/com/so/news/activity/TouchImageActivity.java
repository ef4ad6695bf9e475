/*
 * Shows the image URLs passed in the launching intent in a swipeable full-screen pager. It starts
 * at the given index and has a "current/total" counter and a save button. A page change updates
 * the counter and mCurrentImgIndex, then refits the pager's last image view. The save button
 * writes the image at mCurrentImgIndex to storage and shows a toast with the result.
 */
package com.so.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.adpter.ImagePagerAdapter;
import com.so.news.imageUtils.ImageToSdcard;
import com.so.news.utils.ToastHelper;
import com.so.news.widget.image.TouchImagePager;
import com.so.news.widget.image.TouchImageView;
import com.so.news.widget.image.ViewPager;

import java.util.ArrayList;

/**
 * 全屏图片浏览，可保存当前图片
 */
public class TouchImageActivity extends BaseNoFragmentActivity {

	TouchImagePager mViewPager;
	ArrayList<String> mImgUrls;
	TextView mTvImgCount;
	private ImageView mImgSave;
	/**
	 * Zero-based index into mImgUrls of the page shown. The save button reads it, so every page
	 * change must update it.
	 */
	int mCurrentImgIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager);
		initImagePager();

	}

	@SuppressWarnings("unchecked")
	private void initImagePager() {
		mViewPager = (TouchImagePager) findViewById(R.id.image_pager);
		Intent intent = getIntent();
		if (intent != null) {
			mImgUrls = (ArrayList<String>) intent.getSerializableExtra("imgUrls");
			mCurrentImgIndex = intent.getIntExtra("imgIndex", 0);
		}
		// mImgUrls is still null here if the intent carried no list.
		mViewPager.setAdapter(new ImagePagerAdapter(this, mImgUrls, null));
		mViewPager.setPageMargin(8);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// position is zero-based, so page 0 of 5 URLs reads "1/5".
				mTvImgCount.setText((position + 1) + "/" + mImgUrls.size());
				mCurrentImgIndex = position;
				TouchImageView mTouchImageView = mViewPager.getLastImageView();
				if (mTouchImageView != null)
					mTouchImageView.fitImageWithScreen();
			}
		});
		mTvImgCount = (TextView) findViewById(R.id.tv_img_count);
		// The counter view is looked up on the line above, so it already exists if this jump
		// reports a page selection to the listener.
		mViewPager.setCurrentItem(mCurrentImgIndex);
		// The null check covers an intent with no list. An index of 2 with 5 URLs shows "3/5".
		if (mImgUrls != null) mTvImgCount.setText((mCurrentImgIndex + 1) + "/" + mImgUrls.size());
		mImgSave = (ImageView) findViewById(R.id.img_save);
		mImgSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mViewPager.getCurrentItem();
				if (mImgUrls != null) {
					if (mImgUrls.get(mCurrentImgIndex) != null) {

						String image_url = mImgUrls.get(mCurrentImgIndex);

						int msgId = 0;
						// getBitmap's result is passed straight to saveBitmapToSD, and its boolean
						// result picks the success or failure message for the toast.
						if (ImageToSdcard.saveBitmapToSD(image_url,
								ImageToSdcard.getBitmap(image_url, 0))) {
							msgId = R.string.save_image_success;
						} else {
							msgId = R.string.save_image_failed;
						}
						ToastHelper.getInstance(getApplicationContext()).show(msgId);
					}
				}

			}
		});

	}
}
