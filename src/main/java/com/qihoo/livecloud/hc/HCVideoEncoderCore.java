/*
 * Wraps an H.264 MediaCodec encoder whose input is a Surface, and forwards each encoded frame to a
 * LiveCloudRecorder. The intended order of calls is: construct it, call SetPublish, render into
 * getInputSurface(), call drainEncoder(false) repeatedly, then call drainEncoder(true) and
 * release(). Drain passes run one at a time on a single worker thread, which owns the buffer info,
 * stored SPS/PPS, timestamp index and lag timer. Bitrate changes arrive through recorderState on
 * the recorder's thread. They are passed through an atomic value and applied by the drain thread
 * just before a frame is handed over.
 */
package com.qihoo.livecloud.hc;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import com.qihoo.livecloud.LiveCloudRecorder;
import com.qihoo.livecloud.recorder.callback.RecorderStateCallBack;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.Stats;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("NewApi")
public class HCVideoEncoderCore implements RecorderStateCallBack {
	private static final String TAG = "VideoEncoderCore";
	private static final String MIME_TYPE = "video/avc";
	
	private Surface mInputSurface;
	/**
	 * Runs drain tasks one after another on a single worker, so the fields that drainEncoder
	 * mutates are never touched by two drain passes at once.
	 */
	ExecutorService mThreadPool = Executors.newSingleThreadExecutor();

	private MediaCodec mEncoder;
	private MediaCodec.BufferInfo mBufferInfo;
	private int mWidth;
	private int mHeight;
	private LiveCloudRecorder mPublish;
	private int mBitRate;
	private int mFps;
    /**
     * Holds the previous bitrate reported by recorderState, so each stats report can carry the
     * change since the last one.
     */
    private int mLastSdkBitrate = 0;
    
    /**
     * Holds a copy of the codec-config payload, which is prepended to every key frame before it is
     * sent.
     */
    byte []sps_pps = null;
    /**
     * Read position into HCCameraSurfaceRenderer.g_timestamps; it is reset to 0 whenever it
     * reaches 100.
     */
    private int  m_n_stamp_index = 0;
    
    /**
     * Wall-clock milliseconds of the previous frame sent, 0 until the first one; used only to log
     * gaps between frames.
     */
    long ltime = 0;
    long tmptime= 0;
    int  interval = 0;
    

