/*
 * Stand-in for the ad SDK's request, which can't be had here: it takes the keywords App sets, and
 * with no ad server to ask, nothing reads them.
 */
package com.google.ads;

import java.util.Set;

public class AdRequest {
	public void setKeywords(Set<String> keywords) {
	}
}
