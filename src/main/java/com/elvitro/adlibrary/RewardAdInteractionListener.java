package com.elvitro.adlibrary;

/**
 * What a reward video tells its caller.
 */
public interface RewardAdInteractionListener {
    void onRewardVerify();

    void onVideoError();

    void onAdClose();
}
