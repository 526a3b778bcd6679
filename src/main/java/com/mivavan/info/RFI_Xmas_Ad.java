package com.mivavan.info;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * An ad for the publisher's Christmas wallpaper, with a button that opens its store uri.
 */
public class RFI_Xmas_Ad extends SherlockFragment
{
	private String m_AppURI;

	/**
	 * Must be called before the view is created. Returns this for chaining.
	 */
	public RFI_Xmas_Ad setup(String uri)
	{
		m_AppURI = uri;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.rfi_xmas_ad, container, false);
		v.findViewById(R.id.btnXmas).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(m_AppURI)));
			}
		});
		return v;
	}
}
