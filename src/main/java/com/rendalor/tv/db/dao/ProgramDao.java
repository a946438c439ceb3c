/*
 * Static helpers over the ORM Program table, where each row is scoped by uid. insert fills in a
 * missing uid and skips duplicates, while the list readers attach each program's Execinfo by
 * looking up execinfo_id in ExecinfoDao. upDataProgram moves rows saved under "none" to a real uid
 * after login.
 */
package com.rendalor.tv.db.dao;

import android.text.TextUtils;

import com.rendalor.tv.db.model.Execinfo;
import com.rendalor.tv.db.model.Program;
import com.rendalor.tv.login.LoginHelper;
import com.fensario.android.core.db.orm.query.Delete;
import com.fensario.android.core.db.orm.query.Select;
import com.fensario.android.core.db.orm.query.Update;
import com.fensario.net.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ProgramDao {

    private static final String tag = "ProgramDao";

    /**
     * Copies exec_id from an attached Execinfo. An empty uid becomes the login uid, or "none" when
     * logged out. A row with the same uid and programId blocks the save, so an existing program is
     * never overwritten here.
     */
    public static void insert(Program model){
        if(model.execinfo != null){
            model.execinfo_id =model.execinfo.exec_id;
        }
        if(TextUtils.isEmpty(model.uid)) {
            String uid = "none";
            if (LoginHelper.getInstance().isLogin()) {
                uid = LoginHelper.getInstance().getLoginUserInfo().uid;
            }
            model.uid = uid;
        }
        Program p = getProgramListWithUidAndPid(model.uid,model.programId);
        if(p ==null) {
            model.saveorupdate();
        }
    }

    /**
     * Reassigns every program stored under "none" to the given uid.
     */
    public static void upDataProgram(String uid){
        new Update(Program.class)
                .set("uid = ?", uid)
                .where("uid = ?", "none").execute();
    }

    /**
     * Returns programs of every user. Each gets its Execinfo through a separate exec_id query, and
     * the field is null when no record matches.
     */
    public static ArrayList<Program> getAllProgramlist(){
        ArrayList<Program> list =(ArrayList<Program>) new Select().from(Program.class).execute(false);
        for(int i=0; list != null && i<list.size(); i++){
            list.get(i).execinfo =getExecinfo(list.get(i).execinfo_id);
        }
        return list;
    }

    public static ArrayList<Program> getProgramListWithUid(String uid){
        // A null uid is treated as "none", the logged-out placeholder.
        if(uid == null){
            uid = "none";
        }
        ArrayList<Program> list =(ArrayList<Program>) new Select().from(Program.class).where("uid = ?" , uid).execute(false);
        for(int i=0;list != null && i<list.size(); i++){
            list.get(i).execinfo =getExecinfo(list.get(i).execinfo_id);
        }
        return list;
    }
    /**
     * Returns only the first match, or null. insert relies on this to detect duplicates.
     */
    public static Program  getProgramListWithUidAndPid(String uid ,int pid){
        if(uid == null){
            uid = "none";
        }
        List<Program> list =  new Select().from(Program.class).where("uid = ?" , uid).where("programId = ?",pid).execute(false);
        if(list!=null && list.size() >0){
            return list.get(0);
        }
        return null;
    }

    private static Execinfo getExecinfo(String execinfoId) {
        return ExecinfoDao.getExecinfoWithid(execinfoId);
    }

    /**
     * Removes the program row only; its Execinfo record stays in ExecinfoDao's table.
     */
    public static void deleteProgram(int programId,String uid){
        Logger.d("zxc"," deleteProgram  programId= "+programId);
        new Delete().from(Program.class).where("programId = ?",programId).where("uid = ?", uid).execute();
    }


}
