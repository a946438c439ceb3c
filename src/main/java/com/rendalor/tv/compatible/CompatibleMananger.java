/*
 * Moves in-progress programs from the old "programTV" SQLite table into the ORM-backed Program and
 * Execinfo tables. init counts the old table's rows in the doing state. If there are any,
 * startCompatibel queues a YogaProgramTask; a status-1 reply fills mProgrammap keyed by
 * packagename, and then compareDbWithNet runs. That method matches each old row to a server
 * program, writes a Program and an Execinfo for it, then empties the old table. If the request
 * fails, the JSON is malformed or the status is not 1, the old rows stay, so a later init tries
 * again.
 */
package com.rendalor.tv.compatible;

import android.text.TextUtils;

import com.rendalor.tv.Constant;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.db.dao.ExecinfoDao;
import com.rendalor.tv.db.dao.ProgramDao;
import com.rendalor.tv.db.model.Execinfo;
import com.rendalor.tv.db.model.Program;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.netrequest.YogaProgramTask;
import com.google.gson.Gson;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.fensario.net.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompatibleMananger {
    private final static String tag = "CompatibleMananger";
    /**
     * Server programs from the latest reply, keyed by packagename, which compareDbWithNet matches
     * against the old programId column.
     */
    private HashMap<String, Program> mProgrammap = new HashMap<>();
    /**
     * The last exec_id handed out, kept across createExecinfo calls so that ids keep rising within
     * this singleton.
     */
    private long mLastExecId;


    /**
     * Empties ProgramTable but keeps the database file and table. It runs after the migration
     * loop, so rows with no server match are dropped too.
     */
    private void deleteOldDb() {
        ProgrameTV.getInstence(RendaLorApplication.getInstance()).deleteDb();
    }

    public void init() {
        // getDoingCount ignores the user column, so doing rows of any user start the migration.
        int doingcount = ProgrameTV.getInstence(RendaLorApplication.getInstance()).getDoingCount();
        if (doingcount > 0) {
            startCompatibel();
        }
    }

    private void startCompatibel() {
        // Stays an empty string when nobody is logged in or no user info is available.
        String sid = "";
        if (LoginHelper.getInstance().isLogin() && LoginHelper.getInstance().getLoginUserInfo() != null) {
            sid = LoginHelper.getInstance().getLoginUserInfo().sid;
        }
        YogaProgramTask task = new YogaProgramTask(new ProjJSONNetTaskListener() {

            @Override
            public void onConnectionRecieveData(ProjProtocolTask protocolTask, String data, long contentLength) {
                Logger.d(tag, " onConnectionRecieveData   " + data);
                try {
                    JSONObject json = new JSONObject(data);
                    // Any other status leaves mProgrammap and the old table untouched.
                    if (json != null && json.optInt("status") == 1) {
                        JSONObject jsonresult = json.optJSONObject("result");
                        if (jsonresult != null) {
                            JSONArray jsonarray = jsonresult.optJSONArray("list");
                            // Cleared before refilling so entries from an earlier reply cannot
                            // match. If "list" is missing, the map stays empty, and
                            // compareDbWithNet then deletes the old rows without migrating any.
                            mProgrammap.clear();
                            for (int i = 0; jsonarray != null && i < jsonarray.length(); i++) {
                                JSONObject jsonitem = jsonarray.optJSONObject(i);
                                if (jsonitem != null) {
                                    Gson gson = new Gson();
                                    Program p = gson.fromJson(jsonitem.toString(), Program.class);
                                    // If two items share a packagename, the later one replaces the
                                    // earlier.
                                    mProgrammap.put(p.packagename, p);
                                }
                            }
                            compareDbWithNet();
                        }
                    }
                } catch (JSONException e) {
                    // Malformed data is only logged; the old table is kept for the next init.
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnectionError(ProjProtocolTask protocolTask, Exception e) {
                Logger.d(tag, "  onConnectionError " + e);
                e.printStackTrace();
            }
        }, sid);
        ProjTaskHandler.getInstance().addTask(task);

    }

    private void compareDbWithNet() {
        ArrayList<ProgrameTV.LocalProgramItem> dblist = ProgrameTV.getInstence(RendaLorApplication.getInstance()).getAllDoingProgramlist();
        Logger.d(tag, "dblist " + dblist);
        if (dblist != null && dblist.size() > 0) {
            for (ProgrameTV.LocalProgramItem item : dblist) {
                // Old rows whose programId is not in the server list are skipped, and deleteOldDb
                // then removes them.
                if (mProgrammap.containsKey(item.packagename)) {
                    Program p = mProgrammap.get(item.packagename);
                    if (p != null) {
                        // workcount becomes the total and opuscount the current index, with
                        // negative values clamped to 0. For example, workcount 8 and opuscount 3
                        // give execrate 37.
                        Execinfo execinfo = createExecinfo(p.programId, item.workcount, item.opuscount <= 0 ? 0 : item.opuscount);
                        // Links the Program to its progress record through exec_id, which
                        // ProgramDao reads back with getExecinfoWithid.
                        p.execinfo_id = execinfo.exec_id;
                        p.execinfo = execinfo;
                        // Migrated rows are stored under "none" whatever the login state.
                        // ProgramDao.upDataProgram and ExecinfoDao.updateExecinfo later move
                        // "none" rows to a real uid.
                        p.uid = "none";
                        execinfo.uid = p.uid;
                        // Skipped when a Program with the same uid "none" and programId already
                        // exists.
                        ProgramDao.insert(p);
                        // Written only if no record for this (objid, action, "none") exists or the
                        // existing one has an older updatetime.
                        ExecinfoDao.insertOrUpdataExecinfo(execinfo);
                    }
                }
            }
        }
        deleteOldDb();
    }

    /**
     * Builds a fresh Execinfo, so every field-is-empty check below passes and fills in a default.
     * The login uid set here is replaced by "none" in compareDbWithNet.
     */
    private Execinfo createExecinfo(int pid, int totalsize, int currentindex) {
        int mode = 0;
        Execinfo execinfo = null;
        String uid = "none";
        if (LoginHelper.getInstance().isLogin()) {
            uid = LoginHelper.getInstance().getLoginUserInfo().uid;
        }
        if (mode == 0) {
            execinfo = new Execinfo();
        }
        if (TextUtils.isEmpty(execinfo.exec_id)) {
            // exec_id is the time in milliseconds as text, raised past the previous id so that ids
            // stay distinct. createtime is in seconds and updatetime in milliseconds.
            long now = System.currentTimeMillis();
            // Two calls in the same millisecond: the first gets now 1000, giving id "1000"; the
            // second sees 1000 <= 1000 and uses 1001.
            if (now <= mLastExecId) {
                now = mLastExecId + 1;
            }
            mLastExecId = now;
            execinfo.exec_id = "" + now;
        }
        if (execinfo.execrate == 0) {
            // Integer percent: currentindex 3 of totalsize 8 gives 37. A totalsize of 0 gives 0.
            execinfo.execrate = totalsize > 0 ? 100 * currentindex / totalsize : 0;
        }
        if (execinfo.createtime == 0) {
            execinfo.createtime = System.currentTimeMillis() / 1000;
        }
        if (execinfo.updatetime == 0) {
            execinfo.updatetime = System.currentTimeMillis();
        }
        if (TextUtils.isEmpty(execinfo.uid)) {
            execinfo.uid = uid;
        }
        execinfo.currentindex = currentindex;
        if (execinfo.totalsize == 0) {
            execinfo.totalsize = totalsize;
        }
        // action and objid are two of the three keys, along with uid, that ExecinfoDao.getExecinfo
        // matches on.
        execinfo.action = Constant.EXECINFO_PROGRAM;
        execinfo.objid = pid;

        return execinfo;
    }


    /**
     * The nested holder class is initialised on the first call, and the JVM makes that
     * initialisation happen once.
     */
    public static CompatibleMananger getInstance() {
        return Singleton.mInstance;
    }

    static class Singleton {
        private static CompatibleMananger mInstance = new CompatibleMananger();
    }
}
