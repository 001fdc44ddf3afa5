/*
 * Feeds raw YUV byte frames into a hardware video encoder that is driven from a dedicated
 * maximum-priority handler thread. start, stop and release run their work on that thread and wait
 * for it, with an 8-second limit. encodeFrame enqueues on the caller's thread under the object
 * lock and then posts a drain message. Key-frame, bitrate and end-of-stream requests likewise
 * become messages handled on that thread. The volatile ready flag gates every entry point: it is
 * set only after an encoder was created, and cleared before teardown so that later calls and
 * queued messages do nothing.
 */
package com.ixnefen.transcoder.encoder;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.ixnefen.third_party.ThreadUtils;
import com.ixnefen.third_party.VideoFrame;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.utils.FrameQueue;
import com.ixnefen.transcoder.utils.LogUtil;
import com.ixnefen.transcoder.utils.ThrottleLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

@TargetApi(16)
public class MediaCodecConsumerV16 extends SecondaryFrameConsumer {
	private static final String TAG = "MediaCodecConsumerV16";
	private static final int MSG_DRAIN = 1;
	private static final int MSG_REQUEST_KEY_FRAME = 3;
	private static final int MSG_CHANGE_BITRATE = 4;
	private static final int MSG_SIGNAL_EOS = 5;


	/**
	 * True when the rotation is a multiple of 180, e.g. 0 or 180 give true and 90 gives false.
	 */
	private final boolean rotated;
	private HwVideoEncoderV16 encoder;
	private volatile boolean ready;
	private final ThrottleLogger drawLogger = new ThrottleLogger(125);
	private final EncoderHandler handler;
	private final HandlerThread handlerThread;
	private final FrameQueue clock;
	private final int bitRate;
	private final int frameRate;



	public MediaCodecConsumerV16(FrameQueue clock,
								 SecondaryFrameConsumer.ConsumerConfig config,
								 int bitRate,
								 int audioChannelCount,
								 BaseHwVideoEncoder.OutputCallback callback) {
		super(config, callback);
		this.clock = clock;
		rotated = config.getRotation() % 180 == 0;
		this.bitRate = bitRate;
		this.frameRate = audioChannelCount;
		handlerThread = new HandlerThread(TAG);
		handlerThread.setPriority(Thread.MAX_PRIORITY);
		handlerThread.start();
		// The handler holds this consumer only weakly, so queued messages do not keep it
		// reachable; a message for a collected consumer is logged and dropped.
		handler = new EncoderHandler(this, handlerThread.getLooper());
	}

	@Override
	public void start(boolean accurate) {
		PSLog.s(TAG, hashCode() + " start, " + width + "x" + height);
		// One-element array so the lambda can report completion; it stays false unless the posted
		// task runs to its end.
		boolean[] startSuccess = new boolean[1];
		ThreadUtils.invokeAtFrontUninterruptibly(TAG + " start", handler, 8000L, () -> {
			handleStart();
			startSuccess[0] = true;
		});
		if (!startSuccess[0]) {
			Transcoder.onError(new RuntimeException(""), 1005);
		}
	}

	private void handleStart() {
		PSLog.s(TAG, hashCode() + " handleStart");
		frameLimiter.reset();
		frameLogger.reset();
		// The key frame interval is turned from seconds into milliseconds and rounded up, e.g. 1.5
		// s gives 1500 and 0.0024 s gives 3.
		HwVideoEncoderV16 hwVideoEncoderV16 = HwVideoEncoderV16.create(
				outputCallback,
				width,
				height,
				config.getColorFormat(),
				config.getProfileLevel(),
				config.getMaxFrameRate(),
				(int) Math.ceil(config.getKeyFrameIntervalSec() * 1000),
				frameRate,
				rotated,
				bitRate
		);
		// A null encoder leaves ready false, so every later call returns early.
		if (hwVideoEncoderV16 == null) {
			return;
		}
		encoder = hwVideoEncoderV16;
		// ready is written after encoder, so a thread that sees the volatile flag true also sees
		// the encoder.
		ready = true;
		PSLog.s(TAG, hashCode() + " handleStart success");
	}

	/**
	 * Wall-clock ms at which the latest frame started enqueueing; handleDrain measures the total
	 * consume time from it.
	 */
	private volatile long frameStartTime;

	/**
	 * VideoFrame input is ignored; frames reach this consumer only through encodeFrame.
	 */
	@Override
	public void consumeFrame(VideoFrame frame) {

	}

