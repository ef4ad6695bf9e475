/*
 * Collects tagged JSON log entries and uploads them to a log API, either in batches or one at a
 * time. enqueue pushes tag/JSON pairs into a subject created once in the static initializer. The
 * subject's pipeline buffers the pairs, drops empty batches, groups each batch by tag into one
 * JSON object and passes the string to sendLog. send skips the queue and uploads a single entry in
 * the same tag-to-array shape.
 */
package common.utils.utils.report;

import android.support.v4.util.Pair;
import android.util.Log;

import common.utils.ChannelUtils;
import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataReporter {
    /**
     * Shared by every caller of enqueue; the SerializedSubject wrapper serializes onNext calls
     * arriving from different threads, as the Rx contract for a bare PublishSubject requires.
     */
    private static rx.subjects.Subject<Pair<String,JSONObject>, Pair<String,JSONObject>> logSubject;

    static {
        logSubject =new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
        // batch queued logs on the io scheduler: every 15 minutes or 200 entries
        logSubject
                .observeOn(rx.schedulers.Schedulers.io())
                .buffer(15*60, TimeUnit.SECONDS,200)
                .filter(s->hasData(s))
                .map(s -> toJsonGrouped(s))
                .onErrorResumeNext(rx.Observable.just((String)null))
                .subscribe(o -> sendLog(o), o -> o.printStackTrace());
    }




    /**
     * Returns false for a null list and for an empty one.
     */
    static Boolean hasData(List<Pair<String,JSONObject>> list){
        return list!=null&&list.size()>0;
    }

    /**
     * Null payloads are ignored. In debug channels the payload is also written to logcat under
     * QLOG. The upload runs on the io scheduler, and its errors are only printed.
     */
    private static void sendLog(String log){
        if(log!=null) {
            if(ChannelUtils.isDebug())Log.i("QLOG",log);
            ApiClientFactory.getApiServiceOfType(1)
                    .uploadLog(log)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(o -> consumeModel((ModelBase)o), o -> o.printStackTrace());
        }
    }

    private static void consumeModel(ModelBase s){
    }

    /**
     * Example: (DATA_REPORT,a), (imgload,b), (DATA_REPORT,c) gives
     * {"DATA_REPORT":[a,c],"imgload":[b]}. Within a tag, arrival order is kept; the order of the
     * tags follows HashMap iteration.
     */
    private static String toJsonGrouped(List<Pair<String,JSONObject>> logs){
        HashMap<String,List<JSONObject>> map=new HashMap<>();
        for (Pair<String,JSONObject> log:logs){
           if(map.get(log.first)==null){
               map.put(log.first,new ArrayList<>());
           }
            map.get(log.first).add(log.second);
        }
        JSONObject jobj=new JSONObject();
        try {
            for (String key:map.keySet()){
                jobj.put(key,toJsonArray(map.get(key)));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jobj.toString();
    }

    private static JSONArray toJsonArray(List<JSONObject> objs){
        JSONArray jarr=new JSONArray();
        for(JSONObject obj:objs){
            jarr.put(obj);
        }
        return jarr;
    }

    /**
     * Wraps the one object in a one-element array under its tag, so a single send has the same
     * shape as a grouped batch.
     */
    private static String toJsonSingle(Pair<String,JSONObject> log){
        JSONObject jobj=new JSONObject();
        try {
            jobj.put(log.first,new JSONArray().put(log.second));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jobj.toString();
    }

    public static void enqueue(Pair<String,JSONObject> log){
        // Null pairs are dropped here rather than being pushed into the pipeline.
        if(log==null||logSubject==null)return;
        logSubject.onNext(log);
    }

    /**
     * Bypasses the buffer: the entry is serialized on the calling thread and uploaded right away.
     */
    public static void send(Pair<String,JSONObject> log){
        if(log!=null) {
            sendLog(toJsonSingle(log));
        }
    }

}
