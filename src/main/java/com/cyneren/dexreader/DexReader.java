/*
 * Declares native methods implemented in a native library; openDex returns a long handle, and each
 * other method takes that handle as an argument.
 */
package com.cyneren.dexreader;

public class DexReader {

	

	private native long openDex(String filepath);
	private native void release(long handle);
	private native int getDexCount(long handle);
	private native void dump(long handle, int index);
	private native String getMethods(long handle, int index);
	private native void getMethodsWithCallback(Object callback, long handle, int index);
	private native boolean didOpenSuccesfully(long handle);
	private native String readClasses(long handle);

}
