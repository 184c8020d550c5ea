/*
 * Builds SQL text for common record operations on top of SqLite's single database connection.
 * getList() runs a select and turns each row into a map from column name to string; saveRecord()
 * and updateRecord() build quoted statements from parallel field and value arrays, while
 * deleteRecordById() binds its arguments instead.
 */
package com.si.junagadhtourism.classes;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SiCommon extends SqLite {

	/**
	 * These values match the android.database.Cursor FIELD_TYPE_* constants returned by getType().
	 */
	private final static int FIELD_TYPE_NULL = 0;
	private final static int FIELD_TYPE_INTEGER = 1;
	private final static int FIELD_TYPE_FLOAT = 2;
	private final static int FIELD_TYPE_STRING = 3;
	private final static int FIELD_TYPE_BLOB = 4;
	public SiCommon(String sDirectoryPath, String sDbname) {
		super(sDirectoryPath, sDbname);
	}

	/**
	 * Doubling quotes keeps a value inside its SQL literal: it's becomes it''s.
	 */
	private String escapeString(String sValue){
		return sValue.replace("'","''");
	}

	public List<HashMap<String, String>> getList(String sSelectQuery) {
		List<HashMap<String, String>> lSelectedData = new ArrayList<HashMap<String, String>>();

		Cursor dataCursor = executeSelectQuery(sSelectQuery);
		// An empty result gives an empty list; the cursor is closed once it is read.
		if (dataCursor.moveToFirst()) {
			do {
				HashMap<String, String> hRecord = new HashMap<String, String>();
				
				// Keys are column names, so two result columns with the same name keep only the
				// last value.
				for(int dataIndex = 0 ; dataIndex < dataCursor.getColumnCount() ; dataIndex++){
					switch(dataCursor.getType(dataIndex)){
					case FIELD_TYPE_NULL:
						// NULL is stored as an empty string, so callers cannot tell it apart from
						// an empty text value.
						hRecord.put(dataCursor.getColumnName(dataIndex), "");
					break;
					case FIELD_TYPE_INTEGER:
						// All values end up as strings.
						hRecord.put(dataCursor.getColumnName(dataIndex), dataCursor.getLong(dataIndex)+"");
					break;
					case FIELD_TYPE_FLOAT:
						hRecord.put(dataCursor.getColumnName(dataIndex), dataCursor.getDouble(dataIndex)+"");
					break;
					case FIELD_TYPE_STRING:
						hRecord.put(dataCursor.getColumnName(dataIndex), dataCursor.getString(dataIndex));
					break;
					case FIELD_TYPE_BLOB:
						hRecord.put(dataCursor.getColumnName(dataIndex), dataCursor.getBlob(dataIndex)+"");
					break;
					}
					
				}
				lSelectedData.add(hRecord);
			} while (dataCursor.moveToNext());
		}
		dataCursor.close();
		return lSelectedData;
	}

	/**
	 * Fields and values are paired by index and must be non-empty and equal in length. Example:
	 * fields {id, name} and values {3, Fort} give INSERT OR REPLACE INTO t( id, name ) values (
	 * '3', 'Fort' ); so a row with the same key is replaced. Always returns true; a failed
	 * statement throws from execSQL instead.
	 */
	public Boolean saveRecord(String sTableName, String[] aFieldArray, String[] aValueArray) {
		String InsertQuery = "INSERT OR REPLACE INTO " + sTableName + "( ";

		for (int nFieldCount = 0; nFieldCount < aFieldArray.length; nFieldCount++) {
			if (nFieldCount < aFieldArray.length - 1) {
				InsertQuery += aFieldArray[nFieldCount];
				InsertQuery += ", ";
			} else {
				InsertQuery += aFieldArray[nFieldCount];
				InsertQuery += " ) values ( ";
			}
		}
		for (int nValueCount = 0; nValueCount < aValueArray.length; nValueCount++) {
			if (nValueCount < aValueArray.length - 1) {
				InsertQuery += "'" + escapeString(aValueArray[nValueCount]) + "'";
				InsertQuery += ", ";
			} else {
				InsertQuery += "'" + escapeString(aValueArray[nValueCount]) + "'";
				InsertQuery += " );";
			}
		}
		executeQuery(InsertQuery);
		return true;
	}

	public void updateRecord(String sTablename, String[] aFieldNames, String[] aFieldValues,String sWhere) {

		String sUpdateRecordQuery = "UPDATE " + sTablename + " SET ";

		for (int nDataIndex = 0; nDataIndex < aFieldNames.length; nDataIndex++) {
			if (nDataIndex < aFieldNames.length - 1) {
				sUpdateRecordQuery += aFieldNames[nDataIndex] + " = '" + escapeString(aFieldValues[nDataIndex]) + "', ";
			} else {
				sUpdateRecordQuery += aFieldNames[nDataIndex] + " = '" + escapeString(aFieldValues[nDataIndex]) + "' ";
			}
		}
		// sWhere follows WHERE 1=1, so it must start with AND, as in " AND id = 3", or be empty,
		// which updates every row.
		sUpdateRecordQuery += " WHERE 1=1 " + sWhere;
		executeQuery(sUpdateRecordQuery);
	}

	public void deleteRecordById(String sTableName, String sWhere, String... aWhereArgs) {
		String sQuery = "DELETE FROM " + sTableName;

		// sWhere is appended with no space or WHERE added, so it must supply both; an empty string
		// deletes every row. Its ? placeholders take aWhereArgs in turn.
		if (sWhere.length() > 0)
			sQuery += sWhere;

		executeQuery(sQuery, aWhereArgs);
	}
}
