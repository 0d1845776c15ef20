/*
 * Shows a progress screen while word data for one crossword level is downloaded from a web service
 * and stored through CrossDatabaseAdapter. onCreate reads the level, counts the stored entries per
 * game and starts one of two AsyncTasks. levelDownloadTask is used when no game is short of 169
 * entries; gamesDownloadTask is used otherwise and posts the incomplete game ids. Both tasks parse
 * the same JSON shape, insert every word, save the response date under "date_<g_level>", advance
 * the bar and then finish the activity. Without a network connection, an alert closes the activity
 * instead.
 */
package com.tortatro.crosskidsa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProgressClass extends Activity
{
	private ProgressBar progressBar;
	private TextView game_text,per,total;
	private CrossDatabaseAdapter crossDatabaseAdapter;
	private JSONArray jsonArray;
	/**
	 * Defaults to "1" and is replaced by the "level" intent extra. It is used in the requests and
	 * in the preference keys.
	 */
	String level="1";
	private ArrayList<HashMap<String,String>> games;
	/**
	 * Filled in onCreate before either task starts, then read by gamesDownloadTask on its
	 * background thread.
	 */
	private ArrayList<String> incompleteGameIds;
	/**
	 * The "DATE" preferences hold the last server date per level, keyed "date_<level>".
	 */
	private SharedPreferences pref;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_dialog);
		pref = getSharedPreferences("DATE", MODE_PRIVATE);
		crossDatabaseAdapter=new CrossDatabaseAdapter(ProgressClass.this);
		game_text=(TextView)findViewById(R.id.Text_2);
		per=(TextView)findViewById(R.id.Text_per);
		total=(TextView)findViewById(R.id.Text_per_total);
		progressBar=(ProgressBar)findViewById(R.id.progressBar1);
		// The bar starts at 0. Each task jumps it to 10 once a response arrives, and the remaining
		// 90 is split among the returned games.
		per.setText("0%");
		total.setText("0/100");
		progressBar.setProgress(0);
		Intent i=getIntent();
		if(i.hasExtra("level"))
		{
			level=i.getStringExtra("level");
		}
		
		incompleteGameIds=new ArrayList<String>();
		
    	games=crossDatabaseAdapter.getwordcount(level);
    	
    	// Collect the ids of games with fewer than 169 stored entries
    	for (int i1 = 0; i1 <games.size(); i1++)
    	{
			// The "0" prefix makes an empty size parse as 0 instead of throwing, while "12"
			// becomes "012" and parses as 12.
			int size=Integer.parseInt("0"+games.get(i1).get("size"));
			// Games with fewer than 169 stored entries count as incomplete.
			if(size<169)
			{
				incompleteGameIds.add(games.get(i1).get("GameId"));
			}
		}
    	ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if(conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected())
		{
			// An empty list, including the case where getwordcount returned no games, selects the
			// date-based level download.
			if(incompleteGameIds.size()==0)
			{
				levelDownloadTask.execute("");
			}
			else
			{
				gamesDownloadTask.execute("");
			}
		}
		else
		{
			// No task runs on this path. Pressing ok dismisses the dialog and closes the activity.
			final AlertDialog builder=new AlertDialog.Builder(ProgressClass.this).create();
			builder.setTitle("No Network");
			builder.setMessage("Please Check your internet connections");
			builder.setButton("ok",new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog,int which)
				{
					builder.dismiss();
					ProgressClass.this.finish();
				}
			});
			builder.show();
		}
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}

	/**
	 * The per-game step is written by the background loop and read later by the UI-thread
	 * runnables.
	 */
	private int progress=10;

	AsyncTask<String, Integer, String> levelDownloadTask= new AsyncTask<String, Integer, String>()
	{
		HttpPost httppost;
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params)
		{
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if(conMgr.getActiveNetworkInfo() != null
					&& conMgr.getActiveNetworkInfo().isAvailable()
					&& conMgr.getActiveNetworkInfo().isConnected())
			{
				HttpClient httpclient = new DefaultHttpClient();
				try
				{
					// When a date was saved for this level, it is sent as a query parameter.
					// Otherwise the level is requested without a date.
					if(pref.contains("date_"+level))
					{
						String date=pref.getString("date_"+level, "");

						// Encoding keeps characters in the stored date from breaking the query
						// string.
						String dateEncoded=URLEncoder.encode(date);
							
						httppost = new HttpPost("http://puzzle-service.example/adm/service.php?method=download_data&level="+level+"&date="+dateEncoded);
					}
					else
					{
						httppost = new HttpPost("http://puzzle-service.example/adm/service.php?method=download_data&level="+level);
					}
					HttpResponse response = httpclient.execute(httppost);
					
					String result=EntityUtils.toString(response.getEntity());
					// publishProgress runs from this UI-thread runnable, and its onProgressUpdate
					// sets the bar to 10. The two labels are set directly.
					runOnUiThread(new Runnable()
					{
						@Override
						public void run() 
						{
							publishProgress(10);
							per.setText("10%");
							total.setText("10/100");
						}
					});
					if(result!=null)
					{
						try
						{
							JSONObject jObject=new JSONObject(result);
							
							JSONArray array=jObject.getJSONArray("data");
							
							// g_level is taken from the first game only. An empty "data" array
							// throws here and is caught below, so nothing is stored. The date is
							// committed before any word is inserted.
							JSONObject obj=array.getJSONObject(0);
							String gameLevel=obj.getString("g_level");
							String date=jObject.getString("date");
							
							SharedPreferences.Editor ed = pref.edit();
							ed.putString("date_"+gameLevel, date);
							ed.commit();
							
							for (int i = 0; i < array.length(); i++)
							{
								// Each game has its own try. A missing field or a non-numeric
								// value stops that game's remaining words, but the loop moves on
								// to the next game.
								try
								{
									obj=array.getJSONObject(i);
									final String game_name=obj.getString("Game_ID");
										JSONArray wordArray=obj.getJSONArray("words");
										for (int j = 0; j < wordArray.length(); j++)
										{
											
											obj=wordArray.getJSONObject(j);
											
											String id=obj.getString("id");
											String h_flag=obj.getString("hflaged");
											String blank=obj.getString("blank");
											String v_flag=obj.getString("vflaged");
											String h_hint=obj.getString("h_hint");
											String game_id=obj.getString("game_id");
											String v_hint=obj.getString("v_hint");
											String words=obj.getString("word");
											String row_no=obj.getString("row_no");
											

											// Every numeric field goes through Integer.parseInt,
											// so a non-numeric string throws at this point.
											crossDatabaseAdapter.InsertGameWords(Integer.parseInt(id), Integer.parseInt(row_no), words, Integer.parseInt(game_id), Integer.parseInt(h_flag), Integer.parseInt(v_flag), Integer.parseInt(blank), v_hint, h_hint);
										}
									if(array.length()>0)
									{
										// Integer division sets the step. With 3 games the step is
										// 30, so the bar goes 10, 40, 70, 100. With 4 games the
										// step is 22, so the bar ends at 10+88=98.
										progress=90/array.length();
									}
									runOnUiThread(new Runnable()
									{
										@Override
										public void run() 
										{
											game_text.setText(game_name);
											// The labels are computed from the bar's value at the
											// moment the runnable runs on the UI thread, and the
											// bar is then advanced by the same step.
											per.setText((progressBar.getProgress()+progress)+"%");
											total.setText((progressBar.getProgress()+progress)+"/100");
											progressBar.setProgress(progressBar.getProgress()+progress);
										}
									});
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
							return result;
						}
						catch (Exception e)
						{
							e.printStackTrace();
							return result;
						}
					}
					return result;
				}
				catch (Exception e)
				{
					e.printStackTrace();
					crossDatabaseAdapter.closeDB();
				}
				finally
				{
					// Runs on every path, including the returns inside the try, so the client's
					// connections are always released.
					httpclient.getConnectionManager().shutdown();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// The activity finishes whatever the result, including null, because the result is
			// never examined.
			ProgressClass.this.finish();
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values)
		{
			// The only value either task ever publishes is 10.
			super.onProgressUpdate(values);
			progressBar.setProgress(values[0]);
		}
	};
	
	/**
	 * Processes the response exactly like levelDownloadTask. The request is a form POST carrying
	 * method, level and the incomplete ids instead of a date.
	 */
	AsyncTask<String, Integer, String> gamesDownloadTask= new AsyncTask<String, Integer, String>()
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params)
		{
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if(conMgr.getActiveNetworkInfo() != null
					&& conMgr.getActiveNetworkInfo().isAvailable()
					&& conMgr.getActiveNetworkInfo().isConnected())
			{
				HttpClient httpclient = new DefaultHttpClient();
				try
				{
					StringBuffer sbf=new StringBuffer();
					
					// The ids are joined with a trailing comma, so ids 4 and 7 become "4,7,".
					for(int i=0;i<incompleteGameIds.size();i++)
					{
						String id=incompleteGameIds.get(i);
						sbf.append(id+",");
					}
					HttpPost httppost = new HttpPost("http://puzzle-service.example/adm/service.php");
			        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			        nameValuePairs.add(new BasicNameValuePair("method","download_data_condition"));
					nameValuePairs.add(new BasicNameValuePair("level",level));
			        nameValuePairs.add(new BasicNameValuePair("id", sbf.toString()));
			        // The three pairs are sent as a URL-encoded form body.
			        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			        HttpResponse response = httpclient.execute(httppost);
					
					String result=EntityUtils.toString(response.getEntity());
					
					runOnUiThread(new Runnable()
					{
						@Override
						public void run() 
						{
							publishProgress(10);
							per.setText("10%");
							total.setText("10/100");
						}
					});
					if(result!=null)
					{
						try
						{
							JSONObject jObject=new JSONObject(result);
							
							JSONArray array=jObject.getJSONArray("data");
							
							// As in levelDownloadTask, an empty "data" array throws here, and the
							// date is saved before the words are inserted.
							JSONObject obj=array.getJSONObject(0);
							String gameLevel=obj.getString("g_level");
							String date=jObject.getString("date");
							
							SharedPreferences.Editor ed = pref.edit();
							ed.putString("date_"+gameLevel, date);
							ed.commit();
							
							for (int i = 0; i < array.length(); i++)
							{
								try
								{
									obj=array.getJSONObject(i);
									final String game_name=obj.getString("Game_ID");
									
									JSONArray wordArray=obj.getJSONArray("words");
									for (int j = 0; j < wordArray.length(); j++)
									{
										
										obj=wordArray.getJSONObject(j);
										
										String id=obj.getString("id");
										String h_flag=obj.getString("hflaged");
										String blank=obj.getString("blank");
										String v_flag=obj.getString("vflaged");
										String h_hint=obj.getString("h_hint");
										String game_id=obj.getString("game_id");
										String v_hint=obj.getString("v_hint");
										String words=obj.getString("word");
										String row_no=obj.getString("row_no");

										crossDatabaseAdapter.InsertGameWords(Integer.parseInt(id), Integer.parseInt(row_no), words, Integer.parseInt(game_id), Integer.parseInt(h_flag), Integer.parseInt(v_flag), Integer.parseInt(blank), v_hint, h_hint);
										
									}
									
									if(array.length()>0)
									{
										// The same per-game step applies here, for example 2 games
										// give 45 each, so the bar goes 10, 55, 100.
										progress=90/array.length();
									}
									runOnUiThread(new Runnable()
									{
										@Override
										public void run() 
										{
											game_text.setText(game_name);
											per.setText((progressBar.getProgress()+progress)+"%");
											total.setText((progressBar.getProgress()+progress)+"/100");
											progressBar.setProgress(progressBar.getProgress()+progress);
										}
									});
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
							return result;
						}
						catch (Exception e)
						{
							e.printStackTrace();
							return result;
						}
					}
					return result;
				}
				catch (Exception e)
				{
					e.printStackTrace();
					crossDatabaseAdapter.closeDB();
				}
				finally
				{
					httpclient.getConnectionManager().shutdown();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			ProgressClass.this.finish();
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values)
		{
			super.onProgressUpdate(values);
			progressBar.setProgress(values[0]);
		}
	};

	// Back is ignored while the download is running
	@Override
	public void onBackPressed()
	{
	}
	
	@Override
	protected void onDestroy()
	{
		// The adapter is also closed in each task's failure path, so this can be a second close.
		crossDatabaseAdapter.closeDB();
		super.onDestroy();
	}

	

}
