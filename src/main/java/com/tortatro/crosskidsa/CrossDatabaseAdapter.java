/*
 * Wraps one SQLite database for the crossword game. The constructor has the helper create and open
 * it, then compiles reusable insert and update statements against the writable handle. Write
 * methods fill games, gamewords, hints, game levels and play progress. InsertGamePlay creates one
 * gamePlay row per game and seeds one empty gameplayData row per word, keyed by the gamePlay id
 * rather than the game id. Read methods run raw queries and turn each row into a HashMap from
 * column name to string value; the clue readers add nested word lists and shared clue numbers, and
 * the progress figures come from comparing gameplayData input with gamewords.Words.
 */
package com.tortatro.crosskidsa;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class CrossDatabaseAdapter {
	/**
	 * Writable handle obtained from the helper; every query and compiled statement below runs on
	 * it, and closeDB or finalize closes it.
	 */
	SQLiteDatabase sdb;
	CrossDatabaseHelper crossdb;
	static final String InsertGames = "Insert or replace into games(GameId,Level,Rows,Locked,DateofCreation,GAME_ID,Published) values(?,?,?,?,?,?,?)";
	static final String InsertGameWords = "Insert or replace into gamewords(Id,RowNo,Words,Gameid,hFlags,vFlags,vHintid,hHintid,blank) values(?,?,?,?,?,?,?,?,?)";
	static final String Inserthints = "Insert or replace into hints(id,text) values(?,?)";
	static final String InsertGamePlay = "Insert or replace into gamePlay(id,gameId,scores,status,date) values(?,?,?,?,?)";
	static final String InsertGamePlayData = "Insert or replace into gameplayData(gameWordId,input,gameId) values(?,?,?)";
	static final String UpdateGamePlayData = "Update gameplayData SET input=? where gameWordid=? ";
	/**
	 * Compiled once in the constructor and reused on every call; a parameter bound on a compiled
	 * statement keeps its value into later executions unless it is bound again.
	 */
	SQLiteStatement insertGames,insertGameWords,inserthints,insertgameplay,insertgameplaydata,updategameplaydata;
	
	public CrossDatabaseAdapter(Context c){
		crossdb=new CrossDatabaseHelper(c);
		// An IOException from creating or opening the database is only printed; construction goes
		// on and still asks the helper for a writable database.
		try {
			crossdb.createDataBase();
			crossdb.openDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		sdb = crossdb.getWritableDatabase();
		// The statements are compiled only after sdb exists, because compileStatement needs the
		// open database.
		insertGames = sdb.compileStatement(InsertGames);
		insertGameWords = sdb.compileStatement(InsertGameWords);
		inserthints = sdb.compileStatement(Inserthints);
		insertgameplay = sdb.compileStatement(InsertGamePlay);
		insertgameplaydata = sdb.compileStatement(InsertGamePlayData);
		updategameplaydata = sdb.compileStatement(UpdateGamePlayData);
	}
	/**
	 * Checks isOpen first, so a second call, for example from finalize after an explicit close,
	 * does nothing.
	 */
	void closeDB() { 
		if(sdb.isOpen())
			sdb.close(); 
		} 
	/**
	 * Matches on gameWordid alone, so every gameplayData row for that word is set, whatever play
	 * it belongs to; a null input is stored as SQL NULL.
	 */
	public void UpdateGamePlayData(int gamewordid,String input){
		if(input==null)
			updategameplaydata.bindNull(1);	
		else 
			updategameplaydata.bindString(1, input);
		updategameplaydata.bindLong(2, gamewordid);
		updategameplaydata.execute();
	}
	/**
	 * Does nothing when a gamePlay row for gameid already exists, so the scores, status and date
	 * of an existing play are left unchanged.
	 */
	public void InsertGamePlay(int gameid,int scores,String status,String date){
		HashMap<String, String> gamePlay= GetGamePlay(gameid+"");
		if(gamePlay==null){
			// Parameter 1 (id) is never bound, so the new row's id is not known here and is read
			// back below.
			insertgameplay.bindLong(2, gameid);
			insertgameplay.bindLong(3, scores);
			insertgameplay.bindString(4, status);
			insertgameplay.bindString(5, date);
			insertgameplay.execute();
			ArrayList<HashMap<String, String>> gamewords = GetGameWords(gameid+"");
			// Reads the row just written to learn its id; the seeded gameplayData rows store this
			// gamePlay id in their gameId column, and GetCount, GetFilled and GetGamePlayData join
			// on it.
			HashMap<String, String> gameplay = GetGamePlay(gameid+"");
			for(HashMap<String,String>w:gamewords){
				// One row per word with the empty input "", which GetCount and GetFilled count as
				// not filled.
				InsertGamePlayData(Integer.parseInt(w.get("Id")), "", Integer.parseInt(gameplay.get("id")));
			}
		}
	}
	public void InsertGamePlayData(int gamewordid,String input,int gameid){
		insertgameplaydata.bindLong(1, gamewordid);
		if(input==null)
			insertgameplaydata.bindNull(2);	
		else 
			insertgameplaydata.bindString(2, input);
		insertgameplaydata.bindLong(3, gameid);
		insertgameplaydata.execute();
	}
	
	/**
	 * The string columns accept null and store SQL NULL; the int columns are bound on every call.
	 */
	public void InsertGames(int gameid,int level,int row,int locked, String docreation,String game_ID,String Published){
		insertGames.bindLong(1, gameid);
		insertGames.bindLong(2, level);
		insertGames.bindLong(3, row);
		insertGames.bindLong(4, locked);
		if(docreation==null)
			insertGames.bindNull(5);
		else
			insertGames.bindString(5,docreation);
		if(game_ID==null)
			insertGames.bindNull(6);
		else
			insertGames.bindString(6,game_ID);
		if(Published==null)
			insertGames.bindNull(7);
		else
			insertGames.bindString(7,Published);
		insertGames.execute();
	}
	/**
	 * Runs inside a transaction so the two hint inserts and the word insert commit together; if
	 * any step throws, endTransaction without setTransactionSuccessful rolls all of them back.
	 */
	public void InsertGameWords(int id,int rowno,String word,int gamesid,int hflag,int vflag,int blank,String vhinttext,String hhinttext){
		sdb.beginTransaction();
		try{
			// all values are bound as text, as they were quoted before
			sdb.execSQL(InsertGameWords, new Object[]{String.valueOf(id), String.valueOf(rowno), String.valueOf(word), String.valueOf(gamesid), String.valueOf(hflag), String.valueOf(vflag), Inserthints(vhinttext), Inserthints(hhinttext), String.valueOf(blank)});
			sdb.setTransactionSuccessful();
		}
		finally{
			sdb.endTransaction();
		}
	}
	
	/**
	 * Inserts the text without an id, then finds the id by text; if several rows share the text,
	 * the first one the query returns is used, and "0" comes back when none is found.
	 */
	public String Inserthints(String text){
		sdb.execSQL("Insert or replace into hints(text) values(?)",new String[] {text});
		String sql = "SELECT id FROM hints WHERE text=?";
		Cursor cursor = sdb.rawQuery(sql,new String[] {text});
		String id = "0";
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			id = cursor.getString(cursor.getColumnIndex("id"));
			cursor.close();
		}
		return id;
	}
	
	public ArrayList<HashMap<String,String>> GetGames(String level){
		ArrayList<HashMap<String,String>> game= new ArrayList<HashMap<String,String>>();
		// size counts all gamewords rows of the game; only games whose Published is '1' are
		// listed, in GameId order.
		Cursor c	= sdb.rawQuery("SELECT *,(select count(*)  from gamewords  where gamewords.GameId = games.GameId ) as size FROM games where Level=? and Published='1' ORDER BY GameId" ,new String[]{level});
		String[] colums = c.getColumnNames();
		while(c.moveToNext()){
			HashMap<String,String> record = new HashMap<String,String>();
			for(int i =0;i<colums.length;i++)
				record.put(colums[i], c.getString(c.getColumnIndex(colums[i])));
			// Adds GetCount's correctness percentage, for example "25%", under the key persentage.
			record.put("persentage",GetCount(record.get("GameId")));
			game.add(record);
		}
		c.close();
		return game;
	}

	public ArrayList<HashMap<String,String>> GetSomeData(String level){
		ArrayList<HashMap<String,String>> game= new ArrayList<HashMap<String,String>>();
		// Unlike GetGames, this has no Published filter and no ordering, but each row still gets
		// the persentage key.
		Cursor c	= sdb.rawQuery("SELECT GAME_ID,GameId,Locked FROM games where Level=? " ,new String[]{level});
		String[] colums = c.getColumnNames();
		while(c.moveToNext()){
			HashMap<String,String> record = new HashMap<String,String>();
			for(int i =0;i<colums.length;i++)
				record.put(colums[i], c.getString(c.getColumnIndex(colums[i])));
			record.put("persentage",GetCount(record.get("GameId")));
			game.add(record);
		}
		c.close();
		return game;
	}
	
	public ArrayList<HashMap<String,String>> GetGameWords(String Gameid){
		ArrayList<HashMap<String,String>> word= new ArrayList<HashMap<String,String>>();
		// vcount and hcount count the rows in the same game that share this row's vertical or
		// horizontal hint id; vhint and hhint carry the hint texts.
		Cursor c	=sdb.rawQuery("SELECT *,(SELECT text from hints where hints.id=gamewords.vHintid) as vhint,(SELECT text from hints where hints.id=gamewords.hHintid) as hhint,(SELECT count(*) from gamewords as gw where gw.vHintid=gamewords.vHintid and gw.Gameid=gamewords.Gameid ) as vcount,(SELECT count(*) from gamewords as gw where gw.hHintid=gamewords.hHintid and gw.Gameid=gamewords.Gameid ) as hcount FROM gamewords WHERE Gameid=? ORDER BY RowNo ",new String[]{Gameid});
		String[] colums = c.getColumnNames();
		while(c.moveToNext()){
			HashMap<String,String> record = new HashMap<String,String>();
			for(int i =0;i<colums.length;i++)
				record.put(colums[i], c.getString(c.getColumnIndex(colums[i])));
			word.add(record);
		}
		c.close();
		return word;
	}
	
	public ArrayList<HashMap<String,String>> GetHints(){
		ArrayList<HashMap<String,String>> hint= new ArrayList<HashMap<String,String>>();
		Cursor c	=sdb.rawQuery("SELECT * FROM hints",new String[]{});
		String[] colums = c.getColumnNames();
		while(c.moveToNext()){
			HashMap<String,String> record = new HashMap<String,String>();
			for(int i =0;i<colums.length;i++)
				record.put(colums[i], c.getString(c.getColumnIndex(colums[i])));
			hint.add(record);
		}
		c.close();
		return hint;
	}
	/**
	 * Returns the first gamePlay row for the game, or null when none exists; InsertGamePlay uses
	 * that null to decide whether to create a play.
	 */
	public HashMap<String,String> GetGamePlay(String gameid){
		Cursor c = sdb.rawQuery("SELECT * FROM gamePlay where gameId=?", new String[]{gameid});
		String[] colums = c.getColumnNames();
		if(c.moveToFirst()){
			HashMap<String,String> map = new HashMap<String,String>();
			for(int i =0;i<colums.length;i++)
				map.put(colums[i], c.getString(c.getColumnIndex(colums[i])));
			c.close();
			return map;
		}
		c.close();
		return null;
	}
	
	/**
	 * The argument is compared with gameplayData.gameId, which holds a gamePlay id, not a games
	 * id; rows come back in the RowNo order of their words.
	 */
	public ArrayList<HashMap<String,String>> GetGamePlayData(String gameplayid){
		ArrayList<HashMap<String,String>> inputs= new ArrayList<HashMap<String,String>>();
		Cursor c	=sdb.rawQuery("SELECT gameplayData.* FROM gameplayData,gamewords where gameplayData.gameId=? and gamewords.Id=gameplayData.gameWordId order by gamewords.RowNo",new String[]{gameplayid});
		String[] colums = c.getColumnNames();
		while(c.moveToNext()){
			HashMap<String,String> record = new HashMap<String,String>();
			for(int i =0;i<colums.length;i++)
				record.put(colums[i], c.getString(c.getColumnIndex(colums[i])));
			inputs.add(record);
		}
		c.close();
		return inputs;
	}
	
	/**
	 * Clue numbers are shared with GetCluesHorizontal: number rises for every row, in RowNo order,
	 * whose vFlags or hFlags is "1", and only rows with vFlags "1" are kept. For example, rows
	 * flagged h, v and v+h get numbers 1, 2 and 3, so this returns the second and third rows as 2
	 * and 3.
	 */
	public ArrayList<HashMap<String,Object>> GetCluesVertical(String gameid){

		ArrayList<HashMap<String,Object>> hint= new ArrayList<HashMap<String,Object>>();
		Cursor c	=sdb.rawQuery("SELECT *,(SELECT text from hints where hints.id=gamewords.vHintid) as vhintText,(SELECT text from hints where hints.id=gamewords.hHintid) as hhintText,(SELECT count(*) from gamewords as gw where gw.vHintid=gamewords.vHintid and gw.Gameid=gamewords.Gameid ) as vcount,(SELECT count(*) from gamewords as gw where gw.hHintid=gamewords.hHintid and gw.Gameid=gamewords.Gameid ) as hcount FROM gamewords WHERE Gameid=? ORDER BY RowNo ",new String[]{gameid});
		String[] colums = c.getColumnNames();
		int number=0;
		while(c.moveToNext()){
			HashMap<String,Object> record = new HashMap<String,Object>();
			for(int i =0;i<colums.length;i++)
				record.put(colums[i], c.getString(c.getColumnIndex(colums[i])));
			
			if(record.get("vFlags").equals("1")||record.get("hFlags").equals("1")){
				number++;
				if(record.get("vFlags").equals("1")){
					// Each kept clue gets, under Words, the play rows of all words carrying its
					// vertical hint id, and its number as an Integer.
					ArrayList<HashMap<String,String>> words = GetCluesDataVertical(gameid, record.get("vHintid").toString());
					record.put("Words", words);
					record.put("number", number);
					hint.add(record);
				}
			}
		}
		c.close();
		return hint;
	}
	
	/**
	 * Uses the same numbering as GetCluesVertical, so a row flagged both ways has the same number
	 * in both lists; with the rows h, v, v+h above, this returns the first and third rows as 1 and
	 * 3.
	 */
	public ArrayList<HashMap<String,Object>> GetCluesHorizontal(String gameid){

		ArrayList<HashMap<String,Object>> hint= new ArrayList<HashMap<String,Object>>();
		Cursor c	=sdb.rawQuery("SELECT *,(SELECT text from hints where hints.id=gamewords.vHintid) as vhintText,(SELECT text from hints where hints.id=gamewords.hHintid) as hhintText,(SELECT count(*) from gamewords as gw where gw.vHintid=gamewords.vHintid and gw.Gameid=gamewords.Gameid ) as vcount,(SELECT count(*) from gamewords as gw where gw.hHintid=gamewords.hHintid and gw.Gameid=gamewords.Gameid ) as hcount FROM gamewords WHERE Gameid=? ORDER BY RowNo ",new String[]{gameid});
		String[] colums = c.getColumnNames();
		int number=0;
		while(c.moveToNext()){
			HashMap<String,Object> record = new HashMap<String,Object>();
			for(int i =0;i<colums.length;i++)
				record.put(colums[i], c.getString(c.getColumnIndex(colums[i])));
			
			if(record.get("vFlags").equals("1")||record.get("hFlags").equals("1")){
				number++;
				if(record.get("hFlags").equals("1")){
					ArrayList<HashMap<String,String>> words = GetCluesDataHorizontal(gameid, record.get("hHintid").toString());
					record.put("Words", words);
					record.put("number", number);
					hint.add(record);
				}
			}
			
		}
		c.close();
		return hint;
	}
	
	public ArrayList<HashMap<String,String>> GetCluesDataVertical(String gameid,String vhintid){
		ArrayList<HashMap<String,String>> hint = new ArrayList<HashMap<String,String>>();
		// Joins the play rows to their words, so only words that have a gameplayData row appear;
		// before InsertGamePlay seeds the play, this list is empty.
		Cursor c = sdb.rawQuery("SELECT * FROM gamePlayData as gpd, gamewords as gw where gw.Gameid=? AND gw.vHintId =? AND gpd.gameWordId=gw.Id ORDER BY gw.RowNo", new String[]{gameid,vhintid});	
		String[] colums = c.getColumnNames();
		while(c.moveToNext()){
			HashMap<String,String> record = new HashMap<String,String>();
			for(int i =0;i<colums.length;i++)
				record.put(colums[i], c.getString(c.getColumnIndex(colums[i])));
			hint.add(record);
		}
		c.close();
		return hint;
	}
	
	public ArrayList<HashMap<String,String>> GetCluesDataHorizontal(String gameid,String hhintid){
	ArrayList<HashMap<String,String>> hintHort = new ArrayList<HashMap<String,String>>();
	// Horizontal twin of GetCluesDataVertical, matching on hHintId; it is likewise empty until the
	// play rows exist.
	Cursor cHort = sdb.rawQuery("SELECT * FROM gamePlayData as gpd, gamewords as gw where gw.Gameid=? AND gw.hHintId =? AND gpd.gameWordId=gw.Id ORDER BY gw.RowNo", new String[]{gameid,hhintid});	
	String[] columsHort = cHort.getColumnNames();
	while(cHort.moveToNext()){
		HashMap<String,String> recordHort = new HashMap<String,String>();
		for(int i =0;i<columsHort.length;i++)
			recordHort.put(columsHort[i], cHort.getString(cHort.getColumnIndex(columsHort[i])));
		hintHort.add(recordHort);
	}
	cHort.close();
		return hintHort;
	}
	public String GetCount(String gameid){
		// filledwords counts play rows whose non-empty input equals the word's Words, so only
		// correct answers count; totalwords counts the game's words whose blank is '0'. With no
		// gamePlay row the join returns no row.
		String sql = "select  (select count(*) from gameplayData,gamewords where gameplayData.gameId=gamePlay.id and not input='' and input=gamewords.Words and gamewords.id=gameplayData.gamewordid) as filledwords,(select count(*) from gamewords where gamewords.Gameid=games.GameID AND blank='0') as totalwords  from gamePlay,games where games.GameId=gamePlay.gameId and games.GameId=?";

		Cursor c = sdb.rawQuery(sql, new String[]{gameid});
		String[] colums=c.getColumnNames();
		if(c.moveToFirst()){
			float filled = c.getFloat(c.getColumnIndex(colums[0]));
			float total = c.getFloat(c.getColumnIndex(colums[1]));
			float persentage = 0;
			try {
				// Float division: 3 of 12 gives 25.0 and "25%", and 2 of 3 gives 66.67 and "67%".
				// Dividing by a zero float total does not throw; 0/0 yields NaN, which Math.round
				// turns into 0.
				persentage = (filled/total)*100;
				c.close();
				return Math.round(persentage)+"%";
			} catch (ArithmeticException e) {
				e.printStackTrace();
			}
		}
		c.close();
		// Reached when the game has no gamePlay row.
		return "0%";
}
public HashMap<String, String> GetFilled(String gameid){
		
		// Counts any non-empty input, right or wrong, against the same total as GetCount, and
		// returns both counts as strings, or null when the game has no gamePlay row.
		Cursor c = sdb.rawQuery(" select  (select count(*) from gameplayData where gameplayData.gameId=gamePlay.id and not input='') as filledwords,(select count(*) from gamewords where gamewords.Gameid=games.GameID AND blank='0') as totalwords  from gamePlay,games where games.GameId=gamePlay.gameId and games.GameId=?", new String[]{gameid});
		String[] colums=c.getColumnNames();
		
		HashMap<String,String> record = new HashMap<String,String>();
		if(c.moveToFirst()){
			for(int i =0;i<colums.length;i++)
				record.put(colums[i], c.getString(c.getColumnIndex(colums[i])));

			c.close();
		return record;
		}
	c.close();
	return null;
}
/**
 * Returns the first gameplayData row for the word across all plays, or an empty map when there is
 * none.
 */
HashMap<String,String> getwordEntry(String wordid){
	Cursor c = sdb.rawQuery("Select * from gameplayData where gameWordId=?", new String[]{wordid});
	String[] colums=c.getColumnNames();
	HashMap<String,String> record = new HashMap<String,String>();
	if(c.moveToFirst()){
		for(int i =0;i<colums.length;i++)
			record.put(colums[i], c.getString(c.getColumnIndex(colums[i])));
	}
	c.close();
	return record;
	
}
	ArrayList<HashMap<String,String>> getwordcount(String level){	
		ArrayList<HashMap<String,String>> games= new ArrayList<HashMap<String,String>>();
		// Like GetGames, but with no Published filter, ordered by GAME_ID, and without the
		// percentage key.
		Cursor c	=sdb.rawQuery("select *,(select count(*)  from gamewords  where gamewords.GameId = games.GameId ) as size   from games where  Level =? ORDER BY GAME_ID", new String[]{level});
		String[] colums = c.getColumnNames();
		while(c.moveToNext()){
			HashMap<String,String> record = new HashMap<String,String>();
			for(int i =0;i<colums.length;i++)
				record.put(colums[i], c.getString(c.getColumnIndex(colums[i])));
			games.add(record);
		}
		c.close();return games;
	}
	
	public ArrayList<HashMap<String,String>> getGameLevels(){
		ArrayList<HashMap<String,String>> game_levels = new ArrayList<HashMap<String,String>>();
		// Returns only published levels, in Position order.
		Cursor c = sdb.rawQuery("select * from game_level where Published ='1' order by Position", new String[]{});
		String[] colums = c.getColumnNames();
		while(c.moveToNext()){
			HashMap<String,String> record = new HashMap<String,String>();
			for(int i=0;i<colums.length;i++)
				record.put(colums[i], c.getString(c.getColumnIndex(colums[i])));
			game_levels.add(record);
		}
		c.close();
		return game_levels;
	}
	public HashMap<String,String> getGameLevel(String level){
		Cursor c = sdb.rawQuery("select * from game_level where Published ='1' and level=? order by Position", new String[]{level});
		String[] colums = c.getColumnNames();
		HashMap<String,String> record = new HashMap<String,String>();
		// Every matching row writes into the same map, so with several matches the last one in
		// Position order wins; with no match the map stays empty.
		while(c.moveToNext()){
			for(int i=0;i<colums.length;i++)
				record.put(colums[i], c.getString(c.getColumnIndex(colums[i])));
		}
		c.close();
		return record;
	}
	public void insert_game_level(String level,String name,String position,String published,String helpF){
		try{
		// Any exception is printed and swallowed, so the caller gets no sign that the write
		// failed.
		sdb.execSQL("INSERT OR REPLACE INTO  game_level(level,Name,Position,Published,help_enable) values(?,?,?,?,?)", new Object[]{level,name,position,published,helpF});
		} catch (Exception e) {
			e.printStackTrace();	
			}
		}
	/**
	 * Closes the database when the adapter is finalized; the isOpen check in closeDB makes this
	 * harmless after an explicit close.
	 */
	@Override
	protected void finalize() throws Throwable {
		closeDB();
		super.finalize();
	}
}
