/*
 * Holds upload policy settings and serializes them to a JSON string.
 */
package com.bravero.upload;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPolicy {


    public String bucket;          //字符串，资源的目标空间
    public String objectName;          //字符串，资源的目标位置名称
    public String fileHash;        //字符串，资源校验码
    public long fileSize;          //长整型，资源长度
    public int parallel;            //整型，并行上传的并发度
    public long deadline;          //长整型，Token 过期时间
    public int insertOnly;         //为 1 时仅允许插入，默认为 0

    /**
     * Null strings and zero numbers are left out, but insertOnly is always written. Example:
     * bucket "b", fileSize 0 and insertOnly 1 give {"bucket":"b","insertOnly":1}. A JSONException
     * yields an empty string.
     */
    public String toJson() {
        JSONObject o = new JSONObject();
        try {
            if(this.bucket != null) {
                o.put("bucket", this.bucket);
            }
            if(this.objectName != null) {
                o.put("object", this.objectName);
            }
            if(this.fileHash != null) {
                o.put("fhash", this.fileHash);
            }
            if(this.fileSize != 0) {
                o.put("fsize", this.fileSize);
            }
            if(this.parallel != 0) {
                o.put("parallel", this.parallel);
            }
            if(this.deadline != 0) {
                o.put("deadline", this.deadline);
            }
            o.put("insertOnly", this.insertOnly);
        } catch(JSONException ex) {
            ex.printStackTrace();
            return "";
        }
        return o.toString();
    }
}
