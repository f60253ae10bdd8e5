/*
 * Decodes a bitmap from an input stream and closes the stream whatever the decode result.
 */
package com.symevex.ligong.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

	/**
	 * 把输入流解码为图片，读完后关闭输入流
	 */
	public static Bitmap getBitmapFromStream(InputStream is) {
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		try {
			// Runs even when decodeStream returned null for undecodable data. A close failure is
			// only printed, and the bitmap, possibly null, is still returned.
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
