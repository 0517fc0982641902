/*
 * Keeps one process-wide list of URL strings, with no duplicates, behind a shared instance. Every
 * add, lookup and remove method locks that instance, so calls from different threads go through
 * those methods one at a time.
 */
package com.ralbetec.jalnoren.packmanager.download.engine;

import java.util.ArrayList;

public class AvailableUrlManager {
   public static volatile AvailableUrlManager INSTANCE = new AvailableUrlManager();
    public static AvailableUrlManager getInstance(){
        return INSTANCE;
    }

    public final ArrayList<String> urls = new ArrayList<>();

    public synchronized void addAvailableUrl(String url){
        try {
            // The contains check stores each URL at most once, so a single removeAvailableUrl call
            // is enough to clear it.
            if(!urls.contains(url)){
                urls.add(url);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public synchronized boolean isUrlAvailable(String url){
        try {
            return urls.contains(url);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public synchronized void removeAvailableUrl(String url){
        try {
            urls.remove(url);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
