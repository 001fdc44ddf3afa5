/*
 * Packs each non-directory entry of a log directory into one zip archive placed beside that
 * directory and POSTs it to a log server, either as one multipart request or as numbered slices;
 * it can also delete the directory's logs. Upload and delete first compare the access key with a
 * fixed constant, do their work off the caller's thread and report one result code through
 * LogManagerCallback. Slice uploads run on the single-thread executor and are serialized by the
 * uploadInProgress flag, which finishUpload clears on each exit path. The whole-file upload has no
 * such guard.
 */
package com.ixnefen.psloglib;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class PSLogManager {
  /**
   * Result codes delivered to LogManagerCallback; a wrong access key produces COOP_ID_MISMATCH,
   * and a second slice upload started while one is running gets UPLOAD_BUSY.
   */
  public static final int SUCCESS = 0;
  public static final int INVALID_ARGUMENTS = 1;
  public static final int COOP_ID_MISMATCH = 2;
  public static final int INVALID_DIRECTORY = 3;
  public static final int NO_LOG_FILES = 4;
  public static final int COMPRESS_FAILED = 5;
  public static final int UPLOAD_FAILED = 6;
  public static final int UPLOAD_TIMEOUT = 7;
  public static final int UPLOAD_BUSY = 8;
  private static final String LOG_TAG = "PSLogManager";
  /**
   * Upload and delete compare the caller's key with this value exactly before doing anything else.
   */
  private static final String ACCESS_KEY = "080P31001";
  /**
   * Bytes pulled from the file per read while streaming the whole-file request body; progress is
   * reported after each such read.
   */
  private static final int READ_CHUNK_SIZE = 2048;
  private static final String CHUNK_ID_KEY = "chunk_id";
  private static final String IS_LAST_KEY = "is_last";
  /**
   * 256-byte copy buffer used while writing each log file into the zip.
   */
  private static final int BUFFER_SIZE = 0x100;
  static {
    // Loads the native library behind getUrl, which builds the whole-file upload URL; it runs once
    // when the class is initialized, before any instance can call it.
    System.loadLibrary("urlnativelib");
  }
  /**
   * One worker thread, so slice-upload tasks run one at a time in submission order.
   */
  private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
  private final String logDir;
  private final String domain;
  private final LogManagerCallback callback;
  /**
   * Replaced as a whole by setNetworkTimeout; each request uses whatever client the field holds
   * when it starts.
   */
  private OkHttpClient httpClient = new OkHttpClient.Builder().build();
  /**
   * Seconds allowed for an entire slice upload, measured from when the worker task starts, not
   * from submission.
   */
  private int uploadTimeout = 300;
  private long uploadStartTime;
  /**
   * Slice size in kilobytes; the default of 500 gives 512000-byte chunks.
   */
  private int packetSize = 500;
  private int networkTimeout = 30;
  private int timeZoneMode;
  /**
   * Volatile because it is set on the caller's thread and cleared on the executor thread in
   * finishUpload.
   */
  private volatile boolean uploadInProgress;
  private VerboseInfoListener verboseInfoListener;
  private UploadProgressCallback progressCallback;
  /**
   * Exact, case-sensitive names that deleteLogs leaves in place; zipLogs still includes these
   * files in the archive.
   */
  private String[] excludedFileNames =
      new String[] {
        "hijkplayer_log.txt",
        "psdemux_log.txt",
        "pslstreaming_log.txt",
        "ptcp_log.txt",
        "NATHole_log.txt",
        "ptcp_stat.txt"
      };

  public PSLogManager(
      String logDir,
      String domain,
      LogManagerCallback callback,
      int timeZoneMode) {
    this.logDir = logDir;
    this.domain = domain;
    this.callback = callback;
    this.timeZoneMode = timeZoneMode;
  }

  public PSLogManager(String logDir, LogManagerCallback callback) {
    this(logDir, "powzamedia.com", callback);
  }

  public PSLogManager(String logDir, String domain, LogManagerCallback callback) {
    // Archive names then use the device's own time zone.
    this(logDir, domain, callback, TIEMZONE_SYSTEM);
  }

  public static String getVersionName() {
    return "1.4.2";
  }

  public void setProgressCallback(UploadProgressCallback callback) {
    this.progressCallback = callback;
  }

  /**
   * Each call starts a fresh thread with no busy check, so calls can overlap; the archive is
   * deleted after the request whatever its outcome.
   */
  public void uploadLogs(String accessKey, String coopID, String userID, int serverNumber, int optNumber) {
    new Thread(
            new Runnable() {
              @Override
              public void run() {
                if(TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(coopID) || TextUtils.isEmpty(userID)) {
                  notifyUploadResult(INVALID_ARGUMENTS);
                  return;
                }
                if (!accessKey.equals(ACCESS_KEY)) {
                  notifyUploadResult(COOP_ID_MISMATCH);
                  return;
                }
                String fileName = buildArchiveName(coopID, userID);
                // Placing the archive in logDir's parent keeps it out of the listing zipLogs reads
                // from logDir.
                File zipFile = new File(new File(logDir).getParentFile(), fileName);
                int zipResult = zipLogs(zipFile);
                if (zipResult != SUCCESS) {
                  notifyUploadResult(zipResult);
                  // Removes any partial archive left by a failed zip step.
                  zipFile.delete();
                  return;
                }
                if (!zipFile.exists() || !zipFile.isFile()) {
                  notifyUploadResult(COMPRESS_FAILED);
                  return;
                }

                // The whole archive goes as one "file" form part whose body streams from disk and
                // reports progress.
                RequestBody requestBody =
                    new MultipartBody.Builder()
                        .addFormDataPart(
                            "file",
                            zipFile.getAbsolutePath(),
                            createRequestBody(
                                MediaType.parse("Content-Type: multipart/form-data"), zipFile))
                        .setType(MultipartBody.FORM)
                        .build();
                // The URL here comes from the native getUrl, whereas the slice path formats its
                // URL in Java.
                Request request =
                    new Request.Builder().url(getUrl(serverNumber, domain, optNumber)).post(requestBody).build();

                try {
                  Response response = httpClient.newCall(request).execute();
                  String result = response.body() == null ? "" : response.body().string();
                  Log.d("LOG_UPLOAD", "uploadLogs response: " + result);
                  if (verboseInfoListener != null) {
                    verboseInfoListener.onVerboseInfo("uploadLogs response: " + result);
                  }
                  // The reply counts as success only if its text contains this path fragment; any
                  // other body, including an empty one, gives UPLOAD_FAILED.
                  if (result.contains("/storage/upload_file/")) {
                    zipFile.delete();
                    notifyUploadResult(SUCCESS);
                  } else {
                    zipFile.delete();
                    notifyUploadResult(UPLOAD_FAILED);
                  }
                } catch (IOException e) {
                  e.printStackTrace();
                  if (verboseInfoListener != null) {
                    verboseInfoListener.onVerboseInfo("uploadLogs exception: " + e.getMessage());
                  }
                  zipFile.delete();
                  notifyUploadResult(UPLOAD_FAILED);
                }
              }
            })
        .start();
  }

  /**
   * Rebuilds the client with only a connect timeout set; non-positive values are rejected and keep
   * the old client.
   */
  public boolean setNetworkTimeout(int seconds) {
    if (seconds <= 0) {
      return false;
    }
    networkTimeout = seconds;
    httpClient =
        new OkHttpClient()
            .newBuilder()
            .connectTimeout(networkTimeout, TimeUnit.SECONDS)
            .build();
    return true;
  }

  public boolean setUploadTimeout(int seconds) {
    if (seconds <= 0) {
      return false;
    }
    uploadTimeout = seconds;
    return true;
  }

  public boolean setPacketSize(int kBytes) {
    if (kBytes <= 0) {
      return false;
    }
    packetSize = kBytes;
    return true;
  }

  /** Upload in chunks. */
  public void uploadLogSlices(String accessKey, String coopID, String userID, int serverNumber, int optNumber) {
    // The flag is set on the caller's thread before submitting, so a call made before finishUpload
    // runs gets UPLOAD_BUSY at once, on the caller's thread, and never reaches the executor.
    if (uploadInProgress) {
      notifyUploadResult(UPLOAD_BUSY);
      return;
    }
    uploadInProgress = true;
    executor.submit(
        new Runnable() {
          @Override
          public void run() {
            // Start of the timeout window that isUploadTimedOut measures against.
            uploadStartTime = SystemClock.elapsedRealtime();
            if(TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(coopID) || TextUtils.isEmpty(userID)) {
              finishUpload(INVALID_ARGUMENTS, null);
            } else if (!accessKey.equals(ACCESS_KEY)) {
              finishUpload(COOP_ID_MISMATCH, null);
            } else {
              String fileName = buildArchiveName(coopID, userID);
              File zipFile = new File(new File(logDir).getParentFile(), fileName);
              int zipResult = zipLogs(zipFile);
              if (zipResult != SUCCESS) {
                finishUpload(zipResult, zipFile);
              } else if (!zipFile.exists() || !zipFile.isFile()) {
                finishUpload(COMPRESS_FAILED, null);
              } else {
                String url = buildUrl(serverNumber, optNumber);
                // Packet count rounds up: with 512000-byte packets, a 1,200,000-byte archive gives
                // 2 full packets plus a remainder, so 3 chunks; the last one is read at offset
                // 1,024,000 and returns 176,000 bytes.
                int packetSizeByte = packetSize * 1024;
                int packetCount = (int) (zipFile.length() / packetSizeByte);
                if (zipFile.length() % packetSizeByte != 0) {
                  packetCount += 1;
                }
                for (int i = 0; i < packetCount; i++) {
                  // A null chunk, from a read error or an unexpected end of file, ends the upload
                  // with UPLOAD_FAILED instead of being retried.
                  byte[] chunk = FileChunkReader.readChunk(i * packetSizeByte, zipFile, packetSizeByte);
                  if (chunk != null) {
                    boolean uploadResult = false;
                    // Retry the chunk until it succeeds or the overall upload times out
                    do {
                      if (isUploadTimedOut()) {
                        finishUpload(UPLOAD_TIMEOUT, zipFile);
                        return;
                      }
                      // Only the final index sends is_last; each retry resends the same bytes with
                      // the same index.
                      uploadResult = uploadChunk(chunk, url, i, i == packetCount - 1, fileName);
                      Log.d(LOG_TAG, "uploadResult index " + i + " " + uploadResult);
                    } while (!uploadResult);
                  } else {
                    finishUpload(UPLOAD_FAILED, zipFile);
                    return;
                  }
                }
                // Reached only after every chunk was acknowledged; the archive is deleted before
                // SUCCESS is reported.
                finishUpload(SUCCESS, zipFile);
              }
            }
          }
        });
  }

  private boolean isUploadTimedOut() {
    // Elapsed realtime is monotonic, so wall-clock changes do not move the deadline; with the
    // default 300 s the limit is 300000 ms.
    return SystemClock.elapsedRealtime() - uploadStartTime > uploadTimeout * 1000;
  }

  /**
   * Every exit of the slice task goes through here because it is the only place that clears
   * uploadInProgress; skipping it would leave every later slice upload answered with UPLOAD_BUSY.
   */
  private void finishUpload(int resultCode, File zipFile) {
    if (zipFile != null) {
      zipFile.delete();
    }
    uploadInProgress = false;
    notifyUploadResult(resultCode);
  }

  /**
   * Sends one chunk as multipart parts: the bytes under "file_name" with the archive name as the
   * file name, chunk_id with the zero-based index, and is_last set to "1" on the final chunk only.
   * It returns true only when the reply contains "success"; other replies and network errors
   * return false, so the caller retries.
   */
  private boolean uploadChunk(byte[] chunk, String url, int index, boolean isLast, String fileName) {
    MultipartBody.Builder builder =
        new MultipartBody.Builder()
            .addFormDataPart(
                "file_name",
                fileName,
                RequestBody.create(MediaType.parse("Content-Type: multipart/form-data"), chunk))
            .setType(MultipartBody.FORM)
            .addPart(
                Headers.of("Content-Disposition", "form-data; name=\"" + CHUNK_ID_KEY + "\""),
                RequestBody.create(null, String.valueOf(index)));
    if (isLast) {
      builder.addPart(
          Headers.of("Content-Disposition", "form-data; name=\"" + IS_LAST_KEY + "\""),
          RequestBody.create(null, "1"));
    }
    RequestBody requestBody = builder.build();
    Request request = new Request.Builder().url(url).post(requestBody).build();
    try {
      Response response = httpClient.newCall(request).execute();
      String res = response.body() != null ? response.body().string() : "";
      if (res.contains("success")) {
        return true;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * On a fresh thread, deletes only regular files directly inside logDir whose names are not
   * excluded, leaving subdirectories alone; an empty or non-matching key reports COOP_ID_MISMATCH
   * without touching the disk.
   */
  public void deleteLogs(String accessKey) {
    new Thread(
            new Runnable() {
              @Override
              public void run() {
                if (!TextUtils.isEmpty(accessKey) && accessKey.equals(ACCESS_KEY)) {
                  if (TextUtils.isEmpty(logDir)) {
                    notifyCleanResult(INVALID_DIRECTORY);
                    return;
                  }
                  File file = new File(logDir);
                  if (!file.isDirectory()) {
                    notifyCleanResult(INVALID_DIRECTORY);
                    return;
                  }
                  File[] files = file.listFiles();
                  for (File f : files) {
                    if (f.isFile() && f.exists() && isNotExcluded(f.getName())) {
                      f.delete();
                    }
                  }
                  notifyCleanResult(SUCCESS);
                } else {
                  notifyCleanResult(COOP_ID_MISMATCH);
                }
              }
            })
        .start();
  }

  /**
   * Linear scan over the exclusion list; any exact name match returns false.
   */
  private boolean isNotExcluded(String name) {
    for (String excludedFileName : excludedFileNames) {
      if (excludedFileName.equals(name)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Builds "<yyyy-MM-dd_HH-mm-ss>_Android_<coopID>_<userID>.zip"; spaces and slashes become
   * underscores so the IDs stay within one file name, e.g. userID "a/b c" becomes "a_b_c".
   */
  private String buildArchiveName(String coopID, String userID) {
    Date date = new Date();
    // In Beijing mode the instant is shifted by the gap between raw offsets, so formatting in the
    // default zone shows GMT+8 clock time: on a GMT+0 device the offset is -28,800,000 ms, moving
    // the date 8 hours later. Raw offsets ignore daylight saving.
    if (timeZoneMode == TIEMZONE_BEIJING) {
      TimeZone defZone = TimeZone.getDefault();
      TimeZone beijingTime = TimeZone.getTimeZone("GMT+8");
      int timeZoneOffset = defZone.getRawOffset() - beijingTime.getRawOffset();
      date = new Date(date.getTime() - timeZoneOffset);
    }
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.ENGLISH);
    String fileName =
        sdf.format(date) + "_Android_" + coopID + "_" + userID + ".zip";
    return fileName.replace(" ", "_").replace("/", "_");
  }

  private String buildUrl(int serverNumber, int optNumber) {
    return String.format(Locale.ENGLISH, "http://applog%d.%s:%d", serverNumber, domain, optNumber);
  }

  /**
   * Returns a result code instead of throwing: INVALID_DIRECTORY for an empty or non-directory
   * path, NO_LOG_FILES for an empty listing, and COMPRESS_FAILED on any I/O error, which can leave
   * a partial archive for the caller to delete.
   */
  private int zipLogs(File zipFile) {
    if (TextUtils.isEmpty(logDir)) {
      return INVALID_DIRECTORY;
    }
    File logFile = new File(logDir);
    if (!logFile.isDirectory()) {
      return INVALID_DIRECTORY;
    }
    File[] srcFiles = logFile.listFiles();
    if (srcFiles == null || srcFiles.length <= 0) {
      return NO_LOG_FILES;
    }

    try (ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)))) {
      BufferedInputStream origin;
      byte data[] = new byte[BUFFER_SIZE];
      for (File srcFile : srcFiles) {
        if (!srcFile.isDirectory()) {
          String fileName = srcFile.getPath();
          FileInputStream fi = new FileInputStream(fileName);
          origin = new BufferedInputStream(fi, BUFFER_SIZE);
          try {
            // Entries are named by the last path segment only, so the archive has no folders.
            ZipEntry entry = new ZipEntry(fileName.substring(fileName.lastIndexOf("/") + 1));
            out.putNextEntry(entry);
            int count;
            while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
              out.write(data, 0, count);
            }
          } finally {
            origin.close();
          }
        }
      }
      // Closing here finishes writing the zip before SUCCESS is returned.
      out.close();
      return SUCCESS;
    } catch (IOException e) {
      e.printStackTrace();
      return COMPRESS_FAILED;
    }
  }

  /**
   * Returns a body that streams the file from disk instead of loading it into memory, and declares
   * the file's length so the multipart size is known in advance.
   */
  public RequestBody createRequestBody(final MediaType mediaType, final File file) {
    return new RequestBody() {
      @Override
      public MediaType contentType() {
        return mediaType;
      }

      @Override
      public long contentLength() {
        return file.length();
      }

      @Override
      public void writeTo(BufferedSink sink) throws IOException {
        try (Source source = Okio.source(file)) {
          Buffer buf = new Buffer();
          long readCount;
          long totalLength = 0;
          // Each read moves at most 2048 bytes into buf, all of which go to the sink, so progress
          // is cumulative: a 5000-byte file reports 2048, 4096, then 5000.
          while ((readCount = source.read(buf, READ_CHUNK_SIZE)) != -1) {
            sink.write(buf, readCount);
            totalLength += readCount;
            reportProgress(contentLength(), totalLength);
          }
        } catch (Exception e) {
          e.printStackTrace();
          // Other exceptions are wrapped so the OkHttp call fails with an IOException, which
          // uploadLogs catches.
          throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
      }
    };
  }

  /**
   * Progress goes to the main thread, while upload results are delivered on worker threads.
   */
  private void reportProgress(long totalSize, long uploadedSize) {
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            if (progressCallback != null) {
              progressCallback.onUploadProgress(totalSize, uploadedSize);
            }
          }
        });
  }

  private void notifyUploadResult(int code) {
    if (callback != null) {
      callback.onUploadResult(code);
    }
  }

  private void notifyCleanResult(int code) {
    if (callback != null) {
      callback.onCleanResult(code);
    }
  }

  private native String getUrl(int serverNumber, String domain, int optNumber);

  public void setVerboseInfoHandler(VerboseInfoListener verboseInfoListener) {
    this.verboseInfoListener = verboseInfoListener;
  }

  /**
   * Runs the runnable inline when already on the main looper and otherwise posts it there, so it
   * always runs on the main thread.
   */
  public void runOnUiThread(Runnable runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      Handler uiHandler = new Handler(Looper.getMainLooper());
      uiHandler.post(runnable);
    }
  }

  /**
   * Modes for archive timestamps: BEIJING shifts them to GMT+8, SYSTEM keeps the device zone.
   */
  public static final int TIEMZONE_BEIJING = 0, TIEMZONE_SYSTEM = 1;

  @Keep
  public interface LogManagerCallback {
    void onUploadResult(int code);

    void onCleanResult(int code);
  }

  /**
   * Receives the total and bytes sent so far for whole-file uploads only; slice uploads report no
   * progress.
   */
  @Keep
  public interface UploadProgressCallback {
    void onUploadProgress(long totalSize, long uploadedSize);
  }

  /**
   * Receives the raw server reply or exception message from whole-file uploads.
   */
  public interface VerboseInfoListener {
    void onVerboseInfo(String info);
  }
}
