// Stand-in for the ad mediation SDK (not the SDK): the reward handed to onAdReward.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
