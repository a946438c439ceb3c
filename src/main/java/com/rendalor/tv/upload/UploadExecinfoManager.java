/*
 * Reads every stored training record from ExecinfoDao and keeps those that have a real uid. It
 * then posts them as one JSON array string through an UploadUserExecTask queued on
 * ProjTaskHandler. The sid is attached only when a user is logged in and is null otherwise. The
 * listener only logs the response or error.
 */
package com.rendalor.tv.upload;

import android.text.TextUtils;

import com.rendalor.tv.db.dao.ExecinfoDao;
import com.rendalor.tv.db.model.Execinfo;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.netrequest.UploadUserExecTask;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.fensario.net.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description ：上报训练记录
 */
public class UploadExecinfoManager {

    private static final String tag = "UploadExecinfoManager";

    /**
     * 提交训练数据
     **/
    public static void uploadExecinfo() throws JSONException {

        ArrayList<Execinfo> list = ExecinfoDao.getAllList();

        JSONArray jsonlist = new JSONArray();
        // The null check in the loop condition means a null list produces an empty array "[]", and
        // the upload is still queued.
        for (int i = 0; list != null && i < list.size(); i++) {
            Execinfo e = list.get(i);

            // Skips null entries, empty uids and the literal uid "none".
            if (e != null && !TextUtils.isEmpty(e.uid) && !e.uid.equals("none")) {
                // Each record's toString must be JSON object text. If it is not, JSONException
                // propagates to the caller before anything is queued.
                JSONObject jo = new JSONObject(e.toString());
                jsonlist.put(jo);
            }
        }

        String sid = null;
        if (LoginHelper.getInstance().isLogin()) {
            sid = LoginHelper.getInstance().getLoginUserInfo().sid;
        }

        Logger.d(tag, "upload == \n" + jsonlist.toString());
        UploadUserExecTask task = new UploadUserExecTask(new ProjJSONNetTaskListener() {

            @Override
            public void onConnectionRecieveData(ProjProtocolTask task, String data, long contentLength) {
                Logger.d(tag, "  UploadUserExecTask " + data);
            }

            @Override
            public void onConnectionError(ProjProtocolTask task, Exception e) {
                Logger.d(tag, " UploadUserExecTask  error " + e);

            }
        }, sid, jsonlist.toString());
        // The task is only queued. The method returns without waiting for the upload.
        ProjTaskHandler.getInstance().addTask(task);
    }


}
