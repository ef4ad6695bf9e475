/*
 * Singleton FilenameFilter that accepts names ending in .meta; the rename policy uses it to list
 * meta files in the target directory.
 */
package com.bravero.download.task;

import java.io.File;
import java.io.FilenameFilter;

final class MetaFileFilter implements FilenameFilter
{
    private static final MetaFileFilter INSTANCE = new MetaFileFilter();

    private MetaFileFilter()
    {}

    public static FilenameFilter getInstance()
    {
        return INSTANCE;
    }

    @Override
    public boolean accept(File root, String name)
    {
        return DownloadTask.isMetaFile(root, name);
    }
}
