/*
 * Serializes an EncParam as a flat JSON object of thirteen integers and reads it back. The JSON
 * keys are snake_case while the accessors and constructor parameters are camelCase, so write and
 * read each carry the same explicit pairing, for example data_source to dataSource and
 * key_interval_sec to keyIntervalSec. One Integer adapter, fetched from Gson at construction,
 * handles every field. read starts each value at 0, overwrites those whose keys appear with
 * non-null values, and passes all thirteen by position to the AutoValue_EncParam constructor.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_EncParam extends $AutoValue_EncParam {
  /**
   * The arguments are positional and all int, so swapping two of them here or in read still
   * compiles and silently exchanges values. The order must match the superclass constructor.
   */
  AutoValue_EncParam(
      int dataSource,
      int format,
      int width,
      int height,
      int bitrate,
      int fps,
      int keyIntervalSec,
      int encProfile,
      int adjustBrMinRatio,
      int adjustBrMaxRatio,
      int adjustFpsMinRatio,
      int encBitrateMode,
      int encInputYuvFormat) {
    super(
        dataSource,
        format,
        width,
        height,
        bitrate,
        fps,
        keyIntervalSec,
        encProfile,
        adjustBrMinRatio,
        adjustBrMaxRatio,
        adjustFpsMinRatio,
        encBitrateMode,
        encInputYuvFormat);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<EncParam> {
    /**
     * A single Integer adapter serves all thirteen fields because every component is a primitive
     * int.
     */
    private final TypeAdapter<Integer> integerAdapter;

    public GsonTypeAdapter(Gson gson) {
      integerAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter out, EncParam object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      // Key names here must match the case labels in read exactly, or a written object will not
      // read back. dataSource is emitted as data_source.
      out.name("data_source");
      integerAdapter.write(out, object.dataSource());
      out.name("format");
      integerAdapter.write(out, object.format());
      out.name("width");
      integerAdapter.write(out, object.width());
      out.name("height");
      integerAdapter.write(out, object.height());
      out.name("bitrate");
      integerAdapter.write(out, object.bitrate());
      out.name("fps");
      integerAdapter.write(out, object.fps());
      out.name("key_interval_sec");
      integerAdapter.write(out, object.keyIntervalSec());
      out.name("enc_profile");
      integerAdapter.write(out, object.encProfile());
      out.name("adjust_br_min_ratio");
      integerAdapter.write(out, object.adjustBrMinRatio());
      out.name("adjust_br_max_ratio");
      integerAdapter.write(out, object.adjustBrMaxRatio());
      out.name("adjust_fps_min_ratio");
      integerAdapter.write(out, object.adjustFpsMinRatio());
      out.name("enc_bitrate_mode");
      integerAdapter.write(out, object.encBitrateMode());
      out.name("enc_input_yuv_format");
      integerAdapter.write(out, object.encInputYuvFormat());
      out.endObject();
    }

    @Override
    public EncParam read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // Every field defaults to 0, so an empty object {} gives width 0, height 0, bitrate 0 and so
      // on.
      int dataSource = 0;
      int format = 0;
      int width = 0;
      int height = 0;
      int bitrate = 0;
      int fps = 0;
      int keyIntervalSec = 0;
      int encProfile = 0;
      int adjustBrMinRatio = 0;
      int adjustBrMaxRatio = 0;
      int adjustFpsMinRatio = 0;
      int encBitrateMode = 0;
      int encInputYuvFormat = 0;
      while (in.hasNext()) {
        String _name = in.nextName();
        // A null value such as "fps":null is consumed and leaves fps at 0.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "data_source":
            // Integer results are unboxed into the int locals. A JSON number outside the int
            // range, like 3000000000 for bitrate, makes the Integer adapter throw.
            dataSource = integerAdapter.read(in);
            break;
          case "format":
            format = integerAdapter.read(in);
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
          case "fps":
            fps = integerAdapter.read(in);
            break;
          case "key_interval_sec":
            keyIntervalSec = integerAdapter.read(in);
            break;
          case "enc_profile":
            encProfile = integerAdapter.read(in);
            break;
          case "adjust_br_min_ratio":
            adjustBrMinRatio = integerAdapter.read(in);
            break;
          case "adjust_br_max_ratio":
            adjustBrMaxRatio = integerAdapter.read(in);
            break;
          case "adjust_fps_min_ratio":
            adjustFpsMinRatio = integerAdapter.read(in);
            break;
          case "enc_bitrate_mode":
            encBitrateMode = integerAdapter.read(in);
            break;
          case "enc_input_yuv_format":
            encInputYuvFormat = integerAdapter.read(in);
            break;
          default:
            // Keys not matched above are skipped, including camelCase spellings like "dataSource",
            // so they leave the field at 0.
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_EncParam(
          dataSource,
          format,
          width,
          height,
          bitrate,
          fps,
          keyIntervalSec,
          encProfile,
          adjustBrMinRatio,
          adjustBrMaxRatio,
          adjustFpsMinRatio,
          encBitrateMode,
          encInputYuvFormat);
    }
  }
}
