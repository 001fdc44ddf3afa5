package com.ixnefen.pool;

/**
 * Object pools: released objects are kept for reuse instead of being allocated again.
 */
public final class ObjectPool {
    private ObjectPool() {
    }

    /** Keeps up to maxSize idle objects; safe across threads. */
    public static class Pool<T> {
        private final Object[] items;
        private int size;

        public Pool(int maxSize) {
            items = new Object[maxSize];
        }

        /** An idle object, or null when none is kept. */
        @SuppressWarnings("unchecked")
        public synchronized T acquire() {
            if (size == 0) {
                return null;
            }
            T item = (T) items[--size];
            items[size] = null;
            return item;
        }

        /** False when the pool is full; releasing an object twice throws. */
        public synchronized boolean release(T item) {
            for (int i = 0; i < size; i++) {
                if (items[i] == item) {
                    throw new IllegalStateException("Already in the pool");
                }
            }
            if (size == items.length) {
                return false;
            }
            items[size++] = item;
            return true;
        }
    }
}
