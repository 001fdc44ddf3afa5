/*
 * Coordinates media capture, encoding and output: it creates capture sources (camera, screencast,
 * external, raw and audio), wires encoders between them and output sinks, and keys everything by
 * id in SparseArrays. startCapture starts the video source and a preview encoder.
 * handleAddStreaming finds or creates the video and audio sources, builds a MediaSink and either
 * hands its push config to pushConfigInterface (type 0) or builds recording encoders directly
 * (type 1). Streaming-layer events arrive through onPslEvent, are moved onto the executor and may
 * carry JSON commands that create, change or destroy encoders through connectEncoder and
 * destroyEncoder. Background, foreground, stream add and remove each ask streamState for a state
 * change first and return early when it is refused. destroy unregisters the callbacks, then
 * releases every object on the executor and shuts that executor down.
 */
package com.ixnefen.transcoder;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ixnefen.third_party.Camera1Enumerator;
import com.ixnefen.third_party.EglBase;
import com.ixnefen.third_party.ThreadUtils;
import com.ixnefen.transcoder.camera.CameraVideoSource;
import com.ixnefen.transcoder.encoder.AudioMediaEncoder;
import com.ixnefen.transcoder.encoder.MediaEncoder;
import com.ixnefen.transcoder.encoder.PreviewEncoder;
import com.ixnefen.transcoder.encoder.VideoEncoder;
import com.ixnefen.transcoder.functions.Action0;
import com.ixnefen.transcoder.preprocessor.FramePreprocessor;
import com.ixnefen.transcoder.sink.MediaSink;
import com.ixnefen.transcoder.source.AudioCapture;
import com.ixnefen.transcoder.source.AudioEngine;
import com.ixnefen.transcoder.source.AudioEngineCallback;
import com.ixnefen.transcoder.source.AudioRecordCapture;
import com.ixnefen.transcoder.source.AudioSource;
import com.ixnefen.transcoder.source.CameraSource;
import com.ixnefen.transcoder.source.ExternalVideoSource;
import com.ixnefen.transcoder.source.MediaSource;
import com.ixnefen.transcoder.source.NativeAudioCapture;
import com.ixnefen.transcoder.source.RawVideoSource;
import com.ixnefen.transcoder.source.ScreencastSource;
import com.ixnefen.transcoder.source.StbVideoSource;
import com.ixnefen.transcoder.source.VideoSource;
import com.ixnefen.transcoder.utils.FrameMeta;
import com.ixnefen.transcoder.utils.FrameQueue;
import com.ixnefen.transcoder.utils.LogUtil;
import com.ixnefen.transcoder.utils.PreviewCallbackHolder;
import com.ixnefen.transcoder.utils.SourceStats;
import com.ixnefen.transcoder.utils.TcsModes;
import com.ixnefen.uac.LibUAC;
import com.ixnefen.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Single owner of the capture, encode and sink graph for one Transcoder. It receives
 * streaming-layer events, encoder restart notices, audio engine errors and LibUAC device
 * callbacks.
 */
