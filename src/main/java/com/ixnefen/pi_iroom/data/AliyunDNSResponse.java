/*
 * Immutable model of a DNS lookup reply, nested three deep: a port and an optional list of
 * DnsResult, each DnsResult holding host, ttl, port and an optional list of IPAddress entries with
 * ip and spdy. Each level has its own Gson adapter from typeAdapter. The outer adapters fetch
 * their list adapters from the same Gson instance, so nested entries are decoded by whichever
 * adapter that Gson resolves for DnsResult and IPAddress.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

import javax.annotation.Nullable;

@AutoValue
public abstract class AliyunDNSResponse {
  public static TypeAdapter<AliyunDNSResponse> typeAdapter(Gson gson) {
    return new AutoValue_AliyunDNSResponse.GsonTypeAdapter(gson);
  }

  public abstract int port();

  @Nullable
  public abstract List<AliyunDNSResponse.DnsResult> dns();

  @AutoValue
  public abstract static class DnsResult {
    public static TypeAdapter<DnsResult> typeAdapter(Gson gson) {
      return new AutoValue_AliyunDNSResponse_DnsResult.GsonTypeAdapter(gson);
    }

    @Nullable
    public abstract String host();

    public abstract int ttl();

    public abstract int port();

    @Nullable
    public abstract List<AliyunDNSResponse.IPAddress> ips();
  }

  @AutoValue
  public abstract static class IPAddress {
    public static TypeAdapter<IPAddress> typeAdapter(Gson gson) {
      return new AutoValue_AliyunDNSResponse_IPAddress.GsonTypeAdapter(gson);
    }

    @Nullable
    public abstract String ip();

    public abstract int spdy();
  }
}
