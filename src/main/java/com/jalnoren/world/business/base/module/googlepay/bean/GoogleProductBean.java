/*
 * Describes a Google product and its subscription offers. getFirstOfferBean picks the offer with
 * the lowest "index" tag by sorting the list in place with CleanInfoComparator(7), which the
 * static block routes to compareByTagIndex through HostLambda. isModelMatch reports whether any
 * offer is allowed on the current device model.
 */
package com.jalnoren.world.business.base.module.googlepay.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CleanInfoComparator;
import unnamed.HostLambda;

@Keep
public class GoogleProductBean {

    private String id;
    private String name;
    private String type;
    private String title;
    private String description;
    @NonNull
    private List<SydeTixOfferBean> offerList = new ArrayList<>();

    static {
        // CleanInfoComparator(7): getFirstOfferBean's sort, ascending by the tag's index.
        HostLambda.register(CleanInfoComparator.class, 7, (from, which, args) ->
                compareByTagIndex((SydeTixOfferBean) args[0], (SydeTixOfferBean) args[1]));
    }

    /**
     * Offers without a usable index tag report Integer.MAX_VALUE and sort last. Integer.compare is
     * used rather than subtraction, which could overflow with MAX_VALUE.
     */
    public static int compareByTagIndex(SydeTixOfferBean o1, SydeTixOfferBean o2) {
        return compareTagIndex(o1, o2);
    }

    private static int compareTagIndex(SydeTixOfferBean o1, SydeTixOfferBean o2) {
        return Integer.compare(o1.getTagIndex(), o2.getTagIndex());
    }

    public String getDescription() {
        return description;
    }

    @Nullable
    public SydeTixOfferBean getFirstOfferBean() {
        if (offerList.isEmpty()) {
            return null;
        }
        // 按 tag 中的 index 升序排序
        Collections.sort(offerList, new CleanInfoComparator(7));
        return offerList.get(0);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @NonNull
    public List<SydeTixOfferBean> getOfferList() {
        return offerList;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isModelMatch() {
        if (offerList == null || offerList.isEmpty()) {
            return false;
        }
        // Iterates over a copy, so changes made to offerList while the loop runs cannot break it;
        // an empty list means no usable offer and gives false.
        for (SydeTixOfferBean item : new ArrayList<>(offerList)) {
            if (item.isModelMatch()) {
                return true;
            }
        }
        return false;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferList(List<SydeTixOfferBean> offerList) {
        this.offerList = offerList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
