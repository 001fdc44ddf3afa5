// Stand-in for html-textview's HtmlHttpImageGetter (not served): each <img> gets a placeholder drawable at once;
// Glide fetches the image and, when it arrives, sizes it to the text view's width and redraws the text.
package org.sufficientlysecure.htmltextview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class HtmlHttpImageGetter implements Html.ImageGetter {
    private final TextView container;

    public HtmlHttpImageGetter(TextView textView) {
        container = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable holder = new UrlDrawable();
        // The image is fetched through Glide rather than the library's own HTTP download, and once
        // it arrives it is always stretched to the text view's inner width.
        Glide.with(container).load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                int w = Math.max(resource.getIntrinsicWidth(), 1);
                int width = container.getWidth() > 0 ? container.getWidth() - container.getPaddingLeft() - container.getPaddingRight() : w;
                int height = resource.getIntrinsicHeight() * width / w;
                resource.setBounds(0, 0, width, height);
                holder.image = resource;
                holder.setBounds(0, 0, width, height);
                container.setText(container.getText());
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        return holder;
    }

    private static class UrlDrawable extends Drawable {
        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
