/*
 * Only logs the outcome of the robot start request, reading the result from ext.result in the
 * reply.
 */
package cn.callevex.playmate.logic;

import org.json.JSONObject;

import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.util.LogUtils;

final class RobotStartCallback implements ResultListener {
    @Override
    public void onFailure() {
        LogUtils.logErrorWithTag("kytex", "启动机器人失败");
    }

    @Override
    public void onSuccess(Object data) {
        // A payload that is not a JSONObject, or a reply missing ext, throws inside the try and is
        // logged as a failure, the same as a false result.
        try {
            JSONObject json = (JSONObject) data;
            JSONObject ext = json.optJSONObject("ext");
            boolean result = ext.optBoolean("result");
            if (result) {
                LogUtils.logErrorWithTag("kytex", "启动机器人成功");
            } else {
                LogUtils.logErrorWithTag("kytex", "启动机器人失败");
            }
        } catch (Exception e) {
            LogUtils.logErrorWithTag("kytex", "启动机器人失败");
        }

    }
}
