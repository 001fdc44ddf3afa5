/*
 * Feeds frames that FrameProducer makes from an input file into a SurfaceConsumerV21 encoder and
 * appends the encoded bytes to an output file. start wires the pieces together around one shared
 * EglBase. The producer then calls onFrame for each frame, the encoder calls onEncodedFrame and
 * onStatistics, and the producer's onProducerStopped callback tears everything down in order.
 */
package com.ixnefen.transcoder.transcode;

import android.media.MediaFormat;

import com.ixnefen.third_party.EglBase;
import com.ixnefen.third_party.VideoFrame;
import com.ixnefen.third_party.k;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.encoder.BaseHwVideoEncoder;
import com.ixnefen.transcoder.encoder.SecondaryFrameConsumer;
import com.ixnefen.transcoder.encoder.SurfaceConsumerV21;
import com.ixnefen.transcoder.encoder.ThreadedMediaCodecConsumer;
import com.ixnefen.transcoder.utils.ExceptionUtils;
import com.ixnefen.transcoder.utils.FrameQueue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class VideoTranscoder implements FrameProducer.FrameProducerListener, BaseHwVideoEncoder.OutputCallback {

  private static final String TAG = "VideoEncodeExp";

  private FrameProducer producer;
  private ThreadedMediaCodecConsumer encoder;
  private EglBase eglBase;
  private FileOutputStream outputStream;

  public void start(BaseEncoderConfig cfg, File inputFile, File outputFile) {
    eglBase = EglBase.create();
    producer = new FrameProducer(eglBase, inputFile, cfg.getOutputFps(), this);
    // The encoder starts with initBr as its bit rate and takes the config's size, fps, brMode and
    // key-frame interval cast to float.
    SecondaryFrameConsumer.ConsumerConfig consumerConfig =
        SecondaryFrameConsumer.ConsumerConfig.builder()
            .setIndex(0)
            .setWidth(cfg.getOutputWidth())
            .setHeight(cfg.getOutputHeight())
            .setBitRate(cfg.getInitBr())
            .setFps(cfg.getOutputFps())
            .setIFrameInterval((float) cfg.getOutputKeyFrameInterval())
            .setBitrateMode(cfg.getBrMode())
            .build();
    FrameQueue sourceQueue = new FrameQueue(1);
    encoder = new SurfaceConsumerV21(sourceQueue, consumerConfig, (k.a) eglBase.getEglBaseContext(), this, true, false, false, 1);

    try {
      // If the file cannot be opened the error is only logged; outputStream stays null, and
      // onEncodedFrame then drops every encoded frame.
      outputStream = new FileOutputStream(outputFile);
    } catch (FileNotFoundException e) {
      PSLog.e(TAG, "open output stream error: " + ExceptionUtils.getStackTrace(e));
    }

    PSLog.s(TAG, "VideoTranscodeExp producer@" + producer.hashCode() + " encoder@" + encoder.hashCode());
    // The encoder is started before the producer so that it is already running when the first
    // onFrame arrives.
    encoder.start(false);
    producer.start();
  }

  public void stop() {
    // Teardown of the encoder, the output stream and EglBase happens in onProducerStopped, not
    // here.
    producer.stop();
  }

  @Override
  public void onFrame(VideoFrame frame) {
    this.encoder.encodeFrame(frame);
  }

  @Override
  public void onProducerStopped() {
    PSLog.e(TAG, "producer stopped, waiting encoder 1s");
    try {
      // Gives the encoder a fixed second to finish queued frames before it is stopped. The stream
      // is closed after encoder.stop so output emitted meanwhile can still be written, and eglBase
      // is released last because the encoder was built on its context.
      Thread.sleep(1000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    encoder.stop();
    if (outputStream != null) {
      try {
        outputStream.close();
      } catch (IOException e) {
        PSLog.e(TAG, "close output stream error: " + ExceptionUtils.getStackTrace(e));
      }
    }
    eglBase.release();
  }

  @Override
  public void onFormatChanged(MediaFormat newFormat) {
  }

  @Override
  public void onEncodedFrame(byte[] outData, int size, boolean isKeyFrame, long baseTs, long encodedTs, long encodedDuration) {
    if (outputStream != null) {
      try {
        outputStream.write(outData, 0, size);
      } catch (IOException e) {
        PSLog.e(TAG, "write frame error: " + ExceptionUtils.getStackTrace(e));
      }
    }
  }

  @Override
  public void onSizeChanged(int width, int height) {
  }

  @Override
  public void onEndOfStream() {
  }

  @Override
  public void onStatistics(int bitrate, float fps, int convertTimeMs) {
    String bitrateStr;
    // Values under 1000 print as whole Kbps, larger ones divided by 1000 with two decimals, so 800
    // gives 800Kbps and 2500 gives 2.50Mbps.
    if (bitrate < 1000) {
      bitrateStr = String.format(Locale.ENGLISH, "%dKbps", bitrate);
    } else {
      bitrateStr = String.format(Locale.ENGLISH, "%.2fMbps", bitrate / 1000.0);
    }
    PSLog.s(TAG, "encoder onOutputStatistics " + bitrateStr + ", fps " + fps);
  }
}
