/*
 * Supplies AbstractVideoView with a SurfaceView-based render target and keeps a PLMediaPlayer tied
 * to that surface's lifecycle. Once setRenderView has run, the inner RenderView listens to its
 * SurfaceHolder. On creation it attaches the new surface to a live player, or opens videoPath when
 * no usable player exists. On a size change it can reissue a pending seek, and on destruction it
 * hides the controller and detaches the display. The callbacks read and write state shared with
 * the outer view: mediaPlayer, surface, targetState, seekWhenPrepared, videoPath and the outer
 * videoWidth and videoHeight. onMeasure sizes the view from the video dimensions and the outer
 * view's display aspect-ratio mode.
 */
package com.rendalor.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PlayerState;

import app.core.player.VideoSize;

/**
 * Plays video through a SurfaceView-backed RenderView. renderView stays null until setRenderView
 * runs, and this class assigns it nowhere else.
 */
public class VideoView extends AbstractVideoView {

  /**
   * Exposed both as the RenderTarget from getRenderView and as the SurfaceView from
   * getSurfaceView, so both getters return null until setRenderView runs.
   */
  public RenderView renderView;

  public VideoView(@NonNull Context context) {
    super(context);
  }

  public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public RenderTarget getRenderView() {
    return renderView;
  }

  public SurfaceView getSurfaceView() {
    return renderView;
  }

  @Override public void setRenderView(Context context) {
    // Assigned before the super call, so anything in super.setRenderView that reads getRenderView
    // already sees the new view.
    renderView = new RenderView(context);
    super.setRenderView(context);
  }

  /**
   * Throws NullPointerException if called before setRenderView, because renderView is still null
   * then.
   */
  public void setZOrderMediaOverlay(boolean isMediaOverlay) {
    renderView.setZOrderMediaOverlay(isMediaOverlay);
  }

  public void setZOrderOnTop(boolean onTop) {
    // Shares the precondition of setZOrderMediaOverlay: renderView must already exist.
    renderView.setZOrderOnTop(onTop);
  }

  /**
   * use SurfaceView as RenderTarget
   */
  public class RenderView extends SurfaceView implements RenderTarget {
    /**
     * Source video dimensions read by onMeasure. They are separate from the outer view's
     * videoWidth and videoHeight, which surfaceChanged compares against. While either is 0, every
     * aspect-ratio branch in onMeasure is skipped.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Each surface callback below does nothing while this is null.
     */
    public RenderListener callback;

    public RenderView(Context context) {
      super(context);
      // Registered in the constructor, so the holder reports every surface event for this view's
      // lifetime.
      getHolder().addCallback(new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
          if (callback != null) {
            surfaceHolder.getSurface();
            boolean isValidState = VideoView.this.targetState == PlayerState.PLAYING;
            // A pending seek is reissued only when a player exists, the target state is PLAYING
            // and the new surface matches the outer video size exactly. For example, with a
            // 1280x720 video, a surface change to 1280x720 and seekWhenPrepared of 5000,
            // seekTo(5000) runs. A value of 0 means no seek is pending.
            boolean hasValidSize = VideoView.this.videoWidth == width && VideoView.this.videoHeight == height;
            if (VideoView.this.mediaPlayer != null && isValidState && hasValidSize) {
              long seekPosition = VideoView.this.seekWhenPrepared;
              if (seekPosition != 0L) {
                VideoView.this.seekTo(seekPosition);
              }
            }
          }
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
          if (callback != null) {
            Surface surface = surfaceHolder.getSurface();
            // Stored on the outer view before branching, so either path can read it: the
            // setSurface call below or openVideo.
            VideoView.this.surface = surface;
            PLMediaPlayer player = VideoView.this.mediaPlayer;
            // A player in the DESTROYED state is treated like no player, which sends control to
            // openVideo.
            if (player != null && player.getPlayerState() != PlayerState.DESTROYED) {
              if (VideoView.this.mediaPlayer.getPlayerState() != PlayerState.DESTROYED) {
                PLMediaPlayer currentPlayer = VideoView.this.mediaPlayer;
                Surface currentSurface = VideoView.this.surface;
                if (currentPlayer != null) {
                  // Moves the live player's output onto the newly created surface.
                  currentPlayer.setSurface(currentSurface);
                }
              }
            } else {
              // no usable player yet, open the video now that a surface exists
              VideoView.this.openVideo(VideoView.this.videoPath);
            }
          }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
          if (callback != null) {
            surfaceHolder.getSurface();
            // The controller is hidden because nothing can be drawn once the surface is gone.
            IMediaController mediaController = VideoView.this.mediaController;
            if (mediaController != null) {
              mediaController.hide();
            }
            PLMediaPlayer player = VideoView.this.mediaPlayer;
            // A DESTROYED player is skipped, and only a live one has its display detached.
            if (player != null && player.getPlayerState() != PlayerState.DESTROYED) {
              VideoView.this.mediaPlayer.setDisplay(null);
            }
            // Cleared so the outer view no longer holds a Surface whose holder has been destroyed.
            VideoView.this.surface = null;
          }
        }
      });
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // 0: video size, 1/3/4: fit inside the spec, 2: fill the spec; 3 is 16:9, 4 is 4:3
      int ratioMode = VideoView.this.getDisplayAspectRatio();
      int videoWidth = RenderView.this.videoWidth;
      int videoHeight = RenderView.this.videoHeight;

