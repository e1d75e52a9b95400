/*
 * Builds a report against a work, comment or user, chosen by the REPORT_TYPE constants, and sends
 * it by POST with the entry id and reason; the reply is parsed by ReportResponse.
 */
package com.brarolio.colorfill.request;

import com.calberix.lib.http.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class ReportRequest extends BaseRequest {
    public static final int REPORT_TYPE_WORKS = 1;
    public static final int REPORT_TYPE_COMMENT = 2;
    public static final int REPORT_TYPE_USER = 3;

    private int mReportType;
    private String mEntryId;
    private String mReason;

    public ReportRequest(int reportType, String entryId, String reason) {
        mReportType = reportType;
        mEntryId = entryId;
        mReason = reason;
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl("/momi/report/addReport.action");
    }

    @Override
    protected HttpResponse createResponse(byte[] bytes, Object tag) {
        return new ReportResponse(bytes, tag);
    }

    @Override
    protected int getMethod() {
        return POST;
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        super.addParams(params);
        params.add(createIntParam("type", mReportType));
        params.add(createParam("entryId", mEntryId));
        params.add(createParam("reason", mReason));
        // The signature covers the current user id from AppInfo, the report type and the entry id;
        // the reason is sent but not signed, so a report on comment 42 signs the uid, 2 and 42.
        params.add(createParam("sign", sign(AppInfo.getUserId(), String.valueOf(mReportType), mEntryId)));
    }
}
