/*
 * Image helpers built on Bitmap.compress and BitmapFactory. One re-encodes a bitmap at falling
 * JPEG quality to fit a size cap, one downsamples an image file to roughly 100 pixels on its
 * longer side and writes it as JPEG or PNG, and one encodes a bitmap to JPEG bytes with optional
 * recycling. The methods share no state.
 */
package com.garrolio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图像相关的工具类
 * 
 */
public class BitmapUtils {
	/**
	 * 逐步降低JPEG质量压缩bitmap，直到大小不超过目标值或质量已降到最低
	 * 
	 * @param bitmap
	 *            原始图像
	 * @param size
	 *            目标文件的大小，单位为Kb
	 * @return 压缩后重新解码得到的新bitmap
	 */
	public static Bitmap compressToSize(Bitmap bitmap, int size) {
		int options = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Sizes are whole kilobytes by integer division, so 100.9 KB passes a cap of 100. Quality
		// steps 100, 95, …, 0, and once 0 has been tried the loop ends even if the result is still
		// too large.
		while (baos.toByteArray().length / 1024 > size && options >= 0) {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 5;
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		return BitmapFactory.decodeStream(isBm, null, null);
	}

	/**
	 * 缩放图像，预计出来的图像长宽最大值不超过100
	 * 
	 * @param sharepath
	 *            要处理的源文件路径
	 * @param outfile
	 *            输出文件
	 * @param inJpeg
	 *            是否输出jpeg格式
	 * @return 输出后的文件存放地址
	 * @throws IOException
	 */
	public static File scaleAndSave(String sharepath, File outfile, boolean inJpeg) throws IOException {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(sharepath, opts);
		opts.inJustDecodeBounds = false;
		// The sample size is the longer side divided by 100 and truncated: 1000x750 gives 10,
		// while 80x60 gives 0, which is then raised to 1.
		int scale = (opts.outHeight > opts.outWidth) ? (int) (opts.outHeight / 100f) : (int) (opts.outWidth / 100f);
		opts.inSampleSize = (scale > 0) ? scale : 1;
		Bitmap sharebmp = BitmapFactory.decodeFile(sharepath, opts);
		FileOutputStream fos = new FileOutputStream(outfile);
		if (inJpeg ? sharebmp.compress(Bitmap.CompressFormat.JPEG, 100, fos) : sharebmp.compress(
				Bitmap.CompressFormat.PNG, 100, fos)) {
			fos.flush();
			fos.close();
		}
		return outfile;
	}

	/**
	 * 将{@link Bitmap}转换成jpg格式的byte[]
	 * 
	 * @param bmp
	 *            要转换的图片
	 * @param needRecycle
	 *            转换完成后是否立即回收图片
	 * @return 回收过后bmp将不可再用
	 */
	public static byte[] toJpegBytes(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
		if (needRecycle) {
			// Recycling comes after compress, which needs the pixels; the caller's bitmap can't be
			// used afterwards.
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception  e) {
			e.printStackTrace();
		}
		return result;
	}
}
