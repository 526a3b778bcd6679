/*
 * Builds this app's store and web links from the running package's name and the build type.
 */
package com.mivavan.games.urls;

import android.content.Context;

import com.mivavan.games.BuildType;
import com.mivavan.games.MyAppUrls;

/**
 * Links to this app.
 */
public class HalloweenUrlsFree extends MyAppUrls
{
	public HalloweenUrlsFree(Context context, BuildType buildType)
	{
		super(context.getPackageName(), buildType);
	}
}
