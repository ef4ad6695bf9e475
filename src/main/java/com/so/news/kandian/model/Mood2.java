package com.so.news.kandian.model;

import java.util.LinkedHashMap;

/**
 * The reader moods of an article as the server counts them, mood name to count; handed to the
 * page as it came.
 */
public class Mood2 extends LinkedHashMap<String, Object> {
	private static final long serialVersionUID = 1L;
}
