/*
 * Reads up to byteCount bytes of a file from a byte offset, opening and closing its own
 * RandomAccessFile on each call. It returns the full buffer, a shorter copy when fewer bytes
 * remain, or null at end of file or on an I/O error.
 */
package com.ixnefen.psloglib;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileChunkReader {
    public static byte[] readChunk(long offset, File file, int byteCount) {
        RandomAccessFile raf = null;
        byte[] buffer = new byte[byteCount];
        try {
            raf = new RandomAccessFile(file, "r");
            raf.seek(offset);
            int readCount = raf.read(buffer);
            if(readCount == -1) {
                return null;
            } else if (readCount == byteCount) {
                return buffer;
            } else {
                // For example, a 1000-byte file read at offset 512 with byteCount 512 yields 488
                // bytes, so the result is cut to that length.
                byte[] trimmed = new byte[readCount];
                System.arraycopy(buffer, 0, trimmed, 0, readCount);
                return trimmed;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
