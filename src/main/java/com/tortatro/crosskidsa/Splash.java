package com.tortatro.crosskidsa;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

/**
 * Splash screen that fills the progress bar in five stages and then hands over to Play.
 */
public class Splash extends Activity {

	public static int stage = 1;
	private ProgressBar progress;
	private CrossDatabaseAdapter dbAdapter;
	private Handler h;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.splash);
	    
	    progress	= (ProgressBar)findViewById(R.id.progressBar1);
	    dbAdapter = new CrossDatabaseAdapter(this);
	    
	    progress.bringToFront(); 
	    
	    // Steps the progress bar through each stage, then opens Play
	    h = new Handler()
	    {
	        @Override
	           public void handleMessage(Message msg)
	        {
	            // Each stage posts the next what value after 10 ms. The bar shows 20, 40, 60, 80
	            // and then 100 after about 50 ms in total.
	            if (msg.what == 1)
	            {   
	           
	                stage = 2;
	                Message m = obtainMessage(stage);
	                progress.setProgress(20);
	                sendMessageDelayed(m,10);
	            }
	            
	            else if(msg.what == 2)
                {
                    
                    stage = 3;
                    Message m = obtainMessage(stage);
                    
                    sendMessageDelayed(m,10);
                    progress.setProgress(40);
                }
	            
	            else if(msg.what == 3)
                {
                    stage = 4;
                    progress.setProgress(60);
                    Message m = obtainMessage(stage);
                    sendMessageDelayed(m,10);
                }
	            else if(msg.what == 4)
                {
                    stage = 5;
                    progress.setProgress(80);
                    Message m = obtainMessage(stage);
                    sendMessageDelayed(m,10);
                }
	            
	            else if(msg.what == 5)
                {
                    // The last stage opens Play and finishes the splash, so Back does not return
                    // here.
                    progress.setProgress(100);
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), Play.class);
                    startActivity(intent);
                    finish();
                    
                }
	            
	        }
	    };

	        // The first message takes stage's value as its code. The field starts again at
	        // 1 here, as a splash opened again in the same process begins at the first stage, and is
	        // overwritten at each stage.
	        stage = 1;
	        Message m = h.obtainMessage(stage);
	        h.sendMessageDelayed(m,10);
	        
	}

	/**
	 * Unlike Settings, this only locks portrait and never switches back to the sensor.
	 */
	@Override
	protected void onStart() {
		SharedPreferences pref = getSharedPreferences("DATE", MODE_PRIVATE);
		if(pref.getString("grayedoutletter", "").equals("1")){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
				
		super.onStart();
	}
	
	@Override
	protected void onDestroy() {
		// Closes the database adapter created in onCreate before the activity goes away, and drops
		// the stages still waiting, so a splash that is gone opens no Play.
		this.dbAdapter.closeDB();
		h.removeCallbacksAndMessages(null);
		super.onDestroy();
	}	
}
