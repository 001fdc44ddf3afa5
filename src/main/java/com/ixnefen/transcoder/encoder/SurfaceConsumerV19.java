/*
 * Surface-input consumer whose encoder is built by HwVideoEncoderV19 from the consumer's size and
 * config. getEncoderSurface exposes that encoder's input surface, or null while there is no
 * encoder.
 */
package com.ixnefen.transcoder.encoder;

import android.annotation.TargetApi;
import android.view.Surface;

import com.ixnefen.transcoder.utils.FrameQueue;

@TargetApi(19)
public class SurfaceConsumerV19 extends ThreadedMediaCodecConsumer {

	public SurfaceConsumerV19(FrameQueue clock,
							  SecondaryFrameConsumer.ConsumerConfig config,
							  com.ixnefen.third_party.k.a eglBaseContext,
							  BaseHwVideoEncoder.OutputCallback callback,
							  boolean adaptRotation,
							  boolean canMirror,
							  boolean screencast) {
		super(clock, config, eglBaseContext, callback, adaptRotation, canMirror, screencast);
	}

	@Override
	protected BaseHwVideoEncoder createEncoder(BaseHwVideoEncoder.OutputCallback callback,
											   SecondaryFrameConsumer.ConsumerConfig config) {
		// The cast truncates the key frame interval to whole milliseconds, e.g. 2.5 s gives 2500
		// and 0.0019 s gives 1.
		return HwVideoEncoderV19.create(
				callback,
				width,
				height,
				config.getColorFormat(),
				config.getProfileLevel(),
				config.getMaxFrameRate(),
				(int) (config.getKeyFrameIntervalSec() * 1000),
				config.isHighProfile());
	}

	@Override
	public Surface getEncoderSurface() {
		// Reads the field once, so the null check and the cast see the same encoder.
		BaseHwVideoEncoder hwEncoder = encoder;
		return hwEncoder == null ? null : ((HwVideoEncoderV19) hwEncoder).getInputSurface();
	}

	@Override
	protected boolean hasPendingOutput() {
		// Reports pending output unconditionally, unlike the V21 variant, which reports none.
		return true;
	}

}
