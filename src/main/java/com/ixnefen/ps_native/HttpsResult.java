package com.ixnefen.ps_native;

/**
 * Outcome of an HTTPS request made for the native library, handed back to it through
 * PIiLiveBaseJNI.PI_HttpsCallback: a result code (0 done, -1 failed), the HTTP status and the
 * body, as text or (isBinary 1) bytes.
 */
public class HttpsResult {
  public final int result;
  public final int httpCode;
  public final String body;
  public final byte[] data;
  public final long dataLength;
  public final int isBinary;

  public HttpsResult(int result, int httpCode, String body, byte[] data, long dataLength,
      int isBinary) {
    this.result = result;
    this.httpCode = httpCode;
    this.body = body;
    this.data = data;
    this.dataLength = dataLength;
    this.isBinary = isBinary;
  }
}
