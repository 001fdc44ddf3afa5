/*
 * Groups independent static helpers whose only shared state is the three buffers used by
 * getPathInfo. They convert and regroup lists, draw a three-digit random number, and gather
 * process diagnostics: open descriptor count, JVM and native heap use, and per-path byte counts
 * from PSJNILib.getMPathStatistics. The InputMethodManager helper uses reflection to clear the
 * manager's references to views of a given Context. No method needs another to be called first.
 */
package com.nornezo.traditional.liveroom.utils;

import android.content.Context;
import android.os.Debug;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixnefen.transcoder.PSJNILib;
import com.ixnefen.transcoder.PSLog;
import com.nornezo.traditional.liveroom.app_server.AppMergeInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Utils {
    private static final String TAG = "Utils";

    /**
     * Unboxes each element in iteration order into a new array of the same length. An empty list
     * gives an empty array, and a null element throws NullPointerException during unboxing.
     */
    public static long[] listToArray(List<Long> list) {
        long[] mergeParams = new long[list.size()];
        int index = 0;
        for (Long param : list) {
            mergeParams[index++] = param;
        }
        return mergeParams;
    }

    public static int createRandomNum() {
        Random random = new Random();
        // nextInt(900) yields 0 to 899, so adding 100 gives 100 to 999, which is always three
        // digits.
        return random.nextInt(900) + 100;
    }

    public static int getOpenedFds()//通过这种方式获取当前已操作的系统资源数
    {
        // Counts the entries under /proc/<pid>/fd for this process. listFiles returns null when
        // the directory cannot be listed, and that case is reported as 0 rather than as an error.
        File[] files = new File("/proc/" + android.os.Process.myPid() + "/fd/").listFiles();
        return files == null ? 0 : files.length;
    }


    /**
     * Wraps each uid in its own AppMergeInfo whose list holds just that same uid, so n uids give n
     * entries in input order. The ArrayList copy makes each inner list modifiable, which the
     * singleton list alone is not.
     */
    public static List<AppMergeInfo> getDiscreteMergeInfos(List<String> uidList) {
        List<AppMergeInfo> mergeInfoList = new ArrayList<>();
        for (String offerUserId : uidList) {
            List<String> viewerUserId = new ArrayList<>(Collections.singletonList(offerUserId));
            mergeInfoList.add(new AppMergeInfo(offerUserId, viewerUserId));
        }
        return mergeInfoList;
    }

    public static String getMemInfo() {
        // All figures are whole megabytes by integer division, so 5,000,000 bytes / 1,048,576
        // truncates to 4. JVM used heap is total minus free, and native used is native heap size
        // minus its free part.
        final long MB = 1024 * 1024;
        Runtime runtime = Runtime.getRuntime();
        long totalMemory = (runtime.totalMemory() - runtime.freeMemory()) / MB;
        long maxMemory = runtime.maxMemory() / MB;
        long nativeHeapSize = Debug.getNativeHeapSize() / MB;
        long nativeHeapFreeSize = Debug.getNativeHeapFreeSize() / MB;
        long nativeUsed = nativeHeapSize - nativeHeapFreeSize;
        String memInfo = "JvmMaxHeapSize: " + maxMemory + "\n" +
                "JvmUsedHeapSize: " + totalMemory + "\n" +
                "NativeHeapSize: " + nativeHeapSize + "\n" +
                "NativeUsedMem: " + nativeUsed + "\n" +
                "totalUseMem: " + (totalMemory + nativeUsed);
        PSLog.s(TAG, "getMemInfo " + memInfo);
        return memInfo;
    }

    /**
     * Reused output buffers that getMPathStatistics fills on each call: one total, and room for
     * eight per-path values and names.
     */
    private static final long[] mTotalUsage = new long[1];
    private static final long[] mDetailUsage = new long[8];
    private static final String[] mPathNames = new String[8];

    public static String getPathInfo() {
        StringBuffer bufferControl = new StringBuffer();
        // num is taken as the count of filled path slots, so a value of 0 or less prints only the
        // total line. Byte values are divided by 1024, so 3072 shows as 3.
        int num = PSJNILib.getMPathStatistics(mTotalUsage, mDetailUsage, mPathNames);
        bufferControl.append("StreamingBytes: ").append(mTotalUsage[0] / 1024).append("\n");
        if (num > 0) {
            for (int i = 0; i < num; i++) {
                bufferControl.append(mPathNames[i]).append(" usage: ").append(mDetailUsage[i] / 1024).append("kb\n");
            }
        }
        bufferControl.append("\n");
        return bufferControl.toString();
    }

    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // Names are looked up on the manager's concrete class. A name absent on the running
        // platform throws NoSuchFieldException, which is caught and printed so the next name is
        // still tried.
        String[] argFields = {"mCurRootView", "mLastSrvView", "mNextServedView"};
        for (String argField : argFields) {
            try {
                Field field = imm.getClass().getDeclaredField(argField);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                Object obj_get = field.get(imm);
                // Only a View whose context is destContext is cleared, and null or non-View values
                // are skipped. The first View from another context ends the whole loop, so later
                // fields stay untouched.
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) {
                        field.set(imm, null);
                    } else {
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
