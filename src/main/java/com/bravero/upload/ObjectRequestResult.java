/*
 * Holds an upload session as returned by the object request: identifiers, file name and size,
 * block counts, a commit URL, and a list of BlockHeads. Each head says where its next POST goes
 * and which byte range it covers, and OssUploader uploads each head on its own thread. parse and
 * toJson use the same keys, so the session can be saved after each block and reloaded to resume.
 * Heads are changed in place during an upload, and finishNum counts successful block posts.
 */
package com.bravero.upload;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjectRequestResult {
    public String tid;
    public int scid;
    public String bucket;
    public String fileName;
    public long fileSize;
    public int parallel;
    public String createTime;
    /**
     * Server-given total, used as the denominator of the progress ratio.
     */
    public int blockNum;
    public int finishNum;
    public String commitUrl;
    public List<ObjectRequestResult.BlockHead> blockHeads;

    public static class BlockHead {
        public boolean lastBlock;
        public String nextBlockUrl;
        public int bid;
        public long begin;
        public long end;

        /**
         * putOpt skips null values, so bid, begin and end are left out when they are 0; parse
         * reads a missing one as 0.
         */
        public String toJson() {
            // A null nextBlockUrl is also left out, and ObjectRequestResult.parse then rejects the
            // whole result, because it reads next_block_url with getString.
            String ret = "";
            JSONObject jo = new JSONObject();
            try {
                jo.putOpt("is_last_block", lastBlock)
                        .putOpt("next_block_url", nextBlockUrl)
                        .putOpt("bid", bid == 0 ? null : bid)
                        .putOpt("begin", begin == 0 ? null : begin)
                        .putOpt("end", end == 0 ? null : end);
                ret = jo.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return ret;
        }
    }

    /**
     * Returns null for null input, malformed JSON, or any missing required key. getJSONArray
     * throws when "block_heads" is absent, so it is required too. finish_num and a block head's
     * bid, begin and end are optional and default to 0.
     */
    public static ObjectRequestResult parse(String objectRequestStr) {
        if (null == objectRequestStr) {
            return null;
        }

        ObjectRequestResult ret = new ObjectRequestResult();
        try {
            // Keys are read in order, so the first missing or mistyped one stops parsing and the
            // partial object is discarded.
            JSONObject jo = new JSONObject(objectRequestStr);

            ret.tid = jo.getString("tid");
            ret.scid = jo.getInt("scid");
            ret.bucket = jo.getString("bucket");
            ret.fileName = jo.getString("fname");
            ret.fileSize = jo.getLong("fsize");
            ret.parallel = jo.getInt("parallel");
            ret.createTime = jo.getString("ctime");
            ret.blockNum = jo.getInt("block_num");
            if (jo.has("finish_num")) {
                ret.finishNum = jo.getInt("finish_num");
            }
            ret.commitUrl = jo.getString("commit_url");

            JSONArray jsonArray = jo.getJSONArray("block_heads");
            if (null != jsonArray) {
                List<ObjectRequestResult.BlockHead> blockHeads = new ArrayList<>();
                int size = jsonArray.length();
                // Each entry must be an object that has is_last_block and next_block_url.
                for (int i = 0; i < size; i++) {
                    ObjectRequestResult.BlockHead blockHead = new ObjectRequestResult.BlockHead();
                    blockHead.lastBlock = jsonArray.getJSONObject(i).getBoolean("is_last_block");
                    blockHead.nextBlockUrl = jsonArray.getJSONObject(i).getString("next_block_url");
                    blockHead.bid = jsonArray.getJSONObject(i).optInt("bid");
                    blockHead.begin = jsonArray.getJSONObject(i).optLong("begin");
                    blockHead.end = jsonArray.getJSONObject(i).optLong("end");
                    blockHeads.add(blockHead);
                }

                ret.blockHeads = blockHeads;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ret = null;
        }

        return ret;
    }

    /**
     * blockHeads must be non-null, as parse leaves it. Each head is serialised through its own
     * toJson string and parsed back into a JSONObject. Primitive fields, including finish_num, are
     * always written, while null strings are left out, which would make parse fail on this output.
     */
    public String toJson() {
        String ret = "";
        JSONObject jo = new JSONObject();
        try {
            JSONArray blockHeadsJo = new JSONArray();
            for (int i = 0; i < blockHeads.size(); i++) {
                blockHeadsJo.put(new JSONObject(blockHeads.get(i).toJson()));
            }
            jo.putOpt("tid", tid)
                    .putOpt("scid", scid)
                    .putOpt("bucket", bucket)
                    .putOpt("fname", fileName)
                    .putOpt("fsize", fileSize)
                    .putOpt("parallel", parallel)
                    .putOpt("ctime", createTime)
                    .putOpt("block_num", blockNum)
                    .putOpt("finish_num", finishNum)
                    .putOpt("commit_url", commitUrl)
                    .putOpt("block_heads", blockHeadsJo);

            ret = jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

}
