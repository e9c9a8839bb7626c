/*
 * Wipes the app's private data directory, found as the parent of the cache directory, by deleting
 * every entry in it except "lib". Each entry is removed by a depth-first recursive delete that
 * reports whether all removals succeeded.
 */
package com.welravia.sinabase2;

import android.content.Context;

import java.io.File;

public class DataCleaner
{
    public static void clearAppData(Context context)
    {
        File cacheDirectory = context.getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists())
        {
            String [] fileNames = applicationDirectory.list();
            for (String fileName : fileNames)
            {
                if (!fileName.equals("lib"))
                {
                    deleteRecursively(new File(applicationDirectory, fileName));
                }
            }

        }

    }

    /**
     * Children are deleted before their directory, because a non-empty directory cannot be
     * removed. A null argument returns true. The recursive call comes first in the && so it always
     * runs, which means one failed delete makes the result false without stopping the rest.
     */
    public static boolean deleteRecursively(File fileOrDirectory)
    {
        boolean success = true;
        if (fileOrDirectory!= null)
        {
            if (fileOrDirectory.isDirectory())
            {
                String[] children = fileOrDirectory.list();
                for (int i = 0; i < children.length; i++)
                    success = deleteRecursively(new File(fileOrDirectory, children[i])) && success;
            }
            success = fileOrDirectory.delete() && success;
        }
        return success;
    }
}