	/**
	 * Per-log-window accumulators: enqueue ms, enqueue-to-drain ms and drained frame count, all
	 * reset each time a periodic stats line is written.
	 */
	private long inputYuvTime;
	private long totalConsumeTime;
	private long frameCount;

	public void encodeFrame(byte[] yuvFrame, int inputWidth, int inputHeight, int inputRotation,
							int format, long timestamp) {
		if (!ready) {
			return;
		}
		long startTimestamp = System.currentTimeMillis();
		// Frames the limiter refuses are dropped before the encoder is touched; frameLogger only
		// throttles the drop message.
		if (!frameLimiter.shouldAllow(startTimestamp)) {
			if (frameLogger.log()) {
				PSLog.s(TAG, hashCode() + " VideoEncoder drop " + frameLogger.occurs() + " frames(fps limit)");
			}
			return;
		}
		try {
			long timeNs = clock.getTimestampMs() * 1000L;
			if (drawLogger.log()) {
				synchronized (this) {
				if (1 == drawLogger.occurs()) {
					PSLog.s(TAG, hashCode() + " encoder draw 1 frames, "
							+ inputWidth + "x" + inputHeight + "@" + inputRotation
							+ " => " + width + "x" + height
							+ ", ts " + timeNs * 1000);
				} else {
					float inputYuvTimeCost;
					float totalConsumeTimeCost;
					// Averages are per drained frame, e.g. 40 ms over 4 frames prints 10.00; -1
					// marks a window in which no drain finished.
					if (frameCount > 0) {
						inputYuvTimeCost = inputYuvTime * 1.0f / frameCount;
						totalConsumeTimeCost = totalConsumeTime * 1.0f / frameCount;
					} else {
						inputYuvTimeCost = -1;
						totalConsumeTimeCost = -1;
					}
					PSLog.s(TAG,
							hashCode() + " encoder draw " + drawLogger.occurs() + " frames, "
									+ inputWidth + "x" + inputHeight + "@" + inputRotation
									+ " => " + width + "x" + height
									+ ", input yuv time " + LogUtil.string(inputYuvTimeCost, 2)
									+ ", total consume time " + LogUtil.string(totalConsumeTimeCost, 2)
									+ ", fps " + drawLogger.averageInterval()
									+ ", ts " + timeNs * 1000);
				}
				inputYuvTime = 0;
				totalConsumeTime = 0;
				frameCount = 0;
				}
			}
			frameStartTime = System.currentTimeMillis();
			// ready is checked again under the lock because stop can clear it after the entry
			// check; handleStop takes the same lock, so the encoder cannot be released in the
			// middle of an enqueue.
			synchronized (this) {
				if (!ready) {
					return;
				}
				// Passes false here, while the explicit key-frame request path passes true.
				if (encoder.isActive()) {
					encoder.requestKeyFrameIfNeeded(false, timeNs);
				}
				encoder.enqueueFrame(yuvFrame, inputWidth, inputHeight, inputRotation, format, timeNs);
			}
			inputYuvTime += System.currentTimeMillis() - frameStartTime;
			// Only posts a drain to the handler thread, so encodeFrame does not wait for output.
			drainEncoder();
		} catch (Exception e) {
			Transcoder.onError(e, 1005);
		}
	}

	@Override
	public void drainEncoder() {
		if (!ready) {
			return;
		}
		try {
			// Failures to post are logged instead of thrown, and the drain is then skipped.
			handler.sendMessage(handler.obtainMessage(MSG_DRAIN));
		} catch (IllegalStateException e) {
			PSLog.e(TAG, hashCode() + " drainEncoder sendMessage fail: " + e.getMessage());
		}
	}

	private void handleDrain() {
		if (!ready) {
			return;
		}
		try {
			encoder.drainEncoder();
			synchronized (this) {
				// Updated under the lock because encodeFrame's periodic log reads and resets these
				// counters.
				totalConsumeTime += System.currentTimeMillis() - frameStartTime;
				frameCount++;
			}
		} catch (Exception e) {
			Transcoder.onError(e, 1005);
		}
	}

	@Override
	public void signalEos() {
		if (!ready) {
			return;
		}
		try {
			handler.sendMessage(handler.obtainMessage(MSG_SIGNAL_EOS));
		} catch (IllegalStateException e) {
			PSLog.e(TAG, hashCode() + " signalEos sendMessage fail: " + e.getMessage());
		}
	}

