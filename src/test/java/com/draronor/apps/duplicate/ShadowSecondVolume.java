package com.draronor.apps.duplicate;

import android.os.Environment;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A mounted second volume beside the primary storage: the app's cache directories include one on
 * it, as on a phone with an SD card.
 */
@Implements(Environment.class)
public class ShadowSecondVolume extends ShadowEnvironment {
    static File volume;

    @Implementation
    protected static File[] buildExternalStorageAppCacheDirs(String packageName) {
        File cache = new File(volume, "Android/data/" + packageName + "/cache");
        cache.mkdirs();
        setExternalStorageState(volume, Environment.MEDIA_MOUNTED);
        return new File[]{ShadowEnvironment.buildExternalStorageAppCacheDirs(packageName)[0], cache};
    }
}
