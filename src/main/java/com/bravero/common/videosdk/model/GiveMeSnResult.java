package com.bravero.common.videosdk.model;

/**
 * Reply of /livingv2/giveMeSn; errno 0 means the sn was accepted.
 */
public class GiveMeSnResult {
    private int errno;

    public int getErrno() {
        return errno;
    }

}
