package com.bravero.hitlog;

import com.bravero.hitlog.util.StringCrypt;

public class HitLogConfig {
    public static String baseUrl = "http://api.newsapp.example/";
    public static final String appName = StringCrypt.decrypt("newsapp");
}
