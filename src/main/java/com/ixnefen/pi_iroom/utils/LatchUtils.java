/*
 * Waits on a CountDownLatch for up to timeoutMillis in total and resumes the wait after each
 * interrupt. It re-sets the thread's interrupt flag before returning; true means the latch reached
 * zero.
 */
package com.ixnefen.pi_iroom.utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LatchUtils {
    public static boolean awaitUninterruptibly(CountDownLatch latch, long timeoutMillis) {
        boolean interrupted = false;
        try {
            long start = System.nanoTime();
            long remainingMillis = timeoutMillis;

            while (true) {
                try {
                    return latch.await(remainingMillis, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    interrupted = true;
                    // Measured from the first start, so repeated interrupts never stretch the
                    // total wait past the timeout.
                    remainingMillis = timeoutMillis - TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
                    if (remainingMillis <= 0) {
                        return false;
                    }
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
