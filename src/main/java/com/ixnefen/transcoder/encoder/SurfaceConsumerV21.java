/*
 * Surface-input consumer whose encoder is built by HwVideoEncoderV21 from the consumer's size and
 * config plus a frame rate fixed at construction. getEncoderSurface exposes that encoder's input
 * surface, or null while there is no encoder.
 */
package com.ixnefen.transcoder.encoder;

import android.annotation.TargetApi;
import android.view.Surface;

import com.ixnefen.transcoder.utils.FrameQueue;

@TargetApi(21)
public class SurfaceConsumerV21 extends ThreadedMediaCodecConsumer {
	private final int frameRate;

	public SurfaceConsumerV21(FrameQueue clock,
							  SecondaryFrameConsumer.ConsumerConfig config,
							  com.ixnefen.third_party.k.a eglBaseContext,
							  BaseHwVideoEncoder.OutputCallback callback,
							  boolean adaptRotation,
							  boolean canMirror,
							  boolean screencast,
							  int frameRate) {
		super(clock, config, eglBaseContext, callback, adaptRotation, canMirror, screencast);
		this.frameRate = frameRate;
	}

	@Override
	protected BaseHwVideoEncoder createEncoder(BaseHwVideoEncoder.OutputCallback callback,
											   SecondaryFrameConsumer.ConsumerConfig config) {
		// The cast truncates the key frame interval to whole milliseconds, e.g. 1.9999 s gives
		// 1999.
		return HwVideoEncoderV21.create(
				callback,
				width,
				height,
				config.getColorFormat(),
				config.getProfileLevel(),
				config.getMaxFrameRate(),
				(int) (config.getKeyFrameIntervalSec() * 1000),
				frameRate,
				config.isHighProfile());
	}

	@Override
	public Surface getEncoderSurface() {
		// Reads the field once, so the null check and the cast see the same encoder.
		BaseHwVideoEncoder hwEncoder = encoder;
		return hwEncoder == null ? null : ((HwVideoEncoderV21) hwEncoder).getInputSurface();
	}

	@Override
	protected boolean hasPendingOutput() {
		// Reports no pending output unconditionally, unlike the V19 variant, which always reports
		// some.
		return false;
	}

}
