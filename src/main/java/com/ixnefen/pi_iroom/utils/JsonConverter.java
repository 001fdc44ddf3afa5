/*
 * Converts the room's request, result, event and message types to and from JSON text through one
 * shared Gson built with PIGsonAdapterFactory. The single instance comes from getInstance, which
 * keeps the logger given on its first call. Each *ToJson method hands its value to toJson. Each
 * parse* method hands its text and target type to parse, which returns null for null or empty text
 * and logs and returns null when Gson throws. Callers must therefore check parse results for null
 * rather than catch exceptions.
 */
package com.ixnefen.pi_iroom.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.core.PIiRoomMessage;
import com.ixnefen.pi_iroom.data.A50RefreshRequest;
import com.ixnefen.pi_iroom.data.A50RefreshResult;
import com.ixnefen.pi_iroom.data.AddSynchronousEventData;
import com.ixnefen.pi_iroom.data.AliyunDNSResponse;
import com.ixnefen.pi_iroom.data.CameraZoom;
import com.ixnefen.pi_iroom.data.CancelSynchronousEventData;
import com.ixnefen.pi_iroom.data.ChangeRefreshRequestSpec;
import com.ixnefen.pi_iroom.data.ChangeRefreshResultSpec;
import com.ixnefen.pi_iroom.data.CheckStreamingRequest;
import com.ixnefen.pi_iroom.data.CheckStreamingResult;
import com.ixnefen.pi_iroom.data.ConfigResult;
import com.ixnefen.pi_iroom.data.FunctionSeqRequest;
import com.ixnefen.pi_iroom.data.FunctionSeqResult;
import com.ixnefen.pi_iroom.data.IAEvent;
import com.ixnefen.pi_iroom.data.LegacyCmdSpec;
import com.ixnefen.pi_iroom.data.MergeInfoSpec;
import com.ixnefen.pi_iroom.data.MetronomeChannelConfigSpec;
import com.ixnefen.pi_iroom.data.MicControlState;
import com.ixnefen.pi_iroom.data.MicState;
import com.ixnefen.pi_iroom.data.MixMusicConfigSpec;
import com.ixnefen.pi_iroom.data.MscControlAEvent;
import com.ixnefen.pi_iroom.data.PeerPushState;
import com.ixnefen.pi_iroom.data.PreloadRequest;
import com.ixnefen.pi_iroom.data.ReportAliveRequest;
import com.ixnefen.pi_iroom.data.ReportAliveResult;
import com.ixnefen.pi_iroom.data.SelfStateEvent;
import com.ixnefen.pi_iroom.data.SigMessage;
import com.ixnefen.pi_iroom.data.SplitInfoSpec;
import com.ixnefen.pi_iroom.data.StateEvent;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON text of the data types, through one Gson that knows their adapters. A parse that fails
 * is logged and gives null.
 */
public final class JsonConverter {
  private static final String TAG = "JsonConverter";
  /**
   * Volatile, so a thread that sees a non-null value in the unlocked first check of getInstance
   * also sees the fully built converter.
   */
  private static volatile JsonConverter instance;

  /**
   * Built once per converter; the factory supplies the custom adapters for the data types, and a
   * Gson instance may be used from several threads at once.
   */
  private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(PIGsonAdapterFactory.create()).create();
  private final Logger logger;

  private JsonConverter(Logger logger) {
    this.logger = logger;
  }

  /**
   * Double-checked locking: once the instance is built, the fast path skips the lock. Only the
   * logger from the first call is kept, and a different logger passed later is ignored.
   */
  public static JsonConverter getInstance(Logger logger) {
    if (instance == null) {
      synchronized (JsonConverter.class) {
        if (instance == null) {
          instance = new JsonConverter(logger);
        }
      }
    }
    return instance;
  }

  /**
   * A null value gives the text "null", as Gson writes a missing object.
   */
  private String toJson(Object value) {
    return gson.toJson(value);
  }

  /**
   * Null and empty text return null without calling Gson. Any RuntimeException from Gson,
   * including one for malformed JSON, is logged with the target type and the whole input and
   * turned into null, so a bad message never throws out to the caller. Text that Gson reads as
   * JSON null also yields null.
   */
  private <T> T parse(String json, Type type) {
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    try {
      return gson.fromJson(json, type);
    } catch (RuntimeException e) {
      logger.e(TAG, "parse " + type + " fail: " + e + ", " + json);
      return null;
    }
  }

  /**
   * Every *ToJson method below only delegates to toJson; its parameter type just fixes which class
   * each call accepts.
   */
  public String A50RefreshRequestToJson(A50RefreshRequest value) {
    return toJson(value);
  }

  public String addSynchronousEventDataToJson(AddSynchronousEventData value) {
    return toJson(value);
  }

  public String cameraZoomToJson(CameraZoom value) {
    return toJson(value);
  }

  public String cancelSynchronousEventDataToJson(CancelSynchronousEventData value) {
    return toJson(value);
  }

