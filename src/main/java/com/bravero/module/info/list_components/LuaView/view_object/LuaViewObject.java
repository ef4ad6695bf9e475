package com.bravero.module.info.list_components.LuaView.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.info.ModuleResources;
import com.bravero.module.info.view.lua_view.GlideImageProvider;
import com.bravero.module.info.view.lua_view.LuaURIHandlerBridge;
import com.bravero.module.info.view.lua_view.LuaZipDownloader;
import com.taobao.luaview.global.LuaScriptLoader;
import com.taobao.luaview.global.LuaView;
import com.taobao.luaview.global.LuaViewConfig;
import com.taobao.luaview.scriptbundle.ScriptBundle;

import common.utils.page.AppConfig;

import org.luaj.vm2.LuaValue;

/**
 * LuaView ViewObject
 */

public class LuaViewObject extends ViewObject<LuaViewObject.ViewHolder> {
    public LuaViewObject(Context context, Object data, ActionListenerProvider actionDelegateFactory) {
        super(context, data, actionDelegateFactory);
    }

    public String jsonData;
    public String luaUrl;
    public String luaSign;
    /**
     * Set to true after the first successful init and never reset, so later binds of this object
     * to a holder whose LuaView last ran this script start from true.
     */
    private boolean isLoadScriptDone = false;

    @Override
    public int getLayoutId() {
        return ModuleResources.layout.lua_view_item;
    }

    @Override
    public void onBindViewHolder(LuaViewObject.ViewHolder holder) {
        // Binding does nothing when jsonData is empty or luaUrl is not a valid URL.
        if (validCheck()) {
            rx.Observable.concat(rx.Observable.just(isLoadScriptDone && luaUrl.equals(holder.loadedUrl)), rx.Observable.defer(() -> downloadLua(holder)))
                    .first(complete -> complete)
                    .onErrorReturn(error -> false)
                    .filter(shouldLoadJsonData -> shouldLoadJsonData)
                    .subscribe(complete -> {
                        // Set before init is called, so later binds of this object to this
                        // holder pass true as the first value and download nothing.
                        isLoadScriptDone = true;
                        holder.loadedUrl = luaUrl;
                        // 下载到本地后, 初始化视图
                        holder.luaView.callLuaFunction("init", jsonData);
                    }, e -> {
                        e.printStackTrace();
                    });
        }
    }

    private rx.Observable<Boolean> downloadLua(ViewHolder holder) {
        holder.luaView.updateUri(luaUrl);
        // One per download, created before it starts and handed to onNext and onError, so a second
        // bind before this download ends gets its own and each bind hears its own download.
        rx.subjects.Subject<Boolean, Boolean> completeSubject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
        LuaZipDownloader.getInstance()
                .loadLuaScript(holder.luaView, luaUrl, luaSign)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(unused -> onNext(holder.luaView, AppConfig.entryScript, completeSubject),
                        error -> onError(error, completeSubject));

        return completeSubject.onBackpressureBuffer();
    }

    /**
     * Failure path: passes false and ends the download's completeSubject. It mirrors
     * onScriptExecuted, which passes true.
     */
    final void onError(Throwable e, rx.subjects.Subject<Boolean, Boolean> completeSubject) {
        e.printStackTrace();
        completeSubject.onNext(false);
        completeSubject.onCompleted();
    }

    //加载完成后加载真正的Script脚本，加载完成后开始渲染页面，创建并调用渲染函数
    private void onNext(LuaView luaView, String entryScript, rx.subjects.Subject<Boolean, Boolean> completeSubject) {
        luaView.loadFileWithWithoutUpdateUri(entryScript, new LuaScriptLoader.ScriptExecuteCallback() {
            @Override
            public boolean onScriptPrepared(ScriptBundle script) {
                return false;
            }

            @Override
            public boolean onScriptCompiled(LuaValue script, LuaValue arg, LuaValue g) {
                return false;
            }

            @Override
            public void onScriptExecuted(String name, boolean success) {
                // Passes true whatever success reports, so a failed script run still counts as
                // complete.
                completeSubject.onNext(true);
                completeSubject.onCompleted();
            }
        });
    }

    /**
     * Both checks are needed because init receives jsonData and the download uses luaUrl.
     */
    private boolean validCheck() {
        return !TextUtils.isEmpty(jsonData) && URLUtil.isValidUrl(luaUrl);
    }

    /**
     * Each holder owns one LuaView, registered with the "URIHandler" bridge and added to the
     * lua_view_container frame.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        FrameLayout luaViewContainer;
        LuaView luaView;
        // The script URL whose script this holder's LuaView ran last.
        String loadedUrl;

        public ViewHolder(final View itemView) {
            super(itemView);
            this.luaViewContainer = (FrameLayout) itemView.findViewById(ModuleResources.id.lua_view_container);

            // lua view
            luaView = LuaView.create(itemView.getContext());
            luaView.register("URIHandler", new LuaURIHandlerBridge(itemView.getContext()));
            luaViewContainer.addView(luaView);
        }

        static {
            // Runs once when the class is first loaded. The settings and image provider are global
            // and apply to every LuaView created afterwards.
            LuaViewConfig.setDebug(true);
            LuaViewConfig.setOpenDebugger(false);
            LuaViewConfig.setLibsLazyLoad(true);
            LuaViewConfig.setAutoSetupClickEffects(true);

            //注册自定义功能
            // 注册图片Util, 替换掉默认的实现
            LuaView.registerImageProvider(GlideImageProvider.class);
        }
    }
}
