package com.ixnefen.pi_iroom.utils;

/**
 * Answer of a room-server call: the parsed result, or an error code (10000 when every try failed).
 */
public interface RsCallback<T> {
  void onResponse(T result);

  void onFailure(int errorCode);
}