	private void handleSignalEos() {
		if (!ready) {
			return;
		}
		PSLog.s(TAG, hashCode() + " handleSignalEos");
		// Output is drained once more only when the encoder accepted the end-of-stream request.
		if (encoder.requestEndOfStream()) {
			encoder.drainEncoder();
		}
	}

	@Override
	public void requestKeyFrame() {
		if (!ready) {
			return;
		}
		try {
			handler.sendMessage(handler.obtainMessage(MSG_REQUEST_KEY_FRAME));
		} catch (IllegalStateException e) {
			PSLog.e(TAG, hashCode() + " requestKeyFrame sendMessage fail: " + e.getMessage());
		}
	}

	private void handleRequestKeyFrame() {
		if (!ready) {
			return;
		}
		if (Transcoder.shouldLogKeyFrame()) PSLog.s(TAG, hashCode() + " handleRequestKeyFrame");
		// Forced request, stamped with the current wall-clock time in microseconds.
		encoder.requestKeyFrameIfNeeded(true, TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis()));
	}

	@Override
	public void changeBitRate(int bitRate) {
		if (!ready) {
			return;
		}
		try {
			// The bitrate travels boxed in msg.obj and is unboxed again by EncoderHandler.
			handler.sendMessage(handler.obtainMessage(MSG_CHANGE_BITRATE, bitRate));
		} catch (IllegalStateException e) {
			PSLog.e(TAG, hashCode() + " changeBitRate sendMessage fail: " + e.getMessage());
		}
	}

	private void handleChangeBitRate(int bitRate) {
		if (!ready) {
			return;
		}
		PSLog.s(TAG, hashCode() + " handleChangeBitRate " + bitRate);
		encoder.changeBitRate(bitRate);
	}

	@Override
	public void setBitRateFactor(float bitRateFactor) {
		super.setBitRateFactor(bitRateFactor);
		// The field is read once into a local, so a concurrent handleStop setting it to null
		// cannot slip in between the check and the call.
		BaseHwVideoEncoder hwEncoder = encoder;
		if (hwEncoder != null) {
			hwEncoder.setKeyFrameIntervalSec((int) (bitRateFactor * 1000.0F));
		}
	}

	@Override
	public void stop() {
		PSLog.s(TAG, hashCode() + " stop, ready=" + ready);
		if (!ready) {
			return;
		}
		// ready is cleared before teardown is posted, so frames and messages arriving meanwhile
		// return early; a second stop does nothing.
		ready = false;
		ThreadUtils.invokeAtFrontUninterruptibly(TAG + " stop", handler, 8000, this::handleStop);
	}

	/**
	 * Synchronized so it waits for any enqueue running in encodeFrame before releasing the
	 * encoder.
	 */
	private synchronized void handleStop() {
		PSLog.s(TAG, hashCode() + " handleStop, encoder " + encoder);
		if (encoder != null) {
			encoder.release();
			encoder = null;
		}
		PSLog.s(TAG, hashCode() + " handleStop finish");
	}

	@Override
	public void release(int masterId) {
		PSLog.s(TAG, hashCode() + " release, ready=" + ready);
		ready = false;
		// Unlike stop, this tears down even when not ready, and then quits the handler thread,
		// after which no more messages run.
		ThreadUtils.invokeAtFrontUninterruptibly(TAG + " release", handler, 8000, this::handleStop);
		handlerThread.quit();
	}

	@Override
	public Surface getEncoderSurface() {
		// Input comes as byte arrays through encodeFrame, so no surface is exposed.
		return null;
	}

	private static class EncoderHandler extends Handler {
		private WeakReference<MediaCodecConsumerV16> encoderRef;

		EncoderHandler(MediaCodecConsumerV16 encoder, Looper handlerLooper) {
			super(handlerLooper);
			this.encoderRef = new WeakReference<>(encoder);
		}

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			Object obj = msg.obj;
			MediaCodecConsumerV16 encoder = encoderRef.get();
			if (encoder == null) {
				PSLog.s(TAG, "EncoderHandler.handleMessage: encoder is null");
				return;
			}
			switch (what) {
				case MSG_DRAIN:
					encoder.handleDrain();
					break;
				case MSG_SIGNAL_EOS:
					encoder.handleSignalEos();
					break;
				case MSG_REQUEST_KEY_FRAME:
					encoder.handleRequestKeyFrame();
					break;
				case MSG_CHANGE_BITRATE:
					encoder.handleChangeBitRate((Integer) obj);
					break;
				default:
					PSLog.e(TAG, "Unhandled msg what=" + what);
					break;
			}
		}

	}
}
