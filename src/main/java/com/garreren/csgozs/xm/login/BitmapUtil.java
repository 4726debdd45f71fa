package com.garreren.csgozs.xm.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Gets a square head picture for InforDetail: the system gallery or crop screen writes it to
 * tempFile, and the result comes back to the activity with request code 1007.
 */
public class BitmapUtil {
    private Activity activity;
    public File tempFile;

    public BitmapUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Picks a picture from the gallery, cropped into a new tempFile.
     */
    public void selectPicFromLocal() {
        tempFile = new File(Environment.getExternalStorageDirectory(), "head_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        putCropExtras(intent);
        activity.startActivityForResult(intent, 1007);
    }

    /**
     * Crops the picture in tempFile (taken by the camera) and writes the result back into it.
     */
    public void cropImageByCamera() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(tempFile), "image/*");
        putCropExtras(intent);
        activity.startActivityForResult(intent, 1007);
    }

    private void putCropExtras(Intent intent) {
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra("output", Uri.fromFile(tempFile));
        intent.putExtra("outputFormat", "JPEG");
    }
}
