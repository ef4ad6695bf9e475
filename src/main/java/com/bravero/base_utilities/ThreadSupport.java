package com.bravero.base_utilities;

/**
 * Base of BTimeUtils.NoProguard; it adds nothing.
 */
public class ThreadSupport {
}
