package com.lormeno.romanticlovephotoeditor.moreapps;

/**
 * One entry of Apis.apps_list.
 */
public class MoreHolder {
}
