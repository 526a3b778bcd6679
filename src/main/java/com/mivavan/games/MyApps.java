/*
 * Names the apps, one constant each: HALLOWEEN_FREE and HALLOWEEN.
 */
package com.mivavan.games;

public enum MyApps
{
	HALLOWEEN_FREE,
	HALLOWEEN;
}
