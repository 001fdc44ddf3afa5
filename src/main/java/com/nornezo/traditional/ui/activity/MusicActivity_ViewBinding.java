/*
 * Connects MusicActivity to its layout. It finds each required view by id under a root view, casts
 * it to the field's type and stores it in the activity's package-visible fields. img_cur_music,
 * brn_film and btn_back also get a debouncing click listener that forwards to
 * MusicActivity.onClick, which tells them apart by view id. unbind can run only once: it clears
 * the activity's fields, detaches the three listeners, and throws IllegalStateException on a
 * second call.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;
import com.nornezo.traditional.player.LivePlayer;

public class MusicActivity_ViewBinding implements Unbinder {
  private MusicActivity target;

  private View imgCurMusicView;

  private View brnFilmView;

  private View btnBackView;

  @UiThread
  public MusicActivity_ViewBinding(MusicActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicActivity_ViewBinding(final MusicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent from the layout. The
    // same view then serves as both the field and the click target.
    view = Utils.findRequiredView(source, R.id.img_cur_music, "field 'img_cur_music' and method 'onClick'");
    target.img_cur_music = Utils.castView(view, R.id.img_cur_music, "field 'img_cur_music'", ImageView.class);
    // The three clickable views are also kept here, so that unbind can remove their listeners
    // after the activity fields are cleared.
    imgCurMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.play_music = Utils.findRequiredViewAsType(source, R.id.play_music, "field 'play_music'", ImageView.class);
    target.tv_cur_music_name = Utils.findRequiredViewAsType(source, R.id.tv_cur_music_name, "field 'tv_cur_music_name'", TextView.class);
    target.tv_cur_music_singer = Utils.findRequiredViewAsType(source, R.id.tv_cur_music_singer, "field 'tv_cur_music_singer'", TextView.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", LivePlayer.class);
    view = Utils.findRequiredView(source, R.id.brn_film, "field 'brn_film' and method 'onClick'");
    target.brn_film = Utils.castView(view, R.id.brn_film, "field 'brn_film'", ImageView.class);
    brnFilmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.music_recycler = Utils.findRequiredViewAsType(source, R.id.music_recycler, "field 'music_recycler'", RecyclerView.class);
    // btn_back has no field in MusicActivity. Only its click is bound, and btnBackView is the sole
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated unbind finds null and throws instead
    // of touching the views again.
    this.target = null;

    target.img_cur_music = null;
    target.play_music = null;
    target.tv_cur_music_name = null;
    target.tv_cur_music_singer = null;
    target.videoplayer = null;
    target.brn_film = null;
    target.music_recycler = null;

    imgCurMusicView.setOnClickListener(null);
    imgCurMusicView = null;
    brnFilmView.setOnClickListener(null);
    brnFilmView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
