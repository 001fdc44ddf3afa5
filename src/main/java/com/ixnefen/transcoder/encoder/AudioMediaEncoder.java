/*
 * Wraps an encoder inside the audio engine as a media encoder. start asks the engine to create the
 * encoder from the stored config, and binds each listed channel to it with the shared frame size
 * only when that call returns 0. A non-zero code is reported through Transcoder.onError with code
 * 1005, and then no channel is bound. attachSink binds the sink in the engine before registering
 * it with the base class, and stop unbinds the source after the base class has stopped.
 */
package com.ixnefen.transcoder.encoder;

import com.ixnefen.transcoder.PslStreamingCallback;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.sink.MediaSink;
import com.ixnefen.transcoder.source.AudioEngine;

import java.util.List;

public class AudioMediaEncoder extends MediaEncoder {


	private final PslStreamingCallback.Cmd.AEConfig config;
	private final AudioEngine engine;
	private final List<Integer> channelIds;
	private final int frameSize;

	public AudioMediaEncoder(int sourceType,
							 int sourceId,
							 List<Integer> channelIds,
							 int frameSize,
							 PslStreamingCallback.Cmd.AEConfig config,
							 AudioEngine engine) {
		super(sourceType, 2, sourceId, config.getEid());
		this.channelIds = channelIds;
		this.frameSize = frameSize;
		this.config = config;
		this.engine = engine;
	}

	@Override
	public void start(boolean accurate) {
		int code = engine.createEncoder(eid,
				config.getEid(),
				config.getSamplerate(),
				config.getChannel(),
				config.getFormat(),
				config.getBitrate());
		if (code != 0) {
			Transcoder.onError(new RuntimeException("createEncoder fail: " + code), 1005);
			return;
		}
		for (int channelId : channelIds) {
			engine.bindChannel(config.getEid(), channelId, frameSize);
		}
	}

	@Override
	public void stop() {
		super.stop();
		engine.unbindSource(eid, sourceId);
	}

	@Override
	public void release() {

	}

	@Override
	public boolean attachSink(MediaSink sink) {
		engine.bindSink(sourceId, sink.getSinkId(), frameSize);
		return super.attachSink(sink);
	}

	public PslStreamingCallback.Cmd.AEConfig getConfig() {
		return config;
	}

	public int getFrameSize() {
		return frameSize;
	}

	/**
	 * Replaces the id that start and stop pass to the engine; channel binding keeps using the
	 * config's own id.
	 */
	public void setEid(int eid) {
		this.eid = eid;
	}
}
