package com.bravero.common.videosdk.model;

/**
 * Reply of /living/end.
 */
public class LiveEndResult {
}
