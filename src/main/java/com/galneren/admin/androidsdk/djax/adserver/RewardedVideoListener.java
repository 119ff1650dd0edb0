package com.galneren.admin.androidsdk.djax.adserver;

import java.util.Set;

/**
 * Callbacks of a video ad.
 */
interface RewardedVideoListener {

    void onRewardedVideoLoadSuccess(String adUnitId);

    void onRewardedVideoLoadFailure(String adUnitId, ErrorCodes errorCode);

    void onRewardedVideoStarted(String adUnitId);

    void onRewardedVideoPlaybackError(String adUnitId, ErrorCodes errorCode);

    void onRewardedVideoClicked(String adUnitId);

    void onRewardedVideoClosed(String adUnitId);

    void onRewardedVideoCompleted(Set<String> rewardItems, Reward reward);

    void onRewardedVideoCompleted(String rewardedAdCompletionUrl, RewardedAdData rewardedAdData);
}
