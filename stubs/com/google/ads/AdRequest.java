/*
 * Stand-in for the ad SDK's request, which can't be had here: it carries the keywords App sets.
 */
package com.google.ads;

import java.util.Set;

public class AdRequest {
	private Set<String> keywords;

	public void setKeywords(Set<String> keywords) {
		this.keywords = keywords;
	}
}
