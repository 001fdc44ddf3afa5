/*
 * Builds a user's live-room peer from Android parts and passes the platform-free work to
 * PIiRoomPeerShared. The public constructors wrap the caller's callback in one WeakUiPeerCallback
 * on the main thread and build an ErrorReporter over that same wrapper. The superclass is then
 * given the process-wide PIiRoom.LIVE_BASE_API and PIiRoom.RS_CACHE_MANAGER, so PIiRoom.initialize
 * has to run before any peer is built. Both public configure overloads turn their arguments into a
 * TranscoderConfig and meet in the private configure. That method builds the transcoder and the
 * window wrapper and hands them to configureShared.
 */
package com.ixnefen.pi_iroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.UiThreadRunner;
import com.ixnefen.pi_iroom.api.VersionInfo;
import com.ixnefen.pi_iroom.data.PIiRoomConfig;
import com.ixnefen.pi_iroom.impl.AndroidAecSwitch;
import com.ixnefen.pi_iroom.impl.AndroidAudioDeviceManager;
import com.ixnefen.pi_iroom.impl.AndroidCapabilityChecker;
import com.ixnefen.pi_iroom.impl.AndroidDeviceStatus;
import com.ixnefen.pi_iroom.impl.AndroidPSLogger;
import com.ixnefen.pi_iroom.impl.AndroidReachabilityMonitor;
import com.ixnefen.pi_iroom.impl.AndroidTranscoderApi;
import com.ixnefen.pi_iroom.impl.GuiWrapper;
import com.ixnefen.pi_iroom.impl.MainThreadExecutor;
import com.ixnefen.pi_iroom.impl.SocketIoApi;
import com.ixnefen.pi_iroom.impl.TranscoderConfig;
import com.ixnefen.pi_iroom.impl.VersionProvider;
import com.ixnefen.pi_iroom.utils.ErrorReporter;
import com.ixnefen.pi_iroom.utils.JsonConverter;
import com.ixnefen.pi_iroom.utils.WeakUiPeerCallback;
import com.ixnefen.transcoder.BuildConfig;
import com.ixnefen.transcoder.CaptureParam;
import com.ixnefen.transcoder.StreamingParam;
import com.ixnefen.transcoder.TranscoderCallbacks;
import com.ixnefen.transcoder.TranscoderConfigV2;
import com.ixnefen.transcoder.preprocessor.FramePreprocessor;
import com.ixnefen.utils.DeviceUtil;

import net.powerinfo.player.PIMediaPlayer;

/**
 * One user's peer in live rooms on Android. Events reach the callback on the UI thread; the
 * callback is held weakly, so the caller keeps it.
 */
public class PIiRoomPeer extends PIiRoomPeerShared {
  /**
   * These static members are shared by every peer: one logger, one main-thread runner and one
   * version source.
   */
  private static final Logger LOGGER = AndroidPSLogger.getInstance();
  private static final UiThreadRunner MAIN = new MainThreadExecutor();
  /**
   * Each getter asks its provider on every call, so the versions come from VersionProvider,
   * BuildConfig and PIMediaPlayer as they stand when read.
   */
  private static final VersionInfo VERSIONS = new VersionInfo() {
    @Override
    public String getIRoomVersion() {
      return VersionProvider.getInstance().getReleaseVersion();
    }

    @Override
    public String getTranscoderVersion() {
      return BuildConfig.VERSION_NAME;
    }

    @Override
    public String getMediaPlayerVersion() {
      return PIMediaPlayer.getVersion();
    }

    @Override
    public String getMediaCoreVersion() {
      return VersionProvider.getInstance().getMediaCoreVersion();
    }

    @Override
    public String getPslStreamingVersion() {
      return VersionProvider.getInstance().getPsVersion();
    }

    @Override
    public String getILiveBaseVersion() {
      return VersionProvider.getInstance().getBaseVersion();
    }
  };

  private final Context context;
  private final boolean capture;
  private final WeakUiPeerCallback peerCallback;
  private final ErrorReporter errorReporter;
  private GuiWrapper windows;

  /**
   * Same as the veName constructor with veName null, for a user with a single stream.
   */
  public PIiRoomPeer(Context context, String uid, boolean capture,
      PIiRoomShared.PeerCallback callback) {
    this(context, uid, null, capture, callback);
  }

  /**
   * @param veName  name of this user's stream when it has several, else null
   * @param capture true for a peer that will push: its camera preview starts at configure
   */
  public PIiRoomPeer(Context context, String uid, String veName, boolean capture,
      PIiRoomShared.PeerCallback callback) {
    // The wrapper holds the callback weakly and posts its events through MAIN.
    this(context, uid, veName, capture, new WeakUiPeerCallback(MAIN, callback, LOGGER));
  }

  private PIiRoomPeer(Context context, String uid, String veName, boolean capture,
      WeakUiPeerCallback peerCallback) {
    // The ErrorReporter reports through the same wrapper, so errors take the same route as the
    // other events.
    this(context, uid, veName, capture, peerCallback, new ErrorReporter(LOGGER, peerCallback));
  }

