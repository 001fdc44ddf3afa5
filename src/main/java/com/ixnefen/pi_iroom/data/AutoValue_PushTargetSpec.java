/*
 * Holds the fifteen values of a push target and converts them to and from a JSON object through a
 * Gson TypeAdapter. The constructor hands every value to the $AutoValue_PushTargetSpec superclass.
 * The nested adapter looks up its per-type delegate adapters from one Gson instance and writes
 * each property under a key equal to its getter name. It reads by starting from default values and
 * overwriting those whose keys appear, and every key the writer emits is one the reader matches.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_PushTargetSpec extends $AutoValue_PushTargetSpec {
  AutoValue_PushTargetSpec(
      @Nullable String key,
      long rid,
      @Nullable String srid,
      @Nullable String from_uid,
      @Nullable String to_uid,
      int slot,
      int diffnum,
      int sid,
      int mode,
      @Nullable String url,
      @Nullable String push_pzb_data,
      boolean force_start,
      @Nullable PushTargetConfigSpec push_config,
      @Nullable String ve_name,
      @Nullable String br_name) {
    super(
        key,
        rid,
        srid,
        from_uid,
        to_uid,
        slot,
        diffnum,
        sid,
        mode,
        url,
        push_pzb_data,
        force_start,
        push_config,
        ve_name,
        br_name);
  }

  /**
   * The Gson passed in must be able to supply an adapter for PushTargetConfigSpec. The five
   * delegates are fetched once here and reused for every write and read, with rid, the int fields
   * and force_start boxed on write and unboxed on read.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<PushTargetSpec> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<Long> longAdapter;
    private final TypeAdapter<Integer> integerAdapter;
    private final TypeAdapter<Boolean> booleanAdapter;
    private final TypeAdapter<PushTargetConfigSpec> pushTargetConfigSpecAdapter;

    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
      longAdapter = gson.getAdapter(Long.class);
      integerAdapter = gson.getAdapter(Integer.class);
      booleanAdapter = gson.getAdapter(Boolean.class);
      pushTargetConfigSpecAdapter = gson.getAdapter(PushTargetConfigSpec.class);
    }

    @Override
    public void write(JsonWriter out, PushTargetSpec object) throws IOException {
      // A null spec becomes the JSON literal null rather than an empty object, and read turns that
      // literal back into null.
      if (object == null) {
        out.nullValue();
        return;
      }
      // All fifteen names go out in a fixed order, nulls included. A null key or url reaches
      // stringAdapter as a JSON null, and whether that name/null pair then appears depends on the
      // JsonWriter's serializeNulls setting.
      out.beginObject();
      out.name("key");
      stringAdapter.write(out, object.key());
      out.name("rid");
      longAdapter.write(out, object.rid());
      out.name("srid");
      stringAdapter.write(out, object.srid());
      out.name("from_uid");
      stringAdapter.write(out, object.from_uid());
      out.name("to_uid");
      stringAdapter.write(out, object.to_uid());
      out.name("slot");
      integerAdapter.write(out, object.slot());
      out.name("diffnum");
      integerAdapter.write(out, object.diffnum());
      out.name("sid");
      integerAdapter.write(out, object.sid());
      out.name("mode");
      integerAdapter.write(out, object.mode());
      out.name("url");
      stringAdapter.write(out, object.url());
      out.name("push_pzb_data");
      stringAdapter.write(out, object.push_pzb_data());
      out.name("force_start");
      booleanAdapter.write(out, object.force_start());
      out.name("push_config");
      // The nested object is written by whatever adapter the Gson instance registered for
      // PushTargetConfigSpec, so its shape is decided there.
      pushTargetConfigSpecAdapter.write(out, object.push_config());
      out.name("ve_name");
      stringAdapter.write(out, object.ve_name());
      out.name("br_name");
      stringAdapter.write(out, object.br_name());
      out.endObject();
    }

    @Override
    public PushTargetSpec read(JsonReader in) throws IOException {
      // Mirrors the null handling in write so that a null spec survives a round trip.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // These seeds are what a missing key leaves behind. For example, {"rid":7} yields rid 7,
      // slot, diffnum, sid and mode 0, force_start false and every reference null.
      String key = null;
      long rid = 0L;
      String srid = null;
      String from_uid = null;
      String to_uid = null;
      int slot = 0;
      int diffnum = 0;
      int sid = 0;
      int mode = 0;
      String url = null;
      String push_pzb_data = null;
      boolean force_start = false;
      PushTargetConfigSpec push_config = null;
      String ve_name = null;
      String br_name = null;
      // Key order in the input does not matter, and a key that appears twice ends with its last
      // value.
      while (in.hasNext()) {
        String _name = in.nextName();
        // A JSON null for any key is consumed and the seeded default kept. Without this guard
        // integerAdapter.read would return null, and assigning it to slot would throw
        // NullPointerException on unboxing; with it, {"slot":null} leaves slot at 0.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "key":
            key = stringAdapter.read(in);
            break;
          case "rid":
            rid = longAdapter.read(in);
            break;
          case "srid":
            srid = stringAdapter.read(in);
            break;
          case "from_uid":
            from_uid = stringAdapter.read(in);
            break;
          case "to_uid":
            to_uid = stringAdapter.read(in);
            break;
          case "slot":
            slot = integerAdapter.read(in);
            break;
          case "diffnum":
            diffnum = integerAdapter.read(in);
            break;
          case "sid":
            sid = integerAdapter.read(in);
            break;
          case "mode":
            mode = integerAdapter.read(in);
            break;
          case "url":
            url = stringAdapter.read(in);
            break;
          case "push_pzb_data":
            push_pzb_data = stringAdapter.read(in);
            break;
          case "force_start":
            force_start = booleanAdapter.read(in);
            break;
          case "push_config":
            push_config = pushTargetConfigSpecAdapter.read(in);
            break;
          case "ve_name":
            ve_name = stringAdapter.read(in);
            break;
          case "br_name":
            br_name = stringAdapter.read(in);
            break;
          // An unrecognised key has its whole value skipped, nested arrays or objects included, so
          // {"extra":[1,{"x":2}],"sid":3} still reads sid as 3.
          default:
            in.skipValue();
        }
      }
      in.endObject();
      // The object is built only after the closing brace is consumed, so a truncated input fails
      // with an IOException instead of yielding a partial spec.
      return new AutoValue_PushTargetSpec(
          key,
          rid,
          srid,
          from_uid,
          to_uid,
          slot,
          diffnum,
          sid,
          mode,
          url,
          push_pzb_data,
          force_start,
          push_config,
          ve_name,
          br_name);
    }
  }
}
