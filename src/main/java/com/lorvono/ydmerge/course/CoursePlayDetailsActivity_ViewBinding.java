/*
 * Binds the player screen's views to the fields of a CoursePlayDetailsActivity and later releases
 * them. One constructor searches the activity's window decor view and forwards to the other. That
 * one looks up each view by its layout id and assigns it to the matching activity field. unbind
 * detaches the activity from this binder and sets every bound field back to null. It may run only
 * once per binding, since a second call finds no target and throws.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerAudioCoverView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerAuxiliaryView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerLightView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerMediaController;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerPlayErrorView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerPlayRouteView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerPreviewView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerProgressView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerVolumeView;
import com.lorvono.ydmerge.polyvsdk.ppt.PolyvPPTDirLayout;
import com.lorvono.ydmerge.polyvsdk.ppt.PolyvPPTErrorLayout;
import com.lorvono.ydmerge.polyvsdk.view.PolyvLoadingLayout;
import com.lorvono.ydmerge.polyvsdk.view.PolyvTouchSpeedLayout;

public class CoursePlayDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled in. It becomes null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    public CoursePlayDetailsActivity target;

    @UiThread
    public CoursePlayDetailsActivity_ViewBinding(CoursePlayDetailsActivity target) {
        // Uses the whole window's decor view as the search root, so the activity must already have
        // its content view set or the lookups below will not find the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoursePlayDetailsActivity_ViewBinding(CoursePlayDetailsActivity target, View source) {
        this.target = target;

        // Each lookup uses ButterKnife's required-view helper. It fails with an error naming the
        // field (the quoted string) when the id is missing from the layout or the view is of
        // another class, which leaves earlier fields assigned and later ones untouched.
        target.viewLayout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'viewLayout'", RelativeLayout.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.polyv_video_view, "field 'videoView'", PolyvVideoView.class);
        target.mediaController = Utils.findRequiredViewAsType(source, R.id.polyv_player_media_controller, "field 'mediaController'", PolyvPlayerMediaController.class);
        // coverView and audioSourceCoverView share the class PolyvPlayerAudioCoverView but come
        // from two different ids, so swapping the ids would bind them the wrong way round without
        // any error.
        target.coverView = Utils.findRequiredViewAsType(source, R.id.polyv_cover_view, "field 'coverView'", PolyvPlayerAudioCoverView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", PolyvLoadingLayout.class);
        target.audioSourceCoverView = Utils.findRequiredViewAsType(source, R.id.polyv_source_audio_cover, "field 'audioSourceCoverView'", PolyvPlayerAudioCoverView.class);
        target.lightView = Utils.findRequiredViewAsType(source, R.id.polyv_player_light_view, "field 'lightView'", PolyvPlayerLightView.class);
        target.volumeView = Utils.findRequiredViewAsType(source, R.id.polyv_player_volume_view, "field 'volumeView'", PolyvPlayerVolumeView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.polyv_player_progress_view, "field 'progressView'", PolyvPlayerProgressView.class);
        target.touchSpeedLayout = Utils.findRequiredViewAsType(source, R.id.polyv_player_touch_speed_layout, "field 'touchSpeedLayout'", PolyvTouchSpeedLayout.class);
        target.polyvMarqueeView = Utils.findRequiredViewAsType(source, R.id.polyv_marquee_view, "field 'polyvMarqueeView'", PolyvMarqueeView.class);
        // The auxiliary video view, its loading bar and the auxiliary player view have separate
        // ids, and each must exist in the layout.
        target.auxiliaryVideoView = Utils.findRequiredViewAsType(source, R.id.polyv_auxiliary_video_view, "field 'auxiliaryVideoView'", PolyvAuxiliaryVideoView.class);
        target.auxiliaryLoadingProgress = Utils.findRequiredViewAsType(source, R.id.auxiliary_loading_progress, "field 'auxiliaryLoadingProgress'", ProgressBar.class);
        target.auxiliaryView = Utils.findRequiredViewAsType(source, R.id.polyv_player_auxiliary_view, "field 'auxiliaryView'", PolyvPlayerAuxiliaryView.class);
        target.firstStartView = Utils.findRequiredViewAsType(source, R.id.polyv_player_first_start_view, "field 'firstStartView'", PolyvPlayerPreviewView.class);
        target.pptDirLayoutLand = Utils.findRequiredViewAsType(source, R.id.ppt_dir_layout_land, "field 'pptDirLayoutLand'", PolyvPPTDirLayout.class);
        // Both flow-play buttons are checked only as TextView, so any TextView found at these ids
        // passes the type check.
        target.flowPlayButton = Utils.findRequiredViewAsType(source, R.id.flow_play_button, "field 'flowPlayButton'", TextView.class);
        target.cancelFlowPlayButton = Utils.findRequiredViewAsType(source, R.id.cancel_flow_play_button, "field 'cancelFlowPlayButton'", TextView.class);
        target.flowPlayLayout = Utils.findRequiredViewAsType(source, R.id.flow_play_layout, "field 'flowPlayLayout'", LinearLayout.class);
        target.playErrorView = Utils.findRequiredViewAsType(source, R.id.polyv_player_play_error_view, "field 'playErrorView'", PolyvPlayerPlayErrorView.class);
        target.playRouteView = Utils.findRequiredViewAsType(source, R.id.polyv_player_play_route_view, "field 'playRouteView'", PolyvPlayerPlayRouteView.class);
        target.pptErrorLayoutLand = Utils.findRequiredViewAsType(source, R.id.ppt_error_layout_land, "field 'pptErrorLayoutLand'", PolyvPPTErrorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local before clearing the field, so the null assignments below still
        // reach the activity.
        CoursePlayDetailsActivity target = this.target;
        // A second unbind throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each view field to null drops the activity's references to the view tree, so
        // activity code that touches these fields after unbind sees null.
        target.viewLayout = null;
        target.videoView = null;
        target.mediaController = null;
        target.coverView = null;
        target.loadingLayout = null;
        target.audioSourceCoverView = null;
        target.lightView = null;
        target.volumeView = null;
        target.progressView = null;
        target.touchSpeedLayout = null;
        target.polyvMarqueeView = null;
        target.auxiliaryVideoView = null;
        target.auxiliaryLoadingProgress = null;
        target.auxiliaryView = null;
        target.firstStartView = null;
        target.pptDirLayoutLand = null;
        target.flowPlayButton = null;
        target.cancelFlowPlayButton = null;
        target.flowPlayLayout = null;
        target.playErrorView = null;
        target.playRouteView = null;
        target.pptErrorLayoutLand = null;
    }
}
