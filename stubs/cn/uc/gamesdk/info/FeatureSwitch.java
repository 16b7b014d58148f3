/*
 * Stand-in for the UC game SDK (sign-in, billing, float button), which is not rebuilt here.
 */
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	public FeatureSwitch(boolean first, boolean second) {
	}
}
