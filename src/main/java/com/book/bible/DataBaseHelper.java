/*
 * Copies a prebuilt SQLite file from the app's assets into the app's databases folder and opens it
 * read-write, then serves queries and inserts over the questions, category and category_questions
 * tables. The constructor uses a shared-preferences flag so that, on the first launch only, any
 * existing file is deleted and the bundled copy replaces it. If the file then exists, the
 * constructor opens it; if not, it copies the file but does not open it, so callers must still
 * call opendatabase. Every query and update method works through the one handle, myDataBase, which
 * only opendatabase sets.
 */
package com.book.bible;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class DataBaseHelper extends SQLiteOpenHelper {
	/**
	 * Absolute path that both copydatabase and checkdatabase use; getReadableDatabase creates the
	 * helper's own file in this folder, so the copy lands where SQLiteOpenHelper expects it.
	 */
	private static String DB_PATH = "/data/data/com.book.bible/databases/";
	private static String DB_NAME="BibleBook.sqlite";
	private final Context myContext = null;
	/**
	 * Stays null until opendatabase runs; close releases it together with the helper's own handle.
	 */
	private SQLiteDatabase myDataBase;
	Cursor cursor;
	String TableName;
	int count_id=0;
	HashMap<Integer, String>Data_ID;
	ArrayList<HashMap<String, String>>category=new ArrayList<HashMap<String,String>>();
	HashMap<Integer, String>Data_NAME;
	Date d;
	private Context mycontext;
	public DataBaseHelper(Context context) throws IOException {
		// Version 2 is passed here; an installed file with a lower stored version makes the helper
		// call onUpgrade when it opens the database.
		super(context, DB_NAME, null, 2);
		this.mycontext=context;
     SharedPreferences settings=context.getSharedPreferences("BiblePref", Context.MODE_PRIVATE);
     SharedPreferences.Editor editor = settings.edit();
     // On the first launch, drop any old copy so the bundled database is used
     if (!settings.getBoolean("first_time", false)) {
     editor.putBoolean("first_time", true);
     // commit writes the flag synchronously, so the deletion below happens at most once per
     // install.
     editor.commit();
     context.deleteDatabase(DB_NAME);
    }
		// Only an existing file is opened here; after createdatabase copies a new file, the caller
		// still has to call opendatabase.
		if(checkdatabase()){
			opendatabase();
		}else{
		System.out.println("Database doesn't exist");
		createdatabase();
		}
		}
	/**
	 * Copies only when no file is found at DB_PATH; an existing file is left as it is.
	 */
	public void createdatabase() throws IOException{
 		boolean dbexist = checkdatabase();
 		if(dbexist){
 		}
		else{
 		// Opening and then closing through the helper creates the databases folder and an empty
 		// file, so FileOutputStream has a folder to write into and overwrites a file that no
 		// helper handle holds open.
 		this.getReadableDatabase();
 		close();
		try {
		copydatabase();
 		} catch (IOException e) {
 			// A copy failure becomes an Error, so callers that catch only IOException do not
 			// handle it.
 			throw new Error("Error copying database");
 		}
   		}
	}
	/**
	 * Tests only whether a file exists at the path; it neither opens the file nor checks its
	 * contents.
	 */
	private boolean checkdatabase() {
		boolean checkdb = false;
		try{
 		String myPath = DB_PATH + DB_NAME;
 		File dbfile = new File(myPath);
 		checkdb  = dbfile.exists();
		}catch(SQLiteException e ){
  		System.out.println("Database doesn't exist");
 		}
		return checkdb;
	}
	private void copydatabase() throws IOException{
		InputStream myinput = mycontext.getAssets().open(DB_NAME);
 		String outfilename = DB_PATH + DB_NAME;
 		OutputStream myoutput = new FileOutputStream(outfilename);
 		byte[] buffer = new byte[1024];
 		int length;
 		// read returns -1 at end of stream, which ends the loop; for example, a 2500-byte asset is
 		// written as 1024, 1024 and 452 bytes.
 		while ((length = myinput.read(buffer))>0){
 			myoutput.write(buffer, 0, length);
 		}
 		myoutput.flush();
 		myoutput.close();
 		myinput.close();
	}
	public void opendatabase() throws SQLException{
 			String mypath = DB_PATH + DB_NAME;
 			// Read-write because the update and insert methods below write through this same
 			// handle; a missing file makes this throw SQLException.
 			myDataBase = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);
	 }
	@Override
	public synchronized void close() {
 			    if(myDataBase != null)
 				    myDataBase.close();
 			    super.close();
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// createdatabase copies only when no file exists at DB_PATH, so this call acts only when
		// that file is absent.
		if (newVersion > oldVersion){
		try {
			createdatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		}
		}
	/**
	 * Each map needs "hits" and "q_id" strings that parse as ints, otherwise parseInt throws;
	 * there is one UPDATE per entry, and an unknown q_id changes no rows.
	 */
	public void Update_hits(ArrayList<HashMap<String, String>> list) {
		for(int i=0;i<=list.size()-1;i++){
			String hits = list.get(i).get("hits");
			String q_id = list.get(i).get("q_id");
			
			int	hits1=Integer.parseInt(hits);
			int	q_id1=Integer.parseInt(q_id);
			Log.i("Database : updatehits", " "+hits1+" "+q_id1);
			String sql = "UPDATE questions SET hits = "+hits1+" WHERE q_id = "+q_id1+";";
		   myDataBase.execSQL(sql);
		}
	}
	/**
	 * Keys run 0..n-1 in descending q_id order and values are question texts; for example, ids 5,
	 * 3 and 9 give 0 for 9's text, 1 for 5's and 2 for 3's.
	 */
	public HashMap<Integer, String> getNewQuestions() {
		HashMap<Integer, String>Data_Questions=new HashMap<Integer, String>();
		Cursor Cursor1=myDataBase.rawQuery("SELECT q_id,question FROM questions ORDER BY q_id DESC;", null);
		Cursor1.moveToFirst();
		int i=0;
			while(!Cursor1.isAfterLast()){
				Data_Questions.put(i, Cursor1.getString(1).toString());
				i++;
			Cursor1.moveToNext();
			
			}
			Cursor1.close();
		
		return Data_Questions;
	}
	public HashMap<Integer, String> getMostPopular() {
		HashMap<Integer, String>Information=new HashMap<Integer, String>();
		// Same positional keys, ordered by hits from highest to lowest.
		Cursor Cursor1=myDataBase.rawQuery("SELECT q_id,question FROM questions ORDER BY hits DESC;", null);
		Cursor1.moveToFirst();
		int i=0;
			while(!Cursor1.isAfterLast()){

				Information.put(i, Cursor1.getString(1).toString());
				i++;
			Cursor1.moveToNext();
			
			}
			Cursor1.close();
		
		return Information;
	}
	/**
	 * Inserts one questions row per map, with book and verse set to a single space, timestamp set
	 * to the text form of the current Date, and every value bound as a string.
	 */
	public void UpdateQuestions(
			ArrayList<HashMap<String, String>> offlineinsertversion) {
		for(int i=0;i<=offlineinsertversion.size()-1;i++){
			String q_id=offlineinsertversion.get(i).get("q_id");
			String question=offlineinsertversion.get(i).get("question");
			String answer=offlineinsertversion.get(i).get("answer");
			String hits=offlineinsertversion.get(i).get("hits");
			Date time=Calendar.getInstance().getTime();
		
			int q_id1=Integer.parseInt(q_id);
			
			int hits1=Integer.parseInt(hits);
			String sql = "INSERT INTO questions(q_id,question,book,verse,answer,hits,timestamp) VALUES(?,?,' ',' ',?,?,?)";
			myDataBase.execSQL(sql, new Object[] { String.valueOf(q_id1), String.valueOf(question), String.valueOf(answer), String.valueOf(hits1), String.valueOf(time) });
			}
	}
	/**
	 * A q_id that already has any category link is skipped, so when two entries share a q_id, only
	 * the first one's cat_id is stored.
	 */
	public void Update_category_questions(ArrayList<HashMap<String, String>>offlineinsertversion) {
		for(int i=0;i<=offlineinsertversion.size()-1;i++){
			String cat_id=offlineinsertversion.get(i).get("cat_id");
			String q_id=offlineinsertversion.get(i).get("q_id");
			
			int cat_id1=Integer.parseInt(cat_id);
			int q_id1=Integer.parseInt(q_id);
			String query = "select * from category_questions where q_id = "+q_id1;
			Cursor cursor = myDataBase.rawQuery(query, null);
			   // Only link the question to a category if it has no link yet
			   if(cursor.getCount()==0)
			   {
					String sql = "INSERT INTO category_questions(q_id,cat_id) VALUES(" + "'" + q_id1+ "'," + "'"+ cat_id1 + "')";
					myDataBase.execSQL(sql);
			   }
			   cursor.close();
			}
	}
	/**
	 * Inserts one category row per map, reading keys "Name" and "cat_id"; image is set to a single
	 * space.
	 */
	public void UpdateCategory(
			ArrayList<HashMap<String, String>> offlineinsertversion) {
		for(int i=0;i<=offlineinsertversion.size()-1;i++){
			String name=offlineinsertversion.get(i).get("Name");
			String cat_id=offlineinsertversion.get(i).get("cat_id");
			int Catid=Integer.parseInt(cat_id);
			String sql = "INSERT INTO category(cat_id,Name,image) VALUES(?,?,' ')";
			myDataBase.execSQL(sql, new Object[] { String.valueOf(Catid), String.valueOf(name) });
		}
	}
	/**
	 * Counts rows by stepping through the cursor, and also leaves the total in the count_id field.
	 */
	public Integer get_question_IDs_Count() {
		count_id=0;
		Cursor Cursor1=myDataBase.rawQuery("SELECT * FROM category_questions", null);
		Cursor1.moveToFirst();
			while(!Cursor1.isAfterLast()){
				count_id++;
			Cursor1.moveToNext();
			
			}
			Cursor1.close();
		
		return count_id;
	}
	public HashMap<Object, Object> get_question_IDs() {
		HashMap<Object, Object>Information=new HashMap<Object, Object>();
		Cursor Cursor1=myDataBase.rawQuery("SELECT * FROM questions", null);
		Cursor1.moveToFirst();
			while(!Cursor1.isAfterLast()){
				// Because the map is cleared before each put, the result holds at most one entry,
				// from the last row visited: column 0 as key and column 1 as value.
				Information.clear();
				Information.put(Cursor1.getString(0), Cursor1.getString(1));
			Cursor1.moveToNext();
			
			}
			Cursor1.close();
		
		return Information;
	}
	public HashMap<Object, Object> get_cat_IDs() {
		HashMap<Object, Object>Information=new HashMap<Object, Object>();
		Cursor Cursor1=myDataBase.rawQuery("SELECT * FROM category", null);
		Cursor1.moveToFirst();
			while(!Cursor1.isAfterLast()){
				// Same single-entry behaviour over the category table.
				Information.clear();
				Information.put(Cursor1.getString(0), Cursor1.getString(1));
			Cursor1.moveToNext();
			
			}
			Cursor1.close();
		
		return Information;
	}
	public HashMap<Object, Object> getQuestions_IDS(String id) {
		HashMap<Object, Object>Information1=new HashMap<Object, Object>();
		// Column 0 becomes the key and column 1 the value; since the result is a HashMap, the q_id
		// descending order is not kept, and rows with equal column 0 overwrite one another.
		Cursor cursor = myDataBase.rawQuery("SELECT * FROM category_questions where cat_id = ? order by q_id desc", new String[] { id });
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			Information1.put(cursor.getString(0), cursor.getString(1));
		    cursor.moveToNext();
		}
		cursor.close();
		return Information1;
	}
	public HashMap<Object, Object> Get_Category() {
		HashMap<Object, Object>Information1=new HashMap<Object, Object>();
		Cursor mCursor=myDataBase.rawQuery("SELECT * FROM category", null);
		mCursor.moveToFirst();
		while(!mCursor.isAfterLast()){
			// Every category row is returned as a column 0 to column 1 pair.
			Information1.put(mCursor.getString(0), mCursor.getString(1));
		    mCursor.moveToNext();
		}
		mCursor.close();
		return Information1;
	}
	public HashMap<Object, Object> getQuestions(String id) {
		HashMap<Object, Object>Information=new HashMap<Object, Object>();
		// Uses the shared cursor field rather than a local one.
		cursor = myDataBase.rawQuery("SELECT * FROM questions where q_id = ? order by q_id desc", new String[] { id });
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
		Information.put(cursor.getString(0), cursor.getString(1));
		    cursor.moveToNext();
		}
		cursor.close();
		
		return Information;
	}

	/**
	 * Matches on the exact question text; the key is column 1 and the value is column 4, which
	 * FinalAnswerActivity shows as the question and the answer.
	 */
	public HashMap<Object, Object> getPopularAnswers(String popular_question) {
		HashMap<Object, Object>Information=new HashMap<Object, Object>();
		Cursor cursor = myDataBase.rawQuery("SELECT * FROM questions where question = ?", new String[] { popular_question });
		cursor.moveToFirst();
		 while(!cursor.isAfterLast()){
		Information.put(cursor.getString(1), cursor.getString(4));
		cursor.moveToNext();
	}
	cursor.close();
		
		return Information;
	}
	public HashMap<Object, Object> getAnswers(String qid) {
		HashMap<Object, Object>Information1=new HashMap<Object, Object>();
			Cursor cursor = myDataBase.rawQuery("SELECT * FROM questions where q_id = ?", new String[] { qid });
			cursor.moveToFirst();
			 while(!cursor.isAfterLast()){
		   Information1.put(cursor.getString(1), cursor.getString(4));
			cursor.moveToNext();
		}
		cursor.close();
		
		return Information1;
	}
	/**
	 * The search word is wrapped in % on both sides, so it matches anywhere in the question text;
	 * an empty word matches every row.
	 */
	public HashMap<Object, Object> getquestionlist(String searchword) {
		
		HashMap<Object, Object>Information=new HashMap<Object, Object>();
		String mySql = "SELECT * FROM questions where question LIKE ?";
		Cursor mCursor = myDataBase.rawQuery(mySql, new String[] { "%" + searchword + "%" });
		mCursor.moveToFirst();
		while(!mCursor.isAfterLast()){
			// Errors while printing are caught so that they cannot stop the loop.
			try {
				System.out.println("mCursor.getString(0): " + mCursor.getString(0));
				System.out.println("mCursor.getString(1): " + mCursor.getString(1));
			} catch (Exception e) {
				e.printStackTrace();
			}
		    Information.put(mCursor.getString(0), mCursor.getString(1));
		    mCursor.moveToNext();
		}
		mCursor.close();
		
		return Information;
	}
	
	 
}
