package com.obtanex.Common;

import android.os.Environment;

/** Whether shared storage is mounted for downloads. */
public class CheckForSDCard {
    public boolean isSDCardPresent() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
