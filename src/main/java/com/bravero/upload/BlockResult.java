/*
 * Parses the server's JSON reply to one block upload into public fields that OssUploader copies
 * into the matching block head. Every key is optional, and an absent one keeps its default of
 * false, null or 0. Malformed JSON, or a key of the wrong type, is printed and the fields read so
 * far are returned, so parse never returns null.
 */
package com.bravero.upload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * file block result
 */

public class BlockResult {
    public String nextBlockUrl;
    public boolean lastBlock;
    public int bid;
    public long begin;
    public long end;
    public String tid;

    public static BlockResult parse(String blockUploadResult) {
        BlockResult ret = new BlockResult();
        try {
            JSONObject jo = new JSONObject(blockUploadResult);
            if (jo.has("is_last_block")) {
                ret.lastBlock = jo.getBoolean("is_last_block");
            }
            if (jo.has("next_block_url")) {
                ret.nextBlockUrl = jo.getString("next_block_url");
            }
            if (jo.has("tid")) {
                ret.tid = jo.getString("tid");
            }
            if (jo.has("bid")) {
                ret.bid = jo.getInt("bid");
            }
            if (jo.has("begin")) {
                ret.begin = jo.getLong("begin");
            }
            if (jo.has("end")) {
                ret.end = jo.getLong("end");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }
}
