package com.bravero.net;

import com.bravero.model.BaseResponse2;

import d.c.o;
import d.c.w;

public interface HitLogService {
    @d.c.e_2
    @o
    e.c_2<BaseResponse2> postHitLog(@w String url, @d.c.c_2(a = "content") String content);
}
