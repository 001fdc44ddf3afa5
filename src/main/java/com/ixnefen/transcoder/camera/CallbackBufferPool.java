/*
 * Keeps a reusable set of byte arrays, each the size of one YUV 4:2:0 frame at the current preview
 * resolution, and queues them with an android.hardware.Camera as preview callback buffers.
 * configure allocates new arrays only when the frame byte size changes, and it queues every held
 * array on each call.
 */
package com.ixnefen.transcoder.camera;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class CallbackBufferPool {

    private final int bufferCount;

    private final List<byte[]> buffers;

    /**
     * Starts at 0x0, so its yuvSize is 0 and the first configure with a non-zero size always
     * allocates.
     */
    private final Resolution previewSize = new Resolution();

    public CallbackBufferPool(int bufferCount) {
        this.bufferCount = bufferCount;
        this.buffers = new ArrayList<>();
    }

    public void configure(Camera camera, Resolution previewSize) {
        // Compares byte sizes, not dimensions, so going from 1280x720 to 720x1280 keeps the
        // existing arrays.
        if (previewSize.yuvSize() != this.previewSize.yuvSize()) {
            this.previewSize.copyFrom(previewSize);

            buffers.clear();
            for (int i = 0; i < bufferCount; i++) {
                byte[] b = new byte[previewSize.yuvSize()];
                buffers.add(b);
            }
        }
        // Runs even when nothing was reallocated, so each configure hands all held arrays back to
        // the camera.
        for (byte[] buffer : buffers) {
            camera.addCallbackBuffer(buffer);
        }
    }

    public void clearBuffers() {
        buffers.clear();
    }

    public static class Resolution {
        public int width;
        public int height;

        public Resolution() {

        }

        public Resolution(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void copyFrom(Resolution rhs) {
            width = rhs.width;
            height = rhs.height;
        }

        public int yuvSize() {
            // Y plane plus quarter-size U and V planes, for example 1280*720*3/2 = 1382400 bytes.
            return width * height * 3 / 2;
        }

        public int pixelCount() {
            return width * height;
        }

        @Override
        public String toString() {
            return "(" + width + "," + height + ")";
        }

    }
}
