/*
 * Stands in for an encoder without encoding anything. The output callback given to the superclass
 * discards every result, the frame and lifecycle hooks do nothing, and no input Surface is
 * offered. Only key-frame, bit-rate and frame-rate requests have an effect: each is passed on to
 * the callbacks set through setCallbacks, if any are set. changeFps also updates the superclass,
 * while setSize updates only the superclass.
 */
package com.ixnefen.transcoder.encoder;

import android.view.Surface;

import com.ixnefen.third_party.VideoFrame;
import com.ixnefen.transcoder.TranscoderCallbacks;

public class CallbackFrameConsumer extends SecondaryFrameConsumer {
  /**
   * Volatile because setCallbacks may run on another thread than the request methods; null means
   * requests are silently dropped.
   */
  private volatile TranscoderCallbacks.EncoderCallbacks callbacks;

  public CallbackFrameConsumer(ConsumerConfig config) {
    super(config, new BaseHwVideoEncoder.OutputCallback() {
      @Override
      public void onEncodedFrame(byte[] encodedData, int length, boolean keyFrame, long encodeTimeMs, long encodeTick, long frameTimeNs) {
        //just drop output frame
      }

      @Override
      public void onStatistics(int instantBitrate, float instantFps, int maxFps) {
        //just ignore it
      }

      @Override
      public void onSizeChanged(int width, int height) {
        //just ignore it
      }

      @Override
      public void onEndOfStream() {
        //all done, ignore it
      }
    });
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onStop() {

  }

  @Override
  public void onFrame(VideoFrame frame) {
    //just drop the frame, too
  }

  @Override
  public void drainEncoder() {
    //just ignore, too
  }

  @Override
  public void onBitRateChanged(int newBitRate) {
    //just ignore it
  }

  @Override
  public void start(boolean frontCamera) {
    //just ignore it
  }

  @Override
  public Surface getEncoderSurface() {
    return null; //this consumer do not need to use Surface as input
  }

  @Override
  public void requestKeyFrame() {
    // Reads the field once into a local so a concurrent setCallbacks(null) cannot clear it between
    // the null check and the call.
    TranscoderCallbacks.EncoderCallbacks callbacks = this.callbacks;
    if (callbacks != null) {
      callbacks.requestKeyFrame();
    }
  }

  @Override
  public void changeBitRate(int bitRate) {
    TranscoderCallbacks.EncoderCallbacks callbacks = this.callbacks;
    if (callbacks != null) {
      callbacks.changeBitRate(bitRate);
    }
  }

  @Override
  public void changeFps(int fps) {
    // The superclass is updated before forwarding, so its own frame-rate state changes even when
    // no callbacks are set.
    super.changeFps(fps);
    TranscoderCallbacks.EncoderCallbacks callbacks = this.callbacks;
    if (callbacks != null) {
      callbacks.changeFps(fps);
    }
  }

  @Override
  public void setSize(int width, int height) {
    // Only the superclass records the new size; the callbacks are not told about it.
    super.setSize(width, height);
    //not change output size
  }

  public void setCallbacks(TranscoderCallbacks.EncoderCallbacks callbacks) {
    this.callbacks = callbacks;
  }
}