  private PIiRoomPeer(Context context, String uid, String veName, boolean capture,
      WeakUiPeerCallback peerCallback, ErrorReporter errorReporter) {
    // The two PIiRoom fields are read once, here, and are null if PIiRoom.initialize has not run
    // yet. The capability checker is given this peer's errorReporter.
    super(new AndroidCapabilityChecker(context, LOGGER, errorReporter),
        new AndroidReachabilityMonitor(context, LOGGER), PIiRoom.LIVE_BASE_API, VERSIONS,
        JsonConverter.getInstance(LOGGER), MAIN, LOGGER, PIiRoom.RS_CACHE_MANAGER,
        DeviceUtil.getDeviceId(), VersionProvider.getInstance().getReleaseVersion(), uid, veName,
        peerCallback, errorReporter, new AndroidDeviceStatus(context));
    // Kept for configure, which needs the context, the capture flag, the callback wrapper and the
    // reporter to build the Android parts.
    this.context = context;
    this.capture = capture;
    this.peerCallback = peerCallback;
    this.errorReporter = errorReporter;
  }

  /**
   * Sets the peer up; call once, on the UI thread, before joining.
   *
   * @param tcsMode        transcoder working mode (1: the SDK captures camera and microphone)
   * @param captureParam   camera and microphone settings
   * @param streamingParam encoder settings of the pushed stream
   */
  public void configure(PIiRoomConfig config, PIiRoom.LayoutConfig layoutConfig, int tcsMode,
      CaptureParam captureParam, StreamingParam streamingParam) {
    // This overload takes no preview callback and no frame preprocessor.
    configure(config, layoutConfig, TranscoderConfig.builder()
        .setWorkingMode(tcsMode)
        .setCaptureParam(captureParam)
        .setStreamingParam(streamingParam)
        .build());
  }

  /**
   * Sets the peer up from transcoder formats: the source format gives the camera and microphone
   * settings, the sink format those of the pushed stream; the preview callback and the frame
   * preprocessor may be null.
   */
  public void configure(PIiRoomConfig config, PIiRoom.LayoutConfig layoutConfig, int tcsMode,
      TranscoderConfigV2.SourceFormat sourceFormat, TranscoderConfigV2.SinkFormat sinkFormat,
      TranscoderCallbacks.PreviewCallback previewCallback, FramePreprocessor preprocessor) {
    // Within this method, the local named capture is the camera and microphone builder and hides
    // the capture field.
    CaptureParam.Builder capture = CaptureParam.builder()
        .audioSampleRate(sourceFormat.audioSampleRate())
        .audioChannelNum(sourceFormat.audioChannelNum())
        .cameraDirection(sourceFormat.defaultCamera())
        .videoCaptureType(sourceFormat.videoType())
        .videoCaptureWidth(sourceFormat.previewWidth())
        .videoCaptureHeight(sourceFormat.previewHeight())
        .enableAudioAmplitude(sourceFormat.enableAudioAmplitude())
        .useTextureViewForPreview(sourceFormat.useTextureView())
        .forceLandscape(sourceFormat.forceLandscape())
        .fixedGain(sourceFormat.fixedGain())
        .mediaProjectionPermissionResultData(sourceFormat.mediaProjectionPermissionResultData())
        .useSurfaceTextureHelperForScreenShare(sourceFormat.useSurfaceTextureHelper());
    // Without an fps in the source format, the builder keeps its own default rate.
    if (sourceFormat.fps() != null) {
      capture.videoCaptureFps(sourceFormat.fps());
    }
    configure(config, layoutConfig, TranscoderConfig.builder()
        .setWorkingMode(tcsMode)
        .setCaptureParam(capture.build())
        .setStreamingParam(sinkFormat.toStreamingParam())
        .setPreviewCallback(previewCallback)
        .setFramePreprocessor(preprocessor)
        .build());
  }

  private void configure(PIiRoomConfig config, PIiRoom.LayoutConfig layoutConfig,
      TranscoderConfig transcoderConfig) {
    // logger and TAG come from the superclass.
    logger.s(TAG, "configure " + config + ", " + layoutConfig + ", tcsMode "
        + transcoderConfig.workingMode());
    // core belongs to the superclass and is handed to the transcoder here, before configureShared
    // configures it.
    AndroidTranscoderApi transcoder = new AndroidTranscoderApi(LOGGER, config, transcoderConfig,
        core, context);
    // windows is assigned before configureShared runs and stays set even when configureShared
    // refuses. cleanUp then still refreshes the layout.
    windows = new GuiWrapper(LOGGER, config, layoutConfig, transcoder, errorReporter,
        peerCallback, null, context);
    // The capture flag given at construction becomes the preview flag, so a pushing peer starts
    // its camera preview during configure.
    configureShared(config, windows.getLayoutType(), transcoder, windows,
        new AndroidAudioDeviceManager(context, MAIN, config),
        new AndroidAecSwitch(LOGGER, transcoder), new SocketIoApi(LOGGER, errorReporter),
        capture);
  }

  @Override
  protected void showError(String error) {
    // Posting to the main looper lets showError be called from any thread, because the Toast has
    // to be shown on a thread with a looper.
    new Handler(Looper.getMainLooper()).post(
        () -> Toast.makeText(context, error, Toast.LENGTH_LONG).show());
  }

  /** The shared drag layout, if any, leaves the app's root layout. */
  @Override
  protected void cleanUp() {
    // windows is null until configure has run, and then there is no layout to refresh.
    if (windows != null) {
      // The refresh changes views, so it is run on the UI thread.
      MAIN.runOnUiThread(windows::refreshLayout);
    }
  }
}
