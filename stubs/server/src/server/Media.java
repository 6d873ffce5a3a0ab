/*
 * Stand-in for the app's HTTP server (stubs/server): placeholder media it serves where the real server had
 * uploaded files (doctor photos, news pictures, doctor voice replies, the update package), and plain HTML pages.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Media {

	/** A plain one-colour PNG; the colour follows the name so pictures tell apart. */
	static byte[] png(String name, int w, int h) {
		int rgb = 0x404040 | (name.hashCode() & 0x7f7f7f);
		byte[] raw = new byte[h * (1 + w * 3)];
		for (int y = 0, i = 0; y < h; y++) {
			raw[i++] = 0;
			for (int x = 0; x < w; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!d.finished()) {
			z.write(buf, 0, d.deflate(buf));
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream ih = new DataOutputStream(ihdr);
			ih.writeInt(w);
			ih.writeInt(h);
			ih.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream o = new DataOutputStream(out);
		o.writeInt(data.length);
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		o.write(t);
		o.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		o.writeInt((int) crc.getValue());
	}

	/** About one second of silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz, mono). */
	static byte[] mp3() {
		byte[] out = new byte[417 * 38];
		for (int f = 0; f < 38; f++) {
			out[f * 417] = (byte) 0xFF;
			out[f * 417 + 1] = (byte) 0xFB;
			out[f * 417 + 2] = (byte) 0x90;
			out[f * 417 + 3] = (byte) 0xC4;
		}
		return out;
	}

	/** The update package: a small zip holding a note. */
	static byte[] apk(String name, String version) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(out);
			zip.putNextEntry(new ZipEntry("README.txt"));
			zip.write((name + " " + version + "\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			zip.close();
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Content type from the bytes, else from the name. */
	static String type(byte[] data, String path) {
		if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P') {
			return "image/png";
		} else if (data.length > 3 && (data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xD8) {
			return "image/jpeg";
		} else if (data.length > 3 && data[0] == 'P' && data[1] == 'K') {
			return "application/vnd.android.package-archive";
		} else if (path.toLowerCase().endsWith(".mp3") || data.length > 3 && (data[0] & 0xff) == 0xFF) {
			return "audio/mpeg";
		}
		return "application/octet-stream";
	}
}
