/*
 * Holds an app's formatted class-name list as gzip bytes, together with the length of the
 * uncompressed UTF-8 text. fromApplication gathers the names through PackageAddonMatcher and
 * returns null when there are none. Otherwise it builds the instance, whose constructor throws if
 * compression produced nothing.
 */
package app.collector;

import android.content.pm.ApplicationInfo;

import app.detector.PackageAddonMatcher;

import java.util.Collection;
import java.util.HashSet;

public class CompressedClassList
{
	/**
	 * Set as a side effect of compress, which the constructor calls.
	 */
	public int uncompressedLength;
	public byte[] compressedData;

	public CompressedClassList(Collection<String> classes) throws Exception
	{
		byte [] compressed = compress(classes);
		if (compressed == null || compressed.length == 0)
		{
			throw new Exception("could not compress classes");
		}
		this.compressedData = compressed;
	}

	public static CompressedClassList fromApplication(ApplicationInfo ai) throws Exception
	{
		HashSet<String> classes = collectClassNames(ai);
		if (classes == null || classes.size() == 0)
		{
			return null;
		}

		return new CompressedClassList(classes);
	}

	public static HashSet<String> collectClassNames(ApplicationInfo ai)
	{
		HashSet<String> result = new HashSet<String>();
		// Any failure while collecting yields an empty set, which fromApplication turns into null.
		try
		{
		    result = PackageAddonMatcher.collectClasses(ai);
		}
		catch(Exception ex)
		{
			// ignore this
		}
		
		return result;
	}

	public final byte[] compress(Collection<String> classes)
	{
		String formatted = ClassNameFormatter.formatClasses(classes);
		
		try
		{
			byte [] bytes = formatted.getBytes("UTF-8");
			uncompressedLength = bytes.length;
			return Gzip.compressBytes(bytes);
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	public byte[] getCompressedData()
	{
		return compressedData;
	}
}
