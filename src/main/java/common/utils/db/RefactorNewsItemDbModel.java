/*
 * Converts news items to and from a Realm record for local storage. Model2DbModel copies selected
 * fields into their own columns and also serializes the whole model with Gson into extraJson.
 * DbModel2Model rebuilds the model from extraJson alone, so the separate columns are not used to
 * restore a model.
 */
package common.utils.db;

import android.text.TextUtils;

import com.google.gson.Gson;

import common.utils.model.RefactorNewsItemModel;

import io.realm.RealmObject;

public class RefactorNewsItemDbModel extends RealmObject
{
	private String id;

	private String gid;

	private String channel;

	private String uuid;

	private Long time;

	/**
	 * Holds the item's data is_stick value, or 0 when the model has no data object.
	 */
	private Integer isStick;

	private String parentGid;

	/**
	 * Gson JSON of the entire source model; this is the only field DbModel2Model reads back.
	 */
	private String extraJson;

	private String zm_json;

	public void setZm_json(String zm_json) {
		this.zm_json=zm_json;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public Integer getIsStick() {
		return isStick;
	}

	public void setIsStick(Integer isStick) {
		this.isStick = isStick;
	}

	public String getExtraJson() {
		return extraJson;
	}

	public void setExtraJson(String extraJson) {
		this.extraJson = extraJson;
	}

	public String getParentGid() {
		return parentGid;
	}

	public void setParentGid(String parentGid) {
		this.parentGid = parentGid;
	}

	/**
	 * Realm needs a public no-argument constructor to create managed instances.
	 */
	public RefactorNewsItemDbModel(){}

	public static RefactorNewsItemDbModel Model2DbModel(RefactorNewsItemModel newsItemModel){
		// A null model or an empty gid yields null instead of a record, because gid is the base of
		// the id. For example, gid "123" with channel "news" gives id "123news", and gid "123"
		// with no channel gives "123".
		if (newsItemModel == null || TextUtils.isEmpty(newsItemModel.getGid())) {
			return null;
		}

		RefactorNewsItemDbModel dbModel = new RefactorNewsItemDbModel();

		// The id combines gid and channel so the same item can be stored once per channel
		dbModel.setId(newsItemModel.getGid() + (TextUtils.isEmpty(newsItemModel.getChannel()) ? "" : newsItemModel.getChannel()));
		// Falls back to 0 when data is null, so isStick is never null for converted records.
		dbModel.setIsStick(newsItemModel.getData() != null ? newsItemModel.getData().getIs_stick() : 0);
		dbModel.setTime(newsItemModel.getTime());
		dbModel.setChannel(newsItemModel.getChannel());
		dbModel.setGid(newsItemModel.getGid());
		dbModel.setUuid(newsItemModel.getUuid());
		dbModel.setParentGid(newsItemModel.getParentGid());
		dbModel.setZm_json(newsItemModel.getZm_json());

		Gson gson = new Gson();

		// Every field of the model, including the ones copied above, is kept in this JSON copy.
		String json = gson.toJson(newsItemModel);
		dbModel.setExtraJson(json);

		return dbModel;
	}

	public static RefactorNewsItemModel DbModel2Model(RefactorNewsItemDbModel newsItemDbModel){
		// Returns null when no JSON was stored, because the columns alone cannot rebuild a model.
		if (newsItemDbModel == null || TextUtils.isEmpty(newsItemDbModel.getExtraJson())) {
			return null;
		}

		Gson gson = new Gson();
		return gson.fromJson(newsItemDbModel.getExtraJson(), RefactorNewsItemModel.class);
	}


}
