/*
 * Turns one module element of a routing XML document into entries that pair a package name, a
 * class name and a path. parseBundle reads the module's package attribute and hands each child
 * node to parseUnit. parseUnit keeps only unit elements whose class and path attributes are both
 * non-empty.
 */
package common.utils.uri_handler;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * uri 匹配单位
 * */
public class HandlerUnit {

    public String packageName;
    public String className;
    public String path;

    /**
     * Returns null when the module has no package attribute, otherwise a list that may be empty;
     * the package value is copied unchanged into every unit.
     */
    public static List<HandlerUnit> parseBundle(Node bundle) {
        List<HandlerUnit> unit = null;
        Node packageAttr = bundle.getAttributes().getNamedItem("package");
        if (packageAttr != null) {
            String pakcage = packageAttr.getNodeValue();
            NodeList items = bundle.getChildNodes();
            unit = new ArrayList<HandlerUnit>();
            int size = items.getLength();
            for (int i = 0; i < size; ++i) {
                Node item = items.item(i);
                HandlerUnit ret = parseUnit(pakcage, item);
                if (ret != null) unit.add(ret);
            }
        }
        return unit;
    }

    /**
     * Nodes that are not unit elements, such as whitespace text between elements, yield null here
     * and are skipped by parseBundle.
     */
    static private HandlerUnit parseUnit(String packageName, Node ele) {
        HandlerUnit br = null;
        if ("unit".equals(ele.getNodeName())) {
            br = new HandlerUnit();
            String className = ele.getAttributes().getNamedItem("class").getNodeValue();
            if (!TextUtils.isEmpty(className)) {
                br.packageName = packageName;
                br.className = className;
            } else {
                return null;
            }
            String path = ele.getAttributes().getNamedItem("path").getNodeValue();
            if (!TextUtils.isEmpty(path)) {
                br.path = path;
            } else {
                return null;
            }
        }
        return br;
    }
}
