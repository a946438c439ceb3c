/*
 * Static helpers over the ORM Session table, built on the same pattern as ProgramDao. Rows are
 * scoped by uid, and readers attach each Execinfo through execinfo_id. Unlike ProgramDao.insert,
 * insertSession always sets uid from the current login state and ignores any uid already on the
 * model. upDataSession later moves "none" rows to a real uid.
 */
package com.rendalor.tv.db.dao;

import com.rendalor.tv.db.model.Execinfo;
import com.rendalor.tv.db.model.Session;
import com.rendalor.tv.login.LoginHelper;
import com.fensario.android.core.db.orm.query.Delete;
import com.fensario.android.core.db.orm.query.Select;
import com.fensario.android.core.db.orm.query.Update;
import com.fensario.net.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class SessionDao {
    public static void insertSession(Session model) {
        StringBuffer sb = new StringBuffer();
        if(model.links != null && model.links.length> 1){
            sb.append(model.links[0]);
            for(int i=1;i<model.links.length;i++){
                sb.append(",").append(model.links[i]);
            }
        }
        // Any uid already on the model is overwritten: the login uid, or "none" when logged out.
        String uid= "none";
        if(LoginHelper.getInstance().isLogin()){
            uid=LoginHelper.getInstance().getLoginUserInfo().uid;
        }
        model.uid = uid;
        if(model.execinfo != null){
            model.execinfo_id =model.execinfo.exec_id;
        }
        Logger.d("sessionDao","save s  "+model.sessionId+"  uid "+model.uid);
        // A session with the same sessionId and uid blocks the save, so existing rows are not
        // updated here.
        Session s = getSessionWithSid(model.sessionId,uid);
        if (s == null) {
            model.saveorupdate();
        }
    }

    /**
     * Reassigns every session stored under "none" to the given uid.
     */
    public static void upDataSession(String uid){

        new Update(Session.class)
                .set("uid = ?", uid)
                .where("uid = ?", "none").execute();
    }

    /**
     * Returns sessions of all users, each with its Execinfo looked up by exec_id; the field is
     * null when no record matches.
     */
    public static ArrayList<Session> getSessionList() {
        ArrayList<Session> list = (ArrayList<Session>) new Select().from(Session.class).execute(false);
        for (int i = 0; list != null && i < list.size(); i++) {
            list.get(i).execinfo = getExecinfo(list.get(i).execinfo_id);
        }
        return list;
    }

    public static ArrayList<Session> getSessionListWithUid(String uid) {
        // A null uid is treated as "none".
        if(uid == null){
            uid = "none";
        }
        ArrayList<Session> list = (ArrayList<Session>) new Select().from(Session.class)
                .where("uid = ?", uid).execute(false);
        for (int i = 0; list != null && i < list.size(); i++) {
            list.get(i).execinfo = getExecinfo(list.get(i).execinfo_id);
        }
        return list;
    }


    /**
     * Returns the first session matching both sessionId and uid, with its Execinfo attached, or
     * null when none match.
     */
    public static Session getSessionWithSid(int sessionId,String uid) {
        Session session;
        List<Session> list =  new Select().from(Session.class).where("sessionId = ?", sessionId).where("uid = ?", uid).execute(false);
        if (list != null && list.size() > 0) {
            list.get(0).execinfo = getExecinfo(list.get(0).execinfo_id);
            session = list.get(0);
        } else {
            session = null;
        }
        return session;
    }

    public static void deleteSession(int session_id,String uid){
        Logger.d("sessionDao","delete Session "+session_id+"  uid  "+uid);
        // Removes the session row only; its Execinfo record is left in place.
        new Delete().from(Session.class).where("sessionId = ?", session_id).where("uid = ?", uid).execute();
    }

    /**
     * Deletes sessions of every user, not just the current one.
     */
    public static void deleteAllSession(){
        new Delete().from(Session.class).execute();
    }


    private static Execinfo getExecinfo(String execinfoId) {
        return ExecinfoDao.getExecinfoWithid(execinfoId);
    }

}
