/*
 * Persists a list of service packages as a JSON array file in the directory from
 * ServiceFileUtils.getPath. saveBlackList writes one object per service from
 * SSOServerInfo.toJsonObject, with the package name and its hashCode as the id. loadBlackList
 * reads the file back into the given map, keyed by package name. IO and JSON errors are swallowed,
 * so a failure leaves the map unchanged or the file not written.
 */
package com.qihoo360.accounts.sso.cli.impl;

import android.content.Context;

import com.qihoo360.accounts.base.utils.IoStreamUtils;
import com.qihoo360.accounts.base.utils.ServiceFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CsStore {

    private static final String TAG = "ACCOUNT.CsStore";

    /**
     * Adds to the map without clearing it, so an existing key is replaced. If the file lists a
     * package twice, the later entry wins. If there is no file, the map is left as given.
     */
    public static final void loadBlackList(Context context, Map<String, SSOServerInfo> authCache){
        String path = ServiceFileUtils.getPath(context);
        File auth_file = new File(path + "/qihoo360_accounts_cs_auth.dat");
        if (auth_file.exists()) {
            try {
                FileInputStream s = new FileInputStream(auth_file);
                int len = s.available();
                byte[] data = new byte[len];
                s.read(data);
                s.close();
                // Decoded with the platform default charset, the same one getBytes uses in
                // saveBlackList.
                String str = new String(data);
                // If the text is not a JSON array, the JSONException is caught before the loop, so
                // nothing is added.
                JSONArray los = new JSONArray(str);
                JSONObject obj;
                for (int i = 0; i < los.length(); i++) {
                    obj = los.optJSONObject(i);
                    SSOServerInfo info = SSOServerInfo.fromJsonObject(obj);
                    authCache.put(info.packageName, info);
                }
            } catch (IOException e) {
            } catch (JSONException e) {
            }
        }
    }
    /**
     * A null list writes nothing and leaves any old file in place. An empty list writes "[]". The
     * file is opened without append, so each save replaces the whole contents.
     */
    public static final void saveBlackList(Context context, ArrayList<RegisteredServicesCache.ServiceInfo<QihooServiceDescription>> authCache){
        if (authCache != null) {
            List<SSOServerInfo> ssoServerInfoList = new ArrayList<SSOServerInfo>();
            for (int i = 0; i < authCache.size(); i++) {
                RegisteredServicesCache.ServiceInfo<QihooServiceDescription> service = authCache.get(i);
                SSOServerInfo info = new SSOServerInfo();
                info.packageName = service.type.packageName;
                // The id comes from the package name, so the same package always gets the same id.
                info.id = service.type.packageName.hashCode();
                ssoServerInfoList.add(info);
            }
            JSONArray log_data = new JSONArray();
            for (SSOServerInfo info : ssoServerInfoList) {
                JSONObject object = info.toJsonObject();
                log_data.put(object);
            }
            String path = ServiceFileUtils.getPath(context);
            File auth_file = new File(path + "/qihoo360_accounts_cs_auth.dat");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(auth_file);
                byte data[] = log_data.toString().getBytes();
                fos.write(data);
                fos.flush();
            } catch (IOException e) {
            } finally {
                // Closes the stream even when writing failed.
                IoStreamUtils.closeSilently(fos);
            }
        }
    }
}
