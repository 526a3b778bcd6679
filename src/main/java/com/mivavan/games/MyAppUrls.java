package com.mivavan.games;

/**
 * An app's store link (getUri, in the form the build type's store takes) and its web link
 * (getUrl).
 */
public class MyAppUrls
{
	private final String m_Uri;
	private final String m_Url;

	public MyAppUrls(String packageName, BuildType buildType)
	{
		if (buildType == BuildType.AMAZON) {
			m_Uri = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
			m_Url = m_Uri;
		} else if (buildType == BuildType.SLIDEME) {
			m_Uri = "sam://details?id=" + packageName;
			m_Url = "http://slideme.org/app/" + packageName;
		} else {
			m_Uri = "market://details?id=" + packageName;
			m_Url = "https://play.google.com/store/apps/details?id=" + packageName;
		}
	}

	public String getUri()
	{
		return m_Uri;
	}

	public String getUrl()
	{
		return m_Url;
	}
}
