/*
 * Requests a page of works. Without a template it fetches the hot, newest, collected or
 * followed-users list; with a template it fetches that template's hot or newest works. The type
 * and template together choose the path in getPath, the signed fields in addParams and the
 * response class in createResponse. The type is passed as extra so the response knows which JSON
 * array to read.
 */
package com.brarolio.colorfill.request;

import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.data.TemplateInfo;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 
 * 获取作品列表：热门、最新、收藏的作品或关注的作者的作品；
 * 如果指定了模板，则获取该模板的热门或最新作品
 */
public class WorksListRequest extends BaseRequest {

    public enum WorksType {
        HOT, FEED, NEW, COLLECTION
    };

    private WorksType type;
    private int count;
    private String lastId;
    private TemplateInfo template;

    /**
     * Uses count 0 and no lastId. The 0 is still sent as count and is signed.
     */
    public WorksListRequest(WorksType type) {
        this(type, 0, null, null);
    }

    public WorksListRequest(WorksType type, TemplateInfo template) {
        this(type, 0, null, template);
    }

    /**
     * lastId is the paging cursor and may be null. A null template means a feed request rather
     * than a template's list.
     */
    public WorksListRequest(WorksType type, int count, String lastId, TemplateInfo template) {
        this.type = type;
        this.count = count;
        this.lastId = lastId;
        this.template = template;
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        super.addParams(params);
        params.add(createIntParam("count", count));
        // lastId is sent only when present, and no branch includes it in the signature.
        addOptionalParam(params, "lastId", lastId);

        // FEED and COLLECTION sign the count and the user id and ignore any template. For example,
        // count 20 signs {"20", userId}.
        if (type == WorksType.FEED || type == WorksType.COLLECTION) {
            params.add(createParam("sign", sign(new String[]{String.valueOf(count), AppInfo.getUserId()})));
        } else if (template != null) {
            params.add(createParam("tlId", template.tid));
            params.add(createParam("sign", sign(new String[]{String.valueOf(count), template.tid})));
        } else {
            // Otherwise only the count string is signed, for example "0" from the short
            // constructors.
            params.add(createParam("sign", sign(String.valueOf(count))));
        }
    }

    @Override
    protected String getPath() {
        String action = null;
        // Requests without a template choose one of four paths by type. Requests with a template
        // have paths only for HOT and NEW.
        if (template == null){
            if (type == WorksType.HOT) {
                action = "/momi/square/getHotWorksList.action";
            } else if (type == WorksType.NEW) {
                action = "/momi/square/getNewestWorksList.action";
            } else if (type == WorksType.COLLECTION) {
                action = "/momi/works/getCollectingWorksList.action";
            } else if (type == WorksType.FEED) {
                action = "/momi/square/getFollowingUsersWorksList.action";
            }
        }else{
            if (type == WorksType.HOT) {
                action = "/momi/works/getSpecifyTlHotWorksList.action";
            } else if (type == WorksType.NEW) {
                action = "/momi/works/getSpecifyTlNewestWorksList.action";
            } 
        }
           
        return ApiUrls.apiUrl(action);
    }

    @Override
    protected HttpResponse createResponse(byte[] data, Object extra) {
            
        // A template selects SpecifyTlWorksResponse. The enum type itself is passed as extra so
        // that both response classes can cast it to WorksType.
        return template == null?new WorksListResponse(data, type) : new SpecifyTlWorksResponse(data, type);

    }

    @Override
    protected int getMethod() {
        return POST;
    }
}
