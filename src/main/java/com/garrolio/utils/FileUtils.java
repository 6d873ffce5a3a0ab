package com.garrolio.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * 文件操作功能类
 */
public class FileUtils {
	/**
	 * 从input中拷贝内容到output中
	 * 
	 * @param input
	 * @param output
	 * @return 字节数，大于2G时返回-1
	 * @throws IOException
	 */
	private static int copyStream(InputStream input, OutputStream output) throws IOException {
		// Counts above Integer.MAX_VALUE return -1 instead of a truncated int.
		long count = copyLarge(input, output);
		if (count > Integer.MAX_VALUE) {
			return -1;
		}
		return (int) count;
	}

	/**
	 * 从input中拷贝全部内容到output中
	 * 
	 * @param input
	 * @param output
	 * @return 相应字节
	 * @throws IOException
	 */
	private static long copyLarge(InputStream input, OutputStream output) throws IOException {
		// 32 KiB buffer (1024 * 32 = 32768 bytes). The loop ends only when read returns -1, so a
		// zero-length read adds nothing.
		byte[] buffer = new byte[1024 * 32];
		long count = 0;
		int n = 0;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count += n;
		}
		return count;
	}

	/**
	 * 安静意义上关闭in流
	 * 
	 * @param input
	 */
	private static void closeStream(InputStream input) {
		// Close failures are swallowed so a close in finally cannot hide the copy's own exception.
		if (input != null) {
			try {
				input.close();
			} catch (IOException ioe) {
				// ignore
			}
		}
	}

	/**
	 * 安静意义上关闭out流
	 * 
	 * @param output
	 */
	private static void closeStream(OutputStream output) {
		if (output != null) {
			try {
				output.close();
			} catch (IOException ioe) {
				// ignore
			}
		}
	}

	/**
	 * 将input输入流数据写入到file中
	 * 
	 * @param input
	 * @param file
	 * @throws IOException
	 */
	public static void copyToFile(InputStream input, File file) throws IOException {
		// Checked before opening so a directory target fails with a clear message.
		if (file.exists() && file.isDirectory()) {
			throw new IOException("Destination '" + file + "' exists but is a directory");
		}

		// The outer finally closes the input even when opening the output fails; the caller hands
		// over the stream.
		try {
			FileOutputStream output = new FileOutputStream(file);
			try {
				copyStream(input, output);
			} finally {
				closeStream(output);
			}
		} finally {
			closeStream(input);
		}

	}
	
	/**
	 * 复制文件
	 * 
	 * @param src
	 * @param dst
	 * @throws IOException
	 */
	public static void copyFile(File src, File dst) throws IOException {
		FileInputStream inStream = new FileInputStream(src);
		FileOutputStream outStream = new FileOutputStream(dst);
		FileChannel inChannel = inStream.getChannel();
		FileChannel outChannel = outStream.getChannel();
		
		// transferTo with an explicit position does not move the channel, so the position is
		// advanced by hand, by the bytes it moved (it may move fewer than asked). Chunks are at
		// most 20971520 bytes (20 MiB), so a 50 MiB file copies as 20, 20, 10.
		while(inChannel.position() != inChannel.size()) {
			int count = 0;
			if(inChannel.size() - inChannel.position() < 20971520) {
				count = (int)(inChannel.size()-inChannel.position());
			} else {
				count = 20971520;
			}
			inChannel.position(inChannel.position() + inChannel.transferTo(inChannel.position(), count, outChannel));
		}
		
		inChannel.close();
		outChannel.close();
	}

	/**
	 * 读取文件内容至字符串缓冲区
	 * @param input 
	 * @return 
	 */
	public static StringBuffer readFileToBuffer(File input)
	{
		StringBuffer buffer = new StringBuffer("");
		BufferedReader reader = null;
		try {	
			// A null or missing file gives an empty buffer. Every line gains "\n", the last
			// included, text is decoded with the platform default charset, and a read error
			// returns what was read so far.
			if(input == null || !input.exists()) {
				return buffer;
			}
			
			
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(input)));
			String tempString = null;
			while ((tempString = reader.readLine()) != null) {
				buffer.append(tempString);
				buffer.append("\n");
			}
			reader.close();
		} catch (IOException e) {
			
		}
		return buffer;
	}
}
