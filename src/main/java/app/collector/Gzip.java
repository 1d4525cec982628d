/*
 * Compresses bytes, or strings as UTF-8, into gzip format in memory, returning null instead of
 * throwing when compression fails.
 */
package app.collector;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

public abstract class Gzip
{
	public static byte[] compressString(String input) throws UnsupportedEncodingException
	{
		return compressBytes(input.getBytes("UTF-8"));
	}

	public static byte[] compressBytes(byte[] in)
	{
		return gzip(in);
	}

	public static byte[] gzip(byte[] in)
	{
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			GZIPOutputStream gzos = new GZIPOutputStream(baos);
			gzos.write(in);
			// finish writes the gzip trailer before the buffer is read.
			gzos.finish();
			gzos.close();
			return baos.toByteArray();
		}
		catch (Exception ex)
		{
			return null;
		}
	}
}
