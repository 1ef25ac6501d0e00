/*
 * load builds a Picasso request from a url, a local path or nothing, sets the optional placeholder
 * as both the placeholder and the error image, and asks for RGB_565 bitmaps. The show methods add
 * a scale mode and either an explicit resize or fit to the view, then load into the ImageView.
 * getSuitableBitmap decodes a file downsampled to a size limit, and saveLocalPicTemp writes a
 * bitmap as JPEG.
 */
package com.quavedex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picasso 显示图片，以及本地图片的解码和保存。
 * 地址以 "/" 开头时按本地文件加载；空地址只显示占位图。
 */
public class ImageUtils {

	private static final int DEFAULT_MAX_SIDE = 1600;

	private static RequestCreator load(Context context, String url, Drawable placeholder) {
		RequestCreator creator;
		if (StringUtils.isEmptyString(url)) {
			// The cast selects the String overload of load for the null value.
			creator = Picasso.with(context).load((String) null);
		} else if (url.startsWith("/")) {
			creator = Picasso.with(context).load(new File(url));
		} else {
			creator = Picasso.with(context).load(url);
		}
		if (placeholder != null) {
			creator.placeholder(placeholder).error(placeholder);
		}
		// RGB_565 has no alpha channel and uses two bytes per pixel, half of ARGB_8888.
		return creator.config(Bitmap.Config.RGB_565);
	}

	public static void showWithCenterInside(Context context, ImageView imageView, String url, int width, int height) {
		showWithCenterInside(context, imageView, url, width, height, null);
	}

	public static void showWithCenterInside(Context context, ImageView imageView, String url, int width, int height,
			Drawable placeholder) {
		load(context, url, placeholder).centerInside().resize(width, height).into(imageView);
	}

	public static void showWithCenterCrop(Context context, ImageView imageView, String url, int width, int height,
			Drawable placeholder) {
		load(context, url, placeholder).centerCrop().resize(width, height).into(imageView);
	}

	public static void showWithCenterInsideAndFit(Context context, ImageView imageView, String url) {
		showWithCenterInsideAndFit(context, imageView, url, null);
	}

	public static void showWithCenterInsideAndFit(Context context, ImageView imageView, String url, Drawable placeholder) {
		// fit defers sizing until the ImageView is measured and cannot be combined with resize.
		load(context, url, placeholder).centerInside().fit().into(imageView);
	}

	/**
	 * 店铺横幅 12:5，按控件大小裁剪铺满
	 */
	public static void showStoreBanner(Context context, ImageView imageView, String url) {
		load(context, url, null).centerCrop().fit().into(imageView);
	}

	public static Bitmap getSuitableBitmap(String path) {
		return getSuitableBitmap(path, DEFAULT_MAX_SIDE);
	}

	/**
	 * 按 2 的幂缩小采样解码，使长边不超过 maxSide；解码失败返回 null
	 */
	public static Bitmap getSuitableBitmap(String path, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this decode only fills outWidth and outHeight and returns
		// no bitmap. A non-positive size means the file was not read as an image.
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = 1;
		// Doubling keeps the sample a power of two, which the decoder uses as given. For a
		// 4000x3000 image and the default 1600, 4000/2 is 2000, still too big, and 4000/4 is 1000,
		// so sampleSize is 4 and the result is about 1000x750.
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSide) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		// This second decode can still return null.
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 以 JPEG 保存到 savePath，返回保存路径；写文件失败返回 null
	 */
	public static String saveLocalPicTemp(String savePath, int quality, Bitmap bitmap) {
		File file = new File(savePath);
		// Missing parent folders are created first. mkdirs' result is not checked; if they still
		// do not exist, opening the stream throws FileNotFoundException, which is caught and
		// returns null.
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
			return savePath;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// close runs on both success and failure. Its own error is only printed and does not
			// change the returned value.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
