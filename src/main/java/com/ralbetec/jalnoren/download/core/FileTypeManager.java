package com.ralbetec.jalnoren.download.core;

import com.ralbetec.jalnoren.download.helper.BaseFileTypeHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The kinds of files the download manager fetches, each with its helper, by file type. */
public class FileTypeManager {
    private static final FileTypeManager INSTANCE = new FileTypeManager();
    private final Map<String, BaseFileTypeHelper> helpers = new ConcurrentHashMap<>();

    public static FileTypeManager getInstance() {
        return INSTANCE;
    }

    public void addFileType(BaseFileTypeHelper helper) {
        helpers.put(helper.getFileType(), helper);
    }

    public BaseFileTypeHelper getFileType(String fileType) {
        return helpers.get(fileType);
    }
}
