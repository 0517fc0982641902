/*
 * Holds the contact-us page settings read from server config: a banner image and link, the
 * official site, an e-mail address, social handles and a list of friend links. Only getters exist,
 * so the fields are filled by whatever deserialises the config, and any of them may be null when
 * the config leaves it out.
 */
package com.jalnoren.app.inithelper.config;

import java.util.List;

/**
 * 联系我们页面配置 (server config "contactUsConfig")
 */
public class ContactUsConfigBean extends BaseConfigBean {
    private String bannerImg;
    private String bannerUrl;
    private String officialUrl;
    private String email;
    private String facebookID;
    private String messenger;
    private String facebook;
    private String instagram;
    /**
     * The getter hands back this list itself, so changes made through it change the bean.
     */
    private List<Link> friendLinks;

    public String getBannerImg() {
        return bannerImg;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getOfficialUrl() {
        return officialUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebookID() {
        return facebookID;
    }

    public String getMessenger() {
        return messenger;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getInstagram() {
        return instagram;
    }

    public List<Link> getFriendLinks() {
        return friendLinks;
    }

    /**
     * One friend link: an icon image and the URL it opens, as public fields.
     */
    public static class Link {
        public String icon;
        public String url;
    }
}
