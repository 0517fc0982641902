/*
 * Requests the current service domain in two ways: a POST with a JSON body to the account center's
 * OAuthApi/Domain path, and a GET to a fixed area-data URL. The constructor builds the DomainModel
 * and its service from BBNetwork. Each request wraps the caller's IDomainCallback in its own
 * observer and hands both to BasePresenter.subscribe.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IDomainCallback;
import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.IDomain;
import com.ralbetec.android.account.personalcenter.mvp.model.DomainModel;
import com.ralbetec.jalnoren.network.BBNetwork;

import unnamed.HashCombiner;

public class DomainPresenter extends BasePresenter implements IDomain {
    public final DomainModel model;

    public DomainPresenter() {
        DomainModel domainModel = new DomainModel();
        // The service is set before model is assigned, because both request methods dereference
        // model.domainService.
        domainModel.domainService = BBNetwork.getInstance().create(DomainModel.DomainService.class);
        model = domainModel;
    }

    // 账号中心下获取当前服务 domain 接口
    public final void requestAccountDomain(String appId, String version1,
                                     final IDomainCallback accountCallback){
        JsonObject body = new JsonObject();
        body.addProperty("Domain", appId);
        body.addProperty("AccountType", Integer.valueOf(1));
        body.addProperty("AccountValue", version1);
        // The path goes through HashCombiner.buildUrl with a fresh StringBuilder, and the result
        // is passed as the request URL.
        String url = HashCombiner.buildUrl(new StringBuilder(), "/OAuthApi/Domain");
        subscribe(model.domainService.postDomain(url, body), new AccountDomainObserver(accountCallback));
    }

    //云平台接口 获取当前服务的 domain
    public final void requestDomain(IDomainCallback domainCallback){
        subscribe(model.domainService.getDomain("https://areadataapi.example/AreaData/Domain"),
                new AreaDataDomainObserver(domainCallback));
    }
}
