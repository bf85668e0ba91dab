package com.velritix.yplus;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.rl.commons.BaseApp;

import java.io.File;
import java.io.IOException;

/**
 * The application. context() is BaseApp's.
 */
public class MyApp extends BaseApp {

    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    /**
     * Deletes what the security screen counts as cache: every file under the files dir, the cache
     * dir and the external cache dir. Folders stay, so paths the app made keep working. Throws when
     * a file could not be deleted.
     */
    public void clearAppCache() throws IOException {
        deleteContents(getFilesDir());
        deleteContents(getCacheDir());
        deleteContents(getExternalCacheDir());
    }

    private static void deleteContents(File dir) throws IOException {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            } else if (!file.delete()) {
                throw new IOException("cannot delete " + file);
            }
        }
    }
}
