/*
 * Handles a successful login by parsing the server's JSON reply into a new MemberPool.UserDB
 * record and inserting it into the MemberPool. It then shows a sign-in toast and closes the
 * screen. If a field is missing or any other step fails, the exception is only printed, so the
 * record is not added and the screen stays open.
 */
package com.user.fragment;

import android.widget.Toast;

import com.rendalor.tv.R;
import com.tools.RendaLorTools;
import com.user.mode.MemberPool;

import org.json.JSONObject;

public class AddUserLoginActivity extends UserLogInActivity{
	@Override
	public void doLoginSucc(String strResult){   
		try {
			JSONObject jsonobject = new JSONObject(strResult);

            MemberPool memberPool=MemberPool.getInstancMemberPool(this);
            MemberPool.UserDB userDB=memberPool.new UserDB();
            
            userDB.mUserId=jsonobject.getString("uid");
            userDB.mUserName=RendaLorTools.fixUserName(jsonobject.getString("FirstName"),jsonobject.getString("LastName"));
            userDB.mThumbnail=jsonobject.getString("Thumbnail");
            userDB.mEmail=jsonobject.getString("Email");
            memberPool.insetUser(userDB);
            Toast.makeText(this, R.string.sign_in_1, Toast.LENGTH_LONG).show();
            this.finish();
        } catch (Exception e) { 
            e.printStackTrace();
        }
	}
	
}
