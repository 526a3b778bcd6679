package com.mivavan.games;

import android.content.Context;

public class GameInfo
{
	/**
	 * Reads the installer of this app: Amazon's appstore gives AMAZON, SlideME's gives SLIDEME,
	 * anything else, a sideload included, MARKET.
	 */
	public static BuildType getBuildType(Context context)
	{
		String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		if ("com.amazon.venezia".equals(installer))
			return BuildType.AMAZON;
		if ("com.slideme.sam.manager".equals(installer))
			return BuildType.SLIDEME;
		return BuildType.MARKET;
	}
}
