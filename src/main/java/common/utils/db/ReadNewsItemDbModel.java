/*
 * Realm row for one read news item. gid, readTime and type are stored as separate columns for
 * lookup and sorting, while the whole RefactorNewsItemModel is kept as Gson JSON in extraJson.
 * Model2DbModel and DbModel2Model convert in each direction. Every getter and setter goes through
 * the realmGet$ and realmSet$ accessors, which Realm's generated proxy overrides on managed
 * objects.
 */
package common.utils.db;

import android.text.TextUtils;

import com.google.gson.Gson;

import common.utils.model.RefactorNewsItemModel;

import io.realm.RealmObject;
import io.realm.ReadNewsItemDbModelRealmProxyInterface;

public class ReadNewsItemDbModel extends RealmObject implements ReadNewsItemDbModelRealmProxyInterface {
    private String gid;
    private Long readTime;
    private int type;
    private String extraJson;

    public ReadNewsItemDbModel() {
        // readTime starts at 0 rather than null; Model2DbModel overwrites it with the model's
        // value.
        setReadTime(0L);
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public int getType() {
        return realmGet$type();
    }

    public String getGid() {
        return realmGet$gid();
    }

    public void setGid(String gid) {
        realmSet$gid(gid);
    }

    public Long getReadTime() {
        return realmGet$readTime();
    }

    public void setReadTime(Long readTime) {
        realmSet$readTime(readTime);
    }

    public String getExtraJson() {
        return realmGet$extraJson();
    }

    public void setExtraJson(String extraJson) {
        realmSet$extraJson(extraJson);
    }

    public static ReadNewsItemDbModel Model2DbModel(RefactorNewsItemModel model) {
        // Items without a gid are rejected because gid is the primary key in the read schema.
        if (model != null && !TextUtils.isEmpty(model.getGid())) {
            ReadNewsItemDbModel readNewsItemDbModel = new ReadNewsItemDbModel();
            readNewsItemDbModel.setGid(model.getGid());
            readNewsItemDbModel.setReadTime(model.getReadTime());
            readNewsItemDbModel.setType(model.getType());
            Gson gson = new Gson();

            // The full model is serialized, so fields that have no column of their own survive the
            // round trip.
            readNewsItemDbModel.setExtraJson(gson.toJson(model));
            return readNewsItemDbModel;
        }
        return null;
    }

    public static RefactorNewsItemModel DbModel2Model(ReadNewsItemDbModel readNewsItemDbModel) {
        // Only extraJson is read back; the gid, readTime and type columns are ignored, and a row
        // with an empty extraJson gives null.
        if (readNewsItemDbModel != null && !TextUtils.isEmpty(readNewsItemDbModel.getExtraJson())) {
            Gson gson = new Gson();
            return gson.fromJson(readNewsItemDbModel.getExtraJson(), RefactorNewsItemModel.class);
        }
        return null;
    }

    @Override
    public String realmGet$extraJson() {
        return extraJson;
    }

    @Override
    public String realmGet$gid() {
        return gid;
    }

    @Override
    public Long realmGet$readTime() {
        return readTime;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$extraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    @Override
    public void realmSet$gid(String gid) {
        this.gid = gid;
    }

    @Override
    public void realmSet$readTime(Long readTime) {
        this.readTime = readTime;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
}
