/*
 * Stores User rows through the ORM. Writes flatten the logo into a comma-joined logostr, and reads
 * rebuild the logo from it with processLogo. Rows are found by uid.
 */
package com.rendalor.tv.db.dao;

import com.rendalor.tv.db.model.User;
import com.fensario.android.core.db.orm.query.Delete;
import com.fensario.android.core.db.orm.query.Select;
import com.fensario.android.core.db.orm.query.Update;
import com.fensario.net.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class UserDao {

    private static final String tag = "UserDao";

    public static void insertOrUpdateUser(User model){
        // logo must be non-null here. Its three sizes are joined in the order small, middle, big,
        // for example "s,m,b".
        model.logostr = model.logo.small+","+model.logo.middle+","+model.logo.big;
        Logger.d(tag," sid :  "+model.sid);
       model.saveorupdate();
    }
    public static ArrayList<User> getAllUser(){
        // Ordered by id. Every returned user has its logo rebuilt from logostr.
        List<User> list = new Select().from(User.class).orderBy("id").execute(false);
        for(User user :list){
            processLogo(user);
        }
        return (ArrayList<User>) list;
    }
    public static User getUser(String userid){
        // Returns null when no row has this uid.
        User user = new Select().from(User.class).where("uid = ?",userid).executeSingle();
        if(user == null){
            return null;
        }
        processLogo(user);
        return user;
    }
    /**
     * Updates only nickName, points, logo and gender on rows for userid. If building logostr
     * throws, for example because logo is null, the error is only logged and logostr keeps its
     * earlier value.
     */
    public static void updataPoint(String userid ,User user){
        try{
            user.logostr = user.logo.small+","+user.logo.middle+","+user.logo.big;
        }catch (Exception e){
            e.printStackTrace();
        }
        new Update(User.class).set("nickName = ?, points = ? , logo = ? , gender = ?", user.nickName,user.points,user.logostr,user.gender).where("uid = ?",userid).execute();
    }
    public static void delUser(String userid){
        new Delete().from(User.class).where("uid = ?", userid).execute();
    }

    /**
     * Replaces logo with a new object filled by position: "s,m,b" sets all three sizes and "s,m"
     * sets small and middle. Because String.split drops trailing empty parts, "s,," yields one
     * part and sets only small; more than three parts leave every size unset.
     */
    private static User processLogo(User user) {
        user.logo = new User.Logo();
        String[] strs = user.logostr.split(",");
        if(strs != null){
            if(strs.length == 3){
                user.logo.small = strs[0];
                user.logo.middle =strs[1];
                user.logo.big = strs[2];
            }
            if(strs.length == 2){
                user.logo.small = strs[0];
                user.logo.middle =strs[1];
            }
            if(strs.length == 1){
                user.logo.small = strs[0];
            }
        }
        return user;
    }
}
