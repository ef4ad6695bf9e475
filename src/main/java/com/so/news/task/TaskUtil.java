package com.so.news.task;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The executor the app's tasks share: two threads, so a slow request holds up at most one other.
 */
public class TaskUtil {
	public static final Executor DUAL_THREAD_EXECUTOR = Executors.newFixedThreadPool(2);
}
