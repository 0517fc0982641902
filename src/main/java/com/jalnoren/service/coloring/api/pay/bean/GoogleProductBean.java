/*
 * Holds one Google Play product: its id, names, type and description, its subscription offers and
 * an optional in-app offer. getFirstOfferBean picks the offer with the lowest index tag from a
 * sorted copy, so the stored offer order never changes.
 */
package com.jalnoren.service.coloring.api.pay.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Keep
public class GoogleProductBean {

    private String id;
    private String name;
    private String type;
    private String title;
    private String description;
    /**
     * Starts as an empty list; setOfferList replaces it with whatever list is passed.
     */
    @NonNull
    private List<SydeTixOfferBean> offerList = new ArrayList<>();

    private GoogleInAppOfferBean inAppOfferBean;

    /**
     * Orders by SydeTixOfferBean.getTagIndex, where an offer with no usable index tag counts as
     * Integer.MAX_VALUE and so sorts last.
     */
    private int compareByTagIndex(@NonNull SydeTixOfferBean gooleSubscribeOfferBean1, @NonNull SydeTixOfferBean gooleSubscribeOfferBean2) {
        return Integer.compare(gooleSubscribeOfferBean1.getTagIndex(), gooleSubscribeOfferBean2.getTagIndex());
    }

    @NonNull
    public List<SydeTixOfferBean> getOfferList() {
        return offerList;
    }

    @Nullable
    public SydeTixOfferBean getFirstOfferBean() {
        List<SydeTixOfferBean> offerList = getOfferList();
        if (offerList == null || offerList.isEmpty()) {
            return null;
        }
        // Sorting a copy leaves offerList as the caller set it. Collections.sort is stable, so
        // offers with equal indexes keep their list order. Example: tags index_3, none and index_1
        // give the index_1 offer.
        List<SydeTixOfferBean> sydeTixOfferBeanList = new ArrayList<>(offerList);
        Collections.sort(sydeTixOfferBeanList, (gooleSubscribeOfferBean1, gooleSubscribeOfferBean2) -> compareByTagIndex(gooleSubscribeOfferBean1, gooleSubscribeOfferBean2));
        return sydeTixOfferBeanList.get(0);
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public GoogleInAppOfferBean getInAppOfferBean() {
        return inAppOfferBean;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInAppOfferBean(GoogleInAppOfferBean inAppOfferBean) {
        this.inAppOfferBean = inAppOfferBean;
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
