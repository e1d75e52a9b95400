/*
 * Deletes a work either as its owner or as an admin; the flag picks both the endpoint and the
 * signature inputs.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class DeleteWorksRequest extends HttpCommonRequest {

    private String mPid;
    /**
     * Chooses between the CMS endpoint with an id-only signature and the app endpoint with a
     * uid-and-id signature.
     */
    private boolean isByAdmin;
    public DeleteWorksRequest(String pid,boolean isByAdmin) {

        mPid = pid;
        this.isByAdmin = isByAdmin;
    }
    @Override
    protected void fillParams(List<NameValuePair> list) {
        super.fillParams(list);
        list.add(getPair("worksId",mPid));
        if (isByAdmin){
            list.add(getPair("sign",getSignature(mPid)));
        }else {
            // An owner's signature combines the current user id with the work id.
            list.add(getPair("sign",getSignature(ParamsCache.getUid(),mPid)));
        }
    }

    @Override
    protected String getUrl() {
        if (isByAdmin){
            return Urls.getCmsUrl("/cms/operation/deleteSpecifyWorks.action");
        }else {
            return Urls.getUrl("/momi/works/deleteWorks.action");
        }
    }

    @Override
    protected HttpResponse getResponse(byte[] bytes, Object o) {
        return new DeleteWorksResponse(bytes, o);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }
}
