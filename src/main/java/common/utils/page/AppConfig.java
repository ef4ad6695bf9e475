/*
 * Static configuration: storage directory and file names, a builder for the search page URL, and
 * two RSA public keys stored as base64 text.
 */
package common.utils.page;

import com.bravero.base_utilities.StorageUtils;

import common.utils.net.service.ServiceInfo;

public class AppConfig {


    /**
     * Resolved once, when the class is first loaded.
     */
    public final static String rootDir = StorageUtils.getDirPath("bjtime");
    public static String templateDir = "template";
    public static String commonDir = "common";
    public static String shieldPage = "shield.html";


    public static String templateSubdir = "template";
    public static String entryScript = "index.lua";
    /**
     * The search page is served from the app's bundled assets; it is told the server it shows the
     * search results of.
     */
    public static String getSearchUrl() {
        // Built on each call, so it always uses the current value of ServiceInfo.server().
        return "file:///android_asset/search/html/search.html?server=" + ServiceInfo.server();
    }

    /**
     * Base64 public key text split over several lines.
     */
    public static String rsaPublicKey1 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDaMWeSroknflaOH2aKc3otA0oe\n"+
            "l/dI4jPXAGNrC3Ecyp8BmDJLg5zOWU0AVNUuU+xjq95AUKOs5n2cNVordqU53qRg\n"+
            "LC9pxcvLf893k3Q58emdfmgHfgsCczKn7uvg2hwDsFXttbDXNc6j6QIQatQUFNXL\n"+
            "HHSrlQMnpVB/sj0dKQIDAQAB\n";

    public static String rsaPublicKey2 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCyxsDoVdlw5wCTvqg+RP6dwrKN\n"+
    "hS0JR7ZgwE89o9IFy2+FIYQws/+681ABL/Vbb5+omhBRt3sIuHRoB5fvGGNFjaKQ\n"+
    "Ka3YvS+ENrdt5h5c52TBTuoTlY0FtY/CQ1Jm0bsC5c1Sjww93+DrPPPPQpZ5pXeV\n"+
    "eVhusY6UyoUQnMksSQIDAQAB";

}
