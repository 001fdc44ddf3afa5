/*
 * Describes one play target and converts it to and from a flat JSON object through Gson, with each
 * key named exactly like its property. The nested adapter gets adapters for String, Long, Integer,
 * Boolean and List<String> from Gson once, in its constructor. It routes each property through the
 * matching adapter and boxes primitives on write. read starts each local at null, 0 or false and
 * fills in those whose keys appear with non-null values, skipping all others. It then passes all
 * twenty-five values to the constructor in declaration order.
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

final class AutoValue_PlayTargetSpec extends $AutoValue_PlayTargetSpec {
  /**
   * stream_group and ve_slot are boxed and nullable, while rid, slot and the other numeric
   * properties are primitives. Only the boxed ones can therefore carry "absent" through to the
   * instance.
   */
  AutoValue_PlayTargetSpec(
      @Nullable String key,
      long rid,
      @Nullable String srid,
      @Nullable Long stream_group,
      @Nullable Integer ve_slot,
      @Nullable String from_uid,
      @Nullable String to_uid,
      int slot,
      int diffnum,
      int sid,
      int mode,
      int push_tcs_mode,
      @Nullable List<String> url,
      @Nullable List<String> pzb_data,
      @Nullable String link_extra_params,
      boolean force_start,
      int play_stream_mode,
      @Nullable String ve_name,
      @Nullable String br_name,
      int render_mode,
      @Nullable String render_mode_param,
      @Nullable String enc_pzb_data,
      @Nullable String enc_url,
      @Nullable String link_pzb_data,
      @Nullable String link_url) {
    super(
        key,
        rid,
        srid,
        stream_group,
        ve_slot,
        from_uid,
        to_uid,
        slot,
        diffnum,
        sid,
        mode,
        push_tcs_mode,
        url,
        pzb_data,
        link_extra_params,
        force_start,
        play_stream_mode,
        ve_name,
        br_name,
        render_mode,
        render_mode_param,
        enc_pzb_data,
        enc_url,
        link_pzb_data,
        link_url);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<PlayTargetSpec> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<Long> longAdapter;
    private final TypeAdapter<Integer> integerAdapter;
    /**
     * Shared by url and pzb_data; Gson's String handling processes each element.
     */
    private final TypeAdapter<List<String>> list_StringAdapter;
    private final TypeAdapter<Boolean> booleanAdapter;

    /**
     * The cast below is unchecked because getParameterized returns TypeToken<?>. All five adapters
     * are looked up once here and reused by every later write and read.
     */
    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
      longAdapter = gson.getAdapter(Long.class);
      integerAdapter = gson.getAdapter(Integer.class);
      list_StringAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
      booleanAdapter = gson.getAdapter(Boolean.class);
    }

    @Override
    public void write(JsonWriter out, PlayTargetSpec object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("key");
      stringAdapter.write(out, object.key());
      out.name("rid");
      // rid is a primitive long boxed to Long, so it is always a number in the output, unlike
      // stream_group below, which may be null.
      longAdapter.write(out, object.rid());
      out.name("srid");
      stringAdapter.write(out, object.srid());
      out.name("stream_group");
      longAdapter.write(out, object.stream_group());
      out.name("ve_slot");
      integerAdapter.write(out, object.ve_slot());
      out.name("from_uid");
      stringAdapter.write(out, object.from_uid());
      out.name("to_uid");
      stringAdapter.write(out, object.to_uid());
      out.name("slot");
      // Primitive int properties such as slot are boxed to Integer for the shared adapter, so they
      // never come out as null.
      integerAdapter.write(out, object.slot());
      out.name("diffnum");
      integerAdapter.write(out, object.diffnum());
      out.name("sid");
      integerAdapter.write(out, object.sid());
      out.name("mode");
      integerAdapter.write(out, object.mode());
      out.name("push_tcs_mode");
      integerAdapter.write(out, object.push_tcs_mode());
      out.name("url");
      // Gson's collection adapter writes a null list as JSON null and writes each String element
      // of a non-null list in turn.
      list_StringAdapter.write(out, object.url());
      out.name("pzb_data");
      list_StringAdapter.write(out, object.pzb_data());
      out.name("link_extra_params");
      stringAdapter.write(out, object.link_extra_params());
      out.name("force_start");
      booleanAdapter.write(out, object.force_start());
      out.name("play_stream_mode");
      integerAdapter.write(out, object.play_stream_mode());
      out.name("ve_name");
      stringAdapter.write(out, object.ve_name());
      out.name("br_name");
      stringAdapter.write(out, object.br_name());
      out.name("render_mode");
      integerAdapter.write(out, object.render_mode());
      out.name("render_mode_param");
      stringAdapter.write(out, object.render_mode_param());
      out.name("enc_pzb_data");
      stringAdapter.write(out, object.enc_pzb_data());
      out.name("enc_url");
      stringAdapter.write(out, object.enc_url());
      out.name("link_pzb_data");
      stringAdapter.write(out, object.link_pzb_data());
      out.name("link_url");
      stringAdapter.write(out, object.link_url());
      out.endObject();
    }

    @Override
    public PlayTargetSpec read(JsonReader in) throws IOException {
      // JSON null yields a null spec. For any other non-object token, beginObject throws.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String key = null;
      // Worked case: {"rid":7,"ve_slot":null,"extra":[1]} leaves rid at 7 and ve_slot null,
      // because the null value is skipped. The "extra" key is dropped through skipValue, and every
      // other field keeps these starting values.
      long rid = 0L;
      String srid = null;
      Long stream_group = null;
      Integer ve_slot = null;
      String from_uid = null;
      String to_uid = null;
      int slot = 0;
      int diffnum = 0;
      int sid = 0;
      int mode = 0;
      int push_tcs_mode = 0;
      List<String> url = null;
      List<String> pzb_data = null;
      String link_extra_params = null;
      boolean force_start = false;
      int play_stream_mode = 0;
      String ve_name = null;
      String br_name = null;
      int render_mode = 0;
      String render_mode_param = null;
      String enc_pzb_data = null;
      String enc_url = null;
      String link_pzb_data = null;
      String link_url = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        // Skipping nulls here protects the primitive locals. The Long, Integer and Boolean results
        // are unboxed on assignment to rid, slot, force_start and similar fields, and a null would
        // throw there.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "key":
            key = stringAdapter.read(in);
            break;
          case "rid":
            // Unboxed into the primitive rid. The adapter throws on a value it cannot read as a
            // long, which ends the whole read.
            rid = longAdapter.read(in);
            break;
          case "srid":
            srid = stringAdapter.read(in);
            break;
          case "stream_group":
            // Kept boxed, so stream_group stays null unless its key carries a number.
            stream_group = longAdapter.read(in);
            break;
          case "ve_slot":
            ve_slot = integerAdapter.read(in);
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
          case "push_tcs_mode":
            push_tcs_mode = integerAdapter.read(in);
            break;
          case "url":
            // Gson's list adapter reads the whole array into a List and leaves the reader at the
            // next key.
            url = list_StringAdapter.read(in);
            break;
          case "pzb_data":
            pzb_data = list_StringAdapter.read(in);
            break;
          case "link_extra_params":
            link_extra_params = stringAdapter.read(in);
            break;
          case "force_start":
            force_start = booleanAdapter.read(in);
            break;
          case "play_stream_mode":
            play_stream_mode = integerAdapter.read(in);
            break;
          case "ve_name":
            ve_name = stringAdapter.read(in);
            break;
          case "br_name":
            br_name = stringAdapter.read(in);
            break;
          case "render_mode":
            render_mode = integerAdapter.read(in);
            break;
          case "render_mode_param":
            render_mode_param = stringAdapter.read(in);
            break;
          case "enc_pzb_data":
            enc_pzb_data = stringAdapter.read(in);
            break;
          case "enc_url":
            enc_url = stringAdapter.read(in);
            break;
          case "link_pzb_data":
            link_pzb_data = stringAdapter.read(in);
            break;
          case "link_url":
            link_url = stringAdapter.read(in);
            break;
          default:
            // An unrecognised key is skipped together with its whole value, so extra fields do not
            // stop the parse.
            in.skipValue();
        }
      }
      // Consumes the closing brace so the reader is positioned just after this object.
      in.endObject();
      // Arguments must stay in the constructor's order. Most neighbouring parameters share a type,
      // so a swap compiles and quietly moves values between fields.
      return new AutoValue_PlayTargetSpec(
          key,
          rid,
          srid,
          stream_group,
          ve_slot,
          from_uid,
          to_uid,
          slot,
          diffnum,
          sid,
          mode,
          push_tcs_mode,
          url,
          pzb_data,
          link_extra_params,
          force_start,
          play_stream_mode,
          ve_name,
          br_name,
          render_mode,
          render_mode_param,
          enc_pzb_data,
          enc_url,
          link_pzb_data,
          link_url);
    }
  }
}
