package com.bravero.module.info.list_components.LuaView.view_object;

import android.app.Activity;
import android.view.LayoutInflater;

import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.dispatch.ActionDispatcher;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import common.utils.model.RefactorNewsItemModel;
import driver.AppDriver;
import stubs.server.StandInServer;

import static com.bravero.module.info.InfoTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The Lua card: a template whose signature does not verify is not unpacked nor run; an installed one runs init(data). */
@RunWith(RobolectricTestRunner.class)
public class LuaViewObjectTest {
    private final AppDriver driver = new AppDriver();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private LuaViewObject.ViewHolder bind(String template) {
        RefactorNewsItemModel item = new Gson().fromJson("{\"gid\":\"lua1\",\"module\":100,\"data\":{\"template_data\":\"{\\\"city\\\":\\\"北京\\\"}\",\"template_url\":\""
                + StandInServer.url() + "/lua/" + template + ".zip\",\"template_url_sign\":\"unsigned-" + template + "\"}}", RefactorNewsItemModel.class);
        LuaViewObject card = (LuaViewObject) ViewObjectBuilder.getInstance().build(item, activity, ActionDispatcher.getInstance());
        LuaViewObject.ViewHolder holder = new LuaViewObject.ViewHolder(LayoutInflater.from(activity).inflate(card.getLayoutId(), null));
        holder.luaView.updateUri(card.luaUrl);
        pending = card;
        return holder;
    }

    private LuaViewObject pending;

    @Test
    public void anUnsignedTemplateIsRefusedAndAnInstalledOneRuns() throws Exception {
        LuaViewObject.ViewHolder refused = bind("weather");
        pending.onBindViewHolder(refused);
        driver.waitFor(1500);
        assertFalse(new File(refused.luaView.getBasePath(), "index.lua").exists());
        assertNull(refused.luaView.callLuaFunction("shown"));

        LuaViewObject.ViewHolder installed = bind("clock");
        File folder = new File(installed.luaView.getBasePath());
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "index.lua"))) {
            out.write("function init(data) card = data end\nfunction shown() return card end\n".getBytes(StandardCharsets.UTF_8));
        }
        pending.onBindViewHolder(installed);
        com.bravero.module.info.InfoTestSupport.waitUntil(driver, "the card's script", () -> installed.luaView.callLuaFunction("shown") != null);
        assertEquals("{\"city\":\"北京\"}", String.valueOf(installed.luaView.callLuaFunction("shown")));
    }
}
