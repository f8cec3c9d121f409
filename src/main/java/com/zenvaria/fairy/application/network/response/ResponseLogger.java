/*
 * Logs the request URL and the response's text under the devlog tag for responses of a fixed set
 * of types. Any other object is ignored. It only reads the request and the response and changes
 * neither. The check runs in two stages: first the response must be a BaseResponse, then it is
 * tested against each listed type in turn. Any exception thrown by toString or by the logger is
 * not caught here and leaves onResponse, which declares Throwable.
 */
package com.zenvaria.fairy.application.network.response;

import com.zenvaria.api.response.AttentionResponse;
import com.zenvaria.api.response.BaseResponse;
import com.zenvaria.api.response.ChangeCodeResponse;
import com.zenvaria.api.response.ChannelListResponse;
import com.zenvaria.api.response.ChannelLiveTreeResponse;
import com.zenvaria.api.response.ChannelsResponse;
import com.zenvaria.api.response.CheckResponse;
import com.zenvaria.api.response.ColumnsResponse;
import com.zenvaria.api.response.ExpireDayResponse;
import com.zenvaria.api.response.FilterInfoResponse;
import com.zenvaria.api.response.ListFilmEntityResponse;
import com.zenvaria.api.response.LivePreviewResponse;
import com.zenvaria.api.response.LiveSourceListResponse;
import com.zenvaria.api.response.MainResponse;
import com.zenvaria.api.response.VideoDetailResponse;
import com.zenvaria.api.response.RecommendResponse;
import com.zenvaria.api.response.ReviewDemandListResponse;
import com.zenvaria.api.response.VideoColumnListResponse;
import com.zenvaria.api.response.TypeListResponse;
import com.zenvaria.api.response.AppVersionResponse;
import com.zenvaria.api.response.SourceListResponse;
import com.zenvaria.support.log.Logger;
import com.zenvaria.support.net.http.filter.ResponseFilter;
import com.zenvaria.support.net.http.request.XRequest;

public class ResponseLogger implements ResponseFilter {

    @Override
    public void onResponse(XRequest request, Object response) throws Throwable {
        // instanceof is false for null, so a null response logs nothing.
        if (response instanceof BaseResponse){
            // Every branch logs the same text, so the chain acts only as a list of types to log.
            // A BaseResponse type not listed here is silently skipped, so a new response type needs
            // its own branch to show up in the log. If one listed type extends another, the first
            // matching branch runs, with identical output. The order only matters if that text ever
            // differs per type.
            if (response instanceof AttentionResponse){
                // For URL U and response text T, the line reads "xrequest url:U
                // -----response:T", with three spaces before the dashes. T is whatever that
                // response type's toString returns.
                Logger.log("devlog","xrequest url:"+ request.getUrl()+
                        "   -----response:" + response.toString());
            } else if (response instanceof ChangeCodeResponse){
                // Each branch builds its string only after its type check passes, so a response
                // that is not listed never has toString called on it.
                Logger.log("devlog","xrequest url:"+ request.getUrl()+
                        "   -----response:" + response.toString());
            } else if (response instanceof ChannelListResponse){
                Logger.log("devlog","xrequest url:"+ request.getUrl()+
                        "   -----response:" + response.toString());
            } else if (response instanceof ChannelsResponse){
                Logger.log("devlog","xrequest url:"+ request.getUrl()+
                        "   -----response:" + response.toString());
            } else if (response instanceof CheckResponse){
                Logger.log("devlog","xrequest url:"+ request.getUrl()+
                        "   -----response:" + response.toString());
            } else if (response instanceof ColumnsResponse){
                Logger.log("devlog","xrequest url:"+ request.getUrl()+
                        "   -----response:" + response.toString());
            } else if (response instanceof ExpireDayResponse){
                Logger.log("devlog","xrequest url:"+ request.getUrl()+
                        "   -----response:" + response.toString());
            } else if (response instanceof FilterInfoResponse){
                Logger.log("devlog","xrequest url:"+ request.getUrl()+
                        "   -----response:" + response.toString());
            } else if (response instanceof ListFilmEntityResponse){
                Logger.log("devlog","xrequest url:"+ request.getUrl()+
                        "   -----response:" + response.toString());
            } else if (response instanceof LivePreviewResponse){
                Logger.log("devlog","xrequest url:"+ request.getUrl()+
                        "   -----response:" + response.toString());
            } else if (response instanceof LiveSourceListResponse){
                Logger.log("devlog","xrequest url:"+ request.getUrl()+
                        "   -----response:" + response.toString());
            } else if (response instanceof MainResponse){
                Logger.log("devlog","xrequest url:"+ request.getUrl()+
                        "   -----response:" + response.toString());
            } else if (response instanceof VideoDetailResponse){
                Logger.log("devlog","xrequest url:"+ request.getUrl()+
                        "   -----response:" + response.toString());
            } else if (response instanceof RecommendResponse){
                Logger.log("devlog","xrequest url:"+ request.getUrl()+
                        "   -----response:" + response.toString());
            } else if (response instanceof ReviewDemandListResponse){
                Logger.log("devlog","xrequest url:"+ request.getUrl()+
                        "   -----response:" + response.toString());
            } else if (response instanceof VideoColumnListResponse){
                Logger.log("devlog","xrequest url:"+ request.getUrl()+
                        "   -----response:" + response.toString());
            } else if (response instanceof TypeListResponse){
                Logger.log("devlog","xrequest url:"+ request.getUrl()+
                        "   -----response:" + response.toString());
            } else if (response instanceof AppVersionResponse){
                Logger.log("devlog","xrequest url:"+ request.getUrl()+
                        "   -----response:" + response.toString());
            } else if (response instanceof SourceListResponse){
                Logger.log("devlog","xrequest url:"+ request.getUrl()+
                        "   -----response:" + response.toString());
            } else if (response instanceof ChannelLiveTreeResponse){
                Logger.log("devlog","xrequest url:"+ request.getUrl()+
                        "   -----response:" + response.toString());
            }
        }
    }
}
