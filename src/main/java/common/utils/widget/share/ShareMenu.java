/*
 * Shows a bottom share sheet for a ShareInfo and hands the item to the target the user picks.
 * Construction turns a null title or content into empty strings. It also starts a background
 * thread that either downloads a thumbnail with Glide and saves it to a fixed app file, whose path
 * becomes the image path, or maps a local image path; type 1 is set when no thumbnail results.
 * showDialog inflates the layout once, routes every button to onClick, and reuses the BaseDialog
 * afterwards. onClick runs the chosen target's helper; most targets also report the share and pass
 * a code to the optional share callback before the sheet is dismissed.
 */
package common.utils.widget.share;

import common.utils.model.ModelBase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bravero.account.oauth2.qq.QQShareHelper;
import com.bravero.account.oauth2.qq.QZoneShareHelper;
import com.bravero.account.oauth2.weibo.WeiboAuthHelper;
import com.bravero.account.oauth2.wxapi.WXShareHelper;
import com.bravero.account.user.ShareInfo;
import com.bravero.resources.AppResources;
import com.bravero.base_utilities.FileUtils;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.log2.Logger2;
import com.bravero.router.Router;
import com.bravero.service_interface.IUserConfigService;
import com.bumptech.glide.Glide;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.net.ApiClientFactory;
import common.utils.net.ApiService;
import common.utils.utils.ImagePathUtils;
import common.utils.utils.ImageSizeUtils;
import common.utils.utils.ImageUtils;
import common.utils.ChannelUtils;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ShareMenu implements View.OnClickListener {

    /**
     * Receives a string code for the chosen target. When it is null, no one is told which target
     * was used.
     */
    private rx.functions.Action1 shareCallback = null;
    /**
     * A non-null value shows the download item, but only while downloadEnabled is also true.
     */
    private rx.functions.Action0 downloadCallback = null;
    /**
     * A non-null value shows the change-font item. The value is handed to the config service's
     * fetchConfig when that item is clicked.
     */
    private IUserConfigService.UserConfigCallback fontCallback = null;
    private Activity activity;
    private ShareInfo shareInfo;
    /**
     * Written by the constructor's background thread. It stays null when imgUrl is empty or the
     * load returns null.
     */
    private Bitmap thumbnail;
    /**
     * Static, so it applies to every ShareMenu. It is read only when showDialog first inflates a
     * sheet, so changing it does not update a dialog that is already built.
     */
    public static boolean downloadEnabled = true;

    private ShareMenu(Builder builder) {
        this.activity = builder.activity;
        this.shareInfo = builder.shareInfo;
        // Title is later joined with other text by string concatenation, where a null would appear
        // as the word null. Empty strings keep that out.
        if (this.shareInfo.getTitle() == null) {
            this.shareInfo.setTitle("");
        }
        if (this.shareInfo.getContent() == null) {
            this.shareInfo.setContent("");
        }
        this.shareCallback = builder.shareCallback;
        this.downloadCallback = builder.downloadCallback;
        this.fontCallback = builder.fontCallback;

        // fetchThumbnail blocks until the image arrives, so the load runs on its own thread.
        // showDialog does not wait for it.
        new Thread() {
            @Override
            public void run() {
                try {
                    String imgUrl = ShareMenu.this.shareInfo.getImgUrl();

                    if (!TextUtils.isEmpty(imgUrl)) {
                        ShareMenu.this.thumbnail = fetchThumbnail(ShareMenu.this.activity, ShareMenu.this.shareInfo.getImgUrl());
                    } else {
                        ShareMenu.this.shareInfo.setImgPath(ImagePathUtils.getLocalPath(ShareMenu.this.shareInfo.getImgPath()));
                        ShareMenu.this.shareInfo.setType(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cacheShareImage(ShareMenu.this.activity, ShareMenu.this.shareInfo, ShareMenu.this.thumbnail);
            }
        }
                .start();
    }

    /**
     * If dpToPx(79) returns 158, the width is (int)(158 * 1.33) = 210. The same 210 by 158 pair
     * goes into the requested URL and the decode target. Blocks the calling thread, and returns
     * null when the load is interrupted or fails.
     */
    public static Bitmap fetchThumbnail(Context context, String imgUrl) {
        Bitmap bitmap = null;
    	int imageHeight = ScreenUtils.dpToPx(79.0F);
        int imageWidth = (int) (imageHeight * 1.33);
        try {
            bitmap = Glide.with(context.getApplicationContext()).load(ImageSizeUtils.buildUrl(imgUrl, imageWidth, imageHeight)).asBitmap().into(imageWidth, imageHeight).get();
        } catch (InterruptedException | ExecutionException e1) {
            e1.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Every ShareMenu writes the same fixed file name in the app's files directory, so a later
     * menu's thumbnail replaces an earlier one on disk. The path is looked up before the save and
     * stored only when a bitmap exists.
     */
    private void cacheShareImage(Activity activity, ShareInfo shareInfo, Bitmap bmp) {
    	File file = activity.getApplicationContext().getFileStreamPath("discovery_share_image.jpg");

        if (bmp != null) {
            FileUtils.saveBitmap(activity.getApplicationContext(), null, "discovery_share_image.jpg", bmp);

            if (file != null) {
                shareInfo.setImgPath(file.getAbsolutePath());
            }
        } else {
            shareInfo.setType(1);
        }
    }

    private BaseDialog dialog;

    public BaseDialog showDialog() {
    	
        // The view is built only on the first call, so the callbacks and downloadEnabled are read
        // once. Later calls reuse the same dialog.
        if (this.dialog == null) {
            View mContentView = LayoutInflater.from(this.activity.getApplicationContext()).inflate(AppResources.Layout.layout_share_box, null);
            View mShareCancel = mContentView.findViewById(AppResources.Id.tv_share_cancel);
            mShareCancel.setOnClickListener(this);
            View mShareWeibo = mContentView.findViewById(AppResources.Id.tv_share_weibo);
            mShareWeibo.setOnClickListener(this);
            View mShareWeixin = mContentView.findViewById(AppResources.Id.tv_share_weixin);
            mShareWeixin.setOnClickListener(this);
            View mShareCircle = mContentView.findViewById(AppResources.Id.tv_share_circle);
            mShareCircle.setOnClickListener(this);
    		View mcopy_url=mContentView.findViewById(AppResources.Id.tv_copy_url);
    		mcopy_url.setOnClickListener(this);
    		
    		View qqview=mContentView.findViewById(AppResources.Id.tv_share_qq);
    		qqview.setOnClickListener(this);

    		View qzoneview=mContentView.findViewById(AppResources.Id.tv_share_qzone);
    		qzoneview.setOnClickListener(this);
    		
    		View share_systemview=mContentView.findViewById(AppResources.Id.tv_share_system);
    		share_systemview.setOnClickListener(this);
    		
            View tvChangeFont = mContentView.findViewById(AppResources.Id.tv_change_font);
            tvChangeFont.setOnClickListener(this);

            View tvDownloadPic = mContentView.findViewById(AppResources.Id.tv_download_pic);
            tvDownloadPic.setOnClickListener(this);

            View tvGoHome = mContentView.findViewById(AppResources.Id.tv_go_home);
            tvGoHome.setOnClickListener(this);

            TextView mShareBoxTitle = (TextView) mContentView.findViewById(AppResources.Id.tv_share_box_title);

            // With neither a font callback nor a download callback, the second area and its
            // divider are hidden and the title switches to the share-only string.
            if(fontCallback==null&&downloadCallback==null){
            	tvChangeFont.setVisibility(View.GONE);
             	mContentView.findViewById(AppResources.Id.first_area_underline).setVisibility(View.GONE);
             	mContentView.findViewById(AppResources.Id.second_area).setVisibility(View.GONE);
            	mShareBoxTitle.setText(AppResources.Strings.share_to_other);
            }else{
            	mContentView.findViewById(AppResources.Id.first_area_underline).setVisibility(View.VISIBLE);
            	mContentView.findViewById(AppResources.Id.second_area).setVisibility(View.VISIBLE);
            	mShareBoxTitle.setText(AppResources.Strings.share_and_more);
            	
            }

            // These lines run after the branch above, so each extra item's visibility depends only
            // on its own callback. The download item also needs downloadEnabled.
            tvChangeFont.setVisibility(fontCallback == null ? View.GONE : View.VISIBLE);
            tvDownloadPic.setVisibility(downloadCallback == null || !downloadEnabled ? View.GONE : View.VISIBLE);

            this.dialog = new BaseDialog(this.activity, mContentView);
        }

        // Gravity and wrap height are reapplied on every call, including when the dialog is
        // reused.
        this.dialog.setGravity(Gravity.BOTTOM);
        this.dialog.setWrapHeight(true);
        this.dialog.show();

        return this.dialog;
    }

    /**
     * Precondition: showDialog must already have created the dialog, since this dereferences it
     * without a check.
     */
    private void dismissDialog() {
        this.dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The share id and the cancel id do no work here and fall straight to the dismissDialog
        // call at the end.
        int id = view.getId();
        if ((id == AppResources.Id.share) || (id == AppResources.Id.tv_share_cancel)) {
        }else if (id == AppResources.Id.tv_share_weibo) {
			WeiboAuthHelper.share(this.activity, this.shareInfo, ChannelUtils.getChannel(), ChannelUtils.getSubChannel());
	        reportShare("weibo");
            if (this.shareCallback != null) {
                // Each target passes its own fixed code string to the share callback, after its
                // helper and reportShare have been called.
                this.shareCallback.call("0");
            }
		} else if (id == AppResources.Id.tv_share_weixin) {
			WXShareHelper.share(this.activity.getApplicationContext(), this.shareInfo, false, ChannelUtils.getChannel());
	        reportShare("weixin");
			if (this.shareCallback != null) {
                this.shareCallback.call("6");
            }
		} else if (id == AppResources.Id.tv_share_circle) {
			WXShareHelper.share(this.activity.getApplicationContext(), this.shareInfo, true, ChannelUtils.getChannel());
	        reportShare("circle");
	        if (this.shareCallback != null) {
                this.shareCallback.call("5");
            }
		}  else if(id==AppResources.Id.tv_copy_url){
			ImageUtils.copyToClipboard(this.activity.getApplicationContext(), this.shareInfo.getUrl()); 
			// The toast is scheduled on the main thread through an Rx worker, so showCopyOk runs
			// there.
			rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(CopyOkCallback.getInstance());
	        if (this.shareCallback != null) {
	        	this.shareCallback.call("8");
	        }
		}else if(id ==AppResources.Id.tv_share_qq){// QQ分享
			if (shareInfo == null) {
				Logger2.infoWithTag("ShareInfo", "null");
			} else {
				// An empty URL returns early. That skips dismissDialog, so the sheet stays open
				// and nothing is reported.
				if (TextUtils.isEmpty(this.shareInfo.getUrl())) {
					Logger2.infoWithTag("ShareInfo", "url为空");
					return;
				} else{
					QQShareHelper.shareViaProxy(activity, shareInfo, ChannelUtils.getChannel());
	                reportShare("qq");
					
					if (this.shareCallback != null) {
						this.shareCallback.call("7");
		            }
				}
				
			}
		}else if(id ==AppResources.Id.tv_share_qzone){// 空间
			QZoneShareHelper.shareViaProxy(activity, shareInfo, ChannelUtils.getChannel());
			reportShare("qzone");
			if (this.shareCallback != null) {
				this.shareCallback.call("2");
			}
		} else if (id == AppResources.Id.tv_change_font) {
        	// The font item calls fetchConfig on the service the router returns for these keys,
        	// passing fontCallback. It does not report a share or call the share callback.
        	Router.getService("settings", "config", IUserConfigService.class).fetchConfig(activity, this.fontCallback);
        } else if (id == AppResources.Id.tv_download_pic) {
			if (this.downloadCallback != null){
				this.downloadCallback.call();
			}
			
		} else if (id == AppResources.Id.tv_go_home) {
			Router.startMainActivity(this.activity);
			
		} else if (id==AppResources.Id.tv_share_system) {
			// The message is the title, the URL and a fixed suffix joined by spaces. With a null
			// image path, shareToSystem builds a plain-text intent.
			shareToSystem(activity, shareInfo.getTitle()+" "+this.shareInfo.getUrl()+" 来自示例资讯", shareInfo.getContent(), null);
		}
        // Every branch reaches this line except the empty-URL return above, so picking any item
        // closes the sheet.
        dismissDialog();
    }

    public static class Builder {

        private rx.functions.Action1 shareCallback;
        private rx.functions.Action0 downloadCallback;
        private IUserConfigService.UserConfigCallback fontCallback;
        private Activity activity;
        private ShareInfo shareInfo;

        /**
         * shareInfo must not be null, because the ShareMenu constructor calls getTitle on it at
         * once.
         */
        public Builder(Activity activity, ShareInfo shareInfo) {
            this.activity = activity;
            this.shareInfo = shareInfo;
        }


        public Builder setShareCallback(rx.functions.Action1 shareCallback) {
            this.shareCallback = shareCallback;
            return this;
        }

        public Builder setFontCallback(IUserConfigService.UserConfigCallback fontChangeListener) {
            this.fontCallback = fontChangeListener;
            return this;
        }

        public Builder setDownloadCallback(rx.functions.Action0 downloadCallback) {
            this.downloadCallback = downloadCallback;
            return this;
        }

        /**
         * Each build starts the thumbnail thread, which loads over the network whenever imgUrl is
         * set.
         */
        public ShareMenu build() {
            return new ShareMenu(this);
        }
    }


	  /**
	   * Package-private so CopyOkCallback can call it from the main-thread worker.
	   */
	  static void showCopyOk() {
		  ToastUtil.show(AppResources.Strings.copy_ok);
	}


	/**
	 * 调用系统分享
	 * @param context
	 * @param msgTitle 标题
	 * @param msgText 内容
	 * @param imgPath 分享图片路径
	 */
	public void shareToSystem(Context context,String msgTitle,String msgText,String imgPath){
		// With a non-empty path to an existing file, the file is attached as a stream with type
		// image/jpg. A null or empty path gives text/plain. The title is put into the subject,
		// title and text extras before the chooser is started.
		Intent intent = new Intent(Intent.ACTION_SEND);  
		if(imgPath != null && !imgPath.equals("")) {  
			File f = new File(imgPath);  
			if (f != null && f.exists() && f.isFile()) {   
				intent.setType("image/jpg");    
				Uri u = Uri.fromFile(f);   
				intent.putExtra(Intent.EXTRA_STREAM, u);
			}
		}else{
			intent.setType("text/plain");   // 纯文本
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		intent.putExtra(Intent.EXTRA_TITLE,msgTitle);
		intent.putExtra(Intent.EXTRA_TEXT, msgTitle);  
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(Intent.createChooser(intent, "分享到:")); 
	}
	
	/**
	 * Logs the event with the stats agent, then posts the share to the server. A shareContentType
	 * of 0 reports news and any other value reports video. The request runs on the io scheduler,
	 * and its result or error is delivered on the main thread to the shared callbacks.
	 */
	private void reportShare(String shareChannel) {
		QHStatAgent.onEvent(this.activity, "share", "" + shareChannel, 1);

		ApiService apiService = ApiClientFactory.getApiService();
        int shareType=shareInfo.getShareContentType();
        String contentType=shareType==0?"news":"video";
		rx.Observable<ModelBase> observable = apiService.shareNews(this.shareInfo.getUrl(), this.shareInfo.getNid(),contentType);
		observable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
				.subscribe(ResultCallback.getInstance(), ErrorCallback.getInstance());
	}

    /**
     * Receives each share-report result on the main thread through ResultCallback.
     */
    static void onShareResult(ModelBase it) {
    	
    }
  }
