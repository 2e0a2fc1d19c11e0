/*
 * Runnable posted by JsCallAndroid.reportComment that opens ClaimsActivity for a reported comment,
 * converting the string ids from JavaScript into the types that screen takes.
 */
package cn.callevex.playmate.config;

import cn.callevex.playmate.ui.activity.ClaimsActivity;

class ReportCommentTask implements Runnable {
    final String beReportId;
    final String reportId;
    final String authorId;
    final String authorName;
    final JsCallAndroid jsCall;

    ReportCommentTask(JsCallAndroid jsCall, String beReportId, String reportId, String authorId, String authorName) {
        this.jsCall = jsCall;
        this.beReportId = beReportId;
        this.reportId = reportId;
        this.authorId = authorId;
        this.authorName = authorName;
    }

    @Override
    public void run() {
        try {
            // Both numeric ids must parse as longs. A malformed or null id is caught and printed,
            // and then no screen opens; reportId passes through as a string.
            ClaimsActivity.startWithId(jsCall.activity, 103, Long.parseLong(beReportId), reportId, Long.parseLong(authorId), authorName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