public class TranscoderCore
    implements PslStreamingCallback.Callback,
        VideoEncoder.RestartListener,
        AudioEngineCallback,
        LibUAC.Callback {
  /**
   * Values of captureMode and of CaptureParam.videoCaptureType(). startCapture stores CAPTURE_BOX
   * input as CAPTURE_SCREEN, so captureMode itself only ever holds CAPTURE_CAMERA or
   * CAPTURE_SCREEN.
   */
  public static final int CAPTURE_CAMERA = 1;
  public static final int CAPTURE_BOX = 2;
  public static final int CAPTURE_SCREEN = 3;

  /*
   * Preview
   */

  final Context context;

  /**
   * Stays null when DeviceUtil.noGL() is true or creation failed. In that case the camera falls
   * back to CameraVideoSource without a preview encoder, and startScreencast reports error 1007.
   */
  private EglBase eglBase;
  /**
   * Camera or box source. It is created once and reused by later startCapture calls;
   * releaseResources clears it before the destroy loop runs.
   */
  volatile VideoSource videoSource;
  /**
   * Created at most once, and only with GL. releaseResources takes it out of encoders before the
   * encoder loop runs, so it is released only once, on the main thread.
   */
  PreviewEncoder previewEncoder;
  /**
   * One holder shared by the camera, external and preview paths. It is cleared in destroyCore.
   */
  final PreviewCallbackHolder previewCallback = new PreviewCallbackHolder();

  /**
   * When it is set at construction, startCapture's camera case starts this source instead of
   * opening a camera.
   */
  volatile ExternalVideoSource externalSource;
  volatile ScreencastSource screenSource;

  /**
   * Frame metadata keyed by source id. After a video encoder is connected to a RawVideoSource,
   * createVideoEncoder pushes the matching entry once.
   */
  final SparseArray<FrameMeta> sourceListeners = new SparseArray<>(0);
  final SparseArray<SourceStats> sourceStats = new SparseArray<>(0);
  /**
   * Maps an audio datasource id to its position in the push config's audio param list.
   * createAudioEncoder reads it with a default of 0.
   */
  final SparseIntArray audioIndexByDatasource = new SparseIntArray(1);
  /**
   * All sources keyed by current id. An entry is re-keyed when a source receives its official
   * datasource id. Writes happen under synchronized(this).
   */
  final SparseArray<MediaSource> sources = new SparseArray<>(2);
  final SparseArray<MediaEncoder> encoders = new SparseArray<>(2);
  /**
   * Sinks keyed by sink id. The same id is used for every pushConfigInterface and PSJNILib call.
   */
  final SparseArray<MediaSink> sinks = new SparseArray<>(1);
  /**
   * Datasource id to sink ids. registerSinkIds rebuilds both maps from scratch on each call.
   */
  final SparseArray<List<Integer>> videoSinkIds = new SparseArray<>(1);
  final SparseArray<List<Integer>> audioSinkIds = new SparseArray<>(1);

  /**
   * Every state change in this class goes through transitionTo. When it returns false, the caller
   * stops without touching sinks. State -1 is requested on destroy, and 3 is treated as already
   * streaming.
   */
  final TranscoderStateMachine streamState;
  AudioEngine audioEngine;
  AudioCapture audioCapture;
  TranscoderCallbacks.AudioCaptureCallback audioCaptureCallback;

  final SetPushConfigInterface pushConfigInterface;
  final Gson gson = new Gson();

  private ScheduledFuture<?> connectTimeoutFuture;
  private final ScheduledExecutorService executor;
  private final Handler mainHandler;

  /**
   * Integer.MAX_VALUE means no connect timeout is scheduled. Any other value is used in seconds by
   * the CONNECT_START handler.
   */
  int connectTimeoutSeconds = Integer.MAX_VALUE;
  /**
   * Read only for background stop action 1. When it is true, video is left enabled on the sinks.
   */
  boolean backgroundVideoOff = false;
  private int captureMode = CAPTURE_CAMERA;
  /** 1 turns video off in background, 2 leaves the sinks untouched, other values pause the sinks */
  private int lastStopAction = 0;

  /**
   * Set on every move to background. The next camera preview start consumes it once by calling
   * applyRotation(6).
   */
  private boolean previewPending;
  /**
   * Cleared by pauseSinks and recomputed after a sink is removed. A key frame event sets it to
   * true. It chooses between event 2001 (already streaming) and 2000 (first key frame).
   */
  private volatile boolean isStreaming;
  /**
   * Set only when pauseSinks ran with at least one sink. resumeSinks does nothing unless it is
   * set.
   */
  volatile boolean paused;

  final FramePreprocessor framePreprocessor;

  /**
   * Passed to the AudioEngine (through get()) and to every VideoEncoder.
   */
  private final FrameQueue sinkConfig;
  /**
   * True when the codec API level is 16. It is passed into push configs and camera sources, and it
   * blocks screencast.
   */
  private final boolean legacyCodec;
  /**
   * Owning Transcoder. Most methods read its settings and callbacks without a null check, so it
   * must be assigned before capture or streaming starts. destroyCore sets it back to null.
   */
  volatile Transcoder transcoder;

  /**
   * Builds the shared maps and the state machine, then creates the EglBase on the executor.
   * Callback registration runs only after that step succeeds or GL is skipped.
   */
  TranscoderCore(
      Context context,
      ExternalVideoSource externalSource,
      FramePreprocessor framePreprocessor,
      ScheduledExecutorService workLoop,
      FrameQueue sinkConfig) {
    this.executor = workLoop;
    // Handler for the main looper. Preview rendering, view removal and the destroy callback all
    // run through it.
    this.mainHandler = new Handler(Looper.getMainLooper());
    this.streamState = new TranscoderStateMachine();
    this.context = context;
    legacyCodec = (DeviceUtil.codecApiLevel(context) == 16);
    this.framePreprocessor = framePreprocessor;
    this.sinkConfig = sinkConfig;
    // An external source is registered under its own id right away, so findSource and
    // createVideoEncoder can resolve it.
    if (externalSource != null) {
      this.externalSource = externalSource;
      sources.put(this.externalSource.getId(), this.externalSource);
    }

    pushConfigInterface = SetPushConfigInterface.create();
    // The EglBase is created on the executor and waits for the result. A null result is turned
    // into an exception, so both failure kinds take the same cleanup path.
    if (!DeviceUtil.noGL()) {
      try {
        eglBase = ThreadUtils.invokeAtFrontUninterruptibly("TranscoderCore Create EglBase", executor, 8000,
            (Callable<EglBase>) EglBase::create);
        if (eglBase == null) {
          throw new NullPointerException("Create EglBase fail");
        }
      } catch (Exception e) {
        if (eglBase != null) {
          eglBase.release();
          eglBase = null;
        }
        // On failure, error 1008 is reported and the constructor returns early.
        // PslStreamingCallback and LibUAC registration are then skipped.
        Transcoder.onError(e, 1008);
        return;
      }
    }
    PslStreamingCallback.register(this);
    LibUAC.addCallback(this);
  }

  /**
   * Undoes moveToBackground according to the saved stop action. For example, action 1 (state 4,
   * video disabled) goes back to state 3 with video re-enabled per sink. The default action moves
   * to 3 if sinks were paused, or to 1 otherwise.
   */
  void handleToForeground(boolean doStartPlay) {
    PSLog.s("Transcoder", "handleToForeground, lastStopAction " + LogUtil.stopAction(lastStopAction));
    if (streamState.getState() == 3) {
      PSLog.s("Transcoder", "handleToForeground already streaming, do nothing");
      return;
    }
    // lastStopAction is cleared before the switch, so a refused transition still forgets the saved
    // action.
    int stopAction = lastStopAction;
    lastStopAction = 0;
    switch (stopAction) {
      case 1:
        if (!streamState.transitionTo(3)) return;
        enableVideoForSinks();
        break;
      case 2:
        break;
      default:
        if (!streamState.transitionTo(paused ? 3 : 1))
          return;
        // Paused sinks are resumed only when the caller asks to start playback. Otherwise paused
        // stays true.
        if (doStartPlay) {
          resumeSinks();
        }
        break;
    }
    PSLog.s("Transcoder", "handleToForeground finish");
  }

  /**
   * Chooses and starts the video capture path. When the mode does not use SDK video capture, only
   * captureMode is reset and nothing is started.
   */
  void startCapture(int tcsMode, CaptureParam param) {
    if (!TcsModes.isSdkVideoCapture(tcsMode)) {
      this.captureMode = CAPTURE_CAMERA;
      return;
    }
    switch (param.videoCaptureType()) {
      // An unknown capture type falls through into the camera case, because default sits directly
      // above it with no break.
      default:
      case CAPTURE_CAMERA:
        this.captureMode = CAPTURE_CAMERA;
        if (externalSource != null) {
          startExternalPreview(externalSource);
        } else {
          startCameraPreview(tcsMode, param, previewCallback);
        }
        break;
      case CAPTURE_SCREEN:
        // Screen sharing can also run a camera preview when a separate preview param is given. The
        // camera is started before the screencast.
        if (param.screenShareWithCameraPreviewParam() != null) {
          startCameraPreview(tcsMode, param.screenShareWithCameraPreviewParam(), previewCallback);
        }
        this.captureMode = CAPTURE_SCREEN;
        startScreencast(tcsMode, param);
        break;
      case CAPTURE_BOX:
        this.captureMode = CAPTURE_SCREEN;
        startScreencast(tcsMode, param);
        break;
    }
  }

  /**
   * Opens the camera source if none exists, starts it, and creates the GL preview encoder once.
   * Failures are reported through Transcoder.onError, and the method returns.
   */
  private void startCameraPreview(int tcsMode, CaptureParam param, TranscoderCallbacks.PreviewCallback callback) {
    if (videoSource == null) {
      int captureDeviceId1 = param.cameraDirection();
      // If the requested camera is missing, the other one is tried. For example, direction 1
      // missing leads to 0, and direction 0 or any other value missing leads to 1. Error 1001 is
      // reported only when that fallback is also missing.
      if (Camera1Enumerator.getDeviceName(captureDeviceId1) == null) {
        captureDeviceId1 = captureDeviceId1 == 1 ? 0 : 1;
      }
      int captureDeviceId = captureDeviceId1;
      if (Camera1Enumerator.getDeviceName(captureDeviceId) == null) {
        Transcoder.onError(new RuntimeException("No such camera"), 1001);
        return;
      }
      // Without GL, the CameraVideoSource is built on the main thread using the display rotation.
      // The rotation is taken from an Activity context, and is 0 for any other context.
      if (DeviceUtil.noGL() || eglBase == null) {
        int rotation = 0;
        if (context instanceof Activity) {
          rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
        }
        final int rotationCopy = rotation;
        // The flag stays false if the main-thread block did not complete, and that case is
        // reported as error 1006.
        final boolean[] result = new boolean[1];
        ThreadUtils.invokeAtFrontUninterruptibly("TranscoderCore startPreview", mainHandler, 8000, () -> {
          videoSource =
              new CameraVideoSource(
                  tcsMode, rotationCopy, transcoder.previewView, previewCallback, param, captureDeviceId,
                  transcoder.videoSettings);
          result[0] = true;
        });
        if (!result[0]) {
          Transcoder.onError(new RuntimeException(""), 1006);
          return;
        }
      } else {
        videoSource = new CameraSource(context, tcsMode, 1, eglBase.getEglBaseContext(), param, captureDeviceId, framePreprocessor, legacyCodec);
      }
      PSLog.s("Transcoder", "startPreview create vsrc " + videoSource.getId());
      // The source is stored in sources under the lock so that later id lookups from encoder
      // creation can find it.
      synchronized (this) {
        sources.put(videoSource.getId(), videoSource);
      }
    }

    PSLog.s("Transcoder", "startPreview with vsrc " + videoSource.getId());
    // start() runs on every call, including when the source already existed.
    videoSource.start();
    // The GL path passes the camera source twice as a CameraSource. Renderer creation, force size,
    // scale type and attachment to the source run together on the main thread.
    if (previewEncoder == null && !DeviceUtil.noGL() && eglBase != null) {
      previewEncoder =
          new PreviewEncoder(
              tcsMode,
              videoSource.getId(),
              -1,
              transcoder.previewView,
              eglBase.getEglBaseContext(),
              (CameraSource) videoSource,
              (CameraSource) videoSource,
              callback,
              framePreprocessor.needRotateDisplay(),
              param.forceLandscape(),
              param.useTextureViewForPreview());
      final boolean[] result = new boolean[1];
      ThreadUtils.invokeAtFrontUninterruptibly("TranscoderCore startPreview", mainHandler, 8000, () -> {
        PSLog.s("Transcoder", "do startPreview");
        previewEncoder.createRenderer(transcoder.videoSettings);
        previewEncoder.updateVideoForceParam(transcoder.videoForceWidth, transcoder.videoForceHeight);
        previewEncoder.setScaleType(transcoder.previewScaleType, 0);
        videoSource.addEncoder(previewEncoder);
        result[0] = true;
      });
      if (!result[0]) {
        Transcoder.onError(new RuntimeException(""), 1006);
        return;
      }
    }
    // Applies the pending preview fix after a return from background, then clears the flag so it
    // happens only once.
    if (previewPending) {
      previewPending = false;
      applyRotation(6);
    }
  }

  /**
   * Attaches the shared preview callback holder to the externalSource field and starts it. The
   * argument is used only in the log line.
   */
  void startExternalPreview(ExternalVideoSource source) {
    PSLog.s("Transcoder", "startPreview with ext vsrc " + source.getId());
    externalSource.setPreviewCallback(previewCallback);
    externalSource.start();
  }

  /**
   * Needs a non-legacy codec, API 21 or higher, projection permission data and an EglBase.
   * Otherwise it reports error 1007. The screencast source is created once and restarted on later
   * calls.
   */
  private void startScreencast(int tcsMode, CaptureParam param) {
    if (legacyCodec
        || Build.VERSION.SDK_INT < 21
        || param.mediaProjectionPermissionResultData() == null
        || eglBase == null) {
      Transcoder.onError(new RuntimeException("screencast not supported"), 1007);
      return;
    }
    if (screenSource == null) {
      screenSource = new ScreencastSource(context, tcsMode, eglBase.getEglBaseContext(), param);
      PSLog.s("Transcoder", "startScreencast create vsrc " + screenSource.getId());
      synchronized (this) {
        sources.put(screenSource.getId(), screenSource);
      }
    }
    screenSource.start();
  }

  /**
   * Box counterpart of startCameraPreview. A non-zero start result is reported as error 1001. The
   * preview encoder gets null in place of the camera source arguments.
   */
  private void startBoxVideoSource(int tcsMode, CaptureParam param, TranscoderCallbacks.PreviewCallback callback) {
    if (videoSource == null) {
      videoSource = new StbVideoSource(tcsMode, param, eglBase.getEglBaseContext(), context);
      PSLog.s("Transcoder", "startBoxVideoSource create vsrc " + videoSource.getId());
      synchronized (this) {
        sources.put(videoSource.getId(), videoSource);
      }
    }

    PSLog.s("Transcoder", "startBoxVideoSource with vsrc " + videoSource.getId());
    if (videoSource.start() != 0) {
      Transcoder.onError(new RuntimeException("start stb capture fail"), 1001);
      return;
    }
    if (previewEncoder == null && !DeviceUtil.noGL() && eglBase != null) {
      previewEncoder =
        new PreviewEncoder(
          tcsMode,
          videoSource.getId(),
          -1,
          transcoder.previewView,
          eglBase.getEglBaseContext(),
          null,
          null,
          callback,
          framePreprocessor.needRotateDisplay(),
          param.forceLandscape(),
          param.useTextureViewForPreview());
      final boolean[] result = new boolean[1];
      ThreadUtils.invokeAtFrontUninterruptibly("TranscoderCore startBoxVideoSource", mainHandler, 8000, () -> {
        PSLog.s("Transcoder", "do startPreview");
        previewEncoder.createRenderer(transcoder.videoSettings);
        previewEncoder.updateVideoForceParam(transcoder.videoForceWidth, transcoder.videoForceHeight);
        previewEncoder.setScaleType(transcoder.previewScaleType, 0);
        videoSource.addEncoder(previewEncoder);
        result[0] = true;
      });
      if (!result[0]) {
        Transcoder.onError(new RuntimeException(""), 1006);
      }
    }
  }

  /**
   * Returns true when the mode does not capture audio in the SDK, or when a capture already
   * exists. In those cases no new capture is created.
   */
  private boolean startAudioCapture(int tcsMode, CaptureParam param) {
    PSLog.s("Transcoder", "startAudioCapture " + LogUtil.tcsMode(tcsMode) + ", mAudioCapture null? " + (audioCapture == null));
    if (TcsModes.isSdkAudioCapture(tcsMode) && audioCapture == null) {
      final int perferredAudioCapture;
      // Backend codes passed to NativeAudioCapture: 1 for ALSA, 3 for a UAC device, 2 for OpenSL.
      // Code 0 selects the Java AudioRecordCapture. Both paths capture at 48000 Hz and feed the
      // shared audioEngine.
      if (DeviceUtil.useAlsa()) {
        perferredAudioCapture = 1;
      } else if (LibUAC.available()) {
        perferredAudioCapture = 3;
      } else if (DeviceUtil.supportOpenSL()) {
        perferredAudioCapture = 2;
      } else {
        perferredAudioCapture = 0;
      }
      if (perferredAudioCapture != 0) {
        audioCapture = new NativeAudioCapture(perferredAudioCapture, 48000, param.audioChannelNum(), transcoder.audioCaptureOption, audioEngine);
      } else {
        audioCapture = new AudioRecordCapture(48000, param.audioChannelNum(), transcoder.audioCaptureOption, audioEngine);
      }
      // A negative start result is a failure; the failed capture object is dropped from
      // audioCapture, so a later call creates a new one.
      if (audioCapture.start() < 0) {
        audioCapture = null;
        Transcoder.onError(new RuntimeException("initCapture fail"), 1002);
        return false;
      }
    }
    return true;
  }

  /**
   * Unpauses every sink. The third pause argument is 1 for every sink except the last: with three
   * sinks it is 1, 1, 0.
   */
  void resumeSinks() {
    if (!paused) {
      return;
    }
    int sinkSize = sinks.size();
    for (int i = 0; i < sinkSize; i++) {
      int sinkId = sinks.keyAt(i);
      pushConfigInterface.pause(sinkId, 0, i != sinkSize - 1 ? 1 : 0);
      MediaSink sink = sinks.valueAt(i);
      // Audio capture may have been dropped by destroyEncoder, so it is started again. After the
      // first sink creates it, later calls find it in place. The result is ignored, and paused is
      // cleared either way.
      startAudioCapture(sink.getTranscodeMode().getTcsMode(), sink.getTranscodeMode().getCaptureParam());
    }
    paused = false;
  }

  void removeAllSinks() {
    // Ids are copied first because removeStreaming deletes entries from sinks, which would shift
    // indexes during a direct loop.
    List<Integer> toRemove = new ArrayList<>();
    for (int i = 0, N = sinks.size(); i < N; i++) {
      int sinkId = sinks.keyAt(i);
      toRemove.add(sinkId);
    }
    for (int sinkId : toRemove) {
      removeStreaming(sinkId, 1);
    }
  }

  /**
   * Skipped when there are no sinks or they are paused. For each sink, the stored previous status
   * (default 0) is passed as the code next to the fresh status, and then the stored value is
   * replaced.
   */
  void checkPushStatus() {
    if (getSinkCount() <= 0 || paused) {
      return;
    }
    for (int i = 0, N = sinks.size(); i < N; ++i) {
      int sinkId = sinks.keyAt(i);
      int status = Transcoder.getPushStatus(sinkId);
      int code = Transcoder.sinkPushStatus.get(sinkId, 0);
      Transcoder.sinkPushStatus.put(sinkId, status);
      transcoder.notifyPushStatus(sinkId, status, code, transcoder.streamingCallback);
      if (status != 0) {
        PSLog.e("Transcoder", "statusCheckTask bad status of sink " + sinkId + ": " + status);
      }
    }
  }

  /**
   * Every VideoEncoder gets the value, and the preview encoder receives the same number through
   * setSkipFrames. previewEncoder is read once because releaseResources can set it to null.
   */
  void applyRotation(int rotation) {
    for (int i = 0, size = encoders.size(); i < size; i++) {
      MediaEncoder enc = encoders.valueAt(i);
      if (enc instanceof VideoEncoder) {
        ((VideoEncoder) enc).applyRotation(rotation);
      }
    }
    PreviewEncoder preview = previewEncoder;
    if (preview != null) {
      preview.setSkipFrames(rotation);
    }
  }

  void refreshVideoEncoders() {
    for (int i = 0, size = encoders.size(); i < size; i++) {
      MediaEncoder enc = encoders.valueAt(i);
      if (enc instanceof VideoEncoder) {
        ((VideoEncoder) enc).refresh();
      }
    }
  }

  int getSinkCount() {
    return sinks.size();
  }

  /**
   * Returns 1 when no camera-backed source exists.
   */
  int getCameraFacing() {
    return videoSource == null ? 1 : videoSource.getCameraFace();
  }

  /**
   * Maps the public value to the native one: 0 becomes 2 and 1 stays 1, and any other value is
   * ignored. The result is sent to every current sink.
   */
  void setCameraFacing(int facing) {
    switch (facing) {
      case 0:
        facing = 2;
        break;
      case 1:
        facing = 1;
        break;
      default:
        return;
    }
    for (int i = 0, size = sinks.size(); i < size; ++i) {
      PSJNILib.setCameraFacing(sinks.valueAt(i).getSinkId(), facing);
    }
  }

  /**
   * Returns the new sink id, or -1 on failure. The order is: build the push config, change state,
   * resolve the video source and its official id, create the audio engine and audio sources,
   * create and register the sink, then start it as a push or recording sink.
   */
  int handleAddStreaming(int sinkType, int sinkMode, StreamingConfig streamingConfig) {
    PSLog.s("Transcoder", "handleAddStreaming " + streamingConfig.getStreamingParam().url());
    PushConfig psConfig = streamingConfig.getStreamingParam().toPushConfig(streamingConfig.getTcsMode(), legacyCodec,
        TcsModes.isAudioOnly(streamingConfig.getTcsMode()), streamingConfig.getCaptureParam(), transcoder.videoSettings);
    // A config with no audio encoder param is refused before any state change.
    if (psConfig.getAudioParam().isEmpty()) {
      PSLog.e("Transcoder", "handleAddStreaming fail, no audio enc param.");
      return -1;
    }
    // State 4 is used while the app is in background with video disabled (stop action 1), and
    // state 3 otherwise.
    int nextState = lastStopAction == 1 ? 4 : 3;
    if (!streamState.transitionTo(nextState)) return -1;
    // findSource compares the source type with captureMode, so a camera started by startCapture is
    // reused when its mode matches.
    MediaSource vSource = findSource(captureMode, streamingConfig.getTcsMode());
    // A fresh id is only a fallback. It is replaced by the datasource of the first video param
    // when the config has one.
    int videoDatasourceId = StreamingParam.allocDataSourceId();
    if (!psConfig.getVideoParam().isEmpty()) {
      VideoEncParam v0 = psConfig.getVideoParam().get(0);
      videoDatasourceId = v0.getVDatasource();
      if (screenSource != null) {
        // Screencast density is ceil(fps × ratio / 100). For example, fps 30 and ratio 50 gives
        // 15, and fps 25 and ratio 50 gives ceil(12.5) = 13.
        screenSource.setCaptureDensity((int) Math.ceil(v0.getVFps() * v0.getAdjustFpsMinRatio() / 100f));
      }
    }
    // With no matching source, a RawVideoSource is created for the listed raw modes. Other modes
    // get null, and the call fails.
    if (vSource == null) {
      vSource = createSource(streamingConfig.getTcsMode(), captureMode, videoDatasourceId, streamingConfig.getCaptureParam());
      if (vSource == null) {
        PSLog.e("Transcoder", "handleAddStreaming fail, create video source fail");
        return -1;
      }
    }
    if ((!(vSource instanceof VideoSource))) {
      PSLog.e("Transcoder", "handleAddStreaming fail, wrong video source class.");
      return -1;
    }
    // A source created before the push config existed is re-keyed to the config's datasource id.
    // Encoder commands use that id to find it through sources.get. For example, temporary id 42
    // with config datasource 5 moves the entry from key 42 to key 5.
    if (!vSource.assignedOfficialId() && vSource.getId() != videoDatasourceId) {
      PSLog.s("Transcoder", "assign official video src id from " + vSource.getId() + " " + videoDatasourceId);
      synchronized (this) {
        sources.remove(vSource.getId());
        ((VideoSource) vSource).assignOfficialId(videoDatasourceId);
        sources.put(videoDatasourceId, (VideoSource) vSource);
      }
    }
    // One AudioEngine is shared by every sink and created on the first add. Volume, audio params
    // and the listener come from the Transcoder, and extra audio inputs are added only on API 18
    // and above.
    if (audioEngine == null) {
      audioEngine = new AudioEngine(sinkConfig.get(), this);
      audioEngine.setAudioParam(transcoder.audioParam);
      audioEngine.setVolume(transcoder.volume, transcoder.volume);
      if (transcoder.audioEngineListener != null) {
        transcoder.attachAudioEngine(audioEngine);
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && transcoder.audioInputs != null) {
        for (int i = 0, size = transcoder.audioInputs.size(); i < size; i++) {
          audioEngine.addAudioInput(transcoder.audioInputs.keyAt(i), transcoder.audioInputs.valueAt(i), DeviceUtil.getAudioLatency(null));
        }
      }
    }
    MediaSource apSource;
    List<Integer> aeIds = new ArrayList<>();
    List<MediaSource> audioSources = new ArrayList<>();
    // SDK capture uses one audio source for all params. Datasources are registered with the engine
    // only when that source is newly created here.
    if (TcsModes.isSdkAudioCapture(streamingConfig.getTcsMode())) {
      if (StreamingParam.validSdkCapAudioEncParams(psConfig.getAudioParam())) {
        if (!startAudioCapture(streamingConfig.getTcsMode(), streamingConfig.getCaptureParam())) {
          return -1;
        }
        apSource = findSource(2, streamingConfig.getTcsMode());
        if (apSource == null) {
          AudioEncParam first = psConfig.getAudioParam().get(0);
          apSource = createSource(streamingConfig.getTcsMode(), 2, first.getADatasource(), streamingConfig.getCaptureParam());
          if (apSource == null) {
            PSLog.e("Transcoder", "handleAddStreaming fail, create audio source fail");
            return -1;
          }
          for (AudioEncParam encParam : psConfig.getAudioParam()) {
            audioEngine.registerDatasource(encParam.getADatasource());
          }
        }
        audioSources.add(apSource);
        // several audio params share the mixed audio input source
        if (psConfig.getAudioParam().size() > 1 && apSource.getId() != 30121) {
          synchronized (this) {
            sources.remove(apSource.getId());
            apSource.assignOfficialId(30121);
            sources.put(30121, apSource);
          }
        }
        // Records each datasource's position so createAudioEncoder can pass the right index. For
        // example, params with datasources 7 and 8 map 7 to 0 and 8 to 1.
        int psize = psConfig.getAudioParam().size();
        for (int i = 0; i < psize; ++i) {
          AudioEncParam apEncParam = psConfig.getAudioParam().get(i);
          audioIndexByDatasource.put(apEncParam.getADatasource(), i);
        }
        aeIds.add(apSource.getId());
      } else {
        PSLog.e("Transcoder", "handleAddStreaming error: invalid SdkCapAudioEncParams " + psConfig.getAudioParam());
      }
    } else {
      // Without SDK capture, every audio param gets its own AudioSource, and each is registered
      // with the engine under its datasource id.
      int psize = psConfig.getAudioParam().size();
      for (int i = 0; i < psize; ++i) {
        AudioEncParam aeParam = psConfig.getAudioParam().get(i);
        audioIndexByDatasource.put(aeParam.getADatasource(), i);
        int audioDatasourceId = aeParam.getADatasource();
        aeIds.add(audioDatasourceId);
        MediaSource audioSource = createSource(streamingConfig.getTcsMode(), 2, audioDatasourceId, streamingConfig.getCaptureParam());
        if (audioSource == null) {
          PSLog.e("Transcoder", "handleAddStreaming fail, create audio source fail");
          return -1;
        }
        audioSources.add(audioSource);
        audioEngine.registerDatasource(audioDatasourceId);
      }
    }

    // A null sink makes the call return -1, after the sources and state change above have already
    // taken effect.
    MediaSink sink = MediaSink.create(pushConfigInterface,
        sinkType, sinkMode, videoDatasourceId, aeIds, streamingConfig, psConfig,
        streamingConfig.getStreamingParam().fpsReportInterval());
    if (sink == null) {
      return -1;
    }
    registerSinkIds(psConfig, sink);

    if (transcoder.eventTrackingData != 0) {
      for (int i = 0, size = sinks.size(); i < size; i++) {
        PSJNILib.InsertEventTrackingData2(sinks.keyAt(i), 11, transcoder.eventTrackingData);
      }
    }
    // The sink must be in sinks before the switch below, because sendRecordingConfigs looks up
    // encoders' sinks by id.
    synchronized (this) {
      sinks.put(sink.getSinkId(), sink);
    }
    // Type 0 hands the whole config to the push layer, which later sends encoder commands back.
    // Type 1 builds the video and audio encoders directly, bound only to this sink.
    switch (sinkType) {
      case 0:
        pushConfigInterface.add(sink.getSinkId(), psConfig, 0);
        break;
      case 1:
        // Recording needs an audio source. Without one, the sink is removed from the map and
        // destroyed before -1 is returned.
        if (audioSources.isEmpty()) {
          PSLog.e("Transcoder", "handleAddStreaming for recording fail: no audio source");
          synchronized (this) {
            sinks.remove(sink.getSinkId());
          }
          sink.destroySink();
          return -1;
        }
        sendRecordingConfigs(psConfig, vSource.getId(), audioSources.get(0).getId(), sink.getSinkId());
        break;
    }
    PSLog.s("Transcoder", "createSink success, sinkId " + sink.getSinkId() + "@" + sink.hashCode());
    // Sends the current facing to every sink, so the new sink gets it too.
    setCameraFacing(getCameraFacing());
    transcoder.streamingCallback.onStreamingEvent(sink.getSinkId(), 2002);
    transcoder.onSinkAdded();
    PSLog.s("Transcoder", "handleAddStreaming finish, pslId " + sink.getSinkId());
    return sink.getSinkId();
  }

  /**
   * Both maps are cleared first, so afterwards they hold only the entries for the sink passed in.
   * audioSinkIds is filled from the data params, and videoSinkIds from the video params.
   */
  private void registerSinkIds(PushConfig psConfig, MediaSink sink) {
    synchronized (this) {
      audioSinkIds.clear();
      for (DataEncParam dp : psConfig.getDataParam()) {
        List<Integer> sinkIds = audioSinkIds.get(dp.getDDatasource(), new ArrayList<>());
        // A datasource listed twice in one config would add the same sink twice. That case is
        // logged and skipped.
        if (!sinkIds.contains(sink.getSinkId())) {
          sinkIds.add(sink.getSinkId());
          audioSinkIds.put(dp.getDDatasource(), sinkIds);
        } else {
          PSLog.e("Transcoder", "handleAddStreaming warning: duplicate sink id found, "
              + sink.getSinkId() + ", existing " + sinkIds);
        }
      }
      videoSinkIds.clear();
      for (VideoEncParam vp : psConfig.getVideoParam()) {
        List<Integer> sinkIds = videoSinkIds.get(vp.getVDatasource(), new ArrayList<>());
        if (!sinkIds.contains(sink.getSinkId())) {
          sinkIds.add(sink.getSinkId());
          videoSinkIds.put(vp.getVDatasource(), sinkIds);
        } else {
          PSLog.e("Transcoder", "handleAddStreaming warning: duplicate sink id found, "
              + sink.getSinkId() + ", existing " + sinkIds);
        }
      }
    }
  }

  /**
   * Detaches a sink from its encoders, removes it from the push layer or destroys its recording
   * encoders, then destroys it. The state change comes first, and a refusal stops the whole
   * removal.
   */
  void removeStreaming(int pslId, int reason) {
    PSLog.s("Transcoder", "handleRemoveStreaming " + pslId + " " + LogUtil.stopReason(reason));
    MediaSink sink = sinks.get(pslId);
    int tsmState = streamState.getState();
    // For the last sink, the next state is 0 (background, action 1) or 1, and the saved action is
    // cleared. Otherwise it is 4 or 3. For example, removing one of two sinks in foreground moves
    // to 3.
    if (tsmState != 0) {
      int nextState;
      if (getSinkCount() == 1 && sink != null) {
        nextState = lastStopAction == 1
            ? 0
            : 1;
        lastStopAction = 0;
      } else {
        nextState = lastStopAction == 1
            ? 4
            : 3;
      }
      if (!streamState.transitionTo(nextState)) return;
    } else {
      // In state 0 no transition is requested. paused is cleared so a later resumeSinks does not
      // resume sinks that are gone.
      paused = false; // reset paused state
    }
    if (sink == null) {
      PSLog.e("Transcoder", "handleRemoveStreaming fail, no sink " + pslId + ", mSinks: " + sinks);
      return;
    }
    MediaEncoder venc = encoders.get(sink.getVideoEncoderId());
    if (venc != null) {
      venc.removeSink(sink);
    }
    for (int aeId : sink.getAudioEncoderIds()) {
      MediaEncoder aenc = encoders.get(aeId);
      if (aenc != null) {
        aenc.removeSink(sink);
      }
    }
    // Push sinks are removed from the push config. Recording sinks own their encoders, so those
    // encoders are destroyed when removeSink reports true.
    switch (sink.getSinkType()) {
      case 0:
        pushConfigInterface.remove(pslId, 0);
        break;
      case 1:
        detachSinkEncoders(sink);
        break;
    }
    sink.destroySink();
    synchronized (this) {
      sinks.remove(pslId);
    }
    // isStreaming is recomputed from the remaining sinks, and the owner is told once the last sink
    // is gone.
    isStreaming = getSinkCount() > 0;
    if (!isStreaming) {
      transcoder.onAllSinksRemoved();
    }
    PSLog.e("Transcoder", "handleRemoveStreaming finish");
  }

  /**
   * Derives recording encoder configs from the push config and points them at the given video and
   * audio source ids. Both encoders are bound to this single sink.
   */
  private void sendRecordingConfigs(PushConfig psConfig, int vDatasource, int aDatasource, int sinkId) {
    PslStreamingCallback.Cmd.VEConfig ve = PslStreamingCallback.Cmd.VEConfig.fromPushConfig4Rec(psConfig);
    ve.setDatasource(vDatasource);
    createVideoEncoder(ve, Collections.singletonList(sinkId));

    PslStreamingCallback.Cmd.AEConfig ae = PslStreamingCallback.Cmd.AEConfig.fromPushConfig4Rec(psConfig);
    ae.setDatasource(aDatasource);
    createAudioEncoder(ae, Collections.singletonList(sinkId));
  }

  /**
   * Destroys each encoder of the sink for which removeSink returns true. Encoders that still
   * report false stay in encoders.
   */
  private void detachSinkEncoders(MediaSink sink) {
    MediaEncoder enc = encoders.get(sink.getVideoEncoderId());
    if (enc != null) {
      if (enc.removeSink(sink)) {
        destroyEncoder(sink.getVideoEncoderId());
      }
    }
    for (int aeId : sink.getAudioEncoderIds()) {
      MediaEncoder aenc = encoders.get(aeId);
      if (aenc != null) {
        if (aenc.removeSink(sink)) {
          destroyEncoder(aeId);
        }
      }
    }
  }

  /**
   * Records how the move to background was requested, so handleToForeground can reverse it. With
   * no sinks, the action is forced to 0.
   */
  void moveToBackground(int stopAction) {
    PSLog.s("Transcoder", "handleToBackground");
    previewPending = true;
    lastStopAction = stopAction;
    if (getSinkCount() == 0) {
      lastStopAction = 0;
    }
    switch (lastStopAction) {
      // Action 1 keeps streaming in state 4 and disables video unless backgroundVideoOff is set.
      // Action 2 changes nothing. Any other action moves to state 0 and pauses all sinks.
      case 1:
        if (!streamState.transitionTo(4)) return;
        if (!backgroundVideoOff) {
          disableVideoForSinks();
        }
        break;
      case 2:
        break;
      default:
        if (!streamState.transitionTo(0)) return;
        pauseSinks();
        break;
    }
    PSLog.s("Transcoder", "handleToBackground finish");
  }

  /**
   * Stops the screencast, camera and external sources. They stay in sources and can be started
   * again by startCapture.
   */
  void stopSources() {
    if (screenSource != null) {
      screenSource.stop();
    }
    if (videoSource != null) {
      videoSource.stop();
    }
    if (externalSource != null) {
      externalSource.stop();
    }
  }

  /**
   * The third argument marks every call except the last, as in resumeSinks. paused is set only if
   * at least one sink was paused.
   */
  void pauseSinks() {
    for (int i = 0, size = sinks.size(); i < size; i++) {
      int sinkId = sinks.keyAt(i);
      pushConfigInterface.pause(sinkId, 1, i != size - 1 ? 1 : 0);
    }
    isStreaming = false;
    if (sinks.size() > 0) {
      paused = true;
    }
  }

  /**
   * Turns video off on every sink. Same batching flag as pauseSinks.
   */
  private void disableVideoForSinks() {
    for (int i = 0, size = sinks.size(); i < size; i++) {
      int sinkId = sinks.keyAt(i);
      pushConfigInterface.enableVideo(sinkId, 0, i != size - 1 ? 1 : 0);
    }
  }

  private void dispatchPslEvent(int sinkId, int event, int ext, PslStreamingCallback.Params params) {
    handlePslEvent(sinkId, event, ext, params);
  }

  /**
   * Events come in on the caller's thread and are re-posted to the executor, so the maps and the
   * connect timer are handled there.
   */
  @Override
  public void onPslEvent(int sinkId, int event, int ext, PslStreamingCallback.Params params) {
    executor.execute(() -> dispatchPslEvent(sinkId, event, ext, params));
  }

  /**
   * Handles streaming-layer events by code: 9 MSC status, 10 connect start, 6 first key frame, 11
   * IA event, 7 JSON controller command, 12 core SDK status, 13 user control bytes. Other codes
   * are ignored.
   */
  private void handlePslEvent(int pslId, int event, int ext, PslStreamingCallback.Params params) {
    switch (event) {
      case 9:
        PSLog.s("Transcoder", "handlePslEvent MSC_STATUS @" + pslId + " " + ext + " " + params);
        if (transcoder.mscStatusCallback != null) {
          transcoder.mscStatusCallback.onMscStatus(ext);
        }
        break;
      case 10:
        PSLog.s("Transcoder", "handlePslEvent CONNECT_START @" + pslId + " " + ext + " " + params);
        // The timer is armed only once per connection attempt, and not at all when the timeout is
        // Integer.MAX_VALUE. With a timeout of 10, onPushFail runs after 10 seconds unless a key
        // frame arrives first.
        if (connectTimeoutFuture != null) {
          break;
        }
        int timeout = connectTimeoutSeconds;
        if (timeout == Integer.MAX_VALUE) {
          break;
        }
        connectTimeoutFuture = executor.schedule(() -> onPushFail(pslId), timeout, TimeUnit.SECONDS);
        break;
      case 6:
        PSLog.s("Transcoder", "handlePslEvent FOUND_KEY_FRAME @" + pslId + " " + ext + " " + params);
        // 2000 is sent for the first key frame and 2001 when streaming was already marked. Either
        // way the connect timer is cancelled and cleared.
        transcoder.streamingCallback.onStreamingEvent(pslId, isStreaming ? 2001 : 2000);
        if (connectTimeoutFuture != null) {
          connectTimeoutFuture.cancel(true);
          connectTimeoutFuture = null;
        }
        isStreaming = true;
        break;
      case 11:
        if (params != null && !TextUtils.isEmpty(params.getStr())) {
          transcoder.iaEventCallback.onIAEvent(params.getStr());
        }
        break;
      case 7:
        if (params == null || TextUtils.isEmpty(params.getStr())) {
          PSLog.e("Transcoder", "handlePslEvent EXT bad param");
          break;
        }
        // The JSON command is parsed with Gson and routed to encoder creation, change, stop or key
        // frame handling.
        PslStreamingCallback.Cmd cmd = gson.fromJson(params.getStr(), PslStreamingCallback.Cmd.class);
        handleControllerCmd(pslId, cmd);
        break;
      case 12:
        if (transcoder.coreSdkStatusCallback != null && params != null && !TextUtils.isEmpty(params.getStr())) {
          transcoder.coreSdkStatusCallback.onCoreSdkStatus(pslId, ext, params.getStr());
        }
        break;
      case 13:
        if (transcoder.userControlDataCallback != null && params != null && params.getBytes() != null) {
          transcoder.userControlDataCallback.onUserControlData(pslId, params.getBytes());
        }
        break;
    }
  }

  /**
   * Clears the timer reference first, so a later connect start can arm a new one. Then event 2003
   * is sent.
   */
  private void onPushFail(int pslId) {
    connectTimeoutFuture = null;
    try {
      PSLog.e("Transcoder", "onPushFail: " + pslId);
      transcoder.streamingCallback.onStreamingEvent(pslId, 2003);
    } catch (Exception e) { /* ignore */ }
  }

  /**
   * routeVEtoP and routeAEtoP are only logged. stopVE and stopAE both destroy the encoder whose id
   * the command carries.
   */
  private void handleControllerCmd(int id, PslStreamingCallback.Cmd cmd) {
    switch (cmd.getCmd()) {
      case "newVE":
        PSLog.s("Transcoder", "handleControllerCmd " + cmd);
        // newVE and newAE need a config and a non-empty sink list. Otherwise the command is
        // ignored.
        if (cmd.getVE() == null || cmd.getVE_P() == null || cmd.getVE_P().isEmpty()) {
          break;
        }
        createVideoEncoder(cmd.getVE(), cmd.getVE_P());
        break;
      case "newAE":
        PSLog.s("Transcoder", "handleControllerCmd " + cmd);
        if (cmd.getAE() == null || cmd.getAE_P() == null || cmd.getAE_P().isEmpty()) {
          break;
        }
        createAudioEncoder(cmd.getAE(), cmd.getAE_P());
        break;
      case "changeVE":
        PSLog.s("Transcoder", "handleControllerCmd " + cmd);
        if (cmd.getVE() == null) {
          break;
        }
        changeVideoEncoder(cmd.getVE());
        break;
      case "changeAE":
        PSLog.s("Transcoder", "handleControllerCmd " + cmd);
        if (cmd.getAE() == null) {
          break;
        }
        changeAudioEncoder(cmd.getAE());
        break;
      case "stopVE":
      case "stopAE":
        PSLog.s("Transcoder", "handleControllerCmd " + cmd);
        destroyEncoder(cmd.getEid());
        break;
      case "routeVEtoP":
        PSLog.s("Transcoder", "handleControllerCmd " + cmd);
        break;
      case "routeAEtoP":
        PSLog.s("Transcoder", "handleControllerCmd " + cmd);
        break;
      case "insertIntra":
        if (Transcoder.shouldLogKeyFrame()) {
          PSLog.s("Transcoder", "handleControllerCmd INSERT_INTRA @" + id);
        }
        requestKeyFrame(cmd.getEid());
        break;
    }
  }

  /**
   * Video capture modes 1 and 3 produce a RawVideoSource only for the listed transcode modes, and
   * return null for the others. Any other capture mode produces an AudioSource. A source that
   * fails to start is not registered, and null is returned.
   */
  private MediaSource createSource(int tcsMode, int capMode, int datasourceId, CaptureParam param) {
    PSLog.s("Transcoder", "createSource " + LogUtil.tcsMode(tcsMode) + " " + LogUtil.mediaType(capMode) + ", id " + datasourceId);
    MediaSource ms;
    if (capMode == 1 || capMode == 3) {
      switch (tcsMode) {
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 20:
          ms = new RawVideoSource(tcsMode, capMode, datasourceId, param);
          break;
        default:
          return null;
      }
    } else {
      ms = new AudioSource(tcsMode, datasourceId, param);
    }
    if (ms.start() != 0) {
      return null;
    }
    synchronized (this) {
      sources.put(ms.getId(), ms);
    }
    return ms;
  }

  /**
   * Returns the first source whose mode and type both match. SparseArray iterates keys in
   * ascending order, so the lowest matching id wins.
   */
  private MediaSource findSource(int datapath, int tcsMode) {
    for (int i = 0, size = sources.size(); i < size; i++) {
      MediaSource ms = sources.valueAt(i);
      if (ms.getMode() == tcsMode && ms.getType() == datapath) {
        return ms;
      }
    }
    return null;
  }

  /**
   * Looks up the source by the config's datasource and uses the first sink's transcode mode for
   * landscape and fps reporting. All listed sinks share the new encoder.
   */
  private void createVideoEncoder(PslStreamingCallback.Cmd.VEConfig ve, List<Integer> sinkIds) {
    PSLog.s("Transcoder", "createVideoEncoder");
    if (sinkIds == null || sinkIds.isEmpty()) {
      PSLog.e("Transcoder", "createVideoEncoder error: empty sinks");
      return;
    }
    MediaSource vSource = sources.get(ve.getDatasource());
    if (vSource == null) {
      PSLog.e("Transcoder", "createVideoEncoder error: no such source " + ve.getDatasource() + ", all sources " + sources);
      return;
    }
    MediaSink sink = sinks.get(sinkIds.get(0));
    if (sink == null) {
      PSLog.e("Transcoder", "createVideoEncoder error: no such sink " + sinkIds.get(0) + ", all sinks " + sinks);
      return;
    }
    VideoEncoder ven = new VideoEncoder(vSource.getMode(), captureMode, vSource.getId(), vSource, this, context,
      vSource.getCaptureParam().useSurfaceTextureHelperForScreenShare(), transcoder.videoSettings,
      framePreprocessor.needRotateDisplay(),
      sink.getTranscodeMode().getCaptureParam().forceLandscape(),
        ve, eglBase == null ? null : eglBase.getEglBaseContext(), sinkConfig,
        sink.getTranscodeMode().getStreamingParam().fpsReportInterval());
    ven.updateVideoForceParam(transcoder.videoForceWidth, transcoder.videoForceHeight);
    ven.setScaleType(transcoder.encoderScaleType, transcoder.encoderScaleOption);
    PSLog.s("Transcoder", "createVideoEncoder success " + ven);
    connectEncoder(vSource, ven, sinkIds);
    // Stored frame metadata is pushed into a raw source once the encoder is connected, so the new
    // encoder receives it.
    FrameMeta frameMeta = sourceListeners.get(vSource.getId());
    if (vSource instanceof RawVideoSource && null != frameMeta) {
      ((RawVideoSource) vSource).pushFrame(frameMeta);
    }
  }

  /**
   * Uses the first sink to decide the source. With SDK capture and several audio params, the
   * shared source 30121 is used instead of the config's datasource. The encoder itself keeps the
   * config's datasource and its index.
   */
  private void createAudioEncoder(PslStreamingCallback.Cmd.AEConfig ae, List<Integer> sinkIds) {
    PSLog.s("Transcoder", "createAudioEncoder");
    if (sinkIds == null || sinkIds.isEmpty()) {
      PSLog.e("Transcoder", "createAudioEncoder error: empty sinks");
      return;
    }
    MediaSink sink = sinks.get(sinkIds.get(0));
    if (sink == null) {
      PSLog.e("Transcoder", "createAudioEncoder error, no such sink " + sinkIds.get(0) + ", all sinks " + sinks);
      return;
    }
    int dataId = ae.getDatasource();
    if (TcsModes.isSdkAudioCapture(sink.getTranscodeMode().getTcsMode())
        && sink.getPushConfig().getAudioParam().size() > 1) {
      dataId = 30121;
    }
    MediaSource asource = sources.get(dataId);
    if (asource == null) {
      PSLog.e("Transcoder", "createAudioEncoder error, no such audio source " + dataId + ", all sources " + sources);
      return;
    }
    int audioIndex = audioIndexByDatasource.get(ae.getDatasource(), 0);
    AudioMediaEncoder aenc = new AudioMediaEncoder(asource.getMode(), ae.getDatasource(), sinkIds, audioIndex, ae, audioEngine);
    PSLog.s("Transcoder", "createAudioEncoder success " + aenc);
    connectEncoder(asource, aenc, sinkIds);
  }

  /**
   * The encoder is put in encoders before it starts, so it stays there even if start throws and
   * error 1008 is reported.
   */
  private void connectEncoder(MediaSource src, MediaEncoder enc, List<Integer> sinkIds) {
    encoders.put(enc.getId(), enc);
    boolean success = false;
    for (int sinkId : sinkIds) {
      MediaSink aSink = sinks.get(sinkId);
      if (aSink != null) {
        enc.addSink(aSink);
        // Types 1 and 3 are treated as video, and each sink records the encoder as its single
        // video encoder. Any other type is added to the sink's audio encoder list.
        if (enc.getType() == 1 || enc.getType() == 3) {
          aSink.setVideoEncoderId(enc.getId());
        } else {
          aSink.addAudioEncoderId(enc.getId());
        }
        success = true;
      } else {
        PSLog.e("Transcoder", "connectEncoder skip sink " + sinkId + ", Sinks " + sinks);
      }
    }
    boolean restart = false;

    // Restart is requested for type 1 with SDK video capture while an external source exists, and
    // for type 3 when the capture param does not use the surface texture helper.
    if (enc.getType() == 1
        && TcsModes.isSdkVideoCapture(src.getMode())
        && externalSource != null) {
      restart = true;
    }

    if (enc.getType() == 3
          && !src.getCaptureParam().useSurfaceTextureHelperForScreenShare()) {
        restart = true;
    }

    try {
      enc.start(restart);
    } catch (Exception e) {
      Transcoder.onError(e, 1008);
      return;
    }
    // The encoder is attached to its source only when at least one listed sink exists. Otherwise
    // it is started but never fed.
    if (success) {
      src.addEncoder(enc);
    }
    if ((enc instanceof VideoEncoder) && transcoder.overlayEnabled) {
      ((VideoEncoder) enc).setOverlay(transcoder.overlay);
    }
    PSLog.e("Transcoder", "connectEncoder success, src " + src.getId() + ", enc " + enc.getId() + ", sinks " + sinkIds);
  }

  /**
   * Applies a changeVE command to an existing VideoEncoder, using the Transcoder's current video
   * settings. Ids that are missing or not video are logged and skipped.
   */
  private void changeVideoEncoder(PslStreamingCallback.Cmd.VEConfig ve) {
    MediaEncoder enc = encoders.get(ve.getEid());
    if (!(enc instanceof VideoEncoder)) {
      PSLog.e("Transcoder", "changeEncoder fail, no such video encoder " + ve.getEid() + ", Encoders " + encoders);
      return;
    }
    ((VideoEncoder) enc).changeConfig(ve, transcoder.videoSettings);
  }

  /**
   * Audio changes go to the shared AudioEngine rather than to a single encoder. Nothing happens if
   * the engine is not created yet.
   */
  void changeAudioEncoder(PslStreamingCallback.Cmd.AEConfig ve) {
    AudioEngine engine = audioEngine;
    if (engine != null) {
      engine.changeConfig(ve);
    }
  }

  /**
   * Forwards an insertIntra command. Only VideoEncoder ids are accepted.
   */
  private void requestKeyFrame(int eid) {
    MediaEncoder enc = encoders.get(eid);
    if (!(enc instanceof VideoEncoder)) {
      PSLog.e("Transcoder", "requestKeyFrame fail, no such video encoder " + eid + ", Encoders " + encoders);
      return;
    }
    ((VideoEncoder) enc).requestKeyFrame();
  }

  /**
   * Detaches the encoder from its source before releasing it. When the source reports true and is
   * an AudioSource, audio capture is stopped and set to null, so the next startAudioCapture makes
   * a new one, and the engine is stopped.
   */
  private void destroyEncoder(int eid) {
    MediaEncoder enc = encoders.get(eid);
    if (enc == null) {
      PSLog.e("Transcoder", "destroyEncoder fail, no such encoder " + eid + ", Encoders " + encoders);
      return;
    }
    MediaSource src = sources.get(enc.getSourceId());
    if (src != null) {
      if (src.removeEncoder(enc)) {
        if (src instanceof AudioSource) {
          if (audioCapture != null) {
            audioCapture.stop();
            audioCapture = null;
            if (audioEngine != null) {
              audioEngine.stop();
            }
          }
        }
      }
    }
    enc.release();
    encoders.remove(eid);
    PSLog.s("Transcoder", "destroyEncoder finish " + eid);
  }

  /**
   * Applies a new config to an existing sink. Switching between audio-only and audio-with-video is
   * handled in place. Any other change re-registers sink ids and resets the push config, and
   * identical configs are skipped unless the server URL was replaced.
   */
  void handleResetConfig(int pslId, int tcsMode, CaptureParam captureParam, StreamingParam streamingParam,
                         boolean serverUrlReplaced) {
    PSLog.s("Transcoder", "handleResetConfig start");
    MediaSink sink = sinks.get(pslId);
    if (sink == null) {
      PSLog.e("Transcoder", "handleResetConfig fail: no such sink, Sinks " + sinks);
      return;
    }
    int oldTcsMode = sink.getTranscodeMode().getTcsMode();
    StreamingConfig oldConfig = sink.getTranscodeMode();
    StreamingConfig newConfig = new StreamingConfig(tcsMode, captureParam, streamingParam);
    PushConfig psConfig = streamingParam.toPushConfig(tcsMode, legacyCodec, TcsModes.isAudioOnly(tcsMode), captureParam,
        transcoder.videoSettings);

    // The audio-only switch requires identical capture and streaming params, so only the transcode
    // mode may differ.
    if (TcsModes.isAudioOnly(oldTcsMode) != TcsModes.isAudioOnly(tcsMode)) {
      // switching between A&V and A only on the fly needs unchanged capture and streaming params
      if (!oldConfig.getCaptureParam().equals(newConfig.getCaptureParam())
          || !oldConfig.getStreamingParam().equals(newConfig.getStreamingParam())) {
        PSLog.e("Transcoder", "handleResetConfig fail: change between A&V and A only, but also change source/sink format\n"
            + "old: " + oldConfig + "\nnew: " + newConfig);
        return;
      }
      PSLog.s("Transcoder", "handleResetConfig from " + (TcsModes.isAudioOnly(oldTcsMode) ? "A only" : "A&V") + " to " + (TcsModes.isAudioOnly(tcsMode) ? "A only" : "A&V"));
      sink.setTranscodeMode(newConfig);
      // Going audio-only turns video off on all sinks and stops the sources, but leaves them
      // registered.
      if (TcsModes.isAudioOnly(tcsMode)) {
        disableVideoForSinks();
        stopSources();
      } else {
        // Going back to video drops RawVideoSources from the map without destroying them, so
        // findSource cannot return them before capture restarts.
        synchronized (this) {
          List<Integer> toRemove = new ArrayList<>();
          for (int i = 0, N = sources.size(); i < N; i++) {
            MediaSource src = sources.valueAt(i);
            if (src instanceof RawVideoSource) {
              toRemove.add(sources.keyAt(i));
            }
          }
          for (int r : toRemove) {
            sources.remove(r);
          }
        }
        startCapture(tcsMode, captureParam);

        synchronized (this) {
          // Only the first VideoSource, in key order, is re-keyed to the config's video
          // datasource, and only if it has no official id yet.
          for (int i = 0, N = sources.size(); i < N; i++) {
            MediaSource src = sources.valueAt(i);
            if (src instanceof VideoSource) {
              int vid = StreamingParam.allocDataSourceId();
              if (!psConfig.getVideoParam().isEmpty()) {
                vid = psConfig.getVideoParam().get(0).getVDatasource();
              }
              if (!((VideoSource) src).assignedOfficialId() && src.getId() != vid) {
                PSLog.s("Transcoder", "assign official video src id from " + src.getId() + " " + vid);
                sources.remove(src.getId());
                ((VideoSource) src).assignOfficialId(vid);
                sources.put(vid, (VideoSource) src);
              }
              break;
            }
          }
        }

        enableVideoForSinks();
      }
      PSLog.s("Transcoder", "handleResetConfig " + psConfig);
      // The audio-only switch path resets the push config without calling registerSinkIds, so the
      // datasource-to-sink maps keep their previous contents.
      pushConfigInterface.reset(pslId, psConfig, 0);
      setCameraFacing(getCameraFacing()); // force adapt camera facing
      // The preview shows black frames while audio-only. When the camera is the source, the last
      // frame is re-sent so the preview updates at once.
      PreviewEncoder preview = previewEncoder;
      if (preview != null) {
        preview.setBlackFrame(TcsModes.isAudioOnly(tcsMode));
        if (TcsModes.isAudioOnly(tcsMode) && videoSource instanceof CameraSource) {
          ((CameraSource) videoSource).resendLastFrame();
        }
      }
      PSLog.s("Transcoder", "handleResetConfig finish");
      return;
    }
    // A changed config, or a replaced server URL with an equal config, updates the sink ids, the
    // stored mode and the push layer together.
    if (!oldConfig.equals(newConfig) || serverUrlReplaced) {
      registerSinkIds(psConfig, sink);
      sink.setTranscodeMode(newConfig);
      PSLog.s("Transcoder", "handleResetConfig " + psConfig);
      pushConfigInterface.reset(pslId, psConfig, 0);
    } else {
      PSLog.s("Transcoder", "handleResetConfig with same config");
      return;
    }
    PSLog.s("Transcoder", "handleResetConfig finish");
  }

  /**
   * Callbacks are unregistered on the caller's thread, so no new events are queued. The teardown
   * itself runs later on the executor.
   */
  void destroy(final Action0 onDestroyed) {
    PSLog.s("Transcoder", "destroy");
    PslStreamingCallback.unregister();
    LibUAC.removeCallback(this);
    executor.execute(() -> destroyCore(onDestroyed));
  }

  /**
   * A refused transition to -1 leaves everything as it is. Otherwise the resources are released,
   * the callback is posted to the main thread, and the executor is shut down.
   */
  private void destroyCore(final Action0 onDestroyed) {
    PSLog.s("Transcoder", "destroy start");
    if (!streamState.transitionTo(-1)) return;
    releaseResources();
    previewCallback.clear();
    mainHandler.post(() -> runAction(onDestroyed));
    PSLog.s("Transcoder", "destroy finish");
    // shutdownNow runs after the callback is posted, and it cancels pending executor tasks such as
    // a scheduled connect timeout.
    executor.shutdownNow();
    transcoder = null;
    Transcoder.setInstance(null);
  }

  /**
   * Runs the destroy callback if one was given.
   */
  private static void runAction(Action0 onDestroyed) {
    if (onDestroyed != null) {
      onDestroyed.call();
    }
  }

  /**
   * The preview is torn down on the main thread first, since it touches views. Then sources,
   * encoders and sinks are destroyed and the maps cleared. The EglBase is released only after
   * everything that used its context, followed by audio capture, the engine and dual streaming.
   */
  private void releaseResources() {
    CameraVideoSource cameraPreviewSource = videoSource instanceof CameraVideoSource
        ? (CameraVideoSource) videoSource : null;
    videoSource = null;
    PreviewEncoder oldPreview = previewEncoder;
    previewEncoder = null;
    if (oldPreview != null) {
      // Removing the preview from encoders keeps the encoder loop below from releasing it a second
      // time.
      encoders.remove(oldPreview.getId());
    }
    ThreadUtils.invokeAtFrontUninterruptibly("TranscoderCore doDestroy", mainHandler, 8000,
        () -> releasePreview(cameraPreviewSource, oldPreview));
    PSLog.s("Transcoder", "doDestroy destroy camera preview finish");

    for (int i = 0, size = sources.size(); i < size; i++) {
      sources.valueAt(i).destroy();
    }
    PSLog.s("Transcoder", "doDestroy destroy sources finish");

    for (int i = 0, size = encoders.size(); i < size; i++) {
      encoders.valueAt(i).release();
    }
    encoders.clear();
    PSLog.s("Transcoder", "doDestroy destroy encoders finish");

    for (int i = 0, size = sinks.size(); i < size; i++) {
      sinks.valueAt(i).destroySink();
    }
    PSLog.s("Transcoder", "doDestroy destroy sinks finish");

    synchronized (this) {
      sources.clear();
      sinks.clear();
    }
    if (eglBase != null) {
      eglBase.release();
    }
    if (audioCapture != null) {
      audioCapture.stop();
      audioCapture = null;
    }
    if (audioEngine != null) {
      audioEngine.release();
      audioEngine = null;
    }
    if (transcoder.dualStreaming != null) {
      transcoder.dualStreaming.destroy();
      transcoder.dualStreaming = null;
    }
    transcoder.audioEngineListener = null;
  }

  /**
   * Destroys the camera preview and releases the preview encoder, then detaches the preview view
   * from its parent ViewGroup. It runs on the main thread.
   */
  private void releasePreview(CameraVideoSource cameraPreviewSource, PreviewEncoder oldPreview) {
    if (cameraPreviewSource != null) {
      cameraPreviewSource.destroyPreview(true);
    }
    if (oldPreview != null) {
      oldPreview.release();
    }
    if (transcoder.previewView != null) {
      ((ViewGroup) transcoder.previewView.getParent()).removeView(transcoder.previewView);
    }
  }

  /**
   * Lets an external source react before its encoder restarts with the given surface.
   */
  @Override
  public void onPreRestart(VideoEncoder videoEncoder, Surface surface) {
    MediaSource src = videoEncoder.getSource();
    if (src instanceof ExternalVideoSource) {
      ((ExternalVideoSource) src).onEncoderPreRestart(videoEncoder, surface);
    }
  }

  @Override
  public void onPostRestart(VideoEncoder videoEncoder, Surface surface) {
    MediaSource src = videoEncoder.getSource();
    if (src instanceof ExternalVideoSource) {
      ((ExternalVideoSource) src).onEncoderPostRestart(videoEncoder, surface);
    } else if (src instanceof ScreencastSource) {
      src.removeEncoder(videoEncoder);
      src.addEncoder(videoEncoder);
    }
  }

  @Override
  public void onUacError(int err) {
    Transcoder.onError(new RuntimeException("LibUAC onError " + LogUtil.uacErr(err)), 1009);
  }

  @Override
  public void onUacDeviceAvailable() {
    Transcoder.onError(new RuntimeException("UAC device attached during streaming"), 1002);
  }

  @Override
  public void onAudioCaptureNeedRestart() {
    executor.execute(this::restartAudio);
  }

  private void restartAudio() {
    AudioCapture capture = audioCapture;
    if (capture != null) {
      capture.restart();
    }
  }

  @Override
  public void onAudioCaptureError(int err) {
    Transcoder.onError(new RuntimeException("Native audio capture onError: " + err), 1002);
  }

  /**
   * Video is enabled on each sink unless that sink's transcode mode is audio-only. Same batching
   * flag as pauseSinks.
   */
  private void enableVideoForSinks() {
    for (int i = 0, N = sinks.size(); i < N; i++) {
      int sinkId = sinks.keyAt(i);
      int enableVideo = TcsModes.isAudioOnly(sinks.valueAt(i).getTranscodeMode().getTcsMode()) ? 0 : 1;
      pushConfigInterface.enableVideo(sinkId, enableVideo, i != N - 1 ? 1 : 0);
    }
  }
}
