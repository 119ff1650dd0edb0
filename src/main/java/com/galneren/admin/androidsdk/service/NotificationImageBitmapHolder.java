package com.galneren.admin.androidsdk.service;

import android.graphics.Bitmap;

public class NotificationImageBitmapHolder {
    private static NotificationImageBitmapHolder sNotificationImageBitmapHolder = null;
    private Bitmap logoBitmap;
    private Bitmap imageBitmap;

    public synchronized static NotificationImageBitmapHolder getInstance() {
        if (sNotificationImageBitmapHolder == null) {
            sNotificationImageBitmapHolder = new NotificationImageBitmapHolder();
        }
        return sNotificationImageBitmapHolder;
    }

    public void setLogoBitmap(Bitmap logoBitmap) {
        this.logoBitmap = logoBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public Bitmap getLogoBitmap() {
        return logoBitmap;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void clearBitMap() {
        imageBitmap = null;
        logoBitmap = null;
    }

}
