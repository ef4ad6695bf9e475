/*
 * Caches news items per channel in the news Realm, converting between RefactorNewsItemModel and
 * its database form through Model2DbModel and DbModel2Model. Most static methods delegate to one
 * shared helper created at class load. SaveChannelList merges a fresh list into a channel in one
 * transaction: it drops rows dated after now, stores each item with its nested child items, then
 * deletes whole uuid groups, oldest first, until the channel is under MAX_COUNT_CHANNEL_NEWS rows.
 * QueryByChannel reads back only top-level rows, newest first.
 */
package common.utils.db;

import android.text.TextUtils;

import common.utils.model.RefactorNewsItemModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class RefactorNewsItemDbHelper extends RealmDbHelper<RefactorNewsItemDbModel> {
    /**
     * Trimming keeps the channel's row count below this; child rows count too, since they carry
     * the parent's channel.
     */
    private static final int MAX_COUNT_CHANNEL_NEWS = 30;
    /**
     * Shared by the static methods that go through the helper; the static initializer creates it
     * before any of them can run.
     */
    private static RefactorNewsItemDbHelper sHelper=null;

    static {
        sHelper=new RefactorNewsItemDbHelper();
    }

    @Override
    protected RealmConfiguration getRealmConfig() {
        return RealmConfig.sNewsRealmConfig;
    }

    /**
     * A null conversion result skips the write, so input that Model2DbModel rejects is never
     * stored.
     */
    public static void InsertOrReplace(RefactorNewsItemModel data){
        RefactorNewsItemDbModel rData = RefactorNewsItemDbModel.Model2DbModel(data);
        if(rData!=null){
            sHelper.insertOrReplace(rData);
        }
    }

    public static boolean Delete(RefactorNewsItemModel data){
        RefactorNewsItemDbModel rData = RefactorNewsItemDbModel.Model2DbModel(data);
        if(rData!=null){
            // Deletes every row whose id equals the converted item's id, whatever its channel, and
            // returns true even when none matched.
            return sHelper.deleteBySelection(RefactorNewsItemDbModel.class,new SelectionArgs(SelectionType.EQUALTO,"id", rData.getId()));
        }
        return false;
    }

    /**
     * Returns the first row matching both gid and channel, converted; with no match DbModel2Model
     * receives null. A null gid or channel adds no condition for that field.
     */
    public static RefactorNewsItemModel QueryByGid(String gid,String channel){
        RefactorNewsItemDbModel rData = sHelper.queryBySelection(RefactorNewsItemDbModel.class,
                new SelectionArgs(SelectionType.EQUALTO,"gid", gid),
                new SelectionArgs(SelectionType.EQUALTO,"channel",channel));
        return RefactorNewsItemDbModel.DbModel2Model(rData);
    }

    public static RefactorNewsItemModel QueryByGid(String gid){
        RefactorNewsItemDbModel rData = sHelper.queryBySelection(RefactorNewsItemDbModel.class,
                new SelectionArgs(SelectionType.EQUALTO,"gid", gid));
        return RefactorNewsItemDbModel.DbModel2Model(rData);
    }

    /**
     * Keeps rows of the channel dated before now that have no parentGid, so child items and
     * future-dated rows are left out; newest come first. A failed query yields an empty list.
     */
    public static List<RefactorNewsItemModel> QueryByChannel(String channel){
        List<RefactorNewsItemDbModel> list = sHelper.queryAllBySelection(RefactorNewsItemDbModel.class,
                new SortArgs("time",Sort.DESCENDING),
                new SelectionArgs(SelectionType.EQUALTO,"channel",channel),
                new SelectionArgs(SelectionType.LESSTHAN,"time",System.currentTimeMillis()),
                new SelectionArgs(SelectionType.ISNULL,"parentGid",null));
        List<RefactorNewsItemModel> result = new ArrayList<>();
        if(list!=null){
            for(RefactorNewsItemDbModel data : list){
                result.add(RefactorNewsItemDbModel.DbModel2Model(data));
            }
        }
        return result;
    }

    /**
     * A null or empty list leaves the channel untouched. All steps run on one instance between
     * realm.beginTransaction and realm.commitTransaction; if anything throws,
     * realm.cancelTransaction runs instead of realm.commitTransaction.
     */
    public static void SaveChannelList(String channel,List<RefactorNewsItemModel> list){
        if(list==null||list.size()==0){
            return;
        }
        Realm realm=null;
        try{
            realm= Realm.getInstance(RealmConfig.sNewsRealmConfig);
            realm.beginTransaction();
            // Because this delete runs before the inserts, only rows already stored with a time
            // later than now are removed, and new rows from list survive it.
            sHelper.deleteBySelection(realm,RefactorNewsItemDbModel.class,
                    new SelectionArgs(SelectionType.EQUALTO,"channel",channel),
                    new SelectionArgs(SelectionType.GREATERTHAN,"time",System.currentTimeMillis()));

            List<RefactorNewsItemDbModel> dbModelList= new ArrayList<>();
            for(RefactorNewsItemModel model : list){
                RefactorNewsItemDbModel dbModel = RefactorNewsItemDbModel.Model2DbModel(model);
                dbModelList.add(dbModel);
                // getChildList stamps each child with the parent's uuid, channel, time and gid
                // before conversion, so a parent and its children form one uuid group sharing one
                // time.
                List<RefactorNewsItemModel> childList = getChildList(model);
                if(childList!=null){
                    for(RefactorNewsItemModel childModel : childList){
                        RefactorNewsItemDbModel child = RefactorNewsItemDbModel.Model2DbModel(childModel);
                        dbModelList.add(child);
                    }
                }
            }
            for(RefactorNewsItemDbModel data : dbModelList){
                sHelper.insertOrReplace(realm,data);
            }
            // Trim the channel by removing the oldest uuid group until under the limit
            for(long count =sHelper.count(RefactorNewsItemDbModel.class,
                        new SelectionArgs(SelectionType.EQUALTO,"channel",channel));
                    count>=MAX_COUNT_CHANNEL_NEWS;
                    count =sHelper.count(RefactorNewsItemDbModel.class,
                            new SelectionArgs(SelectionType.EQUALTO,"channel",channel))) {
                // Example: with 31 rows whose three oldest share uuid A, group A is deleted,
                // leaving 28, and the count check ends the loop; a larger excess removes further
                // groups one pass each.
                List<RefactorNewsItemDbModel> otherUuids =
                        sHelper.queryAllBySelection(realm,RefactorNewsItemDbModel.class,
                                new SortArgs("time"),
                                new SelectionArgs(SelectionType.EQUALTO,"channel",channel));
                if(otherUuids.size()==0){
                    break;
                }
                // The empty start value makes the oldest row seed the group; scanning stops at the
                // first row with another uuid, so only the leading run of equal uuids is taken.
                String uuid="";
                List<RefactorNewsItemDbModel> needDeleteParent=new ArrayList<>();
                for (RefactorNewsItemDbModel data : otherUuids) {
                    if(TextUtils.isEmpty(uuid)){
                        uuid=data.getUuid();
                        needDeleteParent.add(data);
                    }
                    else if(data.getUuid().equals(uuid)){
                        needDeleteParent.add(data);
                    }
                    else{
                        break;
                    }
                }
                for (RefactorNewsItemDbModel model : needDeleteParent) {
                    // These rows are still managed by realm, so deleting them works inside the
                    // open transaction.
                    sHelper.delete(realm,model);
                }
            }
            realm.commitTransaction();
        }catch(Throwable e){
            if(realm!=null){
                // Rolls back every delete and insert above, leaving the channel as it was before
                // the call.
                realm.cancelTransaction();
            }
            e.printStackTrace();
        }
        finally {
            if(realm!=null){
                realm.close();
            }
        }
    }

    /*
    *还未缓存的zmjson的新闻
    * */
    public static List<RefactorNewsItemModel> QueryNeedCacheZmItems(String[] gids){
        Realm realm=null;
        List<RefactorNewsItemModel> resultList=null;
        // Returns null when gids is null or empty; otherwise a list that stays empty if nothing
        // matches or the query throws.
        if(gids!=null&&gids.length>0) {
            resultList=new ArrayList<RefactorNewsItemModel>();
            try{
                realm= Realm.getInstance(RealmConfig.sNewsRealmConfig);
                // This keeps rows whose gid is among gids, adding the isNull condition on zm_json for
                // news whose zm_json is still to be cached.
                RealmResults<RefactorNewsItemDbModel> result= realm.where(RefactorNewsItemDbModel.class).in("gid",gids).isNull("zm_json").findAll();
                if(result.size()>0) {
                    for (int i = 0; i < result.size(); ++i) {
                        // Conversion reads the managed rows, so it has to finish before finally
                        // closes the instance.
                        RefactorNewsItemModel model = RefactorNewsItemDbModel.DbModel2Model(result.get(i));
                        resultList.add(model);
                    }
                }
            }catch(Throwable e){
                // Only a read runs here, so the isInTransaction check stops cancelTransaction from
                // being called with no transaction open.
                if(realm!=null&&realm.isInTransaction()){
                    realm.cancelTransaction();
                }
                e.printStackTrace();
            }
            finally {
                if(realm!=null){
                    realm.close();
                }
            }
        }
        return resultList;
    }

    /**
     * Returns the parent's own nested news list, not a copy, after setting fields on each child,
     * so the caller's models are changed; null when there are no nested items.
     */
    private static List<RefactorNewsItemModel> getChildList(RefactorNewsItemModel model){
        List<RefactorNewsItemModel> resultList =null;
        if(model.getData()!=null && model.getData().getNews()!=null && model.getData().getNews().size()>0){
            resultList =model.getData().getNews();
            for(RefactorNewsItemModel child : resultList){
                child.setUuid(model.getUuid());
                child.setChannel(model.getChannel());
                child.setTime(model.getTime());
                child.setParentGid(model.getGid());
            }
        }
        return resultList;
    }
}
