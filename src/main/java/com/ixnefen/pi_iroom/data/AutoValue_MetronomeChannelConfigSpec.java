/*
 * Turns MetronomeChannelConfigSpec values into a compact JSON object whose ten properties sit
 * under the single-letter keys a through j, and parses such objects back. write emits the keys in
 * a fixed order from the value's accessors. read accepts them in any order and fills locals that
 * start at zero, false or null. It then hands all ten to the constructor in one call. Both methods
 * must agree on each letter, so changing a key in only one of them silently drops that field on
 * the next read.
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

final class AutoValue_MetronomeChannelConfigSpec extends $AutoValue_MetronomeChannelConfigSpec {
  AutoValue_MetronomeChannelConfigSpec(
      int ssrc,
      long timestamp,
      int note,
      int rate,
      int beats_count,
      int volume,
      boolean streaming,
      boolean sync_fix,
      List<String> source,
      List<Integer> beats) {
    super(ssrc, timestamp, note, rate, beats_count, volume, streaming, sync_fix, source, beats);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<MetronomeChannelConfigSpec> {
    private final TypeAdapter<Integer> integerAdapter;
    private final TypeAdapter<Long> longAdapter;
    private final TypeAdapter<Boolean> booleanAdapter;
    private final TypeAdapter<List<String>> list_StringAdapter;
    private final TypeAdapter<List<Integer>> list_IntegerAdapter;

    /**
     * Needed because the two List adapters are fetched with wildcard TypeTokens and cast to their
     * full generic type.
     */
    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      integerAdapter = gson.getAdapter(Integer.class);
      longAdapter = gson.getAdapter(Long.class);
      booleanAdapter = gson.getAdapter(Boolean.class);
      list_StringAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
      list_IntegerAdapter = (TypeAdapter<List<Integer>>) gson.getAdapter(TypeToken.getParameterized(List.class, Integer.class));
    }

    @Override
    public void write(JsonWriter out, MetronomeChannelConfigSpec object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("a");
      integerAdapter.write(out, object.ssrc());
      out.name("b");
      // Key b carries the value of pzvt(), and read passes that same value on as the timestamp
      // constructor argument, so the two stay paired under b.
      longAdapter.write(out, object.pzvt());
      out.name("c");
      integerAdapter.write(out, object.note());
      out.name("d");
      integerAdapter.write(out, object.rate());
      out.name("e");
      integerAdapter.write(out, object.beats_count());
      out.name("f");
      integerAdapter.write(out, object.volume());
      out.name("g");
      booleanAdapter.write(out, object.streaming());
      out.name("h");
      booleanAdapter.write(out, object.sync_fix());
      out.name("i");
      list_StringAdapter.write(out, object.source());
      out.name("j");
      list_IntegerAdapter.write(out, object.beats());
      out.endObject();
    }

    @Override
    public MetronomeChannelConfigSpec read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // These starting values are what the built object holds for any key that is missing or sent
      // as JSON null, so a lone {"a":5} gives ssrc 5, timestamp 0, streaming false, and null
      // source and beats.
      int ssrc = 0;
      long timestamp = 0L;
      int note = 0;
      int rate = 0;
      int beats_count = 0;
      int volume = 0;
      boolean streaming = false;
      boolean sync_fix = false;
      List<String> source = null;
      List<Integer> beats = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "a":
            // The Integer result is unboxed into the int local; a JSON null cannot reach this
            // point because the check above consumes it first.
            ssrc = integerAdapter.read(in);
            break;
          case "b":
            timestamp = longAdapter.read(in);
            break;
          case "c":
            note = integerAdapter.read(in);
            break;
          case "d":
            rate = integerAdapter.read(in);
            break;
          case "e":
            beats_count = integerAdapter.read(in);
            break;
          case "f":
            volume = integerAdapter.read(in);
            break;
          case "g":
            streaming = booleanAdapter.read(in);
            break;
          case "h":
            sync_fix = booleanAdapter.read(in);
            break;
          case "i":
            source = list_StringAdapter.read(in);
            break;
          case "j":
            beats = list_IntegerAdapter.read(in);
            break;
          // Keys outside a to j are skipped with their whole value, so extra entries in the object
          // are tolerated rather than failing the read.
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_MetronomeChannelConfigSpec(
          ssrc,
          timestamp,
          note,
          rate,
          beats_count,
          volume,
          streaming,
          sync_fix,
          source,
          beats);
    }
  }
}
