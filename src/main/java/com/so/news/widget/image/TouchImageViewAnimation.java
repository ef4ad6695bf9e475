/*
 * Animates a zoom/pan transition by linear time interpolation from the source scale and
 * translation to the destination values, timed from the moment the object is constructed. Each
 * constructor picks one of three modes: scale then translate, scale only, or translate only. A
 * caller polls canAnimate, canScaleAnimate and canTranslateAnimate, then reads getCurScale,
 * getCurX and getCurY, each of which samples the system clock itself.
 */
package com.so.news.widget.image;

public class TouchImageViewAnimation {
	private float srcScale;
	private float srcTranX;
	private float srcTranY;
	private float dstScale;
	private float dstTranX;
	private float dstTranY;

	private float curScale, curX, curY;

	public static final int SCALE_TRANSLATE = 1;
	public static final int SCALE = 2;
	public static final int TRANSLATE = 3;

	private int animationType = SCALE_TRANSLATE;

	/**
	 * Captured at construction and never reset, so the animation clock starts when the object is
	 * created.
	 */
	private long startTime = System.currentTimeMillis();
	private long curTime = System.currentTimeMillis();
	// animation's duration in milliseconds
	private long duration = 400L;

	public TouchImageViewAnimation() {

	}

	public TouchImageViewAnimation(float dstX, float dstY) {
		// In this mode the start translation stays 0 unless setSrcTranX and setSrcTranY are called
		// before the values are read.
		animationType = TRANSLATE;
		this.dstTranX = dstX;
		this.dstTranY = dstY;
	}

	public TouchImageViewAnimation(float srcScale, float dstScale, float dstX, float dstY) {
		animationType = SCALE_TRANSLATE;
		this.srcScale = srcScale;
		this.dstScale = dstScale;
		this.dstTranX = dstX;
		this.dstTranY = dstY;
	}

	public TouchImageViewAnimation(float srcScale, float dstScale, int scale) {
		animationType = SCALE;
		this.srcScale = srcScale;
		this.dstScale = dstScale;
	}

	boolean canAnimate() {
		// Elapsed time equal to the duration still counts as animating; with the default 400 ms,
		// the animation ends only after 400 ms have passed.
		if (getCurTime() - getStartTime() > getDuration())
			return false;
		else
			return true;
	}

	// SCALE_TRANSLATE scales during the first half of the duration and translates during the second half
	boolean canScaleAnimate() {
		boolean ret = false;
		switch (animationType) {
		case SCALE_TRANSLATE:
			if (getCurTime() - getStartTime() <= getDuration() / 2)
				ret = true;
			break;
		case SCALE:
			if (getCurTime() - getStartTime() <= getDuration())
				ret = true;
			break;
		case TRANSLATE:
			ret = false;
			break;
		default:
			if (getCurTime() - getStartTime() <= getDuration() / 2)
				ret = true;
		}
		return ret;
	}

	/**
	 * True for both SCALE_TRANSLATE and TRANSLATE over the full duration, so the
	 * scale-then-translate mode reports translation as possible during its scaling half too.
	 */
	boolean canTranslateAnimate() {
		boolean ret = false;
		switch (animationType) {
		case SCALE:
			ret = false;
			break;
		default:
			if (getCurTime() - getStartTime() <= getDuration())
				ret = true;
			break;
		}
		return ret;
	}

	public float getAnimationType() {
		return animationType;
	}

	public float getCurScale() {
		switch (animationType) {
		case SCALE:
			curScale = srcScale + ((getCurTime() - getStartTime()) * (dstScale - srcScale) / getDuration());
			break;
		case TRANSLATE:
			curScale = 0.0F;
			break;
		default:
			// The scale runs twice as fast to finish at half the duration: src 1, dst 2, duration
			// 400, elapsed 100 gives 1 + 100*1*2/400 = 1.5.
			curScale = srcScale + ((getCurTime() - getStartTime()) * (dstScale - srcScale) * 2.0F / getDuration());
		}
		return curScale;
	}

	public long getCurTime() {
		// Every call reads the clock again, so successive getCurScale, getCurX and getCurY calls
		// each see a slightly later time.
		curTime = System.currentTimeMillis();
		return curTime;
	}

	public float getCurX() {
		switch (animationType) {
		case SCALE:
			curX = 0.0F;
			break;
		case TRANSLATE:
			curX = srcTranX + ((getCurTime() - getStartTime()) * (dstTranX - srcTranX) / getDuration());
			break;
		default:
			// Progress is measured from the half-way mark: srcX 0, dstX 100, duration 400, elapsed
			// 300 gives (300-200)*100*2/400 = 50.
			curX = srcTranX + ((getCurTime() - getStartTime() - getDuration() / 2) * (dstTranX - srcTranX) * 2.0F / getDuration());
		}
		return curX;
	}

	public float getCurY() {
		switch (animationType) {
		case SCALE:
			curY = 0.0F;
			break;
		case TRANSLATE:
			curY = srcTranY + ((getCurTime() - getStartTime()) * (dstTranY - srcTranY) / getDuration());
			break;
		default:
			curY = srcTranY + ((getCurTime() - getStartTime() - getDuration() / 2) * (dstTranY - srcTranY) * 2.0F / getDuration());
		}
		return curY;
	}

	public float getDstScale() {
		return dstScale;
	}

	public float getDstTranX() {
		return dstTranX;
	}

	public float getDstTranY() {
		return dstTranY;
	}

	public long getDuration() {
		return duration;
	}

	public float getSrcScale() {
		return srcScale;
	}

	public float getSrcTranX() {
		return srcTranX;
	}

	public float getSrcTranY() {
		return srcTranY;
	}

	public long getStartTime() {
		return startTime;
	}


	/**
	 * Every interpolation and time check divides by or compares against this value, so it should
	 * be set before the values are polled.
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}


	public void setSrcTranX(float srcTranX) {
		this.srcTranX = srcTranX;
	}

	public void setSrcTranY(float srcTranY) {
		this.srcTranY = srcTranY;
	}
}
