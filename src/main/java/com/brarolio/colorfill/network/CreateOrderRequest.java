/*
 * Creates an order for a product, optionally uploading an image first through AbsQiniuRequest;
 * only product "4" sends the uploaded key.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class CreateOrderRequest extends AbsQiniuRequest{
    private String mProductId;
    private String mText;
    private String mLinkman;
    private String mTel;
    private String mCityCode;
    private String mAddress;
    private String mWorksId;
    /**
     * Short form: setPath is never called, so execute skips the upload and the optional fields
     * stay null.
     */
    public CreateOrderRequest(String productId){
        mProductId = productId;
    }
    /**
     * setPath runs even for a null path, which marks an upload as needed; execute then answers
     * with error -2 instead of sending the order.
     */
    public CreateOrderRequest(String productId, String text, String linkman, String tel, String cityCode, String address, String path, String worksId){
        mProductId = productId;
        mText = text;
        mLinkman = linkman;
        mTel = tel;
        mCityCode = cityCode;
        mAddress = address;
        mWorksId = worksId;
        setPath(path);
    }

    @Override
    protected String getUrl() {
        return Urls.getUrl("/momi/order/createOrder.action");
    }

    @Override
    protected HttpResponse getResponse(byte[] bytes, Object o) {
        return new CreateOrderResponse(bytes, o);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }

    @Override
    protected void fillParams(List<NameValuePair> list){
        super.fillParams(list);
        list.add(getPair("productId", mProductId));
        // product "4" sends the uploaded image's key
        if("4".equals(mProductId)){
            // getQiniuKey is null here unless an upload finished before the parameters were
            // filled.
            list.add(getPair("imgUrl", getQiniuKey()));
        }
        // Each optional field goes through addIfExsit, while productId and sign are always added.
        addIfExsit(list,"text",mText);
        addIfExsit(list,"linkman",mLinkman);
        addIfExsit(list,"tel",mTel);
        addIfExsit(list,"cityCode",mCityCode);
        addIfExsit(list,"address",mAddress);
        addIfExsit(list,"worksId",mWorksId);
        // The signature covers the current user id and productId, in that order.
        list.add(getPair("sign", getSignature(ParamsCache.getUid(), mProductId)));
    }
}
