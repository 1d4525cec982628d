/*
 * Shared id source where next() atomically increments one counter, so the first call returns 1.
 */
package app.model2;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class UniqueIds {
	public static AtomicInteger counter = new AtomicInteger(0);

	public static final int next() {
		return counter.addAndGet(1);
	}
}
