package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.plugins.pao.VideoOlPao;

public class VideoRoute extends BaseRouteHandler{

    private void playVideo(){
        String videoPath = getStringOrEmpty("videoPath");
        String leftBtnPath = getStringOrEmpty("leftBtnPath");
        String rightBtnPath = getStringOrEmpty("rightBtnPath");
        if (TextUtils.isEmpty(videoPath)) {
            setResponse(Route2.RouteResult.paramError());
            return;
        }
        VideoOlPao.playVideo(videoPath, leftBtnPath, rightBtnPath);
        setResponse(Route2.RouteResult.success());
    }

    private void playMv(){
        VideoOlPao.toVideoPage();
        setResponse(Route2.RouteResult.success());
    }

    private void playSpecifiedMv(){
        String appKey = getStringOrEmpty("appKey");
        String category = getStringOrEmpty("category");
        if (TextUtils.isEmpty(appKey)) {
            setResponse(Route2.RouteResult.paramError());
            return;
        }
        VideoOlPao.toVideoPage(appKey, category);
        setResponse(Route2.RouteResult.success());
    }

    private void playSpecifiedVideo(){
        String appKey = getStringOrEmpty("appKey");
        String category = getStringOrEmpty("category");
        String leftBtnPath = getStringOrEmpty("leftBtnPath");
        String rightBtnPath = getStringOrEmpty("rightBtnPath");
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(category)) {
            setResponse(Route2.RouteResult.paramError());
            return;
        }
        VideoOlPao.playSpecifiedVideo(appKey, category, leftBtnPath, rightBtnPath);
        setResponse(Route2.RouteResult.success());
    }

    @Override
    public void setRequest(Route2.RouteRequest request) {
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
