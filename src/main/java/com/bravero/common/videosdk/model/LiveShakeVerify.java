package com.bravero.common.videosdk.model;

/**
 * Reply of /living/getAntiShakeVerify.
 */
public class LiveShakeVerify {
}
