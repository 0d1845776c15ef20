/*
 * Shows the installed app's version name and keeps the screen in portrait while "grayedoutletter"
 * is "1".
 */
package com.tortatro.crosskidsa;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

public class about extends Activity {

	
	private TextView med;
	private String versionName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.about);
		med=(TextView)findViewById(R.id.medium);
		
		// The version is looked up for this app's own package. If the lookup throws, the trace is
		// printed and versionName keeps its default of null, which is then put into the label.
		try {
		versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
		}
		med.setText("Version: " + versionName);

	}
	
	@Override
	protected void onStart() {
		SharedPreferences pref = getSharedPreferences("DATE", MODE_PRIVATE);
		// This only ever requests portrait. Any other value leaves the requested orientation as it
		// was, unlike the settings screen, which switches back to the sensor.
		if(pref.getString("grayedoutletter", "").equals("1")){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
				
		super.onStart();
	}
	

}