  public String changeRefreshRequestToJson(ChangeRefreshRequestSpec value) {
    return toJson(value);
  }

  public String changeRefreshResultToJson(ChangeRefreshResultSpec value) {
    return toJson(value);
  }

  public String checkStreamingRequestToJson(CheckStreamingRequest value) {
    return toJson(value);
  }

  public String functionSeqRequestToJson(FunctionSeqRequest value) {
    return toJson(value);
  }

  public String iaEventToJson(IAEvent value) {
    return toJson(value);
  }

  public String legacyCmdToJson(LegacyCmdSpec value) {
    return toJson(value);
  }

  public String mergeInfoToJson(MergeInfoSpec value) {
    return toJson(value);
  }

  public String metronomeChannelConfigToJson(MetronomeChannelConfigSpec value) {
    return toJson(value);
  }

  public String micControlStateToJson(MicControlState value) {
    return toJson(value);
  }

  public String micStateToJson(MicState value) {
    return toJson(value);
  }

  public String mscControlAEventToJson(MscControlAEvent value) {
    return toJson(value);
  }

  public String mixMusicConfigToJson(MixMusicConfigSpec value) {
    return toJson(value);
  }

  public String peerPushStateToJson(PeerPushState value) {
    return toJson(value);
  }

  public String preloadRequestToJson(PreloadRequest value) {
    return toJson(value);
  }

  public String reportRequestToJson(ReportAliveRequest value) {
    return toJson(value);
  }

  public String selfStateEventToJson(SelfStateEvent value) {
    return toJson(value);
  }

  public String sigMessageToJson(SigMessage value) {
    return toJson(value);
  }

  public String splitInfoToJson(SplitInfoSpec value) {
    return toJson(value);
  }

  public String stateEventToJson(StateEvent value) {
    return toJson(value);
  }

  /**
   * Every parse method below passes its class to parse, so each one returns null on empty or
   * unparsable text.
   */
  public A50RefreshResult parseA50RefreshResult(String json) {
    return parse(json, A50RefreshResult.class);
  }

  public AddSynchronousEventData parseAddSynchronousEventData(String json) {
    return parse(json, AddSynchronousEventData.class);
  }

  public AliyunDNSResponse parseAliyunDNSResponse(String json) {
    return parse(json, AliyunDNSResponse.class);
  }

  public CameraZoom parseCameraZoom(String json) {
    return parse(json, CameraZoom.class);
  }

  public CancelSynchronousEventData parseCancelSynchronousEventData(String json) {
    return parse(json, CancelSynchronousEventData.class);
  }

  public ChangeRefreshResultSpec parseChangeRefreshResult(String json) {
    return parse(json, ChangeRefreshResultSpec.class);
  }

  public CheckStreamingResult parseCheckStreamingResult(String json) {
    return parse(json, CheckStreamingResult.class);
  }

  public ConfigResult parseConfigResult(String json) {
    return parse(json, ConfigResult.class);
  }

  public FunctionSeqResult parseFunctionSeqResult(String json) {
    return parse(json, FunctionSeqResult.class);
  }

  public IAEvent parseIAEvent(String json) {
    return parse(json, IAEvent.class);
  }

  public LegacyCmdSpec parseLegacyCmd(String json) {
    return parse(json, LegacyCmdSpec.class);
  }

  public MetronomeChannelConfigSpec parseMetronomeChannelConfig(String json) {
    return parse(json, MetronomeChannelConfigSpec.class);
  }

  public MicControlState parseMicMicControlState(String json) {
    return parse(json, MicControlState.class);
  }

  public MicState parseMicState(String json) {
    return parse(json, MicState.class);
  }

  public MixMusicConfigSpec parseMixMusicConfig(String json) {
    return parse(json, MixMusicConfigSpec.class);
  }

  public PeerPushState parsePeerPushState(String json) {
    return parse(json, PeerPushState.class);
  }

  public ReportAliveResult parseReportAliveResult(String json) {
    return parse(json, ReportAliveResult.class);
  }

  public SelfStateEvent parseSelfStateEventData(String json) {
    return parse(json, SelfStateEvent.class);
  }

  public SigMessage parseSigMessage(String json) {
    return parse(json, SigMessage.class);
  }

  public StateEvent parseStateEventData(String json) {
    return parse(json, StateEvent.class);
  }

  public PIiRoomMessage parsePIiRoomMessage(String json) {
    return parse(json, PIiRoomMessage.class);
  }

  /**
   * With a raw List.class, Gson would build maps for the elements; the parameterized
   * List<ChangeRefreshResultSpec> type makes each element a ChangeRefreshResultSpec. The result is
   * null under the same rules as parse, and an empty JSON array gives an empty list.
   */
  public List<ChangeRefreshResultSpec> parseChangeRefreshResultList(String json) {
    return parse(json, TypeToken.getParameterized(List.class, ChangeRefreshResultSpec.class).getType());
  }
}
