package com.tellatro.mdotcar;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.tellatro.mdotcar";
    public static final String BASE_URL = "https://api.service.example/api/v1/";
    public static final String BASE_WEB_SOCKET_URL = "https://api.service.example/";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String DOWNLOAD_APK = "https://api.service.example/storage/apps/app-expert.apk";
    public static final String FLAVOR = "prod";
    public static final int VERSION_CODE = 4;
    public static final String VERSION_NAME = "2.2";
}
