/*
 * Static, mutable values shared app-wide: a service base address, ids, a key, policy and more-apps
 * strings, and one shared MoreHolder list.
 */
package com.lormeno.romanticlovephotoeditor.moreapps;

import java.util.ArrayList;

public class Apis
{
    public static String       Host ="http://apps.example/diversity/service/app_link/";
    public static String GLOB_ID="13";
    public static String DEVICE_ID="";
    public static String APIKEY="YOUR_API_KEY";
    public static ArrayList<MoreHolder> apps_list=new ArrayList<MoreHolder>();

    public static String PRIVACY_POLICY="";
    public static String MORE_APPS="";
}
