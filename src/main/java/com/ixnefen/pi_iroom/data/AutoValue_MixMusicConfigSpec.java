/*
 * Maps MixMusicConfigSpec to and from a JSON object keyed a through i, one letter per constructor
 * argument in constructor order. The adapter holds one Gson adapter per value type (Integer, Long,
 * Boolean and String) and shares each among all fields of that type, so ssrc, volume and
 * music_type go through the same Integer adapter. read starts each field at zero, false or null
 * and overwrites it only when its key is present and not null. It builds the value once the object
 * ends, so the order of keys in the input does not matter.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_MixMusicConfigSpec extends $AutoValue_MixMusicConfigSpec {
  AutoValue_MixMusicConfigSpec(
      int ssrc,
      long timestamp,
      int volume,
      boolean streaming,
      boolean remix,
      boolean music_sync_fix,
      @Nullable String source,
      @Nullable String online_url,
      int music_type) {
    super(
        ssrc,
        timestamp,
        volume,
        streaming,
        remix,
        music_sync_fix,
        source,
        online_url,
        music_type);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<MixMusicConfigSpec> {
    private final TypeAdapter<Integer> integerAdapter;
    private final TypeAdapter<Long> longAdapter;
    private final TypeAdapter<Boolean> booleanAdapter;
    private final TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      integerAdapter = gson.getAdapter(Integer.class);
      longAdapter = gson.getAdapter(Long.class);
      booleanAdapter = gson.getAdapter(Boolean.class);
      stringAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter out, MixMusicConfigSpec object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("a");
      integerAdapter.write(out, object.ssrc());
      out.name("b");
      // The value from pzvt() is written under b, and read feeds b back in as the timestamp
      // argument.
      longAdapter.write(out, object.pzvt());
      out.name("c");
      integerAdapter.write(out, object.volume());
      out.name("d");
      booleanAdapter.write(out, object.streaming());
      out.name("e");
      booleanAdapter.write(out, object.remix());
      out.name("f");
      booleanAdapter.write(out, object.music_sync_fix());
      out.name("g");
      // The constructor allows null for source and online_url. A null string is written as a JSON
      // null, which read later ignores, so it comes back as null again.
      stringAdapter.write(out, object.source());
      out.name("h");
      stringAdapter.write(out, object.online_url());
      out.name("i");
      integerAdapter.write(out, object.music_type());
      out.endObject();
    }

    @Override
    public MixMusicConfigSpec read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      int ssrc = 0;
      long timestamp = 0L;
      int volume = 0;
      boolean streaming = false;
      // For input {"d":true,"g":"x"}, the result has streaming true and source "x", with every
      // other field at these starting values: remix and music_sync_fix false, the numbers 0, and
      // online_url null.
      boolean remix = false;
      boolean music_sync_fix = false;
      String source = null;
      String online_url = null;
      int music_type = 0;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "a":
            ssrc = integerAdapter.read(in);
            break;
          case "b":
            timestamp = longAdapter.read(in);
            break;
          case "c":
            volume = integerAdapter.read(in);
            break;
          case "d":
            streaming = booleanAdapter.read(in);
            break;
          case "e":
            remix = booleanAdapter.read(in);
            break;
          case "f":
            music_sync_fix = booleanAdapter.read(in);
            break;
          case "g":
            source = stringAdapter.read(in);
            break;
          case "h":
            online_url = stringAdapter.read(in);
            break;
          case "i":
            // A fractional number such as 1.5 under i makes the Integer adapter throw rather than
            // truncate, so the whole read fails.
            music_type = integerAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_MixMusicConfigSpec(
          ssrc,
          timestamp,
          volume,
          streaming,
          remix,
          music_sync_fix,
          source,
          online_url,
          music_type);
    }
  }
}
