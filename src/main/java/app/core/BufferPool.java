package app.core;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicReference;

import okio.Segment;

/**
 * A collection of unused segments, for reuse.
 */
public final class BufferPool {
    @NonNull
    public static final BufferPool INSTANCE = new BufferPool();
	
	/**
	 * This is the cap per bucket. With 8192 bytes per segment, a bucket holds at most 8 segments
	 * (65536 / 8192).
	 */
	public static final int MAX_POOL_BYTES = 65536;
	
	/** A sentinel segment instance used to lock the pool. */
	@NonNull
	private static final Segment LOCK = new Segment(new byte[0], 0, 0, false, false );
	
    /** Number of linked lists we divide the pool up into to reduce contention. */
    public static final int HASH_BUCKET_COUNT = Integer.highestOneBit(
            Runtime.getRuntime().availableProcessors() * 2 - 1);
    
	/**
	 * Heads of the linked lists of unused segments, one list per bucket.
	 */
    public static final AtomicReference[] buckets;

    static {
        buckets = new AtomicReference[HASH_BUCKET_COUNT];
        for (int i = 0; i < HASH_BUCKET_COUNT; ++i) {
            buckets[i] = new AtomicReference();
        }
    }

    public static final void recycle(Segment segment) {
        // Only a segment linked to no other segment may be pooled.
        if (!(segment.next == null && segment.prev == null)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // Segments with this flag set are not returned to the pool.
        if (segment.shared) {
            return;
        }

        AtomicReference bucket = INSTANCE.getBucketForCurrentThread();
        Segment segment2 = LOCK;
        // Swapping in LOCK claims the bucket. Another thread that finds LOCK skips the pool rather
        // than waiting.
        Segment current = (Segment) bucket.getAndSet(segment2);

        if (current == segment2) {
            // The bucket is locked by another thread, so just don't put back.
            return;
        }

        int currentSize = current != null ? current.limit : 0;
        if (currentSize >= MAX_POOL_BYTES) {
            // The pool is already full.
            bucket.set(current);
            return;
        }

        segment.next = current;
        segment.pos = 0;
        // The head's limit holds the running byte total of its list, e.g. third segment gives 24576.
        segment.limit = currentSize + 8192;

        // Releases the lock by publishing the new head.
        bucket.set(segment);
    }
    
	public static final Segment take() {
		AtomicReference bucket = INSTANCE.getBucketForCurrentThread();
		
		Segment segment = (Segment) bucket.getAndSet(LOCK);

		if (segment ==LOCK) {
			// The bucket is locked by another thread, return a new one.
			return new Segment();
		} else if (segment == null) {
			// The pool was empty: unlock it and return a new segment.
			bucket.set(null);
			return new Segment();
		} else {
			// Reset the lock on the pool to the next segment.
			bucket.set(segment.next);
			segment.next = null;
			// Clears the pool total carried by the former head.
			segment.limit = 0;
		}

		return segment;
	}
	
	public final AtomicReference getBucketForCurrentThread() {
		long id = Thread.currentThread().getId();
		
		// HASH_BUCKET_COUNT is a power of two, so masking selects a bucket. With 8 buckets, thread
		// id 13 gives 13 & 7 = 5.
		int index1 = (int) (id & (long) (HASH_BUCKET_COUNT - 1));
		
		AtomicReference bucket = buckets[index1];
		
		return bucket;
	}
}
