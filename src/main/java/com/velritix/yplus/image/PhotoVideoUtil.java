package com.velritix.yplus.image;

import android.os.Environment;

import com.velritix.yplus.constants.Constants;
import com.rl.commons.BaseApp;

import java.io.File;

/**
 * Where taken and cropped photos are stored: under the external storage when it is mounted,
 * otherwise under the app's files dir.
 */
public class PhotoVideoUtil {

    /**
     * The directory may not exist yet; LauncherAty creates it.
     */
    public static File getPhotoDir(boolean cropped) {
        File root;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = Environment.getExternalStorageDirectory();
        } else {
            root = BaseApp.context().getFilesDir();
        }
        return new File(root, cropped ? Constants.CROPPED_PHOTO_PATH : Constants.PHOTO_PATH);
    }
}
