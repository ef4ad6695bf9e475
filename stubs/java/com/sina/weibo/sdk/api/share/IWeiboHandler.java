/*
 * Stand-in for the Sina Weibo SDK: what receives the Weibo client's requests and answers.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    /** Receives the client's requests; the stand-in client sends none. */
    interface Request {
    }

    /** Receives the client's answer to a share. */
    interface Response {
        void onResponse(BaseResponse resp);
    }
}
