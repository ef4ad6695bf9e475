package com.bravero.base_utilities;

/**
 * Common base of the browser's extensions and features (extension objects whose methods a
 * feature calls by name).
 */
public class ExtensionBase {
}
