/*
 * Routes video requests to VideoOlPao: setRequest dispatches on the api name. Each handler checks
 * its required parameters, answers paramError when one is empty, and reports success once the
 * VideoOlPao call returns.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import app.route.RouteResponses;
import app.route.RouteUrl;
import android.text.TextUtils;

import com.jalnoren.plugins.pao.VideoOlPao;

public class VideoRoute extends BaseRouteHandler{

    private void playVideo(){
        String videoPath = getStringOrEmpty("videoPath");
        String leftBtnPath = getStringOrEmpty("leftBtnPath");
        String rightBtnPath = getStringOrEmpty("rightBtnPath");
        // Only videoPath is required; the two button paths are passed as empty strings when
        // absent.
        if (TextUtils.isEmpty(videoPath)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        VideoOlPao.playVideo(videoPath, leftBtnPath, rightBtnPath);
        setResponse(RouteResponses.success());
    }

    private void playMv(){
        // Needs no parameters and opens the general video page.
        VideoOlPao.toVideoPage();
        setResponse(RouteResponses.success());
    }

    private void playSpecifiedMv(){
        String appKey = getStringOrEmpty("appKey");
        String category = getStringOrEmpty("category");
        // category may be empty; only appKey is checked.
        if (TextUtils.isEmpty(appKey)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        VideoOlPao.toVideoPage(appKey, category);
        setResponse(RouteResponses.success());
    }

    private void playSpecifiedVideo(){
        String appKey = getStringOrEmpty("appKey");
        String category = getStringOrEmpty("category");
        String leftBtnPath = getStringOrEmpty("leftBtnPath");
        String rightBtnPath = getStringOrEmpty("rightBtnPath");
        // Unlike playSpecifiedMv, both appKey and category are required here, while the button
        // paths stay optional.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(category)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        VideoOlPao.playSpecifiedVideo(appKey, category, leftBtnPath, rightBtnPath);
        setResponse(RouteResponses.success());
    }

    @Override
    public void setRequest(RouteUrl request) {
        // An api name other than the four cases runs nothing and sets no response.
        super.setRequest(request);
        switch (request.api){
            case "playVideo":
                playVideo();
                break;
            case "playMv":
                playMv();
                break;
            case "playSpecifiedVideo":
                playSpecifiedVideo();
                break;
            case "playSpecifiedMv":
                playSpecifiedMv();
                break;
        }
    }

    public VideoRoute(String name) {
        super(name);
    }
}
