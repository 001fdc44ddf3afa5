package com.ixnefen.transcoder.preprocessor;

import com.ixnefen.transcoder.Transcoder;

/**
 * Hook on the capture thread for camera frames. preprocess returns the texture to use: 0 or -1
 * drops the frame, -2 keeps the source texture, any other id replaces it and is read as
 * getTargetType (GL_TEXTURE_2D for RGB, otherwise OES).
 */
public interface FramePreprocessor {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroyed();

    void onPreviewFrame(byte[] data);

    int preprocess(int textureId, int textureWidth, int textureHeight, long timestampNs);

    void setTranscoder(Transcoder transcoder);

    int getTargetType();

    default boolean needRotateDisplay() {
        return false;
    }
}
