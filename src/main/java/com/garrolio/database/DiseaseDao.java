/*
 * Answers lookups against a bundled SQLite database of diseases, symptoms, body positions and
 * departments. It finds symptoms by position or name, diseases by symptom or name, and a
 * department name for a disease. The constructor opens the file into a static field, so every
 * instance shares the most recently opened connection. Each list query closes that connection once
 * its rows are read, so a new DiseaseDao must be constructed before each such query.
 * getDepartmentName leaves the connection open. Rows with blank names are dropped, and so are
 * diseases whose description has four or fewer characters.
 */
package com.garrolio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garrolio.R;
import com.garrolio.bean.DiseaseListBean;
import com.garrolio.bean.IntentInfo;
import com.garrolio.bean.Symptom;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DiseaseDao {
	/**
	 * Static, so constructing any DiseaseDao reopens the connection for all instances. A close in
	 * one method affects the others as well.
	 */
	private static SQLiteDatabase database = null;
    private File databaseFile = null;
    
    private Context context;

    public DiseaseDao(Context context) {
    	this.context = context;
    	
    	File parentFile = new File("/data/data/com.garrolio/app_database");
        databaseFile  = new File(parentFile, "Good_doctor.sqlite3");
    	
        // The file is opened at a fixed app-private path, and an empty database is created if none
        // is there.
        database = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
    }


	/**
	 * Runs two queries: the link table gives the disease ids for the symptom, then the disease
	 * table gives their rows. The symptom id is pasted into an IN list as text, so a
	 * comma-separated string such as "2,5" matches several symptoms. If the database is already
	 * closed, info comes back without its lists assigned.
	 */
	public IntentInfo findDiseasesBySymptom(Symptom symptom) {
		List<DiseaseListBean> gaoDiseaseList = new ArrayList<DiseaseListBean>();
    	List<DiseaseListBean> otherDiseaseList = new ArrayList<DiseaseListBean>();
        IntentInfo info = new IntentInfo();

		if (database.isOpen()) {
			Cursor cursor = database
					.rawQuery(
							"SELECT disease_disease_id FROM disease_has_symptom WHERE symptom_symptom_id in ("
							+ symptom.getSymptom_id() + ");", null);
			StringBuffer diseaseIds = new StringBuffer();
			// Collects the ids with a comma after each one, so ids 3 and 7 give "3,7,".
			while (cursor.moveToNext()) {
				diseaseIds.append(cursor.getString(cursor
						.getColumnIndex("disease_disease_id")));
				diseaseIds.append(",");
			}
			// The trailing comma is dropped before the ids go into the IN list, so ids 3 and 7
			// become "3,7". A symptom without diseases gives an empty list, which matches no row.
			Cursor cursor2 = database.rawQuery("SELECT * FROM disease WHERE "
					+ "disease_id" + " in ("
					+ diseaseIds.substring(0, Math.max(diseaseIds.length() - 1, 0)) + ");",
					null);
			while (cursor2.moveToNext()) {
				DiseaseListBean disease = new DiseaseListBean();
                disease.setAdmin_id(cursor2.getString(cursor2.getColumnIndex("admin_id")));
                disease.setSymptom_id(cursor2.getString(cursor2.getColumnIndex("symptom_id")));
                disease.setClass_id(cursor2.getString(cursor2.getColumnIndex("class_id")));
                disease.setCure(cursor2.getString(cursor2.getColumnIndex("cure")));
                disease.setDisease_name(cursor2.getString(cursor2.getColumnIndex("disease_name")));
                disease.setDisease_id(cursor2.getString(cursor2.getColumnIndex("disease_id")));
                disease.setDescription(cursor2.getString(cursor2.getColumnIndex("description")));
                disease.setIcd(cursor2.getString(cursor2.getColumnIndex("icd")));
                disease.setMorbidity(cursor2.getString(cursor2.getColumnIndex("morbidity")));
                disease.setSymptom(cursor2.getString(cursor2.getColumnIndex("symptom")));
                disease.setDiagnosis(cursor2.getString(cursor2.getColumnIndex("diagnosis")));
                disease.setPrevent(cursor2.getString(cursor2.getColumnIndex("prevent")));
                disease.setGaofa(cursor2.getString(cursor2.getColumnIndex("gaofa")));
                disease.setStatus(cursor2.getString(cursor2.getColumnIndex("status")));
                disease.setSex(cursor2.getString(cursor2.getColumnIndex("sex")));
                disease.setError(cursor2.getString(cursor2.getColumnIndex("error")));
                
                // Rows without a name, or with a description of at most four characters, never
                // reach either list.
                if(TextUtils.isEmpty(disease.getDisease_name())){
                	continue;
                }
                if(disease.getDescription().length() <= 4){
                	continue;
                }
	            
	            // A gaofa value of "1", after trimming spaces, puts the disease in the gao list.
	            // So " 1 " goes there, while "0" or "" go to the other list.
	            if("1".equals(cursor2.getString(cursor2.getColumnIndex("gaofa")).trim())){
	            	gaoDiseaseList.add(disease);
	            }else{
	            	otherDiseaseList.add(disease);
	            }
			}
			info.gaoDiseaseList = gaoDiseaseList;
			info.otherDiseaseList = otherDiseaseList;

			// Closes the shared database, so later queries on any instance skip their work until
			// the database is reopened.
			database.close();
			cursor.close();
		}
		return info;
	}

	/**
	 * Picks one of three queries. The neck position also matches throat, and the apparatus
	 * position expands to the man and woman positions. Any other value must equal a position name
	 * exactly. The position is always bound as a parameter.
	 */
	public List<Symptom> findSymptomsByPosition(String position) {

		List<Symptom> symptomList = new ArrayList<Symptom>();
		if (database.isOpen()) {
			Cursor cursor;
			if(context.getString(R.string.neck_symptom).equals(position)){
				cursor = database
						.rawQuery(
								"SELECT symptom_name,symptom_symptom_id FROM position_has_symptom ,symptom,position WHERE symptom_symptom_id= symptom_id AND position_position_id = position_id AND (position_name=? or position_name = ?)",
								new String[]{position, context.getString(R.string.throat)});
			}else if(context.getString(R.string.apparatus).equals(position)){
				cursor = database
						.rawQuery(
								"SELECT symptom_name,symptom_symptom_id FROM position_has_symptom ,symptom,position WHERE symptom_symptom_id= symptom_id AND position_position_id = position_id AND (position_name=? or position_name = ?)",
								new String[]{context.getString(R.string.apparatus_man), context.getString(R.string.apparatus_woman)});
			}else{
				cursor = database
						.rawQuery(
								"SELECT symptom_name,symptom_symptom_id FROM position_has_symptom ,symptom,position WHERE symptom_symptom_id= symptom_id AND position_position_id = position_id AND  position_name =? ",
								new String[] { position });
			}
			
			while (cursor.moveToNext()) {
				Symptom symptom = new Symptom();
				symptom.setSymptom_id(cursor.getString(cursor
						.getColumnIndex("symptom_symptom_id")));
				symptom.setSymptom_name(cursor.getString(cursor
						.getColumnIndex("symptom_name")));
				// Skips symptoms whose name is null or made only of whitespace.
				if(symptom.getSymptom_name() == null || "".equals(symptom.getSymptom_name().trim())){
					continue;
				}
				symptomList.add(symptom);
			}

			// Closes the shared database, as the disease lookup does.
			database.close();
			cursor.close();
		}
		return symptomList;
	}
	
	public void close() {
		// The isOpen guard lets close run safely after a query method has already closed the
		// database.
		if (database.isOpen()){
			database.close();
		}
	}
	/**
	 * 根据病种ID(disease_id)查询科室名称(name)
	 * @param disease_id
	 * @return
	 */
	public String getDepartmentName(String disease_id) {
		String name ;
		// Returns the first matching department, or null when none matches or the database is
		// closed. Unlike the list queries, it closes neither the cursor nor the database.
		if (database.isOpen()) {
			Cursor cursor = database.rawQuery("select distinct  " +
											"name from department,department_has_disease " +
											"where department_id=department_department_id " +
											"And disease_disease_id = ?", new String[]{disease_id});
			if(cursor.moveToNext()){
				name =cursor.getString(cursor.getColumnIndex("name"));
				return name;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns null for a null key, and an empty list when the database is closed. Otherwise it
	 * matches any disease whose name contains the key. A % or _ inside the key acts as a LIKE
	 * wildcard, and the same name and description filters as the symptom lookup apply.
	 */
	public List<DiseaseListBean> searchDiseasesByName(String keySearch) {
		List<DiseaseListBean> diseaseList = null;
		if (keySearch != null) {
			diseaseList = new ArrayList<DiseaseListBean>();
			if(database.isOpen()){
				Cursor cursor = database
						.rawQuery("SELECT * FROM disease WHERE "
								+ "disease_name" + " LIKE ?",
								new String[] { "%" + keySearch + "%" });
				while (cursor.moveToNext()) {
					DiseaseListBean disease = new DiseaseListBean();
                    disease.setAdmin_id(cursor.getString(cursor.getColumnIndex("admin_id")));
                    disease.setSymptom_id(cursor.getString(cursor.getColumnIndex("symptom_id")));
                    disease.setClass_id(cursor.getString(cursor.getColumnIndex("class_id")));
                    disease.setCure(cursor.getString(cursor.getColumnIndex("cure")));
                    disease.setDisease_name(cursor.getString(cursor.getColumnIndex("disease_name")));
                    disease.setDisease_id(cursor.getString(cursor.getColumnIndex("disease_id")));
                    disease.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    disease.setIcd(cursor.getString(cursor.getColumnIndex("icd")));
                    disease.setMorbidity(cursor.getString(cursor.getColumnIndex("morbidity")));
                    disease.setSymptom(cursor.getString(cursor.getColumnIndex("symptom")));
                    disease.setDiagnosis(cursor.getString(cursor.getColumnIndex("diagnosis")));
                    disease.setPrevent(cursor.getString(cursor.getColumnIndex("prevent")));
                    disease.setGaofa(cursor.getString(cursor.getColumnIndex("gaofa")));
                    disease.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                    disease.setSex(cursor.getString(cursor.getColumnIndex("sex")));
                    disease.setError(cursor.getString(cursor.getColumnIndex("error")));
                    
                    if(TextUtils.isEmpty(disease.getDisease_name())){
                    	continue;
                    }
                    if(disease.getDescription().length() <= 4){
                    	continue;
                    }
					
					diseaseList.add(disease);
				}
				// Closes the shared database after the search.
				database.close();
				cursor.close();
			}
		}

		return diseaseList;

	}

	/**
	 * Behaves the same way for symptom names: null for a null key, a substring LIKE match
	 * otherwise, with blank names skipped. It closes the shared database afterward.
	 */
	public List<Symptom> searchSymptomsByName(String keySearch) {
		List<Symptom> symptomList = null;
		if (keySearch != null) {
			symptomList = new ArrayList<Symptom>();
			if(database.isOpen()){
				Cursor cursor = database
						.rawQuery("SELECT * FROM symptom WHERE symptom_name LIKE ?",
								new String[] { "%" + keySearch + "%" });
				while (cursor.moveToNext()) {
					Symptom symptom = new Symptom();
					symptom.setSymptom_id(cursor.getString(cursor
							.getColumnIndex("symptom_id")));
					symptom.setSymptom_name(cursor.getString(cursor
							.getColumnIndex("symptom_name")));
					if(symptom.getSymptom_name() == null || "".equals(symptom.getSymptom_name().trim())){
						continue;
					}
					
					symptomList.add(symptom);
				}
				database.close();
				cursor.close();
			}
		}

		return symptomList;
	}

}
