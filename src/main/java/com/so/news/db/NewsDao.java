/*
 * Maps entity classes onto SQLite tables by reflection: the table name is the class's simple name,
 * and each declared field is matched to the column of the same name. Queries build a SELECT
 * through buildQueryString and run it with bound arguments. Each result row becomes a new instance
 * whose fields are filled from string column values by setValueByReflect. Inserts and updates go
 * the other way, with setFieldValues copying field values into ContentValues. Each public method
 * opens a database through BaseDao.newInstance(context) and closes it at the end. Most exceptions
 * are printed and swallowed, so callers see an empty list, a zero count or an unchanged table.
 */
package com.so.news.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.so.news.model.News;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class NewsDao<T> {
	/**
	 * Kept only to reach BaseDao on every call; no database handle is held between calls.
	 */
	private Context context;
	public NewsDao(Context context){
		this.context = context;
	}
	
	/**
	 * colName and values pair by index: each name becomes "name = ? ", joined by " and ". For
	 * example, {"channelID","nid"} gives "channelID = ?  and nid = ? ". A null colName gives no
	 * WHERE, so the whole table is paged. Rows come back sorted descending by order_field.
	 */
	public List<T> query(Class<T> c, String[] colName, String values[], int start, int limit, String order_field){
		List<T> outputList = new ArrayList<T>();
		try {
			BaseDao dao  = BaseDao.newInstance(context);
			SQLiteDatabase db = dao.openDatabase();
			try {
			if(db != null && db.isOpen() ){
				// The limit text must match sLimitPattern. start 20 and limit 10 give "20,10",
				// which skips 20 rows and returns up to 10. A negative start gives "-1,10", which
				// fails the pattern; the exception is swallowed and the result is an empty list.
				String limitField = start + "," + limit;  
				String whereClause = "";
				String cn = null;
				if(colName != null){
					for(int index = 0; index < colName.length; index++){
						cn = colName[index];
						if(index != 0)
							whereClause += " and ";
						whereClause += cn + " = ? ";
					}
				}
				
				// With order_field "p" and one column, the SQL reads "SELECT DISTINCT * FROM News
				// WHERE channelID = ?  ORDER BY p desc  LIMIT 0,20".
				Cursor cursor = db.rawQuery( buildQueryString(true, c.getSimpleName(), null, whereClause, null, null, order_field, true, limitField), values);
				// Only fields declared directly on c are considered, not inherited ones.
				Field fields[] = c.getDeclaredFields();
				if(cursor != null && fields != null){
					while(cursor.moveToNext()) {
						Object record = null;
						try {
							// Needs an accessible no-argument constructor; if instantiation fails,
							// that row is skipped rather than added.
							record = c.newInstance();
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
						if(record != null){
							for(Field f : fields){
								// A field with no column of the same name is left at its
								// constructor default.
								int colIndex = cursor.getColumnIndex(f.getName());
								if(colIndex!=-1) {						                 
					                 // Every column is read as text and converted according to the
					                 // field's declared type.
					                 String r = cursor.getString(colIndex);						 
					                 try {
					                	 setValueByReflect(record, f, r);
									} catch (Exception e) {
										e.printStackTrace();
									}												
								}
							}
							outputList.add((T)record);
						}
					}
				}
				if(cursor!=null&&!cursor.isClosed()) {
					cursor.close();
				}
			}
			} finally {
				// Runs in finally so the database is closed even when the query or mapping throws.
				dao.closeDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		

		return outputList;
	}
	
	public List<T> query(Class<T> c, String colName, String value, int start, int limit, String order_field){
		List<T> outputList = new ArrayList<T>();
		try {
			BaseDao dao  = BaseDao.newInstance(context);
			SQLiteDatabase db = dao.openDatabase();
			try {
			if(db != null && db.isOpen() ){
				String limitField = start + "," + limit;  
				String whereClause = colName + " = ?";

				// Same row mapping as the array variant, but with a single equality condition
				// bound to value.
				Cursor cursor = db.rawQuery( buildQueryString(true, c.getSimpleName(), null, whereClause, null, null, order_field, true, limitField), new String[]{value});
				Field fields[] = c.getDeclaredFields();
				if(cursor != null && fields != null){
					while(cursor.moveToNext()) {
						Object record = null;
						try {
							record = c.newInstance();
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
						if(record != null){
							for(Field f : fields){
								
								int colIndex = cursor.getColumnIndex(f.getName());
								if(colIndex!=-1) {						                 
					                 String r = cursor.getString(colIndex);						 
					                 try {
					                	 setValueByReflect(record, f, r);
									} catch (Exception e) {
										e.printStackTrace();
									}												
								}
							}
							outputList.add((T)record);
						}
					}
				}
				if(cursor!=null&&!cursor.isClosed()) {
					cursor.close();
				}
			}
			} finally {
				dao.closeDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		

		return outputList;
	}

	public List<T> query(Class<T> c, String channelId, int start, int limit, String order_field){
		List<T> outputList = new ArrayList<T>();
		try {
			BaseDao dao  = BaseDao.newInstance(context);
			SQLiteDatabase db = dao.openDatabase();
			try {
			
			if(db != null && db.isOpen() ){
				String limitField = start + "," + limit;  
				String whereClause = "channelID = ?";
	
				// The filter column is fixed to channelID; only paging and sort order vary.
				Cursor cursor = db.rawQuery( buildQueryString(true, c.getSimpleName(), null, whereClause, null, null, order_field, true, limitField), new String[]{channelId});
				Field fields[] = c.getDeclaredFields();
				if(cursor != null && fields != null){
					while(cursor.moveToNext()) {
						Object record = null;
						try {
							record = c.newInstance();
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
						if(record != null){
							for(Field f : fields){
								
								int colIndex = cursor.getColumnIndex(f.getName());
								if(colIndex!=-1) {						                 
					                 String r = cursor.getString(colIndex);						 
					                 try {
					                	 setValueByReflect(record, f, r);
									} catch (Exception e) {
										e.printStackTrace();
									}												
								}
							}
							outputList.add((T)record);
						}
					}
				}
				if(cursor!=null&&!cursor.isClosed()) {
					cursor.close();
				}
			}
			} finally {
				dao.closeDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return outputList;
	}
	
	public List<T> query(Class<T> c, String channelId, int start, int limit, String order_field, long before, long after){
		List<T> outputList = new ArrayList<T>();
		try {
			BaseDao dao  = BaseDao.newInstance(context);
			SQLiteDatabase db = dao.openDatabase();
			try {
			
			if(db != null && db.isOpen() ){
				String limitField = start + "," + limit;  
				StringBuilder whereBuilder = new StringBuilder();
				
				whereBuilder.append("channelID = ?");
				// Bounds are concatenated into the SQL, not bound, and only positive values apply.
				// For example, before=1000 and after=0 with order_field "p" give "channelID = ?
				// and p<1000".
				if(before>0){
					whereBuilder.append(" and "+order_field+"<"+before);
				}
				if(after>0){
					whereBuilder.append(" and "+order_field+">"+after);
				}
				Cursor cursor = db.rawQuery( buildQueryString(true, c.getSimpleName(), null, whereBuilder.toString(), null, null, order_field, true, limitField), new String[]{channelId});
				Field fields[] = c.getDeclaredFields();
				if(cursor != null && fields != null){
					while(cursor.moveToNext()) {
						Object record = null;
						try {
							record = c.newInstance();
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
						if(record != null){
							for(Field f : fields){
								
								int colIndex = cursor.getColumnIndex(f.getName());
								if(colIndex!=-1) {						                 
					                 String r = cursor.getString(colIndex);						 
					                 try {
					                	 setValueByReflect(record, f, r);
									} catch (Exception e) {
										e.printStackTrace();
									}												
								}
							}
							outputList.add((T)record);
						}
					}
				}
				if(cursor!=null&&!cursor.isClosed()) {
					cursor.close();
				}
			}
			} finally {
				dao.closeDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		

		return outputList;
	}
	
	public void insert(T obj){
		if(obj != null ){
			try {
				BaseDao dao  = BaseDao.newInstance(context);
				SQLiteDatabase db = dao.openDatabase();
				// closeDatabase is skipped if this throws, because it is not in a finally block.
				insert(obj, db);
				dao.closeDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void insertList(List<T> list){
		if(list != null ){
			try {
				BaseDao dao  = BaseDao.newInstance(context);
				SQLiteDatabase db = dao.openDatabase();
				int size = list.size();
				// Walks the list from the end: for [a,b,c], c is written first and a last. All
				// rows share one open database.
				for(int i = 0; i< size; i++){
					insert(list.get(size - i - 1), db);
				}
				dao.closeDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void update(T obj, String colName, String values){
		if(obj != null ){
			try {
				BaseDao dao  = BaseDao.newInstance(context);
				SQLiteDatabase db = dao.openDatabase();
				// Every supported field is copied, so the whole row is overwritten, not only
				// changed fields.
				Field[] field = obj.getClass().getDeclaredFields();//获取实体类的所有属性，返回Field数组  
			    ContentValues cv = new ContentValues();  
			    for(Field f : field) {  
			    	try {
			    		setFieldValues(obj, cv, f);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
			    }
			    
			    // All rows whose colName equals values are updated, whether that is zero rows or
			    // many.
			    String whereClause = colName + " = ?";
			    db.update(obj.getClass().getSimpleName(), cv, whereClause, new String[]{values});   
		    
				dao.closeDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void update(T obj, String[] key, String[] values){
		if(obj != null ){
			try {
				BaseDao dao  = BaseDao.newInstance(context);
				SQLiteDatabase db = dao.openDatabase();
				Field[] field = obj.getClass().getDeclaredFields();//获取实体类的所有属性，返回Field数组  
			    ContentValues cv = new ContentValues();  
			    for(Field f : field) {  
			        try {
			        	setFieldValues(obj, cv, f);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
			    }
			    
			    String whereClause = "";
				String cn = null;
				if(key != null){
					for(int index = 0; index < key.length; index++){
						cn = key[index];
						if(index != 0)
							whereClause += " and ";
						whereClause += cn + " = ? ";
					}
				}
			    
			    // key and values must have the same length and order, since each "?" is bound
			    // positionally.
			    db.update(obj.getClass().getSimpleName(), cv, whereClause, values);   
		    
				dao.closeDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void insert(T obj, SQLiteDatabase db){
		try {
			// The insert fails inside SQLite if the class has a field type that matches no column.
			// Fields of unsupported types are simply left out of cv.
			Field[] field = obj.getClass().getDeclaredFields();//获取实体类的所有属性，返回Field数组  
			if(db != null && db.isOpen() && field != null) {    
			    ContentValues cv = new ContentValues();   
			    // 遍历所有属性  
			    for(Field f : field) {  
			        try {
						setFieldValues(obj, cv, f);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
			    }  
			    // A null nullColumnHack means a field set with no supported values makes the
			    // insert fail inside SQLite. That failure shows up only as a -1 return, which is
			    // ignored.
			    db.insert(obj.getClass().getSimpleName(), null, cv);   
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Strings are stored as-is. Numbers and booleans are stored as their string form, for example
	 * long 42 becomes "42" and boolean true becomes "true". Other types are not written.
	 */
	private void setFieldValues(Object model, ContentValues cv, Field f) throws IllegalAccessException{
		f.setAccessible(true); //设置属性是可以访问的  
	    Object val = f.get(model);//得到此属性的值  
	    // 设置键，类型，值  
	    Class<?> type = f.getType();  
	    String r = val+"";
	    String name = f.getName();
        if(String.class.equals(type)) {
        	cv.put(name, (String) val);
        } else if(Integer.class.equals(type)) {
        	cv.put(name, r);
        } else if(int.class.equals(type)) {
        	cv.put(name, r);
        } else if(Long.class.equals(type)) {
        	cv.put(name, r);
        } else if(long.class.equals(type)) {
        	cv.put(name, r);
        } else if(Double.class.equals(type)) {
        	cv.put(name, r);
        } else if(double.class.equals(type)) {
        	cv.put(name, r);
        } else if(Float.class.equals(type)) {
        	cv.put(name, r);
        } else if(float.class.equals(type)) {
        	cv.put(name, r);
        } else if(Short.class.equals(type)) {
        	cv.put(name, r);
        } else if(short.class.equals(type)) {
        	cv.put(name, r);
        } else if(Boolean.class.equals(type)) {
        	cv.put(name, r);
        } else if(boolean.class.equals(type)) {
        	cv.put(name, r);
        }  
	}
	
    /**
     * A null column value returns at once, leaving the field's default. Only String, Integer, int,
     * Long, long, Float, float, Double and double fields are converted. A malformed number throws
     * NumberFormatException, which query prints before moving on to the next field.
     */
    private void setValueByReflect(Object record,Field f, String r) throws IllegalAccessException {
    	if(r != null){
	        f.setAccessible(true); 
	        Class<String> sc = String.class;
	        Class<?> type = f.getType();
	        if(sc.equals(type)){
		    	f.set(record, r);
		    } else if(Integer.class.equals(type)) {
		    	f.set(record, Integer.valueOf(r));
		    } else if(int.class.equals(type)) {
		    	f.set(record, Integer.parseInt(r));
		    } else if(Long.class.equals(type)) {
		    	f.set(record, Long.valueOf(r));
		    } else if(long.class.equals(type)) {
		    	f.set(record, Long.parseLong(r));
		    } else if(Float.class.equals(type)) {
		    	f.set(record, Float.valueOf(r));
		    } else if(float.class.equals(type)) {
		    	f.set(record, Float.parseFloat(r));
		    } else if(Double.class.equals(type)) {
		    	f.set(record, Double.valueOf(r));
		    } else if(double.class.equals(type)) {
		    	f.set(record, Double.parseDouble(r));
		    }
    	}
    }
    
	public void remove(String tag, String id){
		try {
			BaseDao dao  = BaseDao.newInstance(context);
			SQLiteDatabase db = dao.openDatabase();
			String whereClauses = tag + " = ?" ;
			// Always deletes from the News table, whatever T is.
			db.delete(News.class.getSimpleName(), whereClauses, new String[]{id});  
		
			dao.closeDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void removeOldNews() {
		try {
			BaseDao dao  = BaseDao.newInstance(context);
			SQLiteDatabase db = dao.openDatabase();
			// Removes News rows whose p value is at or before the local time 604800 seconds (seven
			// days) ago. The comparison only works if p holds text in SQLite datetime format.
			db.execSQL("delete from News where p <= datetime('now', '-604800 seconds', 'localtime')");
			dao.closeDatabase();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Counts by fetching every matching row and reading the cursor size. Any error returns 0
	 * silently.
	 */
	public int countByChannerlId(Class c, String channelId){
		
		int count = 0;
		try {
			BaseDao dao  = BaseDao.newInstance(context);
			SQLiteDatabase db = dao.openDatabase();
			if(db != null && db.isOpen() ) {
				String sql = "select * from " + c.getSimpleName()+ " where channelID = ?";
				Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(channelId)});
				if(cursor != null) { count = cursor.getCount(); cursor.close(); }
			}
			dao.closeDatabase();
		} catch (Exception e) {
		}		
        return count;
	}
	
	public boolean isContain(Class<T> c, String[] key, String[] values){
		// Fetches at most one row (limit "0,1", ordered by _id descending) and reports whether any
		// row matches all key/value pairs.
		List<T> list = query(c, key, values, 0, 1, "_id");
		return list != null && list.size() > 0;
	}
	
	/**
	 * Accepts "n" or "n,m" with optional spaces and digits only, so negative or non-numeric limits
	 * are rejected.
	 */
	private static final Pattern sLimitPattern =
	    Pattern.compile("\\s*\\d+\\s*(,\\s*\\d+\\s*)?");
	
	/**
	 * Throws IllegalArgumentException for a HAVING without a GROUP BY, or for a limit that fails
	 * sLimitPattern. Callers here pass null for columns, groupBy and having.
	 */
	private String buildQueryString(
	          boolean distinct, String tables, String[] columns, String where,
	          String groupBy, String having, String orderBy, boolean desc ,String limit) {
	      if (TextUtils.isEmpty(groupBy) && !TextUtils.isEmpty(having)) {
	          throw new IllegalArgumentException(
	                  "HAVING clauses are only permitted when using a groupBy clause");
	      }
	      if (!TextUtils.isEmpty(limit) && !sLimitPattern.matcher(limit).matches()) {
	          throw new IllegalArgumentException("invalid LIMIT clauses:" + limit);
	      }
	
	      StringBuilder query = new StringBuilder(120);
	
	      query.append("SELECT ");
	      if (distinct) {
	          query.append("DISTINCT ");
	      }
	      if (columns != null && columns.length != 0) {
	          appendColumns(query, columns);
	      } else {
	          query.append("* ");
	      }
	      query.append("FROM ");
	      query.append(tables);
	      
	      appendClause(query, " WHERE ", where);
	      if (!TextUtils.isEmpty(groupBy)) {
	          appendClause(query, " GROUP BY ", groupBy);
	      }
	      if (!TextUtils.isEmpty(having)) {
	          appendClause(query, " HAVING ", having);
	      }
	      if (!TextUtils.isEmpty(orderBy)) {
	          appendClause(query, " ORDER BY ", orderBy);
	      }
	      // " desc " is appended straight after the ORDER BY text, so it applies to the last
	      // ordering expression.
	      if (desc) {
	    	  query.append(" desc ");
	      }
	      appendClause(query, " LIMIT ", limit);
	
	      return query.toString();
	  }
	
	private void appendColumns(StringBuilder s, String[] columns) {
	  int n = columns.length;
	
	  for (int i = 0; i < n; i++) {
	      String column = columns[i];
	
	      // Null entries are skipped. The separator depends on the index, not on whether anything
	      // was written before it.
	      if (column != null) {
	          if (i > 0) {
	              s.append(", ");
	          }
	          s.append(column);
	      }
	  }
	  // The trailing space keeps the column list apart from the following "FROM ".
	  s.append(' ');
	}
	
	/**
	* addded to help build query string
	*/
	private void appendClause(StringBuilder s, String name, String clause) {
	// Null or empty clauses add nothing, which is how an empty where string leaves out the WHERE
	// keyword.
	if (!TextUtils.isEmpty(clause)) {
	      s.append(name);
	      s.append(clause);
	  }
	}

}
