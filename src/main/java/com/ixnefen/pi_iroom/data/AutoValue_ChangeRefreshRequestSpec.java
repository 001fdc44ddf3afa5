/*
 * Describes a request with thirteen properties (strings, two ints, a boolean and two lists of
 * nested specs) and maps it to and from JSON through the nested Gson adapter. CmdSpec and
 * UsCapSpec elements go to the list adapters Gson supplies, so their JSON shape comes from those
 * element types. Write lists every key in a fixed order. Read accepts the keys in any order,
 * leaving absent strings and lists null and absent numbers 0 or false.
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

final class AutoValue_ChangeRefreshRequestSpec extends $AutoValue_ChangeRefreshRequestSpec {
  AutoValue_ChangeRefreshRequestSpec(
      String client_sdk_version,
      String device,
      String group_id,
      String uid,
      @Nullable String ve_name,
      int arrc,
      boolean append,
      @Nullable List<CmdSpec> rooms,
      @Nullable String merge_info,
      @Nullable String split_info,
      @Nullable List<UsCapSpec> us_caps,
      @Nullable String mc_profile,
      int os) {
    super(
        client_sdk_version,
        device,
        group_id,
        uid,
        ve_name,
        arrc,
        append,
        rooms,
        merge_info,
        split_info,
        us_caps,
        mc_profile,
        os);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<ChangeRefreshRequestSpec> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<Integer> integerAdapter;
    private final TypeAdapter<Boolean> booleanAdapter;
    private final TypeAdapter<List<CmdSpec>> list_CmdSpecAdapter;
    private final TypeAdapter<List<UsCapSpec>> list_UsCapSpecAdapter;

    /**
     * getParameterized yields a TypeToken<?>, so Gson returns a wildcard adapter and the casts to
     * the list types are unchecked, which is why the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
      integerAdapter = gson.getAdapter(Integer.class);
      booleanAdapter = gson.getAdapter(Boolean.class);
      list_CmdSpecAdapter = (TypeAdapter<List<CmdSpec>>) gson.getAdapter(TypeToken.getParameterized(List.class, CmdSpec.class));
      list_UsCapSpecAdapter = (TypeAdapter<List<UsCapSpec>>) gson.getAdapter(TypeToken.getParameterized(List.class, UsCapSpec.class));
    }

    @Override
    public void write(JsonWriter out, ChangeRefreshRequestSpec object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("client_sdk_version");
      stringAdapter.write(out, object.client_sdk_version());
      out.name("device");
      stringAdapter.write(out, object.device());
      out.name("group_id");
      stringAdapter.write(out, object.group_id());
      out.name("uid");
      stringAdapter.write(out, object.uid());
      // ve_name, merge_info, split_info and mc_profile can be null; the writer then gets a null
      // value and drops or keeps the key according to its serializeNulls setting.
      out.name("ve_name");
      stringAdapter.write(out, object.ve_name());
      out.name("arrc");
      integerAdapter.write(out, object.arrc());
      out.name("append");
      booleanAdapter.write(out, object.append());
      out.name("rooms");
      // The list adapter writes a JSON array, with each CmdSpec rendered by the adapter Gson holds
      // for that type.
      list_CmdSpecAdapter.write(out, object.rooms());
      out.name("merge_info");
      stringAdapter.write(out, object.merge_info());
      out.name("split_info");
      stringAdapter.write(out, object.split_info());
      out.name("us_caps");
      list_UsCapSpecAdapter.write(out, object.us_caps());
      out.name("mc_profile");
      stringAdapter.write(out, object.mc_profile());
      out.name("os");
      integerAdapter.write(out, object.os());
      out.endObject();
    }

    @Override
    public ChangeRefreshRequestSpec read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String client_sdk_version = null;
      String device = null;
      String group_id = null;
      String uid = null;
      String ve_name = null;
      int arrc = 0;
      // append starts false, so an absent key reads the same as an explicit false.
      boolean append = false;
      List<CmdSpec> rooms = null;
      String merge_info = null;
      String split_info = null;
      List<UsCapSpec> us_caps = null;
      String mc_profile = null;
      int os = 0;
      while (in.hasNext()) {
        String _name = in.nextName();
        // A JSON null value is skipped before dispatch, which keeps the int and boolean locals
        // from unboxing null.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "client_sdk_version":
            client_sdk_version = stringAdapter.read(in);
            break;
          case "device":
            device = stringAdapter.read(in);
            break;
          case "group_id":
            group_id = stringAdapter.read(in);
            break;
          case "uid":
            uid = stringAdapter.read(in);
            break;
          case "ve_name":
            ve_name = stringAdapter.read(in);
            break;
          case "arrc":
            arrc = integerAdapter.read(in);
            break;
          case "append":
            append = booleanAdapter.read(in);
            break;
          case "rooms":
            // An empty array yields an empty list, not null, so an empty "rooms" stays
            // distinguishable from a missing one.
            rooms = list_CmdSpecAdapter.read(in);
            break;
          case "merge_info":
            merge_info = stringAdapter.read(in);
            break;
          case "split_info":
            split_info = stringAdapter.read(in);
            break;
          case "us_caps":
            us_caps = list_UsCapSpecAdapter.read(in);
            break;
          case "mc_profile":
            mc_profile = stringAdapter.read(in);
            break;
          case "os":
            os = integerAdapter.read(in);
            break;
          default:
            // Unrecognized keys are skipped along with their whole value, so extra well-formed
            // keys do not stop the read.
            in.skipValue();
        }
      }
      in.endObject();
      // The constructor takes the locals in declaration order, so adding a property means updating
      // the locals, the switch, the write sequence and this call together.
      return new AutoValue_ChangeRefreshRequestSpec(
          client_sdk_version,
          device,
          group_id,
          uid,
          ve_name,
          arrc,
          append,
          rooms,
          merge_info,
          split_info,
          us_caps,
          mc_profile,
          os);
    }
  }
}
