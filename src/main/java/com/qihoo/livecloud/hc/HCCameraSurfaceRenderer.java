/*
 * GLSurfaceView renderer that brings camera frames in through a SurfaceTexture bound to an
 * external texture and draws them to the view. When the beauty feature is supported, it also feeds
 * those frames to a video encoder. onSurfaceCreated builds the GL objects and hands the
 * SurfaceTexture to the callback. setCameraPreviewSize supplies the incoming size that drawing
 * waits for. Each onDrawFrame latches the newest camera image, starts or updates the encoder,
 * forwards frames, and draws the preview through a soften filter. notifyPausing releases the
 * GL-side objects so the next surface creation rebuilds them.
 */
package com.qihoo.livecloud.hc;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;

import com.qihoo.livecloud.tools.CodecConfig;
import com.qihoo.livecloud.tools.Logger;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class HCCameraSurfaceRenderer implements GLSurfaceView.Renderer{
    private static final String TAG = "HCCameraSurfaceRenderer";

    /** 时间戳列表长度 */
	public final static int TIME_STAMP_LEN = 100;
    /** 正交投影矩阵 */
    public static float[] mDisplayProjectionMatrix = new float[16];
    /** 记录时间的列表 */
    public static long[] g_timestamps = new long[TIME_STAMP_LEN];
    
    /** 用于纹理变换的矩阵 */
    private final float[] mSTMatrix = new float[16];
    /**
     * Stays -1 until onSurfaceCreated creates the camera texture. The same id goes to the encoder
     * and the soften filter, so all of them sample one camera image.
     */
    private int mTextureId;
    private SurfaceTexture mSurfaceTexture;
    private HCTextureMovieEncoder mVideoEncoder;
    /** OpenGL的全屏实例 */
    private HCFullFrameRect mFullScreen;
    
    /**
     * Set by either setCameraPreviewSize overload and cleared in onDrawFrame after the size is
     * pushed into the full-frame program, so setTexSize runs once per size change and on the GL
     * thread.
     */
    private boolean mIncomingSizeUpdated;
    private int mIncomingWidth;
    private int mIncomingHeight;
    // 推流的码率，fps，I帧间隔
    private int mIncomingBitrate = 512*1000;
    private int mIncomingFps = 30;
    private int mIframeInterval = 1;
	/**
	 * Raised in onSurfaceCreated because a new EGL context may now be current. An already running
	 * encoder then gets that context on the next frame instead of a frame, and starting the
	 * encoder clears the flag because it is handed the current context directly.
	 */
	private boolean m_b_need_updateegl = false;
	/**
	 * Stays false until a preview size is set; the beauty and encoding branch of onDrawFrame does
	 * nothing before then.
	 */
	private boolean m_b_init = false;
    // 录制模式：水平或垂直
    private int mRecordingMode;
    /** 编码质量 */
    private int mEncoderQuality = 1;
    /** 编码宽高 */
	private int mEncoderWidth;
	/**
	 * Filled only by getEncoderWidthAndHeight, and stays 0 when the mode and quality match none of
	 * its cases.
	 */
	private int mEncoderHeight;
    private HCDrawable2d mRectDrawable;
    private HCSprite2d mRect;

    /**
     * mNeedMirro governs the encoder output and mNeedPreviewMirro the on-screen texture
     * coordinates. By default only the encoded stream is mirrored.
     */
    private boolean mNeedMirro = true;
    private boolean mNeedPreviewMirro = false;
    private Context mContext;
    private RendererCallback callback;
    
    /**
     * A size of -1 means no preview size is known yet, so onDrawFrame draws nothing until
     * setCameraPreviewSize is called.
     */
    public HCCameraSurfaceRenderer(HCTextureMovieEncoder movieEncoder, RendererCallback callback, Context context, int recordingMode) {
        this.callback = callback;
		mContext=context;
        mTextureId = -1;
        mIncomingSizeUpdated = false;
        mIncomingHeight = mIncomingWidth = -1;
        mRecordingMode=recordingMode;
        mVideoEncoder = movieEncoder;
    }
    public interface RendererCallback{
        void onSurfaceCreated(SurfaceTexture previewTexture);
        void onSurfaceChanged(SurfaceTexture previewTexture);
    }

    /**
     * These values are read only when the encoder is started in onDrawFrame, so changes made while
     * it is recording are not passed to the running encoder by this class.
     */
    public void setBitrateAndMaxFpsAndIframeInterval(int bitrate,int maxFps,int iframeInterval){
        this.mIncomingBitrate = bitrate;
        this.mIncomingFps = maxFps;
        this.mIframeInterval = iframeInterval;
	}
    public void setBitrateAndMaxFps(int bitrate,int maxFps){
        this.mIncomingBitrate = bitrate;
        this.mIncomingFps = maxFps;
	}
    
    public void setBitrate(int bitrate){
        this.mIncomingBitrate = bitrate;
    }
    public void setMaxFps(int maxFps){
        this.mIncomingFps = maxFps;
    }
    public void setIframeInterval(int iframeInterval){
        this.mIframeInterval = iframeInterval;
    }
    
    /**
     * Qualities 1, 2 and 3 select 360p, 720p and 1080p in getEncoderWidthAndHeight. Any other
     * value leaves the previous encoder size in place.
     */
    public void setEncoderQuality(int quality){
        this.mEncoderQuality  =quality;
    }
    
    /**
     * Mode 1 gives landscape sizes and mode 2 the same sizes swapped. For example, mode 1 with
     * quality 3 gives 1920x1080, and mode 2 with quality 2 gives 720x1280.
     */
    private void getEncoderWidthAndHeight(){
        if (mRecordingMode == 1) {
            switch (mEncoderQuality) {
                case 1:
                    mEncoderWidth = 640;
                    mEncoderHeight = 360;
                    break;
                case 2:
                    mEncoderWidth = 1280;
                    mEncoderHeight = 720;
                    break;
                case 3:
                    mEncoderWidth = 1920;
                    mEncoderHeight = 1080;
                    break;
                default:
                    break;
            }
        } else if (mRecordingMode == 2) {
            switch (mEncoderQuality) {
                case 1:
                    mEncoderWidth = 360;
                    mEncoderHeight = 640;
                    break;
                case 2:
                    mEncoderWidth = 720;
                    mEncoderHeight = 1280;
                    break;
                case 3:
                    mEncoderWidth = 1080;
                    mEncoderHeight = 1920;
                    break;
                default:
                    break;
            }
        }
		if (Logger.LOG_ENABLE) {
			Logger.e(TAG, "mEncoderWidth="+mEncoderWidth+" mEncoderHeight="+mEncoderHeight);
		}
    }
    
    /**
     * Next write slot in g_timestamps; it wraps back to 0 after slot 99 is written.
     */
    private int m_n_stamp_index = 0;
    /**
     * Evaluated once per renderer, so the choice between the plain draw path and the beauty/encode
     * path is fixed for its lifetime.
     */
    private boolean enableMeiyan = isMeiyanSupported();
    
    /**
     * True only when the SDK level is at least KitKat, the device model is not excluded, and
     * CodecConfig reports hardware encoding.
     */
    public static boolean isMeiyanSupported() {
        if (isSupportBuildVersion() && isSupportModel() && CodecConfig.getInstance().supportHardwareEncode()) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isSupportBuildVersion() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.KITKAT) { // ~4.4
            return false;
        }
        return true;
    }

    /**
     * The exclusion set is rebuilt on every call and holds a single model string, which must match
     * Build.MODEL exactly.
     */
    private static boolean isSupportModel() {
        final String model = Build.MODEL;
        Set<String> blacklist = new HashSet<String>();
        blacklist.add("Coolpad 8702D");
        if (blacklist.contains(model)) {
            return false;
        }
        return true;
    }
    
    public void stopRecording() {
		if (mVideoEncoder != null) {
	        mVideoEncoder.stopRecording();
		}
    }
    
    /**
     * Sizes go back to -1 so onDrawFrame skips drawing until a new size arrives. The drawable and
     * sprite are nulled so onSurfaceCreated recreates them, while m_b_init keeps its value.
     */
    public void notifyPausing() {
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mFullScreen != null) {
            mFullScreen.release(false);
            mFullScreen = null;
        }
    	mRectDrawable = null;
    	mRect = null;
        
        if (mTextureProgram != null) {
        	mTextureProgram.release();
        	mTextureProgram = null;
        }
        if (m_gpubeauty != null) {
        	m_gpubeauty.onDestroy();
        	m_gpubeauty = null;
        }
        mIncomingHeight = mIncomingWidth = -1;
    }
    private int m_scale_dectect;
    private int m_scale_watch;
    /**
     * scale_dectect divides the incoming size handed to the soften filter; for example, 1280x720
     * with a scale of 2 gives a 640x360 source. scale_watch is only stored here. The ortho matrix
     * maps 0..width and 0..height onto clip space.
     */
    public void setCameraPreviewSize(int width, int height,int scale_dectect,int scale_watch) {
    	m_b_init = true;
		mIncomingWidth = width;
		mIncomingHeight = height;
        m_scale_dectect = scale_dectect;
        m_scale_watch = scale_watch;
        Matrix.orthoM(mDisplayProjectionMatrix, 0, 0f, mIncomingWidth, 0.0f, mIncomingHeight, -1f, 1f);
        mIncomingSizeUpdated = true;
    }
    /**
     * Keeps any scale set earlier, and falls back to 1 when none was ever set so the divisions in
     * onDrawFrame use the full size.
     */
    public void setCameraPreviewSize(int width, int height) {
    	m_b_init = true;
        if (m_scale_dectect == 0) {
            m_scale_dectect = 1;
        }
		mIncomingWidth = width;
		mIncomingHeight = height;
        Matrix.orthoM(mDisplayProjectionMatrix, 0, 0f, mIncomingWidth, 0.0f, mIncomingHeight, -1f, 1f);
        mIncomingSizeUpdated = true;
    }

    /**
     * Sets the flags only; the encoder receives the mirroring choice the next time it is started
     * in onDrawFrame.
     */
    public void SetIsFrontCamera(boolean b) {
    	mNeedMirro = b;
    	mNeedPreviewMirro = b;
    }

    /**
     * Unlike SetIsFrontCamera, this pushes the flag to the encoder at once, and it does so without
     * a null check, so an encoder must have been supplied.
     */
    public void SetIsFrontCameraAndNotify(boolean b) {
        mNeedMirro = b;
        mVideoEncoder.SetIsNeedMirro(mNeedMirro);
        mNeedPreviewMirro = b;
    }
    /**设置推流副线程是否执行镜像操作*/
    public void setNeedMirro(boolean isMirro) {
        mNeedMirro = isMirro;
        if (mVideoEncoder != null) {
        	mVideoEncoder.SetIsNeedMirro(mNeedMirro);
		}
    }
    
    /**返回是否设置了推流编码镜像操作*/
    public boolean isMirro() {
    	return mNeedMirro;
    }
    
    /**设置预览镜像操作*/
    public void setNeedPreviewMirro(boolean isPreviewMirro) {
    	mNeedPreviewMirro = isPreviewMirro;
    }
    
    /**返回是否设置了预览镜像操作*/
    public boolean isPreviewMirro() {
    	return mNeedPreviewMirro;
    }
    
    /** 美颜强度 */
    float m_f_meiyan_index_inner = 0.0f;
    
    /**
     * A level from 0.1 to 1.0 makes the preview draw with the soften level applied and filter mode
     * 1; any other value draws with mode 0. The level is also sent to the encoder on every
     * beauty-path frame.
     */
    public void setMeiyanIndex(float index) {
    	m_f_meiyan_index_inner = index;
    }
    
    public float getMeiyanIndex() {
    	return m_f_meiyan_index_inner;
    }
    HCTexture2dProgram mTextureProgram;
    HCGPUImageFilterQhSoften m_gpubeauty;
    /**
     * Time in milliseconds of the last frame passed to the encoder, where 0 means none has been
     * passed yet.
     */
    long m_n_ctrl_encode_fps = 0;
    /**
     * Surface size from onSurfaceChanged, used as the destination rectangle when the soften filter
     * draws.
     */
    int m_surface_width;
    int m_surface_height;
	 /**
	  * Called when the surface is created or recreated.
	  * <p>
	  * Called when the rendering thread starts and whenever the EGL context is lost. The EGL context
	  * will typically be lost when the Android device awakes after going to sleep.
	  * <p>
	  * Since this is not called from the main UI thread, we can't touch any views from here.
	  * <p>
	  * @param config     The EGLConfig used by the current context.
	  * @see android.opengl.GLSurfaceView.Renderer#onSurfaceCreated(javax.microedition.khronos.opengles.GL10, javax.microedition.khronos.egl.EGLConfig)
	  */
	 @Override
	    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // The camera texture and SurfaceTexture are recreated below, so the encoder will need the
        // new context.
        m_b_need_updateegl = true;
        /* 创建GLSprite */
        mFullScreen = new HCFullFrameRect(new HCTexture2dProgram(HCTexture2dProgram.ProgramType.TEXTURE_EXT));
        // mFullScreen is rebuilt on every call, while the drawable, sprite and 2D program are kept
        // if they still exist.
        if (mRectDrawable == null) {
        	mRectDrawable = new HCDrawable2d(HCDrawable2d.Prefab.RECTANGLE);
    	}
        if (mRect == null) {
        	mRect = new HCSprite2d(mRectDrawable);
    	}
        if (mTextureProgram == null) {
        	mTextureProgram = new HCTexture2dProgram(HCTexture2dProgram.ProgramType.TEXTURE_2D);
		}
	    //create a new texture for camera preview
	    mTextureId = mFullScreen.createTextureObject();
	    //create a surface texture and pass it to the camera
	    mSurfaceTexture = new SurfaceTexture(mTextureId);
        // Gives the caller the new SurfaceTexture so camera frames can be routed into mTextureId.
        callback.onSurfaceCreated(mSurfaceTexture);
	 }
	 /**
	  * Called when the surface changed size.
	  * <p>
	  * Called after the surface is created and whenever the OpenGL ES surface size changes.
	  * <p>
	  * Since this is not called from the main UI thread, we can't touch any views from here.
	  * <p>
	  * @param width     The new width, in pixels.
	  * @param height    The new height, in pixels.
	  * @see android.opengl.GLSurfaceView.Renderer#onSurfaceChanged(javax.microedition.khronos.opengles.GL10, int, int)
	  */
	 @Override
	    public void onSurfaceChanged(GL10 unused, int width, int height) {
		// Passes the same SurfaceTexture created in onSurfaceCreated.
		callback.onSurfaceChanged(mSurfaceTexture);
	    m_surface_width = width;
	    m_surface_height = height;
	 }
	 /**
	  * Called to draw the current frame.
	  * <p>
	  * Without beauty support the camera texture is drawn directly; otherwise frames are also
	  * passed to the encoder and the preview is drawn through the soften filter.
	  * <p>
	  * @see android.opengl.GLSurfaceView.Renderer#onDrawFrame(javax.microedition.khronos.opengles.GL10)
	  */
	 @TargetApi(17)
	 @Override
	    public void onDrawFrame(GL10 unused) {
        if (mSurfaceTexture != null) {
            // Latches the newest camera frame into mTextureId. This must come before
            // getTransformMatrix, because the matrix describes the latched frame.
            mSurfaceTexture.updateTexImage();
        	if (!enableMeiyan) {
                // Nothing is drawn until a positive preview size has been set.
                if (mIncomingWidth > 0 && mIncomingHeight > 0) {
                    if (mIncomingSizeUpdated) {
                        mFullScreen.getProgram().setTexSize(mIncomingWidth, mIncomingHeight);
                        mIncomingSizeUpdated = false;
                    }
                    mSurfaceTexture.getTransformMatrix(mSTMatrix);
                    mFullScreen.drawFrame(mTextureId, mSTMatrix, false);
                }
        	} else if (m_b_init) {
                if (mVideoEncoder != null) {
                    // 传递参数 美颜参数 调节参数
                	mVideoEncoder.SetMeiyanIndex(m_f_meiyan_index_inner);

                    // On the first beauty frame, the encoder starts with the current EGL context
                    // so it can share the camera texture. It also receives the encoder size, rate
                    // settings, incoming size and scale.
                    if (false == mVideoEncoder.isRecording()) {
						// The encoder size must be computed before EncoderConfig reads it.
						getEncoderWidthAndHeight();
                        mVideoEncoder.startRecording(new HCTextureMovieEncoder.EncoderConfig(null, 
        	                    mEncoderWidth, 
        	                    mEncoderHeight, 
    	                        this.mIncomingBitrate, 
    	                        this.mIncomingFps, 
    	                        this.mIframeInterval, 
    	                        EGL14.eglGetCurrentContext(), 
    	                        mIncomingWidth, 
    	                        mIncomingHeight, 
    	                        m_scale_dectect,false),
    	                        mRecordingMode);
                        mVideoEncoder.SetIsNeedMirro(mNeedMirro);
                        mVideoEncoder.setTextureId(mTextureId);
                        m_b_need_updateegl = false;
                    }
    		        else {
    		        	// After the surface is recreated, the running encoder only switches to the
    		        	// new context on this frame, and no frame is forwarded.
    		        	if (m_b_need_updateegl) {
    		        		m_b_need_updateegl = false;
                            mVideoEncoder.updateSharedContext(EGL14.eglGetCurrentContext());
    			        }
    			        else {
    			    	    boolean b_escape_frame = false;
            	            // 控制帧率，控制编码速度
            	            if (m_n_ctrl_encode_fps == 0) {
            	        	    m_n_ctrl_encode_fps = System.currentTimeMillis();
            	            }
            	            else {
    	        	            if (System.currentTimeMillis()-m_n_ctrl_encode_fps < 1) {
            	                    b_escape_frame = true;
    	        	            }
    	        	            else {
    	        		            m_n_ctrl_encode_fps = System.currentTimeMillis();
    	        	            }
            	            }
            	        
	        	            if (!b_escape_frame) {
                	            // Records the forwarding time in the ring buffer, then advances
                	            // the index and wraps it after the hundredth slot.
                	            g_timestamps[m_n_stamp_index++] = System.currentTimeMillis();
                                mVideoEncoder.frameAvailable(mSurfaceTexture);
                                if (m_n_stamp_index >= TIME_STAMP_LEN) {
                                    m_n_stamp_index = 0;
                                }
	        	            }
    		            }
                    }
            	}

                // The preview is drawn whether or not this frame went to the encoder.
                if (mIncomingWidth > 0 && mIncomingHeight > 0) {
                    if (mIncomingSizeUpdated) {
                        mFullScreen.getProgram().setTexSize(mIncomingWidth, mIncomingHeight);
                        mIncomingSizeUpdated = false;
                    }
                    //should consider rotation and scale,may mFullScreen can do it
                    if (m_f_meiyan_index_inner >= 0.1f && m_f_meiyan_index_inner <= 1.0f) {
                		// Created lazily on the GL thread and destroyed in notifyPausing.
                		if (m_gpubeauty == null) {
                			m_gpubeauty = new HCGPUImageFilterQhSoften(mContext);
        				}
                        mSurfaceTexture.getTransformMatrix(mSTMatrix);
                    	m_gpubeauty.setSoftenLevel(m_f_meiyan_index_inner);
                    	// The mirrored texture coordinates flip only the preview, since encoder
                    	// mirroring is set separately.
                    	if (mNeedPreviewMirro) {
    						// The source size is the preview size divided by m_scale_dectect, and
    						// the target is the whole surface.
    						m_gpubeauty._onDraw(
    	                        mTextureId,
    	                        mIncomingWidth/m_scale_dectect,
    	                        mIncomingHeight/m_scale_dectect,
    	                        0, 0, 0, m_surface_width, m_surface_height,
    	                        mFullScreen.GetRectDrawable().getVertexArray(),
    	                        mFullScreen.GetRectDrawable().getTexMirroCoordArray(), 
    	                        1, null, mSTMatrix, 0.6f);
    					} else {
    						m_gpubeauty._onDraw(
    								mTextureId,
    								mIncomingWidth/m_scale_dectect,
    								mIncomingHeight/m_scale_dectect,
    								0, 0, 0, m_surface_width, m_surface_height,
    								mFullScreen.GetRectDrawable().getVertexArray(),
    								mFullScreen.GetRectDrawable().getTexCoordArray(),
    								1, null, mSTMatrix, 0.6f);
    					}
                    }
                    else {
                        // Same draw as above but with filter mode 0, choosing mirrored or normal
                        // texture coordinates by mNeedPreviewMirro.
                        mSurfaceTexture.getTransformMatrix(mSTMatrix);
                        if (m_gpubeauty == null) {
                        	m_gpubeauty = new HCGPUImageFilterQhSoften(mContext);
    					}
                        if (mNeedPreviewMirro) {
                            m_gpubeauty._onDraw(
                                    mTextureId,
                                    mIncomingWidth/m_scale_dectect,
                                    mIncomingHeight/m_scale_dectect,
                                    0, 0, 0, m_surface_width, m_surface_height,
                                    mFullScreen.GetRectDrawable().getVertexArray(),
                                    mFullScreen.GetRectDrawable().getTexMirroCoordArray(), 
                                    0, null, mSTMatrix, 0.6f);
    					} else {
    						m_gpubeauty._onDraw(
    								mTextureId,
    								mIncomingWidth/m_scale_dectect,
    								mIncomingHeight/m_scale_dectect,
    								0, 0, 0, m_surface_width, m_surface_height,
    								mFullScreen.GetRectDrawable().getVertexArray(),
    								mFullScreen.GetRectDrawable().getTexCoordArray(),
    								0, null, mSTMatrix, 0.6f);
    					}
                    }
                }
            }
        }
    }
}
