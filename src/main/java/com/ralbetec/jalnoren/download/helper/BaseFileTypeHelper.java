package com.ralbetec.jalnoren.download.helper;

/** A kind of file the download manager fetches (packs, ...): its type key, title and priority. */
public abstract class BaseFileTypeHelper {
    public abstract String getFileType();

    public abstract String getTitle();

    public abstract int getPriority();
}
