package com.jalnoren.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One Google Play product (subscription or in-app item) with its offers, as the pay plugin
 * reports it.
 */
public class GoogleProductBean {
    private String id;
    private String name;
    private String type;
    private String title;
    private String description;
    @NonNull
    private List<SydeTixOfferBean> offerList = new ArrayList<>();

    /** The offer with the lowest index tag (offerList is sorted in place); null when there is none. */
    @Nullable
    public SydeTixOfferBean getFirstOfferBean() {
        if (offerList == null || offerList.isEmpty()) {
            return null;
        }
        Collections.sort(offerList, (o1, o2) -> Integer.compare(o1.getTagIndex(), o2.getTagIndex()));
        return offerList.get(0);
    }

    @NonNull
    public List<SydeTixOfferBean> getOfferList() {
        return offerList;
    }

    public void setOfferList(List<SydeTixOfferBean> offerList) {
        this.offerList = offerList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