	/**
	 * If creating, configuring or starting the codec throws, any partly built codec is released
	 * and mEncoder and mInputSurface stay null. No exception reaches the caller, so a null input
	 * surface is the only sign of failure.
	 */
	public HCVideoEncoderCore(int width, int height, int bitRate, int FrameRate, int IFrameInterval, File outputFile, int encodeLevel) {
		try {
			mBufferInfo = new MediaCodec.BufferInfo();
			if (Logger.LOG_ENABLE) {
				Logger.e(TAG, "VideoEncoderCore width : " + width + " height : " + height);
			}
			MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
			
			mWidth = width;
			mHeight = height;
			
			// Surface color format tells the codec that input comes from createInputSurface rather
			// than from queued byte buffers.
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
			format.setInteger(MediaFormat.KEY_FRAME_RATE, FrameRate);
			format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFrameInterval);
			format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
			if (Logger.LOG_ENABLE) {
				Logger.d(TAG, "format: " + format);
			}

			mBitRate = bitRate;
			mFps = FrameRate;
			// Seeding with the configured rate makes the first callback's reported change relative
			// to the starting bitrate.
			mLastSdkBitrate = mBitRate;

			mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
			mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			// MediaCodec requires the input surface to be created after configure and before
			// start.
			mInputSurface = mEncoder.createInputSurface();
			mEncoder.start();

		} catch (Throwable throwable) {
			if (mEncoder != null) {
				try {
					mEncoder.release();
				} catch (Throwable t) {}
				mEncoder = null;
			}
			mInputSurface = null;
		}
	}

	/**
	 * 
	 * SetPublish()将LiveCloudRecorder对象引入
	 */
	public void SetPublish(LiveCloudRecorder _publish){
		// Until this is set, drained frames are released without being sent, because mPublish is
		// null.
		mPublish = _publish;
		// Registering here routes the recorder's bitrate events to recorderState.
		mPublish.setRecorderStateCallBack(this);
	}

	
	/**
	 * 
	 * getInputSurface()获取输入视频的DisplaySurface
	 * 
	 * @see Surface
	 */	
	public Surface getInputSurface() {
		return mInputSurface;
	}

	
	/**
	 * 
	 * release()释放VideoEncoderCilie的MediaCodec对象
	 */	
	public void release() {
		if (Logger.LOG_ENABLE) {
			Logger.d(TAG, "releasing encoder objects");
		}
		try {
			// shutdownNow interrupts the worker, which ends an end-of-stream polling loop; waiting
			// for termination keeps the codec from being stopped while a drain pass still uses it.
			mThreadPool.shutdownNow();
			mThreadPool.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
			if (mEncoder != null) {
				mEncoder.stop();
				mEncoder.release();
				mEncoder = null;
			}
			
		} catch (Throwable e) {
			// On any failure the references are simply dropped and nothing is retried.
			mEncoder = null;
			mThreadPool = null;
		}
		
	}

	/**
	 * 
	 * drainEncoder()从VideoEncoderCilie的MediaCodec对象中读取视频硬编码后的数据
	 * 
	 * @param endOfStream : false(不断循环读取数据) ,true(读取最后一次数据)
	 * 
	 * @see MediaCodec
	 * @see MediaFormat
	 * @see MediaCodec.BufferInfo
	 */	
	public void drainEncoder(boolean endOfStream) {
		// Only queues one drain pass and returns at once. With false, the pass ends when no output
		// appears within 10 ms; with true, it first signals end of input and keeps polling until
		// the end-of-stream flag arrives or the worker is interrupted.
		final boolean end_of_stream = endOfStream;
		mThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				final long TIMEOUT_USEC = 10000L;
				if (end_of_stream) {
					if (Logger.LOG_ENABLE) {
						Logger.d(TAG, "sending EOS to encoder");
					}
					mEncoder.signalEndOfInputStream();
				}
				ByteBuffer[] encoderOutputBuffers = null;
				try {
					// Output data is later read from this array using the index that
					// dequeueOutputBuffer returns, so the array is fetched again on
					// INFO_OUTPUT_BUFFERS_CHANGED.
					encoderOutputBuffers = mEncoder.getOutputBuffers();
				} catch (Throwable throwable) {}
				while (true) {
					// -1 equals INFO_TRY_AGAIN_LATER. A failed dequeue ends this drain run.
					int encoderStatus = -1;
					try {
						encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
					} catch (Throwable throwable) {
						break;
					}
					if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
						// During end of stream an empty poll keeps looping; otherwise it ends the
						// pass so the worker is free for the next queued pass.
						if (end_of_stream && !Thread.currentThread().isInterrupted()) {
							if (Logger.LOG_ENABLE) {
								Logger.d(TAG, "no output available, spinning to await EOS");
							}
						} else {
							break;
						}
					} else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
						encoderOutputBuffers = null;
						try {
							encoderOutputBuffers = mEncoder.getOutputBuffers();
						} catch (Throwable throwable) {}
					} else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
					} else if (encoderStatus < 0) {
						if (Logger.LOG_ENABLE) {
							Logger.d(TAG, "unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
						}
					} else {

						if (encoderOutputBuffers != null) {
							ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
							if (encodedData != null) {
								// The codec-config buffer is stored rather than sent; setting its
								// size to 0 below makes the frame branch skip it.
								if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
									if (Logger.LOG_ENABLE) {
										Logger.d(TAG, "ignoring BUFFER_FLAG_CODEC_CONFIG");
									}
									if (mBufferInfo.size > 0){
										if (Logger.LOG_ENABLE) {
											Logger.e(TAG, "H264NT_config");
										}
										byte[] b = new byte[mBufferInfo.size];
										encodedData.get(b);
										sps_pps = new byte[b.length];
										System.arraycopy(b, 0, sps_pps, 0, b.length);
									
									}
									mBufferInfo.size = 0;
								}
								if (mBufferInfo.size != 0) {
									((Buffer) encodedData).position(mBufferInfo.offset);
									((Buffer) encodedData).limit(mBufferInfo.offset + mBufferInfo.size);
									byte[] b = new byte[mBufferInfo.size];
									encodedData.get(b);
									if((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_SYNC_FRAME) != 0){
                                        // key frames are sent with the stored SPS/PPS prepended
                                        byte[] b2 = new byte[sps_pps.length + b.length];
                                        System.arraycopy(sps_pps, 0, b2, 0, sps_pps.length);
                                        System.arraycopy(b, 0, b2, sps_pps.length, b.length);

                                        try {
											int n_intevl = 0;
                                            // The first frame only starts the timer; after that,
                                            // any gap of 67 ms or more between frames is logged.
                                            if (ltime == 0) {
                                                ltime = (long)System.currentTimeMillis();
                                            } else {
                                                n_intevl = (int)(System.currentTimeMillis()-ltime);
                                                if(n_intevl >= 67){
                                                    if(Logger.LOG_ENABLE){
                                                        Logger.e(TAG,"lag is " + n_intevl);
                                                    }
                                                }
												
                                                ltime = (long)System.currentTimeMillis();
                                            }
                                            if (Logger.LOG_ENABLE) {
                                                Logger.e(TAG, "spspps*******************************************");
                                            }
											
                                            if (mPublish != null) {
                                            	long n_time_stamp = 0;
                                            	// Index 99 is used and then incremented to 100, so
                                            	// the next frame resets it to 0 before reading;
                                            	// slots 0 to 99 are cycled.
                                            	if (m_n_stamp_index >= 100){
                                            		m_n_stamp_index = 0;
                                            	}
                                            	n_time_stamp = HCCameraSurfaceRenderer.g_timestamps[m_n_stamp_index];
                                            	// A renderer timestamp that is missing (0 or less)
                                            	// or more than 1000 ms away from now is replaced by
                                            	// the current time. For example, a stored 5000 with
                                            	// now at 7000 differs by 2000, so 7000 is sent.
                                            	if (n_time_stamp <= 0) {
                                            		n_time_stamp = (long)System.currentTimeMillis();
                                            	}else{
                                            		if (Math.abs(n_time_stamp - (long)System.currentTimeMillis()) > 1000){
                                            			n_time_stamp = (long)System.currentTimeMillis();
                                            			if (Logger.LOG_ENABLE) {
                                                            Logger.e(TAG, "timestamp err!!!");
                                                        }
                                            		}
                                            	}
                                            	// Any pending bitrate change is applied here, on the
                                            	// drain thread, before this frame is sent.
                                            	adj();
                                                mPublish.videoInput(b2, b2.length, n_time_stamp);
                                                m_n_stamp_index++;
                                            }
                                        } catch (Throwable throwable) {}
									}else{

										try {
                                            int n_intevl = 0;
                                            if (ltime == 0) {
                                                ltime = (long)System.currentTimeMillis();
                                            } else {
                                                n_intevl = (int)(System.currentTimeMillis()-ltime);
                                                if(n_intevl >= 67){
                                                    if(Logger.LOG_ENABLE){
                                                        Logger.e(TAG,"lag is " + n_intevl);
                                                    }
                                                }
												
                                                ltime = (long)System.currentTimeMillis();
                                            }
                                            if (Logger.LOG_ENABLE) {
                                                Logger.e(TAG, "###############################################");
                                            }

                                            
                                            if (mPublish != null) {
                                            	long n_time_stamp = 0;
                                            	if (m_n_stamp_index >= 100){
                                            		m_n_stamp_index = 0;
                                            	}
                                            	n_time_stamp = HCCameraSurfaceRenderer.g_timestamps[m_n_stamp_index];
                                            	if (n_time_stamp <= 0) {
                                            		n_time_stamp = (long)System.currentTimeMillis();
                                            	}else{
                                            		// Here a difference of exactly 1000 ms already
                                            		// triggers the fallback, whereas the key-frame path
                                            		// needs more than 1000.
                                            		if (Math.abs(n_time_stamp - (long)System.currentTimeMillis()) >= 1000){
                                            			n_time_stamp = (long)System.currentTimeMillis();
                                            			if (Logger.LOG_ENABLE) {
                                                            Logger.e(TAG, "timestamp err!!!");
                                                        }
                                            		}
                                            	}
                                            	adj();
                                                mPublish.videoInput(b, b.length, n_time_stamp);
                                                m_n_stamp_index++;
                                            }
                                        } catch (Throwable throwable) {}
									}

									if (Logger.LOG_ENABLE) {
										Logger.d(TAG, "sent " + mBufferInfo.size + " bytes to muxer, ts=" + mBufferInfo.presentationTimeUs);
									}
								}
								try {
									// The payload has already been copied, so the buffer can go
									// back to the codec for reuse.
									mEncoder.releaseOutputBuffer(encoderStatus, false);
								} catch (Throwable throwable) {}

								// The end-of-stream flag ends the pass whether or not an end of
								// stream was requested; only the log message differs.
								if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
									if (!end_of_stream) {
										if (Logger.LOG_ENABLE) {
											Logger.d(TAG, "reached end of stream unexpectedly");
										}
									} else {
										if (Logger.LOG_ENABLE) {
											Logger.d(TAG, "end of stream reached");
										}
									}
									break;
								}
							} else {
								// A null buffer slot or a missing buffer array ends the pass
								// without releasing the dequeued index.
								break;
							}
						} else {
							break;
						}
					}
				}
			}
		});

	}

    @Override
    public void recorderState(int sessionId , int stream, int bps) {
        if (Logger.LOG_ENABLE) {
            Logger.e(TAG, "recorderState sessionId=" +sessionId + " event=" + stream + " param=" + bps);
        }
        setMediaCodecBitrate(bps);
        
        if (mPublish != null && mPublish.getConfig() != null){
	        StringBuffer paramsbuffer = new StringBuffer();
	        // For example, a last rate of 800000 and bps of 600000 give a change of -200000; the
	        // same value is sent under two keys.
	        int change_bps = bps - mLastSdkBitrate;
	        paramsbuffer.append("b_sdk_bps=").append(bps)
	        .append("&b_bps=").append(mBitRate)
	        .append("&b_c_bps=").append(change_bps)
	        .append("&b_c_sdk_bps=").append(change_bps)
	        .append("&b_fps=").append(mFps)
	        .append("&b_w=").append(mWidth)
	        .append("&b_h=").append(mHeight);
	        if (Logger.LOG_ENABLE) {
	            Logger.e(TAG, "recorderState sessionId2=" + paramsbuffer.toString());
	        }
	        Stats.notifyCommonStat(mPublish.getConfig().getSid(), "autobps", 401, 0, paramsbuffer.toString());
        }

        // Updated after the report so that the next call's change is measured against this rate.
        mLastSdkBitrate = bps;
    }
    
    /**
     * -1 means no change is pending; positive values wait here until adj applies them.
     */
    private AtomicInteger targetBitrate = new AtomicInteger(-1);
    
    /**
     * Does not touch the codec; it only stores the value, which adj applies on the drain thread.
     * The value is dropped if the encoder failed to build.
     */
    private void setMediaCodecBitrate(int bitrate){
    	if (mEncoder == null){
    		if (Logger.LOG_ENABLE) {
                Logger.e(TAG, "setMediaCodecBitrate mEncoder is null!");
            }
    		return;
    	}
    	
    	targetBitrate.set(bitrate);
    	
    	if (Logger.LOG_ENABLE) {
            Logger.e(TAG, "setMediaCodecBitrate=" + bitrate + " is OK");
        }
    	
    }
    
    // applies a pending bitrate change to the running encoder
    private void adj(){
    	// getAndSet consumes the value, so each change is applied once. If 600000 and then 500000
    	// arrive before the next frame, only 500000 is applied; values of 0 or less are ignored.
    	int bitrate = targetBitrate.getAndSet(-1);
    	if (bitrate > 0){
	    	Bundle params = new Bundle();
	    	params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
	    	mEncoder.setParameters(params);
    	}
    }
}
