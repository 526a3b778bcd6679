package com.mivavan.halloween.free;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

public class HalloweenLauncher extends FragmentActivity {

	private int REQUEST_CODE = 1;

		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	    }
	    @SuppressLint("InlinedApi")
		@Override
	    protected void onStart() {
	        super.onStart();
	
	        Intent intent = new Intent();
	
	        /*
	         * The following gets the class path name and preps it so we don't have to hard code it.
	         * It should work correctly regardless of what package name is used to publish the app,
	         * or what path the class exists in.
	         */
	        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
	        	intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
	        	String pkg = HalloweenService.class.getPackage().getName();
	        	String cls = HalloweenService.class.getCanonicalName();
	        	intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(pkg, cls));
	        }
	
	        else{
	        	Toast.makeText(this,"Choose \"Halloween Screamscape\" from the list...",Toast.LENGTH_LONG).show();
	        	intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);	
	        }
	
	        startActivityForResult(intent, REQUEST_CODE);
	        finish();
	    }

	    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
	        super.onActivityResult(requestCode, resultCode, i);
	        if (requestCode == REQUEST_CODE) {
	            finish();
	        }
	    }

}
