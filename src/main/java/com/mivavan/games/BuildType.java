package com.mivavan.games;

/**
 * The store this copy was installed from.
 */
public enum BuildType
{
	MARKET,
	AMAZON,
	SLIDEME;
}
