/*
 * Wraps a Realm database in a generic helper whose subclasses supply only the configuration
 * through getRealmConfig. Callers describe filters as SelectionArgs and an optional SortArgs, and
 * querySelections turns each filter into a condition on one RealmQuery, with chained conditions
 * combined as AND. Most operations come in two forms. One opens its own Realm, runs the work
 * (writes inside executeTransaction), prints any Throwable and closes the instance in finally. The
 * other takes the caller's Realm and leaves transactions and closing to the caller.
 */
package common.utils.db;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public abstract class RealmDbHelper<T extends RealmObject> {
    /**
     * Field name and direction passed to findAllSorted; the one-argument constructor sorts
     * ascending.
     */
    public static class SortArgs{
        String filedName;
        Sort sort;

        public SortArgs(String filedName, Sort sort) {
            this.filedName = filedName;
            this.sort = sort;
        }

        public SortArgs(String filedName) {
            this(filedName,Sort.ASCENDING);
        }
    }

    /**
     * One filter: type picks the comparison and filedValue is the operand, which ISNULL ignores;
     * the operand's runtime class decides which typed query overload is used.
     */
    public static class SelectionArgs{
        String filedName;
        SelectionType type;
        Object filedValue;
        public SelectionArgs(SelectionType type,String filedName,Object filedValue){
            this.filedName=filedName;
            this.type=type;
            this.filedValue=filedValue;
        }
    }

    /**
     * getValue exposes a numeric code per kind, but the filtering code compares the enum constants
     * themselves.
     */
    public enum SelectionType {
        LESSTHAN(0),
        EQUALTO(1),
        GREATERTHAN(2),
        ISNULL(3);

        private final int value;

        private SelectionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    protected abstract RealmConfiguration getRealmConfig();

    /**
     * A null argument is ignored, and failures are printed and swallowed, so the caller cannot
     * tell whether the write happened.
     */
    public void insertOrReplace(final T data) {
        if(data==null){
            return;
        }
        Realm realm= null;
        try{
           realm= Realm.getInstance(getRealmConfig());
           // executeTransaction commits when the lambda returns and rolls back if it throws; the
           // lambda goes through the Realm-taking overload, so both paths share one write step.
           realm.executeTransaction((r)->{insertOrReplace(r,data);});
        }catch(Throwable e){
            e.printStackTrace();
        }
        finally {
            if(realm!=null){
                realm.close();
            }
        }
    }

    /**
     * Must run inside a write transaction on realm; insertOrUpdate returns nothing, so data itself
     * stays as the caller passed it.
     */
    public void insertOrReplace(Realm realm,final T data) {
        realm.insertOrUpdate(data);
    }

    /**
     * Returns true only when the transaction completes; null data returns false at once.
     */
    public boolean delete(final T data){
        if(data==null){
            return false;
        }
        boolean result=false;
        Realm realm=null;
        try{
            realm= Realm.getInstance(getRealmConfig());
            realm.executeTransaction((r)->{delete(r,data);});
            result=true;
        }catch (Throwable e){
            e.printStackTrace();
        }
        finally {
            if(realm!=null){
                realm.close();
            }
        }
        return result;
    }

    /**
     * realm is not used: the object removes itself from the Realm that manages it, so data must be
     * a managed object and a write transaction must be open there.
     */
    public void delete(Realm realm,final T data){
        data.deleteFromRealm();
    }

    /**
     * Only String, Boolean, Integer and Long values add a condition; null or any other type adds
     * nothing, so that filter matches every row. Example: equalTo(q, "id", 5L) picks the Long
     * overload.
     */
    private void equalTo(RealmQuery<T> where,String filed,Object value){
        if(value instanceof String){
            where.equalTo(filed,(String)value);
        }
        else if(value instanceof Boolean){
            where.equalTo(filed,(Boolean)value);
        }
        else if(value instanceof Integer){
            where.equalTo(filed,(Integer)value);
        }
        else if(value instanceof Long){
            where.equalTo(filed,(Long)value);
        }
    }

    /**
     * Only Long and Integer operands add a condition; greaterThan below uses the same dispatch.
     */
    private void lessThan(RealmQuery<T> where,String filed,Object value){
        if(value instanceof Long){
            where.lessThan(filed,(Long)value);
        }
        else if(value instanceof Integer){
            where.lessThan(filed,(Integer)value);
        }
    }

    private void greaterThan(RealmQuery<T> where,String filed,Object value){
        if(value instanceof Long){
            where.greaterThan(filed,(Long)value);
        }
        else if(value instanceof Integer){
            where.greaterThan(filed,(Integer)value);
        }
    }

    /**
     * Conditions are appended in argument order to the same query; with no selections the query
     * matches every row of the class.
     */
    private void querySelections(RealmQuery<T> query,SelectionArgs... selections){
        for(SelectionArgs sel : selections){
            if(sel.type.equals(SelectionType.EQUALTO)){
                this.equalTo(query,sel.filedName,sel.filedValue);
            }
            else if(sel.type.equals(SelectionType.LESSTHAN)){
                this.lessThan(query,sel.filedName,sel.filedValue);
            }
            else if(sel.type.equals(SelectionType.GREATERTHAN)){
                this.greaterThan(query,sel.filedName,sel.filedValue);
            }
            else if(sel.type.equals(SelectionType.ISNULL)){
                query.isNull(sel.filedName);
            }
        }
    }

    /**
     * Returns live objects owned by realm, only collected into a plain ArrayList, so they stay
     * usable only while realm is open on this thread. A null realm yields an empty list rather
     * than null.
     */
    public List<T> queryAllBySelection(Realm realm,Class<T> clazz,SortArgs sort,SelectionArgs... selections){
        List<T> result =new ArrayList<T>();
        if(realm!=null) {
            RealmQuery<T> query = realm.where(clazz);
            querySelections(query,selections);
            RealmResults<T> datas=null;
            if(sort==null) {
                datas = query.findAll();
            }
            else {
                // With SortArgs("time") the oldest row comes first, since the one-argument
                // constructor chooses ascending.
                datas = query.findAllSorted(sort.filedName, sort.sort);
            }
            for (T data : datas) {
                result.add(data);
            }
        }
        return result;
    }

    /**
     * Returns null when anything throws, but an empty list when nothing matches. The list goes
     * through realm.copyFromRealm before the realm is closed.
     */
    public List<T> queryAllBySelection(Class<T> clazz,SortArgs sort,SelectionArgs... selections){
        Realm realm=null;
        List<T> result=null;
        try{
            realm= Realm.getInstance(getRealmConfig());
            List<T> datas=queryAllBySelection(realm,clazz,sort,selections);
            result=realm.copyFromRealm(datas);
        }catch (Throwable e){
            e.printStackTrace();
        }
        finally {
            if(realm!=null){
                realm.close();
            }
        }
        return result;
    }

    /**
     * Returns null when nothing matches. Otherwise only the first match in query order goes
     * through realm.copyFromRealm.
     */
    public T queryBySelection(Realm realm,Class<T> clazz,SelectionArgs... selections){
        RealmQuery<T> query = realm.where(clazz);
        querySelections(query,selections);
        T first = query.findFirst();
        if(first==null){
            return null;
        }
        return realm.copyFromRealm(first);
    }

    /**
     * Returns null both when nothing matches and when anything throws; the object is already
     * detached by the Realm-taking overload, so it stays readable after the instance closes.
     */
    public T queryBySelection(Class<T> clazz,SelectionArgs... selections) {
        Realm realm=null;
        T data=null;
        try{
            realm= Realm.getInstance(getRealmConfig());
            data=queryBySelection(realm,clazz,selections);
        }catch (Throwable e){
            e.printStackTrace();
        }
        finally {
            if(realm!=null){
                realm.close();
            }
        }
        return data;
    }

    /**
     * The inner boolean is discarded, so this returns true whenever the transaction completes,
     * even if no row matched; false means something threw.
     */
    public boolean deleteBySelection(Class<T> clazz,SelectionArgs... selections){
        Realm realm=null;
        boolean result = false;
        try{
            realm= Realm.getInstance(getRealmConfig());
            realm.executeTransaction((r)->{deleteBySelection(r,clazz,selections);});
            result=true;
        }catch (Throwable e){
            e.printStackTrace();
        }
        finally {
            if(realm!=null){
                realm.close();
            }
        }
        return result;
    }

    /**
     * Must run inside a write transaction; returns whether any row matched and was removed.
     */
    public boolean deleteBySelection(Realm realm,Class<T> clazz,SelectionArgs... selections){
        RealmQuery<T> query = realm.where(clazz);
        querySelections(query,selections);
        RealmResults<T> data = query.findAll();
        if(data.size()==0){
            return false;
        }
        else{
            data.deleteAllFromRealm();
            return true;
        }
    }

    /**
     * Returns 0 both for no matches and on failure, so callers cannot tell the two apart.
     */
    public long count(Class<T> clazz,SelectionArgs... selections){
        Realm realm=null;
        long count=0;
        try{
            realm= Realm.getInstance(getRealmConfig());
            RealmQuery<T> query = realm.where(clazz);
            querySelections(query,selections);
            count = query.count();
        }catch (Throwable e){
            e.printStackTrace();
        }
        finally {
            if(realm!=null){
                realm.close();
            }
        }
        return count;
    }

    /**
     * Returns false from the catch block; the finally block still closes the instance before that
     * value reaches the caller.
     */
    public boolean deleteAll(Class<T> clazz){
        Realm realm=null;
        try{
            realm= Realm.getInstance(getRealmConfig());
            realm.executeTransaction((r)->{
                RealmResults<T> all = r.where(clazz).findAll();
                if(all.size()!=0) {
                    all.deleteAllFromRealm();
                }
            });
        }catch (Throwable e){
            e.printStackTrace();
            return false;
        }
        finally {
            if(realm!=null){
                realm.close();
            }
        }
        return true;
    }
}
