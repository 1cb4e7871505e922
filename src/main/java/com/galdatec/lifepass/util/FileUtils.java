package com.galdatec.lifepass.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** File work of the web page: saving a picture, compressing a photo, removing a folder. */
public class FileUtils {

	/** Largest side of a compressed photo, in pixels. */
	private static final int MAX_SIDE = 1280;

	/** Saves the picture as a JPEG under Pictures/lifepass and tells the media scanner; returns the file or null. */
	public static File saveBitmap(Context context, Bitmap bitmap) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "lifepass");
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			return null;
		}
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return file;
	}

	/** Writes srcPath scaled down to at most MAX_SIDE pixels as a JPEG to dstPath; returns dstPath's file. */
	public static File compressFile(String srcPath, String dstPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		File dst = new File(dstPath);
		if (bitmap == null) return dst;
		dst.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(dst)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return dst;
	}

	/** Deletes a file, or a folder with everything in it. */
	public static void DeleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) DeleteFile(child);
		}
		file.delete();
	}
}
