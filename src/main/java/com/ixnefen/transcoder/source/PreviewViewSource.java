/*
 * Shows a given view as a preview inside a FrameLayout: the constructor adds it to fill the
 * container and fixes the input size from its arguments, and destroyPreview removes it again.
 */
package com.ixnefen.transcoder.source;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixnefen.transcoder.CaptureParam;

public class PreviewViewSource extends ExternalVideoSource {
  private final ViewGroup container;
  private final View previewView;

  public PreviewViewSource(
      final int width,
      final int height,
      final CaptureParam captureParam,
      final int videoInputWidth,
      final int videoInputHeight,
      final FrameLayout container,
      final View previewView) {
    super(width, height, captureParam);
    this.container = container;
    this.previewView = previewView;
    // The view is attached right away, so the container must be ready when this source is built.
    this.container.addView(
        this.previewView,
        new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    mVideoInputWidth = videoInputWidth;
    mVideoInputHeight = videoInputHeight;
  }

  @Override
  public void destroyPreview(boolean withEncoder) {
    super.destroyPreview(withEncoder);
    // The view is detached only after the parent has torn down the preview.
    container.removeView(previewView);
  }
}
