/*
 * Keeps a per-type history of read news items in the read-items Realm, with each row keyed by gid
 * and each type trimmed once it holds more than 1000 rows. All public methods are static and share
 * one helper instance configured with RealmConfig.sReadRealmConfig, so RealmConfig.config has to
 * run first. Items go in and come out as RefactorNewsItemModel, converted by ReadNewsItemDbModel.
 */
package common.utils.db;

import common.utils.model.RefactorNewsItemModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class ReadNewsItemDbHelper extends RealmDbHelper<ReadNewsItemDbModel> {
    private static ReadNewsItemDbHelper sHelper = new ReadNewsItemDbHelper();
    private static final int MAX_TYPE_COUNT = 1000;

    public static void InsertOrReplace(RefactorNewsItemModel model) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfig.sReadRealmConfig);
            realm.beginTransaction();
            ReadNewsItemDbModel readNewsItemDbModel = ReadNewsItemDbModel.Model2DbModel(model);
            // A null model, or one with an empty gid, converts to null; the open transaction is
            // cancelled before returning, and the finally block still closes the Realm.
            if (readNewsItemDbModel == null) {
                realm.cancelTransaction();
                return;
            }
            realm.insertOrUpdate(readNewsItemDbModel);

            // Drop one entry once this type holds more than MAX_TYPE_COUNT items
            long count = sHelper.count(ReadNewsItemDbModel.class, new RealmDbHelper.SelectionArgs(RealmDbHelper.SelectionType.EQUALTO, "type", model.getType()));
            // Example: if the type holds 1001 rows, the first row of the readTime-sorted list is
            // deleted, leaving 1000; each call removes at most one row.
            if (count > MAX_TYPE_COUNT) {
                List<ReadNewsItemDbModel> deleteList = sHelper.queryAllBySelection(realm, ReadNewsItemDbModel.class,
                        new RealmDbHelper.SortArgs("readTime"),
                        new RealmDbHelper.SelectionArgs(RealmDbHelper.SelectionType.EQUALTO, "type", Integer.valueOf(model.getType())));
                if (deleteList.size() != 0) {
                    sHelper.delete(realm, deleteList.get(0));
                }
            }

            realm.commitTransaction();
        } catch (Throwable e) {
            // Any failure, including one during the trim, rolls back the whole transaction, so the
            // inserted row is discarded as well; the error is only printed, not rethrown.
            if (realm != null) {
                realm.cancelTransaction();
            }
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static RefactorNewsItemModel QueryByGid(String gid){
        ReadNewsItemDbModel readNewsItemDbModel = sHelper.queryBySelection(ReadNewsItemDbModel.class,
                new RealmDbHelper.SelectionArgs(RealmDbHelper.SelectionType.EQUALTO, "gid", gid));
        // Returns null when no row matches, because DbModel2Model returns null for a null row or
        // an empty extraJson.
        return ReadNewsItemDbModel.DbModel2Model(readNewsItemDbModel);
    }

    public static boolean Delete(RefactorNewsItemModel model) {
        // The conversion reuses the null and empty-gid checks, so such models return false without
        // touching the database.
        ReadNewsItemDbModel realmModel = ReadNewsItemDbModel.Model2DbModel(model);
        if (realmModel != null) {
            return sHelper.deleteBySelection(ReadNewsItemDbModel.class, new RealmDbHelper.SelectionArgs(RealmDbHelper.SelectionType.EQUALTO, "gid", realmModel.getGid()));
        }
        return false;
    }

    public static List<RefactorNewsItemModel> QueryAllByType(int type) {
        List<ReadNewsItemDbModel> results = sHelper.queryAllBySelection(ReadNewsItemDbModel.class,
                new RealmDbHelper.SortArgs("readTime", Sort.DESCENDING),
                new RealmDbHelper.SelectionArgs(RealmDbHelper.SelectionType.EQUALTO, "type", Integer.valueOf(type)));
        List<RefactorNewsItemModel> modelList = new ArrayList<>();
        if (results != null) {
            for (ReadNewsItemDbModel r : results) {
                // A row with an empty extraJson converts to null, so the list can hold null
                // entries; rows come newest readTime first.
                modelList.add(ReadNewsItemDbModel.DbModel2Model(r));
            }
        }
        return modelList;
    }

    public static boolean clean() {
        return sHelper.deleteAll(ReadNewsItemDbModel.class);
    }

    public static boolean DeleteByType(int type) {
        return sHelper.deleteBySelection(ReadNewsItemDbModel.class,
                new RealmDbHelper.SelectionArgs(RealmDbHelper.SelectionType.EQUALTO, "type", Integer.valueOf(type)));
    }

    @Override
    protected RealmConfiguration getRealmConfig() {
        return RealmConfig.sReadRealmConfig;
    }
}
