package com.mivavan.games;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * A random id made on first use and kept in the app's files folder, so it stays the same across
 * runs.
 */
public class Installation
{
	private static final String INSTALLATION = "INSTALLATION";

	public synchronized static String id(Context context)
	{
		File installation = new File(context.getFilesDir(), INSTALLATION);
		try {
			if (!installation.exists()) {
				OutputStream out = new FileOutputStream(installation);
				out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
				out.close();
			}
			InputStream in = new FileInputStream(installation);
			byte[] bytes = new byte[(int) installation.length()];
			int read = 0;
			while (read < bytes.length)
				read += in.read(bytes, read, bytes.length - read);
			in.close();
			return new String(bytes, "UTF-8");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
