package com.mivavia.project.util;

/**
 * Addresses of the app's server. BaseRootUrl comes from the system property api.base, read once
 * when this class loads, and defaults to a server on this machine. The web pages are on the same
 * server, under h5/; their %s are filled with String.format. A test may point BaseRootUrl at its
 * own server.
 */
public class UrlAggregate {
    public static String BaseRootUrl = System.getProperty("api.base", "http://127.0.0.1:8080/api/");
    private static final String H5_URL = BaseRootUrl.replaceFirst("api/$", "h5/");

    /** article_id, member_id, token (null when logged out) */
    public static final String ARTICLE_URL = H5_URL + "article?article_id=%s&member_id=%s&token=%s";
    /** member_id, token: the invite page that earns more views */
    public static final String SHARE_URL = H5_URL + "share?member_id=%s&token=%s";
    public static final String SHARE_MACHINE_URL = H5_URL + "share_machine?machine_id=%s";
    public static final String SHARE_RENT_URL = H5_URL + "share_rent?rent_id=%s";
    public static final String SHARE_JOB_URL = H5_URL + "share_job?j_id=%s";
    public static final String SHARE_RECRUIT_URL = H5_URL + "share_recruit?r_id=%s";
    public static final String SHARE_GOODS_URL = H5_URL + "share_goods";
    /** followed by the package name */
    public static final String URL_APP_EVALUATE = "market://details?id=";
}
