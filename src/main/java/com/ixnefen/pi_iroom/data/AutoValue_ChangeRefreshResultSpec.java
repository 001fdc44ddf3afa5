/*
 * Describes a result with eighteen properties (four ints, three strings, five lists and six nested
 * objects) and maps it to and from JSON through the nested Gson adapter. Nested objects and list
 * elements are handed to the adapters Gson supplies for their types, so values such as
 * PIiRoomConfig, CaptureParam, Sig and AudioCaptureThresholds are parsed inside the same read
 * call. Write emits the eighteen keys in a fixed order. Read accepts any order, leaves absent
 * object and list fields null and absent ints 0, and builds the value only after the closing
 * brace.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

final class AutoValue_ChangeRefreshResultSpec extends $AutoValue_ChangeRefreshResultSpec {
  AutoValue_ChangeRefreshResultSpec(
      int rs_result,
      @Nullable PIiRoomConfig room_config,
      @Nullable CaptureParam capture_param,
      int enable_ve_opt,
      int scene_play_type,
      @Nullable String app_private_data,
      int status_policy,
      @Nullable List<String> joined_srooms,
      @Nullable List<PushTargetSpec> push_targets,
      @Nullable List<PlayTargetSpec> play_targets,
      @Nullable SigCmd sigcmd,
      @Nullable List<StreamEventCmd> stream_event_cmd,
      @Nullable List<UsAct> us_acts,
      @Nullable RxConfigSpec rx_config,
      @Nullable String mc_global_params,
      @Nullable String ec_param,
      @Nullable ChangeRefreshResultSpec.Sig sig,
      @Nullable ChangeRefreshResultSpec.AudioCaptureThresholds acth) {
    super(
        rs_result,
        room_config,
        capture_param,
        enable_ve_opt,
        scene_play_type,
        app_private_data,
        status_policy,
        joined_srooms,
        push_targets,
        play_targets,
        sigcmd,
        stream_event_cmd,
        us_acts,
        rx_config,
        mc_global_params,
        ec_param,
        sig,
        acth);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<ChangeRefreshResultSpec> {
    private final TypeAdapter<Integer> integerAdapter;
    private final TypeAdapter<PIiRoomConfig> pIiRoomConfigAdapter;
    private final TypeAdapter<CaptureParam> captureParamAdapter;
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<List<String>> list_StringAdapter;
    private final TypeAdapter<List<PushTargetSpec>> list_PushTargetSpecAdapter;
    private final TypeAdapter<List<PlayTargetSpec>> list_PlayTargetSpecAdapter;
    private final TypeAdapter<SigCmd> sigCmdAdapter;
    private final TypeAdapter<List<StreamEventCmd>> list_StreamEventCmdAdapter;
    private final TypeAdapter<List<UsAct>> list_UsActAdapter;
    private final TypeAdapter<RxConfigSpec> rxConfigSpecAdapter;
    private final TypeAdapter<ChangeRefreshResultSpec.Sig> changeRefreshResultSpec_SigAdapter;
    private final TypeAdapter<ChangeRefreshResultSpec.AudioCaptureThresholds> changeRefreshResultSpec_AudioCaptureThresholdsAdapter;

    /**
     * The five list adapters come from TypeToken.getParameterized, which gives a wildcard adapter,
     * so each needs the unchecked cast this annotation silences.
     */
    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      integerAdapter = gson.getAdapter(Integer.class);
      // Adapters for the nested types are resolved here, once per GsonTypeAdapter, and reused by
      // every write and read.
      pIiRoomConfigAdapter = gson.getAdapter(PIiRoomConfig.class);
      captureParamAdapter = gson.getAdapter(CaptureParam.class);
      stringAdapter = gson.getAdapter(String.class);
      list_StringAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
      list_PushTargetSpecAdapter = (TypeAdapter<List<PushTargetSpec>>) gson.getAdapter(TypeToken.getParameterized(List.class, PushTargetSpec.class));
      list_PlayTargetSpecAdapter = (TypeAdapter<List<PlayTargetSpec>>) gson.getAdapter(TypeToken.getParameterized(List.class, PlayTargetSpec.class));
      sigCmdAdapter = gson.getAdapter(SigCmd.class);
      list_StreamEventCmdAdapter = (TypeAdapter<List<StreamEventCmd>>) gson.getAdapter(TypeToken.getParameterized(List.class, StreamEventCmd.class));
      list_UsActAdapter = (TypeAdapter<List<UsAct>>) gson.getAdapter(TypeToken.getParameterized(List.class, UsAct.class));
      rxConfigSpecAdapter = gson.getAdapter(RxConfigSpec.class);
      changeRefreshResultSpec_SigAdapter = gson.getAdapter(ChangeRefreshResultSpec.Sig.class);
      // Sig and AudioCaptureThresholds are nested types of ChangeRefreshResultSpec and are looked
      // up by their class objects like any other type.
      changeRefreshResultSpec_AudioCaptureThresholdsAdapter = gson.getAdapter(ChangeRefreshResultSpec.AudioCaptureThresholds.class);
    }

    @Override
    public void write(JsonWriter out, ChangeRefreshResultSpec object) throws IOException {
      // A null result writes a JSON null; otherwise all eighteen keys are written, with null
      // nested values left to each delegate adapter and the writer's serializeNulls setting.
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("rs_result");
      integerAdapter.write(out, object.rs_result());
      out.name("room_config");
      pIiRoomConfigAdapter.write(out, object.room_config());
      out.name("capture_param");
      captureParamAdapter.write(out, object.capture_param());
      out.name("enable_ve_opt");
      integerAdapter.write(out, object.enable_ve_opt());
      out.name("scene_play_type");
      integerAdapter.write(out, object.scene_play_type());
      out.name("app_private_data");
      // app_private_data, mc_global_params and ec_param are written as JSON strings just as they
      // are, without parsing their contents.
      stringAdapter.write(out, object.app_private_data());
      out.name("status_policy");
      integerAdapter.write(out, object.status_policy());
      out.name("joined_srooms");
      // joined_srooms is a plain JSON array of strings, for example ["r1","r2"].
      list_StringAdapter.write(out, object.joined_srooms());
      out.name("push_targets");
      list_PushTargetSpecAdapter.write(out, object.push_targets());
      out.name("play_targets");
      list_PlayTargetSpecAdapter.write(out, object.play_targets());
      out.name("sigcmd");
      sigCmdAdapter.write(out, object.sigcmd());
      out.name("stream_event_cmd");
      list_StreamEventCmdAdapter.write(out, object.stream_event_cmd());
      out.name("us_acts");
      list_UsActAdapter.write(out, object.us_acts());
      out.name("rx_config");
      rxConfigSpecAdapter.write(out, object.rx_config());
      out.name("mc_global_params");
      stringAdapter.write(out, object.mc_global_params());
      out.name("ec_param");
      stringAdapter.write(out, object.ec_param());
      out.name("sig");
      changeRefreshResultSpec_SigAdapter.write(out, object.sig());
      out.name("acth");
      changeRefreshResultSpec_AudioCaptureThresholdsAdapter.write(out, object.acth());
      out.endObject();
    }

    @Override
    public ChangeRefreshResultSpec read(JsonReader in) throws IOException {
      // A null token for the whole result is consumed and null is returned, so callers must check
      // the return for null.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // The locals start at the values an absent key should give: 0 for the four ints and null for
      // everything else, so {} yields a result with all fourteen non-int fields null.
      int rs_result = 0;
      PIiRoomConfig room_config = null;
      CaptureParam capture_param = null;
      int enable_ve_opt = 0;
      int scene_play_type = 0;
      String app_private_data = null;
      int status_policy = 0;
      List<String> joined_srooms = null;
      List<PushTargetSpec> push_targets = null;
      List<PlayTargetSpec> play_targets = null;
      SigCmd sigcmd = null;
      List<StreamEventCmd> stream_event_cmd = null;
      List<UsAct> us_acts = null;
      RxConfigSpec rx_config = null;
      String mc_global_params = null;
      String ec_param = null;
      ChangeRefreshResultSpec.Sig sig = null;
      ChangeRefreshResultSpec.AudioCaptureThresholds acth = null;
      // Keys may arrive in any order, and a repeated key overwrites the earlier value, so
      // {"rs_result":1,"rs_result":2} gives 2.
      while (in.hasNext()) {
        String _name = in.nextName();
        // A key with a JSON null value is consumed and skipped, so {"room_config":null} and an
        // absent room_config both give null, and a null rs_result gives 0 instead of an unboxing
        // NullPointerException.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "rs_result":
            rs_result = integerAdapter.read(in);
            break;
          case "room_config":
            // The nested adapter consumes the whole nested value and leaves the reader at the next
            // key of this object, and a failure inside it aborts this read too.
            room_config = pIiRoomConfigAdapter.read(in);
            break;
          case "capture_param":
            capture_param = captureParamAdapter.read(in);
            break;
          case "enable_ve_opt":
            enable_ve_opt = integerAdapter.read(in);
            break;
          case "scene_play_type":
            scene_play_type = integerAdapter.read(in);
            break;
          case "app_private_data":
            app_private_data = stringAdapter.read(in);
            break;
          case "status_policy":
            status_policy = integerAdapter.read(in);
            break;
          case "joined_srooms":
            // An empty JSON array gives an empty list, so an empty joined_srooms differs from a
            // missing one, which stays null.
            joined_srooms = list_StringAdapter.read(in);
            break;
          case "push_targets":
            push_targets = list_PushTargetSpecAdapter.read(in);
            break;
          case "play_targets":
            play_targets = list_PlayTargetSpecAdapter.read(in);
            break;
          case "sigcmd":
            sigcmd = sigCmdAdapter.read(in);
            break;
          case "stream_event_cmd":
            stream_event_cmd = list_StreamEventCmdAdapter.read(in);
            break;
          case "us_acts":
            us_acts = list_UsActAdapter.read(in);
            break;
          case "rx_config":
            rx_config = rxConfigSpecAdapter.read(in);
            break;
          case "mc_global_params":
            mc_global_params = stringAdapter.read(in);
            break;
          case "ec_param":
            ec_param = stringAdapter.read(in);
            break;
          case "sig":
            sig = changeRefreshResultSpec_SigAdapter.read(in);
            break;
          case "acth":
            acth = changeRefreshResultSpec_AudioCaptureThresholdsAdapter.read(in);
            break;
          default:
            // Unknown keys, such as "sig_cmd" written in place of "sigcmd", are skipped silently
            // and leave that property null.
            in.skipValue();
        }
      }
      in.endObject();
      // Construction happens only after endObject, so a truncated object throws instead of
      // producing a result.
      return new AutoValue_ChangeRefreshResultSpec(
          rs_result,
          room_config,
          capture_param,
          enable_ve_opt,
          scene_play_type,
          app_private_data,
          status_policy,
          joined_srooms,
          push_targets,
          play_targets,
          sigcmd,
          stream_event_cmd,
          us_acts,
          rx_config,
          mc_global_params,
          ec_param,
          sig,
          acth);
    }
  }
}
