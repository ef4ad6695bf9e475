/*
 * Serializable wrapper around a single HistoryInfo field named history.
 */
package com.so.news.model;

import java.io.Serializable;

public class WeatherHistory implements Serializable {
    private static final long serialVersionUID = 1L;
    private HistoryInfo history;
}
