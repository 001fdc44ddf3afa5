/*
 * Carries twelve int settings and two optional lists of EncParam, and converts them to and from
 * JSON through Gson. In Java the properties use camelCase, but in JSON they use snake_case keys;
 * for example, maxBr is stored under "max_br" and fpsReportInterval under "fps_report_interval".
 * The adapter fetches an Integer adapter and a List<EncParam> adapter once, in its constructor.
 * write emits all fourteen keys in a fixed order. read fills locals from whichever keys appear and
 * then calls the constructor.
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

final class AutoValue_PushTargetConfigSpec extends $AutoValue_PushTargetConfigSpec {
  /**
   * The two lists are the only nullable parameters. All twelve ints are primitives, and read
   * leaves any of them whose key is missing at 0.
   */
  AutoValue_PushTargetConfigSpec(
      int previewWidth,
      int previewHeight,
      int fps,
      int minFps,
      int width,
      int height,
      int bitrate,
      int maxBr,
      int minBr,
      int videoCodec,
      int delayMs,
      int fpsReportInterval,
      @Nullable List<EncParam> audioEncParam,
      @Nullable List<EncParam> videoEncParam) {
    super(
        previewWidth,
        previewHeight,
        fps,
        minFps,
        width,
        height,
        bitrate,
        maxBr,
        minBr,
        videoCodec,
        delayMs,
        fpsReportInterval,
        audioEncParam,
        videoEncParam);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<PushTargetConfigSpec> {
    private final TypeAdapter<Integer> integerAdapter;
    /**
     * Hands each list element to whatever adapter Gson provides for EncParam, so the JSON shape of
     * an EncParam is set there.
     */
    private final TypeAdapter<List<EncParam>> list_EncParamAdapter;

    /**
     * The cast is unchecked because getParameterized returns TypeToken<?>, so getAdapter returns
     * TypeAdapter<?>.
     */
    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      integerAdapter = gson.getAdapter(Integer.class);
      list_EncParamAdapter = (TypeAdapter<List<EncParam>>) gson.getAdapter(TypeToken.getParameterized(List.class, EncParam.class));
    }

    @Override
    public void write(JsonWriter out, PushTargetConfigSpec object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      // Key names here and in read must match exactly. Renaming only one side makes read skip that
      // key and leave the field at 0 or null.
      out.name("preview_width");
      integerAdapter.write(out, object.previewWidth());
      out.name("preview_height");
      integerAdapter.write(out, object.previewHeight());
      out.name("fps");
      integerAdapter.write(out, object.fps());
      out.name("min_fps");
      integerAdapter.write(out, object.minFps());
      out.name("width");
      integerAdapter.write(out, object.width());
      out.name("height");
      integerAdapter.write(out, object.height());
      out.name("bitrate");
      integerAdapter.write(out, object.bitrate());
      out.name("max_br");
      integerAdapter.write(out, object.maxBr());
      out.name("min_br");
      integerAdapter.write(out, object.minBr());
      out.name("video_codec");
      integerAdapter.write(out, object.videoCodec());
      out.name("delay_ms");
      integerAdapter.write(out, object.delayMs());
      out.name("fps_report_interval");
      integerAdapter.write(out, object.fpsReportInterval());
      out.name("audio_enc_param");
      list_EncParamAdapter.write(out, object.audioEncParam());
      out.name("video_enc_param");
      list_EncParamAdapter.write(out, object.videoEncParam());
      out.endObject();
    }

    @Override
    public PushTargetConfigSpec read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      int previewWidth = 0;
      int previewHeight = 0;
      int fps = 0;
      int minFps = 0;
      int width = 0;
      int height = 0;
      int bitrate = 0;
      int maxBr = 0;
      int minBr = 0;
      int videoCodec = 0;
      int delayMs = 0;
      int fpsReportInterval = 0;
      List<EncParam> audioEncParam = null;
      List<EncParam> videoEncParam = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        // Skipping nulls here keeps the Integer results below from being unboxed while null.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "preview_width":
            // Gson's Integer adapter throws on a value it cannot read as an int, which ends the
            // whole read.
            previewWidth = integerAdapter.read(in);
            break;
          case "preview_height":
            previewHeight = integerAdapter.read(in);
            break;
          case "fps":
            fps = integerAdapter.read(in);
            break;
          case "min_fps":
            minFps = integerAdapter.read(in);
            break;
          case "width":
            width = integerAdapter.read(in);
            break;
          case "height":
            height = integerAdapter.read(in);
            break;
          case "bitrate":
            bitrate = integerAdapter.read(in);
            break;
          case "max_br":
            maxBr = integerAdapter.read(in);
            break;
          case "min_br":
            minBr = integerAdapter.read(in);
            break;
          case "video_codec":
            videoCodec = integerAdapter.read(in);
            break;
          case "delay_ms":
            delayMs = integerAdapter.read(in);
            break;
          case "fps_report_interval":
            fpsReportInterval = integerAdapter.read(in);
            break;
          case "audio_enc_param":
            audioEncParam = list_EncParamAdapter.read(in);
            break;
          case "video_enc_param":
            videoEncParam = list_EncParamAdapter.read(in);
            break;
          default:
            // An unrecognised key is skipped together with its whole value.
            in.skipValue();
        }
      }
      in.endObject();
      // Argument order must match the constructor. The twelve ints are interchangeable to the
      // compiler, so a swap would compile and quietly mix up settings.
      return new AutoValue_PushTargetConfigSpec(
          previewWidth,
          previewHeight,
          fps,
          minFps,
          width,
          height,
          bitrate,
          maxBr,
          minBr,
          videoCodec,
          delayMs,
          fpsReportInterval,
          audioEncParam,
          videoEncParam);
    }
  }
}
