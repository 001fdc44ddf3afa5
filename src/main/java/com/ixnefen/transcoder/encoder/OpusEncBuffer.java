/*
 * Pooled holder for one encoded packet and its timing. obtain takes a buffer from a shared pool of
 * size 50 or allocates a new one, fill copies the bytes in, and recycle clears the metadata and
 * hands the buffer back to the pool.
 */
package com.ixnefen.transcoder.encoder;

import com.ixnefen.pool.ObjectPool;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.utils.ExceptionUtils;

public class OpusEncBuffer {
	private static final String TAG = "OpusEncBuffer";
	private static final ObjectPool.Pool<OpusEncBuffer> pool = new ObjectPool.Pool<>(50);
	/**
	 * Counts buffers created because the pool was empty, and is used for the allocation log.
	 */
	private static int allocCount;
	private byte[] data;
	private int length;
	private long timestamp;
	private long timeOffset;
	private boolean endOfStream;

	private OpusEncBuffer() {
	}

	public static OpusEncBuffer obtain() {
		OpusEncBuffer buf = pool.acquire();
		if (buf == null) {
			buf = new OpusEncBuffer();
			allocCount ++;
			PSLog.s(TAG, "alloc new buffer, alloc count " + allocCount);
		}
		return buf;
	}

	public void fill(byte[] data, int offset, int len, long timestamp, long timeOffset, boolean endOfStream) {
		// The backing array only grows, so getData can be longer than getLength, e.g. filling 200
		// then 120 bytes keeps a 200-byte array with length 120.
		if (this.data == null || this.data.length < len) {
			this.data = new byte[len];
		}
		System.arraycopy(data, offset, this.data, 0, Math.min(len, this.data.length));
		this.length = len;
		this.timestamp = timestamp;
		this.timeOffset = timeOffset;
		this.endOfStream = endOfStream;
	}

	public byte[] getData() {
		return data;
	}

	public int getLength() {
		return length;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public long getTimeOffset() {
		return timeOffset;
	}

	public boolean isEndOfStream() {
		return endOfStream;
	}

	public void recycle() {
		length = 0;
		timestamp = 0;
		timeOffset = 0;
		endOfStream = false;
		// A failed release is logged rather than thrown.
		try {
			pool.release(this);
		} catch (Exception e) {
			PSLog.e(TAG, "recycle error " + ExceptionUtils.getStackTrace(e));
		}
	}
}
