/*
 * start spawns a thread that runs produce. produce picks the first video track and decodes it into
 * images with no output surface. Each non-empty output buffer becomes a packed I420 frame, which
 * goes to the listener on that thread, followed by a sleep of 1000/fps ms. stop only clears a
 * volatile flag. The loop sees it at its next check, and the finally block releases the codec and
 * extractor before reporting the stop.
 */
package com.ixnefen.transcoder.transcode;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.ixnefen.third_party.EglBase;
import com.ixnefen.third_party.PlanarYuvBuffer;
import com.ixnefen.third_party.VideoFrame;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.utils.ExceptionUtils;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Decodes the first video track of a file on its own thread and hands each picture on as an
 * I420 frame, paced at fps. The listener hears onProducerStopped once, at the end of the file,
 * on stop() or on a decode error. Frames are decoded to memory, so the EGL base is not drawn on.
 */
public class FrameProducer {
  private static final String TAG = "FrameProducer";

  public interface FrameProducerListener {
    void onFrame(VideoFrame frame);

    void onProducerStopped();
  }

  private final File inputFile;
  private final int fps;
  private final FrameProducerListener listener;
  /**
   * stop writes this on the caller's thread and the producer loop reads it, hence volatile.
   */
  private volatile boolean running;
  private Thread thread;

  public FrameProducer(EglBase eglBase, File inputFile, int fps, FrameProducerListener listener) {
    this.inputFile = inputFile;
    this.fps = fps;
    this.listener = listener;
  }

  public void start() {
    running = true;
    thread = new Thread(this::produce, TAG);
    thread.start();
  }

  public void stop() {
    // Does not wait. The thread can still be inside a 10 ms dequeue or the frame sleep, and
    // onProducerStopped arrives later on the producer thread.
    running = false;
  }

  private void produce() {
    MediaExtractor extractor = new MediaExtractor();
    MediaCodec decoder = null;
    try {
      extractor.setDataSource(inputFile.getAbsolutePath());
      MediaFormat format = null;
      // The format != null test ends the scan at the first track whose MIME starts with video/.
      for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
        MediaFormat trackFormat = extractor.getTrackFormat(i);
        if (trackFormat.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
          extractor.selectTrack(i);
          format = trackFormat;
        }
      }
      if (format == null) {
        // Caught below, so a file without video still ends with onProducerStopped.
        throw new IllegalArgumentException("no video track in " + inputFile);
      }
      decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
      // With no surface, output stays in codec buffers, which getOutputImage can read.
      decoder.configure(format, null, null, 0);
      decoder.start();
      MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
      boolean inputDone = false;
      while (running) {
        if (!inputDone) {
          int in = decoder.dequeueInputBuffer(10000);
          if (in >= 0) {
            int size = extractor.readSampleData(decoder.getInputBuffer(in), 0);
            // A negative size means the file is exhausted. An empty buffer is then queued with
            // size clamped to 0, time 0 and the end-of-stream flag. Feeding stops while output
            // keeps draining.
            inputDone = size < 0;
            decoder.queueInputBuffer(in, 0, Math.max(size, 0), inputDone ? 0 : extractor.getSampleTime(),
                inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
            extractor.advance();
          }
        }
        int out = decoder.dequeueOutputBuffer(info, 10000);
        // Negative results are timeouts or format and buffer notices; the loop just rechecks
        // running.
        if (out < 0) {
          continue;
        }
        if (info.size > 0) {
          Image image = decoder.getOutputImage(out);
          // Microseconds become nanoseconds, for example 33333 us becomes 33333000 ns, with
          // rotation 0.
          VideoFrame frame = new VideoFrame(toI420(image), 0, info.presentationTimeUs * 1000);
          image.close();
          listener.onFrame(frame);
          // Integer milliseconds: fps 30 sleeps 33 ms. fps must be positive, because 0 throws
          // ArithmeticException and ends production as an error.
          Thread.sleep(1000 / fps);
        }
        decoder.releaseOutputBuffer(out, false);
        // The end-of-stream output is released first, then the loop ends.
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
          break;
        }
      }
    } catch (Exception e) {
      PSLog.e(TAG, "produce error: " + ExceptionUtils.getStackTrace(e));
    } finally {
      if (decoder != null) {
        decoder.release();
      }
      extractor.release();
      running = false;
      // Runs exactly once per produce run, whether the file ended, stop was called or an error
      // occurred.
      listener.onProducerStopped();
    }
  }

  /** Copies the picture's planes, whatever their strides, into a packed I420 buffer. */
  private static PlanarYuvBuffer toI420(Image image) {
    int width = image.getWidth();
    int height = image.getHeight();
    // Y is width*height bytes and U and V are a quarter of that each. For 1280x720 that is 921600
    // + 230400 + 230400 = 1382400 bytes.
    byte[] data = new byte[width * height * 3 / 2];
    int offset = 0;
    Image.Plane[] planes = image.getPlanes();
    for (int p = 0; p < 3; p++) {
      int planeWidth = p == 0 ? width : width / 2;
      int planeHeight = p == 0 ? height : height / 2;
      ByteBuffer buffer = planes[p].getBuffer();
      int rowStride = planes[p].getRowStride();
      int pixelStride = planes[p].getPixelStride();
      for (int row = 0; row < planeHeight; row++) {
        for (int col = 0; col < planeWidth; col++) {
          // Y, U and V are written in turn. Row stride and pixel stride read both fully planar
          // chroma (pixel stride 1) and interleaved chroma (pixel stride 2). An absolute get
          // leaves the buffer position alone.
          data[offset++] = buffer.get(row * rowStride + col * pixelStride);
        }
      }
    }
    PlanarYuvBuffer yuv = new PlanarYuvBuffer();
    // The plane sizes passed here match the layout copied above: Y at width*height, then U and V
    // at width*height/4 each.
    yuv.setData(data, width, width * height, width * height / 4);
    return yuv;
  }
}
