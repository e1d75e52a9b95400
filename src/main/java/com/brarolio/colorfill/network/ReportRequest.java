package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Reports a work, comment or user; the type must be one of the REPORT_TYPE constants.
 */
public class ReportRequest extends HttpCommonRequest {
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
    protected String getUrl() {
        return Urls.getUrl("/momi/report/addReport.action");
    }

    @Override
    protected HttpResponse getResponse(byte[] bytes, Object tag) {
        return new ReportResponse(bytes, tag);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }

    @Override
    protected void fillParams(List<NameValuePair> params) {
        super.fillParams(params);
        // The type goes out as a number but is signed as its decimal string, e.g. 2 becomes "2".
        params.add(getPair("type", mReportType));
        params.add(getPair("entryId", mEntryId));
        params.add(getPair("reason", mReason));
        // The signature covers the current user id, the type and the entry id; the reason text is
        // sent unsigned.
        params.add(getPair("sign", getSignature(ParamsCache.getUid(), String.valueOf(mReportType), mEntryId)));
    }
}
