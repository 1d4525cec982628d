/*
 * Adapts byte-array comparison to a raw Comparator by casting both arguments to byte[], so any
 * other argument type throws ClassCastException.
 */
package app.fonts;

import java.util.Comparator;

public final class ByteArrayComparator implements Comparator {
	@Override
	public final int compare(Object byte1, Object byte2) {
		return ByteArrays.compare((byte[]) byte1, (byte[]) byte2);
	}
}
