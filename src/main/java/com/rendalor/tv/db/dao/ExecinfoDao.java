/*
 * Static helpers over the ORM Execinfo table, where a progress record is found either by exec_id
 * or by the triple (objid, action, uid). insertOrUpdataExecinfo uses getExecinfo to decide whether
 * to write. updateExecinfo moves records saved under "none" to a real uid after login.
 */
package com.rendalor.tv.db.dao;

import android.util.Log;

import com.rendalor.tv.db.model.Execinfo;
import com.fensario.android.core.db.orm.query.Delete;
import com.fensario.android.core.db.orm.query.Select;
import com.fensario.android.core.db.orm.query.Update;
import com.fensario.net.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ExecinfoDao {

    public static void  insertOrUpdataExecinfo(Execinfo model){
        Execinfo e = getExecinfo(model.objid,model.action,model.uid);
        if(e != null){
            // A write happens only when the new model's updatetime is strictly newer. For example,
            // a stored 2000 against a model with 1500 returns without saving, and equal times also
            // return.
            if(e.updatetime < model.updatetime){
                if(e.second < 0){
                    e.second = 0;
                }
            }else{
                return;
            }
        }
        Logger.d("zxc","insertOrUpdataExecinfo  "+model.toString());
        model.saveorupdate();
    }

    public static ArrayList<Execinfo> getAllList(){
        return (ArrayList<Execinfo>) new Select().from(Execinfo.class).execute(false);
    }

    /**
     * Reassigns every record stored under "none" to the given uid.
     */
    public static void updateExecinfo( String uid){
        new Update(Execinfo.class)
                .set("uid = ?", uid)
                .where("uid = ?", "none").execute();

    }


    public static Execinfo getExecinfo(int objid, int action, String uid){

        // Sorted newest first, so the loop below returns the most recently updated record matching
        // action and uid.
        List<Execinfo> list = new Select().from(Execinfo.class).where("objid = ?",objid).orderBy("updatetime desc").execute(false);
        for(Execinfo e:list){
            Log.d("xiaochao","getExecInfo  objid : "+e.objid+"  UID :  "+e.uid+" updateTime :"+e.updatetime);
        }
        for(int i=0;list != null &&i<list.size(); i++){
            Execinfo  execinfo =list.get(i);
            if (execinfo == null) continue;
            // uid must be non-null, because equals is called on it.
            if( objid==execinfo.objid && action==execinfo.action&&  uid.equals(execinfo.uid)){
                return execinfo;
            }
        }
        return null;
    }

    /**
     * Returns the first record with this exec_id, or null when there is none.
     */
    public static Execinfo getExecinfoWithid(String exec_id){
        List<Execinfo> list = new Select().from(Execinfo.class).where("exec_id = ?",exec_id).execute(false);
        if(list != null && list.size()>0){
            return list.get(0);
        }
        return null;
    }

    public static void deleteExecinfo(String exec_id){
        new Delete().from(Execinfo.class).where("exec_id = ?", exec_id).execute();
    }

    /**
     * Deletes records matching objid, action and uid together.
     */
    public static void deleteExecinfo(int objid , int action , String uid){
        new Delete().from(Execinfo.class).where("objid = ?", objid)
                .where("action = ?", action)
                .where("uid = ?", uid).execute();
    }
}
