/*
 * A fragment that shows the about page by inflating its layout.
 */
package com.mivavan.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * Shows the publisher's about text.
 */
public class RFI_About extends SherlockFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the fragment manager, not the inflater.
		return inflater.inflate(R.layout.rfi_about, container, false);
	}
}
