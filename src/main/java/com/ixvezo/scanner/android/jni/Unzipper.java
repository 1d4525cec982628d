/*
 * Lists a zip file's entries: a native call returns their names joined by semicolons, and
 * listEntries splits them into a sorted set without duplicates.
 */
package com.ixvezo.scanner.android.jni;

import com.ixvezo.lib.dexreader.JNI;

import java.util.TreeSet;

public class Unzipper {
	   static {
	      System.loadLibrary("DexReader");
	   }

	   public static TreeSet<String> listEntries(String zipFilePath){
		   TreeSet<String> entriesList = new TreeSet<String>();
	    
		   String listString = JNI.fastReaderListFiles(zipFilePath);
		   // An empty string still gives one empty entry.
		   String[] tmp = listString.split(";");
		   for (String string : tmp) {
			   entriesList.add(string);
		   }
	    
		   return entriesList;
	   }

	   private static native String listFiles(String zipfilepath);
	}
