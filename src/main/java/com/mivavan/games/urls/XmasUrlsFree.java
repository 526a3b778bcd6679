package com.mivavan.games.urls;

import android.content.Context;

import com.mivavan.games.BuildType;
import com.mivavan.games.MyAppUrls;

/**
 * Links to the publisher's Christmas wallpaper, which the "Find more of our Games" page
 * advertises.
 */
public class XmasUrlsFree extends MyAppUrls
{
	public XmasUrlsFree(Context context, BuildType buildType)
	{
		super("com.mivavan.xmas.free", buildType);
	}
}
