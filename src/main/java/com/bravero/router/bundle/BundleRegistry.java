package com.bravero.router.bundle;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bravero.router.Router;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The module table of the router, read from the asset bundle.xml: each bundle element names a
 * module and its package, its children map (type, name) to a class of that package, and its
 * initializer children are run once the table is loaded.
 */
public class BundleRegistry {
    private static final String TAG = "BundleRegistry";
    private static final String CONFIG_FILE = "bundle.xml";

    private static final BundleRegistry instance = new BundleRegistry();

    private final Map<String, BundleInfo> bundles = new ConcurrentHashMap<>();
    private boolean initialized = false;

    public static BundleRegistry getInstance() {
        return instance;
    }

    private BundleRegistry() {
    }

    /**
     * Loads the table and runs the modules' initializers, once per process. A module whose
     * initializer fails is logged; the others still start.
     */
    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        Document doc;
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (Throwable e) {
            Log.e(TAG, "cannot read " + CONFIG_FILE, e);
            return;
        }
        NodeList bundleNodes = doc.getElementsByTagName("bundle");
        for (int i = 0; i < bundleNodes.getLength(); i++) {
            BundleInfo info = BundleInfo.parse(bundleNodes.item(i));
            if (info != null) {
                bundles.put(info.getName(), info);
            }
        }
        for (int i = 0; i < bundleNodes.getLength(); i++) {
            runInitializers(context.getApplicationContext(), bundleNodes.item(i));
        }
    }

    private void runInitializers(Context context, Node bundleNode) {
        NamedNodeMap bundleAttr = bundleNode.getAttributes();
        Node packageAttr = bundleAttr.getNamedItem("package");
        if (packageAttr == null) {
            return;
        }
        String packageName = packageAttr.getNodeValue();
        NodeList children = bundleNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (!"initializer".equals(child.getNodeName())) {
                continue;
            }
            Node classAttr = child.getAttributes().getNamedItem("class");
            if (classAttr == null) {
                Log.e(TAG, "initializer without class in package " + packageName);
                continue;
            }
            String className = packageName + classAttr.getNodeValue();
            try {
                ((Router.Initializer) Class.forName(className).newInstance()).onInit(context);
            } catch (Throwable e) {
                Log.e(TAG, "initializer " + className + " failed", e);
            }
        }
    }

    /** The class registered for a type ("activity", "fragment" or "service") and name, or null. */
    public String getClassName(String bundleName, String type, String name) {
        BundleInfo.ModuleItem item = getItem(bundleName, type, name);
        return item == null ? null : item.getFullClassName();
    }

    /** Checks the arguments handed to a route against the required args its entry declares. */
    public void recordArguments(String bundleName, String type, String name, Bundle arguments) {
        BundleInfo.ModuleItem item = getItem(bundleName, type, name);
        if (item != null) {
            for (String missing : item.getMissingArgs(arguments == null ? new Bundle() : arguments)) {
                Log.e(TAG, bundleName + "/" + type + "/" + name + " misses the argument " + missing);
            }
        }
    }

    private BundleInfo.ModuleItem getItem(String bundleName, String type, String name) {
        BundleInfo info = bundleName == null ? null : bundles.get(bundleName);
        if (info == null) {
            return null;
        }
        return info.getItem(type, name);
    }
}
