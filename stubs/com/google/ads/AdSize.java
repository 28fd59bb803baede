/*
 * Stand-in for the ad SDK's banner sizes, which can't be had here: only the size App asks for.
 */
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
