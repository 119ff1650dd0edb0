package com.galneren.admin.androidsdk.djax.adserver;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * Video ads: loaded from an ad server answer whose ad tag is the video's URL, played full screen.
 */
class RewardedVideos {

    private static RewardedVideoListener listener;
    private static final Map<String, AdResponse> loaded = new HashMap<>();

    static void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    static void loadRewardedVideo(String adUnitId, AdResponse adResponse, RewardedVideoManager.RequestParameters parameters) {
        if (adResponse.getAdtag() == null || adResponse.getAdtag().isEmpty()) {
            listener.onRewardedVideoLoadFailure(adUnitId, ErrorCodes.NO_FILL);
            return;
        }
        loaded.put(adUnitId, adResponse);
        listener.onRewardedVideoLoadSuccess(adUnitId);
    }

    static void showRewardedVideo(String adUnitId, String customData) {
        AdResponse adResponse = loaded.remove(adUnitId);
        Context context = RewardedVideoManager.context;
        if (adResponse == null || context == null) {
            listener.onRewardedVideoPlaybackError(adUnitId, ErrorCodes.VIDEO_PLAYBACK_ERROR);
            return;
        }
        RewardedVideoListener videoListener = listener;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        VideoView video = new VideoView(context);
        video.setVideoURI(Uri.parse(adResponse.getAdtag()));
        video.setOnCompletionListener(player -> {
            videoListener.onRewardedVideoCompleted(adResponse.getClick_url(), new RewardedAdData(adUnitId, customData));
            dialog.dismiss();
        });
        video.setOnErrorListener((player, what, extra) -> {
            videoListener.onRewardedVideoPlaybackError(adUnitId, ErrorCodes.VIDEO_PLAYBACK_ERROR);
            dialog.dismiss();
            return true;
        });
        video.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && adResponse.getClick_url() != null) {
                videoListener.onRewardedVideoClicked(adUnitId);
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adResponse.getClick_url())));
            }
            return true;
        });
        dialog.setContentView(video);
        dialog.setOnDismissListener(d -> videoListener.onRewardedVideoClosed(adUnitId));
        dialog.show();
        video.start();
        videoListener.onRewardedVideoStarted(adUnitId);
    }
}