      // View.getDefaultSize returns the video size when the spec is UNSPECIFIED and the spec size
      // otherwise. These values survive only when no branch below replaces them.
      int widthDefaultSize = getDefaultSize(videoWidth, widthMeasureSpec);
      int heightDefaultSize = getDefaultSize(videoHeight, heightMeasureSpec);

      if (ratioMode == 0) {
        // In mode 0, a non-zero video dimension overrides the spec entirely, while a zero one
        // keeps the default from getDefaultSize.
        if (videoWidth != 0) {
          widthDefaultSize = videoWidth;
        }
        if (videoHeight != 0) {
          heightDefaultSize = videoHeight;
        }
      } else if (videoWidth > 0 && videoHeight > 0) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Worked case: spec 1920x1080 (ratio 1.78) and video 640x480 (ratio 1.33) give
        // shouldBeWider false. Mode 1 then yields 1440x1080, and mode 2 yields 1920x1440.
        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
          //指定了width，height
          float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;

          float displayAspectRatio;
          switch (ratioMode) {
            case 3:
              displayAspectRatio = 16.0f / 9.0f;
              break;
            case 4:
              displayAspectRatio = 4.0f / 3.0f;
              break;
            default:
              displayAspectRatio = (float) videoWidth / (float) videoHeight;
              break;
          }

          boolean shouldBeWider = displayAspectRatio > specAspectRatio;

          switch (ratioMode) {
            case 1:
            case 3:
            case 4:
              if (shouldBeWider) {
                // too wide, fix width
                widthDefaultSize = widthSpecSize;
                heightDefaultSize = (int) (widthDefaultSize / displayAspectRatio);
              } else {
                // too high, fix height
                heightDefaultSize = heightSpecSize;
                widthDefaultSize = (int) (heightDefaultSize * displayAspectRatio);
              }
              break;
            case 2:
              // Mode 2 fixes the opposite side to modes 1, 3 and 4, so the view covers the whole
              // spec and overflows it along one axis.
              if (shouldBeWider) {
                // too wide, fix height
                heightDefaultSize = heightSpecSize;
                widthDefaultSize = (int) (heightDefaultSize * displayAspectRatio);
              } else {
                // too high, fix width
                widthDefaultSize = widthSpecSize;
                heightDefaultSize = (int) (widthDefaultSize / displayAspectRatio);
              }
              break;
            // Any other mode keeps the getDefaultSize results.
            default:
              break;
          }
        } else if (widthSpecMode == MeasureSpec.EXACTLY) {
          // only the width is fixed, adjust the height to match aspect ratio if possible
          widthDefaultSize = widthSpecSize;
          // Integer math truncates. For example, width 1000 and video 640x480 give a height of
          // 1000*480/640 = 750.
          heightDefaultSize = widthSpecSize * videoHeight / videoWidth;
          if (heightSpecMode == MeasureSpec.AT_MOST && heightDefaultSize > heightSpecSize) {
            // couldn't match aspect ratio within the constraints
            heightDefaultSize = heightSpecSize;
          }
        } else if (heightSpecMode == MeasureSpec.EXACTLY) {
          // only the height is fixed, adjust the width to match aspect ratio if possible
          heightDefaultSize = heightSpecSize;
          widthDefaultSize = heightSpecSize * videoWidth / videoHeight;
          if (widthSpecMode == MeasureSpec.AT_MOST && widthDefaultSize > widthSpecSize) {
            // couldn't match aspect ratio within the constraints
            widthDefaultSize = widthSpecSize;
          }
        } else {
          // neither the width nor the height are fixed, try to use actual video size
          widthDefaultSize = videoWidth;
          heightDefaultSize = videoHeight;
          // Height is clamped before width, so a later width clamp can shrink the height again.
          // For example, video 1920x1080 under AT_MOST 1280x1280 passes the height check and then
          // becomes 1280x720.
          if (heightSpecMode == MeasureSpec.AT_MOST && heightDefaultSize > heightSpecSize) {
            // too tall, decrease both width and height
            heightDefaultSize = heightSpecSize;
            widthDefaultSize = heightSpecSize * videoWidth / videoHeight;
          }
          if (widthSpecMode == MeasureSpec.AT_MOST && widthDefaultSize > widthSpecSize) {
            // too wide, decrease both width and height
            widthDefaultSize = widthSpecSize;
            heightDefaultSize = widthSpecSize * videoHeight / videoWidth;
          }
        }
      }

      VideoSize videoSize = new VideoSize(widthDefaultSize, heightDefaultSize, videoWidth, videoHeight);
      // The measured size is read from VideoSize rather than taken straight from
      // widthDefaultSize and heightDefaultSize.
      setMeasuredDimension(videoSize.width, videoSize.height);
    }
  }
}
